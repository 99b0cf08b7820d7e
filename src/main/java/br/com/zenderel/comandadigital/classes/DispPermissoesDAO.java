/*
 * Stores and queries device permission rows in the SQLite table disppermissoes, using an
 * SQLiteDatabase that the caller passes to each method and that no method closes. insert is an
 * upsert keyed on dispCodigo: isDispPermissoes decides whether db.insert or update runs. The
 * static helpers search by dispHash for a device's highest dispCodigo or for a row granting type
 * DISPERMISSOES_EXCLUIR, and isDispPermissoesNext computes one above the highest code. The lookups
 * catch their own exceptions and fall back to false, 0, 1 or a possibly short list, while update,
 * cursor and LimpaTabela have no catch.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DispPermissoesDAO {

    /**
     * Only isDispPermissoes and cursor use these two fields; lista and the static helpers spell
     * out the table and columns in their own SQL, so a rename must be made in both places.
     */
    private String table_name = "disppermissoes";
    private String[] colunas = { "_id","dispCodigo","dispHash","dispVendedor",
            "dispPermissao", "dispTipo" };
    private Context ctx;

    public DispPermissoesDAO(Context ctx) {
        this.ctx = ctx;
    }

    // Insere/Atualiza Permissão do Dispositivo
    public boolean insert(DispPermissoesVO dispPermissoesVO, SQLiteDatabase
            db) {
        // The result is true only on success: db.insert reports failure as -1, and update returns
        // false when no row matched. dispCodigo is written only here, because update uses it as
        // the key to find the row.
        ContentValues initialValues = new ContentValues();

        initialValues.put("dispCodigo", dispPermissoesVO.getDispCodigo());
        initialValues.put("dispHash", dispPermissoesVO.getDispHash());
        initialValues.put("dispVendedor", dispPermissoesVO.getDispVendedor());
        initialValues.put("dispPermissao", dispPermissoesVO.getDispPermissao());
        initialValues.put("dispTipo", dispPermissoesVO.getDispTipo());

        // For a VO with dispCodigo 4, a new row is inserted when no row has code 4; otherwise the
        // existing row's other four columns are overwritten. A lookup error counts as absent, so
        // an insert is tried.
        if (!isDispPermissoes(dispPermissoesVO.getDispCodigo(), db))
            return db.insert(table_name, null, initialValues) > 0;
        else return update(dispPermissoesVO, db);
    }

    /**
     * Every row whose dispCodigo matches is updated, and the result is false when none matches.
     */
    public boolean update(DispPermissoesVO dispPermissoesVO, SQLiteDatabase db) {
        ContentValues valores = new ContentValues();

        valores.put("dispHash", dispPermissoesVO.getDispHash());
        valores.put("dispVendedor", dispPermissoesVO.getDispVendedor());
        valores.put("dispPermissao", dispPermissoesVO.getDispPermissao());
        valores.put("dispTipo", dispPermissoesVO.getDispTipo());

        String where = "dispCodigo = ?";
        String[] whereArgs = { Integer.valueOf(dispPermissoesVO.getDispCodigo
                ()).toString() };

        return db.update(table_name, valores, where, whereArgs) > 0;
    }


    /**
     * Returns true when a row with this code exists. A null code throws at toString before the
     * try, while any error in the query itself gives false.
     */
    public boolean isDispPermissoes(Integer pk_dispCodigo, SQLiteDatabase db) {
        Cursor c = null;
        String where = "dispCodigo = ?";
        String[] whereArgs = { pk_dispCodigo.toString() };
        boolean result = false;

        try {
            c = db.query(table_name, colunas, where, whereArgs, null, null,
                    null);
            if (c != null) {
                if (c.getCount() > 0) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            result = false;

        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }



    // Traz uma Lista
    public List<DispPermissoesVO> lista(SQLiteDatabase db) {
        // Rows come back in ascending dispCodigo. If reading fails midway, the rows already added
        // are kept, so the result is never null but may be short; an empty table gives an empty
        // list.
        Cursor cursor = null;
        List<DispPermissoesVO> dispPermissoesLista = new ArrayList<DispPermissoesVO>();
        try {
            String sql = " SELECT _id, dispCodigo, dispHash, dispVendedor," +
                    " dispPermissao, dispTipo " +
                    " FROM disppermissoes ORDER BY dispCodigo ASC";
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                DispPermissoesVO dispPermissoesVO = new DispPermissoesVO();

                dispPermissoesVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                dispPermissoesVO.setDispCodigo(cursor.getInt(cursor.getColumnIndex("dispCodigo")));
                dispPermissoesVO.setDispHash(cursor.getString(cursor.getColumnIndex("dispHash")));
                dispPermissoesVO.setDispVendedor(cursor.getInt(cursor.getColumnIndex("dispVendedor")));
                dispPermissoesVO.setDispPermissao(cursor.getInt(cursor.getColumnIndex("dispPermissao")));
                dispPermissoesVO.setDispTipo(cursor.getString(cursor.getColumnIndex("dispTipo")));

                dispPermissoesLista.add(dispPermissoesVO);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }

        return dispPermissoesLista;
    }


    //Verifica Id Disponivel para Inserir
    public static Integer isDispPermissoesNext(SQLiteDatabase db) {
        // LIMIT 1 on a descending sort keeps only the highest code, so the loop runs at most once.
        // With codes 2 and 5 stored the result is 6, and an empty table or a failed query gives 1.
        Cursor c = null;
        int NextNumId = 0;
        try {
            String sql = " SELECT _id, dispCodigo " +
                    " FROM disppermissoes ORDER BY dispCodigo DESC LIMIT 1";
            c = db.rawQuery(sql, null);

            while (c.moveToNext()) {
                NextNumId = c.getInt(c.getColumnIndex("dispCodigo"));
            }
        } catch (Exception ex) {

        } finally {
            if (c != null)
                c.close();
        }

        NextNumId++;
        return NextNumId;
    }


    //Retorna o código da permissão do dispositivo, ou 0 se não existir
    public static Integer isDispPermissoesExiste(String hash, SQLiteDatabase db) {
        // Unlike isDispPermissoesNext, nothing is added here. A hash whose rows carry codes 3 and
        // 6 gives 6, and no match or a failed query gives 0.
        Cursor c = null;
        int NextNumId = 0;
        try {
            String sql = " SELECT _id, dispCodigo " +
                    " FROM disppermissoes " +
                    " WHERE dispHash = ?  ORDER BY dispCodigo DESC LIMIT 1";
            c = db.rawQuery(sql, new String[] { String.valueOf(hash) });

            while (c.moveToNext()) {
                NextNumId = c.getInt(c.getColumnIndex("dispCodigo"));
            }
        } catch (Exception ex) {

        } finally {
            if (c != null)
                c.close();
        }

        return NextNumId;
    }



    //Verifica Se Existe Permissão para Excluir Registros
    public static Boolean isDispPermissoesExcluir(String hash, SQLiteDatabase db) {
        // Both conditions must hold on the same row: dispPermissao exactly 1 and dispTipo equal to
        // that literal. A matching hash with permission 0 or another type gives false, and so does
        // any query error.
        Cursor c = null;
        boolean result = false;
        try {
            String sql = " SELECT _id, dispCodigo " +
                    " FROM disppermissoes " +
                    " WHERE dispHash = ?" +
                    "  AND dispPermissao = 1 AND dispTipo = 'DISPERMISSOES_EXCLUIR' " +
                    "ORDER BY dispCodigo DESC LIMIT 1";
            c = db.rawQuery(sql, new String[] { String.valueOf(hash) });

            if (c != null) {
                if (c.getCount() > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;

        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }


    // Traz um Cursor
    public Cursor cursor(Integer pk_dispCodigo, SQLiteDatabase db) {
        // The returned cursor is still open and the caller must close it; a query error is not
        // caught here.
        String where = "dispCodigo=?";
        String[] whereArgs = { pk_dispCodigo.toString() };
        return db.query(table_name, colunas, where, whereArgs, null, null, null);
    }


    // Exclui todos os registros da tabela
    public Boolean LimpaTabela(SQLiteDatabase db){
        // An empty where clause makes SQLiteDatabase.delete remove every row. The result is false
        // when the table was already empty, because no row was deleted.
        String where = "";
        return db.delete(table_name, where, null) > 0;
    }


}
