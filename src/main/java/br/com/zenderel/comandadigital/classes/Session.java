/*
 * Keeps the login state and some company and device settings in one private SharedPreferences
 * file, so they survive app restarts. The editor is created once in the constructor and reused.
 * Each setter writes its keys and commits synchronously before returning. Each getter returns a
 * new one-entry map keyed by the matching constant, with 0, an empty string or false when the key
 * was never written.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class Session {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context ctx;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Every Session instance shares this file name; changing it loses the stored values.
     */
    private static final String PREFER_NAME = "AndroidExemplePref";
    public static final String IS_LOGADO = "IsLogado";
    public static final String SESSION_USUARIO_CODIGO = "UsuarioCodigo";
    public static final String SESSION_USUARIO_NOME = "UsuarioNome";
    public static final String SESSION_USUARIO_CRIPT = "UsuarioCript";
    public static final String SESSION_EMPRESA = "Empresa";
    public static final String SESSION_DISPOSITIVO = "Dispositivo";
    public static final String SESSION_CASASQTD = "CasasQTD";



    public Session (Context context){
        this.ctx = context;
        pref = ctx.getSharedPreferences(PREFER_NAME,PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Sets IsLogado to true together with the user, company and casas values in a single commit.
     */
    public void addUserLoginSession(int usuCodigo, String userNome, String usuCript, int empresa, int casasQtd){
        editor.putBoolean(IS_LOGADO, true);
        editor.putInt(SESSION_USUARIO_CODIGO, usuCodigo);
        editor.putString(SESSION_USUARIO_NOME, userNome);
        editor.putString(SESSION_USUARIO_CRIPT, usuCript);
        editor.putInt(SESSION_EMPRESA, empresa);
        editor.putInt(SESSION_CASASQTD, casasQtd);
        editor.commit();
    }

    /**
     * Clears only the login flag and user fields; company, device and casas values stay for the
     * next login.
     */
    public void addUserDeslogar(){
        editor.putBoolean(IS_LOGADO, false);
        editor.putInt(SESSION_USUARIO_CODIGO, 0);
        editor.putString(SESSION_USUARIO_NOME, "");
        editor.putString(SESSION_USUARIO_CRIPT, "");
        editor.commit();
    }

    public void addSessionEmpresa(int empresa){
        editor.putInt(SESSION_EMPRESA, empresa);
        editor.commit();
    }

    public void addSessionDispositivo(String dispositivo){
        editor.putString(SESSION_DISPOSITIVO, dispositivo);
        editor.commit();
    }

    /**
     * putInt takes an int, so a null casasQTD throws NullPointerException on unboxing.
     */
    public void addSessionCasasQTD(Integer casasQTD){
        editor.putInt(SESSION_CASASQTD, casasQTD);
        editor.commit();
    }

    public HashMap<String, Integer> getEmpresa(){
        HashMap<String, Integer> user = new HashMap<>();
        user.put(SESSION_EMPRESA, pref.getInt(SESSION_EMPRESA, 0));
        return user;
    }

    public HashMap<String, Boolean> getLogado(){
        HashMap<String, Boolean> logado = new HashMap<>();
        logado.put(IS_LOGADO, pref.getBoolean(IS_LOGADO, false));
        return logado;
    }

    public HashMap<String, Integer> getUsuarioCodigo(){
        HashMap<String, Integer> user = new HashMap<>();
        user.put(SESSION_USUARIO_CODIGO, pref.getInt(SESSION_USUARIO_CODIGO, 0));
        return user;
    }

    /**
     * Reads the same key as getUsuarioCodigo, so both return the same value.
     */
    public HashMap<String, Integer> getUsuarioLogado(){
        HashMap<String, Integer> user = new HashMap<>();
        user.put(SESSION_USUARIO_CODIGO, pref.getInt(SESSION_USUARIO_CODIGO, 0));
        return user;
    }

    public HashMap<String, String> getUsuarioNome(){
        HashMap<String, String> user = new HashMap<>();
        user.put(SESSION_USUARIO_NOME, pref.getString(SESSION_USUARIO_NOME, ""));
        return user;
    }

    public HashMap<String, String> getDispositivo(){
        HashMap<String, String> user = new HashMap<>();
        user.put(SESSION_DISPOSITIVO, pref.getString(SESSION_DISPOSITIVO, ""));
        return user;
    }

    public HashMap<String, Integer> getCasasQTD(){
        HashMap<String, Integer> qtd = new HashMap<>();
        qtd.put(SESSION_CASASQTD, pref.getInt(SESSION_CASASQTD, 0));
        return qtd;
    }
}
