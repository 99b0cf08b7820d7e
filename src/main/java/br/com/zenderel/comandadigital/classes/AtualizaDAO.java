/*
 * Keeps the local atualiza table of update times, one row per pair of type and person. insert
 * writes or overwrites a row, the isAtualizaData queries read a stored time back, and
 * isDataAtualizada uses that time to decide whether the pair was updated within the last 24 hours.
 * Every method except LimpaTabela uses the shared connection from
 * DatabaseManager.getInstance().openDatabase() and not its SQLiteDatabase argument. Read failures
 * are caught, so callers get false, an empty string or an empty list.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AtualizaDAO {

    private String table_name = "atualiza";
	private Context ctx;

	/**
	 * Projection used only by isAtualiza; the rawQuery methods list their own columns.
	 */
	private String[] colunas =  { "_id", "atualizaData", "atualizaTipo", "atualizaPessoa"};

	public AtualizaDAO(Context ctx) {
		this.ctx = ctx;
	}

    /**
     * Upsert keyed by atualizaTipo and atualizaPessoa: when isAtualiza finds no row, all three
     * values are inserted, and otherwise update rewrites only atualizaData. The result is true
     * when a row was inserted or at least one row changed.
     */
    public boolean insert(AtualizaVO atualizaVO, SQLiteDatabase ignored) {
        ContentValues cv = new ContentValues();

        cv.put("atualizaData", atualizaVO.getAtualizaData());
        cv.put("atualizaTipo", atualizaVO.getAtualizaTipo());
        cv.put("atualizaPessoa", atualizaVO.getAtualizaPessoa());

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // CONFERE SE O REGISTRO JA EXISTE
        if (isAtualiza(atualizaVO.getAtualizaTipo(), atualizaVO.getAtualizaPessoa(), db) == false) {
            return db.insert(table_name, null, cv) > 0;
        } else {
            return this.update(atualizaVO, db);
        }
    }

    /**
     * Sets atualizaData on every row that matches the type and person pair and never changes the
     * pair itself. The result is false when no row matched.
     */
    public boolean update(AtualizaVO atualizaVO, SQLiteDatabase ignored) {
        ContentValues cv = new ContentValues();

        cv.put("atualizaData", atualizaVO.getAtualizaData());

        final String tipo = atualizaVO.getAtualizaTipo();
        final Integer pessoa = atualizaVO.getAtualizaPessoa();
        
        // tipo.toString() throws NullPointerException for a null type; pessoa comes from an int
        // getter here, so it is never null on the insert path.
        final String[] whereArgs = { tipo.toString(), pessoa.toString() };

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        return (db.update(table_name, cv, "atualizaTipo = ? And atualizaPessoa = ?", whereArgs) > 0);
    }

    /**
     * The whereArgs are built before the try, so a null tipo or pessoa throws. A query error
     * inside the try is reported as false, and insert then attempts a plain insert.
     */
    public boolean isAtualiza(String tipo, Integer pessoa, SQLiteDatabase ignored) {
        Cursor cursor = null;
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String[] whereArgs = { tipo.toString(), pessoa.toString() };

        try {
            cursor = db.query(table_name, colunas, "atualizaTipo = ? And atualizaPessoa = ?",
                    whereArgs, null, null, null);
            if(cursor != null && cursor.getCount() > 0) { cursor.close(); return true; }
            cursor.close();
        } catch(Exception e) {}
        return false;
    }

    /**
     * Returns atualizaData of the row the query yields for this type and person. The result is ""
     * when there is no row or the query fails. LIMIT 1 makes the loop run at most once.
     */
    public static String isAtualizaData(String tipo, int pessoa, SQLiteDatabase ignored) {
        Cursor cursor = null;
        String atualizaData = "";
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            cursor = db.rawQuery(" Select _id, atualizaData, atualizaTipo, atualizaPessoa "
                    + "FROM atualiza "
                    + " WHERE atualizaTipo = ?" + " AND atualizaPessoa ='" + pessoa + "'"
                    + " ORDER BY atualizaData DESC LIMIT 1 ", new String[] { tipo });

            while (cursor.moveToNext()) {

                if(cursor != null && cursor.getCount() > 0) {

                    atualizaData = cursor.getString(cursor.getColumnIndex("atualizaData"));
                }
            }
            cursor.close();
        } catch(Exception e) {}
        return atualizaData;
    }

    /**
     * The same lookup across all persons for the type, giving the first row by descending
     * atualizaData text, or "" when there is none.
     */
    public static String isAtualizaData(String tipo, SQLiteDatabase ignored) {
        Cursor cursor = null;
        String atualizaData = "";
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            cursor = db.rawQuery(" Select _id, atualizaData, atualizaTipo, atualizaPessoa "
                    + "FROM atualiza "
                    + " WHERE atualizaTipo = ?"
                    + " ORDER BY atualizaData DESC LIMIT 1 ", new String[] { tipo });

            while (cursor.moveToNext()) {

                if(cursor != null && cursor.getCount() > 0) {

                    atualizaData = cursor.getString(cursor.getColumnIndex("atualizaData"));
                }
            }
            cursor.close();
        } catch(Exception e) {}
        return atualizaData;
    }

    /**
     * Uses the logged-in user from Session. The unboxing runs outside the try, so a
     * missing UsuarioCodigo throws instead of returning "".
     */
    public static String isAtualizaDataUltima(Context context, SQLiteDatabase ignored) {
        Cursor cursor = null;
        String atualizaData = "";
        Session session     = new Session(context);

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        final int atualizaPessoa = session.getUsuarioLogado().get("UsuarioCodigo");

        try {
            // atualizaData is dd/MM/yyyy HH:mm:ss text, so it is sorted as yyyyMMdd plus the time.
            cursor = db.rawQuery(" Select _id, atualizaData, atualizaTipo, atualizaPessoa "
                    + "FROM atualiza "
                    + " WHERE atualizaPessoa = '" + atualizaPessoa + "'"
                    + " ORDER BY substr(atualizaData, 7, 4) || substr(atualizaData, 4, 2) || substr(atualizaData, 1, 2) || substr(atualizaData, 12) DESC LIMIT 1 ", null);

            while (cursor.moveToNext()) {

                if(cursor != null && cursor.getCount() > 0) {

                    atualizaData = cursor.getString(cursor.getColumnIndex("atualizaData"));
                }
            }
            cursor.close();
        } catch(Exception e) {}
        return atualizaData;
    }

    /**
     * True only when the stored time plus one day is still after now. Example: a stored time of
     * 10:00:00 sets the limit to 10:00:00 the next day, so a check at 09:59 that day gives true
     * and a check at 10:01 gives false. No stored time, or text that does not parse as dd/MM/yyyy
     * HH:mm:ss, gives false.
     */
    public static boolean isDataAtualizada(String tipo, int pessoa) {

        String atualizaData = "";
        boolean atualizada = false;

        atualizaData = isAtualizaData(tipo, pessoa, DatabaseManager.getInstance().openDatabase());

        if(atualizaData != "" && atualizaData != null) {

            try {

                // OBTEM DATA/HORA DA ÚLTIMA ATUALIZAÇÃO E CONVERTE PARA A COMPARAÇÃO
                SimpleDateFormat sdf           = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String myString                = atualizaData;
                String modificadoDate        = sdf.format(sdf.parse(myString));
                java.util.Date modificadoDatav = Calendar.getInstance().getTime();
                Date moddate                   = new Date();
                // 24*60*60*1000 is 86,400,000 ms; the int product fits before it is added to the
                // long time.
                moddate.setTime(sdf.parse(modificadoDate).getTime() + 24*60*60*1000);
                DateFormat formatoModificado   = DateFormat.getDateTimeInstance();

                // MODIFICADO COMO 24H A FRENTE DA DATA DE ATUALIZAÇÃO
                myString                       = sdf.format(moddate);
                sdf                            = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date strDate                   = sdf.parse(myString);

                // DATA ATU
                java.util.Date now             = Calendar.getInstance().getTime();

                DateFormat formatoAgora        = DateFormat.getDateTimeInstance();

                // COMPARAÇÃO SE É MAIOR OU MENOR QUE A DATA ATUAL
                if (strDate.after(now)) {
                    atualizada = true;
                }
                if (strDate.before(now)) {
                    atualizada = false;
                }
            } catch(ParseException e) {
                atualizada = false;
            }
        }
        return atualizada;
    }

    /**
     * Deletes every row on the shared connection; SQL errors are caught, so the caller gets no
     * signal of failure.
     */
    public static void clearAtualiza(SQLiteDatabase ignored){
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.execSQL("DELETE FROM atualiza");

        } catch(Exception e) {}
    }

    /**
     * Builds one AtualizaVO per row from _id, atualizaData and atualizaTipo. atualizaPessoa is not
     * selected, so it stays 0. Any error returns the list as built so far.
     */
    public List<AtualizaVO> lista(SQLiteDatabase ignored) {
        Cursor cursor = null;

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<AtualizaVO> list = new ArrayList<>();
        try {
            String sql = "SELECT _id, atualizaData, atualizaTipo "
                    + "FROM atualiza "
                     + "ORDER BY atualizaCodigo DESC";

            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()){
                if(cursor != null && cursor.getCount() > 0) {
                    AtualizaVO atualizaBean = new AtualizaVO();
                    atualizaBean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    atualizaBean.setAtualizaData(cursor.getString(cursor.getColumnIndex("atualizaData")));
                    atualizaBean.setAtualizaTipo(cursor.getString(cursor.getColumnIndex("atualizaTipo")));
                    list.add(atualizaBean);
                }
            }
            cursor.close();
        } catch(Exception ignored1) {}

        return list;
    }

    /**
     * Works on the given database. An empty where clause makes delete remove every row, and the
     * result is true only when at least one row went, so an empty table gives false.
     */
    public Boolean LimpaTabela(SQLiteDatabase db){
        return (db.delete(table_name,"",null)>0);
    }
}
