/*
 * Keeps the status table: insert and update write rows keyed by statusCodigo, isStatus checks
 * existence, lista reads all rows, and the static helpers map between code and description.
 * isStatusCodigo creates a row when a non-empty description is unknown, taking its code from
 * isStatusNext, which is one above the current highest. getStatus wraps that lookup and inserts a
 * row itself when the lookup still returns 0. Each method receives the open database from its
 * caller.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class StatusDAO {

    private Context ctx;

    public StatusDAO(Context ctx) {
        this.ctx=ctx;
    }

    private String table_name = "status";

    private String[] colunas = new String[]{

            "_id",
            "statusCodigo, statusDescricao"

    };

    /**
     * Updates when a row with the code exists and the code is not 0. In every other case,
     * including an existing code 0, a new row is inserted, so several rows can share code 0.
     * Returns true when insert returns a row id above 0.
     */
    public boolean insert(StatusVO status, SQLiteDatabase database ){

        ContentValues values = new ContentValues();

        values.put("statusCodigo", status.getStatusCodigo());
        values.put("statusDescricao", status.getStatusDescricao());

        if (isStatus(status.getStatusCodigo(),database )){
            if (status.getStatusCodigo() != 0) {
                return update(status, database);
            }
        }
        return database.insert(table_name, null, values) > 0;
    }

    /**
     * Rewrites only statusDescricao, for all rows with the code; returns true when at least one
     * row changed.
     */
    public boolean update(StatusVO status, SQLiteDatabase database){

        ContentValues values = new ContentValues();
        values.put("statusDescricao", status.getStatusDescricao());

        String[] args = new String[]{String.valueOf(status.getStatusCodigo())};

        return database.update(table_name, values, "statusCodigo = ?", args) > 0;
    }

    /**
     * True when a row with the code exists; false when none does or the query throws. A null code
     * throws NullPointerException before the try.
     */
    public boolean isStatus(Integer statusCodigo, SQLiteDatabase database){

        String[] args =  new String[]{ statusCodigo.toString() };

        Cursor cursor = null;

        try{

            cursor = database.query(table_name, colunas, "statusCodigo = ?", args, null, null,null);
            if(cursor != null && cursor.getCount() > 0)
                return true;

        } catch (Exception ex){



        } finally {

            if (cursor != null){
                cursor.close();
            }
        }

        return false;

    }

    /**
     * Returns one StatusVO per row, ordered by code; on a read error the rows gathered so far are
     * returned with no error signal.
     */
    public List<StatusVO> lista(SQLiteDatabase database){

        List<StatusVO> lista = new ArrayList<StatusVO>();
        Cursor cursor = null;

        try {

            String sql = " SELECT _id, statusCodigo, statusDescricao " +
                    " FROM status " +
                    " ORDER BY statusCodigo ASC";

            cursor = database.rawQuery(sql,null);

            while (cursor.moveToNext()) {
                StatusVO status = new StatusVO();
                status.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                status.setStatusCodigo(cursor.getInt(cursor.getColumnIndex("statusCodigo")));
                status.setStatusDescricao(cursor.getString(cursor.getColumnIndex("statusDescricao")));
                lista.add(status);
            }

            return lista;

        }  catch (Exception ex){



        } finally {

            if (cursor != null)
                cursor.close();
        }

        return lista;

    }


    // Returns the code of the given description, creating a new status when none is found
    public static Integer isStatusCodigo(String statusDescricao, SQLiteDatabase database){

        // An empty description skips both lookup and creation and returns 0. Otherwise the row
        // with the highest code for that exact description supplies the code. The finally block
        // also runs after a swallowed query error, so a failed lookup leads to a new row as well.
        Cursor cursor = null;
        Integer codigoStatus = 0;

        if (!"".equals(statusDescricao)) {

            try {

                String sql = " SELECT _id, statusCodigo, statusDescricao " +
                        " FROM status " +
                        " WHERE statusDescricao = ? " +
                        " ORDER BY statusCodigo DESC LIMIT 1";
                cursor = database.rawQuery(sql, new String[]{statusDescricao});

                while (cursor.moveToNext()) {
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            codigoStatus = cursor.getInt(cursor.getColumnIndex("statusCodigo"));
                        }
                    }
                }

                cursor.close();

            }catch (Exception ex){


            }finally {

                if (codigoStatus == 0){

                    // Example: when the highest code in the table is 7, the new description gets
                    // code 8. The row is inserted directly, not through insert(), so no existence
                    // check by code is made.
                    codigoStatus = isStatusNext(database);

                    ContentValues values = new ContentValues();
                    values.put("statusCodigo", codigoStatus);
                    values.put("statusDescricao", statusDescricao);

                    if (database.insert("status", null, values) == 0) {
                        codigoStatus = 0;
                    }

                }

            }

        }

        return codigoStatus;

    }

    /**
     * Codes of 0 or below return "" without querying, and so do a missing code and a failed query.
     * The descending order with LIMIT 1 means at most one row is read.
     */
    public static String isStatusDescricao(int statusCodigo, SQLiteDatabase database){

        Cursor cursor = null;
        String descricaoStatus = "";

        try {

            if (statusCodigo > 0) {


                String sql = " SELECT _id, statusCodigo, statusDescricao " +
                        " FROM status " +
                        " WHERE statusCodigo = '" + statusCodigo + "' " +
                        " ORDER BY statusCodigo DESC LIMIT 1";
                cursor = database.rawQuery(sql, null);

                while (cursor.moveToNext()) {
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            descricaoStatus = cursor.getString(cursor.getColumnIndex("statusDescricao"));
                        }
                    }
                }

                cursor.close();
            }

        }catch (Exception ex){


        }

        return descricaoStatus;

    }

    /**
     * Reads the highest statusCodigo and adds one. An empty table or a failed query leaves 0
     * before the increment, so the first code handed out is 1.
     */
    public static Integer isStatusNext(SQLiteDatabase database){

        Cursor cursor = null;
        Integer codigoStatus = 0;

        try {

            String sql = " SELECT _id, statusCodigo, statusDescricao " +
                    " FROM status " +
                    " ORDER BY statusCodigo DESC LIMIT 1";
            cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        codigoStatus = cursor.getInt(cursor.getColumnIndex("statusCodigo"));
                    }
                }
            }

            cursor.close();

        }catch (Exception ex){


        }finally {

        }

        codigoStatus++;

        return codigoStatus;

    }

    /**
     * isStatusCodigo already inserts unknown non-empty descriptions, so this branch runs when it
     * returns 0, as it does for an empty description. The new row then gets the next code and goes
     * through insert's upsert on a fresh StatusDAO that shares this context.
     */
    public Integer getStatus(String descricao, SQLiteDatabase database){

        Integer codigoStatus = 0;

        codigoStatus = isStatusCodigo(descricao, database);

        if (codigoStatus == 0) {

            codigoStatus = isStatusNext(database);

            StatusDAO statusDAO = new StatusDAO(ctx);
            StatusVO status = new StatusVO();
            status.setStatusCodigo(codigoStatus);
            status.setStatusDescricao(descricao);

            statusDAO.insert(status, database);

        }

        return codigoStatus;


    }

    /**
     * Returns the open cursor for the code; the caller must move and close it.
     */
    public Cursor cursor(Integer vCodigo, SQLiteDatabase database){

        String[] args =  new String[]{
                vCodigo.toString()
        };

        return database.query(table_name, colunas, "statusCodigo = ?", args, null, null, null);

    }



}
