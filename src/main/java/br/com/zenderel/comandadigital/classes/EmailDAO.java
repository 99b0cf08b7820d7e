/*
 * Reads and writes rows of the SQLite table email, using an SQLiteDatabase that the caller passes
 * to each method and that no method closes. insert is an upsert keyed on emailCodigo: isEmail
 * decides between db.insert and update. lista returns all rows as EmailVO objects. The two static
 * helpers derive a next emailCodigo, either over the whole table or within one emailPessoa.
 * isEmail, lista and both helpers swallow query errors.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EmailDAO {

    private String table_name = "email";
    private String[] colunas = { "_id", "emailCodigo", "emailDescricao",
            "emailPessoa", "emailStatus"};
    private Context ctx;

    public EmailDAO(Context ctx) {
        this.ctx = ctx;
    }


    // Insere/Atualiza Email
    public boolean insert(EmailVO emailVO, SQLiteDatabase db) {
        ContentValues initialValues = new ContentValues();

        initialValues.put("emailCodigo", emailVO.getEmailCodigo());
        initialValues.put("emailDescricao", emailVO.getEmailDescricao());
        initialValues.put("emailPessoa", emailVO.getEmailPessoa());
        initialValues.put("emailStatus", emailVO.getEmailStatus());

        // When isEmail swallowed a query error it reports false, so an insert is attempted rather
        // than an update.
        if (!isEmail(emailVO.getEmailCodigo(), db))
            return db.insert(table_name, null, initialValues) > 0;
        else return update(emailVO, db);
    }



    /**
     * Description, person and status are written onto every row whose emailCodigo matches, and the
     * code itself is left unchanged. The result is false when no row matches.
     */
    public boolean update(EmailVO emailVO, SQLiteDatabase db) {
        ContentValues valores = new ContentValues();

        valores.put("emailDescricao", emailVO.getEmailDescricao());
        valores.put("emailPessoa", emailVO.getEmailPessoa());
        valores.put("emailStatus", emailVO.getEmailStatus());

        String where = "emailCodigo = ?";
        String[] whereArgs = { Integer.valueOf(emailVO.getEmailCodigo()).toString() };

        return db.update(table_name, valores, where, whereArgs) > 0;
    }



    /**
     * Returns true when at least one row has this emailCodigo. A null argument throws at toString
     * before the try, while errors inside the try give false.
     */
    public boolean isEmail(Integer pk_CodigoEmail, SQLiteDatabase db) {
        Cursor c = null;
        String where = "emailCodigo = ?";
        String[] whereArgs = { pk_CodigoEmail.toString() };
        boolean result = false;

        try {
            c = db.query(table_name, colunas, where, whereArgs, null, null, null);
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
    public List<EmailVO> lista(SQLiteDatabase db) {
        Cursor cursor = null;
        List<EmailVO> listaEmail = new ArrayList<>();
        try {
            String sql = " SELECT _id, emailCodigo, emailDescricao, " +
                    "emailPessoa, emailStatus " +
                    " FROM email ORDER BY emailCodigo ASC";
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                EmailVO emailVO = new EmailVO();

                emailVO.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                emailVO.setEmailCodigo(cursor.getInt(cursor.getColumnIndex("emailCodigo")));
                emailVO.setEmailDescricao(cursor.getString(cursor.getColumnIndex("emailDescricao")));
                emailVO.setEmailPessoa(cursor.getInt(cursor.getColumnIndex("emailPessoa")));
                emailVO.setEmailStatus(cursor.getInt(cursor.getColumnIndex("emailStatus")));

                listaEmail.add(emailVO);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }

        return listaEmail;

    }


    //Verifica Id Disponivel para Inserir
    public static Integer isEmailNext(SQLiteDatabase db) {
        Cursor c = null;
        int NextNumId = 0;
        try {
            String sql = " SELECT _id, emailCodigo " +
                    " FROM email ORDER BY emailCodigo DESC LIMIT 1";
            c = db.rawQuery(sql, null);

            while (c.moveToNext()) {
                NextNumId = c.getInt(c.getColumnIndex("emailCodigo"));
            }
        } catch (Exception ex) {

        } finally {
            if (c != null)
                c.close();
        }

        NextNumId++;
        return NextNumId;
    }



    //Retorna o código do último email da pessoa somado de 1
    public static Integer isEmailExistente(int CodTabela, SQLiteDatabase db) {
        Cursor c = null;
        int NextNumId = 0;
        try {
            String sql = " SELECT _id, emailCodigo " +
                    " FROM email " +
                    " WHERE emailPessoa= '" + CodTabela + "'  ORDER BY emailCodigo DESC LIMIT 1";
            c = db.rawQuery(sql, null);

            while (c.moveToNext()) {
                EmailVO emailVO = new EmailVO();
                NextNumId = c.getInt(c.getColumnIndex("emailCodigo"));

            }
        } catch (Exception ex) {

        } finally {
            if (c != null)
                c.close();
        }

        NextNumId++;
        return NextNumId;
    }


    // Traz um Cursor
    public Cursor cursor(Integer pk_CodigoEmail, SQLiteDatabase db) {
        String where = "emailCodigo=?";
        String[] whereArgs = { pk_CodigoEmail.toString() };
        return db.query(table_name, colunas, where, whereArgs, null, null,
                null);
    }

}
