/*
 * Reads and writes rows of the SQLite table cidade through a database handle that each method
 * receives from its caller, so opening and closing the database stay with the caller. insert first
 * probes with isCidade on cidadeCodigo and falls back to update, so cidadeCodigo acts as the key
 * while _id is left to the database. lista and the two static lookups map cursor rows to CidadeVO
 * objects or plain codes and close their own cursors, whereas cursor returns an open one.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CidadeDAO {

    private Context ctx;
    private String table_name = "cidade";

    /**
     * Projection used by isCidade and cursor; lista names the same columns in its own SQL.
     */
    private String[] colunas = new String[]{
            "_id",
            "cidadeCodigo",
            "cidadeNome",
            "cidadeEstado",
            "cidadeStatus"
    };

    public CidadeDAO(Context context){ctx = context;}

    // Insere a cidade ou, se ja existir, atualiza o registro
    public boolean insert(CidadeVO vo, SQLiteDatabase db){

        ContentValues values = new ContentValues();
        values.put("cidadeCodigo", vo.getCidadeCodigo());
        values.put("cidadeNome", vo.getCidadeNome());
        values.put("cidadeEstado", vo.getCidadeEstado());
        values.put("cidadeStatus", vo.getCidadeStatus());

        // The check runs before inserting so that a repeated code updates the existing row instead
        // of adding a second one.
        boolean existe = isCidade(vo.getCidadeCodigo(), db);


        if(existe == false){
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive
            // id counts as success.
            long index = db.insert(table_name, null, values);

            if(index > 0){
                return true;
            }else{
                return false;
            }
        } else {
            return update(vo, db);
        }
    }

    /**
     * Rewrites name, state and status of the row matching vo's code, which is never changed here;
     * true only when at least one row was affected, so an unknown code gives false.
     */
    public boolean update(CidadeVO vo,SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put("cidadeNome", vo.getCidadeNome());
        values.put("cidadeEstado", vo.getCidadeEstado());
        values.put("cidadeStatus", vo.getCidadeStatus());

        String[] params = new String[]{Integer.valueOf(vo.getCidadeCodigo()).toString()};

        int index = db.update(table_name, values, "cidadeCodigo = ?", params);

        if(index > 0){
            return true;
        }else{
            return false;
        }

    }

    public boolean isCidade(Integer codigo, SQLiteDatabase db){

        String[] params = new String[]{codigo.toString()};

        Cursor cursor = null;

        try{
            cursor = db.query(table_name, colunas, "cidadeCodigo = ?", params, null, null, null);

            if ((cursor != null) && (cursor.getCount() > 0)){
                return true;
            } else{
                return false;
            }

        }catch(Exception e){
            // A query error is reported as false, the same answer as an absent code.
            return false;
        }finally{
            if(cursor !=null){
                cursor.close();
            }
        }
    }

    /**
     * Returns the cities ordered by code; an empty table gives an empty list, and an error while
     * reading keeps the rows read so far.
     */
    public List<CidadeVO> lista(SQLiteDatabase db){
        List<CidadeVO> list = new ArrayList<CidadeVO>();
        Cursor cursor = null;
        CidadeVO  dadosVO;
        try{
            String sql = " SELECT _id, cidadeCodigo, cidadeNome, cidadeEstado, cidadeStatus " +
                    " FROM cidade " +
                    " ORDER BY cidadeCodigo ASC";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()){

                dadosVO = new CidadeVO();
                dadosVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                dadosVO.setCidadeCodigo(cursor.getInt(cursor.getColumnIndex("cidadeCodigo")));
                dadosVO.setCidadeNome(cursor.getString(cursor.getColumnIndex("cidadeNome")));
                dadosVO.setCidadeEstado(cursor.getInt(cursor.getColumnIndex("cidadeEstado")));
                dadosVO.setCidadeStatus(cursor.getInt(cursor.getColumnIndex("cidadeStatus")));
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

    // Retorna o proximo codigo de cidade (maior codigo + 1)
    public static Integer isCidadeNext(SQLiteDatabase db){
        Cursor cursor = null;
        Integer retorno = 0;
        try{
            // Only the highest code is fetched: with codes 3 and 7 stored, retorno becomes 7 and 8
            // is returned; an empty table or a query error leaves 0, so the result is 1.
            String sql = " SELECT _id, cidadeCodigo " +
                    " FROM cidade " +
                    " ORDER BY cidadeCodigo DESC LIMIT 1";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                retorno = cursor.getInt(cursor.getColumnIndex("cidadeCodigo"));
            }
        }catch(Exception e){

        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        retorno = retorno + 1;
        return retorno;
    }

    // Retorna o codigo da cidade com o nome informado, ou 0 se nao existir
    public static Integer isCidadeExiste(String cidadeNome, SQLiteDatabase db){
        Cursor cursor = null;
        Integer retorno = 0;
        try{
            // The name must match exactly; with duplicate names the DESC order and LIMIT 1 pick
            // the highest code.
            String sql = " SELECT _id, cidadeCodigo " +
                    " FROM cidade " +
                    " WHERE cidadeNome = ? " +
                    " ORDER BY cidadeCodigo DESC LIMIT 1";
            cursor = db.rawQuery(sql, new String[]{cidadeNome});
            while (cursor.moveToNext()) {
                retorno = cursor.getInt(cursor.getColumnIndex("cidadeCodigo"));
            }
        }catch(Exception e){

        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return retorno;
    }

    /**
     * Returns an open cursor; the caller must close it.
     */
    public Cursor cursor(Integer codigo, SQLiteDatabase db){
        String[] params = new String[]{codigo.toString()};
        return db.query(table_name, colunas, "cidadeCodigo = ?", params, null, null, null);
    }
}
