/*
 * Reads and writes the demanda table, holding one row per demandaTipo in practice. insert first
 * asks isDemanda whether a row of that type exists and, if so, falls back to update, so repeated
 * calls keep a single row per type. The static readers return a type's demandaQtde or
 * demandaRegistros, or 0 when there is none. Every method works on the SQLiteDatabase passed in
 * and neither opens nor closes it.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DemandaDAO {
    private String[] colunas = {"_id", "demandaQtde", "demandaRegistros", "demandaTipo"};
    private String table_name = "demanda";
    private Context ctx;

    public DemandaDAO(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Returns true when the new row id is positive (insert yields -1 on failure) or, for an
     * existing type, when update changed at least one row.
     */
    public boolean insert(DemandaVO vo, SQLiteDatabase db){
        ContentValues contentValues = new ContentValues();
        contentValues.put("demandaQtde", vo.getDemandaQtde());
        contentValues.put("demandaRegistros", vo.getDemandaRegistros());
        contentValues.put("demandaTipo", vo.getDemandaTipo());

        if (!isDemanda(vo.getDemandaTipo(), db)) {
            return db.insert(table_name, null, contentValues) > 0;
        } else {
            return update(vo, db);
        }
    }

    /**
     * Rewrites every row whose demandaTipo matches, not just one. Returns false when none match,
     * for example type 7 with no stored row.
     */
    public boolean update(DemandaVO vo, SQLiteDatabase db){
        ContentValues contentValues = new ContentValues();
        contentValues.put("demandaQtde", vo.getDemandaQtde());
        contentValues.put("demandaRegistros", vo.getDemandaRegistros());
        contentValues.put("demandaTipo", vo.getDemandaTipo());

        String _condicao = "demandaTipo = ?";
        String[] _param = {Integer.valueOf(vo.getDemandaTipo()).toString()};

        return db.update(table_name, contentValues, _condicao, _param) > 0;
    }

    //VERIFICA SE JA EXISTE DEMANDA DO TIPO INFORMADO
    public boolean isDemanda(Integer condicao, SQLiteDatabase db){
        Cursor cursor = null;
        boolean isDemanda = false;

        String _condicao = "demandaTipo = ?";
        String[] _param = {condicao.toString()};
        try {
            cursor = db.query(table_name, colunas, _condicao, _param, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                isDemanda = true;
            }
            cursor.close();
        } catch (Exception ex){
        }
        return isDemanda;
    }

    /**
     * Walks all rows of the type and keeps the last row's demandaQtde. With no matching row, or if
     * the query throws, it returns 0.
     */
    public static Integer isQtdeDemanda(int tipo, SQLiteDatabase db){
        Cursor cursor = null;
        Integer valorDemanda = 0;
        try {
            String sql = " SELECT _id, demandaQtde, demandaRegistros, demandaTipo  FROM demanda  WHERE demandaTipo = '" + tipo + "'  ORDER BY demandaTipo ASC";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                if(cursor != null && cursor.getCount() > 0) {
                    valorDemanda = cursor.getInt(cursor.getColumnIndex("demandaQtde"));
                }
            }
            cursor.close();
        } catch (Exception ex){
        }
        return valorDemanda;
    }

    /**
     * Works the same way as isQtdeDemanda but reads demandaRegistros.
     */
    public static Integer isQtdeRegistros(int tipo, SQLiteDatabase db){
        Cursor cursor = null;
        Integer valorRegistro = 0;
        try {
            String sql = " SELECT _id, demandaQtde, demandaRegistros, demandaTipo  FROM demanda  WHERE demandaTipo = '" + tipo + "'  ORDER BY demandaTipo ASC";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                if(cursor != null && cursor.getCount() > 0) {
                    valorRegistro = cursor.getInt(cursor.getColumnIndex("demandaRegistros"));
                }
            }
            cursor.close();
        } catch (Exception ex){
        }
        return valorRegistro;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor cursor(Integer condicao, SQLiteDatabase db){
        String _condicao = "demandaTipo = ?";
        String[] _param = {condicao.toString()};
        Cursor cursor = db.query(table_name, colunas, _condicao, _param, null, null, null);
        return cursor;
    }

}
