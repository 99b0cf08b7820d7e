/*
 * Reads and writes the pessoas SQLite table through PessoasVO objects, always on a SQLiteDatabase
 * that the caller passes in and keeps open. insert works as an upsert keyed on pesCodigo: it asks
 * isPessoas whether the code exists, then either inserts a full row or hands off to update. lista
 * loads every row in ascending pesCodigo order. The static helpers each read one column from the
 * row with the highest code, or from the row with a given code or company, and fall back to 0, 1
 * or an empty string when nothing is found. cursor returns a live cursor instead of values.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PessoasDAO {

    // Table Name
    private String table_name = "pessoas";
    /**
     * Column list passed to db.query in isPessoas and cursor; its order sets the column order of
     * those cursors.
     */
    private String[] colunas = {"_id", "pesCodigo", "pesNome", "pesEmpresa", "pesTipo", "pesStatus"};
    private Context ctx;

    public PessoasDAO(Context ctx) {
        this.ctx = ctx;
    }


    /**
     * All five value columns are put so that the insert branch writes a complete row, and _id is
     * left for the table to supply. Returns true when the insert gave a positive row id, or when
     * update changed at least one row.
     */
    public boolean insert(PessoasVO pessoasVO, SQLiteDatabase db) {
        ContentValues values;
        values = new ContentValues();
        values.put("pesCodigo", pessoasVO.getPesCodigo());
        values.put("pesNome", pessoasVO.getPesNome());
        values.put("pesEmpresa", pessoasVO.getPesEmpresa());
        values.put("pesTipo", pessoasVO.getPesTipo());
        values.put("pesStatus", pessoasVO.getPesStatus());
        // The existence check runs before any write, so calling insert twice with pesCodigo 5
        // leaves one row: the second call rewrites the first instead of adding a duplicate.
        return !isPessoas(pessoasVO.getPesCodigo(), db) ? db.insert(table_name, null, values) > 0 : update(pessoasVO, db);
    }

    /**
     * Overwrites name, company, type and status on the rows whose pesCodigo matches; the code
     * itself is only the key and is not rewritten. Returns false when no row has that code.
     */
    public boolean update(PessoasVO pessoasVO, SQLiteDatabase db) {
        ContentValues values;

        values = new ContentValues();
        values.put("pesNome", pessoasVO.getPesNome());
        values.put("pesEmpresa", pessoasVO.getPesEmpresa());
        values.put("pesTipo", pessoasVO.getPesTipo());
        values.put("pesStatus", pessoasVO.getPesStatus());
        String whereClause = "pesCodigo = ?";
        // getPesCodigo returns an int; it is boxed here to get the string form that whereArgs
        // needs.
        String[] whereArgs = {Integer.valueOf(pessoasVO.getPesCodigo()).toString()};
        return db.update(table_name, values, whereClause, whereArgs) > 0;
    }

    /**
     * A null codigo throws NullPointerException at toString, before the try, so that case is not
     * caught. Any exception from the query itself returns false, the same result as a code that is
     * not found.
     */
    public boolean isPessoas(Integer codigo, SQLiteDatabase db) {
        boolean isExiste = false;
        String consulta = "pesCodigo = ?";
        String[] whereArgs = {codigo.toString()};
        Cursor cursor = null;
        try {
            cursor = db.query(table_name, colunas, consulta, whereArgs, null, null, null);
            // One or more matching rows means the code exists.
            if (cursor != null && cursor.getCount() > 0)
                isExiste = true;
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
            return false;
        } finally {
            // The finally block closes the cursor on every path, including the early return false
            // from the catch.
            if (cursor != null)
                cursor.close();
        }
        return isExiste;
    }

    /**
     * Returns a new list that is empty for an empty table. If reading fails partway, the rows read
     * so far are returned and no exception reaches the caller.
     */
    public List<PessoasVO> lista(SQLiteDatabase db) {
        List<PessoasVO> pessoasVOS = new ArrayList<PessoasVO>();
        Cursor cursor = null;
        try {
            String sql = " SELECT _id, pesCodigo, pesNome, pesEmpresa, pesTipo, pesStatus " +
                    " FROM pessoas ORDER BY pesCodigo ASC";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                PessoasVO pessoasVO = new PessoasVO();
                // Each column is looked up by name, so reordering the SELECT list does not break
                // the mapping.
                pessoasVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                pessoasVO.setPesCodigo(cursor.getInt(cursor.getColumnIndex("pesCodigo")));
                pessoasVO.setPesNome(cursor.getString(cursor.getColumnIndex("pesNome")));
                pessoasVO.setPesEmpresa(cursor.getInt(cursor.getColumnIndex("pesEmpresa")));
                pessoasVO.setPesTipo(cursor.getInt(cursor.getColumnIndex("pesTipo")));
                pessoasVO.setPesStatus(cursor.getInt(cursor.getColumnIndex("pesStatus")));
                pessoasVOS.add(pessoasVO);

            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            if(cursor != null)
                cursor.close();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return pessoasVOS;
    }

    /**
     * Gives the next free pesCodigo by reading the highest stored code and adding one, e.g. a
     * highest code of 7 gives 8. An empty table or a failed query gives 1.
     */
    public static Integer isPessoasNext(SQLiteDatabase db) {
        int proximo = 0;
        Cursor cursor = null;
        try {
            String sql = " SELECT _id, pesCodigo, pesNome, pesEmpresa, pesTipo, pesStatus " +
                    " FROM pessoas ORDER BY pesCodigo DESC LIMIT 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // LIMIT 1 leaves at most one row, so the loop body runs at most once.
                    while (cursor.moveToNext()) {
                        proximo = cursor.getInt(cursor.getColumnIndex("pesCodigo"));
                    }
                }
            }
            if(cursor != null)
                cursor.close();
        }catch (Exception e) {
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return proximo + 1;
    }

    /**
     * Returns the highest pesCodigo among rows with the given pesEmpresa, e.g. codes 3 and 9 both
     * in company 2 give 9. Returns 0 when no row matches or the query fails.
     */
    public static Integer isPessoasExistePorEmpresa(int empresa, SQLiteDatabase db) {
        int pessoa = 0;
        Cursor cursor = null;
        try {
            String sql = " SELECT _id, pesCodigo, pesNome, pesEmpresa, pesTipo, pesStatus " +
                    " FROM pessoas " +
                    " WHERE pesEmpresa = '" + empresa + "' " +
                    " ORDER BY pesCodigo DESC LIMIT 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        pessoa = cursor.getInt(cursor.getColumnIndex("pesCodigo"));
                    }
                }
            }
            if(cursor != null)
                cursor.close();
        }catch (Exception e) {
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return pessoa;
    }

    /**
     * Returns pesEmpresa of the row with the given pesCodigo, or 0 when no row has it or the query
     * fails, so that 0 cannot be told apart from a stored company 0.
     */
    public static Integer isEmpresaPorPessoa(int pesCodigo, SQLiteDatabase db) {
        int empresa = 0;
        Cursor cursor = null;
        try {
            String sql = " SELECT _id, pesCodigo, pesNome, pesEmpresa, pesTipo, pesStatus " +
                    " FROM pessoas " +
                    " WHERE pesCodigo = '" + pesCodigo + "' " +
                    " ORDER BY pesCodigo DESC LIMIT 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        empresa = cursor.getInt(cursor.getColumnIndex("pesEmpresa"));
                    }
                }
            }
            if(cursor != null)
                cursor.close();
        }catch (Exception e) {
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return empresa;
    }

    /**
     * Returns pesNome of the row with the given pesCodigo; an empty string means no such row or a
     * failed query.
     */
    public static String isNomePorPessoa(int pesCodigo, SQLiteDatabase db) {
        String pesNome = "";
        Cursor cursor = null;
        try {
            String sql = " SELECT _id, pesCodigo, pesNome, pesEmpresa, pesTipo, pesStatus " +
                    " FROM pessoas " +
                    " WHERE pesCodigo = '" + pesCodigo + "' " +
                    " ORDER BY pesCodigo DESC LIMIT 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        pesNome = cursor.getString(cursor.getColumnIndex("pesNome"));
                    }
                }
            }
            if(cursor != null)
                cursor.close();
        }catch (Exception e) {
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return pesNome;
    }

    /**
     * Returns an open cursor over the rows with the given pesCodigo, with columns in colunas order
     * and positioned before the first row; the caller must move it and close it.
     */
    public Cursor cursor(Integer pesCodigo, SQLiteDatabase db) {
        String selection = "pesCodigo = ?";
        String[] selectionArgs = {pesCodigo.toString()};
        Cursor cursor = db.query(table_name, colunas, selection, selectionArgs, null, null, null);

        return cursor;
    }
}
