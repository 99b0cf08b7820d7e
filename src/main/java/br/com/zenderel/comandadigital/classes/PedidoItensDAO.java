package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for pedidoitens, which links an order (pedidoCodigo) to comanda items
 * (pedidoComandaItens). Rows are keyed by pedidoitensCodigo. Callers pass an open database and
 * keep ownership of it.
 */
public class PedidoItensDAO {

    //Define nome da tabela
    private String table_name = "pedidoitens";

    //Define array de colunas da tabela
    private String[] colunas = new String[]{
            "_id",
            "pedidoitensCodigo",
            "pedidoCodigo",
            "pedidoComandaItens"};

    //Variavel contexto da aplicação
    private Context ctx;

    //Construtor que guarda o contexto da aplicação
    public PedidoItensDAO (Context ctx) {
        this.ctx = ctx;
    }



    /**
     * Metodo para inserir success
     * @param obj Object PedidoItensVO
     * @param db SQLiteDatabase com conexão aberta
     * @return boolean
     */
    public boolean insert(PedidoItensVO obj, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put     ("pedidoitensCodigo", obj.getPedidoitensCodigo());
        values.put     ("pedidoCodigo", obj.getPedidoCodigo());
        values.put     ("pedidoComandaItens", obj.getPedidoComandaItens());

        // Upsert by pedidoitensCodigo: a repeated code updates the existing link instead of adding
        // another row.
        if (!isPedidoItens(obj.getPedidoitensCodigo(), db)) {
            return db.insert(table_name, null, values) > 0;
        } else {
            return update(obj, db);
        }
    }

    /**
     * Metodo para atualizar success
     *
     * @param obj Object PedidoItensVO
     * @param db SQLiteDatabase com conexão aberta
     * @return boolean
     */
    public boolean update(PedidoItensVO obj, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put     ("pedidoCodigo", obj.getPedidoCodigo());
        values.put     ("pedidoComandaItens", obj.getPedidoComandaItens());

        // pedidoitensCodigo is the match key and stays unchanged. Returns false when no row has
        // it.
        String[] id = {(Integer.valueOf(obj.getPedidoitensCodigo())).toString()};

        return db.update(table_name, values, "pedidoitensCodigo = ?", id) > 0;
    }

    /**
     * Metodo para procurar o id na base de dados e retornar success
     * @param id final id a ser pesquisado
     * @param db SQLiteDatabase com conexão aberta
     * @return boolean
     */
    public boolean isPedidoItens(Integer id, SQLiteDatabase db) {
        String[] param = new String[1];
        param[0] = id.toString();
        Cursor cur = null;
        try {
            // A query error is reported as "not found", so insert then tries a fresh insert.
            cur = db.query(this.table_name, this.colunas, "pedidoitensCodigo = ?", param, null, null, null);

            if (cur != null && cur.getCount() > 0)
                return true;

        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }

        return false;
    }

    /**
     * Metodo para retornar uma lista de objetos VO
     * @param db SQLiteDatabase com conexão aberta
     * @return List<PedidoItensVO>
     */
    public List<PedidoItensVO> lista(SQLiteDatabase db) {
        List<PedidoItensVO> lst = new ArrayList<PedidoItensVO>();
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT _id, pedidoitensCodigo, pedidoCodigo, pedidoComandaItens ");
            stringBuilder.append(" FROM pedidoitens ");
            stringBuilder.append("ORDER BY pedidoitensCodigo ASC");

            cur = db.rawQuery(stringBuilder.toString(), null);

            // An exception while reading returns the links read so far, possibly an empty list.
            while (cur.moveToNext()) {
                PedidoItensVO obj = new PedidoItensVO();

                obj.set_id                              (cur.getInt(cur.getColumnIndex("_id")));
                obj.setPedidoitensCodigo                (cur.getInt(cur.getColumnIndex("pedidoitensCodigo")));
                obj.setPedidoCodigo                     (cur.getInt(cur.getColumnIndex("pedidoCodigo")));
                obj.setPedidoComandaItens               (cur.getInt(cur.getColumnIndex("pedidoComandaItens")));

                lst.add(obj);
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }

        return lst;
    }

