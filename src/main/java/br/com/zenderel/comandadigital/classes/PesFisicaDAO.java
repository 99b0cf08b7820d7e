/*
 * Reads and writes rows of the SQLite table pesfisica, keyed by pesCodigo, converting to and from
 * PesFisicaVO. insert acts as an upsert: it calls isPesFisica first and hands an existing code to
 * update instead of adding a second row. lista loads the whole table in pesCodigo order, and
 * cursor returns an open Cursor for one code. The caller supplies and owns the SQLiteDatabase on
 * each call; no method here reads the stored Context.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PesFisicaDAO {

    //--------------------------------------------------
    //CLASSE PESFISICADAO (PESSOA FISICA)
    //--------------------------------------------------

    private String[] colunas = new String[]{"_id", "pesCodigo", "pesfisicaApelido", "pesfisicaDataNasc",
            "pesfisicaCPF", "pesfisicaRG", "pesfisicaSexo" };

    private String table_name = "pesfisica";
    private Context ctx;

    public PesFisicaDAO(Context ctx) {
        this.ctx = ctx;
    }

    public boolean insert(PesFisicaVO vo, SQLiteDatabase db){
        ContentValues cv = new ContentValues();
        boolean ret = false;
        cv.put("pesCodigo", vo.getPesCodigo() );
        cv.put("pesfisicaApelido", vo.getPesfisicaApelido() );
        cv.put("pesfisicaDataNasc", vo.getPesfisicaDataNasc() );
        cv.put("pesfisicaCPF", vo.getPesfisicaCPF() );
        cv.put("pesfisicaRG", vo.getPesfisicaRG() );
        cv.put("pesfisicaSexo", vo.getPesfisicaSexo() );

        // With code 7 already stored, a second insert for 7 rewrites that row and returns update's
        // result, so repeated inserts do not create duplicate pesCodigo rows.
        if (isPesFisica(vo.getPesCodigo(),db )) {
            ret = update(vo, db); //altera o registro já existente
        }
        else
        {
            // SQLiteDatabase.insert returns the new row id, or -1 on error, so only a positive id
            // counts as success.
            if (db.insert(table_name, null, cv) > 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    } //fim insert()

    public boolean update(PesFisicaVO vo, SQLiteDatabase db){
        ContentValues cv = new ContentValues();
        cv.put("pesfisicaApelido", vo.getPesfisicaApelido() );
        cv.put("pesfisicaDataNasc", vo.getPesfisicaDataNasc() );
        cv.put("pesfisicaCPF", vo.getPesfisicaCPF() );
        cv.put("pesfisicaRG", vo.getPesfisicaRG() );
        cv.put("pesfisicaSexo", vo.getPesfisicaSexo() );
        // pesCodigo only selects the row and is not in the ContentValues, so update never changes
        // the code itself.
        String args[] = new String[] { Integer.valueOf(vo.getPesCodigo()).toString() };

        // False when no row matched, for example for a code never inserted; update does not fall
        // back to inserting.
        if ( db.update(table_name, cv, "pesCodigo = ?", args) > 0 ){
            return true;
        } else {
            return false;
        }
    } //fim update

    public boolean isPesFisica(Integer codigo, SQLiteDatabase db){
        boolean ret = false;
        String args[] = new String[] { codigo.toString() };
        Cursor cur = null;
        try {
            cur = db.query(table_name, colunas, "pesCodigo = ?", args, null, null, null);
            // Any matching row counts, whatever columns are listed. If the query throws, the
            // exception is dropped and false is returned, the same as not found.
            if ( (cur != null) && ( cur.getCount() > 0 ) ) {
                ret = true;
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return ret;
    }


    public List<PesFisicaVO> lista(SQLiteDatabase db) {
        String sql =
                " SELECT " +
                        "_id, " +
                        "pesCodigo, " +
                        "pesfisicaApelido, " +
                        "pesfisicaDataNasc, " +
                        "pesfisicaCPF, " +
                        "pesfisicaRG, " +
                        "pesfisicaSexo " +
                        " FROM pesfisica ORDER BY pesCodigo ASC";
        List<PesFisicaVO> lista = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            // A failure mid-loop is swallowed and the rows read so far are returned, so an empty
            // list can mean an empty table or a failed query.
            while(cur.moveToNext()) {
                PesFisicaVO vo = new PesFisicaVO();
                vo.set_id( cur.getInt(cur.getColumnIndex("_id")) );
                vo.setPesCodigo( cur.getInt(cur.getColumnIndex("pesCodigo")) );
                vo.setPesfisicaApelido( cur.getString(cur.getColumnIndex("pesfisicaApelido")) );
                vo.setPesfisicaDataNasc( cur.getString(cur.getColumnIndex("pesfisicaDataNasc")) );
                vo.setPesfisicaCPF( cur.getString(cur.getColumnIndex("pesfisicaCPF")) );
                vo.setPesfisicaRG( cur.getString(cur.getColumnIndex("pesfisicaRG")) );
                vo.setPesfisicaSexo( cur.getInt(cur.getColumnIndex("pesfisicaSexo")) );
                lista.add(vo);
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return lista;
    }

    /**
     * The Cursor is returned open; the caller must close it.
     */
    public Cursor cursor(Integer codigo, SQLiteDatabase db){
        String args[] = new String[] { codigo.toString() };
        return db.query(table_name, colunas, "pesCodigo = ?", args, null, null, null);
    }

}
