/*
 * Reads and writes rows of the vendedores SQLite table, which links each seller code
 * (vendedorCodigo) to a person id (vendedorPessoa) and a status. Every method takes its
 * SQLiteDatabase from the caller and never opens or closes it, and only cursor() hands back an
 * open Cursor. insert combines isVendedores and update into an upsert keyed on vendedorCodigo. The
 * static lookups return 0 when nothing matches or the query throws, and the name lookup passes the
 * person id it found on to PessoasDAO.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class VendedoresDAO
{

	private String table_name = "vendedores";
	private Context ctx;
	public Session session;
	private String colunas[] = { "_id", "vendedorCodigo, vendedorPessoa, vendedorStatus"};
	
	public VendedoresDAO(Context ctx)
	{
		this.ctx = ctx;
	}

	/**
	 * Works as an upsert keyed on vendedorCodigo: a new code is inserted, and an existing one goes
	 * to update, which rewrites only person and status. Returns true when insert gives a positive
	 * row id (SQLiteDatabase.insert returns -1 on failure) or when update changes a row.
	 */
	public boolean insert(VendedoresVO vo, SQLiteDatabase db)
	{
		ContentValues cvPro = new ContentValues();
		
        cvPro.put("vendedorCodigo", vo.getVendedorCodigo());
        cvPro.put("vendedorPessoa", vo.getVendedorPessoa());
		cvPro.put("vendedorStatus", vo.getVendedorStatus());
		
		if (!isVendedores(vo.getVendedorCodigo(), db))
			return db.insert(table_name, null, cvPro) > 0;
		else
		    return update(vo, db);
	}

	/**
	 * Matches rows by vendedorCodigo and never changes that column. Returns false when no row has
	 * the code: code 12 with no row 12 changes 0 rows and gives false.
	 */
	public boolean update(VendedoresVO vo, SQLiteDatabase db)
	{
		ContentValues cvPro = new ContentValues();
		
		cvPro.put("vendedorPessoa", vo.getVendedorPessoa());
		cvPro.put("vendedorStatus", vo.getVendedorStatus());
		
		String[] valores = new String[] { Integer.valueOf(vo.getVendedorCodigo()).toString() };

		return db.update(table_name, cvPro, "vendedorCodigo = ?", valores) > 0;
	}
	
	/**
	 * True when at least one row has the code. Any query exception gives false, so a failed lookup
	 * sends insert down the fresh-insert path.
	 */
	public boolean isVendedores(Integer CodigoVendedor, SQLiteDatabase db)
	{
		String[] valores = new String[] { CodigoVendedor.toString() };
		boolean retorno = false;

		Cursor c = null;

		try
		{
		    c = db.query(table_name, colunas, "vendedorCodigo = ?", valores, null, null, null);

			if ((c != null) && (c.getCount() > 0))
			{
				retorno = true;
			}
		}
		catch( Exception e)
		{
			if( c!= null)
				c.close();
			return false;
		}
		finally
		{
			if( c!= null)
				c.close();
		}

		return retorno;
	}

	/**
	 * On an exception it returns the sellers read up to that point, so the caller can get a
	 * partial list; rows come in ascending code order.
	 */
	public List<VendedoresVO> lista(SQLiteDatabase db)
	{
		List<VendedoresVO> vendedores = new ArrayList<VendedoresVO>();
		VendedoresVO vo = null;
		Cursor cursor = null;

		try
		{
			cursor = db.rawQuery(" SELECT _id, vendedorCodigo, vendedorPessoa, vendedorStatus "
					         + " FROM " + table_name + " ORDER BY vendedorCodigo ASC",
					null);

			while (cursor.moveToNext())
			{
				vo = new VendedoresVO();
				vo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));

				vo.setVendedorCodigo(cursor.getInt(cursor.getColumnIndex("vendedorCodigo")));
				vo.setVendedorPessoa(cursor.getInt(cursor.getColumnIndex("vendedorPessoa")));
				vo.setVendedorStatus(cursor.getInt(cursor.getColumnIndex("vendedorStatus")));

				vendedores.add(vo);
			}
		}
		catch( Exception e)
		{
			if( cursor!= null)
				cursor.close();
			return vendedores;
		}
		finally
		{
			if( cursor!= null)
				cursor.close();
		}

		return vendedores;
	}

	/**
	 * The caller owns the returned Cursor and must close it. The query is not wrapped in a try, so
	 * its exceptions reach the caller.
	 */
	public Cursor cursor(Integer CodigoVendedor, SQLiteDatabase db )
	{
		String[] valores = new String[] { CodigoVendedor.toString() };
		Cursor cursor = null;

	    cursor = db.query(table_name, colunas, "vendedorCodigo = ?", valores, null, null, null);
	    
		return cursor;
	}
	
	/**
	 * Returns the vendedorPessoa of the last matching row, or 0 when no row matches or the query
	 * throws.
	 */
	public static Integer isVendedorPessoaPorCodigo(int Codigo, SQLiteDatabase db)
	{
		Integer retorno = 0;
		Cursor cursor = null;
		
		try
		{
			cursor = db.rawQuery(" SELECT _id, vendedorCodigo, vendedorPessoa, vendedorStatus "
					 + " FROM " + "vendedores"
	                 + " WHERE vendedorCodigo = '" + String.valueOf(Codigo) + "'"
					 + " ORDER BY vendedorCodigo ASC", null);
			
			while (cursor.moveToNext())
			{
				retorno = cursor.getInt(cursor.getColumnIndex("vendedorPessoa"));
			}
		}
		catch( Exception e)
		{
			if( cursor != null)
				cursor.close();
		    return retorno;
		}
		finally
		{
			if( cursor != null)
				cursor.close();
		}
		
		return retorno;
	}

	/**
	 * Rows come in ascending code order and each one overwrites retorno, so the highest code wins:
	 * person 7 linked to codes 3 and 5 gives 5.
	 */
	public static Integer isVendedorCodigoPorPessoa(int Codigo, SQLiteDatabase db)
	{
		Integer retorno = 0;
		Cursor cursor = null;
		
		try
		{
			cursor = db.rawQuery(" SELECT _id, vendedorCodigo, vendedorPessoa, vendedorStatus "
					 + " FROM " + "vendedores"
	                 + " WHERE vendedorPessoa = '" + String.valueOf(Codigo) + "'"
					 + " ORDER BY vendedorCodigo ASC", null);
			
			while (cursor.moveToNext())
			{
				retorno = cursor.getInt(cursor.getColumnIndex("vendedorCodigo"));
			}
		}
		catch( Exception e)
		{
			if( cursor != null)
				cursor.close();
		    return retorno;
		}
		finally
		{
			if( cursor != null)
				cursor.close();
		}
		
		return retorno;
	}

	/**
	 * Resolves the code to a person id as isVendedorPessoaPorCodigo does, then always asks
	 * PessoasDAO for that person's name. This happens even after an exception, and with person 0
	 * when no row was read.
	 */
	public static String isNomeVendedorCodigoPorCodigo(int Codigo, SQLiteDatabase db)
	{
		Cursor cursor = null;
        int vPessoa = 0;

		try
		{
			cursor = db.rawQuery(" SELECT _id, vendedorCodigo, vendedorPessoa, vendedorStatus "
					 + " FROM " + "vendedores"
	                 + " WHERE vendedorCodigo = '" + String.valueOf(Codigo) + "'"
					 + " ORDER BY vendedorCodigo ASC", null);
			
			while (cursor.moveToNext())
			{
				vPessoa = cursor.getInt(cursor.getColumnIndex("vendedorPessoa"));
			}
		}
		catch( Exception e)
		{
			if( cursor != null)
				cursor.close();
		    return PessoasDAO.isNomePorPessoa(vPessoa, db);
		}
		finally
		{
			if( cursor != null)
				cursor.close();
		}
		
	    return PessoasDAO.isNomePorPessoa(vPessoa, db);
	}

}