    /**
    * Metodo para retornar um cursor com todos os itens de pedido
    * @param db SQLiteDatabase com conexão aberta
    * @return Cursor
    */
    public Cursor getPedidoItens(SQLiteDatabase db) {

        // The cursor is returned open for the caller to read and close. It is null if the query
        // threw.
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT _id, pedidoitensCodigo, pedidoCodigo, pedidoComandaItens ");
            stringBuilder.append(" FROM pedidoitens ");
            stringBuilder.append("ORDER BY pedidoitensCodigo ASC");

            cur = db.rawQuery(stringBuilder.toString(), null);

        } catch (Exception e) {
        }

        return cur;
    }

    /**
     * Metodo para retornar o ultimo id e somar 1 para gerar o proximo
     * @param db SQLiteDatabase com conexão aberta
     * @return int
     */
    public static Integer isPedidoItensNext(SQLiteDatabase db) {
        // The next code is the highest pedidoitensCodigo plus 1. An empty table or a failed query
        // gives 1.
        int ret = 0;
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT _id, pedidoitensCodigo ");
            stringBuilder.append(" FROM pedidoitens ");
            stringBuilder.append("ORDER BY pedidoitensCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                ret = (cur.getInt(cur.getColumnIndex("pedidoitensCodigo")));
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return ret + 1;
    }

    /**
     * Metodo para retornar o codigo do item da comanda através do codigo do pedido
     * @param codigoPedido int codigoPedido
     * @param db SQLiteDatabase com conexão aberta
     * @return int retorna o codigo comandaitensCodigo atrelado ao pedido
     */
    public static Integer isComandaItemCodigoPorPedido(int codigoPedido, SQLiteDatabase db) {
        // Returns the comanda item of the order's most recent link (highest pedidoitensCodigo), or
        // 0 when the order has no links.
        int ret = 0;
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT _id, pedidoComandaItens ");
            stringBuilder.append(" FROM pedidoitens ");
            stringBuilder.append(" WHERE pedidoCodigo = '" + codigoPedido + "' ");
            stringBuilder.append(" ORDER BY pedidoitensCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                ret = (cur.getInt(cur.getColumnIndex("pedidoComandaItens")));
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return ret;
    }

    /**
     * Metodo para retornar o codigo do pedido através do codigo do item da comanda
     * @param pedidoComandaItens int pedidoComandaItens
     * @param db SQLiteDatabase com conexão aberta
     * @return int
     */
    public static Integer isPedidoCodigoPorPedidoComandaItens(int pedidoComandaItens, SQLiteDatabase db) {
        // Returns the order of the most recent link to this comanda item, or 0 when none exists.
        int ret = 0;
        Cursor cur = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" SELECT _id, pedidoCodigo, pedidoitensCodigo ");
            stringBuilder.append(" FROM pedidoitens ");
            // SQLite column names are case-insensitive, so pedidoComandaitens matches the
            // pedidoComandaItens column.
            stringBuilder.append(" WHERE pedidoComandaitens = '" + String.valueOf(pedidoComandaItens) + "'");
            stringBuilder.append(" ORDER BY pedidoitensCodigo DESC LIMIT 1");

            cur = db.rawQuery(stringBuilder.toString(), null);

            while (cur.moveToNext()) {
                ret = (cur.getInt(cur.getColumnIndex("pedidoCodigo")));
            }
        } catch (Exception e) {
        } finally {
            if (cur != null)
                cur.close();
        }
        return ret;
    }

    /**
     * Metodo para procurar através do id na base de dados e retornar um cursor
     * @param id final id a ser pequisado
     * @param db SQLiteDatabase com conexão aberta
     * @return Cursor
     */
    public Cursor cursor(Integer id, SQLiteDatabase db) {
        String[] param = new String[1];
        param[0] = id.toString();

        Cursor mCursor = db.query(this.table_name, this.colunas, "pedidoitensCodigo = ?",
                param, null, null, null);

        return mCursor;
    }

    /**
     * Metodo para limpar todos os registros
     * @param db SQLiteDatabase com conexão aberta
     * @return Boolean
     */
    public Boolean LimpaTabela(SQLiteDatabase db) {
        // An empty where clause deletes every row. Returns false when nothing was deleted.
        return db.delete(this.table_name, "", null) > 0;
    }
}
