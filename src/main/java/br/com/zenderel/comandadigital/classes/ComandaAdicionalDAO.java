/*
 * Stores and reads the additions attached to order items in the comandaadicional table and totals
 * their prices. Every method works on the SQLiteDatabase passed in by the caller, and the Context
 * kept by the constructor is handed to the ComandaItensDAO and AdicionalDAO objects the total
 * methods create. A total walks comandaadicional rows, looks each addition up through
 * AdicionalDAO.consultaAdicionalPorCodigo and, when adicionalIsento is 0, adds the
 * PrecosDAO.isPrecosPorProduto price of its _compl product, sequence and company. Read methods
 * close their own cursors, while cursor returns an open one.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ComandaAdicionalDAO {

    private Context ctx;

    private String table_name = "comandaadicional";

    /**
     * Projection for isComandaAdicional and cursor; lista and the total methods name their columns
     * in their own SQL.
     */
    private String[] colunas = new String[]{
            "_id",
            "comandaitensCodigo",
            "adicionalCodigo",
            "adicionalAdicionaRetira"
    };

    public ComandaAdicionalDAO(Context context){ctx = context;}

    public boolean insert(ComandaAdicionalVO vo, SQLiteDatabase db){

        ContentValues values = new ContentValues();
        values.put("comandaitensCodigo", vo.getComandaitensCodigo());
        values.put("adicionalCodigo", vo.getAdicionalCodigo());
        values.put("adicionalAdicionaRetira", vo.getAdicionalAdicionaRetira());

        // Unlike CidadeDAO.insert, an existing pair of item code and addition code is not updated:
        // the call returns false and keeps the stored adicionalAdicionaRetira.
        boolean existe = isComandaAdicional(vo.getComandaitensCodigo(), vo.getAdicionalCodigo(), db);

        if(existe == false){
            // insert returns -1 on failure, so only a positive row id counts as success.
            long index = db.insert(table_name, null, values);
            if(index > 0){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * True only when a row has both codes; both arguments are converted before the try, so a null
     * one throws NullPointerException instead of returning false.
     */
    public boolean isComandaAdicional(Integer comandaitensCodigo, Integer adicionalCodigo, SQLiteDatabase db){

        String[] params = new String[]{comandaitensCodigo.toString(), adicionalCodigo.toString()};

        Cursor cursor = null;

        try{
            cursor = db.query(table_name, colunas, "comandaitensCodigo = ? AND adicionalCodigo = ? ", params, null, null, null);

            if ((cursor != null) && (cursor.getCount() > 0)){
                return true;
            } else{
                return false;
            }
        }catch(Exception e){
            // A query error yields false, like a missing pair.
            return false;
        }finally{
            if(cursor !=null){
                cursor.close();
            }
        }
    }

    /**
     * Returns the additions of one item, empty when there are none or reading fails; every row
     * shares the sort key, so the ORDER BY does not fix their order.
     */
    public List<ComandaAdicionalVO> lista(Integer comandaitensCodigo, SQLiteDatabase db){
        List<ComandaAdicionalVO> list = new ArrayList<ComandaAdicionalVO>();
        Cursor cursor = null;
        ComandaAdicionalVO  dadosVO;
        try{
            String sql =   " SELECT _id, comandaitensCodigo, adicionalCodigo, adicionalAdicionaRetira " +
                    "   FROM comandaadicional " +
                    "   WHERE comandaitensCodigo =" + "'" + comandaitensCodigo.toString() + "'" +
                    "   ORDER BY comandaitensCodigo ASC ";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()){

                dadosVO = new ComandaAdicionalVO();
                dadosVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                dadosVO.setComandaitensCodigo(cursor.getInt(cursor.getColumnIndex("comandaitensCodigo")));
                dadosVO.setAdicionalCodigo(cursor.getInt(cursor.getColumnIndex("adicionalCodigo")));
                dadosVO.setAdicionalAdicionaRetira(cursor.getInt(cursor.getColumnIndex("adicionalAdicionaRetira")));
                list.add(dadosVO);
            }
        }catch(Exception e){

        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return list;
    }

    // Soma o preco dos adicionais nao isentos de todos os itens de uma comanda
    public  Double isValorTotalAdicionaisPorComandaNumero(String comandaNumero, SQLiteDatabase db){

        // Running sum; stays 0.0 when the order has no items or no additions.
        Double valorTotalAdicionais = 0.0;
        Cursor cursor = null;
        Cursor cursorItens = null;

        try{
            ComandaItensDAO comandaItensDAO = new ComandaItensDAO(ctx);
            // One VO reused for all item rows; only its item code is set and read.
            ComandaItensVO comandaItensVO = new ComandaItensVO();

            // Cursor over the items of the given order number; the loop reads its
            // comandaitensCodigo column.
            cursor = comandaItensDAO.isComandaItensPorComanda(comandaNumero, db);

            while (cursor.moveToNext()){

                comandaItensVO.setComandaitensCodigo(cursor.getInt(cursor.getColumnIndex("comandaitensCodigo")));
                // This try covers a single item: an exception drops the rest of that item's
                // additions, cursorItens is closed in the finally, and the outer loop goes on with
                // the next item.
                try{
                    String sql =   " SELECT _id, comandaitensCodigo, adicionalCodigo " +
                            "   FROM comandaadicional " +
                            "   WHERE comandaitensCodigo =" + "'" + comandaItensVO.getComandaitensCodigo() + "'" +
                            "   ORDER BY comandaitensCodigo ASC ";
                    cursorItens= db.rawQuery(sql, null);

                    while (cursorItens.moveToNext()){

                        ComandaAdicionalVO dadosVO = new ComandaAdicionalVO();
                        dadosVO.set_id(cursorItens.getInt(cursorItens.getColumnIndex("_id")));
                        dadosVO.setComandaitensCodigo(cursorItens.getInt(cursorItens.getColumnIndex("comandaitensCodigo")));
                        dadosVO.setAdicionalCodigo(cursorItens.getInt(cursorItens.getColumnIndex("adicionalCodigo")));

                        // A new DAO and VO per addition row; of the columns copied below, only
                        // adicionalIsento and the three _compl values affect the sum.
                        AdicionalDAO adicionalDAO = new AdicionalDAO(ctx);
                        AdicionalVO adicionalVO = new AdicionalVO();
                        Cursor cursor2 = null;
                        try{
                            cursor2 = adicionalDAO.consultaAdicionalPorCodigo(dadosVO.getAdicionalCodigo(), db);
                            while (cursor2.moveToNext()){

                                adicionalVO.setAdicionalProduto(cursor2.getString(cursor2.getColumnIndex("adicionalProduto")));
                                adicionalVO.setAdicionalSequencia(cursor2.getInt(cursor2.getColumnIndex("adicionalSequencia")));
                                adicionalVO.setAdicionalEmpresa(cursor2.getInt(cursor2.getColumnIndex("adicionalEmpresa")));

                                adicionalVO.setAdicionalProduto_compl(cursor2.getString(cursor2.getColumnIndex("adicionalProduto_compl")));
                                adicionalVO.setAdicionalSequencia_compl(cursor2.getInt(cursor2.getColumnIndex("adicionalSequencia_compl")));
                                adicionalVO.setAdicionalEmpresa_compl(cursor2.getInt(cursor2.getColumnIndex("adicionalEmpresa_compl")));

                                adicionalVO.setAdicionalQtde(cursor2.getDouble(cursor2.getColumnIndex("adicionalQtde")));
                                adicionalVO.setAdicionalIsento(cursor2.getInt(cursor2.getColumnIndex("adicionalIsento")));

                                // Example: an item with two additions, one with adicionalIsento 1
                                // and one with 0 priced 2.50, adds 2.50; additions of every item
                                // of the order add into the same total.
                                if(adicionalVO.getAdicionalIsento() == 0) {
                                    valorTotalAdicionais = valorTotalAdicionais + PrecosDAO.isPrecosPorProduto(adicionalVO.getAdicionalProduto_compl(), adicionalVO.getAdicionalSequencia_compl(), adicionalVO.getAdicionalEmpresa_compl(), db);
                                }
                            }
                        }finally {
                            // Closed for each addition even when the lookup throws, before the
                            // exception reaches the item-level catch.
                            if(cursor2 != null){
                                cursor2.close();
                            }
                        }
                    }
                }catch(Exception e){

                }finally {
                    if(cursorItens != null){
                        cursorItens.close();
                    }
                }
            }
        }catch(Exception e){

        }finally {
            // The outer item cursor is closed after all items, whether or not an error occurred.
            if(cursor != null){
                cursor.close();
            }
        }

        return valorTotalAdicionais;
    }

    // Soma o preco dos adicionais nao isentos de um item da comanda
    public  Double isValorTotalAdicionaisPorItemComanda(Integer comandaitensCodigo, SQLiteDatabase db){

        // Same sum as isValorTotalAdicionaisPorComandaNumero, but for one item code, so no item
        // lookup is needed.
        Double valorTotalAdicionais = 0.0;
        Cursor cursor = null;

        try{
            String sql =   " SELECT _id, comandaitensCodigo, adicionalCodigo " +
                    "   FROM comandaadicional " +
                    "   WHERE comandaitensCodigo =" + "'" + comandaitensCodigo.toString() + "'" +
                    "   ORDER BY comandaitensCodigo ASC ";
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()){
                if((cursor != null) && (cursor.getCount() > 0)){

                    ComandaAdicionalVO dadosVO = new ComandaAdicionalVO();
                    dadosVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    dadosVO.setComandaitensCodigo(cursor.getInt(cursor.getColumnIndex("comandaitensCodigo")));
                    dadosVO.setAdicionalCodigo(cursor.getInt(cursor.getColumnIndex("adicionalCodigo")));

                    AdicionalDAO adicionalDAO = new AdicionalDAO(ctx);
                    AdicionalVO adicionalVO = new AdicionalVO();
                    Cursor cursor2 = null;
                    // Each addition row gets its own lookup cursor, closed after its rows are
                    // summed.
                    cursor2 = adicionalDAO.consultaAdicionalPorCodigo(dadosVO.getAdicionalCodigo(), db);
                    while (cursor2.moveToNext()){
                        if((cursor2 != null) && (cursor2.getCount() > 0)){

                            adicionalVO.setAdicionalProduto(cursor2.getString(cursor2.getColumnIndex("adicionalProduto")));
                            adicionalVO.setAdicionalSequencia(cursor2.getInt(cursor2.getColumnIndex("adicionalSequencia")));
                            adicionalVO.setAdicionalEmpresa(cursor2.getInt(cursor2.getColumnIndex("adicionalEmpresa")));

                            adicionalVO.setAdicionalProduto_compl(cursor2.getString(cursor2.getColumnIndex("adicionalProduto_compl")));
                            adicionalVO.setAdicionalSequencia_compl(cursor2.getInt(cursor2.getColumnIndex("adicionalSequencia_compl")));
                            adicionalVO.setAdicionalEmpresa_compl(cursor2.getInt(cursor2.getColumnIndex("adicionalEmpresa_compl")));

                            adicionalVO.setAdicionalQtde(cursor2.getDouble(cursor2.getColumnIndex("adicionalQtde")));
                            adicionalVO.setAdicionalIsento(cursor2.getInt(cursor2.getColumnIndex("adicionalIsento")));

                            if(adicionalVO.getAdicionalIsento() == 0) {
                                valorTotalAdicionais = valorTotalAdicionais + PrecosDAO.isPrecosPorProduto(adicionalVO.getAdicionalProduto_compl(), adicionalVO.getAdicionalSequencia_compl(), adicionalVO.getAdicionalEmpresa_compl(), db);
                            }
                        }
                    }

                    if(cursor2 != null){
                        cursor2.close();
                    }
                }
            }
            if(cursor != null){
                cursor.close();
            }
        }catch(Exception e){

        }

        // An exception anywhere ends the walk, and the sum reached so far is returned.
        return valorTotalAdicionais;

    }

    //Método exclusivo para LIMPAR ITENS DA TABELA
    public Boolean LimpaTabela(SQLiteDatabase db){

        // An empty where clause makes SQLiteDatabase.delete remove every row; false also when the
        // table was already empty.
        int index = db.delete(table_name, "", null);

        if(index > 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * pedidosCodigo is matched against comandaitensCodigo; the caller must close the returned
     * cursor.
     */
    public Cursor cursor(Integer pedidosCodigo, SQLiteDatabase db){
        String[] params = new String[]{pedidosCodigo.toString()};
        return db.query(table_name, colunas, "comandaitensCodigo = ?", params, null, null, null);
    }
}
