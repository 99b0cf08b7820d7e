/*
 * Maps the SQLite table pesjuridica to PesJuridicaVO, using pesCodigo as the lookup key for every
 * query and change. insert checks isPesJuridica first and routes an existing code to update, so
 * each call either adds one row or rewrites the matching one. lista returns all rows sorted by
 * pesCodigo, and cursor gives an open Cursor for a single code. Every method works on the
 * SQLiteDatabase the caller passes in; the Context kept by the constructor is not used by any
 * method here.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PesJuridicaDAO {

    //--------------------------------------------------
    //CLASSE PESJURIDICADAO (PESSOA JURIDICA)
    //--------------------------------------------------

    private String[] colunas = new String[]{"_id", "pesCodigo", "pesjuridicaFantasia", "pesjuridicaRazao",
            "pesjuridicaCNPJ", "pesjuridicaIE", "pesjuridicaIM" };

    private String table_name = "pesjuridica";
    private Context ctx;

    public PesJuridicaDAO(Context ctx) {
        this.ctx = ctx;
    }

    public boolean insert(PesJuridicaVO vo, SQLiteDatabase db){
        ContentValues cv = new ContentValues();
        boolean ret = false;
        cv.put("pesCodigo", vo.getPesCodigo() );
        cv.put("pesjuridicaFantasia", vo.getPesjuridicaFantasia() );
        cv.put("pesjuridicaRazao", vo.getPesjuridicaRazao() );
        cv.put("pesjuridicaCNPJ", vo.getPesjuridicaCNPJ() );
        cv.put("pesjuridicaIE", vo.getPesjuridicaIE() );
        cv.put("pesjuridicaIM", vo.getPesjuridicaIM() );

        // For a code already stored, say 12, the result is whatever update returns for 12, and no
        // second row with that code is added.
        if (isPesJuridica(vo.getPesCodigo(),db )) {
            ret = update(vo, db); //altera o registro já existente
        }
        else
        {
            // The new row id is returned, or -1 on error, so success means a positive id.
            if (db.insert(table_name, null, cv) > 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    } //fim insert()

    public boolean update(PesJuridicaVO vo, SQLiteDatabase db){
        ContentValues cv = new ContentValues();
        cv.put("pesjuridicaFantasia", vo.getPesjuridicaFantasia() );
        cv.put("pesjuridicaRazao", vo.getPesjuridicaRazao() );
        cv.put("pesjuridicaCNPJ", vo.getPesjuridicaCNPJ() );
        cv.put("pesjuridicaIE", vo.getPesjuridicaIE() );
        cv.put("pesjuridicaIM", vo.getPesjuridicaIM() );
        // The code is bound as the where argument only and left out of the values, so update keeps
        // the row's pesCodigo unchanged.
        String args[] = new String[] { Integer.valueOf(vo.getPesCodigo()).toString() };

        // A code with no row gives false; nothing is inserted in that case.
        if ( db.update(table_name, cv, "pesCodigo = ?", args) > 0 ){
            return true;
        } else {
            return false;
        }
    } //fim update

    public boolean isPesJuridica(Integer codigo, SQLiteDatabase db){
        boolean ret = false;
        String args[] = new String[] { codigo.toString() };
        Cursor cur = null;
        try {
            cur = db.query(table_name, colunas, "pesCodigo = ?", args, null, null, null);
            // Existence is decided by the row count alone. An exception from the query is
            // swallowed and leaves the answer false, indistinguishable from a missing row.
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


    public List<PesJuridicaVO> lista(SQLiteDatabase db) {
        String sql =
                " SELECT " +
                        "_id, " +
                        "pesCodigo, " +
                        "pesjuridicaFantasia, " +
                        "pesjuridicaRazao, " +
                        "pesjuridicaCNPJ, " +
                        "pesjuridicaIE, " +
                        "pesjuridicaIM " +
                        " FROM pesjuridica ORDER BY pesCodigo ASC";
        List<PesJuridicaVO> lista = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = db.rawQuery(sql, null);
            // Errors while reading are swallowed, so the list returned may be partial or empty
            // without any sign of failure.
            while(cur.moveToNext()) {
                PesJuridicaVO vo = new PesJuridicaVO();
                vo.set_id( cur.getInt(cur.getColumnIndex("_id")) );
                vo.setPesCodigo( cur.getInt(cur.getColumnIndex("pesCodigo")) );
                vo.setPesjuridicaFantasia( cur.getString(cur.getColumnIndex("pesjuridicaFantasia")) );
                vo.setPesjuridicaRazao( cur.getString(cur.getColumnIndex("pesjuridicaRazao")) );
                vo.setPesjuridicaCNPJ( cur.getString(cur.getColumnIndex("pesjuridicaCNPJ")) );
                vo.setPesjuridicaIE( cur.getString(cur.getColumnIndex("pesjuridicaIE")) );
                vo.setPesjuridicaIM( cur.getString(cur.getColumnIndex("pesjuridicaIM")) );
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
     * Not closed here; whoever calls this owns the Cursor and must close it.
     */
    public Cursor cursor(Integer codigo, SQLiteDatabase db){
        String args[] = new String[] { codigo.toString() };
        return db.query(table_name, colunas, "pesCodigo = ?", args, null, null, null);
    }

}
