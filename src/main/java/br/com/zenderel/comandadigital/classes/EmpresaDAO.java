/*
 * Reads and writes the empresa SQLite table through a database handle supplied by the caller,
 * converting rows to and from EmpresaVO. insert works as an upsert keyed by empresaCodigo: it asks
 * isEmpresa whether the code is stored, then either inserts a row or hands the same object to
 * update. The static lookups each read one column for a given code and fall back to a fixed value
 * when no row matches or the query throws. spEmpresa binds the joined cursor from getEmpresas to a
 * Spinner, opening and closing the database through DatabaseManager itself.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import br.com.zenderel.comandadigital.R;

import java.util.ArrayList;
import java.util.List;

public class EmpresaDAO {
    private String table_name = "empresa";
    /**
     * Projection passed to db.query by isEmpresa and cursor; it names every stored column, so
     * cursors from cursor expose all of them under these names.
     */
    private String colunas[] = new String[] {
            "_id",
            "empresaCodigo",
            "empresaPessoa",
            "empresaCasasQTD",
            "empresaTaxaServico",
            "empresaImprimeTodosJuntos",
            "empresaExigirJustificativa",
            "empresaTipo",
            "empresaStatus"
    };

    /**
     * Read only by spEmpresa, which builds the database helper and the adapter from it.
     */
    private Context ctx;

    public EmpresaDAO(Context context) {
        this.ctx = context;
    }

    /**
     * Writes every data column including empresaCodigo but leaves _id for the database to assign.
     * db.insert returns the new row id, or -1 on failure, so only a positive id counts as success.
     */
    public boolean insert(EmpresaVO empresaVO, SQLiteDatabase db) {
        ContentValues values;
        long id = 0;

        values = new ContentValues();

        values.put("empresaCodigo", empresaVO.getEmpresaCodigo());
        values.put("empresaPessoa", empresaVO.getEmpresaPessoa());
        values.put("empresaCasasQTD", empresaVO.getEmpresaCasasQTD());
        values.put("empresaTaxaServico", empresaVO.getEmpresaTaxaServico());
        values.put("empresaImprimeTodosJuntos", empresaVO.getEmpresaImprimeTodosJuntos());
        values.put("empresaExigirJustificativa", empresaVO.getEmpresaExigirJustificativa());
        values.put("empresaTipo", empresaVO.getEmpresaTipo());
        values.put("empresaStatus", empresaVO.getEmpresaStatus());

        // The existence check picks the path: inserting the same code twice updates the first row
        // instead of adding a second, and the result then comes from update.
        if (!isEmpresa(empresaVO.getEmpresaCodigo(), db)) {
            id = db.insert(table_name, null, values);

            return id > 0;
        } else {
            return update(empresaVO, db);
        }
    }

    /**
     * Matches rows by empresaCodigo, which is therefore left out of the values, and overwrites the
     * seven other data columns. A code with no row, say 9 on a table holding only 1 and 2, changes
     * 0 rows and returns false.
     */
    public boolean update(EmpresaVO empresaVO, SQLiteDatabase db) {
        ContentValues values;
        int update = 0;

        values = new ContentValues();
        values.put("empresaPessoa", empresaVO.getEmpresaPessoa());
        values.put("empresaCasasQTD", empresaVO.getEmpresaCasasQTD());
        values.put("empresaTaxaServico", empresaVO.getEmpresaTaxaServico());
        values.put("empresaImprimeTodosJuntos", empresaVO.getEmpresaImprimeTodosJuntos());
        values.put("empresaExigirJustificativa", empresaVO.getEmpresaExigirJustificativa());
        values.put("empresaTipo", empresaVO.getEmpresaTipo());
        values.put("empresaStatus", empresaVO.getEmpresaStatus());

        String where = "empresaCodigo = ?";
        String[] whereArgs = {Integer.valueOf(empresaVO.getEmpresaCodigo()).toString()};
        update = db.update(table_name, values, where, whereArgs);

        return update > 0;
    }

    /**
     * True when at least one row has this code, false when none does or the query throws. The code
     * is turned into a string before the try block, so a null argument raises NullPointerException
     * to the caller.
     */
    public boolean isEmpresa(Integer empCodigo, SQLiteDatabase db) {
        String where = "empresaCodigo = ?";
        String whereArgs[] = {empCodigo.toString()};
        Cursor c = null;
        try {
            c = db.query(table_name, colunas, where, whereArgs, null, null, null);
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c != null) {
                        c.close();
                    }
                    return true;
                }
            }

            if (c != null) {
                c.close();
            }
            return false;
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Builds one EmpresaVO per row, ordered by empresaCodigo ascending; an empty table gives an
     * empty list. If reading fails midway, the rows already converted are returned.
     */
    public List<EmpresaVO> lista(SQLiteDatabase db) {
        List<EmpresaVO> empresas = new ArrayList<>();
        Cursor c = null;

        try {
            String sql = " SELECT _id, empresaCodigo, empresaPessoa, empresaCasasQTD, empresaTaxaServico, " +
                    " empresaImprimeTodosJuntos, empresaExigirJustificativa, empresaTipo, empresaStatus " +
                    " FROM " + table_name + " ORDER BY empresaCodigo ASC";

            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                EmpresaVO empresaVO = new EmpresaVO();

                empresaVO.set_id(c.getInt(c.getColumnIndex("_id")));
                empresaVO.setEmpresaCodigo(c.getInt(c.getColumnIndex("empresaCodigo")));
                empresaVO.setEmpresaPessoa(c.getInt(c.getColumnIndex("empresaPessoa")));
                empresaVO.setEmpresaCasasQTD(c.getInt(c.getColumnIndex("empresaCasasQTD")));
                empresaVO.setEmpresaTaxaServico(c.getDouble(c.getColumnIndex("empresaTaxaServico")));
                empresaVO.setEmpresaImprimeTodosJuntos(c.getInt(c.getColumnIndex("empresaImprimeTodosJuntos")));
                empresaVO.setEmpresaExigirJustificativa(c.getInt(c.getColumnIndex("empresaExigirJustificativa")));
                empresaVO.setEmpresaTipo(c.getInt(c.getColumnIndex("empresaTipo")));
                empresaVO.setEmpresaStatus(c.getInt(c.getColumnIndex("empresaStatus")));

                empresas.add(empresaVO);
            }

            return empresas;
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            return empresas;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns empresaCasasQTD for the given code, or 2 when no row matches or the query throws; an
     * unknown code 9 yields 2.
     */
    public static Integer isCasasQTD(Integer id, SQLiteDatabase db) {
        String sql;
        Cursor c = null;
        int qtd = 2;
        try {

            sql = " SELECT _id, empresaCasasQTD " +
                    " FROM empresa " +
                    " WHERE empresaCodigo = '" + id.toString() + "' ";
            c = db.rawQuery(sql, null);

            if (c != null) {
                if (c.getCount() > 0) {
                    // With several rows sharing the code, each pass overwrites qtd, so the last
                    // row read wins.
                    while (c.moveToNext()) {
                        qtd = c.getInt(c.getColumnIndex("empresaCasasQTD"));
                    }
                }
            }

            return qtd;
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            return qtd;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same lookup as isCasasQTD for empresaImprimeTodosJuntos, with 0 for an unknown code or a
     * failed query.
     */
    public static Integer isImprimeJuntos(Integer id, SQLiteDatabase db) {
        String sql;
        Cursor c = null;
        int imps = 0;
        try {

            sql = " SELECT _id, empresaImprimeTodosJuntos " +
                    " FROM empresa " +
                    " WHERE empresaCodigo = '" + id.toString() + "' ";
            c = db.rawQuery(sql, null);

            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        imps = c.getInt(c.getColumnIndex("empresaImprimeTodosJuntos"));
                    }
                }
            }

            return imps;
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            return imps;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Reads empresaExigirJustificativa for the code, returning 0 for no match or a failed query
     * and the last row when several match.
     */
    public static Integer isExigejustificativa(Integer id, SQLiteDatabase db) {
        String sql;
        Cursor c = null;
        int exige = 0;
        try {

            sql = " SELECT _id, empresaExigirJustificativa " +
                    " FROM empresa " +
                    " WHERE empresaCodigo = '" + id.toString() + "' ";
            c = db.rawQuery(sql, null);

            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        exige = c.getInt(c.getColumnIndex("empresaExigirJustificativa"));
                    }
                }
            }

            return exige;
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            return exige;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns an open cursor that the caller must close. The inner joins keep only companies whose
     * person has the type code found for EMPRESA, whose status is ATIVO and which have a
     * pesjuridica row. e._id is selected because SimpleCursorAdapter needs a column named _id. A
     * throwing query leaves null as the result.
     */
    public Cursor getEmpresas(SQLiteDatabase db) {
        String sql;
        Cursor c = null;

        try {

            sql = " SELECT e._id, e.empresaCodigo, e.empresaPessoa, e.empresaCasasQTD, e.empresaTaxaServico, e.empresaImprimeTodosJuntos, " +
                    " e.empresaExigirJustificativa, e.empresaTipo, e.empresaStatus, " +
                    " pj.pesjuridicaFantasia, pj.pesjuridicaRazao, pj.pesjuridicaCNPJ, pj.pesjuridicaIE, pj.pesjuridicaIM " +
                    " FROM empresa e " +
                    " INNER JOIN pessoas p ON e.empresaPessoa = p.pesCodigo AND p.pesTipo = '" + TipoDAO.isTipoCodigo("EMPRESA", db) + "' " +
                    " INNER JOIN status s ON p.pesStatus = s.statusCodigo AND s.statusDescricao = 'ATIVO' " +
                    " INNER JOIN pesjuridica pj ON p.pesCodigo = pj.pesCodigo " +
                    " ORDER BY empresaCodigo ASC ";

            c = db.rawQuery(sql, null);

        } catch (Exception e) {

        }

        return c;
    }

    /**
     * Spinner Empresas
     ===============================================================================================
     */
    public void spEmpresa(Spinner sp) {
        // Each call passes DatabaseManager a new DBSoftLine built from this context before asking
        // it for a database.
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        Cursor empCursor = new EmpresaDAO(ctx).getEmpresas(db);

        // Source columns pair by position with the view ids below, so both arrays must keep the
        // same length and order: _id to txvEmpresaID, empresaCodigo to txvEmpresaCodigo,
        // pesjuridicaRazao to txvEmpresaRazao.
        String camposEmpresa[] = new String[]{
                "_id",
                "empresaCodigo",
                "pesjuridicaRazao"
        };
        int camposIdEmpresa[] = new int[]{
                R.id.txvEmpresaID,
                R.id.txvEmpresaCodigo,
                R.id.txvEmpresaRazao,
        };

        // Flags 0 leaves out FLAG_REGISTER_CONTENT_OBSERVER, so the adapter does not watch the
        // cursor for content changes.
        SimpleCursorAdapter scaEmpresa = new SimpleCursorAdapter(ctx, R.layout.sp_empresas, empCursor, camposEmpresa, camposIdEmpresa, 0);

        sp.setAdapter(scaEmpresa);

        sp.setSelection(0);

        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Returns an unclosed cursor over all columns of rows with this code, possibly empty; the
     * caller closes it.
     */
    public Cursor cursor(Integer id, SQLiteDatabase db) {
        String where = "empresaCodigo = ?";
        String whereArgs[] = {id.toString()};
        return db.query(table_name, colunas, where, whereArgs, null, null, null);
    }

    /**
     * Counts every row regardless of status; the selected columns and ordering do not change
     * getCount. Returns 0 when the query throws.
     */
    public static Integer isQtdeEmpresas(SQLiteDatabase db) {
        Cursor c = null;

        try {
            String sql = " SELECT _id, empresaCodigo, empresaPessoa, empresaCasasQTD, empresaTaxaServico, empresaTipo, empresaStatus " +
                    " FROM empresa ORDER BY empresaCodigo ASC";

            c = db.rawQuery(sql, null);

            if (c != null)
                return c.getCount();

        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return 0;
    }

    /**
     * Reads empresaTaxaServico for the code, returning 0.0 for no match or a failed query and the
     * last row read when several match.
     */
    public static Double isTaxaServico(Integer id, SQLiteDatabase db) {
        String sql;
        Cursor c = null;
        double v = 0.0;
        try {

            sql = " SELECT _id, empresaTaxaServico " +
                    " FROM empresa " +
                    " WHERE empresaCodigo = '" + id.toString() + "' ";
            c = db.rawQuery(sql, null);

            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        v = c.getDouble(c.getColumnIndex("empresaTaxaServico"));
                    }
                }
            }

            return v;
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            return v;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
