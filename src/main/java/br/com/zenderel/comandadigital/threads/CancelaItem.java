/*
 * Opens the ComandaItensCancela dialog for one item behind a blocking progress dialog. abrir()
 * starts a thread that posts to mHandler with a 5 ms delay, and the posted runnable starts an
 * AsyncTask. Its onPreExecute shows a non-cancelable progress dialog; its background step builds
 * the fragment's arguments from the constructor values and shows the fragment through fm; its
 * onPostExecute dismisses the progress dialog. The mDialog field is replaced in onPreExecute, so
 * the dialog passed to the constructor is never the one that gets dismissed.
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

import br.com.zenderel.comandadigital.ComandaItensCancela;

public class CancelaItem extends AppCompatActivity {

    Context ctx;
    Handler mHandler;
    ProgressDialog mDialog;
    FragmentManager fm;
    /**
     * sequencia is kept as text and turned into an int only when the arguments are built.
     */
    String grupo_codigo,mesa_numero, codigo_produto,sequencia;
    /**
     * These are unboxed by putInt, so a null comandaItensCodigo or vRetornaItensComanda makes the
     * background step throw.
     */
    Integer position, comandaItensCodigo,vRetornaItensComanda;

    /**
     * Stores the values only; they are read about 5 ms after abrir() is called, once the posted
     * runnable and the task run.
     */
    public CancelaItem(Handler mHandler, ProgressDialog mDialog, FragmentManager fm, Context ctx,String mesa_numero,String codigo_produto,String sequencia,Integer comandaItensCodigo,Integer vRetornaItensComanda){

        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.fm = fm;
        this.mesa_numero = mesa_numero;
        this.codigo_produto = codigo_produto;
        this.sequencia = sequencia;
        this.comandaItensCodigo = comandaItensCodigo;
        this.vRetornaItensComanda = vRetornaItensComanda;

    }

    public void abrir() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Looper.prepare();

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            AsyncTask<Void, Integer, Integer> calculate = new AsyncTask<Void, Integer, Integer>() {

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // Arguments are indeterminate false and cancelable false, so
                                    // the user cannot close the dialog; it stays up until
                                    // onPostExecute runs.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...",false, false);
                                }

                                @Override
                                protected Integer doInBackground(Void... params) {

                                    // A 1 ms pause, shorter than the 500 ms the other openers use.
                                    try{ Thread.sleep(1);} catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    ComandaItensCancela mComandaItensCancela = new ComandaItensCancela();
                                    Bundle args = new Bundle();
                                    args = new Bundle();
                                    // MesaNumero, CodigoProduto, Sequencia, ComandaItensCodigo and
                                    // RetornaItensComanda are the keys under which
                                    // ComandaItensCancela receives these values.
                                    args.putString("MesaNumero", mesa_numero);
                                    args.putString("CodigoProduto", codigo_produto);
                                    // The string "3" becomes 3. Text that is not a whole number
                                    // throws NumberFormatException; onPostExecute is then not
                                    // reached, and the progress dialog stays up.
                                    args.putInt("Sequencia", Integer.parseInt(sequencia));
                                    args.putInt("ComandaItensCodigo", comandaItensCodigo);
                                    args.putInt("RetornaItensComanda", vRetornaItensComanda);
                                    mComandaItensCancela.setArguments(args);
                                    // Shown with the tag Cancela Item, from the task's background
                                    // thread.
                                    mComandaItensCancela.show(fm, "Cancela Item");

                                    return 1;

                                }

                                @Override
                                protected void onPostExecute(Integer integer) {
                                    super.onPostExecute(integer);

                                    // Dismisses the dialog created in onPreExecute, which always
                                    // runs first for the same task.
                                    mDialog.dismiss();

                                }
                            };

                            calculate.execute();

                        }
                    },5);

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
