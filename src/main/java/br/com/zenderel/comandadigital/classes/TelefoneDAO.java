package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the "telefone" table. Every method works on the database handed in by the caller
 * and never opens or closes it.
 */
public class TelefoneDAO {

	private Context ctx;
	private String table_name = "telefone";
	private String[] colunas = new String[] { "_id", "telefoneCodigo",
			"telefoneNumero", "telefonePessoa", "telefoneTipo",
			"telefoneStatus" };

	public TelefoneDAO(Context context) {
		ctx = context;
	}

	/**
	 * Inseri o telefone
	 * 
	 * @param vo
	 * @param read
	 * @return boolean
	 */
	public boolean insert(TelefoneVO vo, SQLiteDatabase read) {
		ContentValues values = new ContentValues();
		values.put("telefoneCodigo", vo.getTelefoneCodigo());
		values.put("telefoneNumero", vo.getTelefoneNumero());
		values.put("telefonePessoa", vo.getTelefonePessoa());
		values.put("telefoneTipo", vo.getTelefoneTipo());
		values.put("telefoneStatus", vo.getTelefoneStatus());

		// Upsert keyed on telefoneCodigo: an existing code is updated in place rather than added
		// as a second row.
		if (isTelefone(vo.getTelefoneCodigo(), read)) {
			return update(vo, read);
		} else {
			// SQLiteDatabase.insert returns -1 on failure, so only a real new row id counts as
			// success.
			return read.insert(table_name, null, values) > 0;
		}
	}

	/**
	 * Faz update do telefone
	 * 
	 * @param vo
	 * @param read
	 * @return boolean
	 */
	public boolean update(TelefoneVO vo, SQLiteDatabase read) {
		// telefoneCodigo is left out because it is the match key in the where clause.
		ContentValues values = new ContentValues();
		values.put("telefoneNumero", vo.getTelefoneNumero());
		values.put("telefonePessoa", vo.getTelefonePessoa());
		values.put("telefoneTipo", vo.getTelefoneTipo());
		values.put("telefoneStatus", vo.getTelefoneStatus());
		String where = "telefoneCodigo = ?";

		String[] whereArgs = { Integer.valueOf(vo.getTelefoneCodigo())
				.toString() };

		// True only when at least one row with this code was changed.
		return read.update(table_name, values, where, whereArgs) > 0;
	}

	/**
	 * Verifica se o telefone existe no Banco de Dados.
	 * 
	 * @param codigo
	 * @param read
	 * 
	 * @return boolean
	 */
	public boolean isTelefone(Integer codigo, SQLiteDatabase read) {
		Cursor cursor = null;
		String where = "telefoneCodigo = ?";
		// codigo must not be null; toString runs before the try, so a null throws to the caller.
		String[] whereArgs = { codigo.toString() };
		try {
			cursor = read.query(table_name, colunas, where, whereArgs, null,
					null, null);

			if ((cursor != null) && (cursor.getCount() > 0)) {
				return true;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

	/**
	 * Recupera os telefones do Banco de Dados .
	 * 
	 * @param read
	 * @return List<TelefoneVO>
	 */
	public List<TelefoneVO> lista(SQLiteDatabase read) {
		// Never null: on error the caller gets whatever rows were read before it, possibly none.
		List<TelefoneVO> ListTelefone = new ArrayList<TelefoneVO>();
		Cursor cursor = null;
		try {
			cursor = read
					.rawQuery(
							" SELECT _id,telefoneCodigo, telefoneNumero, telefonePessoa, telefoneTipo, telefoneStatus  FROM telefone ORDER BY telefoneCodigo ASC",
							null);
			while (cursor.moveToNext()) {
				TelefoneVO vo = new TelefoneVO();
				vo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
				vo.setTelefoneCodigo(cursor.getInt(cursor
						.getColumnIndex("telefoneCodigo")));
				vo.setTelefoneNumero(cursor.getString(cursor
						.getColumnIndex("telefoneNumero")));
				vo.setTelefonePessoa(cursor.getInt(cursor
						.getColumnIndex("telefonePessoa")));
				vo.setTelefoneTipo(cursor.getInt(cursor
						.getColumnIndex("telefoneTipo")));
				vo.setTelefoneStatus(cursor.getInt(cursor
						.getColumnIndex("telefoneStatus")));
				ListTelefone.add(vo);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return ListTelefone;
	}

	/**
	 * verifica se a telefone existe no banco de dados e retorna o proximo Id
	 * utilizado.
	 * 
	 * @param read
	 * @return codigo
	 */

	public static Integer isTelefoneNext(SQLiteDatabase read) {
		Cursor cursor = null;
		Integer codigo = 0;
		try {
			cursor = read
					.rawQuery(
							" SELECT _id,telefoneCodigo, telefoneNumero, telefonePessoa, telefoneTipo, telefoneStatus  FROM telefone ORDER BY telefoneCodigo DESC LIMIT 1",
							null);
			while (cursor.moveToNext()) {
				codigo = cursor.getInt(cursor.getColumnIndex("telefoneCodigo"));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		codigo++;
		return codigo;

	}

	/**
	 * verifica se a telefone existe no banco de dados e retorna a existencia.
	 * 
	 * @param telefonePessoa
	 * @param ttipo
	 * @param read
	 * @return codigo
	 */

	public static Integer isTelefoneExiste(int telefonePessoa, int ttipo,SQLiteDatabase read) {
		Cursor cursor = null;
		Integer codigo = 0;
		try {
			cursor = read
					.rawQuery(
							" SELECT _id,telefoneCodigo, telefoneNumero, telefonePessoa, telefoneTipo, telefoneStatus  FROM telefone " +
							" WHERE telefonePessoa='"+telefonePessoa+"' AND telefoneTipo='"+ttipo+"' "+
							" ORDER BY telefoneCodigo ASC", null);
			while (cursor.moveToNext()) {
				codigo = cursor.getInt(cursor.getColumnIndex("telefoneCodigo"));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return codigo;

	}
	/**
	 * 
	 * Localiza o telefone no banco de dados.
	 * 
	 * @param codigo
	 * @param read
	 * @return Cursor
	 */
	public Cursor cursor(Integer codigo, SQLiteDatabase read) {

		String where = "telefoneCodigo = ?";
		String[] whereArgs = { codigo.toString() };

		Cursor cursor = read.query(table_name, colunas, where, whereArgs, null,
				null, null);

		return cursor;
	}
	
}
