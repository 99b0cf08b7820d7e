/*
 * Keeps the local SQLite transmissao table, a queue in which each row ties an item and a tipo to a
 * status code that StatusDAO looks up by description, such as AGUARDANDO, EDITANDO or ENVIADO.
 * insert upserts rows, and TransmitirWS hands out the oldest pending row of a tipo. Transmitidos
 * and Transmitidos_Cancelado take the codes of sent rows, set them to ENVIADO and carry the result
 * into the pedido and comanda tables. Every method works on the SQLiteDatabase the caller passes
 * in, and the Context is used only to build PedidoDAO, Session and further TransmissaoDAO
 * instances.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TransmissaoDAO {

	private Context ctx;
	private String table_name = "transmissao";
	private String colunas[] = {"_id", "transmissaoCodigo","transmissaoData","transmissaoItem","transmissaoPessoa","transmissaoTipo","transmissaoStatus"};

	public TransmissaoDAO(Context ctx) {
		this.ctx = ctx;
	}


	/**
	 * Upsert. If a row already has the same item, tipo and status, this goes to update(), which
	 * matches on the same item, tipo and status. Returns true only if a row was written.
	 */
	public boolean insert(TransmissaoVO obj, SQLiteDatabase db) {
		ContentValues args = new ContentValues();
		args.put("transmissaoCodigo", obj.getTransmissaoCodigo());
		args.put("transmissaoData", obj.getTransmissaoData());
		args.put("transmissaoItem", obj.getTransmissaoItem());
		args.put("transmissaoPessoa", obj.getTransmissaoPessoa());
		args.put("transmissaoTipo", obj.getTransmissaoTipo());
		args.put("transmissaoStatus", obj.getTransmissaoStatus());

		// The lookup matches item, tipo and status together, so the same item with another status
		// or tipo gets a new row instead of overwriting the old one.
		if (!isTransmissao(obj.getTransmissaoItem(), obj.getTransmissaoTipo(), obj.getTransmissaoStatus(),db)) {
			return db.insert(table_name, null, args) > 0;
		} else {
			return update(obj,db);
		}
	}

	/**
	 * Changes only data, pessoa and status. Item, tipo and status identify the row; codigo, item
	 * and tipo are never rewritten.
	 */
	public boolean update(TransmissaoVO obj, SQLiteDatabase db) {
		ContentValues args = new ContentValues();
		args.put("transmissaoData", obj.getTransmissaoData());
		args.put("transmissaoPessoa", obj.getTransmissaoPessoa());
		args.put("transmissaoStatus", obj.getTransmissaoStatus());

		Integer item = obj.getTransmissaoItem();
		Integer tipo = obj.getTransmissaoTipo();
		Integer status = obj.getTransmissaoStatus();
		String selection = " transmissaoItem = ? AND transmissaoTipo = ? AND transmissaoStatus = ? ";
		String []selectionArgs = {item.toString(), tipo.toString(), status.toString() };
		// Because status is both written and matched, its column keeps the same value, so only
		// data and pessoa really change; returns false when no row matches.
		return db.update(table_name, args, selection, selectionArgs) > 0;

	}

	/**
	 * Deletes every row whose status is the EDITANDO code, whatever its item or tipo; returns true
	 * only if at least one row was removed.
	 */
	public static boolean limpa_Editando(SQLiteDatabase db) {
			String selection = " transmissaoStatus = ? ";
			String []selectionArgs = { StatusDAO.isStatusCodigo("EDITANDO", db).toString()};
			return db.delete("transmissao", selection, selectionArgs) > 0;
	}

	/**
	 * Writes only the status and matches by transmissaoCodigo, so the other fields of obj are not
	 * stored; returns false if no row has that codigo.
	 */
	public boolean setTransmitido(TransmissaoVO obj, SQLiteDatabase db) {
		ContentValues args = new ContentValues();
		args.put("transmissaoStatus", obj.getTransmissaoStatus());
		String selection = " transmissaoCodigo = ? ";
		String []selectionArgs = {Integer.valueOf(obj.getTransmissaoCodigo()).toString() };
		return db.update(table_name, args, selection, selectionArgs) > 0;
	}

	public boolean setTransmitidoLocalizacao(int codigo, SQLiteDatabase db) {
		ContentValues args = new ContentValues();
		args.put("transmissaoStatus", StatusDAO.isStatusCodigo("ENVIADO", db));
		String selection = " transmissaoCodigo = ? ";
		String []selectionArgs = {String.valueOf(codigo) };
		return db.update(table_name, args, selection, selectionArgs) > 0;
	}

	/**
	 * Confirms a batch of sent transmissions: posScript holds transmissao codes joined by "@@@@@",
	 * and each must parse as an integer, so an empty posScript gives one empty token and parseInt
	 * throws. For each code it finds the pedido, marks it sent, sets the row to ENVIADO, may
	 * renumber the item, stores orcamentoCodigo on the comanda, then reads the row back.
	 */
	public boolean Transmitidos(String posScript, int tipo, String itenScript, SQLiteDatabase db){
		boolean status = false;
		String[] array = posScript.split("@@@@@");
		// Read once before the loop, so every comanda updated below gets this same empresa code.
		int empresaCodigo = new Session(ctx).getEmpresa().get("Empresa");
		int indice = 0;
		int sequenciaItens = 0;
		int orcamentoCodigo = 0;
		// itenScript is "sequencia@@@@@@@@@@orcamento". For example "12@@@@@@@@@@345" gives
		// sequenciaItens 12 and orcamentoCodigo 345. The limit -1 keeps a trailing empty string,
		// so "12@@@@@@@@@@" gives sequenciaItens 12 and no orcamento.
		if (!itenScript.equals("")){
			// A non-empty itenScript must contain the separator; otherwise arrayResult has one
			// element and arrayResult[1] throws.
			String[] arrayResult = itenScript.split("@@@@@@@@@@", -1);
			if (!arrayResult[0].equals("")){
				sequenciaItens = Integer.parseInt(arrayResult[0]);
			}
			if (!arrayResult[1].equals("")){
				orcamentoCodigo = Integer.parseInt(arrayResult[1]);
			}
		}
		for (indice = 0; indice < array.length; indice++) {
			int posCodigo = Integer.parseInt(array[indice]);
			// Lookup chain: the transmissao code gives its item, a comanda item code, which gives
			// its pedido; an unknown code yields 0 here, and that 0 is what the next lookup
			// receives.
			int comandaItensCodigo = isTransmissaoItemPorCodigo(posCodigo, db);
			int pedidoCodigo = PedidoItensDAO.isPedidoCodigoPorPedidoComandaItens(comandaItensCodigo, db);

			new PedidoDAO(this.ctx).setPedidoEnviado(pedidoCodigo, db);
			TransmissaoVO objTransmissaoVO = new TransmissaoVO();
			TransmissaoDAO objTransmissaoDAO = new TransmissaoDAO(this.ctx);
			objTransmissaoVO.setTransmissaoCodigo(posCodigo);
			objTransmissaoVO.setTransmissaoTipo(tipo);
			objTransmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("ENVIADO", db));
			objTransmissaoDAO.setTransmitido(objTransmissaoVO, db);

			// Zero means itenScript gave no sequence, so the item's sequence is left unchanged.
			if (sequenciaItens!=0){
				ComandaItensDAO.atualizaSequenciaItem(comandaItensCodigo, sequenciaItens, db);
			}
			int comandaCodigo = ComandaItensDAO.isComandaCodigoPorItem(comandaItensCodigo, db);
			// Runs for every code, even when orcamentoCodigo is still 0 because itenScript was
			// empty or had nothing after the separator.
			ComandaDAO.atualizaComandaOrcamento(comandaCodigo, orcamentoCodigo, empresaCodigo, db);

			// The status is read back rather than taken from setTransmitido's return value. One
			// code reaching ENVIADO makes the whole call return true, so true does not mean every
			// code succeeded.
			int codigoTransmitido = isTransmissaoStatusPorCodigo(posCodigo, db);
			String valorTransmitido = StatusDAO.isStatusDescricao(codigoTransmitido, db);
			if (valorTransmitido.equals("ENVIADO") ){status=true;}
		}
		return status;
	}
	/**
	 * Same posScript format and per-code loop as Transmitidos, but the pedido is marked excluded
	 * and no sequence or orcamento is touched. The row is still set to ENVIADO, and the result is
	 * true if any code reads back as ENVIADO.
	 */
	public boolean Transmitidos_Cancelado(String posScript, int tipo, SQLiteDatabase db){
		boolean status = false;
		String[] array = posScript.split("@@@@@");
		int indice = 0;
		for (indice = 0; indice < array.length; indice++) {
			int posCodigo = Integer.parseInt(array[indice]);
			int comandaItensCodigo = isTransmissaoItemPorCodigo(posCodigo, db);
			int pedidoCodigo = PedidoItensDAO.isPedidoCodigoPorPedidoComandaItens(comandaItensCodigo, db);
			new PedidoDAO(this.ctx).setPedidoExcluido(pedidoCodigo, db);
			TransmissaoVO objTransmissaoVO = new TransmissaoVO();
			TransmissaoDAO objTransmissaoDAO = new TransmissaoDAO(this.ctx);
			objTransmissaoVO.setTransmissaoCodigo(posCodigo);
			objTransmissaoVO.setTransmissaoTipo(tipo);
			objTransmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("ENVIADO", db));
			objTransmissaoDAO.setTransmitido(objTransmissaoVO, db);
			int codigoTransmitido = isTransmissaoStatusPorCodigo(posCodigo, db);
			String valorTransmitido = StatusDAO.isStatusDescricao(codigoTransmitido, db);
			if (valorTransmitido.equals("ENVIADO") ){status=true;}
		}
		return status;
	}

	/**
	 * codigo is compared with transmissaoItem, not transmissaoCodigo. The toString calls run
	 * inside the try, so a null argument counts as not found, just like a failing query.
	 */
	public boolean isTransmissao(Integer codigo, Integer tipo, Integer status, SQLiteDatabase db) {

		Cursor cursor = null;
		boolean retorno = false;
		try {
			String selection = " transmissaoItem = ? AND transmissaoTipo = ? AND transmissaoStatus = ? ";
			String []selectionArgs = {codigo.toString(), tipo.toString(), status.toString() };
			cursor = db.query(table_name, colunas, selection, selectionArgs, null, null, null);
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

	/**
	 * An empty table gives an empty list, never null.
	 */
	public List<TransmissaoVO> lista(SQLiteDatabase db) {

		TransmissaoVO objTransmissaoVO;
		List<TransmissaoVO> objLista = new ArrayList<TransmissaoVO>();
		Cursor cursor = null;
		try {
			String sql = " SELECT _id, transmissaoCodigo, transmissaoData, transmissaoItem, transmissaoPessoa, transmissaoTipo, transmissaoStatus  FROM transmissao ORDER BY transmissaoCodigo ASC";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (cursor != null && cursor.getCount() > 0) {
					objTransmissaoVO = new TransmissaoVO();
					objTransmissaoVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
					objTransmissaoVO.setTransmissaoCodigo(cursor.getInt(cursor.getColumnIndex("transmissaoCodigo")));
					objTransmissaoVO.setTransmissaoData(cursor.getString(cursor.getColumnIndex("transmissaoData")));
					objTransmissaoVO.setTransmissaoItem(cursor.getInt(cursor.getColumnIndex("transmissaoItem")));
					objTransmissaoVO.setTransmissaoPessoa(cursor.getInt(cursor.getColumnIndex("transmissaoPessoa")));
					objTransmissaoVO.setTransmissaoTipo(cursor.getInt(cursor.getColumnIndex("transmissaoTipo")));
					objTransmissaoVO.setTransmissaoStatus(cursor.getInt(cursor.getColumnIndex("transmissaoStatus")));
					objLista.add(objTransmissaoVO);
				}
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
	 * codigo is matched against transmissaoTipo, and the query yields at most one row: the lowest
	 * transmissaoCodigo still AGUARDANDO or EDITANDO. The caller must close the returned cursor; a
	 * failing query returns null.
	 */
	public Cursor TransmitirWS(Integer codigo, SQLiteDatabase db) {

		Cursor cursor = null;
		try {
			String sql = " SELECT _id, transmissaoCodigo, transmissaoData, transmissaoItem, transmissaoPessoa, transmissaoTipo, transmissaoStatus " +
					" FROM transmissao " +
					" WHERE transmissaoTipo = '"+codigo+"' "+
					" AND transmissaoStatus IN( " +StatusDAO.isStatusCodigo("AGUARDANDO", db)+", "+StatusDAO.isStatusCodigo("EDITANDO", db)+" ) "+
					" ORDER BY transmissaoCodigo ASC LIMIT 1 ";
			cursor = db.rawQuery(sql, null);

		} catch (Exception e) {
			// query failure returns a null cursor
		}
		return cursor;
	}

	/**
	 * Highest transmissaoCodigo plus one: an empty table or a failing query gives 1, and codes 3
	 * and 7 give 8.
	 */
	public static int isTransmissaoNext(SQLiteDatabase db) {
		Cursor cursor = null;
		int retorno = 0;
		try {
			String sql = " SELECT _id, transmissaoCodigo  FROM transmissao  ORDER BY transmissaoCodigo DESC LIMIT 1";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (cursor != null && cursor.getCount() > 0) {
					retorno = cursor.getInt(cursor.getColumnIndex("transmissaoCodigo"));
				}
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
	 * Returns the item of the row with this codigo, or 0 when there is none or the query fails.
	 */
	public static int isTransmissaoItemPorCodigo(int codigo, SQLiteDatabase db) {
		Cursor cursor = null;
		int retorno = 0;
		try {
			String sql = " SELECT _id, transmissaoItem, transmissaoCodigo " +
					" FROM transmissao  WHERE transmissaoCodigo = '"+String.valueOf(codigo)+"'  ORDER BY transmissaoCodigo DESC LIMIT 1";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (cursor != null && cursor.getCount() > 0) {
					retorno = cursor.getInt(cursor.getColumnIndex("transmissaoItem"));
				}
			}

		} catch (Exception e) {
			// query failure falls back to the default value
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return retorno;
	}

	public static int isTransmissaoStatusPorCodigo(int codigo, SQLiteDatabase db) {
		Cursor cursor = null;
		int retorno = 0;
		try {
			String sql = " SELECT _id, transmissaoItem, transmissaoCodigo, transmissaoStatus " +
					" FROM transmissao  WHERE transmissaoCodigo = '"+String.valueOf(codigo)+"'  ORDER BY transmissaoCodigo DESC LIMIT 1";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (cursor != null && cursor.getCount() > 0) {
					retorno = cursor.getInt(cursor.getColumnIndex("transmissaoStatus"));
				}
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
	 * Returns the highest transmissaoCodigo for the item, status and tipo, or 0 if none. The
	 * parameter order is item, status, tipo, unlike isTransmissao's item, tipo, status.
	 */
	public static int isTransmissaoCodigoPorItemPorStatus(int codigo, int status, int tipo, SQLiteDatabase db) {
		Cursor cursor = null;
		int retorno = 0;
		try {
			String sql = " SELECT _id, transmissaoCodigo, transmissaoItem, transmissaoStatus " +
					" FROM transmissao  WHERE transmissaoItem = '"+String.valueOf(codigo)+"'  AND transmissaoStatus = '"+String.valueOf(status)+"'"+
					" AND transmissaoTipo = '"+String.valueOf(tipo)+"' ORDER BY transmissaoCodigo DESC LIMIT 1";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (cursor != null && cursor.getCount() > 0) {
					retorno = cursor.getInt(cursor.getColumnIndex("transmissaoCodigo"));
				}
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
	 * Removes rows of that item and tipo whatever their status; toString runs outside any try, so
	 * a null argument throws.
	 */
	public static boolean limpa_transmissaoPorItemPorTipo(Integer item, Integer tipo, SQLiteDatabase db) {
        String selection = " transmissaoItem = ? AND transmissaoTipo = ? ";
        String []selectionArgs = {item.toString(),tipo.toString() };
        return db.delete("transmissao", selection, selectionArgs) > 0;
    }
	/**
	 * With param 0 it removes only COMANDAITENS rows still AGUARDANDO or EDITANDO. Any other value
	 * leaves the selection empty, and delete then removes every row; a null param throws when it
	 * is unboxed for the comparison.
	 */
	public Boolean LimpaTabela(SQLiteDatabase db, Integer param) {
		ContentValues values = new ContentValues();
		String selection = "";
		if (param == 0){
			selection += " transmissaoTipo = "+ TipoDAO.isTipoCodigo("COMANDAITENS", db)+" AND "; 
			selection += " transmissaoStatus IN( " +StatusDAO.isStatusCodigo("AGUARDANDO", db)+", "+StatusDAO.isStatusCodigo("EDITANDO", db)+" ) ";
		}
		return db.delete(table_name, selection, null) > 0;
	}
	/**
	 * The caller must close the returned cursor; unlike the lookups above, a failing query throws
	 * here.
	 */
	public Cursor cursor(Integer codigo, SQLiteDatabase db) {
		String[] whereArgs = { codigo.toString() };
		String where = "transmissaoCodigo = ?";
		return db.query(table_name, colunas, where, whereArgs, null, null, null);
	}


}
