/*
 * Reads and writes rows of the SQLite "estado" table through a SQLiteDatabase that the caller
 * passes in, and never opens or closes that database itself. insert is an upsert keyed by
 * estadoCodigo: it asks isEstado whether the code exists, then either inserts a new row or hands
 * off to update, which matches on the same column. lista, isEstadoNext and isEstadoExiste catch
 * query exceptions, fall back to an empty list or a default number, and close their cursors in
 * finally. cursor() instead returns an open cursor that the caller must close.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EstadoDAO
{
    /**
     * Used by the instance methods; the static helpers below have no instance, so they write
     * "estado" literally.
     */
    private String table_name = "estado";
    private Context ctx;
    /**
     * Projection passed to query() in isEstado and cursor().
     */
    private String[] colunas = {"_id", "estadoCodigo", "estadoNome", "estadoSigla", "estadoStatus"};

    public EstadoDAO(Context ctx)
    {
        this.ctx = ctx;
    }

    /**
     * Returns true when the new row got a positive rowid, or when update changed at least one row.
     * db.insert returns -1 on failure, so a failed insert gives false.
     */
    public boolean insert(EstadoVO estado, SQLiteDatabase db)
    {
        long dados;
        ContentValues values = new ContentValues();
        values.put("estadoCodigo", estado.getEstadoCodigo());
        values.put("estadoNome", estado.getEstadoNome());
        values.put("estadoSigla", estado.getEstadoSigla());
        values.put("estadoStatus", estado.getEstadoStatus());

        // The existence check runs first, so calling insert again with the same code overwrites
        // the name, sigla and status instead of adding a second row.
        if (!EstadoDAO.this.isEstado(estado.getEstadoCodigo(), db)){
            dados = db.insert(table_name, null, values);
            return dados > 0;
        }else {
            return this.update(estado, db);
        }
    }

    /**
     * estadoCodigo is the match key, so it is left out of the values. Returns false when no row
     * has that code.
     */
    public boolean update(EstadoVO estado, SQLiteDatabase db)
    {
        ContentValues values = new ContentValues();
        values.put("estadoNome", estado.getEstadoNome());
        values.put("estadoSigla", estado.getEstadoSigla());
        values.put("estadoStatus", estado.getEstadoStatus());
        // The code is turned into text because SQLite bind arguments are passed as strings.
        String elemento[] = {Integer.valueOf(estado.getEstadoCodigo()).toString()};
        return db.update(table_name, values, "estadoCodigo = ?", elemento) > 0;
    }

    /**
     * True when at least one row has the code. A query failure also yields false. The toString on
     * the argument runs before the try, so a null code throws instead of returning false.
     */
    public boolean isEstado(Integer estadoCodigo, SQLiteDatabase db)
    {
        String[] selectionArgs = {estadoCodigo.toString()};
        Cursor cursor = null;
        boolean retorno = false;
        try
        {
            cursor = db.query(table_name, colunas, "estadoCodigo = ?", selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                retorno = true;
            }
        } catch (Exception erro)
        {
            retorno = false;
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return retorno;
    }

    /**
     * Returns every row ordered by code, ascending. On a query error it returns whatever rows were
     * read before the failure, possibly none, and does not throw.
     */
    public List<EstadoVO> lista(SQLiteDatabase db)
    {
        List<EstadoVO> estados = new ArrayList<EstadoVO>();
        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(" SELECT _id, estadoCodigo, estadoNome, estadoSigla, estadoStatus  FROM " + table_name + " ORDER BY estadoCodigo ASC", null);

            // A new cursor sits before the first row, so moveToNext both advances and ends the
            // loop when rows run out.
            while (cursor.moveToNext())
            {
                EstadoVO estado = new EstadoVO();
                estado.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                estado.setEstadoCodigo(cursor.getInt(cursor.getColumnIndex("estadoCodigo")));
                estado.setEstadoNome(cursor.getString(cursor.getColumnIndex("estadoNome")));
                estado.setEstadoSigla(cursor.getString(cursor.getColumnIndex("estadoSigla")));
                estado.setEstadoStatus(cursor.getInt(cursor.getColumnIndex("estadoStatus")));
                estados.add(estado);
            }

        } catch (Exception erro)
        {

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return estados;
    }

    /**
     * Returns the highest estadoCodigo plus one. For example, codes 3, 7 and 12 give 13. An empty
     * table or a failed query leaves codigo at 0, which gives 1. LIMIT 1 means the loop body runs
     * at most once.
     */
    public static Integer isEstadoNext(SQLiteDatabase db)
    {
        Cursor cursor = null;
        Integer codigo = 0;

        try
        {
            cursor = db.rawQuery(" SELECT _id, estadoCodigo  FROM " + "estado" + " ORDER BY estadoCodigo DESC LIMIT 1", null);

            while (cursor.moveToNext())
            {
                codigo = cursor.getInt(cursor.getColumnIndex("estadoCodigo"));
            }

        } catch (Exception erro)
        {

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        codigo++;
        return codigo;
    }

    /**
     * Returns the code of the row whose estadoNome equals nome exactly, taking the highest code if
     * several match. Returns 0 when nothing matches or the query fails.
     */
    public static Integer isEstadoExiste(String nome, SQLiteDatabase db)
    {
        Cursor cursor = null;
        Integer codigo = 0;

        try
        {
            // nome is bound as a "?" argument rather than concatenated into the SQL.
            cursor = db.rawQuery(" SELECT _id, estadoCodigo  FROM " + "estado" + " " +
                    " WHERE estadoNome = ? " +
                    " ORDER BY estadoCodigo DESC LIMIT 1", new String[]{nome});

            while (cursor.moveToNext())
            {
                codigo = cursor.getInt(cursor.getColumnIndex("estadoCodigo"));
            }

        } catch (Exception erro)
        {

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return codigo;
    }

    /**
     * The cursor is returned open and is not wrapped in try, so query exceptions reach the caller.
     */
    public Cursor cursor(Integer estadoCodigo, SQLiteDatabase db)
    {
        String[] selectionArgs = {estadoCodigo.toString()};
        return db.query(table_name, colunas, "estadoCodigo = ?", selectionArgs, null, null, null);
    }

}
