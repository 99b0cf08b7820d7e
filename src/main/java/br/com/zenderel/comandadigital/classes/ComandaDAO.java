/*
 * Stores and queries rows of the SQLite "comanda" table, identified by comandaCodigo and grouped
 * by comandaNumero (which is also used as the table number passed to MesasDAO) and comandaEmpresa.
 * Every method works on a SQLiteDatabase supplied by the caller, so opening, closing and
 * transactions stay with the caller. Writes use ContentValues with bound where arguments, while
 * most reads build SQL text, walk a cursor and fall back to 0, "" or false when nothing matches or
 * an Exception is thrown. usarComanda is the path for taking a table: it reopens the newest
 * reusable comanda for a number through abreComanda, or creates one with the next code, and in
 * both cases marks the table through MesasDAO. Situation codes are looked up by description
 * through SituacaoDAO, and the company and user come from Session, which needs the stored Context.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ComandaDAO {
    /**
     * Projection shared by isComanda, isComandaPorOrcamento, isQtdeComandaPorEmpresa and cursor;
     * the raw-SQL readers list their own columns instead.
     */
    private String[] colunas = {"_id",
            "comandaCodigo",
            "comandaNumero",
            "comandaVendedor",
            "comandaData",
            "comandaPediuConta",
            "comandaOrcamento",
            "comandaEmpresa",
            "comandaSituacao",
            "comandaStatus",
            "comandaInscricao_1",
            "comandaNomeCliente"
    };
    /**
     * Kept only to build Session and MesasDAO instances in lista, usarComanda and abreComanda, so
     * those methods need a valid Context while the static methods do not.
     */
    private Context ctx;
    private String table_name = "comanda";

    public ComandaDAO(Context context) {
        this.ctx = context;
    }

    /**
     * With an empty where clause SQLiteDatabase.delete removes every row of the table; the result
     * is false when the table was already empty, not only when the delete failed.
     */
    public Boolean LimpaTabela(SQLiteDatabase db) {
        return db.delete(table_name, "", null) > 0;
    }

    /**
     * Copies every field except _id into ContentValues, so on a first insert _id is left to the
     * database while comandaCodigo comes from the caller.
     */
    public boolean insert(ComandaVO object, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaCodigo", object.getComandaCodigo());
        values.put("comandaNumero", object.getComandaNumero());
        values.put("comandaVendedor", object.getComandaVendedor());
        values.put("comandaData", object.getComandaData());
        values.put("comandaPediuConta", object.getComandaPediuConta());
        values.put("comandaOrcamento", object.getComandaOrcamento());
        values.put("comandaEmpresa", object.getComandaEmpresa());
        values.put("comandaSituacao", object.getComandaSituacao());
        values.put("comandaStatus", object.getComandaStatus());
        values.put("comandaInscricao_1", object.getComandaInscricao_1());
        values.put("comandaNomeCliente", object.getComandaNomeCliente());
        // Existing comanda codes are updated instead of inserted again
        return !this.isComanda(object.getComandaCodigo(), db) ? db.insert(table_name, null, values) > 0 : this.update(object, db);
    }

    /**
     * Every row sharing the number gets the status code that StatusDAO returns for "INATIVO",
     * whatever its company or situation; returns false when no row has that number.
     */
    public boolean atualizaTodasComandasInativaPorNumero(Integer comandaNumero, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaStatus", StatusDAO.isStatusCodigo("INATIVO", db));
        String[] whereArgs = new String[]{comandaNumero.toString()};
        return db.update(table_name, values, "comandaNumero = ?", whereArgs) > 0;
    }
    
    /**
     * Only the CPF/CNPJ and client name columns change; the filter matches the comandaCodigo
     * column because SQLite compares column names case-insensitively.
     */
    public boolean atualizaDadosCliente(Integer comandaCodigo, String cpfCnpj, String nomeCliente, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaInscricao_1", cpfCnpj);
        values.put("comandaNomeCliente", nomeCliente);
        String[] whereArgs = new String[]{comandaCodigo.toString()};
        return db.update(table_name, values, "ComandaCodigo = ?", whereArgs) > 0;
    }

    /**
     * Returns true as soon as one row carries the code. A query Exception is swallowed and
     * reported as false, which makes insert try a fresh insert; any other Throwable is rethrown
     * after the cursor is closed.
     */
    public boolean isComanda(Integer comandaCodigo, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(table_name, this.colunas, "comandaCodigo = ?", new String[]{comandaCodigo.toString()}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            } 
            throw th;
        }
        return false;
    }

    /**
     * Same existence check as isComanda, but on comandaOrcamento, so a comanda linked to any
     * budget value counts, including 0.
     */
    public boolean isComandaPorOrcamento(Integer orcamento, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(table_name, this.colunas, "comandaOrcamento = ?", new String[]{orcamento.toString()}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return false;
    }

    /**
     * Counts rows for the company by cursor size rather than COUNT(*); a failed query yields 0,
     * the same as a company with no comandas.
     */
    public Integer isQtdeComandaPorEmpresa(Integer comandaEmpresa, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(table_name, this.colunas, "comandaEmpresa = ?", new String[]{comandaEmpresa.toString()}, null, null, null);
            if (cursor != null) {
                int quantidade = cursor.getCount();
                cursor.close();
                return quantidade;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return 0;
    }

    /**
     * Rewrites every column except _id and comandaCodigo, which is the key, so all fields of the
     * VO must be filled or the stored values are overwritten with what it holds.
     */
    public boolean update(ComandaVO object, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaNumero", object.getComandaNumero());
        values.put("comandaVendedor", object.getComandaVendedor());
        values.put("comandaData", object.getComandaData());
        values.put("comandaPediuConta", object.getComandaPediuConta());
        values.put("comandaOrcamento", object.getComandaOrcamento());
        values.put("comandaEmpresa", object.getComandaEmpresa());
        values.put("comandaSituacao", object.getComandaSituacao());
        values.put("comandaStatus", object.getComandaStatus());
        values.put("comandaInscricao_1", object.getComandaInscricao_1());
        values.put("comandaNomeCliente", object.getComandaNomeCliente());
        // Integer.valueOf(...).toString() turns the code into the string form that the bound "?"
        // argument needs.
        String[] whereArgs = new String[]{Integer.valueOf(object.getComandaCodigo()).toString()};
        return db.update(table_name, values, "comandaCodigo = ?", whereArgs) > 0;
    }
    
    /**
     * Only comandaSituacao and, depending on it, comandaPediuConta are written, and the row must
     * match both code and company, so a code from another company updates nothing.
     */
    public boolean atualizaSituacaoComanda(Integer comandaCodigo, Integer mesasNumero, Integer comandaSituacao, Integer comandaEmpresa, Integer comandaStatus, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaSituacao", comandaSituacao);
        // Situation 2 gets a placeholder date, 3 keeps the current date, any other clears it
        switch (comandaSituacao) {
            case 2:
                values.put("comandaPediuConta", "00/00/0000");
                break;
            case 3:
                break;
            default:
                values.putNull("comandaPediuConta");
                break;
        }
        String[] whereArgs = new String[]{comandaCodigo.toString(), comandaEmpresa.toString()};
        // A comanda left with a NULL comandaPediuConta (the default branch) can again be found by
        // usarComanda, which only reopens rows where that column IS NULL.
        return db.update(table_name, values, "comandaCodigo = ? AND comandaEmpresa = ? ", whereArgs) > 0;
    }

    /**
     * Static so it can be called without a Context; it writes the budget number on the row
     * matching both code and company and returns false when none matches.
     */
    public static boolean atualizaComandaOrcamento(Integer comandaCodigo, Integer orcamento, Integer comandaEmpresa, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaOrcamento", orcamento);
        String[] whereArgs = new String[]{comandaCodigo.toString(), comandaEmpresa.toString()};
        return db.update("comanda", values, "comandaCodigo = ? AND comandaEmpresa = ? ", whereArgs) > 0;
    }

    /**
     * Sets the given status on every row with that number, like
     * atualizaTodasComandasInativaPorNumero but with a status chosen by the caller.
     */
    public boolean atualizaStatusComandaPorNumero(Integer comandaNumero, Integer comandaStatus, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaStatus", comandaStatus);
        String[] whereArgs = new String[]{comandaNumero.toString()};
        return db.update(table_name, values, "comandaNumero = ? ", whereArgs) > 0;
    }

    /**
     * Sets the situation that SituacaoDAO returns for "PEDIU CONTA" and stamps the current date
     * from SoftUtils; once comandaPediuConta is non-null the row is skipped by usarComanda.
     */
    public boolean pedirConta(Integer comandaCodigo, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaSituacao", SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db));
        values.put("comandaPediuConta", SoftUtils.isDataAgora());
        String[] whereArgs = new String[]{comandaCodigo.toString()};
        return db.update(table_name, values, "comandaCodigo = ?", whereArgs) > 0;
    }

    /**
     * Only the situation changes, to the code for "FINALIZADA"; comandaPediuConta and status are
     * left as they were.
     */
    public boolean finalizaComanda(Integer comandaCodigo, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("comandaSituacao", SituacaoDAO.isSituacaoCodigo("FINALIZADA", db));
        String[] whereArgs = new String[]{comandaCodigo.toString()};
        return db.update(table_name, values, "comandaCodigo = ?", whereArgs) > 0;
    }

    /**
     * Lists the comandas of the company stored in Session, in ascending code order; a query
     * Exception ends the loop and returns whatever rows were read so far.
     */
    public List<ComandaVO> lista(SQLiteDatabase db) {
        List<ComandaVO> comandas = new ArrayList<>();
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        // comandaOrcamento is not selected, so the returned VOs keep whatever budget value
        // ComandaVO starts with.
        sb.append(" SELECT _id, comandaCodigo, comandaNumero, comandaVendedor, comandaData, comandaPediuConta, comandaEmpresa, comandaSituacao, comandaStatus, comandaInscricao_1, comandaNomeCliente");
        sb.append(" FROM comanda");
        // The company value is read from the map Session.getEmpresa() returns under key "Empresa"
        // and compared as text.
        sb.append(" WHERE comandaEmpresa = '" + new Session(this.ctx).getEmpresa().get("Empresa").toString() + "'");
        sb.append(" ORDER BY comandaCodigo ASC");
        try {
            cursor = db.rawQuery(sb.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    ComandaVO comanda = new ComandaVO();
                    comanda.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    comanda.setComandaCodigo(cursor.getInt(cursor.getColumnIndex("comandaCodigo")));
                    comanda.setComandaNumero(cursor.getInt(cursor.getColumnIndex("comandaNumero")));
                    comanda.setComandaVendedor(cursor.getInt(cursor.getColumnIndex("comandaVendedor")));
                    comanda.setComandaData(cursor.getString(cursor.getColumnIndex("comandaData")));
                    comanda.setComandaPediuConta(cursor.getString(cursor.getColumnIndex("comandaPediuConta")));
                    comanda.setComandaEmpresa(cursor.getInt(cursor.getColumnIndex("comandaEmpresa")));
                    comanda.setComandaSituacao(cursor.getInt(cursor.getColumnIndex("comandaSituacao")));
                    comanda.setComandaStatus(cursor.getInt(cursor.getColumnIndex("comandaStatus")));
                    comanda.setComandaInscricao_1(cursor.getString(cursor.getColumnIndex("comandaInscricao_1")));
                    comanda.setComandaNomeCliente(cursor.getString(cursor.getColumnIndex("comandaNomeCliente")));
                    comandas.add(comanda);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return comandas;
    }

    /**
     * Returns the situation of the newest comanda with this number: for codes 4 and 9 both
     * numbered 5, the row with code 9 is read. Returns 0 when the number has no comanda or the
     * query fails.
     */
    public Integer isSituacaoComanda(Integer comandaNumero, SQLiteDatabase db) {
        Integer situacao = 0;
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT _id, comandaCodigo, comandaNumero, comandaVendedor, comandaData, comandaPediuConta, comandaEmpresa, comandaSituacao, comandaStatus");
        sb.append(" FROM comanda");
        sb.append(" WHERE comandaNumero = '" + comandaNumero + "'");
        sb.append(" ORDER BY comandaCodigo DESC LIMIT 1 ");
        try {
            cursor = db.rawQuery(sb.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    situacao = cursor.getInt(cursor.getColumnIndex("comandaSituacao"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            System.out.print("Erro: Situação da Comanda!");
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return situacao;
    }

    /**
     * Gives the comandaPediuConta text of the given code; "" means no row matched or the query
     * failed, while a row whose column is NULL yields null from getString.
     */
    public static String isDataPediuContaComandaCodigo(Integer comandaCodigo, SQLiteDatabase db) {
        String pediuConta = "";
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT _id, comandaCodigo, comandaNumero, comandaVendedor, comandaData, comandaPediuConta, comandaEmpresa, comandaSituacao, comandaStatus");
        sb.append(" FROM comanda");
        sb.append(" WHERE comandaCodigo = '" + comandaCodigo + "'");
        sb.append(" ORDER BY comandaCodigo DESC LIMIT 1");
        try {
            cursor = db.rawQuery(sb.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    pediuConta = cursor.getString(cursor.getColumnIndex("comandaPediuConta"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
        } catch (Throwable th) {
			if (cursor != null) {
				cursor.close();
			}
            throw th;
        }
        return pediuConta;
    }
    
    /**
     * Looks for the newest active (status 1) comanda with this number in one of three situations
     * looked up by description, and returns its client name, or "" when none matches.
     */
    public static String isNomeCliente(Integer comandaNumero, SQLiteDatabase db) {
        String nomeCliente = "";
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();

        sb.append(" SELECT _id, comandaNomeCliente");
        sb.append(" FROM comanda");
        sb.append(" WHERE comandaNumero = '"+ comandaNumero +"'");
        sb.append(" AND  comandaStatus = '1'");
        sb.append(" AND  comandaSituacao IN(");
        // The three situation codes are fetched from SituacaoDAO before the query runs, costing
        // three extra lookups per call.
        sb.append("  '" + SituacaoDAO.isSituacaoCodigo("CONSUMINDO", db) + "',");
        sb.append("  '" + SituacaoDAO.isSituacaoCodigo("SEM CONSUMO", db) + "',");
        sb.append("  '" + SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db) + "' )");
        sb.append(" ORDER BY comandaCodigo DESC LIMIT 1");
        try {
            cursor = db.rawQuery(sb.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    nomeCliente = cursor.getString(cursor.getColumnIndex("comandaNomeCliente"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {

            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {

            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return nomeCliente;
    }
    
    /**
     * Sums quantity times value over the items of every active comanda with this number, not just
     * the newest: items of 2 × 5.5 and 1 × 10 give 21.0. The aggregate has no GROUP BY, so it
     * returns a single row.
     */
    public Double isTotalComanda(Integer comandaNumero, SQLiteDatabase db) {
        Double total = 0.0;
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT SUM(ci.comandaQtde*ci.comandaValor) AS comandaTotal");
        sb.append(" FROM comanda c");
        sb.append(" INNER JOIN comandaitens ci ON c.comandaCodigo = ci.comandaCodigo");
        sb.append(" WHERE c.comandaNumero = '" + comandaNumero + "'");
        sb.append(" AND c.comandaStatus = '1'");
        sb.append(" ORDER BY c.comandaCodigo ASC");
        try {
            cursor = db.rawQuery(sb.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    total = cursor.getDouble(cursor.getColumnIndex("comandaTotal"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {

            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {

            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return total;
    }

    /**
     * Takes a table number and returns the code of the comanda now in use, reusing the newest
     * eligible one or creating a new one.
     */
    public Integer usarComanda(Integer comandaNumero, Integer situacao, SQLiteDatabase db) {
        Integer comandaCodigo = 0;
        Integer situacaoCodigo = 0;
        Integer mesasNumero = 0;
        Integer comandaEmpresa = 0;
        Integer comandaCodigos = 0;
        Cursor cursor = null;
        StringBuilder sbComanda = new StringBuilder();
        sbComanda.append(" SELECT _id, comandaCodigo, comandaNumero, comandaVendedor, comandaData, comandaPediuConta, comandaEmpresa, comandaSituacao, comandaStatus");
        sbComanda.append(" FROM comanda");
        sbComanda.append(" WHERE comandaNumero = '" + comandaNumero.toString() + "'");
        // Only comandas that have not asked for the bill (NULL comandaPediuConta), are active and
        // are in one of three situations can be reopened.
        sbComanda.append("  AND comandaPediuConta is NULL");
        sbComanda.append("  AND comandaStatus = '1'");
        sbComanda.append("  AND comandaSituacao IN('" + SituacaoDAO.isSituacaoCodigo("CONSUMINDO", db) + "', '" + SituacaoDAO.isSituacaoCodigo("SEM CONSUMO", db) + "', '" + SituacaoDAO.isSituacaoCodigo("LIVRE", db) + "')");
        // With LIMIT 1 only the highest code is considered, so the loop body runs at most once.
        sbComanda.append("  ORDER BY comandaCodigo DESC, comandaSituacao ASC LIMIT 1 ");
        try {
            cursor = db.rawQuery(sbComanda.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    comandaCodigos = cursor.getInt(cursor.getColumnIndex("comandaCodigo"));
                    situacaoCodigo = cursor.getInt(cursor.getColumnIndex("comandaSituacao"));
                    mesasNumero = cursor.getInt(cursor.getColumnIndex("comandaNumero"));
                    comandaEmpresa = cursor.getInt(cursor.getColumnIndex("comandaEmpresa"));
                    // A reusable row with situation 1 and code 7 is reopened through abreComanda,
                    // which stores the requested situation on row 7 and returns 7. A row already
                    // in situation 2 leaves comandaCodigo at 0, so a new comanda is created
                    // further down.
                    if (situacaoCodigo.compareTo(2) != 0) {
                        comandaCodigo = abreComanda(comandaNumero, comandaCodigos, situacao, db);
                    } 
                    // The table is reserved with value 2 whenever a candidate row exists, even
                    // when that row is not reopened.
                    MesasDAO mesasDAO = new MesasDAO(this.ctx);
                    MesasVO mesas = new MesasVO();
                    mesas.setMesasEmpresa(comandaEmpresa);
                    mesas.setMesasNumero(mesasNumero);
                    mesas.setMesasReservada(2);
                    mesasDAO.setReservado(mesas, db);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // No usable comanda was reopened: a new one is created
            if (comandaCodigo.compareTo(0) == 0) {
                comandaCodigo = abreComanda(comandaNumero, 0, situacao, db);
            } 
        } catch (Exception e) {
            // On an Exception a new comanda is created only if the cursor had been obtained; if
            // rawQuery itself threw, 0 is returned.
            e.getMessage();
            if (cursor != null) {
                cursor.close();
                if (comandaCodigo.compareTo(0) == 0) {
                    comandaCodigo = abreComanda(comandaNumero, 0, situacao, db);
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
                if (comandaCodigo.compareTo(0) == 0) {
                    abreComanda(comandaNumero, 0, situacao, db);
                }
            }
            throw th;
        }
        return comandaCodigo;
    }

    /**
     * Finds the newest code for a number. tipoBusca 1 restricts to active comandas in the three
     * open situations, and a positive orcamento also requires that budget; for example tipoBusca 0
     * and orcamento 0 match any row with the number.
     */
    public Integer isComandaCodigoPorNumero(Integer comandaNumero, int tipoBusca, int orcamento, SQLiteDatabase db) {
        Integer comandaCodigo = 0;
        Cursor cursor = null;
        String filtro = "";
        StringBuilder sbComanda = new StringBuilder();
        sbComanda.append(" SELECT _id, comandaCodigo, comandaNumero, comandaVendedor, comandaData, comandaPediuConta, comandaEmpresa, comandaSituacao, comandaStatus");
        sbComanda.append(" FROM comanda");
        sbComanda.append(" WHERE comandaNumero = '" + comandaNumero.toString() + "' ");
        if(tipoBusca == 1) {
            filtro += " AND comandaStatus = '1' ";
            filtro += " AND comandaSituacao IN('" + SituacaoDAO.isSituacaoCodigo("CONSUMINDO", db) + "', ";
            filtro += "                         '" + SituacaoDAO.isSituacaoCodigo("SEM CONSUMO", db) + "', ";
            filtro += "                         '" + SituacaoDAO.isSituacaoCodigo("LIVRE", db) + "') ";
        }
        
        if(orcamento > 0) {
            filtro += " AND comandaOrcamento = '"+ orcamento +"' ";
        }
        sbComanda.append(filtro);
        sbComanda.append(" ORDER BY comandaCodigo DESC ");
        sbComanda.append("LIMIT 1 ");
        try {
            cursor = db.rawQuery(sbComanda.toString(), null);
            // Every tipoBusca keeps only the highest matching code. Returns 0 when nothing
            // matches or the query fails.
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                	comandaCodigo = cursor.getInt(cursor.getColumnIndex("comandaCodigo"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
         } catch (Exception e) {
            e.getMessage();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return comandaCodigo;
    }

    /**
     * Returns the number of the comanda that owns the given item, matching the item code inside
     * the join condition; 0 when the item is not found.
     */
    public static Integer isComandaNumeroPorComandaItemCodigo(Integer comandaitensCodigo, SQLiteDatabase db) {
        Integer comandaNumero = 0;
        Cursor cursor = null;
        StringBuilder sbComanda = new StringBuilder();
        sbComanda.append(" SELECT c._id, c.comandaNumero");
        sbComanda.append(" FROM comanda c");
        sbComanda.append(" INNER JOIN comandaitens ci ON c.comandaCodigo = ci.comandaCodigo ");
        sbComanda.append(" AND comandaitensCodigo = '" + comandaitensCodigo.toString() + "' ");
        
        sbComanda.append(" ORDER BY c.comandaNumero DESC LIMIT 1 ");
        try {
            cursor = db.rawQuery(sbComanda.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                	comandaNumero = cursor.getInt(cursor.getColumnIndex("comandaNumero"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
         } catch (Exception e) {
            e.getMessage();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return comandaNumero;
    }
    
    /**
     * Returns the code of a comanda linked to the budget, preferring the one with the highest
     * comandaNumero when several match; 0 when none does.
     */
    public static Integer isComandaCodigoPorOrcamento(Integer orcamento, SQLiteDatabase db) {
        Integer comandaCodigo = 0;
        Cursor cursor = null;
        StringBuilder sbComanda = new StringBuilder();
        sbComanda.append(" SELECT c._id, c.comandaCodigo");
        sbComanda.append(" FROM comanda c");

        sbComanda.append(" WHERE comandaOrcamento = '" + orcamento + "' ");
        sbComanda.append("ORDER BY c.comandaNumero DESC LIMIT 1 ");
        try {
            cursor = db.rawQuery(sbComanda.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    comandaCodigo = cursor.getInt(cursor.getColumnIndex("comandaCodigo"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.getMessage();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return comandaCodigo;
    }

    /**
     * Returns comandaCodigos unchanged when it is positive, or the newly assigned code otherwise,
     * so callers always get the code of the row in use.
     */
    public Integer abreComanda(Integer comandaNumero, Integer comandaCodigos, int situacao, SQLiteDatabase db) {
        Session session = new Session(this.ctx);
        int vendedor= 0;
        int empresa = session.getEmpresa().get("Empresa");

        ComandaVO comanda = new ComandaVO();
        // Reopen path: only the situation is written, on the row matching both number and code;
        // date, vendor and comandaPediuConta stay as stored.
        if (comandaCodigos.compareTo(0) > 0) {
            ContentValues values = new ContentValues();
            values.put("comandaSituacao", situacao);
            String[] whereArgs = new String[]{comandaNumero.toString(), comandaCodigos.toString()};
            db.update(table_name, values, "comandaNumero = ? AND comandaCodigo = ? ", whereArgs);
        } else {
            Integer usuarioCodigo = session.getUsuarioCodigo().get("UsuarioCodigo");
            if (comandaCodigos.compareTo(0) == 0) {
                comandaCodigos = isComandaNext(db);
            } 
            // The vendor is resolved from the logged-in user code in Session through
            // VendedoresDAO.
            vendedor = VendedoresDAO.isVendedorCodigoPorPessoa(usuarioCodigo, db);
            comanda.setComandaCodigo(comandaCodigos);
            comanda.setComandaNumero(comandaNumero);
            comanda.setComandaVendedor(vendedor);
            comanda.setComandaData(SoftUtils.isDataAgora());
            comanda.setComandaPediuConta(null);
            comanda.setComandaEmpresa(empresa);
            comanda.setComandaSituacao(situacao);
            // Situation 2 gets the same placeholder date as atualizaSituacaoComanda, which keeps
            // the new comanda out of usarComanda's reusable set.
            if(situacao == 2) {
                comanda.setComandaPediuConta("00/00/0000");
            }
            comanda.setComandaOrcamento(0);
            comanda.setComandaStatus(1);
            // The code is new, so insert takes its db.insert branch instead of update.
            insert(comanda, db);
        }
        MesasDAO mesasDAO = new MesasDAO(this.ctx);
        MesasVO mesas = new MesasVO();
        // The table is switched to active only when MesasDAO reports state 0 for this number and
        // company, then it is marked reserved in both paths.
        if (MesasDAO.isMesasEstado(comandaNumero, empresa, db) == 0) {
            mesas.setMesasEstado(1);
            mesas.setMesasEmpresa(empresa);
            mesas.setMesasNumero(comandaNumero);
            mesasDAO.setEstadoAtivo(mesas, db);
        }
        mesas.setMesasEmpresa(empresa);
        mesas.setMesasNumero(comandaNumero);
        mesasDAO.setReservado(mesas, db);

        return comandaCodigos;
    }

    /**
     * The int is handed to isSituacaoComanda as a comanda number, so the color follows the
     * situation of the newest comanda with that number: situation 3 gives "#00FFFF", while 0, 2
     * and any unlisted value give "#006991".
     */
    public static String isCorComanda(int situacao, Context ctx, SQLiteDatabase db) {
        int setor = new ComandaDAO(ctx).isSituacaoComanda(situacao, db);
        String cor = "#006991";
        switch (setor) {
            case 1:
                cor = "#FF4000";
                break;
            case 3:
                cor = "#00FFFF";
                break;
            case 4:
                cor = "#46008C";
                break;
            case 5:
                cor = "#B20000";
                break;
            default:
                cor = "#006991";
                break;
        }
        return cor;
    }

    /**
     * Returns the highest stored code plus one across all companies: codes 3 and 8 give 9, and an
     * empty table or a failed query gives 1.
     */
    public static Integer isComandaNext(SQLiteDatabase db) {
        Integer comandaCodigo = 0;
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT _id, comandaCodigo ");
        sb.append(" FROM comanda ");
        sb.append("ORDER BY comandaCodigo DESC LIMIT 1 ");
        try {
            cursor = db.rawQuery(sb.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    comandaCodigo = cursor.getInt(cursor.getColumnIndex("comandaCodigo"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {

            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {

            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return comandaCodigo + 1;
    }

    /**
     * Only active (status 1) rows count; the stored situation code is turned into its description
     * by SituacaoDAO, and "" means no active row or a failed query.
     */
    public static String isSituacaoDescricaoPorComandaCodigo(Integer comandaCodigo, SQLiteDatabase db) {
        Cursor cursor = null;
        String descricao = "";
        try{
            StringBuilder sb = new StringBuilder();
            sb.append("   SELECT _id, comandaCodigo, comandaNumero, comandaVendedor, comandaData, comandaPediuConta, comandaEmpresa, comandaSituacao, comandaStatus");
            sb.append("   FROM comanda");
            sb.append("   WHERE comandaStatus = '1'");
            sb.append("   AND comandaCodigo = '" + comandaCodigo.toString() + "'");
            sb.append("   ORDER BY comandaCodigo ASC");
            cursor = db.rawQuery(sb.toString(), null);
            while (cursor.moveToNext()) {
                if (cursor != null && cursor.getCount() > 0) {
                    descricao = SituacaoDAO.isSituacaoDescricao(cursor.getInt(cursor.getColumnIndex("comandaSituacao")), db);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {  
            if (cursor != null)
                cursor.close();
        } catch (Throwable th) {
            if (cursor != null)
                cursor.close();
            throw th;
        } 
        return descricao;
    }

    /**
     * Returns the open cursor over all columns in colunas for the code; the caller must close it.
     */
    public Cursor cursor(Integer comandaCodigo, SQLiteDatabase db) {
        return db.query(table_name, this.colunas, "comandaCodigo = ?", new String[]{comandaCodigo.toString()}, null, null, null);
    }

}
