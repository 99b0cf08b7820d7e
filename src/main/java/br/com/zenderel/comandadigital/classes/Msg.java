/*
 * Creates a spinner ProgressDialog with the given message but does not show it, so callers call
 * show() themselves, and Fecha dismisses it.
 */
package br.com.zenderel.comandadigital.classes;

import android.app.ProgressDialog;
import android.content.Context;

public class Msg {

    Context ctx;

    public Msg(Context context) {
        this.ctx = context;
    }

    public static ProgressDialog Mostra(Context contexto, String mensagem) {
        ProgressDialog dialog = new ProgressDialog(contexto);
        dialog.setMessage(mensagem);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    public static void Fecha(ProgressDialog dialog) {
        dialog.dismiss();
    }

}
