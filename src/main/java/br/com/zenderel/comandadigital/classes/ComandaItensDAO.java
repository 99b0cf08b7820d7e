/*
 * Stores and reads the items of each comanda in the SQLite table comandaitens, and joins them with
 * the comanda and produtos tables for the lookups the screens need. Every method uses the open
 * SQLiteDatabase the caller passes in, so opening the database, closing it and any transaction
 * stay with the caller. Writes find their row by comandaitensCodigo rather than _id: insert checks
 * isComandaItens first and falls back to update, and the single-column updaters change one field
 * of one item. Most readers catch exceptions and return a default such as 0, an empty string,
 * false or the list built so far, so a failed query looks the same as a missing row. Several
 * queries keep only comandas with status '1' in situations looked up by name through SituacaoDAO,
 * and take only the items of the comanda with the highest comandaCodigo.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ComandaItensDAO {
	
	//nome da table
	private String table_name = "comandaitens";
	
	//colunas da tabela
	private String[] colunas = { 
		"_id",
		"comandaitensCodigo",
		"comandaCodigo",
		"comandaSequenciaItem",
		"comandaProduto",
		"comandaSequencia",
		"comandaEmpresa",
		"comandaQtde",
		"comandaValor",
		"comandaVendedor",
		"comandaObservacao",
	    "comandaStatus",
	    "comandaKey",
		"comandaJustificativa"
	};
	 
	//Context usado ao criar o objeto com new.
    private Context ctx;
    
    /**
     * The stored Context is read only by isAutorizaExclusaoItem, which builds a Session from it
     * and shows a Toast with it. The static methods take their database, and a Context where they
     * need one, as parameters.
     */
    public ComandaItensDAO(Context ctx) {
        this.ctx = ctx;
    }
    
    /**
     * Acts as an upsert keyed on comandaitensCodigo and returns true when a row was added or
     * changed. comandaKey is written only on the insert path, because update leaves that column
     * out. If code 5 already exists, calling insert again with a new key updates the other columns
     * and keeps the key from the first insert.
     */
    public boolean insert(ComandaItensVO comandaItensVO, SQLiteDatabase banco){
        ContentValues values = new ContentValues();
        // comandaitensCodigo is the key that every WHERE clause in this class uses. It is set from
        // the value object and is not generated by the table.
        values.put("comandaitensCodigo", comandaItensVO.getComandaitensCodigo());
        values.put("comandaCodigo", comandaItensVO.getComandaCodigo());
        values.put("comandaSequenciaItem", comandaItensVO.getComandaSequenciaItem());
        values.put("comandaProduto", comandaItensVO.getComandaProduto());
        values.put("comandaSequencia", comandaItensVO.getComandaSequencia());
        values.put("comandaEmpresa", comandaItensVO.getComandaEmpresa());
        values.put("comandaQtde", comandaItensVO.getComandaQtde());
        values.put("comandaValor", comandaItensVO.getComandaValor());
        values.put("comandaVendedor", comandaItensVO.getComandaVendedor());
        values.put("comandaObservacao", comandaItensVO.getComandaObservacao());
        values.put("comandaStatus", comandaItensVO.getComandaStatus());
        values.put("comandaKey", comandaItensVO.getComandakey());
        values.put("comandaJustificativa", comandaItensVO.getComandaJustificativa());

        // banco.insert returns -1 when it fails, so the > 0 test below turns a failed insert into
        // false.
        boolean retorno = false;

        // The existence check is a separate query. If that query throws, isComandaItens returns
        // false, and a plain insert is then attempted.
        if(!isComandaItens(comandaItensVO.getComandaitensCodigo(), banco))
        	retorno = (banco.insert(table_name,null, values) > 0);
        else
        	retorno = update(comandaItensVO, banco);
        
        return retorno;
    }

    /**
     * Rewrites every column except comandaitensCodigo, which selects the row, and comandaKey,
     * which keeps its stored value. Returns false when no row has that code, because update then
     * reports 0 changed rows.
     */
    public boolean update(ComandaItensVO comandaItensVO, SQLiteDatabase banco){
    	ContentValues values = new ContentValues();
    	values.put("comandaCodigo", comandaItensVO.getComandaCodigo());
        values.put("comandaSequenciaItem", comandaItensVO.getComandaSequenciaItem());
        values.put("comandaProduto", comandaItensVO.getComandaProduto());
        values.put("comandaSequencia", comandaItensVO.getComandaSequencia());
        values.put("comandaEmpresa", comandaItensVO.getComandaEmpresa());
        values.put("comandaQtde", comandaItensVO.getComandaQtde());
        values.put("comandaValor", comandaItensVO.getComandaValor());
        values.put("comandaVendedor", comandaItensVO.getComandaVendedor());
        values.put("comandaObservacao", comandaItensVO.getComandaObservacao());
        values.put("comandaJustificativa", comandaItensVO.getComandaJustificativa());
        values.put("comandaStatus", comandaItensVO.getComandaStatus());

        // The code becomes the text bind argument of the WHERE clause, so 42 is bound as "42".
        String[] args = new String[]{ Integer.valueOf(comandaItensVO.getComandaitensCodigo() ).toString() };

        return (banco.update(table_name, values, "comandaitensCodigo = ?", args) > 0);
    }
    
    /**
     * The value written is whatever code StatusDAO returns for the name "CANCELADO", so it depends
     * on the contents of the status table.
     */
    public boolean cancelaItem(Integer _comanditensdCodigo, SQLiteDatabase banco){
    	ContentValues values = new ContentValues();
        values.put("comandaStatus", StatusDAO.isStatusCodigo("CANCELADO", banco));

        String[] args = new String[]{_comanditensdCodigo.toString()};

        return (banco.update(table_name, values, "comandaitensCodigo = ?", args) > 0);
    }

	/**
	 * Writes the literal status 1. The total in isTotalComandaPorComanda and the check in
	 * isComandaItensExistente count only items with comandaStatus '1', so this puts the item back
	 * into both.
	 */
	public boolean NaoCancelaItem(Integer _comanditensdCodigo, SQLiteDatabase banco){
		ContentValues values = new ContentValues();
		values.put("comandaStatus", 1);

		String[] args = new String[]{_comanditensdCodigo.toString()};

		return (banco.update(table_name, values, "comandaitensCodigo = ?", args) > 0);
	}

	/**
	 * Changes only comandaObservacao of the one item. Returns false when no item has that code.
	 */
	public boolean atualizaObservacao(Integer comandaitensdCodigo, String observacao, SQLiteDatabase banco){
    	ContentValues values = new ContentValues();
		values.put("comandaObservacao", observacao);

        String[] args = new String[]{ comandaitensdCodigo.toString() };

        return (banco.update(table_name, values, "comandaitensCodigo = ?", args) > 0);
    }

	/**
	 * Same pattern as atualizaObservacao, for the comandaJustificativa column.
	 */
	public boolean atualizaJustificativa(Integer comandaitensdCodigo, String Justificativa, SQLiteDatabase banco){
		ContentValues values = new ContentValues();
		values.put("comandaJustificativa", Justificativa);

		String[] args = new String[]{ comandaitensdCodigo.toString() };

		return (banco.update(table_name, values, "comandaitensCodigo = ?", args) > 0);
	}

    /**
     * Static, so the table name is written out here rather than read from table_name, and both
     * must change together. The sequence number is stored as its text form.
     */
    public static boolean atualizaSequenciaItem(Integer comandaitensdCodigo, Integer sequenciaItem, SQLiteDatabase banco){
    	ContentValues values = new ContentValues();
		values.put("comandaSequenciaItem", sequenciaItem.toString());
		
        String[] args = new String[]{ comandaitensdCodigo.toString() };

        return (banco.update("comandaitens", values, "comandaitensCodigo = ?", args) > 0);
    }
    
    /**
     * True when at least one row has the given comandaitensCodigo. Both the catch and the finally
     * close the cursor, so it is released on either path, and an error reads as "not found".
     */
    public boolean isComandaItens(Integer comandaItensCodigo, SQLiteDatabase banco){
    	boolean existe = false;
    	
    	String[] args = new String[]{comandaItensCodigo.toString()};
    	Cursor cursor = null;
    	
    	try
    	{
    		cursor = banco.query(table_name, colunas, "comandaitensCodigo = ?", args, null, null, null);
    		
    		if(cursor != null)
    			if(cursor.getCount() > 0)
    				existe = true;
    	}
        catch(Exception e){
        	if(cursor != null)
        	{
        		cursor.close();
        		return false;
        	}
        	else
        		return false;
        }
        finally {
        	if(cursor != null)
        		cursor.close();
        }
        
        return existe;
    }
    
    /**
     * Counts the item rows of a company by reading the full column list and taking
     * cursor.getCount(). Returns 0 both when there are none and when the query fails.
     */
    public Integer isQtdeComandaItensPorEmpresa(Integer empresa, SQLiteDatabase banco){
    	Integer qtd = 0;
    	
    	String[] args = new String[]{empresa.toString()};
    	Cursor cursor = null;
    	
    	try
    	{
    		cursor = banco.query(table_name, colunas, "comandaEmpresa = ?", args, null, null, null);
    		
    		if(cursor != null)
    			qtd = cursor.getCount();
    	}
        catch(Exception e){
        	if(cursor != null)
        	{
        		cursor.close();
        		return 0;
        	}
        	else
        		return 0;
        }
        finally {
        	if(cursor != null)
        		cursor.close();
        }
        
        return qtd;
    }
    
    /**
     * Counts by the internal comandaCodigo, not by the comanda number the customer sees. Same
     * zero-on-error rule as the company count.
     */
    public Integer isQtdeComandaItensPorComanda(Integer comanda, SQLiteDatabase banco){
    	Integer qtd = 0;
    	
    	String[] args = new String[]{comanda.toString()};
    	Cursor cursor = null;
    	
    	try
    	{
    		cursor = banco.query(table_name, colunas, "comandaCodigo = ?", args, null, null, null);
    		
    		if(cursor != null)
    			qtd = cursor.getCount();
    	}
        catch(Exception e){
        	if(cursor != null)
        	{
        		cursor.close();
        		return 0;
        	}
        	else
        		return 0;
        }
        finally {
        	if(cursor != null)
        		cursor.close();
        }
        
        return qtd;
    }
    
    /**
     * Loads every item ordered by comandaitensCodigo. comandaKey is not selected, so the objects
     * built here carry no key. If an exception occurs while rows are being read, the items
     * collected before it are returned.
     */
    public List<ComandaItensVO> lista(SQLiteDatabase banco) {
		List<ComandaItensVO> Lista = new ArrayList<ComandaItensVO>();
		Cursor cursor = null;

		try {
			cursor = banco.rawQuery(
					" SELECT _id, comandaitensCodigo, comandaCodigo, comandaSequenciaItem, comandaProduto, "
							+ "comandaSequencia, comandaEmpresa, comandaQtde, comandaValor, comandaVendedor, "
							+ "comandaObservacao, comandaJustificativa, comandaStatus "
							+ " FROM comandaitens"
							+ " ORDER BY comandaitensCodigo ASC", null);

			// Each getter looks its column up by name with getColumnIndex, so the order of columns
			// in the SELECT does not matter, but every name read must appear in it.
			while (cursor.moveToNext()) {
				ComandaItensVO itensVO = new ComandaItensVO();
				itensVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
				itensVO.setComandaitensCodigo(cursor.getInt(cursor.getColumnIndex("comandaitensCodigo")));
				itensVO.setComandaCodigo(cursor.getInt(cursor.getColumnIndex("comandaCodigo")));
				itensVO.setComandaSequenciaItem(cursor.getInt(cursor.getColumnIndex("comandaSequenciaItem")));
				itensVO.setComandaProduto(cursor.getString(cursor.getColumnIndex("comandaProduto")));
				itensVO.setComandaSequencia(cursor.getInt(cursor.getColumnIndex("comandaSequencia")));
				itensVO.setComandaEmpresa(cursor.getInt(cursor.getColumnIndex("comandaEmpresa")));
				itensVO.setComandaQtde(cursor.getDouble(cursor.getColumnIndex("comandaQtde")));
				itensVO.setComandaValor(cursor.getDouble(cursor.getColumnIndex("comandaValor")));
				itensVO.setComandaVendedor(cursor.getInt(cursor.getColumnIndex("comandaVendedor")));
				itensVO.setComandaObservacao(cursor.getString(cursor.getColumnIndex("comandaObservacao")));
				itensVO.setComandaJustificativa(cursor.getString(cursor.getColumnIndex("comandaJustificativa")));
				itensVO.setComandaStatus(cursor.getInt(cursor.getColumnIndex("comandaStatus")));
				Lista.add(itensVO);
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
				return Lista;
			} else
				return Lista;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return Lista;
	}
    
    /**
     * Finds the comandaCodigo of an open comanda with the given number. Only comandas with
     * orcamento >= 0, status '1' and situation CONSUMINDO, SEM CONSUMO or PEDIU CONTA join.
     * Returns 0 when nothing matches or the query fails.
     */
    public Integer isComandaCodigoPorComandaAtual(String numeroComanda, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
		int comandaCodigo = 0;

		try
		{
			// The three situation codes are looked up by name in SituacaoDAO and placed in the SQL
			// as quoted literals. Only numeroComanda is passed as a bind argument.
			cursor = banco.rawQuery(
					   " SELECT ci._id, ci.comandaitensCodigo, ci.comandaCodigo, ci.comandaSequenciaItem, ci.comandaProduto, "
					        + "ci.comandaSequencia, ci.comandaEmpresa,  ci.comandaQtde, ci.comandaValor, ci.comandaVendedor, "
					        + "ci.comandaObservacao, ci.comandaJustificativa, ci.comandaStatus, "
					        + "c.comandaSituacao, c.comandaOrcamento, c.comandaPediuConta "
					 + " FROM comandaitens ci "
					 + " INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo"
					                     + " AND "
									     + " c.comandaOrcamento >= 0"
									     + " AND "
					                     + " c.comandaNumero = ?"
                                         + " AND "
					                     + " c.comandaStatus = '1'"
					                     + " AND "
					                     + " c.comandaSituacao IN("
					                     + "   '" + SituacaoDAO.isSituacaoCodigo("CONSUMINDO", banco) + "', "
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("SEM CONSUMO", banco) + "', "
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", banco) + "' " 
					                     + ") "
					 + " ORDER BY ci.comandaSequenciaItem ASC ", new String[]{ String.valueOf(numeroComanda) });

			// Declared outside the loop, so once one row sets it to true it stays true for every
			// later row.
			boolean retorno = false;
			while (cursor.moveToNext()) {
				// Verifica se a comanda não pediu a nota
				if (cursor.getInt(cursor.getColumnIndex("comandaSituacao")) == 3
						|| cursor.getString(cursor.getColumnIndex("comandaPediuConta")) == null)
												  retorno = true;
				
				// After the first passing row, every later row overwrites comandaCodigo. Rows are
				// ordered by comandaSequenciaItem only, so the result is the comanda of the last
				// row in sequence order. For example, if the item at sequence 1 belongs to comanda
				// 30 with situation 3, and the item at sequence 2 belongs to comanda 25, the
				// result is 25.
				if(retorno == true)			
				   comandaCodigo = cursor.getInt(cursor.getColumnIndex("comandaCodigo"));
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
				return comandaCodigo;
			} else
				return comandaCodigo;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return comandaCodigo;
    }
    
	/**
	 * Returns the items of the newest open comanda with the given number, under the same join
	 * filters as isComandaCodigoPorComandaAtual. The keep test reads only comanda columns. So rows
	 * joined to the same comanda row either all pass or all fail, and the result holds either all
	 * items of the newest comanda or none of them.
	 */
	public List<ComandaItensVO> consultaComandaItensPorComanda(String numeroComanda, SQLiteDatabase banco) {
		List<ComandaItensVO> Lista = new ArrayList<ComandaItensVO>();
		Cursor cursor = null;
		boolean retorno;
		int incluir;
		Integer _comandaCodigo = 0;

		try 
		{
			cursor = banco.rawQuery(
					   " SELECT ci._id, ci.comandaitensCodigo, ci.comandaCodigo, ci.comandaSequenciaItem, ci.comandaProduto, "
					        + "ci.comandaSequencia, ci.comandaEmpresa,  ci.comandaQtde, ci.comandaValor, ci.comandaVendedor, "
					        + "ci.comandaObservacao, ci.comandaJustificativa, ci.comandaStatus, "
					        + "c.comandaSituacao, c.comandaOrcamento, c.comandaPediuConta "
					 + " FROM comandaitens ci "
					 + " INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo"
					                     + " AND "
					                     + " c.comandaOrcamento >= 0"
									     + " AND "
					                     + " c.comandaNumero = ?"
                                         + " AND "
					                     + " c.comandaStatus = '1'"
					                     + " AND "
					                     + " c.comandaSituacao IN("
					                     + "   '" + SituacaoDAO.isSituacaoCodigo("CONSUMINDO", banco) + "', "
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("SEM CONSUMO", banco) + "', "
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", banco) + "' " 
					                     + ") "
					 + " ORDER BY c.comandaCodigo DESC"
					 + ", c.comandaSituacao ASC"
					 + ", ci.comandaSequenciaItem ASC ", new String[]{ String.valueOf(numeroComanda) });

			
			// _comandaCodigo holds the comandaCodigo of the first row, so a row passes this
			// test when it belongs to the same comanda as the first row, or when it is the
			// first row. Rows are ordered by comandaCodigo DESC, so the first row always comes
			// from the newest matching comanda.
			while (cursor.moveToNext()) {
				// Reset for each row, unlike in isComandaCodigoPorComandaAtual. Each row is judged
				// on its own.
				retorno = false;

				// Verifica se a comanda não pediu a nota
				if (cursor.getInt(cursor.getColumnIndex("comandaSituacao")) == 3)
				{
					// _comandaCodigo is an Integer and getInt returns an int, so == unboxes and
					// compares numbers. If both sides were Integer objects, == would compare
					// references instead.
					if(_comandaCodigo == cursor.getInt(cursor.getColumnIndex("comandaCodigo")) || _comandaCodigo == 0)
						retorno = true;
				}
				else
					if(_comandaCodigo == cursor.getInt(cursor.getColumnIndex("comandaCodigo")) || _comandaCodigo == 0)
                        if(cursor.getString(cursor.getColumnIndex("comandaPediuConta")) == null)
					        retorno = true;

				// incluir only mirrors retorno as 0 or 1. The list is filled from incluir below.
				incluir = 0;
				if (retorno == true) {
					incluir = 1;
				}
				// This is set on the first row only, whether or not that row was kept, so the
				// comparison above always looks at the newest comanda.
				if (_comandaCodigo == 0)
					_comandaCodigo = cursor.getInt(cursor.getColumnIndex("comandaCodigo"));
				
				// Caso o valor de inclusão for 1, insere o item na lista
				if (incluir == 1) {
					ComandaItensVO itensVO = new ComandaItensVO();
					itensVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
					itensVO.setComandaitensCodigo(cursor.getInt(cursor.getColumnIndex("comandaitensCodigo")));
					itensVO.setComandaCodigo(cursor.getInt(cursor.getColumnIndex("comandaCodigo")));
					itensVO.setComandaSequenciaItem(cursor.getInt(cursor.getColumnIndex("comandaSequenciaItem")));
					itensVO.setComandaProduto(cursor.getString(cursor.getColumnIndex("comandaProduto")));
					itensVO.setComandaSequencia(cursor.getInt(cursor.getColumnIndex("comandaSequencia")));
					itensVO.setComandaEmpresa(cursor.getInt(cursor.getColumnIndex("comandaEmpresa")));
					itensVO.setComandaQtde(cursor.getDouble(cursor.getColumnIndex("comandaQtde")));
					itensVO.setComandaValor(cursor.getDouble(cursor.getColumnIndex("comandaValor")));
					itensVO.setComandaVendedor(cursor.getInt(cursor.getColumnIndex("comandaVendedor")));
					itensVO.setComandaObservacao(cursor.getString(cursor.getColumnIndex("comandaObservacao")));
					itensVO.setComandaJustificativa(cursor.getString(cursor.getColumnIndex("comandaJustificativa")));
					itensVO.setComandaStatus(cursor.getInt(cursor.getColumnIndex("comandaStatus")));
			         Lista.add(itensVO);
				}
			}
					
		   // If an exception occurs, the empty catch below returns the items collected so far. The
		   // list is empty if the query itself failed.
		   cursor.close();
		}
		catch (Exception e) {
		}

		return Lista;
	}
	
	/**
	 * Hands the open cursor to the caller, who must close it. Returns null if rawQuery throws.
	 * There is no status, situation or orcamento filter, so the cursor holds items of every
	 * comanda with that number, cancelled items included.
	 */
	public Cursor isComandaItensPorComanda(String numeroComanda, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
						  
		try
		{
			cursor = banco.rawQuery(
					   " SELECT ci._id, ci.comandaitensCodigo, ci.comandaCodigo, ci.comandaSequenciaItem, ci.comandaProduto, "
					        + "ci.comandaSequencia, ci.comandaEmpresa,  ci.comandaQtde, ci.comandaValor, ci.comandaVendedor, "
					        + "ci.comandaObservacao, ci.comandaJustificativa, ci.comandaStatus, "
					        + "c.comandaSituacao, c.comandaOrcamento, c.comandaPediuConta "
					 + " FROM comandaitens ci "
					 + " INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo"
								 	     + " AND "
					                     + " c.comandaNumero = ?"
					 + "  ORDER BY ci.comandaSequenciaItem ASC ", new String[]{ String.valueOf(numeroComanda) });
		}
		catch(Exception e){
		}
		
		return cursor;
    }
	
	/**
	 * Returns an open cursor over all items that have a matching comanda row; the inner join drops
	 * items without one. The caller must close it. Returns null on error.
	 */
	public Cursor getComandaItens(SQLiteDatabase banco)
    {
    	Cursor cursor = null;
						  
		try
		{
			cursor = banco.rawQuery(
					   " SELECT ci._id, ci.comandaitensCodigo, ci.comandaCodigo, ci.comandaSequenciaItem, ci.comandaProduto, "
					        + "ci.comandaSequencia, ci.comandaEmpresa,  ci.comandaQtde, ci.comandaValor, ci.comandaVendedor, "
					        + "ci.comandaObservacao, ci.comandaJustificativa, ci.comandaStatus, "
					        + "c.comandaSituacao, c.comandaOrcamento, c.comandaPediuConta "
					 + " FROM comandaitens ci "
					 + " INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo"
					 + "  ORDER BY ci.comandaSequenciaItem ASC ", null);
		}
		catch(Exception e){
		}
		
		return cursor;
    }
	
	/**
	 * The loop keeps the orcamento of the last row, which is the item with the highest
	 * comandaSequenciaItem. If two open comandas share the number, the comanda that owns that item
	 * decides the result. Returns 0 when no row matches or the query fails.
	 */
	public static Integer isComandaOrcamentoPorComanda(String numeroComanda, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
		int orcamento = 0;
						  
		try
		{
			cursor = banco.rawQuery(
					   " SELECT ci._id, ci.comandaitensCodigo, ci.comandaCodigo, ci.comandaSequenciaItem, ci.comandaProduto, "
					        + "ci.comandaSequencia, ci.comandaEmpresa,  ci.comandaQtde, ci.comandaValor, ci.comandaVendedor, "
					        + "ci.comandaObservacao, ci.comandaJustificativa, ci.comandaStatus, "
					        + "c.comandaSituacao, c.comandaOrcamento, c.comandaPediuConta "
					 + " FROM comandaitens ci "
					 + " INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo"
					                     + " AND "
									     + " c.comandaOrcamento >= 0"
									     + " AND "
					                     + " c.comandaNumero = ?"
                                         + " AND "
					                     + " c.comandaStatus = '1'"
					                     + " AND "
					                     + " c.comandaSituacao IN("
					                     + "   '" + SituacaoDAO.isSituacaoCodigo("CONSUMINDO", banco) + "', "
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("SEM CONSUMO", banco) + "', "
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", banco) + "' " 
					                     + ") "
					 + " ORDER BY ci.comandaSequenciaItem ASC ", new String[]{ String.valueOf(numeroComanda) });
			
			
			while(cursor.moveToNext()) {
				orcamento = cursor.getInt(cursor.getColumnIndex("comandaOrcamento"));
			}
			
		}
		catch(Exception e){
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		
		return orcamento;
    }
	
	/**
	 * Unlike the other open-comanda queries, this one has no comandaOrcamento >= 0 condition. It
	 * also drops items whose own comandaStatus is not '1'. Returns 0.0 when nothing matches.
	 */
	public static Double isTotalComandaPorComanda(String numeroComanda, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	Double totalPedido = 0.0;
    	Integer _comandaCodigo = 0;
						  
		try
		{
			cursor = banco.rawQuery(
					   " SELECT ci._id, ci.comandaitensCodigo, ci.comandaCodigo, ci.comandaSequenciaItem, ci.comandaProduto, "
					        + "ci.comandaSequencia, ci.comandaEmpresa,  ci.comandaQtde, ci.comandaValor, ci.comandaVendedor, "
					        + "ci.comandaObservacao, ci.comandaJustificativa, ci.comandaStatus "
					 + " FROM comandaitens ci "
					 + " INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo"
					                     + " AND "
					                     + " c.comandaNumero = ?"
                                         + " AND "
					                     + " c.comandaStatus = '1'"
					                     + " AND "
					                     + " c.comandaSituacao IN("
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("CONSUMINDO", banco) + "', "
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("SEM CONSUMO", banco) + "', "
					                     + "  '" + SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", banco) + "' " 
					                     + ") "
					     + " AND ci.comandaStatus = '1'"
					 + " ORDER BY " 
					 + "c.comandaCodigo DESC"
					 + ", c.comandaSituacao ASC"
					 + ", ci.comandaSequenciaItem ASC ", new String[]{ String.valueOf(numeroComanda) });
			
			// The total is the sum of comandaQtde × comandaValor. For example, 2 × 3.50 + 1 ×
			// 10.00 gives 17.00. A row is added only when it is the first row or shares its
			// comandaCodigo with the first row. Only items with comandaStatus '1' reach
			// this loop.
			while(cursor.moveToNext()) {
				// Soma apenas os itens da comanda mais recente
				if(_comandaCodigo == 0 || _comandaCodigo == cursor.getInt(cursor.getColumnIndex("comandaCodigo")))
				{
				   // The running total is a Double built from double products. Values such as 0.1
				   // and 0.2 can add up to a binary approximation rather than an exact decimal.
				   totalPedido = (totalPedido + ((cursor.getDouble(cursor.getColumnIndex("comandaQtde"))) * (cursor.getDouble(cursor.getColumnIndex("comandaValor")))));
				}
				// Set after the first row has been added, so the first row always counts, and
				// later rows count only when they carry its comandaCodigo.
				if(_comandaCodigo == 0)
					_comandaCodigo = cursor.getInt(cursor.getColumnIndex("comandaCodigo"));
			}
			
		}
		catch(Exception e){
			// The error is only printed. The partial sum reached before the exception is still
			// returned.
			System.out.print("Erro: Totaliza Comanda!");
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		
		return totalPedido;
    }
    
    /**
     * Next item code is the highest comandaitensCodigo plus one: highest 41 gives 42, and an empty
     * table gives 1. The value comes from stored rows only, so two requests made before either
     * item is inserted get the same code.
     */
    public static Integer isComandaItensNext(SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	Integer comandaItensCodigo = 0;
    	
    	try
    	{
    		cursor = banco.rawQuery(" SELECT _id, comandaitensCodigo " +
                                " FROM comandaitens" + 
                                " ORDER BY comandaitensCodigo DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			comandaItensCodigo = cursor.getInt(cursor.getColumnIndex("comandaitensCodigo"));
    		}
    	}
	    catch(Exception e)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return (comandaItensCodigo + 1);
    }
    
    /**
     * Allows removal only when the item's comandaVendedor equals the vendor code that
     * VendedoresDAO returns for the user code in the Session. If the item is not found,
     * comandaVendedor stays 0, and the answer is true only if the user's vendor code is also 0.
     */
    public Boolean isAutorizaExclusaoItem(Integer comandaItensCodigo, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	int comandaVendedor = 0;
    	
    	try
    	{
    		cursor = banco.rawQuery( "   SELECT _id, comandaitensCodigo, comandaVendedor "
				                     + "   FROM comandaitens" 
                                     + "   WHERE comandaitensCodigo ='" + comandaItensCodigo.toString() + "'" 
                                     + "   ORDER BY comandaitensCodigo DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			comandaVendedor = cursor.getInt(cursor.getColumnIndex("comandaVendedor"));    			
    		}
    	}
	    catch(Exception ex)
		{
		   // Query errors are shown to the user through the stored Context. The vendor comparison
		   // below still runs.
		   Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		// Runs after the cursor is closed, whether or not the query succeeded.
		int usuario = VendedoresDAO.isVendedorCodigoPorPessoa(new Session(ctx).getUsuarioCodigo().get("UsuarioCodigo"), banco);

		// Returns true exactly when the two vendor codes are equal.
		return (comandaVendedor != usuario ? false : true);
    }
    
    /**
     * Looks up the item's vendor code and passes it to VendedoresDAO for the name. A missing item
     * or a query error passes vendor 0.
     */
    public static String isNomeVendedorItem(Integer comandaItensCodigo, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	int comandaVendedor = 0;
    	
    	try
    	{
    		cursor = banco.rawQuery( "   SELECT _id, comandaitensCodigo, comandaVendedor "
				                     + "   FROM comandaitens" 
                                     + "   WHERE comandaitensCodigo ='" + comandaItensCodigo.toString() + "'" 
                                     + "   ORDER BY comandaitensCodigo DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			comandaVendedor = cursor.getInt(cursor.getColumnIndex("comandaVendedor"));    			
    		}
    	}
	    catch(Exception ex)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return VendedoresDAO.isNomeVendedorCodigoPorCodigo(comandaVendedor, banco);
    }
    
    /**
     * Next sequence number is the highest comandaSequenciaItem across every comanda with that
     * number, plus one. There is no status filter. Items at sequences 1 to 3 give 4, and no items
     * give 1.
     */
    public static Integer isComandaSequenciaItensNextPorComandaNumero(Integer comanda, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	Integer comandaSequenciaItem = 0;
    	
    	try
    	{
    		cursor = banco.rawQuery( "   SELECT ci._id, ci.comandaSequenciaItem "
    								 + "   FROM comandaitens ci" 
                                     + "   INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo"
                                     + "    AND c.comandaNumero ='" + comanda.toString() + "'"
                                     + "   ORDER BY ci.comandaSequenciaItem DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			comandaSequenciaItem = cursor.getInt(cursor.getColumnIndex("comandaSequenciaItem"));
    		}
    	}
	    catch(Exception e)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return (comandaSequenciaItem + 1); 
    }
    
    /**
     * Finds the newest item code matching the comanda number, sequence, product, product sequence,
     * company and vendor. Only the product code is a bind argument. Returns 0 when there is no
     * match or on error.
     */
    public static Integer isComandaItensCodigo(Integer comanda, Integer sequenciaItem, String codigoPrd, Integer seqPRD, Integer empresaPRD, Integer vendedorPRD, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	Integer comandaItensCodigo = 0;
    	
    	try
    	{
    		cursor = banco.rawQuery( "   SELECT ci._id, ci.comandaitensCodigo "
    								 + "   FROM comandaitens ci" 
                                     + "   INNER JOIN comanda c ON ci.comandaCodigo = c.comandaCodigo"
                                     + "    AND c.comandaNumero ='" + comanda.toString() + "'"
                                     + "   WHERE ci.comandaSequenciaItem = '" + sequenciaItem + "'"
                                     + "    AND ci.comandaProduto = ?"
                                     + "    AND ci.comandaSequencia = '" + seqPRD + "'"
                                     + "    AND ci.comandaEmpresa = '" + empresaPRD + "'"
                                     + "    AND ci.comandaVendedor = '" + vendedorPRD + "'"
                                     + "    ORDER BY ci.comandaitensCodigo DESC LIMIT 1", new String[]{ String.valueOf(codigoPrd) });
			
    		while(cursor.moveToNext()) {
    			comandaItensCodigo = cursor.getInt(cursor.getColumnIndex("comandaitensCodigo"));
    		}
    	}
	    catch(Exception e)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return comandaItensCodigo; 
    }
    
    /**
     * Joins the item to produtos on product code and product sequence, limited to the company
     * stored in the Session. Returns an empty string when no product matches or on error.
     */
    public static String isProdutoDescricaoPorComandaItensCodigo(Integer comanditens, Context context, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	String produtosDescricao = "";
    	int empresa = new Session(context).getEmpresa().get("Empresa");
    	
    	try
    	{
    		cursor = banco.rawQuery(" SELECT pr._id, pr.produtosCodigo, pr.produtosDescricao " +
                                " FROM comandaitens ci" + 
                                "  INNER JOIN produtos pr" +
                                " ON ci.comandaProduto = pr.produtosCodigo" +
                                "  AND ci.comandaSequencia = pr.produtosSequencia" + 
                                "  AND pr.produtosEmpresa = '" + empresa + "'" +
                                "  WHERE ci.comandaitensCodigo = '" + comanditens + "'" +
                                "  ORDER BY ci.comandaitensCodigo DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			produtosDescricao = cursor.getString(cursor.getColumnIndex("produtosDescricao"));
    		}
    	}
	    catch(Exception e)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return produtosDescricao; 
    }
    
    /**
     * Returns the stored observation of one item, or an empty string when the item is missing or
     * the query fails. A NULL column comes back from getString as null rather than "".
     */
    public static String isComandaItensObservacao(Integer comanditens, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	String _comandaObservacao = "";
    	
    	try
    	{
    		cursor = banco.rawQuery(" SELECT _id, comandaitensCodigo, comandaObservacao " +
                                " FROM comandaitens" +
                                "  WHERE comandaitensCodigo = '" + comanditens + "'" +
                                "  ORDER BY comandaitensCodigo DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			_comandaObservacao = cursor.getString(cursor.getColumnIndex("comandaObservacao"));
    		}
    	}
	    catch(Exception e)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return _comandaObservacao; 
    }

	/**
	 * Same lookup as isComandaItensObservacao for comandaJustificativa, with the same empty-string
	 * default and the same null result for a NULL column.
	 */
	public static String isComandaItensJustificativa(Integer comanditens, SQLiteDatabase banco) {
		Cursor cursor = null;
		String _comandaJustificativa = "";

		try {
			cursor = banco.rawQuery(" SELECT _id, comandaitensCodigo, comandaJustificativa " +
					" FROM comandaitens" +
					"  WHERE comandaitensCodigo = '" + comanditens + "'" +
					"  ORDER BY comandaitensCodigo DESC LIMIT 1", null);

			while (cursor.moveToNext()) {
				_comandaJustificativa = cursor.getString(cursor.getColumnIndex("comandaJustificativa"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return _comandaJustificativa;
	}
    
    /**
     * Returns the quantity of one item, or 0.0 when the item is missing or the query fails.
     */
    public static Double isComandaItensQtdePorCodigo(Integer comanditens, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	Double _comandaQtde = 0.0;
    	
    	try
    	{
    		cursor = banco.rawQuery(" SELECT _id, comandaitensCodigo, comandaQtde " +
                                " FROM comandaitens" +
                                "  WHERE comandaitensCodigo = '" + comanditens + "'" +
                                "  ORDER BY comandaitensCodigo DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			_comandaQtde = cursor.getDouble(cursor.getColumnIndex("comandaQtde"));
    		}
    	}
	    catch(Exception e)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return _comandaQtde; 
    }
    
    /**
     * Maps an item code to its internal comandaCodigo. Returns 0 when the item is missing or the
     * query fails.
     */
    public static Integer isComandaCodigoPorItem(Integer comanditens, SQLiteDatabase banco)
    {
    	Cursor cursor = null;
    	Integer _comandaCodigo = 0;
    	
    	try
    	{
    		cursor = banco.rawQuery(" SELECT _id, comandaCodigo " +
                                " FROM comandaitens" +
                                "  WHERE comandaitensCodigo = '" + comanditens + "'" +
                                "  ORDER BY comandaitensCodigo DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			_comandaCodigo = cursor.getInt(cursor.getColumnIndex("comandaCodigo"));
    		}
    	}
	    catch(Exception e)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return _comandaCodigo; 
    }
    
    /**
     * comandaItens is a sequence number within the comanda, not an item code. Returns true when an
     * active item (status '1') sits at that sequence in a comanda with the given number. For
     * example, comanda 12, orcamento 0 and sequence 3 checks every comanda numbered 12, whatever
     * its orcamento.
     */
    public static Boolean isComandaItensExistente(Integer comanda, Integer orcamento, Integer comandaItens, SQLiteDatabase banco)
    {
    	Boolean retorno = false;
    	Cursor cursor = null;
    	Integer _comandaItensCodigo = 0;
    	// A zero or negative orcamento leaves the filter empty, so any orcamento matches. A
    	// positive value such as 7 adds c.comandaOrcamento = '7' to the join.
    	String filtroOrcamento = (orcamento > 0 ? " AND c.comandaOrcamento = '" + orcamento + "' " : "");
    	
    	try
    	{
    		cursor = banco.rawQuery(" SELECT ci._id, ci.comandaitensCodigo " +
			"  FROM comandaitens ci" +
			"  INNER JOIN comanda c "
			+ " ON c.comandaCodigo = ci.comandaCodigo "
			+ filtroOrcamento
			+ " AND c.comandaNumero = '" + comanda + "' "
			+ " AND ci.comandaStatus = '1'"
			+ "  WHERE ci.comandaSequenciaItem = '" + comandaItens + "'" +
			"  ORDER BY ci.comandaitensCodigo DESC LIMIT 1", null);
			
    		while(cursor.moveToNext()) {
    			if(cursor != null)
    				if(cursor.getCount() > 0)
    				   _comandaItensCodigo = cursor.getInt(cursor.getColumnIndex("comandaitensCodigo"));
    		}
    	}
	    catch(Exception e)
		{
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
    	
    	// The found comandaitensCodigo is kept in _comandaItensCodigo. An item whose code is 0 would
    	// read as absent, and so would a query error.
    	if(_comandaItensCodigo > 0)
    	   retorno = true;

		return retorno; 
    }
    
    /**
     * An empty where clause puts no WHERE on the DELETE, so every item row is removed. The result
     * is true only when at least one row was deleted, so an already empty table gives false.
     */
    public Boolean LimpaTabela(SQLiteDatabase banco)
    {
    	String where = "";
    	
        return (banco.delete(table_name, where, null) > 0);
    }

    /**
     * Returns an open cursor over the item with that code, using all columns in colunas,
     * comandaKey included. The caller must close it. Unlike the other readers, this method does
     * not catch query errors, so they reach the caller.
     */
    public Cursor cursor(Integer comandaItensCodigo, SQLiteDatabase banco){
        String[] args = new String[]{comandaItensCodigo.toString()};
        return banco.query(table_name, colunas, "comandaitensCodigo = ?", args, null, null, null);
    }
}
