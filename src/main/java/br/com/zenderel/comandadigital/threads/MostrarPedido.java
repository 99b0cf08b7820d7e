/*
 * Opens a PedidoItem dialog fragment for one order code, behind a "Carregando..." progress dialog.
 * abrir posts an AsyncTask to mHandler's thread after about 5 ms. The task shows the progress
 * dialog, passes the code in a Bundle, shows the fragment and then dismisses the progress dialog.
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

import br.com.zenderel.comandadigital.PedidoItem;

public class MostrarPedido extends AppCompatActivity {

    Integer position;

    /**
     * Replaced by the dialog shown in onPreExecute, which is the one dismissed.
     */
    ProgressDialog mDialog;
    Handler mHandler;
    Context ctx;
    FragmentManager fm;

    /**
     * Stored as a primitive int and put with putInt under the key PedidoCodigo.
     */
    int pedido_codigo;

    public MostrarPedido(Handler mHandler,
                                ProgressDialog pProgress,
                                FragmentManager pfm,
                                Context CTX,
                                Integer pPedidoCodigo
                        ) {

        this.mHandler = mHandler;
        this.mDialog = pProgress;
        this.ctx = CTX;
        this.fm = pfm;

        // Unboxes pPedidoCodigo, so a null code throws NullPointerException here in the
        // constructor, before abrir can run.
        this.pedido_codigo = pPedidoCodigo;


    }

    public void abrir(){
        new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    Looper.prepare(); //For Preparing Message Pool for the child Thread
                    // Runs on mHandler's thread after about 5 ms; the new thread only schedules
                    // it.
                    mHandler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute(){
                                    super.onPreExecute();
                                    // Not cancelable; only onPostExecute dismisses it.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...",false,false);
                                }
                                @Override
                                protected Integer doInBackground(Void... pParams) {

                                    try {
                                        // 1 ms pause; an interrupt is printed and the code goes
                                        // on.
                                        Thread.sleep(1);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                    PedidoItem mPedido = new PedidoItem();
                                    Bundle args = new Bundle();
                                    args.putInt("PedidoCodigo", pedido_codigo);

                                    mPedido.setArguments(args);
                                    // Shown on fm under the tag "Pedido".
                                    mPedido.show(fm, "Pedido");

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
                    // Catches only what the new thread itself throws.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }

}
