/*
 * Shows a new Comanda fragment through fm under the tag "Comanda", with mesa_numero and
 * vRetornaItensComanda passed as its arguments, while a non-cancelable "Aguarde" / "Carregando..."
 * progress dialog is up. The constructor stores these two values along with the Handler, dialog,
 * FragmentManager and Context. abrir starts a thread that posts to mHandler after 1 ms. The posted
 * runnable runs an AsyncTask: onPreExecute shows the progress dialog, doInBackground builds the
 * arguments Bundle and shows the fragment, and onPostExecute dismisses the dialog. Both waits are
 * 1 ms, so the progress dialog is up only as long as the task itself takes.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.com.zenderel.comandadigital.Comanda;

public class MostrarComanda extends AppCompatActivity {

        Handler mHandler;
        /**
         * Replaced in onPreExecute by the dialog shown there, which onPostExecute then dismisses.
         */
        ProgressDialog mDialog;
        Context ctx;

        FragmentManager fm;

        Integer position;
        /**
         * Put into the arguments under "MesaNumero"; a null value is stored as null.
         */
        String mesa_numero;
        /**
         * Unboxed by putInt, so a null here throws NullPointerException in doInBackground, on the
         * worker thread rather than inside the catch in run.
         */
        Integer vRetornaItensComanda;

        public MostrarComanda(Handler mHandler, ProgressDialog mDialog, FragmentManager fm, Context ctx, String mesa_numero, Integer vRetornaItensComanda) {
                this.mHandler = mHandler;
                this.mDialog = mDialog;
                this.ctx = ctx;
                this.fm = fm;
                this.mesa_numero = mesa_numero;
                this.vRetornaItensComanda = vRetornaItensComanda;
        }

        public void abrir() {
                new Thread(new Runnable() {
                        @Override
                        public void run() {
                                try{
                                        // Gives this thread a looper so that Looper.myLooper()
                                        // below is not null.
                                        Looper.prepare();
                                        mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // execute runs onPreExecute on mHandler's thread,
                                                        // then doInBackground on a worker thread, then
                                                        // onPostExecute on the main thread.
                                                        new AsyncTask<Void, Integer, Integer>() {

                                                                @Override
                                                                protected void onPreExecute() {
                                                                        super.onPreExecute();
                                                                        // prepara a nossa caixa de dialogo
                                                                        mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);

                                                                }

                                                                @Override
                                                                protected Integer doInBackground(Void... params) {

                                                                        // 1 ms here plus the 1 ms post delay puts the
                                                                        // fragment's show about 2 ms after abrir, not
                                                                        // counting thread scheduling.
                                                                        try { Thread.sleep(1); } catch (InterruptedException e) { e.printStackTrace(); }

                                                                        Comanda fragment_comanda_mostrar = new Comanda();

                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("MesaNumero", mesa_numero);
                                                                        bundle.putInt("RetornaItensComanda", vRetornaItensComanda);
                                                                        // Arguments are set before show, while the fragment
                                                                        // has not yet been added, as setArguments requires.
                                                                        fragment_comanda_mostrar.setArguments(bundle);

                                                                        // Each run makes a new Comanda, so repeated calls
                                                                        // add more fragments under the one tag "Comanda".
                                                                        fragment_comanda_mostrar.show(fm, "Comanda");

                                                                        return 1;
                                                                }

                                                                @Override
                                                                protected void onPostExecute(Integer result) {
                                                                        super.onPostExecute(result);
                                                                        // Cancela a caixa de dialogo
                                                                        mDialog.dismiss();

                                                                }
                                                        }.execute();
                                                }
                                        }, 1);
                                        // Nothing is posted to this thread's own looper: quit it now, so that loop()
                                        // returns at once and the thread ends.
                                        Looper.myLooper().quit();
                                        Looper.loop();
                                } catch (Throwable e) {
                                        // Only this thread's own failures are logged; the task
                                        // runs on other threads.
                                        Log.e("TAG", "ERRO HANDLE:", e);
                                }
                        }
                }).start();
        }

}
