/*
 * Shows a new ComandaConta fragment through fm with mesa_numero as its argument, behind a
 * non-cancelable "Aguarde" / "Carregando..." progress dialog. The constructor stores mesa_numero
 * along with the Handler, dialog, FragmentManager and Context. abrir starts a thread that posts to
 * mHandler after 1 ms, and that runnable runs an AsyncTask. The task's onPreExecute shows the
 * progress dialog, doInBackground waits 1 ms, sets the arguments and posts the fragment's show
 * back to mHandler, and onPostExecute dismisses the progress dialog. No state is used up by a
 * call, so abrir can be run more than once, each time adding a new fragment.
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

import br.com.zenderel.comandadigital.ComandaConta;

public class MostrarComandaConta extends AppCompatActivity {

        Handler mHandler;
        /**
         * Holds the dialog from onPreExecute once the task starts; onPostExecute dismisses
         * whichever dialog was assigned last.
         */
        ProgressDialog mDialog;
        Context ctx;

        /**
         * The manager the ComandaConta fragment is added to, on mHandler's thread.
         */
        FragmentManager fm;

        Integer position;
        /**
         * Passed on under the key "MesaNumero"; a null is kept as null, since Bundle allows it.
         */
        String mesa_numero;

        public MostrarComandaConta(Handler mHandler, ProgressDialog mDialog, FragmentManager fm, Context ctx, String mesa_numero) {
                this.mHandler = mHandler;
                this.mDialog = mDialog;
                this.ctx = ctx;
                this.fm = fm;
                this.mesa_numero = mesa_numero;
        }

        public void abrir() {
                new Thread(new Runnable() {
                        @Override
                        public void run() {
                                try{
                                        // The new thread needs its own looper for
                                        // Looper.myLooper() below to return non-null.
                                        Looper.prepare();
                                        // After about 1 ms, mHandler's thread runs this runnable,
                                        // which creates and executes the task.
                                        mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // Callback threads: onPreExecute on the thread
                                                        // calling execute (mHandler's), doInBackground on a
                                                        // worker, onPostExecute on the main thread.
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
                                                                        // posting of show about 2 ms after abrir.
                                                                        try { Thread.sleep(1); } catch (InterruptedException e) { e.printStackTrace(); }

                                                                        ComandaConta fragment_comanda_mostrar = new ComandaConta();

                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("MesaNumero", mesa_numero);
                                                                        // Set before show, while the fragment is not yet
                                                                        // added, which setArguments requires.
                                                                        fragment_comanda_mostrar.setArguments(bundle);

                                                                        // Adds the dialog under the tag "Comanda", which is
                                                                        // shared with the other comanda dialogs.
                                                                        // Shown on mHandler's thread: fragment work does not belong on this
                                                                        // background thread.
                                                                        mHandler.post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                        // The lambda-free anonymous Runnable captures
                                                                                        // fragment_comanda_mostrar, so that local must stay
                                                                                        // effectively final.
                                                                                        fragment_comanda_mostrar.show(fm, "Comanda");
                                                                                }
                                                                        });

                                                                        // The result is not read in onPostExecute; it only
                                                                        // lets the task complete.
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
                                        // Only failures of this thread reach the log; the task's
                                        // steps run elsewhere.
                                        Log.e("TAG", "ERRO HANDLE:", e);
                                }
                        }
                }).start();
        }

}
