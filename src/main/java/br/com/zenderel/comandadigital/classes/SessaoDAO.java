/*
 * Reads and writes the sessao SQLite table, whose rows hold a numeric code, an info text and a
 * type string. Every method takes an already open SQLiteDatabase and never closes it. insert
 * treats sessaoTipo as the key: an existing type goes to update, and a code of 0 is replaced by
 * isSessaoNext. The static lookups read by type and return 0 or an empty string on failure.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SessaoDAO {
    private Context ctx = null;
    private String table_name = "sessao";
    /**
     * query() joins this array with commas, so the second entry, though one string, expands into
     * three columns in the SELECT.
     */
    private String[] colunas = new String[] {
            BaseColumns._ID,
            "sessaoCodigo, sessaoInfo, sessaoTipo",
    };

    public SessaoDAO(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Returns true when a row is inserted or, for an existing type, when update changes a row. The
     * code computed here is stored only on insert; update keeps the old code.
     */
    public boolean insert(SessaoVO sessaoVO, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();

        if(sessaoVO.getSessaoCodigo()==0){
            // Example: codes 3 and 7 in the table give MAX 7, so the new row gets 8.
            cv.put("sessaoCodigo", this.isSessaoNext(db));
        }else {
            cv.put("sessaoCodigo", sessaoVO.getSessaoCodigo());
        }

        cv.put("sessaoInfo", sessaoVO.getSessaoInfo());
        cv.put("sessaoTipo", sessaoVO.getSessaoTipo());

        if(!isSessao(sessaoVO.getSessaoTipo(), db)) {
            return db.insert(table_name, null, cv) > 0;
        }else{
            return update(sessaoVO, db);
        }
    }

    public boolean update(SessaoVO sessaoVO,  SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("sessaoInfo", sessaoVO.getSessaoInfo());
        String idSetting[] = new String[] { sessaoVO.getSessaoTipo() };

        // Every row with this sessaoTipo gets the new info. Returns false when no row has that
        // type.
        return db.update(table_name, cv, "sessaoTipo = ?", idSetting) > 0;
    }

    public boolean deleta(SQLiteDatabase db) {
        // An empty where clause deletes every row; the result is false when the table was already
        // empty.
        return db.delete(table_name,"",null) > 0;
    }

    public boolean isSessao(String sessaoTipo, SQLiteDatabase db) {
        Cursor c = null;
        String idSetting[] = new String[] { sessaoTipo };

        try {
            c = db.query(table_name, colunas, "sessaoTipo = ?", idSetting, null, null, null);

            // Any query error falls to the catch and counts as no row.
            if (c != null && c.getCount() > 0) {
                return true;
            }
        }catch (Exception e){ }
        finally {
            if(c!=null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * Rows come back ordered by sessaoCodigo ascending. A failed query gives an empty list, and a
     * failure while reading keeps the rows read so far.
     */
    public List<SessaoVO> lista(SQLiteDatabase db) {

        final List<SessaoVO> sessoes = new ArrayList<>();
        Cursor c = null;

        try{
            String query = " SELECT _id, sessaoCodigo, sessaoInfo, sessaoTipo " +
                    " FROM sessao " +
                    "ORDER BY sessaoCodigo ASC";
            c = db.rawQuery(query, null);

            while ( c.moveToNext() )
            {
                final SessaoVO sessao = new SessaoVO();

                sessao.set_id(c.getInt(c.getColumnIndex("_id")));
                sessao.setSessaoCodigo( (c.getInt(c.getColumnIndex("sessaoCodigo"))) );
                sessao.setSessaoInfo( (c.getString(c.getColumnIndex("sessaoInfo"))) );
                sessao.setSessaoTipo( (c.getString(c.getColumnIndex("sessaoTipo"))) );

                sessoes.add(sessao);
            }

        }catch (Exception e){ }
        finally {
            if(c!=null) {
                c.close();
            }
        }
        return sessoes;
    }

    /**
     * Returns the rowid, not sessaoCodigo, of the last row visited. With DESC order, that row has
     * the smallest code for the type. Example: rows with codes 5 and 2 return the rowid of the
     * code-2 row. No match or an error gives 0.
     */
    public static Integer isSessaoCodigo(String sessaoTipoIn, SQLiteDatabase db) {
        Cursor c = null;
        Integer sessaoCodigo = 0;

        if(sessaoTipoIn != ""){
            try{
                String sessaoTipo = sessaoTipoIn;
                String query = " SELECT rowid, sessaoCodigo, sessaoInfo, sessaoTipo " +
                        " FROM sessao " +
                        " WHERE sessaoTipo = ? " +
                        " ORDER BY sessaoCodigo DESC";
                c = db.rawQuery(query, new String[] { sessaoTipo });

                while ( c.moveToNext() )
                {
                    if (c != null && c.getCount() > 0) {
                        sessaoCodigo = (c.getInt(c.getColumnIndex("rowid")));
                    }
                }
            }catch (Exception e){
                try {
                    throw new IOException("Erro: "+e.getMessage());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }finally {
                if(c!=null) {
                    c.close();
                }

            }
        }
        return (sessaoCodigo);
    }

    /**
     * Runs the same query as isSessaoCodigo and keeps the sessaoInfo of the last row, the one with
     * the smallest code. No match or an error gives an empty string.
     */
    public static String isSessaoInfo(String sessaoTipoIn, SQLiteDatabase db) {
        Cursor c = null;
        String sessaoInfo = "";

        if(sessaoTipoIn != ""){
            try{
                String sessaoTipo = sessaoTipoIn;
                String query = " SELECT rowid, sessaoCodigo, sessaoInfo, sessaoTipo " +
                        " FROM sessao " +
                        " WHERE sessaoTipo = ? " +
                        " ORDER BY sessaoCodigo DESC";
                c = db.rawQuery(query, new String[] { sessaoTipo });

                while ( c.moveToNext() )
                {
                    if (c != null && c.getCount() > 0) {
                        sessaoInfo = (c.getString(c.getColumnIndex("sessaoInfo")));
                    }
                }
            }catch (Exception e){
                try {
                    throw new IOException("Erro: "+e.getMessage());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }finally {
                if(c!=null) {
                    c.close();
                }

            }
        }
        return (sessaoInfo);
    }

    /**
     * Returns the highest sessaoCodigo plus one, or 1 if the query fails.
     */
    public static Integer isSessaoNext(SQLiteDatabase db) {
        Cursor c = null;
        Integer sessaoCodigo = 0;

        try{
            String query = " SELECT MAX(sessaoCodigo) AS sessaoCodigo " +
                    " FROM sessao  ";
            c = db.rawQuery(query, null);

            while ( c.moveToNext() )
            {
                sessaoCodigo = (c.getInt(c.getColumnIndex("sessaoCodigo")));
            }
        }catch (Exception e){ }
        finally {
            if(c!=null) {
                c.close();
            }
        }
        return (sessaoCodigo+1);
    }

    /**
     * The returned cursor is open, and the caller must close it.
     */
    public Cursor cursor(Integer idSessao, SQLiteDatabase db) {
        String idSetting[] = new String[] { idSessao.toString() };

        Cursor cursor = db.query(table_name, colunas , "sessaoCodigo = ?", idSetting, null, null, null);

        return cursor;
    }
    /**
     * sessaoinfo is not used; the result is the same rowid lookup as isSessaoCodigo.
     */
    public Integer getSessao(String sessaoTipo, String sessaoinfo, SQLiteDatabase db){
        return this.isSessaoCodigo(sessaoTipo, db);
    }
}
