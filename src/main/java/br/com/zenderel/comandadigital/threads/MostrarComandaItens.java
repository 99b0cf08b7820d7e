/*
 * Shows a new ComandaItens fragment through fm with mesa_numero as its argument, while a
 * non-cancelable "Aguarde" / "Carregando..." progress dialog is up. The constructor keeps
 * mesa_numero, the Handler, dialog, FragmentManager and Context. abrir starts a thread that posts
 * a runnable to mHandler with a 1 ms delay, and that runnable executes an AsyncTask. The task's
 * onPreExecute shows the progress dialog, doInBackground sleeps 1 ms, attaches the arguments and
 * posts the show to mHandler, and onPostExecute dismisses the dialog. The fragment is created anew
 * on each run, so repeated abrir calls each add one.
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

import br.com.zenderel.comandadigital.ComandaItens;

public class MostrarComandaItens extends AppCompatActivity {

        Handler mHandler;
        /**
         * The progress dialog assigned in onPreExecute replaces the constructor's value, and
         * onPostExecute dismisses the one held at that moment.
         */
        ProgressDialog mDialog;
        Context ctx;

        /**
         * The ComandaItens fragment is added through this manager from the runnable posted to
         * mHandler.
         */
        FragmentManager fm;

        Integer position;
        /**
         * Sent under the key "MesaNumero"; a null here travels as null, since putString accepts
         * it.
         */
        String mesa_numero;

        public MostrarComandaItens(Handler mHandler, ProgressDialog mDialog, FragmentManager fm, Context ctx, String mesa_numero) {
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
                                        // Looper.myLooper() below needs this; on a thread without
                                        // a looper it returns null.
                                        Looper.prepare();
                                        // This hands the rest of the work to mHandler's thread,
                                        // where the runnable runs after about 1 ms.
                                        mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // As an AsyncTask, onPreExecute runs on the calling
                                                        // thread (mHandler's), doInBackground on a worker
                                                        // thread, and onPostExecute on the main thread.
                                                        new AsyncTask<Void, Integer, Integer>() {

                                                                @Override
                                                                protected void onPreExecute() {
                                                                        super.onPreExecute();
                                                                        // prepara a nossa caixa de dialogo
                                                                        mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);

                                                                }

                                                                @Override
                                                                protected Integer doInBackground(Void... params) {

                                                                        // Adds 1 ms to the 1 ms post delay, so show is
                                                                        // posted about 2 ms after abrir, not counting
                                                                        // scheduling.
                                                                        try { Thread.sleep(1); } catch (InterruptedException e) { e.printStackTrace(); }

                                                                        ComandaItens fragment_comanda_itens = new ComandaItens();

                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("MesaNumero", mesa_numero);
                                                                        // The arguments must be set before show adds the
                                                                        // fragment; setArguments throws once the fragment's
                                                                        // state is saved.
                                                                        fragment_comanda_itens.setArguments(bundle);

                                                                        // The tag "Comanda" is shared with the other comanda
                                                                        // dialogs, so findFragmentByTag cannot single this
                                                                        // one out.
                                                                        // Shown on mHandler's thread: fragment work does not belong on this
                                                                        // background thread.
                                                                        mHandler.post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                        // fragment_comanda_itens is captured by this
                                                                                        // anonymous Runnable, so it must remain effectively
                                                                                        // final.
                                                                                        fragment_comanda_itens.show(fm, "Comanda");
                                                                                }
                                                                        });

                                                                        // The returned 1 is passed to onPostExecute, which
                                                                        // ignores it.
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
                                        // Only this thread's failures are logged; exceptions in
                                        // the task or in the posted show surface on other threads.
                                        Log.e("TAG", "ERRO HANDLE:", e);
                                }
                        }
                }).start();
        }

}
