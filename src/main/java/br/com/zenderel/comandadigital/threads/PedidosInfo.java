/*
 * Shows the Info dialog fragment, with no arguments, behind a "Carregando..." progress dialog.
 * abrir posts an AsyncTask to mHandler's thread after about 2 ms. The task shows the progress
 * dialog, waits 500 ms, shows the fragment under the tag "Sobre" and then dismisses the progress
 * dialog.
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

public class PedidosInfo extends AppCompatActivity {

    /**
     * Replaced by the dialog shown in onPreExecute, which is the one dismissed.
     */
    ProgressDialog mDialog;
    Handler mHandler;
    Context ctx;
    FragmentManager fm;

    public PedidosInfo(Handler mHandler,
                       ProgressDialog pProgress,
                       FragmentManager pfm,
                       Context CTX
    ) {

        this.mHandler = mHandler;
        this.mDialog = pProgress;
        this.ctx = CTX;
        this.fm = pfm;

    }

    public void abrir(){
        new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    Looper.prepare(); //For Preparing Message Pool for the child Thread
                    // Runs on mHandler's thread after about 2 ms, and execute is called there.
                    mHandler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute(){
                                    super.onPreExecute();
                                    // Not cancelable; it stays up until onPostExecute.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...",false,false);
                                }
                                @Override
                                protected Integer doInBackground(Void... pParams) {

                                    try {
                                        // Waits 500 ms on the worker thread, so the progress
                                        // dialog stays up at least that long; an interrupt is
                                        // printed and the task continues.
                                        Thread.sleep(500);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                    Info mInfo = new Info();
                                    Bundle args = new Bundle();
                                    // setArguments is not called, so Info receives no arguments
                                    // Bundle.
                                    mInfo.show(fm, "Sobre");

                                    return 1;
                                }

                                @Override
                                protected void onPostExecute(Integer result) {
                                    super.onPostExecute(result);

                                    // Dismisses the dialog created in onPreExecute.
                                    mDialog.dismiss();

                                }
                            }.execute();
                        }

                    }, 2L);

                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop(); //Loop in the message queue
                }

                catch(Throwable t){
                    // Only errors thrown on the new thread itself are caught here.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }

}
