/*
 * Opens a ComandaLocalizacao dialog fragment for one table number, behind a "Carregando..."
 * progress dialog. abrir hands an AsyncTask to mHandler's thread after about 1 ms. The task shows
 * the progress dialog, builds a one-key Bundle, shows the fragment and then dismisses the progress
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

import br.com.zenderel.comandadigital.ComandaLocalizacao;

public class MostrarLocalizacao extends AppCompatActivity {

    Integer position;

    /**
     * Overwritten in onPreExecute, so the constructor's dialog is not the one that gets dismissed.
     */
    ProgressDialog mDialog;
    Handler mHandler;
    Context ctx;
    FragmentManager fm;

    /**
     * The only value passed on, under the key MesaNumero.
     */
    String mesa_numero;

    public MostrarLocalizacao(Handler mHandler,
                              ProgressDialog pProgress,
                              FragmentManager pfm,
                              Context CTX,
                              String pMesaNumero
    ) {

        this.mHandler = mHandler;
        this.mDialog = pProgress;
        this.ctx = CTX;
        this.fm = pfm;

        this.mesa_numero = pMesaNumero;

    }

    public void abrir(){
        new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    Looper.prepare(); //For Preparing Message Pool for the child Thread
                    // Runs on mHandler's thread after about 1 ms, and execute is called there.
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
                                        // 1 ms pause; an interrupt is printed and ignored.
                                        Thread.sleep(1);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                    ComandaLocalizacao mLocalizacao = new ComandaLocalizacao();
                                    Bundle args = new Bundle();
                                    args.putString("MesaNumero", mesa_numero);

                                    mLocalizacao.setArguments(args);
                                    // Shown with the tag "Localizacao", so it can be found on fm
                                    // by that tag.
                                    mLocalizacao.show(fm, "Localizacao");

                                    return 1;
                                }

                                @Override
                                protected void onPostExecute(Integer result) {
                                    super.onPostExecute(result);

                                    mDialog.dismiss();

                                }
                            }.execute();
                        }

                    }, 1L);

                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop(); //Loop in the message queue
                }

                catch(Throwable t){
                    // Logs only what the new thread itself throws; the posted task runs on other
                    // threads.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }

}
