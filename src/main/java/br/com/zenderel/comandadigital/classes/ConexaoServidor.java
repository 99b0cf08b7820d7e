/*
 * Treats the server as reachable unless ConnSoftLine.ConnConectividade returns exactly "0"; any
 * other result, even null, counts as connected.
 */
package br.com.zenderel.comandadigital.classes;

import android.database.sqlite.SQLiteDatabase;

public class ConexaoServidor {

    public static boolean verificaConexao(SQLiteDatabase db){

        String resultado = ConnSoftLine.ConnConectividade(db);

        if("0".equals(resultado)){
            return false;
        }else{
            return true;
        }

    }
}
