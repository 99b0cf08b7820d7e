/*
 * Stores partial payments in the pgtoparcial table on a SQLiteDatabase that the caller supplies
 * and keeps open; writes are keyed by the pair of comanda and sequence. insert checks for an
 * existing row through isPgtoParcial, then updates or inserts. lista and isPgtoParcialTotal count
 * only rows with pgtoStatus 1, while isPgtoParcialNext hands out the next pgtoCodigo across the
 * whole table. LimpaTabela builds a ComandaItensDAO from the stored context to find which comandas
 * still have items, then deletes the payments of all other comandas.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PgtoParcialDAO {

    // Table Name
    private String table_name = "pgtoparcial";

    private String[] colunas = {"_id", "pgtoCodigo", "pgtoSequencia", "pgtoComanda",
            "pgtoValor", "pgtoDescricao", "pgtoStatus"};
    private Context ctx;

    public PgtoParcialDAO(Context ctx) {
        this.ctx = ctx;
    }


    /**
     * Insert-or-update on the comanda and sequence pair. With a sequence of 0, the existence check
     * matches any row of that comanda, so the update path is taken once the comanda has any
     * payment; when that update matches no row, the payment is inserted.
     */
    public boolean insert(PgtoParcialVO vo, SQLiteDatabase db) {
        ContentValues values;
        values = new ContentValues();
        values.put("pgtoCodigo", vo.getPgtoCodigo());
        values.put("pgtoSequencia", vo.getPgtoSequencia());
        values.put("pgtoComanda", vo.getPgtoComanda());
        values.put("pgtoValor", vo.getPgtoValor());
        values.put("pgtoDescricao", vo.getPgtoDescricao());
        values.put("pgtoStatus", vo.getPgtoStatus());
        // Only the insert branch writes pgtoCodigo. For example, if comanda 10 already has
        // sequence 2 stored, a new call for comanda 10, sequence 2 updates that row and keeps its
        // old pgtoCodigo. The method returns true when a row was updated or inserted.
        return !isPgtoParcial(vo.getPgtoComanda(), vo.getPgtoSequencia(), db) ? db.insert(table_name, null, values) > 0 : update(vo, db) || db.insert(table_name, null, values) > 0;
    }

    /**
     * Rewrites every column except pgtoCodigo on the rows that match both comanda and sequence;
     * comanda and sequence are put as well but equal the key, so they do not change. Returns false
     * when no row matches, e.g. sequence 0 when the stored rows use other sequences.
     */
    public boolean update(PgtoParcialVO vo, SQLiteDatabase db) {
        ContentValues values;

        values = new ContentValues();
        values.put("pgtoSequencia", vo.getPgtoSequencia());
        values.put("pgtoComanda", vo.getPgtoComanda());
        values.put("pgtoValor", vo.getPgtoValor());
        values.put("pgtoDescricao", vo.getPgtoDescricao());
        values.put("pgtoStatus", vo.getPgtoStatus());
        Integer comanda = vo.getPgtoComanda();
        Integer sequencia = vo.getPgtoSequencia();

        String whereClause = "pgtoComanda = ? AND pgtoSequencia = ?";
        String[] whereArgs = {comanda.toString(), sequencia.toString()};
        return db.update(table_name, values, whereClause, whereArgs) > 0;
    }

    /**
     * Sequence 0 acts as a wildcard and filters by comanda only. For comanda 10 with rows at
     * sequences 1 and 2, sequence 0 gives true and sequence 3 gives false. A null argument throws
     * before the try: comanda at toString, sequence when it is unboxed for the comparison.
     */
    public boolean isPgtoParcial(Integer comanda, Integer sequencia, SQLiteDatabase db) {
        String consulta = "";
        String[] whereArgs;

        if (sequencia == 0) {
            whereArgs = new String[]{comanda.toString()};
            consulta = "pgtoComanda = ? ";
        } else {
            whereArgs = new String[]{comanda.toString(), sequencia.toString()};
            consulta = "pgtoComanda = ? AND pgtoSequencia = ?";
        }

        boolean isExiste = false;
        Cursor cursor = null;
        try {
            cursor = db.query(table_name, colunas, consulta, whereArgs, null, null, null);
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
            if (cursor != null)
                cursor.close();
        }
        return isExiste;
    }

    /**
     * Gives the next pgtoCodigo as the highest stored value plus one, across all comandas and
     * statuses. An empty table or a failed query gives 1.
     */
    public static Integer isPgtoParcialNext(SQLiteDatabase db) {
        int proximo = 0;
        Cursor cursor = null;
        try {
            String sql = " SELECT _id, pgtoCodigo, pgtoSequencia, pgtoComanda, pgtoValor, pgtoDescricao, pgtoStatus " +
                    " FROM pgtoparcial " +
                    " ORDER BY pgtoCodigo DESC LIMIT 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        proximo = cursor.getInt(cursor.getColumnIndex("pgtoCodigo"));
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
     * Returns the active (status 1) payments of one comanda in ascending sequence. A failure,
     * including a null comanda at toString inside the try, returns the rows read so far, possibly
     * none.
     */
    public List<PgtoParcialVO> lista(Integer comanda, SQLiteDatabase db) {
        List<PgtoParcialVO> vos = new ArrayList<PgtoParcialVO>();
        Cursor cursor = null;
        try {
            String sql = " SELECT _id, pgtoCodigo, pgtoSequencia, pgtoComanda, pgtoValor, pgtoDescricao, pgtoStatus " +
                    " FROM pgtoparcial " +
                    " WHERE pgtoComanda = " + comanda.toString() +
                    "  AND pgtoStatus = 1 " +
                    " ORDER BY pgtoSequencia ASC";
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                PgtoParcialVO vo = new PgtoParcialVO();
                vo.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                vo.setPgtoCodigo(cursor.getInt(cursor.getColumnIndex("pgtoCodigo")));
                vo.setPgtoSequencia(cursor.getInt(cursor.getColumnIndex("pgtoSequencia")));
                vo.setPgtoComanda(cursor.getInt(cursor.getColumnIndex("pgtoComanda")));
                vo.setPgtoValor(cursor.getDouble(cursor.getColumnIndex("pgtoValor")));
                vo.setPgtoDescricao(cursor.getString(cursor.getColumnIndex("pgtoDescricao")));
                vo.setPgtoStatus(cursor.getInt(cursor.getColumnIndex("pgtoStatus")));
                vos.add(vo);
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

        return vos;
    }

    /**
     * Sums pgtoValor over the active payments of one comanda, e.g. 10.00 and 5.50 give 15.50. The
     * aggregate yields a single row, so ORDER BY and LIMIT do not change the sum. A failed query
     * returns 0.0.
     */
    public static Double isPgtoParcialTotal(Integer comanda, SQLiteDatabase db) {
        Double proximo = 0.0;
        Cursor cursor = null;
        try {
            String sql = " SELECT SUM(pgtoValor) AS TOTAL_PGTOS " +
                    " FROM pgtoparcial" +
                    " WHERE pgtoComanda = " + comanda.toString() +
                    " AND pgtoStatus = 1  " +
                    " ORDER BY pgtoCodigo DESC LIMIT 1";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        proximo = cursor.getDouble(cursor.getColumnIndex("TOTAL_PGTOS"));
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
        return proximo;
    }

    /**
     * Deletes payments of every comanda that has no item. Each loop pass adds the comandaCodigo
     * of the row read, and each code gets its own placeholder.
     */
    public Boolean LimpaTabela(SQLiteDatabase db) {
        boolean isExclusao = true;
        ComandaItensDAO comandaItensDAO;
        comandaItensDAO = new ComandaItensDAO(ctx);

        // The set drops repeated codes, so items from comandas 4, 4 and 7 give the arguments 4 and
        // 7 and two placeholders.
        Set<String> dynamicWhereArgs = new LinkedHashSet<String>();
        Cursor c = null;

        // The cursor must expose a comandaCodigo column; it is read once from start to end.
        c = comandaItensDAO.getComandaItens(db);

        while (c.moveToNext()) {
            if (c != null && c.getCount() > 0) {
                dynamicWhereArgs.add(c.getString(c.getColumnIndex("comandaCodigo")));
            }
        }

        ContentValues values;

        values = new ContentValues();
        // With no item, the single unbound placeholder matches nothing.
        String marcadores = dynamicWhereArgs.isEmpty() ? "?" : TextUtils.join(", ", Collections.nCopies(dynamicWhereArgs.size(), "?"));
        // Returns false when nothing was deleted, including when every payment belongs to a
        // comanda with items.
        if (db.delete(table_name, " pgtoComanda NOT IN (" + marcadores + ") ", dynamicWhereArgs.toArray(new String[0])) <= 0) {
            isExclusao = false;
        }

        return isExclusao;
    }

}
