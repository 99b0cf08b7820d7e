/*
 * Reads and writes the senhas table of an SQLite database, keyed by senhasCodigo, with every
 * method using the open SQLiteDatabase the caller passes in. insert and update copy a SenhasVO
 * into ContentValues. The static lookups return one code, 0 when nothing matches or the query
 * throws, or, for isSenhasNext, the next free code. validaLoginSenha ties the rest together: it
 * transforms the password with Criptografia, finds matching users joined to pessoas and
 * vendedores, and checks the company. On success it stores a fresh random key through
 * update_cript, fills the Session held in the session field and records four SessaoDAO rows.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class SenhasDAO {

    private String table_name = "senhas";
    /**
     * The second element packs the remaining column names into one comma-separated string, which
     * ends up in the SELECT list as written; isSenhas and cursor use this array.
     */
    private String[] colunas  = { "_id", "senhasCodigo, senhasLogin, senhasSenha, senhasPessoa, senhasFuncao, senhasCript, senhasTipo, senhasStatus" };
    /**
     * Needed only by validaLoginSenha, for the company connection, the Session, the SessaoDAO
     * instances and the error Toast.
     */
    private Context ctx;
    /**
     * Stays null until validaLoginSenha accepts a login, then holds the Session it created.
     */
    public Session session;

    public SenhasDAO(Context ctx) {
        this.ctx = ctx;
    }


    /**
     * Works as an upsert on senhasCodigo: a new code is inserted, an existing one is routed to
     * update. senhasCript is never written here, so a new row starts without a session key.
     */
    public boolean insert(SenhasVO senhas, SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put("senhasCodigo", senhas.getSenhasCodigo());
        values.put("senhasLogin", senhas.getSenhasLogin());
        values.put("senhasSenha", senhas.getSenhasSenha());
        values.put("senhasPessoa", senhas.getSenhasPessoa());
        values.put("senhasFuncao", senhas.getSenhasFuncao());
        values.put("senhasTipo", senhas.getSenhasTipo());
        values.put("senhasStatus", senhas.getSenhasStatus());

        // isSenhas returns false when its query throws, so a failed lookup leads to an insert
        // attempt rather than an update.
        if (isSenhas(senhas.getSenhasCodigo(), db) == false){
            return db.insert(table_name, null, values) > 0;
        }else {
            return update(senhas,db);
        }

    }// end insert

    /**
     * Rewrites every column except _id, senhasCodigo and senhasCript; returns false when no row
     * has that code.
     */
    public boolean update(SenhasVO senhas, SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put("senhasLogin", senhas.getSenhasLogin());
        values.put("senhasSenha", senhas.getSenhasSenha());
        values.put("senhasPessoa", senhas.getSenhasPessoa());
        values.put("senhasFuncao", senhas.getSenhasFuncao());
        values.put("senhasTipo", senhas.getSenhasTipo());
        values.put("senhasStatus", senhas.getSenhasStatus());

        // The int code is bound as a string argument to the placeholder.
        String[] args = { Integer.valueOf(senhas.getSenhasCodigo()).toString() };
        return db.update(table_name, values, "senhasCodigo = ?", args) > 0;
    }// end update

    /**
     * Touches only senhasCript, so the login path can store the session key without changing the
     * login, password or other user data.
     */
    private boolean update_cript(SenhasVO senhas, SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put("senhasCript", senhas.getSenhasCript());

        String[] args = { Integer.valueOf(senhas.getSenhasCodigo()).toString() };
        return db.update(table_name, values, "senhasCodigo = ?", args) > 0;
    }// end update_cript

    /**
     * True only if a row with this code exists; false on no match or on any query error. The
     * cursor is closed in every case.
     */
    public boolean isSenhas(Integer senhasCodigo, SQLiteDatabase db) {
        String[] args = { senhasCodigo.toString() };
        Cursor cur = null;

        try {
            cur = db.query(table_name, colunas, "senhasCodigo = ?", args, null, null, null);

            if (cur != null && cur.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }// end isSenhas

    /**
     * Returns every row ordered by senhasCodigo ascending, or an empty list if none. If a read
     * throws, the rows built so far are returned. senhasCript is selected but not copied onto the
     * objects.
     */
    public List<SenhasVO> lista(SQLiteDatabase db) {
        List<SenhasVO> list = new ArrayList<>();
        Cursor cur = null;

        try {
            cur = db.rawQuery(" SELECT _id, senhasCodigo, senhasLogin, senhasSenha, senhasPessoa, senhasFuncao, senhasCript, senhasTipo, senhasStatus  FROM senhas ORDER BY senhasCodigo ASC", null);

            while(cur.moveToNext()) {
                SenhasVO senhasVO = new SenhasVO();
                senhasVO.set_id(cur.getInt(cur.getColumnIndex("_id")));
                senhasVO.setSenhasCodigo(cur.getInt(cur.getColumnIndex("senhasCodigo")));
                senhasVO.setSenhasLogin(cur.getString(cur.getColumnIndex("senhasLogin")));
                senhasVO.setSenhasSenha(cur.getString(cur.getColumnIndex("senhasSenha")));
                senhasVO.setSenhasPessoa(cur.getInt(cur.getColumnIndex("senhasPessoa")));
                senhasVO.setSenhasFuncao(cur.getString(cur.getColumnIndex("senhasFuncao")));
                senhasVO.setSenhasTipo(cur.getInt(cur.getColumnIndex("senhasTipo")));
                senhasVO.setSenhasStatus(cur.getInt(cur.getColumnIndex("senhasStatus")));
                list.add(senhasVO);
            }
        } catch (Exception e) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return list;
    }// end lista


    /**
     * The login is matched as given, with no upper-casing. All matching rows are walked, so the
     * senhasPessoa of the row with the highest senhasCodigo wins; 0 means no match or an error.
     */
    public static Integer isSenhasPessoaPorLogin(String senhasLogin, SQLiteDatabase db) {
        int cod = 0;
        Cursor cur = null;

        try {
            cur = db.rawQuery(" SELECT _id, senhasCodigo, senhasLogin, senhasSenha, senhasPessoa, senhasFuncao, senhasCript, senhasTipo, senhasStatus " +
                    " FROM senhas " +
                    " WHERE senhasLogin = ? " +
                    " ORDER BY senhasCodigo ASC", new String[] { String.valueOf(senhasLogin) });

            while(cur.moveToNext()) {
                cod = cur.getInt(cur.getColumnIndex("senhasPessoa"));
            }
        } catch (Exception e) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return cod;
    }// end isSenhasPessoaPorLogin


    /**
     * Returns the senhasPessoa of the row with this code, or 0 when none exists or the query
     * fails.
     */
    public static Integer isSenhasPessoaPorUsuarioCodigo(int senhasCodigo, SQLiteDatabase db) {
        int cod = 0;
        Cursor cur = null;

        try {
            cur = db.rawQuery(" SELECT _id, senhasCodigo, senhasLogin, senhasSenha, senhasPessoa, senhasFuncao, senhasCript, senhasTipo, senhasStatus " +
                    " FROM senhas " +
                    " WHERE senhasCodigo = '" + String.valueOf(senhasCodigo) + "' " +
                    " ORDER BY senhasCodigo ASC", null);

            while(cur.moveToNext()) {
                cod = cur.getInt(cur.getColumnIndex("senhasPessoa"));
            }
        } catch (Exception e) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return cod;
    }// end isSenhasPessoaPorUsuarioCodigo


    /**
     * Walks every row for the person in ascending order, so it returns the highest senhasCodigo
     * belonging to that person, or 0.
     */
    public static Integer isSenhasPorPessoa(Integer senhasPessoa, SQLiteDatabase db) {
        int cod = 0;
        Cursor cur = null;

        try {
            cur = db.rawQuery(" SELECT _id, senhasCodigo, senhasLogin, senhasSenha, senhasPessoa, senhasFuncao, senhasCript, senhasTipo, senhasStatus " +
                    " FROM senhas " +
                    " WHERE senhasPessoa = '" + senhasPessoa + "' " +
                    " ORDER BY senhasCodigo ASC", null);

            while(cur.moveToNext()) {
                cod = cur.getInt(cur.getColumnIndex("senhasCodigo"));
            }
        } catch (Exception e) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return cod;
    }// end isSenhasPorPessoa


    /**
     * Same lookup as isSenhasPessoaPorLogin but returns senhasCodigo. With several rows for one
     * login, the highest code wins.
     */
    public static Integer isSenhasPorLogin(String senhasLogin, SQLiteDatabase db) {
        int cod = 0;
        Cursor cur = null;

        try {
            cur = db.rawQuery(" SELECT _id, senhasCodigo, senhasLogin, senhasSenha, senhasPessoa, senhasFuncao, senhasCript, senhasTipo, senhasStatus " +
                    " FROM senhas " +
                    " WHERE senhasLogin = ? " +
                    " ORDER BY senhasCodigo ASC", new String[] { String.valueOf(senhasLogin) });

            while(cur.moveToNext()) {
                cod = cur.getInt(cur.getColumnIndex("senhasCodigo"));
            }
        } catch (Exception e) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return cod;
    }// end isSenhasPorLogin


// busca o proximo senhasCodigo
public static Integer isSenhasNext(SQLiteDatabase db) {
    // Only the single highest senhasCodigo is read, thanks to DESC LIMIT 1.
    int cod = 0;
    Cursor cur = null;

    try {
        cur = db.rawQuery(" SELECT _id, senhasCodigo, senhasLogin, senhasSenha, senhasPessoa, senhasFuncao, senhasCript, senhasTipo, senhasStatus " +
                " FROM senhas " +
                " ORDER BY senhasCodigo DESC LIMIT 1", null);

        if (cur != null && cur.getCount() > 0) {
            while(cur.moveToNext()) {
                cod = cur.getInt(cur.getColumnIndex("senhasCodigo"));
            }
        }

    } catch (Exception e) {

    } finally {
        if (cur != null) {
            cur.close();
        }
        // Incrementing in finally covers every path: an empty table or a failed query gives 0 + 1
        // = 1, and a highest code of 7 gives 8.
        cod++;
    }
    return cod;
}// end isSenhasNext


    /**
     * True as soon as at least one row exists. An empty table or a query error both give false.
     */
    public static boolean isSenhasCadastradas(SQLiteDatabase db) {
        Cursor cur = null;

        try {
            cur = db.rawQuery(" SELECT _id, senhasCodigo, senhasLogin, senhasSenha, senhasPessoa, senhasFuncao, senhasCript, senhasTipo, senhasStatus " +
                    " FROM senhas " +
                    " ORDER BY senhasCodigo DESC LIMIT 1", null);

            if (cur != null && cur.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }// end isSenhasCadastradas


    /**
     * Returns true when the upper-cased login and transformed password match a user whose person
     * has no company (0) or the requested empCodigo. The join means a user without a pessoas row
     * and a vendedores row can never log in.
     */
    public boolean validaLoginSenha(String senhasLogin, String senhasSenha, int empCodigo, SQLiteDatabase db) {
        boolean isLogin = false;
        Cursor cur = null;

        try {
            cur = db.rawQuery(" SELECT sh._id, sh.senhasCodigo, sh.senhasLogin, sh.senhasSenha, sh.senhasPessoa, " +
                    " sh.senhasFuncao, sh.senhasCript, sh.senhasTipo, sh.senhasStatus, ps.pesNome, v.vendedorCodigo " +
                    " FROM senhas sh " +
                    " INNER JOIN pessoas ps " +
                    " ON sh.senhasPessoa = ps.pesCodigo " +
                    "  INNER JOIN vendedores v ON ps.pesCodigo = v.vendedorPessoa " +
                    " WHERE senhasLogin = ? AND senhasSenha = ? " +
                    " ORDER BY senhasCodigo DESC", new String[] { senhasLogin.toUpperCase(), Criptografia(senhasSenha) });

            // No matching row means a wrong login, password or missing join partner, and nothing
            // is written.
            if (cur == null || cur.getCount() <= 0) {
                return isLogin;
            }

            while (cur.moveToNext()) {

                // isEmpresaPorPessoa runs twice with the same person; either 0 or a value equal to
                // empCodigo accepts the row.
                if (PessoasDAO.isEmpresaPorPessoa(cur.getInt(cur.getColumnIndex("senhasPessoa")), db) == 0 ||
                        PessoasDAO.isEmpresaPorPessoa(cur.getInt(cur.getColumnIndex("senhasPessoa")), db) == empCodigo) {
                    isLogin = true;
                }

                // isLogin is never reset inside the loop, so after the first accepted row every
                // later row also runs this block and overwrites the key, session and SessaoDAO
                // rows.
                if(isLogin){
                    // GERAR A CHAVE DA SESSAO
                    String senhaCrypt = gerarChave(senhasLogin.toUpperCase(), Criptografia(senhasSenha));

                    SenhasVO senhasVO = new SenhasVO();
                    senhasVO.setSenhasCodigo(cur.getInt(cur.getColumnIndex("senhasCodigo")));
                    senhasVO.setSenhasCript(senhaCrypt);
                    // The key is saved to the user's row before the session is built, so the table
                    // and the Session carry the same value.
                    update_cript(senhasVO, db);

                    // Called before the Session is created, so that step runs even if session
                    // creation later throws.
                    ConnSoftLine.ConnEmpresas(ctx);
                    session = new Session(ctx);
                    session.addUserLoginSession(cur.getInt(cur.getColumnIndex("senhasPessoa")),
                            cur.getString(cur.getColumnIndex("pesNome")), senhaCrypt,
                            empCodigo,
                            EmpresaDAO.isCasasQTD(empCodigo, db));

                    // Each SessaoDAO insert passes code 0; the four rows are typed CHAVE,
                    // PESSOA_LOGADA, PESSOA_NOME and VENDEDOR_CODIGO, in that order.
                    SessaoDAO  sessaoDAO     = new SessaoDAO(ctx);
                    SessaoVO   sessaoVO      = new SessaoVO();
                    sessaoVO.setSessaoCodigo(0);
                    sessaoVO.setSessaoInfo(senhaCrypt);
                    sessaoVO.setSessaoTipo("CHAVE");
                    sessaoDAO.insert(sessaoVO, db);

                    SessaoDAO  sessaoDAO2     = new SessaoDAO(ctx);
                    SessaoVO   sessaoVO2      = new SessaoVO();
                    sessaoVO2.setSessaoCodigo(0);
                    sessaoVO2.setSessaoInfo(String.valueOf(cur.getInt(cur.getColumnIndex("senhasPessoa"))));
                    sessaoVO2.setSessaoTipo("PESSOA_LOGADA");
                    sessaoDAO2.insert(sessaoVO2, db);

                    SessaoDAO  sessaoDAO3     = new SessaoDAO(ctx);
                    SessaoVO   sessaoVO3      = new SessaoVO();
                    sessaoVO3.setSessaoCodigo(0);
                    sessaoVO3.setSessaoInfo(cur.getString(cur.getColumnIndex("pesNome")));
                    sessaoVO3.setSessaoTipo("PESSOA_NOME");
                    sessaoDAO3.insert(sessaoVO3, db);

                    SessaoDAO  sessaoDAO4     = new SessaoDAO(ctx);
                    SessaoVO   sessaoVO4      = new SessaoVO();
                    sessaoVO4.setSessaoCodigo(0);
                    sessaoVO4.setSessaoInfo(cur.getString(cur.getColumnIndex("vendedorCodigo")));
                    sessaoVO4.setSessaoTipo("VENDEDOR_CODIGO");
                    sessaoDAO4.insert(sessaoVO4, db);
                }

            }
        } catch (Exception e) {
            // Any failure is shown as a short Toast, and the method falls through to return
            // whatever isLogin held when the error occurred.
            Toast.makeText(ctx, e.getMessage().toString(),Toast.LENGTH_SHORT).show();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return isLogin;
    }//end validaLoginSenha


    // chave de sessao aleatoria a cada login; nao deriva do login nem da senha
    private String gerarChave(String login, String senha) throws NoSuchAlgorithmException {
        byte[] chave = new byte[16];
        new SecureRandom().nextBytes(chave);

        // Reading the bytes as a positive BigInteger and padding to 32 hex digits keeps the length
        // fixed: a leading zero byte still prints as "00...", so the key is always 32 characters.
        String hash = String.format("%032x", new BigInteger(1, chave));

        return hash;
    }//end gerarChave


    // substitui cada caractere (A-Z, 0-9) por um simbolo fixo; os demais sao ignorados
    private String Criptografia(String oValor) {
        String result = "";
        String UserStringTmp = "";
        // Surrounding whitespace is removed before mapping, so the padding never reaches the
        // output.
        UserStringTmp = oValor.trim();
        String s;

        if (UserStringTmp == ""){
            return result;
        }
        char caracter;

        // Each character is upper-cased before matching, so "a1" and "A1" both give "§&". A
        // character outside A-Z and 0-9 adds nothing, so "A B" yields two symbols.
        char[] oChar = UserStringTmp.toCharArray ();

        for (int i = 0; i<oChar.length; ++i) {
            caracter = oChar[i];
            s = String.valueOf(caracter).toUpperCase();

            switch(s){
                case "A":
                    result += '§';
                    break;
                case "B":
                    result += '\'';
                    break;
                case "C":
                    result += '|';
                    break;
                case "D":
                    result += '=';
                    break;
                case "E":
                    result += '{';
                    break;
                case "F":
                    result += '}';
                    break;
                case "G":
                    result += '[';
                    break;
                case "H":
                    result += ']';
                    break;
                case "I":
                    result += '_';
                    break;
                case "J":
                    result += ':';
                    break;
                case "K":
                    result += ',';
                    break;
                case "L":
                    result += '<';
                    break;
                case "M":
                    result += '>';
                    break;
                case "N":
                    result += '1';
                    break;
                case "O":
                    result += '2';
                    break;
                case "P":
                    result += '3';
                    break;
                case "Q":
                    result += '4';
                    break;
                case "R":
                    result += '5';
                    break;
                case "S":
                    result += '6';
                    break;
                case "T":
                    result += '7';
                    break;
                case "U":
                    result += '8';
                    break;
                case "V":
                    result += '9';
                    break;
                case "W":
                    result += 'a';
                    break;
                case "X":
                    result += '0';
                    break;
                case "Y":
                    result += 'f';
                    break;
                case "Z":
                    result += '?';
                    break;
                case "1":
                    result += '&';
                    break;
                case "2":
                    result += '%';
                    break;
                case "3":
                    result += '$';
                    break;
                case "4":
                    result += '#';
                    break;
                case "5":
                    result += '@';
                    break;
                case "6":
                    result += '!';
                    break;
                case "7":
                    result += '+';
                    break;
                case "8":
                    result += '.';
                    break;
                case "9":
                    result += ';';
                    break;
                case "0":
                    result += '*';
                    break;
                default:
                    break;
            }
        }
        return result;
    }// end Criptografia


    /**
     * Hashes the text's bytes in the platform default charset, and turns any missing-algorithm
     * error into a RuntimeException.
     */
    public static String getHashMd5(String text) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        BigInteger md5Hash = new BigInteger(1, messageDigest.digest(text.getBytes()));
        // toString(16) drops leading zeros, so a digest whose first byte is below 0x10 gives fewer
        // than 32 hex characters.
        String mesageString = md5Hash.toString(16);

        return mesageString;
    }//end getHashMd5


    /**
     * Returns the open cursor over the colunas of the matching row; the caller owns it and must
     * close it.
     */
    public Cursor cursor(Integer senhasCodigo, SQLiteDatabase db) {
        String[] args = { senhasCodigo.toString() };
        Cursor cursor = db.query(table_name, colunas, "senhasCodigo = ?", args, null, null, null);
        return cursor;
    }

}// end SenhasDAO
