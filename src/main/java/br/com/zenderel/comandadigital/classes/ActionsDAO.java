/*
 * Reads and writes the local "actions" table, which logs timestamped events: comanda update,
 * partial payment, table update and item cancellation. Each logged event gets a sequential code,
 * the device's site-local IP and a type code looked up by name through TipoDAO. The four set*
 * writers take the next code from isActionsNext and insert it. The get* readers return the
 * actionsData of the newest row of one type, or "" when there is none. Most methods work on the
 * database opened from the DatabaseManager singleton rather than on the db argument, so
 * DatabaseManager.initializeInstance must have run first. LimpaTabela and cursor use the passed
 * db.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ActionsDAO {

    private Context ctx;
    /**
     * Used by insert, lista, LimpaTabela and cursor; the static readers hardcode "actions" in
     * their SQL.
     */
    private String table_name = "actions";
    /**
     * lista and cursor depend on this order: colunas[1] (actionsCodigo) is both the sort key and
     * the filter column.
     */
    private String [] colunas = {"_id","actionsCodigo","actionsItem","actionsData","actionsIP","actionsTipo"};

    public ActionsDAO(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Copies every field except _id, so the row id comes from the database. SQLiteDatabase.insert
     * returns -1 on failure, which gives false here.
     */
    public boolean insert(ActionsVO Action, SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put("actionsCodigo",Action.getActionsCodigo());
        values.put("actionsItem",Action.getActionsItem());
        values.put("actionsData",Action.getActionsData());
        values.put("actionsIP",Action.getActionsIP());
        values.put("actionsTipo",Action.getActionsTipo());

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        return (database.insert(table_name, null, values)>0);
    }

    /**
     * Logs a comanda-update event; getUltimaAtualizacao reads the newest one back.
     */
    public boolean setAtualizado( SQLiteDatabase db){

        //actions para retorno servidor atualização comanda
        ContentValues values = new ContentValues();
        // isActionsNext returns the highest stored code plus one. For example, a highest code of 7
        // gives 8, and an empty table gives 1.
        values.put("actionsCodigo",isActionsNext(db));
        // The set* writers link no item and always store 0.
        values.put("actionsItem",0);
        // The readers sort by this text, so the "newest" row is the one whose date string is
        // greatest.
        values.put("actionsData",SoftUtils.isDataAgora());
        values.put("actionsIP",getIp());
        // The type is stored as the code that TipoDAO maps to this name; the matching reader
        // queries by the same name.
        values.put("actionsTipo",TipoDAO.isTipoCodigo("ATUALIZA_COMANDA",db));

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        return (database.insert(table_name, null, values)>0);
    }

    /**
     * Same row shape, typed PAGAMENTO_PARCIAL; getUltimaPedidoConta reads it back.
     */
    public boolean setAtualizadoPgtoParcial( SQLiteDatabase db){

        //actions para pagamento parcial
        ContentValues values = new ContentValues();
        values.put("actionsCodigo",isActionsNext(db));
        values.put("actionsItem",0);
        values.put("actionsData",SoftUtils.isDataAgora());
        values.put("actionsIP",getIp());
        values.put("actionsTipo",TipoDAO.isTipoCodigo("PAGAMENTO_PARCIAL",db));

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        return (database.insert(table_name, null, values)>0);
    }

    /**
     * Same row shape, typed ATUALIZA_MESAS; getUltimoAtualizaMesas reads it back.
     */
    public boolean setAtualizadoMesas( SQLiteDatabase db){

        //actions para atualização das mesas
        ContentValues values = new ContentValues();
        values.put("actionsCodigo",isActionsNext(db));
        values.put("actionsItem",0);
        values.put("actionsData",SoftUtils.isDataAgora());
        values.put("actionsIP",getIp());
        values.put("actionsTipo",TipoDAO.isTipoCodigo("ATUALIZA_MESAS",db));

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        return (database.insert(table_name, null, values)>0);
    }

    /**
     * Same row shape, typed COMANDAITEM_CANCELADO; getUltimoCancelamento reads it back.
     */
    public boolean setCancelado( SQLiteDatabase db){

        //actions para item de comanda cancelado
        ContentValues values = new ContentValues();
        values.put("actionsCodigo",isActionsNext(db));
        values.put("actionsItem",0);
        values.put("actionsData",SoftUtils.isDataAgora());
        values.put("actionsIP",getIp());
        values.put("actionsTipo",TipoDAO.isTipoCodigo("COMANDAITEM_CANCELADO",db));

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        return (database.insert(table_name, null, values)>0);
    }

    /**
     * Returns every row ordered by actionsCodigo, ascending. Exceptions are swallowed, so the list
     * may be empty or hold only the rows read before the failure.
     */
    public List<ActionsVO> lista(SQLiteDatabase db) {
         SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        List<ActionsVO> actions = new ArrayList<ActionsVO>();
        Cursor cursor;
        try {
            cursor = database.rawQuery(" SELECT " + this.colunas[0] + ", " + this.colunas[1] +
                    ", " + this.colunas[2] + ", " + this.colunas[3] + ", " + this.colunas[4] +
                    ", " + this.colunas[5] +
                    "  FROM " + table_name + " ORDER BY "+this.colunas[1]+" ASC", null);
            while (cursor.moveToNext()) {
                // moveToNext returns true only when it lands on a row, so inside the loop this
                // test always passes.
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    ActionsVO Action = new ActionsVO();
                    Action.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    Action.setActionsCodigo(cursor.getInt(cursor.getColumnIndex("actionsCodigo")));
                    Action.setActionsItem(cursor.getInt(cursor.getColumnIndex("actionsItem")));
                    Action.setActionsData(cursor.getString(cursor.getColumnIndex("actionsData")));
                    Action.setActionsIP(cursor.getString(cursor.getColumnIndex("actionsIP")));
                    Action.setActionsTipo(cursor.getInt(cursor.getColumnIndex("actionsTipo")));

                    actions.add(Action);
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return actions;
    }

    /**
     * Returns the actionsData of the newest ATUALIZA_COMANDA row. An empty table, no row of that
     * type, or a query error all give "".
     */
    public static String getUltimaAtualizacao(SQLiteDatabase db) {
        //seleciona última atualização de comandas
         SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor;
        String data = "";
        try {
            cursor = database.rawQuery("   SELECT _id, actionsCodigo, actionsItem, actionsData, actionsIP, actionsTipo   " +
                    " FROM actions   " +
                    " WHERE actionsTipo = '"+TipoDAO.isTipoCodigo("ATUALIZA_COMANDA",database)+"'   " +
                    " ORDER BY actionsData DESC LIMIT 1 ", null);
            while (cursor.moveToNext()) {
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    data = cursor.getString(cursor.getColumnIndex("actionsData"));
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Same lookup as getUltimaAtualizacao, for type PAGAMENTO_PARCIAL, which
     * setAtualizadoPgtoParcial records.
     */
    public static String getUltimaPedidoConta(SQLiteDatabase db) {
        //seleciona último pagamento parcial
         SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor;
        String data = "";
        try {
            cursor = database.rawQuery("   SELECT _id, actionsCodigo, actionsItem, actionsData, actionsIP, actionsTipo   " +
                    " FROM actions " +
                    " WHERE actionsTipo = '"+TipoDAO.isTipoCodigo("PAGAMENTO_PARCIAL",database)+"'   " +
                    " ORDER BY actionsData DESC LIMIT 1 ", null);
            while (cursor.moveToNext()) {
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    data = cursor.getString(cursor.getColumnIndex("actionsData"));
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Same lookup for COMANDAITEM_CANCELADO rows; returns "" when none exist.
     */
    public static String getUltimoCancelamento(SQLiteDatabase db) {
        //seleciona último cancelamento de item de comanda
         SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
         Cursor cursor;
        String data = "";
        try {
            cursor = database.rawQuery("   SELECT _id, actionsCodigo, actionsItem, actionsData, actionsIP, actionsTipo   " +
                    " FROM actions " +
                    " WHERE actionsTipo = '"+TipoDAO.isTipoCodigo("COMANDAITEM_CANCELADO",database)+"'   " +
                    " ORDER BY actionsData DESC LIMIT 1 ", null);
            while (cursor.moveToNext()) {
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    data = cursor.getString(cursor.getColumnIndex("actionsData"));
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Same lookup for ATUALIZA_MESAS rows; returns "" when none exist.
     */
    public static String getUltimoAtualizaMesas(SQLiteDatabase db) {
        //seleciona última atualização de mesas
         SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor;
        String data = "";
        try {
            cursor = database.rawQuery("   SELECT _id, actionsCodigo, actionsItem, actionsData, actionsIP, actionsTipo   " +
                    " FROM actions   " +
                    " WHERE actionsTipo = '"+TipoDAO.isTipoCodigo("ATUALIZA_MESAS",database)+"' "+
                    " ORDER BY actionsData DESC LIMIT 1 ", null);
            while (cursor.moveToNext()) {
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    data = cursor.getString(cursor.getColumnIndex("actionsData"));
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Both an empty table and a failed query leave 0 here, so the result is 1. Two calls with no
     * insert between them return the same code.
     */
    public static Integer isActionsNext(SQLiteDatabase db) {
         SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor;
        Integer actionsCodigo = 0;
        try {
            cursor = database.rawQuery(" SELECT _id, actionsCodigo  " +
                    " FROM actions" +
                    "  ORDER BY actionsCodigo DESC LIMIT 1", null);
            while (cursor.moveToNext()) {
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    actionsCodigo = cursor.getInt(cursor.getColumnIndex("actionsCodigo"));
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        actionsCodigo++;
        return actionsCodigo;
    }

    /**
     * Walks every interface and every address and keeps the last site-local one (10/8, 172.16/12
     * or 192.168/16). Returns null if there is none. A SocketException is rethrown unchecked, so
     * the set* writers fail with it.
     */
    public static String getIp() {
        String currentIp = null;

        try {
            for (Enumeration<NetworkInterface> networkInterfaceEnum = NetworkInterface.getNetworkInterfaces();
                 networkInterfaceEnum.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaceEnum.nextElement();

                for (Enumeration<InetAddress> inetAddressEnum = networkInterface.getInetAddresses();
                     inetAddressEnum.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddressEnum.nextElement();
                    if (inetAddress.isSiteLocalAddress()) {
                        currentIp = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            throw new RuntimeException(e);
        }

        return currentIp;
    }

    /**
     * Passing an empty where clause to SQLiteDatabase.delete deletes every row. Returns false when
     * the table was already empty, because no rows were deleted.
     */
    public Boolean LimpaTabela(SQLiteDatabase db){
        ContentValues values = new ContentValues();

        return (db.delete(this.table_name,"",null))>0;
    }

    /**
     * Returns a cursor over the rows whose actionsCodigo equals codigo, with all columns in
     * colunas order. The caller must close it.
     */
    public Cursor cursor(Integer codigo, SQLiteDatabase db){
        String[] args = new String[] { codigo.toString() };
        String where = this.colunas[1]+" = ?";

        Cursor cursor = db.query(this.table_name, this.colunas, where, args, null, null, null);

        return cursor;
    }

}
