/*
 * Reads and writes price rows in the "precos" table, where precosCodigo is the key that every
 * lookup by code matches on. insert() asks isPrecos() whether the code exists, then either inserts
 * a new row or hands the object to update(), so saving the same code twice overwrites the first
 * row. Static helpers find the latest price for a product, sequence and company, the next free
 * code, and an existing code. The caller supplies an open SQLiteDatabase and keeps ownership of
 * it. Query errors are caught and turned into default results such as false, 0 or an empty list.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PrecosDAO {
    /** Table name */
    private String table_name = "precos";
    /** Table columns */
    private String [] colunas = new String [] {
            "_id",
            "precosCodigo",
            "precosProduto",
            "precosSequencia",
            "precosEmpresa",
            "precosValor",
            "precosData"


    };
    private Context ctx;

    /** Class Constructor */
    public PrecosDAO(Context ctx) {
        this.ctx = ctx;
    }


    /** insert() Method: inserts the price, or updates it when the code already exists */
    public boolean insert(PrecosVO vo, SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put(colunas[1], vo.getPrecosCodigo());
        values.put(colunas[2], vo.getPrecosProduto());
        values.put(colunas[3], vo.getPrecosSequencia());
        values.put(colunas[4], vo.getPrecosEmpresa());
        values.put(colunas[5], vo.getPrecosValor());
        values.put(colunas[6], vo.getPrecosData());

        // db.insert() returns the new row id, or -1 on failure, so the result is true only when a
        // row was stored.
        if (!isPrecos(vo.getPrecosCodigo(), db)) {
            return db.insert(table_name, null, values) > 0;
        } else {
            return update(vo, db);
        }
    }

    /** update() Method */
    public boolean update(PrecosVO vo, SQLiteDatabase db){
        // The code column is left out of the values because it is the key the WHERE clause matches
        // on.
        ContentValues values = new ContentValues();
        values.put(colunas[2], vo.getPrecosProduto());
        values.put(colunas[3], vo.getPrecosSequencia());
        values.put(colunas[4], vo.getPrecosEmpresa());
        values.put(colunas[5], vo.getPrecosValor());
        values.put(colunas[6], vo.getPrecosData());

        String[] parms = { Integer.valueOf(vo.getPrecosCodigo()).toString()  };
        // True when at least one row with that code was changed; a missing code gives false rather
        // than an insert.
        return db.update(table_name, values, colunas[1] + " = ?", parms) > 0;
    }

    /** isPrecos() Method */
    public boolean isPrecos(Integer id, SQLiteDatabase db){
        // A null id throws NullPointerException here, before the try block, so it reaches the
        // caller.
        String[] parms = { id.toString()  };
        Cursor c = null;

        try {
            c = db.query(table_name, colunas, colunas[1] + " = ?", parms, null, null, null);
            // Any matching row counts, so duplicate codes still yield true; a failed query yields
            // false.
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

    /** lista() Method */
    public List<PrecosVO> lista(SQLiteDatabase db){
        // Rows come back in ascending code order; if reading fails midway, the rows read so far
        // are returned.
        List<PrecosVO> lista = new ArrayList<PrecosVO>();
        PrecosVO vo = null;
        Cursor c = null;
        try{

            String sql = " SELECT _id, precosCodigo, precosProduto, precosSequencia, precosEmpresa, precosValor, precosData " +
                    " FROM precos " +
                    " ORDER BY " + colunas[1] + " ASC";

            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                vo = new PrecosVO();
                vo.set_id(c.getInt(c.getColumnIndex("_id")));
                vo.setPrecosCodigo(c.getInt(c.getColumnIndex(colunas[1])));
                vo.setPrecosProduto(c.getString(c.getColumnIndex(colunas[2])));
                vo.setPrecosSequencia(c.getInt(c.getColumnIndex(colunas[3])));
                vo.setPrecosEmpresa(c.getInt(c.getColumnIndex(colunas[4])));
                vo.setPrecosValor(c.getDouble(c.getColumnIndex(colunas[5])));
                vo.setPrecosData(c.getString(c.getColumnIndex(colunas[6])));
                lista.add(vo);
            }

        }catch (Exception ex){

        }finally {if (c != null) c.close();}

        return lista;
    }

    /** isPrecosPorProduto() Method: latest price of the product, or 0 */
    public static Double isPrecosPorProduto(String produto, Integer sequencia, int empresa, SQLiteDatabase db){
        // 0.0 is the result when no price matches or the query fails.
        Double valor = 0.0;
        Cursor c = null;
        try{

            // Descending code with LIMIT 1 picks the matching row with the highest code, so the
            // newest-numbered price wins: with codes 3 and 8 for the same product, sequence and
            // company, the value of row 8 is returned.
            String sql = " SELECT _id, precosCodigo, precosProduto, precosSequencia, precosEmpresa, precosValor, precosData " +
                    " FROM precos " +
                    " WHERE precosProduto = ? " +
                    " AND   precosSequencia = '" + sequencia.toString() + "' " +
                    " AND   precosEmpresa = '" + empresa + "'" +
                    " ORDER BY precosCodigo DESC LIMIT 1";

            String[] parms = { String.valueOf(produto) };
            c = db.rawQuery(sql, parms);
            while (c.moveToNext()) {
                if ((c != null) && (c.getCount() > 0)) {
                    valor = c.getDouble(c.getColumnIndex("precosValor"));
                }
            }
            if (c != null) c.close();

        }catch (Exception ex){

        }finally {if (c != null) c.close();}

        return valor;
    }

    /** isPrecosNext() Method: next free price code */
    public static int isPrecosNext( SQLiteDatabase db){
        int valor = 0;
        Cursor c = null;
        try{

            String sql = " SELECT _id, precosCodigo, precosProduto, precosSequencia, precosEmpresa, precosValor, precosData " +
                    " FROM precos " +
                    " ORDER BY precosCodigo DESC LIMIT 1";

            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                if ((c != null) && (c.getCount() > 0)) {
                    valor = c.getInt(c.getColumnIndex("precosCodigo"));
                }
            }

        }catch (Exception ex){

        }finally {if (c != null) c.close();}

        // The result is the highest existing code plus one: with codes up to 41 it is 42, and an
        // empty table or a failed query gives 1.
        valor++;

        return valor;
    }

    public static int isPrecosExiste(String produto, int sequencia, int empresa, SQLiteDatabase db){
        int valor = 0;
        Cursor c = null;
        try{

            // Rows are read in ascending code order and each one overwrites valor, so the last
            // one, the highest code, is returned: codes 3 and 8 give 8, and no match gives 0.
            String sql = " SELECT _id, precosCodigo, precosProduto, precosSequencia, precosEmpresa, precosValor, precosData " +
                    " FROM precos " +
                    " WHERE precosProduto = ? " +
                    " AND precosSequencia = '" + sequencia + "' " +
                    " AND precosEmpresa = '" + empresa + "' " +
                    " ORDER BY precosCodigo ASC";

            String[] parms = { String.valueOf(produto) };
            c = db.rawQuery(sql, parms);
            while (c.moveToNext()) {
                if ((c != null) && (c.getCount() > 0)) {
                    valor = c.getInt(c.getColumnIndex("precosCodigo"));
                }
            }

            if (c != null) c.close();

        }catch (Exception ex){

        }finally {if (c != null) c.close();}

        return valor;
    }



    /** cursor() Method */
    public Cursor cursor(Integer id, SQLiteDatabase db){

        String[] parms = { id.toString()  };
        // The returned cursor is open; the caller must close it.
        return db.query(table_name, colunas, colunas[1] + " = ?", parms, null, null, null);
    }
}
