/*
 * Stores and lists products in the "produtos" table, where a product is identified by code,
 * sequence and company together. insert() asks isProduto() about that key, then inserts or
 * delegates to update(), so re-saving a product overwrites it. The two list methods take the
 * company from Session, join the precos table so only products with a positive price appear, and
 * drop each row that AdicionalDAO.isProdutoAdicional() flags. Static helpers count rows and fetch
 * a description, LimpaTabela() empties the table, and every method works on a database the caller
 * passes in.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProdutosDAO {
    /** Table name */
    private String table_name = "produtos";
    /** Table columns */
    private String [] colunas = new String [] {
            "_id",
            "produtosCodigo",
            "produtosSequencia",
            "produtosDescricao",
            "produtosInformacao",
            "produtosGrupo",
            "produtosUnidades",
            "produtosEmpresa",
            "produtosStatus",
            "produtosOrdem"
    };
    private Context ctx;

    /** Class Constructor */
    public ProdutosDAO(Context ctx) {
        this.ctx = ctx;
    }

    /** insert() Method */
    public boolean insert(ProdutosVO obj, SQLiteDatabase db){
        // Every column except _id is set, so the database assigns the row id.
        ContentValues values = new ContentValues();
        values.put(colunas[1], obj.getProdutosCodigo());
        values.put(colunas[2], obj.getProdutosSequencia());
        values.put(colunas[3], obj.getProdutosDescricao());
        values.put(colunas[4], obj.getProdutosInformacao());
        values.put(colunas[5], obj.getProdutosGrupo());
        values.put(colunas[6], obj.getProdutosUnidades());
        values.put(colunas[7], obj.getProdutosEmpresa());
        values.put(colunas[8], obj.getProdutosStatus());
        values.put(colunas[9], obj.getProdutosOrdem());

        // Existence is checked on code, sequence and company, and update() matches on the same.
        if (!isProduto(obj.getProdutosCodigo(), obj.getProdutosSequencia(), obj.getProdutosEmpresa(), db)) {
            // db.insert() returns -1 on failure, which gives false.
            return db.insert(table_name, null, values) > 0;
        } else {
            return update(obj, db);
        }
    }

    /** update() Method */
    public boolean update(ProdutosVO obj, SQLiteDatabase db){
        // Sequence and company are written too, but since the WHERE clause requires them to match,
        // their values do not change; the code is not written at all.
        ContentValues values = new ContentValues();
        values.put(colunas[2], obj.getProdutosSequencia());
        values.put(colunas[3], obj.getProdutosDescricao());
        values.put(colunas[4], obj.getProdutosInformacao());
        values.put(colunas[5], obj.getProdutosGrupo());
        values.put(colunas[6], obj.getProdutosUnidades());
        values.put(colunas[7], obj.getProdutosEmpresa());
        values.put(colunas[8], obj.getProdutosStatus());
        values.put(colunas[9], obj.getProdutosOrdem());

        // Only the row with this code, sequence and company receives these values.
        String[] parms = { obj.getProdutosCodigo(), String.valueOf(obj.getProdutosSequencia()), String.valueOf(obj.getProdutosEmpresa())};
        // False when no row has this key; update() never inserts.
        return db.update(table_name, values, colunas[1] + " = ? And " + colunas[2] + " = ? And " + colunas[7] + " = ?", parms) > 0;
    }

    /** isProduto() Method */
    public boolean isProduto(String codigo, Integer sequencia, Integer empresa, SQLiteDatabase db){
        // A null argument throws NullPointerException here, outside the try block, so it reaches
        // the caller.
        String[] parms = { codigo.toString(), sequencia.toString(), empresa.toString()};
        Cursor c = null;

        try {
            c = db.query(table_name, colunas, colunas[1] + " = ? And " + colunas[2] + " = ? And " + colunas[7] + " = ?", parms, null, null, null);
            // Any matching row gives true; if the query fails, the method returns false and
            // insert() attempts a new row.
            if ((c != null) && (c.getCount() > 0) ) {
                if (c != null) c.close();
                return true;
            }
        } catch (Exception ex) {

        }finally {
            if (c != null) c.close();
        }

        return false;
    }
    
    /** listaPorGrupos() Method: priced, active products of a group, without add-ons */
    public List<ProdutosVO> listaPorGrupos(int grupo, SQLiteDatabase db){
        List<ProdutosVO> lista = new ArrayList<ProdutosVO>();
        ProdutosVO obj = null;
        Cursor c = null;

        // The company comes from the session, not from the caller. The value under "Empresa" is
        // read as an Integer outside the try block, so a different type throws to the caller.
        Session sessao = new Session(this.ctx);


        Integer empresa = sessao.getEmpresa().get("Empresa");

        // If the session holds no company, empresa.toString() below throws inside this block and
        // the method returns an empty list.
        try{

            // The inner join keeps only products that have a price row with the same code,
            // sequence and company and a value above 0, and each such price row yields its own
            // result row. Only status 1 rows of the given group and the session company are kept,
            // ordered by produtosOrdem and then description.
            String sql =
                    " SELECT p._id, p.produtosCodigo, p.produtosSequencia, p.produtosDescricao, p.produtosInformacao, p.produtosGrupo, p.produtosUnidades, p.produtosEmpresa, p.produtosStatus, p.produtosOrdem " +
                            " FROM produtos p " +
                            " INNER JOIN precos pc ON p.produtosCodigo = pc.precosProduto " +
                            "  AND p.produtosSequencia = pc.precosSequencia" +
                            "  AND p.produtosEmpresa = pc.precosEmpresa" +
                            "  AND pc.precosValor > 0" +
                            " WHERE p." + colunas[5] + " = '" + grupo + "' " +
                            " AND p." + colunas[7] + " = " + empresa.toString() +
                            " AND p." + colunas[8] + " = 1" +
                            " ORDER BY produtosOrdem, produtosDescricao ASC";

            c = db.rawQuery(sql, null);

            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    // Each row costs one AdicionalDAO lookup keyed by that row's code, sequence
                    // and company; rows it reports true for are left out of the list.
                    if (!AdicionalDAO.isProdutoAdicional(c.getString(c.getColumnIndex(colunas[1])), c.getInt(c.getColumnIndex(colunas[2])), c.getInt(c.getColumnIndex(colunas[7])), db)) {
                        obj = new ProdutosVO();

                        obj.set_id(c.getInt(c.getColumnIndex("_id")));
                        obj.setProdutosCodigo(c.getString(c.getColumnIndex(colunas[1])));
                        obj.setProdutosSequencia(c.getInt(c.getColumnIndex(colunas[2])));
                        obj.setProdutosDescricao(c.getString(c.getColumnIndex(colunas[3])));
                        obj.setProdutosInformacao(c.getString(c.getColumnIndex(colunas[4])));
                        obj.setProdutosGrupo(c.getInt(c.getColumnIndex(colunas[5])));
                        obj.setProdutosUnidades(c.getInt(c.getColumnIndex(colunas[6])));
                        obj.setProdutosEmpresa(c.getInt(c.getColumnIndex(colunas[7])));
                        obj.setProdutosStatus(c.getInt(c.getColumnIndex(colunas[8])));
                        obj.setProdutosOrdem(c.getInt(c.getColumnIndex(colunas[9])));

                        lista.add(obj);
                    }
                }
            }

            c.close();

        }catch (Exception ex){

        }

        // On an exception, the rows collected before it are returned.
        return lista;
    }

    /** listaPorGruposPorBusca() Method: priced products whose description matches the search */
    public List<ProdutosVO> listaPorGruposPorBusca(String busca, int grupo, SQLiteDatabase db){
        List<ProdutosVO> lista = new ArrayList<ProdutosVO>();
        ProdutosVO obj = null;
        Cursor c = null;

        Session sessao = new Session(this.ctx);

        Integer empresa = sessao.getEmpresa().get("Empresa");

        // A missing session company makes the query building below fail, and the list comes back
        // empty.
        try{

            String sql = null;

            // A positive group limits the search to that group and to status 1; a group of 0 or
            // less searches every group and does not filter on status. With busca "pizza" and
            // grupo 0, every priced product of the company whose description contains "pizza" is
            // returned, whatever its status.
            if (grupo > 0) {
                sql =
                        " SELECT p._id, produtosCodigo, p.produtosSequencia, p.produtosDescricao, p.produtosInformacao, p.produtosGrupo, p.produtosUnidades, p.produtosEmpresa, p.produtosStatus, p.produtosOrdem " +
                                " FROM produtos p " +
                                " INNER JOIN precos pc ON p.produtosCodigo = pc.precosProduto " +
                                "  AND p.produtosSequencia = pc.precosSequencia" +
                                "  AND p.produtosEmpresa = pc.precosEmpresa" +
                                "  AND pc.precosValor > 0" +
                                " WHERE " + colunas[5] + " = '" + grupo + "' " +
                                " AND " + colunas[7] + " = " + empresa.toString() +
                                " AND p." + colunas[8] + " = 1" +
                                " AND " + colunas[3] + " LIKE ? " +
                                " ORDER BY produtosOrdem, produtosDescricao ASC";
            } else {
                sql =
                        " SELECT p._id, p.produtosCodigo, p.produtosSequencia, p.produtosDescricao, p.produtosInformacao, p.produtosGrupo, p.produtosUnidades, p.produtosEmpresa, p.produtosStatus, p.produtosOrdem " +
                                " FROM produtos p " +
                                " INNER JOIN precos pc ON p.produtosCodigo = pc.precosProduto " +
                                "  AND p.produtosSequencia = pc.precosSequencia" +
                                "  AND p.produtosEmpresa = pc.precosEmpresa" +
                                "  AND pc.precosValor > 0" +
                                " WHERE p." + colunas[3] + " LIKE ? " +
                                " AND p." + colunas[7] + " = " + empresa.toString() +
                                " ORDER BY produtosOrdem, produtosDescricao ASC";
            }

            // The search text is wrapped in % signs for a substring match. SQLite LIKE ignores
            // case for ASCII letters by default, and an empty search matches every non-null
            // description.
            String[] parms = { "%" + busca + "%" };
            c = db.rawQuery(sql, parms);

            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    // Add-on products are filtered out exactly as in listaPorGrupos().
                    if (!AdicionalDAO.isProdutoAdicional(c.getString(c.getColumnIndex(colunas[1])), c.getInt(c.getColumnIndex(colunas[2])), c.getInt(c.getColumnIndex(colunas[7])), db)) {

                        obj = new ProdutosVO();

                        obj.set_id(c.getInt(c.getColumnIndex("_id")));
                        obj.setProdutosCodigo(c.getString(c.getColumnIndex(colunas[1])));
                        obj.setProdutosSequencia(c.getInt(c.getColumnIndex(colunas[2])));
                        obj.setProdutosDescricao(c.getString(c.getColumnIndex(colunas[3])));
                        obj.setProdutosInformacao(c.getString(c.getColumnIndex(colunas[4])));
                        obj.setProdutosGrupo(c.getInt(c.getColumnIndex(colunas[5])));
                        obj.setProdutosUnidades(c.getInt(c.getColumnIndex(colunas[6])));
                        obj.setProdutosEmpresa(c.getInt(c.getColumnIndex(colunas[7])));
                        obj.setProdutosStatus(c.getInt(c.getColumnIndex(colunas[8])));
                        obj.setProdutosOrdem(c.getInt(c.getColumnIndex(colunas[9])));

                        lista.add(obj);
                    }
                }
            }

            c.close();

        }catch (Exception ex){

        }

        return lista;
    }

    /** isQtdeProdutos() Method */
    public static Integer isQtdeProdutos(SQLiteDatabase db){
        Cursor c = null;

        Integer qtde = 0;

        try{

            String sql = " SELECT _id, produtosCodigo, produtosSequencia, produtosDescricao, produtosInformacao, produtosGrupo, produtosUnidades, produtosEmpresa, produtosStatus, produtosOrdem " +
                    " FROM produtos " +
                    " ORDER BY produtosOrdem, produtosDescricao ASC";

            c = db.rawQuery(sql, null);

            // The result is the number of rows in produtos, set from getCount() on each pass of
            // the loop; an empty table or a failed query gives 0.
            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    qtde = c.getCount();
                }
            }

            c.close();

        }catch (Exception ex){

        }

        return qtde;
    }

    /** isProdutosDescricao() Method */
    public static String isProdutosDescricao(String codigo, int sequencia, int empresa, SQLiteDatabase db){
        Cursor c = null;

        // Stays empty when no product has the key or the query fails; if several rows match, the
        // last one read wins.
        String descricao = "";

        try{

            String sql = " SELECT _id, produtosCodigo, produtosSequencia, produtosDescricao, produtosInformacao, produtosGrupo, produtosUnidades, produtosEmpresa, produtosStatus, produtosOrdem " +
                    " FROM produtos " +
                    " WHERE produtosCodigo = ? " +
                    " AND produtosSequencia = " + sequencia + " " +
                    " AND produtosEmpresa = '" + empresa + "' ";

            String[] parms = { String.valueOf(codigo) };
            c = db.rawQuery(sql, parms);

            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    descricao = c.getString(c.getColumnIndex("produtosDescricao"));
                }
            }

            c.close();

        }catch (Exception ex){

        }

        return descricao;
    }



    /** cursor() Method */
    public Cursor cursor(String codigo, Integer sequencia, Integer empresa, SQLiteDatabase db){
        String[] parms = { codigo, sequencia.toString(), empresa.toString()};
        // The cursor is returned open and must be closed by the caller.
        return db.query(table_name, colunas,  colunas[1] + " = ? And " + colunas[2] + " = ? And " + colunas[7] + " = ?", parms, null, null, "produtosOrdem, produtosDescricao ASC");
    }

    public Boolean LimpaTabela(SQLiteDatabase db){
        // An empty where clause deletes every row; the result is true only when at least one row
        // was removed.
        return db.delete(table_name, "", null) > 0;
    }
}
