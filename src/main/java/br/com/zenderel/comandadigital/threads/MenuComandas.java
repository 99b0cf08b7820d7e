/*
 * Swaps the Comandas fragment into R.id.content_frame and passes it a position, behind a progress
 * dialog. abrir() starts a thread that posts to mHandler with a 2 ms delay, and the posted
 * runnable runs an AsyncTask. The task shows a non-cancelable progress dialog and waits 500 ms. It
 * then replaces the content, records the change on the back stack, commits, and finally dismisses
 * the progress dialog. The caller supplies the FragmentTransaction, and the single commit uses it
 * up.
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
import androidx.fragment.app.FragmentTransaction;

import br.com.zenderel.comandadigital.Comandas;
import br.com.zenderel.comandadigital.R;

public class MenuComandas extends AppCompatActivity {

    Context ctx;
    Handler mHandler;
    ProgressDialog mDialog;
    FragmentTransaction transaction;
    /**
     * Passed to the fragment as vPosicao. Because this is an Integer, a null value makes putInt
     * throw in the background step.
     */
    Integer posicao;

    /**
     * Stores the values only; the transaction must still be uncommitted when the task runs.
     */
    public MenuComandas(Integer posicao, Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, Context ctx){

        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.transaction = transaction;
        this.posicao = posicao;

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

                                    // The user cannot cancel this dialog; it closes only in
                                    // onPostExecute.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...",false, false);

                                }

                                @Override
                                protected Integer doInBackground(Void... params) {

                                    try{ Thread.sleep(500);} catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    Comandas fragment_comandas = new Comandas();
                                    Bundle args = new Bundle();
                                    // Unboxed here, so a posicao of 2 is stored as vPosicao = 2.
                                    args.putInt("vPosicao", posicao);
                                    fragment_comandas.setArguments(args);
                                    transaction.replace(R.id.content_frame, fragment_comandas);
                                    // Named pilha. Pressing Back pops this entry, undoing the
                                    // replace and bringing back the previous fragment.
                                    transaction.addToBackStack("pilha");
                                    // A FragmentTransaction commits only once, so calling abrir()
                                    // twice on one instance throws IllegalStateException. After
                                    // the host has saved its state the commit still goes through.
                                    transaction.commitAllowingStateLoss();

                                    return 1;

                                }

                                @Override
                                protected void onPostExecute(Integer integer) {
                                    super.onPostExecute(integer);

                                    // If the background step throws, for example on a second
                                    // commit, this is not reached, and the progress dialog stays
                                    // on screen.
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
