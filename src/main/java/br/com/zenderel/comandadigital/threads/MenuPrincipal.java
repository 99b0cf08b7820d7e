/*
 * Loads a new Principal fragment into R.id.content_frame while a non-cancelable "Aguarde" /
 * "Carregando..." progress dialog is shown. The constructor stores the Handler, dialog,
 * transaction and Context. abrir starts a short-lived thread that posts a runnable to mHandler 2
 * ms later. That runnable executes an AsyncTask: its pre-step shows the dialog, its background
 * step sleeps 500 ms and commits the replacement onto the back stack, and its post-step dismisses
 * the dialog. The single stored transaction limits each instance to one abrir.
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

import br.com.zenderel.comandadigital.Principal;
import br.com.zenderel.comandadigital.R;

public class MenuPrincipal extends AppCompatActivity {

        /**
         * The thread this Handler belongs to runs the delayed runnable, and therefore also calls
         * execute and onPreExecute.
         */
        Handler mHandler;
        ProgressDialog mDialog;
        Context ctx;

        FragmentTransaction transaction;

        public MenuPrincipal(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, Context ctx) {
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
                                        // Without a Looper on this thread, Looper.myLooper() below
                                        // returns null and the quit call throws.
                                        Looper.prepare();
                                        mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // AsyncTasks started with execute run their
                                                        // doInBackground one at a time, so a second opening
                                                        // waits behind the first one's 500 ms sleep.
                                                        new AsyncTask<Void, Integer, Integer>() {

                                                                @Override
                                                                protected void onPreExecute() {
                                                                        super.onPreExecute();
                                                                        // prepara a nossa caixa de dialogo
                                                                        mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);

                                                                }

                                                                @Override
                                                                protected Integer doInBackground(Void... params) {

                                                                        // For example, a post delay of 2 ms plus this 500 ms
                                                                        // sleep holds the dialog for roughly half a second
                                                                        // before the fragment changes.
                                                                        try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }

                                                                        Principal fragment_principal = new Principal();
                                                                        // Whatever fragment R.id.content_frame held is
                                                                        // removed and the new one added in its place.
                                                                        transaction.replace(R.id.content_frame, fragment_principal);
                                                                        transaction.addToBackStack("pilha");
                                                                        // Does not throw if the activity state is already
                                                                        // saved, but such a change can be lost when that
                                                                        // state is restored.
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
                                        // Errors in the posted runnable or the AsyncTask come up
                                        // on other threads, so this log never sees them.
                                        Log.e("TAG", "ERRO HANDLE:", e);
                                }
                        }
                }).start();
        }

}
