/*
 * Swaps a new Pedidos fragment into R.id.content_frame behind a non-cancelable "Aguarde" /
 * "Carregando..." progress dialog. The constructor keeps the Handler, dialog, transaction and
 * Context as given. abrir hands the work to a new thread, which posts to mHandler with a 2 ms
 * delay. The posted runnable starts an AsyncTask that shows the dialog, sleeps 500 ms, commits the
 * replacement with a back stack entry, and then dismisses the dialog. Because the stored
 * transaction is committed in that task, each instance serves a single abrir.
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

import br.com.zenderel.comandadigital.Pedidos;
import br.com.zenderel.comandadigital.R;

public class MenuPedidos extends AppCompatActivity {

        Handler mHandler;
        /**
         * onPreExecute assigns the dialog it shows here, so the later dismiss acts on that dialog
         * and not on the constructor's.
         */
        ProgressDialog mDialog;
        Context ctx;

        /**
         * Used up by the commit in doInBackground; a FragmentTransaction can be committed only
         * once.
         */
        FragmentTransaction transaction;

        public MenuPedidos(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, Context ctx) {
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
                                        // Required before Looper.myLooper() can return this
                                        // thread's looper for the quit call below.
                                        Looper.prepare();
                                        mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // execute, and with it onPreExecute, runs on
                                                        // mHandler's thread. doInBackground runs on a worker
                                                        // thread, and onPostExecute runs on the main thread.
                                                        new AsyncTask<Void, Integer, Integer>() {

                                                                @Override
                                                                protected void onPreExecute() {
                                                                        super.onPreExecute();
                                                                        // prepara a nossa caixa de dialogo
                                                                        mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);

                                                                }

                                                                @Override
                                                                protected Integer doInBackground(Void... params) {

                                                                        // The dialog stays up at least this long: with the 2
                                                                        // ms post delay, the commit comes about 502 ms after
                                                                        // abrir.
                                                                        try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }

                                                                        Pedidos fragmnet_pedidos = new Pedidos();
                                                                        transaction.replace(R.id.content_frame, fragmnet_pedidos);
                                                                        // The entry under the name "pilha" lets Back undo
                                                                        // the replacement and bring back the previous
                                                                        // fragment of R.id.content_frame.
                                                                        transaction.addToBackStack("pilha");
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
                                        // Catches only what this thread throws while preparing,
                                        // posting and quitting; the task's callbacks throw on
                                        // their own threads.
                                        Log.e("TAG", "ERRO HANDLE:", e);
                                }
                        }
                }).start();
        }

}
