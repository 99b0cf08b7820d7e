/*
 * Swaps the ComandasEscolha fragment into R.id.content_frame behind a progress dialog. abrir()
 * starts a thread that posts to mHandler with a 2 ms delay, and the posted runnable runs an
 * AsyncTask. The task shows a non-cancelable progress dialog and waits 500 ms. It then replaces
 * the content, adds the change to the back stack, commits without a state check, and finally
 * dismisses the progress dialog. The caller's FragmentTransaction is consumed by that one commit.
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

import br.com.zenderel.comandadigital.ComandasEscolha;
import br.com.zenderel.comandadigital.R;

public class MenuComandasEscolha extends AppCompatActivity {

    Context ctx;
    Handler mHandler;
    ProgressDialog mDialog;
    FragmentTransaction transaction;

    /**
     * Stores the references only; the transaction must still be uncommitted when the task runs.
     */
    public MenuComandasEscolha(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, Context ctx){

        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.transaction = transaction;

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

                                    ComandasEscolha fragment_comandas_escolha = new ComandasEscolha();
                                    // An empty Bundle, so the fragment receives arguments with no
                                    // values in them.
                                    Bundle args = new Bundle();

                                    fragment_comandas_escolha.setArguments(args);
                                    transaction.replace(R.id.content_frame, fragment_comandas_escolha);
                                    // Named pilha. Pressing Back pops this entry and brings back
                                    // the fragment that was replaced.
                                    transaction.addToBackStack("pilha");
                                    // A FragmentTransaction commits only once, so a second abrir()
                                    // on the same instance throws here. The commit goes through
                                    // even after the host has saved its state.
                                    transaction.commitAllowingStateLoss();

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
