/*
 * Reads and writes the local bairro table keyed by bairroCodigo. insert upserts by that code
 * through isBairro and update, lista returns all rows in ascending code order, isBairroNext
 * proposes the next code and isBairroExiste finds a code by name. Each method opens the shared
 * DatabaseManager connection and does not use its SQLiteDatabase argument. Reads other than cursor
 * catch errors and return defaults.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BairroDAO {
	
	private String table_name = "bairro";
	private String[] colunas =  { "_id", "bairroCodigo", "bairroNome", "bairroCidade", "bairroStatus" };
	
	@SuppressWarnings("unused")
	private Context ctx;
	
	public BairroDAO(Context ctx) { this.ctx = ctx; }
	
	/**
	 * Upsert: when no row has this bairroCodigo, all four fields are inserted, and otherwise
	 * update overwrites name, city and status. The result is true when a row was inserted or
	 * changed.
	 */
	public boolean insert(BairroVO bairro, SQLiteDatabase ignored) {
		ContentValues cv = new ContentValues();

		cv.put("bairroCodigo", bairro.getBairroCodigo());
		cv.put("bairroNome", bairro.getBairroNome());
        cv.put("bairroCidade", bairro.getBairroCidade());
        cv.put("bairroStatus", bairro.getBairroStatus());

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        if ( ! isBairro(bairro.getBairroCodigo(), db)) {
            return db.insert(table_name, null, cv) > 0;
        }
        else {
            return this.update(bairro, db);
        }
	}
	
	public boolean update(BairroVO bairro, SQLiteDatabase ignored) {
		ContentValues cv = new ContentValues();
		cv.put("bairroNome", bairro.getBairroNome());
        cv.put("bairroCidade", bairro.getBairroCidade());
        cv.put("bairroStatus", bairro.getBairroStatus());
		
		// The int code is boxed only to call toString for the selection argument.
		final String[] whereArgs = { ((Integer) bairro.getBairroCodigo()).toString() };

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        return (db.update(table_name, cv, "bairroCodigo = ?", whereArgs) > 0);
	}
	
	/**
	 * A null bairroCodigo throws before the try. A query error counts as false, and the finally
	 * closes the cursor on every path, including the early return.
	 */
	public boolean isBairro(Integer bairroCodigo, SQLiteDatabase ignored) {
		Cursor cursor = null;
		final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		final String[] whereArgs = { bairroCodigo.toString() };
		try {
			cursor = db.query(table_name, colunas, "bairroCodigo = ?", whereArgs, null, null, null);
			if(cursor != null && cursor.getCount() > 0) { return true; }
		} catch(Exception ignored1) {} finally {
			if(cursor != null) { cursor.close(); }
		}
		return false;
	}

	
	public List<BairroVO> lista(SQLiteDatabase ignored) {
		Cursor cursor = null;
		
		final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		List<BairroVO> list = new ArrayList<>();
		try {
            String sql = " SELECT _id, bairroCodigo, bairroNome, bairroCidade, bairroStatus "
                    + " FROM bairro"
                    + " ORDER BY bairroCodigo ASC";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {	
				BairroVO bairroBean = new BairroVO();
				bairroBean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
				bairroBean.setBairroCodigo(cursor.getInt(cursor.getColumnIndex("bairroCodigo")));
				bairroBean.setBairroNome(cursor.getString(cursor.getColumnIndex("bairroNome")));
                bairroBean.setBairroCidade(cursor.getInt(cursor.getColumnIndex("bairroCidade")));
                bairroBean.setBairroStatus(cursor.getInt(cursor.getColumnIndex("bairroStatus")));
				list.add(bairroBean);
			}
		} catch(Exception ignored1) {} finally {
			if(cursor != null) { cursor.close(); }
		}
		return list;
	}
	
	/**
	 * Returns the highest bairroCodigo plus one: with codes 3, 7 and 5 stored it yields 8. With an
	 * empty table or a query error, the counter stays 0 and the method yields 1.
	 */
	public static Integer isBairroNext(SQLiteDatabase ignored) {
		Cursor cursor = null;
		Integer bairroCodigo = 0;
		final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {

			cursor = db.rawQuery(" SELECT _id, bairroCodigo "
					+ " FROM bairro"
					+ " ORDER BY bairroCodigo DESC LIMIT 1", null);
			
			while (cursor.moveToNext()) {
				
				bairroCodigo = cursor.getInt(cursor.getColumnIndex("bairroCodigo"));
			}
		} catch(Exception ignored1) {} finally {
			if(cursor != null) { cursor.close(); }
		}
		++bairroCodigo;
		return bairroCodigo;
	}

    /**
     * Returns the highest code among rows whose name equals bairroNome exactly. It returns 0 when
     * nothing matches or the query fails, so 0 means not found.
     */
    public static Integer isBairroExiste(String bairroNome, SQLiteDatabase ignored) {
        Cursor cursor = null;
        Integer bairroCodigo = 0;
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {

            cursor = db.rawQuery(" SELECT _id, bairroCodigo "
                    + " FROM bairro "
                    + " WHERE bairroNome = ? "
                    + " ORDER BY bairroCodigo DESC LIMIT 1", new String[] { bairroNome });

            while (cursor.moveToNext()) {

                bairroCodigo = cursor.getInt(cursor.getColumnIndex("bairroCodigo"));
            }
        } catch(Exception ignored1) {} finally {
            if(cursor != null) { cursor.close(); }
        }
        return bairroCodigo;
    }

	/**
	 * Returns the open cursor without reading it; the caller owns it and must close it.
	 */
	public Cursor cursor(Integer bairroCodigo, SQLiteDatabase ignored) {
		final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		final String[] whereArgs = { bairroCodigo.toString() };
		return db.query(table_name, colunas, "bairroCodigo = ?", whereArgs, null, null, null);
	}

}
