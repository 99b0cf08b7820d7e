/*
 * Maintains the unidades table keyed by unidadesCodigo. insert upserts by checking isUnidades
 * first and falling back to update, while lista and cursor read rows back. isUnidadesNext and
 * isUnidadesExiste find codes by highest value or by description. Every method uses the
 * SQLiteDatabase passed in, and none of them reads the stored Context.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UnidadesDAO {

	private Context ctx;
	private String table_name = "unidades";
	private String colunas[] = {"_id", "unidadesCodigo","unidadesDescricao","unidadesStatus"};

	public UnidadesDAO(Context ctx) {
		this.ctx = ctx;
	}


	public boolean insert(UnidadesVO obj, SQLiteDatabase db) {
		ContentValues args = new ContentValues();
		args.put("unidadesCodigo", obj.getUnidadesCodigo());
		args.put("unidadesDescricao", obj.getUnidadesDescricao());
		args.put("unidadesStatus", obj.getUnidadesStatus());
		// An existing codigo is updated rather than duplicated; update keeps the codigo and
		// rewrites only descricao and status.
		if (!isUnidades(obj.getUnidadesCodigo(),db)) {
			return db.insert(table_name, null, args) > 0;
		} else {
			return update(obj,db);
		}
	}

	public boolean update(UnidadesVO obj, SQLiteDatabase db) {
		ContentValues args = new ContentValues();
		args.put("unidadesDescricao", obj.getUnidadesDescricao());
		args.put("unidadesStatus", obj.getUnidadesStatus());
		String selection = "unidadesCodigo = ?";
		String []selectionArgs = {Integer.valueOf(obj.getUnidadesCodigo()).toString() };
		return db.update(table_name, args, selection, selectionArgs) > 0;
	}

	/**
	 * codigo.toString() runs before the try, so a null codigo throws, while a failing query only
	 * counts as not found.
	 */
	public boolean isUnidades(Integer codigo, SQLiteDatabase db) {

		String[] whereArgs = { codigo.toString() };
		String where = "unidadesCodigo = ?";

		Cursor cursor = null;
		boolean retorno = false;
		try {
			cursor = db.query(table_name, colunas, where, whereArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}

		} catch (Exception e) {
			// query failure is treated as "not found"
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return retorno;
	}

	public List<UnidadesVO> lista(SQLiteDatabase db) {

		UnidadesVO objUnidadesVO;
		List<UnidadesVO> objLista = new ArrayList<UnidadesVO>();
		Cursor cursor = null;
		try {
			String sql = " SELECT _id, unidadesCodigo, unidadesDescricao, unidadesStatus  FROM unidades ORDER BY unidadesCodigo ASC";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				objUnidadesVO = new UnidadesVO();
				objUnidadesVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
				objUnidadesVO.setUnidadesCodigo(cursor.getInt(cursor.getColumnIndex("unidadesCodigo")));
				objUnidadesVO.setUnidadesDescricao(cursor.getString(cursor.getColumnIndex("unidadesDescricao")));
				objUnidadesVO.setUnidadesStatus(cursor.getInt(cursor.getColumnIndex("unidadesStatus")));
				objLista.add(objUnidadesVO);
			}

		} catch (Exception e) {
			// query failure returns what was read so far
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return objLista;
	}


	/**
	 * Highest unidadesCodigo plus one: an empty table or a failed query gives 1, and codes 2 and 5
	 * give 6.
	 */
	public static Integer isUnidadesNext(SQLiteDatabase db) {
		Cursor cursor = null;
		int retorno = 0;
		try {
			String sql = " SELECT _id, unidadesCodigo, unidadesDescricao, unidadesStatus  FROM unidades ORDER BY unidadesCodigo DESC LIMIT 1";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				retorno = cursor.getInt(cursor.getColumnIndex("unidadesCodigo"));
			}

		} catch (Exception e) {
			// query failure falls back to the default value
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return retorno+1;
	}

	/**
	 * Returns the highest unidadesCodigo whose description equals descricao exactly, or 0 if none.
	 * descricao is bound as a query argument, so quotes in it need no escaping.
	 */
	public static Integer isUnidadesExiste(String descricao, SQLiteDatabase db) {
		Cursor cursor = null;
		int retorno = 0;
		try {
			String sql = " SELECT _id, unidadesCodigo, unidadesDescricao, unidadesStatus " +
					" FROM unidades " +
					" WHERE unidadesDescricao = ? " +
					" ORDER BY unidadesCodigo DESC LIMIT 1";
			cursor = db.rawQuery(sql, new String[]{ descricao });
			while (cursor.moveToNext()) {
				retorno = cursor.getInt(cursor.getColumnIndex("unidadesCodigo"));
			}

		} catch (Exception e) {
			// query failure falls back to the default value
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return retorno;
	}

	/**
	 * The caller must close the returned cursor; query errors are not caught here.
	 */
	public Cursor cursor(Integer codigo, SQLiteDatabase db) {
		String[] whereArgs = { codigo.toString() };
		String where = "unidadesCodigo = ?";
		return db.query(table_name, colunas, where, whereArgs, null, null, null);
	}

	/**
	 * The empty selection makes delete remove every row; returns false if the table was already
	 * empty.
	 */
	public Boolean LimpaTabela(SQLiteDatabase db) {
		String selection="";
		return db.delete(table_name, selection, null) > 0;
	}
}
