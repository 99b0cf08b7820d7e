package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import br.com.zenderel.comandadigital.R;

import java.util.ArrayList;
import java.util.List;

public class GruposDAO {
    private String table_name = "grupos";
    private Context ctx;
    /**
     * Projection passed to query() in isGrupo and cursor().
     */
    private String[] colunas = {"_id", "grupoCodigo, grupoDescricao, grupoIcone, grupoEmpresa, grupoStatus"};

    public GruposDAO(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Upsert keyed by code plus company, so the same grupoCodigo under two companies is stored as
     * two separate rows.
     */
    public boolean insert(GruposVO itens, SQLiteDatabase db) {
        long dados;
        ContentValues values = new ContentValues();
        values.put("grupoCodigo", itens.getGrupoCodigo());
        values.put("grupoDescricao", itens.getGrupoDescricao());
        values.put("grupoIcone", itens.getGrupoIcone());
        values.put("grupoEmpresa", itens.getGrupoEmpresa());
        values.put("grupoStatus", itens.getGrupoStatus());

        if (!this.isGrupo(itens.getGrupoCodigo(), itens.getGrupoEmpresa(), db)) {
            dados = db.insert(table_name, null, values);
            return dados > 0;
        } else {
            return this.update(itens, db);
        }
    }

    /**
     * Matches on both code and company; grupoEmpresa is also written back with the same value.
     * Returns false when no row matched.
     */
    public boolean update(GruposVO itens, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("grupoDescricao", itens.getGrupoDescricao());
        values.put("grupoIcone", itens.getGrupoIcone());
        values.put("grupoEmpresa", itens.getGrupoEmpresa());
        values.put("grupoStatus", itens.getGrupoStatus());
        String elemento[] = {Integer.valueOf(itens.getGrupoCodigo()).toString(), Integer.valueOf(itens.getGrupoEmpresa()).toString()};
        return db.update(table_name, values, "grupoCodigo = ? And grupoEmpresa = ?", elemento) > 0;
    }

    /**
     * An empty where clause deletes every row. The result is true only if at least one row was
     * removed, so an already empty table gives false.
     */
    public boolean limpa_grupos(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        String selectionArgs[] = {};
        return db.delete(table_name, "", selectionArgs) > 0;
    }

    /**
     * The toString calls run before the try, so a null code or company throws. A query error
     * returns false.
     */
    public boolean isGrupo(Integer codigo, Integer codigoEmpresa, SQLiteDatabase db) {
        String[] selectionArgs = {codigo.toString(), codigoEmpresa.toString()};
        Cursor cursor = null;
        boolean retorno = false;
        try {
            cursor = db.query(table_name, colunas, "grupoCodigo = ? And grupoEmpresa = ? ", selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0){
                retorno = true;
            }
        } catch (Exception erro) {
            retorno = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retorno;
    }

    /**
     * The company comes from Session, and the toString call on it is inside the try, so a null
     * company code ends up as an empty list.
     */
    public List<GruposVO> lista(SQLiteDatabase db) {
        Session session = new Session(ctx);
        Integer empresaCodigo = session.getEmpresa().get("Empresa");


        List<GruposVO> gruposVO = new ArrayList<GruposVO>();
        Cursor cursor = null;

        try {
            // The IN subquery keeps only groups referenced by at least one product with
            // produtosStatus = 1. The company code is concatenated into the SQL as integer text.
            cursor = db.rawQuery(" SELECT _id, grupoCodigo, grupoDescricao, grupoIcone, grupoEmpresa, grupoStatus" +
                    "  FROM " + table_name + "  WHERE grupoEmpresa = "+ empresaCodigo.toString() +
                    "  AND grupoCodigo IN (SELECT produtosGrupo FROM produtos WHERE produtosStatus = 1 )" +
                    "  ORDER BY grupoCodigo ASC", null);

            while (cursor.moveToNext()) {
                GruposVO grupos = new GruposVO();
                grupos.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                grupos.setGrupoCodigo(cursor.getInt(cursor.getColumnIndex("grupoCodigo")));
                grupos.setGrupoDescricao(cursor.getString(cursor.getColumnIndex("grupoDescricao")));
                grupos.setGrupoIcone(cursor.getInt(cursor.getColumnIndex("grupoIcone")));
                grupos.setGrupoEmpresa(cursor.getInt(cursor.getColumnIndex("grupoEmpresa")));
                grupos.setGrupoStatus(cursor.getInt(cursor.getColumnIndex("grupoStatus")));

                gruposVO.add(grupos);
            }

        } catch (Exception erro) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return gruposVO;
    }

    /**
     * Returns the company's groups ordered by description, preceded by a single fixed row. If the
     * query throws, cursor stays null.
     */
    public Cursor getGrupos(SQLiteDatabase db) {
        Session session = new Session(ctx);
        Integer empresaCodigo = session.getEmpresa().get("Empresa");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(" SELECT _id, grupoCodigo, grupoDescricao, grupoIcone, grupoEmpresa, grupoStatus" +
                    "  FROM " + table_name + "  WHERE grupoEmpresa = "+ empresaCodigo.toString() +
                    "  ORDER BY grupoDescricao ASC ", null);
        } catch (Exception ex) {
        }

        // Linha fixa "TODOS OS GRUPOS" antes dos grupos da empresa
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "grupoCodigo", "grupoDescricao"});
        // The fixed row carries _id -1 and grupoCodigo "0", so passing valor "0" to spGrupos
        // selects it at index 0.
        c.addRow(new String[]{"-1", "0", "TODOS OS GRUPOS"});
        Cursor[] cursors = {c, cursor};
        Cursor extras = new MergeCursor(cursors);
        return extras;
    }

    /**
     * Binds the three columns to the sp_grupos layout and selects the item whose grupoCodigo text
     * equals valor. If nothing matches, the index passed to setSelection is -1.
     */
    public void spGrupos(Spinner spinner, String valor) {

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        SQLiteDatabase db;

        db = DatabaseManager.getInstance().openDatabase();
        GruposDAO dao = new GruposDAO(ctx);
        Cursor cursor = dao.getGrupos(db);

        String[] from = {"_id", "grupoCodigo", "grupoDescricao"};
        int[] to = {R.id.txvGrupoID, R.id.txvGrupoCodigo, R.id.txvGrupoDescricao};

        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(ctx,
                R.layout.sp_grupos,
                cursor,
                from,
                to,
                0);

        spinner.setAdapter(simpleCursorAdapter);
        spinner.setSelection(getIndex(spinner, "grupoCodigo", valor));

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Every spinner item is the same adapter cursor, so the item at 0 is taken once and moved row
     * by row. For rows with codes 0, 4 and 2 and valor "2", the result is 2. A null valor, an
     * empty spinner or no match gives -1.
     */
    private int getIndex(Spinner spinner, String coluna, String valor) {
        if (valor == null || spinner.getCount() == 0) {
            return -1;
        }
        Cursor C = (Cursor) spinner.getItemAtPosition(0);
        int index = 0;
        while (index < spinner.getCount()) {
            C.moveToPosition(index);
            // The comparison is on strings, so valor "02" does not match code 2.
            if (C.getString(C.getColumnIndex(coluna)).equals(valor)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Filters by code only, not by company, so rows from several companies can be returned. The
     * caller closes the cursor.
     */
    public Cursor cursor(Integer gruposCodigo, SQLiteDatabase db) {
        String[] selectionArgs = {gruposCodigo.toString()};
        return db.query(table_name, colunas, "grupoCodigo = ?", selectionArgs, null, null, null);
    }

    /**
     * Deletes every row, like limpa_grupos, and returns false when the table was already empty.
     */
    public Boolean LimpaTabela(SQLiteDatabase db) {
        return db.delete(table_name, "", null) > 0;
    }
}
