/*
 * Keeps the situacao table in a SQLite database. insert writes a row, or switches to update when
 * its code is already present, and isSituacao is the existence check behind that choice. The two
 * static lookups translate between code and description, lista reads every row into SituacaoVO
 * objects, and addSituacoes seeds six fixed rows through insert. Every method takes the open
 * database from the caller and neither opens nor closes it. Cursors are closed in finally blocks
 * except the one cursor() returns, which belongs to the caller.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SituacaoDAO {

    private Context ctx;

    public SituacaoDAO(Context ctx) {
        this.ctx=ctx;
    }

    private String table_name = "situacao";

    /**
     * Column list passed to query() by isSituacao and cursor; the rawQuery methods spell their
     * columns out in the SQL instead.
     */
    private String[] colunas = new String[]{

            "_id",
            "situacaoCodigo",
            "situacaoDescricao",
            "situacaoCor",
            "situacaoStatus"

    };

    /**
     * Upsert keyed on situacaoCodigo: if a row with that code exists, the update path is taken and
     * the values built here go unused; otherwise a new row is inserted. Returns true when insert
     * gives a row id above 0, since SQLiteDatabase.insert reports failure as -1.
     */
    public boolean insert(SituacaoVO situacao, SQLiteDatabase database ){

        ContentValues values = new ContentValues();
        values.put("situacaoCodigo", situacao.getSituacaoCodigo());
        values.put("situacaoDescricao", situacao.getSituacaoDescricao());
        values.put("situacaoCor", situacao.getSituacaoCor());
        values.put("situacaoStatus", situacao.getSituacaoStatus());

        if (isSituacao(situacao.getSituacaoCodigo(),database )){

            return update(situacao,database);
        }

        return database.insert(table_name, null, values) > 0;

    }

    /**
     * Rewrites description, colour and status of every row with the given code, leaving _id and
     * situacaoCodigo as stored. Returns true when at least one row changed, so an unknown code
     * gives false.
     */
    public boolean update(SituacaoVO situacao, SQLiteDatabase database){

        ContentValues values = new ContentValues();
        values.put("situacaoDescricao", situacao.getSituacaoDescricao());
        values.put("situacaoCor", situacao.getSituacaoCor());
        values.put("situacaoStatus", situacao.getSituacaoStatus());

        String[] args = new String[]{String.valueOf(situacao.getSituacaoCodigo())};

        return database.update(table_name, values, "situacaoCodigo = ?", args) > 0;
    }

    /**
     * True only when a row with the code exists; a query error is swallowed and reported as false.
     * The code is turned into text before the try, so a null Integer throws NullPointerException
     * to the caller.
     */
    public boolean isSituacao(Integer situacaoCodigo, SQLiteDatabase database){

        String[] args =  new String[]{ situacaoCodigo.toString() };

        Cursor cursor = null;

        try{

            cursor = database.query(table_name, colunas, "situacaoCodigo = ?", args, null, null,null);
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
     * Returns the description for a code, or "" when no row matches or the query fails. If several
     * rows share the code, the loop keeps overwriting and the last row read wins.
     */
    public static String isSituacaoDescricao(int situacaoCodigo, SQLiteDatabase database){

        Cursor cursor = null;
        String situacaoDescricao = "";

        try {

            String sql = " SELECT _id, situacaoCodigo, situacaoDescricao, situacaoCor, situacaoStatus " +
                    " FROM situacao " +
                    " WHERE situacaoCodigo = '" + situacaoCodigo + "'" +
                    " ORDER BY situacaoCodigo ASC";

            cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext()){
                situacaoDescricao = cursor.getString(cursor.getColumnIndex("situacaoDescricao"));
            }

        } catch (Exception ex){



        } finally {
            if (cursor != null)
                cursor.close();

        }
        return situacaoDescricao;

    }

    /**
     * Reverse of isSituacaoDescricao, where 0 means not found or failed. Rows come ordered by code
     * ascending, so the loop ends on the highest match: if codes 2 and 5 had the same description,
     * the result would be 5.
     */
    public static Integer isSituacaoCodigo(String situacaoDescricao, SQLiteDatabase database){

        Cursor cursor = null;
        Integer situacaoCodigo = 0;

        try {

            String sql = " SELECT _id, situacaoCodigo, situacaoDescricao, situacaoCor, situacaoStatus " +
                    " FROM situacao " +
                    " WHERE situacaoDescricao = ?" +
                    " ORDER BY situacaoCodigo ASC";

            cursor = database.rawQuery(sql, new String[]{situacaoDescricao});

            while (cursor.moveToNext()){
                situacaoCodigo = cursor.getInt(cursor.getColumnIndex("situacaoCodigo"));
            }

        } catch (Exception ex){



        } finally {
            if (cursor != null)
                cursor.close();

        }
        return situacaoCodigo;

    }

    /**
     * Builds one SituacaoVO per row, ordered by code. The return inside try hands back the full
     * list. If reading throws, the catch swallows it and the rows gathered so far are returned
     * from the end, with no error signal.
     */
    public List<SituacaoVO> lista(SQLiteDatabase database){

        List<SituacaoVO> lista = new ArrayList<SituacaoVO>();
        Cursor cursor = null;

        try {

            String sql = " SELECT _id, situacaoCodigo, situacaoDescricao, situacaoCor, situacaoStatus " +
                    " FROM situacao " +
                    " ORDER BY situacaoCodigo ASC";

            cursor = database.rawQuery(sql,null);

            while (cursor.moveToNext()){
                SituacaoVO situacao = new SituacaoVO();
                situacao.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                situacao.setSituacaoCodigo(cursor.getInt(cursor.getColumnIndex("situacaoCodigo")));
                situacao.setSituacaoDescricao(cursor.getString(cursor.getColumnIndex("situacaoDescricao")));
                situacao.setSituacaoCor(cursor.getInt(cursor.getColumnIndex("situacaoCor")));
                situacao.setSituacaoStatus(cursor.getInt(cursor.getColumnIndex("situacaoStatus")));
                lista.add(situacao);
            }

            return lista;

        }  catch (Exception ex){



        } finally {

            if (cursor != null)
                cursor.close();
        }

        return lista;

    }

    /**
     * Seeds codes 1 to 6, each with colour 1 and status 1, using a fresh SituacaoVO per row.
     * Because insert upserts by code, calling this again rewrites those six rows instead of adding
     * duplicates.
     */
    public void addSituacoes(SQLiteDatabase database){

        SituacaoVO situacao = new SituacaoVO();
        situacao.setSituacaoCodigo(1);
        situacao.setSituacaoDescricao("CONSUMINDO");
        situacao.setSituacaoCor(1);
        situacao.setSituacaoStatus(1);
        insert(situacao, database);

        situacao = new SituacaoVO();
        situacao.setSituacaoCodigo(2);
        situacao.setSituacaoDescricao("LIVRE");
        situacao.setSituacaoCor(1);
        situacao.setSituacaoStatus(1);
        insert(situacao, database);

        situacao = new SituacaoVO();
        situacao.setSituacaoCodigo(3);
        situacao.setSituacaoDescricao("PEDIU CONTA");
        situacao.setSituacaoCor(1);
        situacao.setSituacaoStatus(1);
        insert(situacao, database);

        situacao = new SituacaoVO();
        situacao.setSituacaoCodigo(4);
        situacao.setSituacaoDescricao("SEM CONSUMO");
        situacao.setSituacaoCor(1);
        situacao.setSituacaoStatus(1);
        insert(situacao, database);

        situacao = new SituacaoVO();
        situacao.setSituacaoCodigo(5);
        situacao.setSituacaoDescricao("DESATIVADA");
        situacao.setSituacaoCor(1);
        situacao.setSituacaoStatus(1);
        insert(situacao, database);

        situacao = new SituacaoVO();
        situacao.setSituacaoCodigo(6);
        situacao.setSituacaoDescricao("FINALIZADA");
        situacao.setSituacaoCor(1);
        situacao.setSituacaoStatus(1);
        insert(situacao, database);


    }

    /**
     * Returns the open cursor for the given code without moving or closing it; the caller must
     * close it.
     */
    public Cursor cursor(Integer situacaoCodigo, SQLiteDatabase database){

        String[] args =  new String[]{
                situacaoCodigo.toString()
        };

        return database.query(table_name, colunas, "situacaoCodigo = ?", args, null, null,null);

    }

    /**
     * The empty where clause makes delete remove every row. Returns true only when at least one
     * row was deleted, so an already empty table gives false.
     */
    public Boolean LimpaTabela(SQLiteDatabase database){

        return database.delete(table_name,"",null) > 0;


    }


}
