/*
 * Shows a new Sobre fragment through fm under the tag "Sobre", behind a non-cancelable "Aguarde" /
 * "Carregando..." progress dialog. The constructor stores the Handler, dialog, FragmentManager and
 * Context. abrir starts a thread that posts a runnable to mHandler after 2 ms. That runnable
 * executes an AsyncTask whose onPreExecute shows the progress dialog, whose doInBackground waits
 * 500 ms and shows the Sobre fragment, and whose onPostExecute dismisses the progress dialog.
 * Unlike the content-frame screens, nothing here is single-use, so abrir can be called again on
 * the same instance.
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

import br.com.zenderel.comandadigital.Sobre;

public class MenuSobre extends AppCompatActivity {

        Handler mHandler;
        ProgressDialog mDialog;
        /**
         * Context the progress dialog is shown with.
         */
        Context ctx;

        /**
         * Manager that show adds the Sobre fragment to, under the tag "Sobre".
         */
        FragmentManager fm;

        public MenuSobre(Handler mHandler, ProgressDialog mDialog, FragmentManager fm, Context ctx) {
                this.mHandler = mHandler;
                this.mDialog = mDialog;
                this.ctx = ctx;
                this.fm = fm;
        }

        public void abrir() {
                new Thread(new Runnable() {
                        @Override
                        public void run() {
                                try{
                                        // Needed so that Looper.myLooper() below finds a looper on
                                        // this new thread instead of returning null.
                                        Looper.prepare();
                                        mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // onPreExecute runs inside execute on mHandler's
                                                        // thread; doInBackground runs on a worker thread;
                                                        // onPostExecute runs on the main thread once
                                                        // doInBackground has returned.
                                                        new AsyncTask<Void, Integer, Integer>() {

                                                                @Override
                                                                protected void onPreExecute() {
                                                                        super.onPreExecute();
                                                                        // prepara a nossa caixa de dialogo
                                                                        mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);

                                                                }

                                                                @Override
                                                                protected Integer doInBackground(Void... params) {

                                                                        // With the 2 ms delay, the Sobre fragment is shown
                                                                        // about 502 ms after abrir; an interrupt only
                                                                        // shortens the wait.
                                                                        try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }

                                                                        Sobre sobre_dlg = new Sobre();

                                                                        Bundle bundle = new Bundle();

                                                                        // A new Sobre instance is made on each run, so each
                                                                        // abrir adds another fragment under the same tag.
                                                                        sobre_dlg.show(fm, "Sobre");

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
                                        // Logs only what this thread throws; the task's callbacks
                                        // fail on their own threads.
                                        Log.e("TAG", "ERRO HANDLE:", e);
                                }
                        }
                }).start();
        }

}
