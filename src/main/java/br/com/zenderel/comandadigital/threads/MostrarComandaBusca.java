/*
 * Shows a new BuscaProduto fragment through fm, with mesa_numero and grupo_codigo as its
 * arguments, while a non-cancelable "Aguarde" / "Carregando..." progress dialog is up. The
 * constructor stores those two strings with the Handler, dialog, FragmentManager and Context.
 * abrir starts a thread that posts to mHandler after 5 ms, and the posted runnable executes an
 * AsyncTask. In that task, onPreExecute shows the progress dialog, and doInBackground waits 1 ms,
 * builds the arguments and posts the show back to mHandler. onPostExecute then dismisses the
 * progress dialog. mHandler is used twice: once to start the task and once to show the fragment.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.com.zenderel.comandadigital.BuscaProduto;

public class MostrarComandaBusca extends AppCompatActivity {

        Handler mHandler;
        /**
         * onPreExecute overwrites this with the dialog it shows, and that is the one onPostExecute
         * dismisses.
         */
        ProgressDialog mDialog;
        Context ctx;

        /**
         * The fragment is added through this manager in the runnable posted to mHandler.
         */
        FragmentManager fm;

        Integer position;
        View view_atual;
        /**
         * Stored under the key "MesaNumero"; Bundle accepts null, so a null is passed on as null.
         */
        String mesa_numero;
        /**
         * Stored under the key "GrupoCodigo"; a null value is kept as null in the same way.
         */
        String grupo_codigo;

        public MostrarComandaBusca(Handler mHandler, ProgressDialog mDialog, FragmentManager fm, Context ctx, String mesa_numero, String grupo_codigo) {
                this.mHandler = mHandler;
                this.mDialog = mDialog;
                this.ctx = ctx;
                this.fm = fm;
                this.mesa_numero = mesa_numero;
                this.grupo_codigo = grupo_codigo;
        }

        public void abrir() {
                new Thread(new Runnable() {
                        @Override
                        public void run() {
                                try{
                                        // Without this, Looper.myLooper() below would return null
                                        // on the new thread and the quit call would throw.
                                        Looper.prepare();
                                        // The runnable runs on mHandler's thread, here after 5 ms
                                        // rather than the 1 ms the other comanda openers use.
                                        mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // onPreExecute runs on mHandler's thread during
                                                        // execute; doInBackground runs on a worker thread;
                                                        // onPostExecute runs on the main thread after
                                                        // doInBackground returns.
                                                        new AsyncTask<Void, Integer, Integer>() {

                                                                @Override
                                                                protected void onPreExecute() {
                                                                        super.onPreExecute();
                                                                        // prepara a nossa caixa de dialogo
                                                                        mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);

                                                                }

                                                                @Override
                                                                protected Integer doInBackground(Void... params) {

                                                                        // Together with the 5 ms post delay, this makes the
                                                                        // show about 6 ms after abrir at the earliest.
                                                                        try { Thread.sleep(1); } catch (InterruptedException e) { e.printStackTrace(); }

                                                                        BuscaProduto fragment_comanda_mostrar = new BuscaProduto();

                                                                        Bundle bundle = new Bundle();

                                                                        bundle.putString("MesaNumero", mesa_numero);
                                                                        bundle.putString("GrupoCodigo", grupo_codigo);
                                                                        // The arguments are attached here, before the
                                                                        // fragment is added, since setArguments is only
                                                                        // allowed on a fragment not yet in a saved state.
                                                                        fragment_comanda_mostrar.setArguments(bundle);

                                                                        // Shown under the tag "Comanda", the same tag the
                                                                        // Comanda, ComandaConta and ComandaItens dialogs
                                                                        // use.
                                                                        // Shown on mHandler's thread: fragment work does not belong on this
                                                                        // background thread.
                                                                        mHandler.post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                        // fragment_comanda_mostrar is a local captured by
                                                                                        // this anonymous Runnable, so it must stay
                                                                                        // effectively final.
                                                                                        fragment_comanda_mostrar.show(fm, "Comanda");
                                                                                }
                                                                        });

                                                                        // Returns without waiting for the posted show; the
                                                                        // result 1 is not used by onPostExecute.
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
                                        }, 5);
                                        // Nothing is posted to this thread's own looper: quit it now, so that loop()
                                        // returns at once and the thread ends.
                                        Looper.myLooper().quit();
                                        Looper.loop();
                                } catch (Throwable e) {
                                        // Catches failures of this thread only; the AsyncTask and
                                        // both posted runnables throw on other threads.
                                        Log.e("TAG", "ERRO HANDLE:", e);
                                }
                        }
                }).start();
        }

}
