/*
 * Keeps the subgrupos table, where a row is identified by the pair subgrupoCodigo and
 * subgrupoEmpresa. insert checks that pair with isSubGrupos and then updates or adds a row. lista
 * reads all rows into SubGruposVO objects, cursor hands an open query to the caller, and
 * LimpaTabela empties the table. The caller supplies the database and keeps it open.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SubGruposDAO {

    private Context ctx;

    public SubGruposDAO(Context ctx) {
        this.ctx=ctx;
    }

    private String table_name = "subgrupos";

    private String[] colunas = new String[]{

            "_id",
            "subgrupoCodigo",
            "subgrupoGrupo",
            "subgrupoDescricao",
            "subgrupoEmpresa",
            "subgrupoStatus",


    };

    /**
     * Upsert on the code and empresa pair, so the same code under two empresa values gives two
     * rows, for example code 3 with empresa 1 and code 3 with empresa 2. When the pair already
     * exists, only the fields update() writes change, so a new subgrupoStatus is not stored.
     */
    public boolean insert(SubGruposVO subGrupos, SQLiteDatabase database ){

        ContentValues values = new ContentValues();
        values.put("subgrupoCodigo", subGrupos.getSubgrupoCodigo());
        values.put("subgrupoGrupo", subGrupos.getSubgrupoGrupo());
        values.put("subgrupoDescricao", subGrupos.getSubgrupoDescricao());
        values.put("subgrupoEmpresa", subGrupos.getSubgrupoEmpresa());
        values.put("subgrupoStatus", subGrupos.getSubgrupoStatus());


        if (isSubGrupos(subGrupos.getSubgrupoCodigo(),subGrupos.getSubgrupoEmpresa(),database )){
            return update(subGrupos,database);
        }

        return database.insert(table_name, null, values) > 0;

    }

    /**
     * Writes subgrupoGrupo and subgrupoDescricao on rows matching both code and empresa; status
     * stays as stored. Returns true when at least one row changed.
     */
    public boolean update(SubGruposVO subGrupos, SQLiteDatabase database){

        ContentValues values = new ContentValues();
        values.put("subgrupoGrupo", subGrupos.getSubgrupoGrupo());
        values.put("subgrupoDescricao", subGrupos.getSubgrupoDescricao());


        String[] args = new String[]{String.valueOf(subGrupos.getSubgrupoCodigo()), String.valueOf(subGrupos.getSubgrupoEmpresa())};

        return database.update(table_name, values, "subgrupoCodigo = ? And subgrupoEmpresa = ?", args) > 0;
    }

    /**
     * True when a row with both values exists; a query error is reported as false. A null argument
     * throws NullPointerException before the try.
     */
    public boolean isSubGrupos(Integer subgrupoCodigo, Integer subgrupoEmpresa, SQLiteDatabase database){

        String[] args =  new String[]{
                subgrupoCodigo.toString(),
                subgrupoEmpresa.toString()};

        Cursor cursor = null;

        try{

            cursor = database.query(table_name, colunas, "subgrupoCodigo = ? And subgrupoEmpresa = ? ", args, null, null,null);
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
     * Returns one SubGruposVO per row, ordered by code, across all empresa values; a read error
     * returns the rows gathered so far without signalling.
     */
    public List<SubGruposVO> lista(SQLiteDatabase database){

        List<SubGruposVO> lista = new ArrayList<SubGruposVO>();
        Cursor cursor = null;

        try {

            String sql = " SELECT _id, subgrupoCodigo, subgrupoGrupo, " +
                    " subgrupoDescricao, subgrupoEmpresa, subgrupoStatus " +
                    " FROM subgrupos " +
                    " ORDER BY subgrupoCodigo ASC";

            cursor = database.rawQuery(sql,null);

            while (cursor.moveToNext()){
                SubGruposVO subGrupos = new SubGruposVO();
                subGrupos.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                subGrupos.setSubgrupoCodigo(cursor.getInt(cursor.getColumnIndex("subgrupoCodigo")));
                subGrupos.setSubgrupoGrupo(cursor.getInt(cursor.getColumnIndex("subgrupoGrupo")));
                subGrupos.setSubgrupoDescricao(cursor.getString(cursor.getColumnIndex("subgrupoDescricao")));
                subGrupos.setSubgrupoEmpresa(cursor.getInt(cursor.getColumnIndex("subgrupoEmpresa")));
                subGrupos.setSubgrupoStatus(cursor.getInt(cursor.getColumnIndex("subgrupoStatus")));

                lista.add(subGrupos);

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
     * Filters on subgrupoCodigo only, so the cursor can hold one row for each empresa that uses
     * the code; the caller must close it.
     */
    public Cursor cursor(Integer subgrupoCodigo, SQLiteDatabase database){

        String[] args =  new String[]{
                subgrupoCodigo.toString()
        };

        return database.query(table_name, colunas, "subgrupoCodigo = ?", args, null, null,null);

    }

    /**
     * The empty where clause deletes every row; returns false when the table was already empty.
     */
    public Boolean LimpaTabela(SQLiteDatabase database){

        return database.delete(table_name,"",null) > 0;


    }



}
