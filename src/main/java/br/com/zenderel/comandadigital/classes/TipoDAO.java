package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the "tipo" table, which maps each description to a numeric code. Methods use the
 * caller's open database.
 */
public class TipoDAO {

	private Context ctx;
	private String table_name = "tipo";
	/**
	 * The second entry holds two names; the query builder joins entries with commas, so three
	 * columns are still selected.
	 */
	private String[] colunas = new String[] { "_id",
			"tipoCodigo, tipoDescricao" };

	public TipoDAO(Context context) {
		ctx = context;
	}

	/**
	 * Inseri o TIPO
	 * 
	 * @param vo
	 * @param read
	 * @return boolean
	 */
	public boolean insert(TipoVO vo, SQLiteDatabase read) {
		ContentValues values = new ContentValues();
		values.put("tipoCodigo", vo.getTipoCodigo());
		values.put("tipoDescricao", vo.getTipoDescricao());

		// A code of 0 always takes the insert path, even if a row with code 0 exists.
		if (this.isTipo(vo.getTipoCodigo(), read) && vo.getTipoCodigo() != 0) {
			return update(vo, read);
		} else {
			return read.insert(table_name, null, values) > 0;
		}
	}

	/**
	 * Faz update do TIPO
	 * 
	 * @param vo
	 * @param read
	 * @return boolean
	 */
	public boolean update(TipoVO vo, SQLiteDatabase read) {
		ContentValues values = new ContentValues();
		// Only the description can change; the code is the lookup key.
		values.put("tipoDescricao", vo.getTipoDescricao());
		String where = "tipoCodigo = ?";

		String[] whereArgs = { Integer.valueOf(vo.getTipoCodigo()).toString() };

		return read.update(table_name, values, where, whereArgs) > 0;
	}

	/**
	 * Verifica se o TIPO existe no Banco de Dados.
	 * 
	 * @param codigo
	 * @param read
	 * 
	 * @return boolean
	 */
	public boolean isTipo(Integer codigo, SQLiteDatabase read) {
		Cursor cursor = null;
		String where = "tipoCodigo = ?";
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
	 * Seta os TIPOS na tabela TIPO.
	 * 
	 * @param read
	 */
	public void setTipos(SQLiteDatabase read) {
		// Each call finds the description or inserts it, so repeated runs add no duplicates. On an
		// empty table codes follow this order, URIWS getting 1, so reordering changes the codes.
		getTipo("URIWS", read);
		getTipo("ATUALIZA_COMANDA", read);
		getTipo("PAGAMENTO_PARCIAL", read);
		getTipo("ATUALIZA_MESAS", read);
		getTipo("COMANDAITEM_CANCELADO", read);
		getTipo("PEDIDO_CONTA", read);
		getTipo("PRODUTOS", read);
		getTipo("COMMIT", read);
		getTipo("ITEM_CANCELADO", read);
		getTipo("EMPRESA", read);
		getTipo("ALERTAMINUTOS", read);
		getTipo("PEDIDO", read);
	}
	/**
	 * Recupera os TIPOS do Banco de Dados .
	 * 
	 * @param read
	 * @return List<TipoVO>
	 */
	public List<TipoVO> lista(SQLiteDatabase read) {
		List<TipoVO> listaTipo = new ArrayList<TipoVO>();
		Cursor cursor = null;
		try {
			cursor = read.rawQuery(" SELECT _id, tipoCodigo, tipoDescricao"
					+ "  FROM tipo ORDER BY tipoCodigo ASC", null);
			while (cursor.moveToNext()) {
				if ((cursor != null) && (cursor.getCount() >0)) {
				TipoVO vo = new TipoVO();
				vo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
				vo.setTipoCodigo(cursor.getInt(cursor
						.getColumnIndex("tipoCodigo")));
				vo.setTipoDescricao(cursor.getString(cursor
						.getColumnIndex("tipoDescricao")));
				listaTipo.add(vo);
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return listaTipo;
	}

	
	/**
	 * verifica se a tipo existe no banco de dados e retorna o codigo;
	 * se nao existir, insere o tipo e consulta novamente.
	 * 
	 * @param descricao
	 * @param read
	 * @return codigo
	 */

	public static Integer isTipoCodigo(String descricao, SQLiteDatabase read) {
		Cursor cursor = null;
		Integer codigo = 0;
		if (!"".equals(descricao)) {
			do {
				try {
					cursor = read
							.rawQuery(
									" SELECT rowid, tipoCodigo, tipoDescricao"
									+ "  FROM tipo "
									+ "  WHERE tipoDescricao = ?"
									+ "  ORDER BY tipoCodigo DESC",
									new String[] { descricao });
					while (cursor.moveToNext()) {
						if ((cursor != null) && (cursor.getCount() >0)) {
							codigo = cursor.getInt(cursor.getColumnIndex("rowid"));
						}
					}
				} catch (Exception e1) {
					try {
						throw new IOException("Erro: " + e1.getMessage());
					} catch (IOException e) {
						e.printStackTrace();
					}
				} finally {
					if (cursor != null)
						cursor.close();
					// Runs after the cursor is closed. A missing description is inserted here, and
					// the loop queries again to read back the new row's rowid.
					if (codigo == 0) {
						// New code is the current maximum plus one.
						Integer next = isTipoNext(read);
						ContentValues values = new ContentValues();
						values.put("tipoCodigo", next);
						values.put("tipoDescricao", descricao);
						long result = read.insert("tipo", null, values);
						if (result == 0) {
							codigo = 0;
						}
					}
				}
			} while (codigo == 0);
		}
		return codigo;

	}

	/**
	 * verifica se a tipo existe no banco de dados e retorna o proximo Id
	 * utilizado.
	 * 
	 * @param read
	 * @return codigo
	 */

	public static Integer isTipoNext(SQLiteDatabase read) {
		Cursor cursor = null;
		Integer codigo = 0;
		try {
			cursor = read.rawQuery(" SELECT MAX(tipoCodigo) AS tipoCodigo "
					+ " FROM tipo " + " ", null);
			while (cursor.moveToNext()) {
				if ((cursor != null) && (cursor.getCount() >0)) {
					codigo = cursor.getInt(cursor.getColumnIndex("tipoCodigo"));
				}		
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// Empty table or query error yields 1; with codes 1..12 present the next is 13.
		return codigo + 1;

	}
	/**
	 * 
	 * Localiza o tipo no banco de dados.
	 * 
	 * @param codigo
	 * @param read
	 * @return Cursor
	 */
	public Cursor cursor(Integer codigo, SQLiteDatabase read) {

		String where = "tipoCodigo = ?";
		String[] whereArgs = { codigo.toString() };

		Cursor cursor = read.query(table_name, colunas, where, whereArgs, null,
				null, null);

		return cursor;
	}

	/**
	 * 
	 * Retorna o codigo do tipo pela descricao.
	 * 
	 * @param descricao
	 * @param read
	 * @return codigo
	 */
	public Integer getTipo(String descricao,SQLiteDatabase read) {
		Integer codigo = isTipoCodigo(descricao, read);
		return codigo;
	}
}
