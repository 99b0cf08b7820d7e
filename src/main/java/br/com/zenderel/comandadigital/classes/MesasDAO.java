/*
 * Reads and writes rows of the SQLite table mesas, where a row is found by its table number plus
 * its company (mesasEmpresa). Instance methods insert or update from a MesasVO, change single
 * columns, or hand back open cursors. Static helpers run literal SELECTs and reduce the result to
 * one value, falling back to a default when no row matches or the query throws. Most writes go
 * through the shared connection from DatabaseManager.getInstance().openDatabase(), so
 * DatabaseManager must be initialized before they run, while reads use the db passed in. Most
 * reads keep only rows whose mesasAtiva is 1, but isMesas, isMesasCadastradas, isMesasReservada
 * and isMesasNext see every row.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MesasDAO {

    /**
     * Used by the ContentValues-based calls and by lista; the other raw SELECTs spell out mesas
     * themselves, so renaming the table means changing both places.
     */
    private String table_name = "mesas";
    /**
     * Projection for isMesas, isMesasCadastradas, ConsultaMesas and cursor. It leaves out
     * mesasAtiva, so the cursors from ConsultaMesas and cursor filter on that column but do not
     * contain it.
     */
    private String[] colunas = new String[]{
            "_id", "mesasCodigo", "mesasNumero", "mesasLugares", "mesasEstado", "mesasFinalizada"
            , "mesasReservada", "mesasEmpresa", "mesasStatus", "mesasLocalizacao"
    };
    /**
     * Only lista reads this, to build a Session and look up the company.
     */
    private Context ctx;

    public MesasDAO(Context context) {
        this.ctx = context;
    }


    /**
     * Upserts by table number and company. A new row gets all ten columns put into content,
     * including mesasAtiva. An existing row, even an inactive one, is sent to update instead,
     * which rewrites only lugares, status and reservada. Its codigo, estado, finalizada,
     * localizacao and ativa therefore keep their stored values.
     */
    public boolean insert(MesasVO olMesas, SQLiteDatabase db) {
        ContentValues content = new ContentValues();

        content.put("mesasCodigo", olMesas.getMesasCodigo());
        content.put("mesasNumero", olMesas.getMesasNumero());
        content.put("mesasLugares", olMesas.getMesasLugares());
        content.put("mesasEstado", olMesas.getMesasEstado());
        content.put("mesasFinalizada", olMesas.getMesasFinalizada());
        content.put("mesasReservada", olMesas.getMesasReservada());
        content.put("mesasEmpresa", olMesas.getMesasEmpresa());
        content.put("mesasStatus", olMesas.getMesasStatus());
        content.put("mesasLocalizacao", olMesas.getMesasLocalizacao());
        content.put("mesasAtiva", olMesas.getMesasAtiva());

        // This connection, not db, serves both the existence check and the write that follows.
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        //verifica se ja existe uma mesa cadastrado, se nao existir cadastra nova
        if (!this.isMesas(olMesas.getMesasNumero(), olMesas.getMesasEmpresa(), database)) {
            // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
            // success.
            return database.insert(table_name, null, content) > 0;
        } else {
            // The rest of content is dropped on this path, so insert cannot reactivate or relocate
            // an existing table.
            return this.update(olMesas, database);
        }
    }

    /**
     * Rewrites lugares, status and reservada of every row matching the number and company, through
     * the db passed in. It returns true when at least one row changed; with no match nothing is
     * inserted and the result is false.
     */
    public boolean update(MesasVO olMesas, SQLiteDatabase db) {
        ContentValues content = new ContentValues();

        content.put("mesasLugares", olMesas.getMesasLugares());
        content.put("mesasStatus", olMesas.getMesasStatus());
        content.put("mesasReservada", olMesas.getMesasReservada());

        Integer numero = olMesas.getMesasNumero();
        Integer empresa = olMesas.getMesasEmpresa();
        // Both values are bound as ? arguments; the VO getters return int, so the boxed values
        // here are never null.
        String where[] = new String[]{numero.toString(), empresa.toString()};

        return db.update(table_name, content, "mesasNumero = ? And mesasEmpresa = ?", where) > 0;

    }

    /**
     * Writes only mesasEstado for the row with this number and company, through the
     * DatabaseManager connection, and returns true when a row matched.
     */
    public boolean setEstadoAtivo(MesasVO olMesas, SQLiteDatabase db) {
        ContentValues content = new ContentValues();

        content.put("mesasEstado", olMesas.getMesasEstado());

        Integer numero = olMesas.getMesasNumero();
        Integer empresa = olMesas.getMesasEmpresa();
        String where[] = new String[]{numero.toString(), empresa.toString()};

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        return database.update(table_name, content, "mesasNumero = ? And mesasEmpresa = ?", where) > 0;

    }

    /**
     * Same pattern as setEstadoAtivo but for mesasLocalizacao; a null location in the VO is stored
     * as NULL.
     */
    public boolean setLocalizacao(MesasVO olMesas, SQLiteDatabase db) {
        ContentValues content = new ContentValues();

        content.put("mesasLocalizacao", olMesas.getMesasLocalizacao());

        Integer numero = olMesas.getMesasNumero();
        Integer empresa = olMesas.getMesasEmpresa();
        String where[] = new String[]{numero.toString(), empresa.toString()};

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        return database.update(table_name, content, "mesasNumero = ? And mesasEmpresa = ?", where) > 0;

    }

    /**
     * Sets mesasLocalizacao from separate arguments instead of a VO. mesa and empresa must not be
     * null, since mesa is unboxed for the comparison and both are turned into strings. A table
     * number of 0 or less skips the write and returns false.
     */
    public boolean atualizaLocalizacao(String localizacao, Integer mesa, Integer empresa, SQLiteDatabase db) {
        Boolean result = false;

        //Atualiza novo localizacao
        if (mesa > 0) {
            ContentValues content = new ContentValues();
            content.put("mesasLocalizacao", localizacao);

            String where[] = new String[]{mesa.toString(), empresa.toString()};
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database.update(table_name, content, "mesasNumero = ? And mesasEmpresa = ?", where) > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Writes mesasAtiva, the flag most reads filter on with mesasAtiva = 1; apart from insert,
     * this is the only method here that changes it. As in atualizaLocalizacao, a table number of 0
     * or less returns false without writing.
     */
    public boolean atualizaAtiva(Integer ativa, Integer mesa, Integer empresa, SQLiteDatabase db) {
        Boolean result = false;

        //Atualiza se a mesa esta ativa
        if (String.valueOf(ativa) != "" && mesa > 0) {
            ContentValues content = new ContentValues();
            content.put("mesasAtiva", ativa);

            String where[] = new String[]{mesa.toString(), empresa.toString()};
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database.update(table_name, content, "mesasNumero = ? And mesasEmpresa = ?", where) > 0) {
                result = true;
            }
        }

        return result;

    }



    /**
     * Seta a mesa com status reservada
     */
    public boolean setReservado(MesasVO olMesas, SQLiteDatabase db) {
        Boolean result = false;
        // Current stored value, read through db; 0 when the row is missing or the query fails.
        Integer isReservada         = isMesasReservada(olMesas.getMesasNumero(),olMesas.getMesasEmpresa(),db);
        ContentValues content       = new ContentValues();
        Integer hasReservas         = 0;
        Integer hasReservaAtualiza  = 0;

        Integer numero = olMesas.getMesasNumero();
        Integer empresa = olMesas.getMesasEmpresa();

        // A stored 1 becomes 2 and a stored 2 becomes 1, so repeated calls with a VO reservada of
        // 0 flip the row between those two values.
        if(isReservada > 0){

            if(isReservada == 1){
                content.put("mesasReservada", 2);
            }else if(isReservada == 2){
                content.put("mesasReservada", 1);
            }

            hasReservas =1;
        }

        // A positive VO value overrides the toggle because put replaces the same key: stored 1
        // with VO 3 writes 3, not 2.
        if (olMesas.getMesasReservada() > 0) {
            content.put("mesasReservada", olMesas.getMesasReservada());
            hasReservaAtualiza = 1;
        }

        // When the stored value and the VO value are both 0, nothing is written and the result is
        // false.
        if(hasReservas > 0 || hasReservaAtualiza > 0){
            String where[] = new String[]{numero.toString(), empresa.toString()};
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database.update(table_name, content, "mesasNumero = ? And mesasEmpresa = ?", where) > 0) {
                result = true;
            }
        }

        return result;

    }

    /**
     * Verifica se a mesa estar reservada
     */
    public static Integer isMesasReservada(Integer mesa, Integer empresa, SQLiteDatabase db) {
        // Stays 0 when no row matches or the query throws, since the exception is swallowed.
        Integer retorno = 0;
        try {
            Cursor c = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasStatus "
                    + " FROM mesas "
                    + " WHERE mesasNumero = '" + mesa + "' "
                    + " AND mesasEmpresa ='" + empresa + "' "
                    + " ORDER BY mesasNumero ASC", null);
            // Each row overwrites retorno, so if duplicate rows share the number and company, the
            // last one read wins.
            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    retorno = c.getInt(c.getColumnIndex("mesasReservada"));
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
        }
        return retorno;
    }

    /**
     * Retorna a localizacao da mesa
     */
    public static String isMesaLocalizacao(Integer mesa, Integer empresa, SQLiteDatabase db) {
        String retorno = "";
        String localizacao = "";

        try {
            // Only active rows are searched, so an inactive table also yields an empty result.
            Cursor c = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasStatus, mesasLocalizacao "
                    + " FROM mesas "
                    + " WHERE mesasNumero = '" + mesa + "' "
                    + " AND mesasEmpresa ='" + empresa + "' "
                    + " AND mesasAtiva = 1 "
                    + " ORDER BY mesasNumero ASC", null);
            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    localizacao = c.getString(c.getColumnIndex("mesasLocalizacao"));
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
        }

        // getString yields null for a NULL column, and that is replaced by an empty string, so
        // callers never receive null.
        if (localizacao != null) {
            retorno = localizacao;
        }

        return retorno;
    }

    /**
     * Verifica se a mesa ja foi cadastrada
     */
    public boolean isMesas(Integer numero, Integer empresa, SQLiteDatabase db) {
        Cursor c = null;
        String where[] = new String[]{numero.toString(), empresa.toString()};
        try {
            // There is no mesasAtiva filter, so inactive rows count as registered; insert relies
            // on this to send them to update.
            c = db.query(table_name, colunas, "mesasNumero = ? And mesasEmpresa = ?", where, null, null, null);
            if (c != null && c.getCount() > 0) {
                return true;
            }

        } catch (Exception ex) {
            // A failed query reads as not registered, which sends insert down its insert branch.
            return false;
        } finally {
            // Runs on every path, including both early returns, so the cursor is always released
            // here.
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * Se houver mesas cadastradas, retorna true
     */
    public boolean isMesasCadastradas(Integer empresa, SQLiteDatabase db) {
        // True when the company has any row, active or inactive; a thrown query yields false.
        String where[] = new String[]{empresa.toString()};
        try {
            Cursor c = db.query(table_name, colunas, "mesasEmpresa = ?", where, null, null, null);
            if (c != null && c.getCount() > 0) {
                return true;
            }
            c.close();
        } catch (Exception e) {
        } finally {
        }
        return false;
    }


    public List<MesasVO> lista(SQLiteDatabase db) {
        List<MesasVO> lst = new ArrayList<MesasVO>();

        Session s = new Session(ctx);
        // The company comes from Session under the key Empresa, not from a parameter, so the list
        // follows whatever company Session holds.
        int empresaID = s.getEmpresa().get("Empresa");


        Cursor cr = null;
        try {

            // Only active rows of that company, sorted by table number ascending.
            cr = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasLocalizacao, mesasStatus "
                    + " FROM " + table_name + " "
                    + " WHERE mesasEmpresa = '" + empresaID + "' "
                    + " AND mesasAtiva = 1 "
                    + " ORDER BY mesasNumero ASC", null);

            if (cr != null && cr.getCount() > 0) {
                while (cr.moveToNext()) {

                    // mesasAtiva is not copied into the VO, so it stays 0 on listed items.
                    MesasVO olMesas = new MesasVO();

                    olMesas.set_id(cr.getInt(cr.getColumnIndex("_id")));
                    olMesas.setMesasCodigo(cr.getInt(cr.getColumnIndex("mesasCodigo")));
                    olMesas.setMesasNumero(cr.getInt(cr.getColumnIndex("mesasNumero")));
                    olMesas.setMesasLugares(cr.getInt(cr.getColumnIndex("mesasLugares")));
                    olMesas.setMesasEstado(cr.getInt(cr.getColumnIndex("mesasEstado")));
                    olMesas.setMesasFinalizada(cr.getInt(cr.getColumnIndex("mesasFinalizada")));
                    olMesas.setMesasReservada(cr.getInt(cr.getColumnIndex("mesasReservada")));
                    olMesas.setMesasEmpresa(cr.getInt(cr.getColumnIndex("mesasEmpresa")));
                    olMesas.setMesasStatus(cr.getInt(cr.getColumnIndex("mesasStatus")));
                    olMesas.setMesasLocalizacao(cr.getString(cr.getColumnIndex("mesasLocalizacao")));

                    lst.add(olMesas);

                }
            }

            cr.close();

        } catch (Exception e) {
        } finally {

        }

        // An exception thrown after some rows were read leaves those rows in lst, so the caller
        // can get a partial list instead of an error.
        return lst;
    }

    /**
     * Filters by number and mesasAtiva only, not by company. When several companies share a table
     * number, the last row read decides the result; the result is 0 when none match.
     */
    public static Integer isQtdeLugares(int mesa, SQLiteDatabase db) {
        Integer qtdeLugares = 0;
        try {
            Cursor c = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasStatus "
                    + " FROM mesas "
                    + " WHERE mesasNumero = '" + mesa + "' "
                    + " AND mesasAtiva = 1 "
                    + " ORDER BY mesasNumero ASC", null);
            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    qtdeLugares = c.getInt(c.getColumnIndex("mesasLugares"));
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
        }
        return qtdeLugares;
    }

    /**
     * Counts active rows across all companies; 0 on an empty result or a failed query.
     */
    public static Integer isQtdeMesas(SQLiteDatabase db) {
        Integer qtdeMesas = 0;
        try {
            Cursor c = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasStatus "
                    + " FROM mesas "
                    + " WHERE mesasAtiva = 1 ", null);
            if (c != null && c.getCount() > 0) {
                qtdeMesas = c.getCount();
            }
            c.close();
        } catch (Exception e) {
        } finally {
        }
        return qtdeMesas;
    }

    /**
     * Retorna o estado da mesa
     */
    public static Integer isMesasEstado(Integer mesa, Integer empresa, SQLiteDatabase db) {
        // 0 when no active row matches or the query fails; otherwise the mesasEstado of the last
        // row read.
        Integer estado = 0;

        try {
            Cursor c = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasStatus "
                    + " FROM mesas "
                    + " WHERE mesasEmpresa = '" + empresa + "' "
                    + "AND mesasNumero = '" + mesa + "' "
                    + "AND mesasAtiva = 1 ", null);
            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    estado = c.getInt(c.getColumnIndex("mesasEstado"));
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
        }

        return estado;
    }

    /**
     * Rows come in descending mesasCodigo order and each overwrites estado, so the lowest code
     * decides: codes 7 then 4 give the finalizada value of code 4. Only a stored 1 counts as true.
     */
    public static Boolean isMesaFinalizadaPorNumero(Integer numero, Integer empresa, SQLiteDatabase db) {
        Boolean estado = false;

        try {
            Cursor c = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasStatus "
                    + " FROM mesas "
                    + " WHERE mesasEmpresa = '" + empresa + "' "
                    + "AND mesasNumero = '" + numero + "' "
                    + " AND mesasAtiva = 1 "
                    + " ORDER BY mesasCodigo DESC ", null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    estado = c.getInt(c.getColumnIndex("mesasFinalizada")) == 1 ? true : false;
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
        }

        return estado;
    }

    /**
     * Proximo codigo da mesa
     */
    public static Integer isMesasNext(SQLiteDatabase db) {
        // Takes the highest mesasCodigo in the whole table, across companies and including
        // inactive rows.
        int codigoMesa = 0;
        try {
            Cursor c = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasStatus "
                    + " FROM mesas "
                    + "ORDER BY mesasCodigo DESC LIMIT 1", null);

            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    codigoMesa = c.getInt(c.getColumnIndex("mesasCodigo"));
                }
            }

            c.close();
        } catch (Exception e) {
        } finally {
        }
        // Adds one to the highest code: a maximum of 7 gives 8, and an empty table or a failed
        // query gives 1.
        codigoMesa++;
        return codigoMesa;
    }

    /**
     * Returns the highest mesasCodigo among active rows with this table number for any company, or
     * 0 when there are none. A non-zero result therefore also shows that the table exists.
     */
    public static Integer isMesasExiste(int mesa, SQLiteDatabase db) {
        int codigoMesa = 0;

        try {
            Cursor c = db.rawQuery(" SELECT _id, mesasCodigo, mesasNumero, mesasLugares, mesasEstado, mesasFinalizada"
                    + ", mesasEmpresa, mesasReservada, mesasStatus "
                    + " FROM mesas "
                    + " WHERE mesasNumero = '" + mesa + "' "
                    + " AND mesasAtiva = 1 "
                    + " ORDER BY mesasCodigo DESC LIMIT 1", null);

            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    codigoMesa = c.getInt(c.getColumnIndex("mesasCodigo"));
                }
            }

            c.close();
        } catch (Exception e) {
        } finally {
        }

        return codigoMesa;
    }


    /**
     * Returns an open cursor over the company's active rows; the caller owns it and must close it.
     */
    public Cursor ConsultaMesas(Integer empresa, SQLiteDatabase db) {
        String where[] = new String[]{empresa.toString()};
        return db.query(table_name, colunas, " mesasEmpresa = ? AND mesasAtiva = 1 ", where, null, null, null);
    }


    //Retorna informaçoes da Mesa
    public Cursor cursor(Integer mesa, Integer empresa, SQLiteDatabase db) {
        // Same as ConsultaMesas narrowed to one table number; an empty cursor means there is no
        // active row.
        String where[] = new String[]{mesa.toString(), empresa.toString()};
        return db.query(table_name, colunas, "mesasNumero = ? And mesasEmpresa = ? AND mesasAtiva = 1 ", where, null, null, null);
    }

    /**
     * Deletes through db and returns true only when the delete reports at least one removed row,
     * so an already empty table gives false.
     */
    public Boolean limpaTabela(SQLiteDatabase db) {
        return db.delete(table_name, "", null) > 0;
    }

}
