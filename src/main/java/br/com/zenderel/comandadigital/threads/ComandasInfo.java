/*
 * Shows the Info dialog behind a progress dialog. abrir() starts a thread that posts to mHandler
 * with a 2 ms delay, and the posted runnable runs an AsyncTask. The task shows a non-cancelable
 * progress dialog, waits 500 ms, shows Info through fm in the background step, and then dismisses
 * the progress dialog. mDialog is replaced in onPreExecute, and that replacement is the dialog
 * onPostExecute closes.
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

import br.com.zenderel.comandadigital.Info;

public class ComandasInfo extends AppCompatActivity {

    Context ctx;
    Handler mHandler;
    ProgressDialog mDialog;
    FragmentManager fm;

    /**
     * Stores the references only; they are read once the posted runnable and the task run.
     */
    public ComandasInfo(Handler mHandler, ProgressDialog mDialog, FragmentManager fm,Context ctx){

        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.fm = fm;

    }

    public void abrir() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    // Gives the new thread a looper. The posted work does not use it, and it is
                    // quit before loop().
                    Looper.prepare();

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            AsyncTask<Void, Integer, Integer> calculate = new AsyncTask<Void, Integer, Integer>() {

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();

                                    // The user cannot cancel this dialog; it stays until
                                    // onPostExecute.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...",false, false);

                                }

                                @Override
                                protected Integer doInBackground(Void... params) {

                                    try{ Thread.sleep(500);} catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    Info mInfo = new Info();
                                    Bundle args = new Bundle();
                                    // Shown under the tag Sobre. InfoPedidos uses the same tag, so
                                    // a lookup by that tag cannot tell the two apart.
                                    mInfo.show(fm, "Sobre");

                                    return 1;

                                }

                                @Override
                                protected void onPostExecute(Integer integer) {
                                    super.onPostExecute(integer);

                                    // If the background step throws, this is not reached, and the
                                    // progress dialog stays on screen.
                                    mDialog.dismiss();

                                }
                            };

                            calculate.execute();

                        }
                    },2);

                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop();

                } catch(Throwable t){
                    // Catches only failures on this thread, not those in the posted runnable or
                    // the task.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();

    }
}
