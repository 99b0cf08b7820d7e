/*
 * Reads and writes the barras table keyed by barrasCodigo. Every method works on the
 * SQLiteDatabase the caller passes, so the caller controls which connection is used and that it is
 * open. insert upserts by code and lista returns all rows ascending by code. isBarrasNext and
 * isBarrasExiste derive codes from the highest matching row, and LimpaTabela empties the table.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BarrasDAO {
    private String table_name = "barras";
	@SuppressWarnings("unused")
	private Context ctx;
    private String[] colunas =  { "_id", "barrasCodigo", "barrasProduto", "barrasSequencia", "barrasEmpresa", "barrasNumero"};

	public BarrasDAO(Context ctx) { this.ctx = ctx; }
	
	/**
	 * Upsert keyed by barrasCodigo: when isBarras finds no row, all five fields are inserted, and
	 * otherwise update overwrites product, sequence, company and number.
	 */
	public boolean insert(BarrasVO barras, SQLiteDatabase db) {
		ContentValues cv = new ContentValues();

        cv.put("barrasCodigo", barras.getBarrasCodigo());
        cv.put("barrasProduto", barras.getBarrasProduto());
        cv.put("barrasSequencia", barras.getBarrasSequencia());
        cv.put("barrasEmpresa", barras.getBarrasEmpresa());
        cv.put("barrasNumero", barras.getBarrasNumero());
		if ( ! isBarras(barras.getBarrasCodigo(), db)) {
			return db.insert(table_name, null, cv) > 0;
		}
        else {
            return this.update(barras, db);
        }
	}

    public boolean update(BarrasVO barrasBean, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("barrasProduto", barrasBean.getBarrasProduto());
        cv.put("barrasSequencia", barrasBean.getBarrasSequencia());
        cv.put("barrasEmpresa", barrasBean.getBarrasEmpresa());
        cv.put("barrasNumero", barrasBean.getBarrasNumero());

        // Boxing the int only to call toString for the single selection argument.
        final String[] whereArgs = { ((Integer) barrasBean.getBarrasCodigo()).toString() };

        return (db.update(table_name, cv, "barrasCodigo = ?", whereArgs) > 0);
    }

	/**
	 * A query error, including one from a null db, is caught and reported as false. The finally
	 * closes the cursor even after the early return.
	 */
	public boolean isBarras(Integer barrasCodigo, SQLiteDatabase db) {
	
		Cursor cursor = null;
		final String[] whereArgs = { barrasCodigo.toString() };
		try {
			cursor = db.query(table_name, colunas, "barrasCodigo = ?", whereArgs, null, null, null);
			if(cursor != null && cursor.getCount() > 0) { return true; }
		} catch(Exception ignored1) {} finally {
			if(cursor != null) { cursor.close(); }
		}
		return false;
	}
	
	public List<BarrasVO> lista(SQLiteDatabase db) {
		Cursor cursor = null;

		List<BarrasVO> list = new ArrayList<>();
		try {
			String sql = " SELECT _id, barrasCodigo, barrasProduto, barrasSequencia, barrasEmpresa, barrasNumero "
					+ " FROM barras"
					+ " ORDER BY barrasCodigo ASC";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {	
				BarrasVO barrasBean = new BarrasVO();
				barrasBean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
				barrasBean.setBarrasCodigo(cursor.getInt(cursor.getColumnIndex("barrasCodigo")));
                barrasBean.setBarrasProduto(cursor.getString(cursor.getColumnIndex("barrasProduto")));
                barrasBean.setBarrasSequencia(cursor.getInt(cursor.getColumnIndex("barrasSequencia")));
                barrasBean.setBarrasEmpresa(cursor.getInt(cursor.getColumnIndex("barrasEmpresa")));
                barrasBean.setBarrasNumero(cursor.getString(cursor.getColumnIndex("barrasNumero")));
				list.add(barrasBean);
			}
		} catch(Exception ignored1) {} finally {
			if(cursor != null) { cursor.close(); }
		}
		return list;
	}
	
	/**
	 * Highest barrasCodigo plus one; an empty table or a failed query gives 1.
	 */
	public static Integer isBarrasNext(SQLiteDatabase db) {
		Cursor cursor = null;
		Integer barrasCodigo = 0;
		try {

			cursor = db.rawQuery(" SELECT _id, barrasCodigo, barrasProduto, barrasSequencia, barrasEmpresa, barrasNumero"
					+ " FROM barras"
					+ " ORDER BY barrasCodigo DESC LIMIT 1", null);
			
			while (cursor.moveToNext()) {
				
				barrasCodigo = cursor.getInt(cursor.getColumnIndex("barrasCodigo"));
			}
		} catch(Exception ignored1) {} finally {
			if(cursor != null) { cursor.close(); }
		}
		++barrasCodigo;
		return barrasCodigo;
	}

    /**
     * Takes the row with the highest code for this product, sequence and company and returns its
     * code plus one. A match with code 5 yields 6, and no match or a query error yields 1.
     */
    public static Integer isBarrasExiste(String barrasProduto, int barrasSequencia, int barrasEmpresa, SQLiteDatabase db) {
        Cursor cursor = null;
        Integer barrasCodigo = 0;
        try {

            cursor = db.rawQuery(" SELECT _id, barrasCodigo, barrasProduto, barrasSequencia, barrasEmpresa, barrasNumero"
                    + " FROM barras"
                    + " WHERE barrasProduto = ?"
                    + " AND barrasSequencia = '" + barrasSequencia + "'"
                    + " AND barrasEmpresa = '" + barrasEmpresa + "'"
                    + " ORDER BY barrasCodigo DESC LIMIT 1", new String[] { barrasProduto });

            while (cursor.moveToNext()) {

                barrasCodigo = cursor.getInt(cursor.getColumnIndex("barrasCodigo"));
            }
        } catch(Exception ignored1) {} finally {
            if(cursor != null) { cursor.close(); }
        }
        ++barrasCodigo;
        return barrasCodigo;
    }


	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor cursor(Integer barrasCodigo, SQLiteDatabase db) {
		final String[] whereArgs = { barrasCodigo.toString() };
		return db.query(table_name, colunas, "barrasCodigo = ?", whereArgs, null, null, null);
	}

    /**
     * An empty where clause deletes every row; the result is false when nothing was deleted.
     */
    public Boolean LimpaTabela(SQLiteDatabase db){
        return ( db.delete(table_name,"",null)>0 );
    }

}
