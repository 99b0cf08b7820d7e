/*
 * Opens a ComandaItensQtde dialog fragment behind a "Carregando..." progress dialog, passing it
 * the table, product, item and selection values given to the constructor. abrir schedules an
 * AsyncTask on mHandler's thread. onPreExecute shows the progress dialog, doInBackground fills a
 * Bundle and shows the fragment on fm, and onPostExecute dismisses the progress dialog. The
 * constructor only stores values, so none is checked until the task runs.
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

import br.com.zenderel.comandadigital.ComandaItensQtde;

public class MostrarComandaQtde extends AppCompatActivity {

    Integer position;

    /**
     * Replaced by the dialog shown in onPreExecute, which is the one later dismissed.
     */
    ProgressDialog mDialog;
    Handler mHandler;
    Context ctx;
    FragmentManager fm;

    /**
     * sequencia is kept as a String and put with putString; comandaItensCodigo below is an Integer
     * put with putInt.
     */
    String mesa_numero,codigo_produto,sequencia , grupo_codigo;
    /**
     * A boxed Integer that putInt unboxes, so a null here throws NullPointerException inside
     * doInBackground. MostaExcluir and vRetornaItensComanda behave the same way.
     */
    Integer comandaItensCodigo;
    /**
     * Passed to the fragment under the key MostaExcluir, spelled exactly as here.
     */
    Integer MostaExcluir;
    String vObservacao;

    String vNomeCliente;
    Integer vRetornaItensComanda;
    String vComplSel_Adiciona;
    String vComplSel_Retira;
    String vQtdeAtual;

    /**
     * Stores every argument as given; the Integer ones are not unboxed until doInBackground runs.
     */
    public MostrarComandaQtde(Handler mHandler,
                              ProgressDialog pProgress,
                              FragmentManager pfm,
                              Context CTX,
                              String pMesaNumero,
                              String pCodigoProduto,
                              String pSequencia,
                              Integer pComandaItensCodigo,
                              Integer pMostaExcluir,
                              String pvObservacao,

                              Integer pRetornaItensComanda,
                              String pComplSel_Adiciona,
                              String pComplSel_Retira,
                              String pQtdeAtual

    ) {

        this.mHandler = mHandler;
        this.mDialog = pProgress;
        this.ctx = CTX;
        this.fm = pfm;

        this.mesa_numero = pMesaNumero;
        this.codigo_produto = pCodigoProduto;
        this.sequencia = pSequencia;
        this.comandaItensCodigo = pComandaItensCodigo;
        this.MostaExcluir = pMostaExcluir;
        this.vObservacao = pvObservacao;

        this.vRetornaItensComanda = pRetornaItensComanda;
        this.vComplSel_Adiciona = pComplSel_Adiciona;
        this.vComplSel_Retira = pComplSel_Retira;
        this.vQtdeAtual = pQtdeAtual;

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
                                    // Not cancelable, so it stays until onPostExecute.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...",false,false);
                                }
                                @Override
                                protected Integer doInBackground(Void... pParams) {

                                    try {
                                        // Waits 1 ms; an interrupt is printed and the task
                                        // continues.
                                        Thread.sleep(1);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                    ComandaItensQtde mComandaQtde = new ComandaItensQtde();
                                    Bundle args = new Bundle();
                                    args.putString("MesaNumero", mesa_numero);
                                    args.putString("CodigoProduto", codigo_produto);
                                    args.putString("Sequencia", sequencia);
                                    args.putInt("ComandaItensCodigo", comandaItensCodigo);
                                    args.putInt("MostaExcluir", MostaExcluir);
                                    // Unlike the other keys, this one keeps the v prefix of the
                                    // field: vObservacao.
                                    args.putString("vObservacao", vObservacao);

                                    args.putInt("RetornaItensComanda", vRetornaItensComanda);
                                    args.putString("ComplSel_Adiciona", vComplSel_Adiciona);
                                    args.putString("ComplSel_Retira", vComplSel_Retira);
                                    args.putString("QtdeAtual", vQtdeAtual);

                                    mComandaQtde.setArguments(args);
                                    // show is called from doInBackground, under the tag "Comanda".
                                    mComandaQtde.show(fm, "Comanda");

                                    return 1;
                                }

                                @Override
                                protected void onPostExecute(Integer result) {
                                    super.onPostExecute(result);

                                    // Dismisses the dialog created in onPreExecute, not the one
                                    // passed to the constructor.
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
                    // Only errors thrown on the new thread itself land here; the task runs on
                    // other threads.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }

}
