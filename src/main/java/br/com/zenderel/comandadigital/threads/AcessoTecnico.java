/*
 * Shows a new AcessarTecnico through the FragmentManager given at construction, with a progress
 * dialog around it. abrir starts a short-lived thread whose only job is to post a Runnable to
 * mHandler with a 2 ms delay. That Runnable runs on mHandler's thread and starts an AsyncTask:
 * onPreExecute shows the dialog, the background step sleeps half a second and calls show, and
 * onPostExecute dismisses the dialog.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.com.zenderel.comandadigital.AcessarTecnico;

public class AcessoTecnico extends AppCompatActivity {

    Handler mHandler;
    ProgressDialog mDialog;
    Context ctx;
    FragmentManager fm;
    SQLiteDatabase db;

    public AcessoTecnico(Handler mHandler, ProgressDialog mDialog, FragmentManager fm, Context ctx) {
        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.fm = fm;
    }

    public void abrir() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Gives this new thread a Looper, which Looper.loop further down requires or
                    // it throws.
                    Looper.prepare();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // Replaces the dialog passed to the constructor; the final
                                    // false makes it non-cancelable, so only onPostExecute closes
                                    // it.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);
                                }

                                protected Integer doInBackground(Void... unused) {
                                    try {
                                        // Holds the call below back by half a second; an interrupt
                                        // is only printed and the work goes on.
                                        Thread.sleep(500);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    AcessarTecnico RT = new AcessarTecnico();
                                    Bundle bundle = new Bundle();
                                    RT.show(fm, "Acesso Técnico");
                                    return 1;
                                }

                                @Override
                                protected void onPostExecute(Integer integer) {
                                    super.onPostExecute(integer);
                                    // Dismisses the dialog stored by onPreExecute, not the one the
                                    // constructor received.
                                    mDialog.dismiss();
                                }

                            }.execute();
                        }
                    }, 2);
                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    // Blocks this thread until its looper is quit, which the line above has done.
                    Looper.loop();
                } catch (Throwable e) {
                    // Catches only what is thrown on this worker thread; the posted Runnable runs
                    // later on mHandler's thread, outside this try.
                    Log.e("TAG", "ERRO HANDLE:", e);
                }
            }

        }).start();
    }
}
