/*
 * Opens a ComandaItensProdutos dialog fragment for a table number, product group and search text,
 * behind a "Carregando..." progress dialog. abrir schedules an AsyncTask through mHandler. The
 * task shows the progress dialog, builds the fragment's Bundle, calls show, and dismisses the
 * progress dialog when it completes. Here show is called from doInBackground itself rather than
 * posted to mHandler.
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

import br.com.zenderel.comandadigital.ComandaItensProdutos;

public class MostrarComandaProdutos extends AppCompatActivity {

    Integer position;

    /**
     * Overwritten by the dialog created in onPreExecute, and that new dialog is the one
     * onPostExecute dismisses.
     */
    ProgressDialog mDialog;
    Handler mHandler;
    Context ctx;
    FragmentManager fm;

    /**
     * Passed on unchanged as the MesaNumero, GrupoCodigo and BuscaProduto strings; a null is
     * stored as a null value under its key.
     */
    String mesa_numero,grupo_codigo,busca_produto;


    public MostrarComandaProdutos(Handler mHandler,
                                ProgressDialog pProgress,
                                FragmentManager pfm,
                                Context CTX,
                                String pMesaNumero,
                                String pGrupoCodigo,
                                String pBuscaProduto
                                ) {

        this.mHandler = mHandler;
        this.mDialog = pProgress;
        this.ctx = CTX;
        this.fm = pfm;

        this.mesa_numero = pMesaNumero;
        this.grupo_codigo = pGrupoCodigo;
        this.busca_produto = pBuscaProduto;

    }

    public void abrir(){
        new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    Looper.prepare(); //For Preparing Message Pool for the child Thread
                    // Runs on mHandler's thread after about 5 ms. execute is called there, so
                    // onPreExecute also runs on that thread.
                    mHandler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute(){
                                    super.onPreExecute();
                                    // Not cancelable, so it stays up until onPostExecute dismisses
                                    // it.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...",false,false);
                                }
                                @Override
                                protected Integer doInBackground(Void... pParams) {

                                    try {
                                        // 1 ms pause on the worker thread; an interrupt is printed
                                        // and otherwise ignored.
                                        Thread.sleep(1);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                    ComandaItensProdutos mComandaProdutos = new ComandaItensProdutos();
                                    Bundle args = new Bundle();
                                    args.putString("MesaNumero", mesa_numero);
                                    args.putString("GrupoCodigo", grupo_codigo);
                                    args.putString("BuscaProduto", busca_produto);

                                    mComandaProdutos.setArguments(args);
                                    // Shown on fm under the tag "Comanda".
                                    mComandaProdutos.show(fm, "Comanda");

                                    return 1;
                                }

                                @Override
                                protected void onPostExecute(Integer result) {
                                    super.onPostExecute(result);

                                    mDialog.dismiss();

                                }
                            }.execute();
                        }

                    }, 5L);

                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop(); //Loop in the message queue
                }

                catch(Throwable t){
                    // Logs only what the new thread itself throws; the posted Runnable and the
                    // AsyncTask run on other threads.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }

}
