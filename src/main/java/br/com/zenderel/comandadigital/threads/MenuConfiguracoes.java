/*
 * Replaces what R.id.content_frame holds with a new Configuracoes fragment while a non-cancelable
 * "Aguarde" / "Carregando..." progress dialog is up. The constructor only stores the Handler,
 * dialog, transaction and Context. abrir then starts a thread that posts a runnable to mHandler
 * with a 2 ms delay, and that runnable runs an AsyncTask. The task's onPreExecute shows the
 * dialog, doInBackground sleeps 500 ms and commits the replacement onto the back stack, and
 * onPostExecute dismisses the dialog. The transaction is committed inside the task, so one
 * instance can carry one abrir call through.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import br.com.zenderel.comandadigital.Configuracoes;
import br.com.zenderel.comandadigital.R;

public class MenuConfiguracoes extends AppCompatActivity {

        Handler mHandler;
        /**
         * Replaced in onPreExecute by the dialog shown there, so onPostExecute dismisses that
         * dialog and not the one given to the constructor.
         */
        ProgressDialog mDialog;
        Context ctx;

        /**
         * Committed once in doInBackground; a FragmentTransaction cannot be committed a second
         * time.
         */
        FragmentTransaction transaction;

        public MenuConfiguracoes(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, Context ctx) {
                this.mHandler = mHandler;
                this.mDialog = mDialog;
                this.ctx = ctx;
                this.transaction = transaction;
        }

        public void abrir() {
                new Thread(new Runnable() {
                        @Override
                        public void run() {
                                try{
                                        // Gives the new thread a Looper; without it
                                        // Looper.myLooper() below would return null and the quit
                                        // call would throw.
                                        Looper.prepare();
                                        mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // onPreExecute runs on the thread that calls
                                                        // execute, here mHandler's; doInBackground runs on a
                                                        // worker thread; onPostExecute runs on the main
                                                        // thread after doInBackground returns.
                                                        new AsyncTask<Void, Integer, Integer>() {

                                                                @Override
                                                                protected void onPreExecute() {
                                                                        super.onPreExecute();
                                                                        // prepara a nossa caixa de dialogo
                                                                        mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);

                                                                }

                                                                @Override
                                                                protected Integer doInBackground(Void... params) {

                                                                        // With the 2 ms post delay, this puts the commit
                                                                        // about 502 ms after abrir; an interrupt only ends
                                                                        // the wait early.
                                                                        try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }

                                                                        Configuracoes fragmnet_configuracoes = new Configuracoes();
                                                                        transaction.replace(R.id.content_frame, fragmnet_configuracoes);
                                                                        transaction.addToBackStack("pilha");
                                                                        // Unlike commit, this does not throw when the
                                                                        // activity has already saved its state; the change
                                                                        // can then be lost on restore.
                                                                        transaction.commitAllowingStateLoss();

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
                                        }, 2);
                                        // Nothing is posted to this thread's own looper: quit it now, so that loop()
                                        // returns at once and the thread ends.
                                        Looper.myLooper().quit();
                                        Looper.loop();
                                } catch (Throwable e) {
                                        // Only failures on this thread land here; the posted
                                        // runnable and the task callbacks run on other threads.
                                        Log.e("TAG", "ERRO HANDLE:", e);
                                }
                        }
                }).start();
        }

}
