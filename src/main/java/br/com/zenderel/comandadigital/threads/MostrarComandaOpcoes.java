/*
 * Opens one of four dialog fragments (ComandaItensOpcoes, ComandaItensObservacao,
 * ComandaItensComplemento or ComandaItensCancela), chosen by opcao, behind a "Carregando..."
 * progress dialog. The constructor only stores its arguments. abrir starts a short-lived thread
 * that schedules an AsyncTask through mHandler. The task's onPreExecute shows the progress dialog,
 * doInBackground packs the stored values into a Bundle, and onPostExecute dismisses the progress
 * dialog. The fragment itself is shown by a second post to mHandler, so mHandler, ctx and fm must
 * all be usable before abrir is called.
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
import br.com.zenderel.comandadigital.ComandaItensComplemento;
import br.com.zenderel.comandadigital.ComandaItensObservacao;
import br.com.zenderel.comandadigital.ComandaItensOpcoes;

public class MostrarComandaOpcoes extends AppCompatActivity {

    Integer position;

    /**
     * Replaced in onPreExecute by the dialog it shows, so the ProgressDialog passed to the
     * constructor is never shown or dismissed here; onPostExecute dismisses the replacement.
     */
    ProgressDialog mDialog;
    /**
     * Its thread receives both the delayed start and each fragment show; AsyncTask.execute is
     * called on that thread, so onPreExecute runs there too.
     */
    Handler mHandler;
    Context ctx;
    /**
     * Every chosen dialog is shown on this FragmentManager, always under the tag "Comanda".
     */
    FragmentManager fm;

    String mesa_numero,produtos_codigo;
    int produtos_sequencia;
    int comandaitens_codigo;

    /**
     * Selects the dialog: 0 options, 1 observation, 2 complement, 3 cancel. Any other value shows
     * no fragment, though the progress dialog is still shown and then dismissed.
     */
    int opcao;
    int itensOpcao;
    boolean obsEnabled;


    int vRetornaItensComanda;
    String vComplSel_Adiciona,vComplSel_Retira,vQtdeAtual;

    /**
     * Only stores its arguments; nothing is shown until abrir. pRetornaItensComanda,
     * pComplSel_Adiciona, pComplSel_Retira and pQtdeAtual go unchanged into the Bundle of every
     * branch.
     */
    public MostrarComandaOpcoes(Handler mHandler,
                                ProgressDialog pProgress,
                                FragmentManager pfm,
                                Context CTX,
                                String pMesaNumero,
                                String pProdutoCodigo,
                                int pProdutoSequencia,
                                int pComandaItensCodigo,
                                int pOpcao,
                                boolean pObsEnabled,
                                int pItensOpcao,

                                int pRetornaItensComanda,
                                String pComplSel_Adiciona,
                                String pComplSel_Retira,
                                String pQtdeAtual
                                ) {

        this.mHandler = mHandler;
        this.mDialog = pProgress;
        this.ctx = CTX;
        this.fm = pfm;

        this.mesa_numero = pMesaNumero;
        this.produtos_codigo = pProdutoCodigo;
        this.produtos_sequencia = pProdutoSequencia;
        this.comandaitens_codigo = pComandaItensCodigo;
        this.opcao = pOpcao;
        this.itensOpcao = pItensOpcao;

        this.obsEnabled = pObsEnabled;

        this.vRetornaItensComanda = pRetornaItensComanda;
        this.vComplSel_Adiciona = pComplSel_Adiciona;
        this.vComplSel_Retira = pComplSel_Retira;
        this.vQtdeAtual = pQtdeAtual;


    }

    /**
     * Each call starts a new thread and a new AsyncTask, so two calls show two progress dialogs
     * and two fragments; nothing guards against repeat calls.
     */
    public void abrir(){
        new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    // Looper.prepare throws if the thread already has a looper; a freshly created
                    // Thread has none, so this succeeds once per call of abrir.
                    Looper.prepare(); //For Preparing Message Pool for the child Thread
                    // The Runnable runs on mHandler's thread about 5 ms later, not on this new
                    // thread; the new thread only schedules it and then ends.
                    mHandler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute(){
                                    super.onPreExecute();
                                    // ctx is passed straight to show() and must be able to host a
                                    // window. The two false flags make the dialog determinate and
                                    // not cancelable, so the user cannot close it before
                                    // onPostExecute runs.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...",false,false);
                                }
                                @Override
                                protected Integer doInBackground(Void... pParams) {

                                    try {
                                        // Waits 1 ms on the worker thread; an interrupt is only
                                        // printed, and the code goes on to build the dialog.
                                        Thread.sleep(1);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // Worked example: opcao 2 builds a ComandaItensComplemento
                                    // with nine keys, which are the ten of case 0 minus
                                    // ItensOpcao, and returns 1.
                                    switch (opcao){
                                        case 0:{
                                            ComandaItensOpcoes mComandaOpcoes = new ComandaItensOpcoes();
                                            // These keys and their types are what the fragment
                                            // receives through setArguments. A renamed key, or a
                                            // putInt swapped for a putString, will no longer be
                                            // found under the old name and type.
                                            Bundle args = new Bundle();
                                            args.putString("MesaNumero", mesa_numero);
                                            args.putString("CodigoProduto", produtos_codigo);
                                            args.putInt("Sequencia", produtos_sequencia);
                                            args.putInt("ComandaItensCodigo", comandaitens_codigo);
                                            args.putInt("ItensOpcao", itensOpcao);
                                            args.putBoolean("ObsEnabled", obsEnabled);

                                            args.putInt("RetornaItensComanda", vRetornaItensComanda);
                                            args.putString("ComplSel_Adiciona", vComplSel_Adiciona);
                                            args.putString("ComplSel_Retira", vComplSel_Retira);
                                            args.putString("QtdeAtual", vQtdeAtual);

                                            mComandaOpcoes.setArguments(args);
                                            // Shown on mHandler's thread: fragment work does not belong on this
                                            // background thread.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mComandaOpcoes.show(fm, "Comanda");
                                                }
                                            });
                                            // The value reaches onPostExecute, which ignores it: 1
                                            // means a fragment was scheduled and 0 means opcao
                                            // matched no case.
                                            return 1;
                                        }
                                        case 1:{
                                            ComandaItensObservacao mComandaObservacao = new ComandaItensObservacao();
                                            // Same ten keys and values as case 0; only the
                                            // fragment class differs.
                                            Bundle args = new Bundle();
                                            args.putString("MesaNumero", mesa_numero);
                                            args.putString("CodigoProduto", produtos_codigo);
                                            args.putInt("Sequencia", produtos_sequencia);
                                            args.putInt("ComandaItensCodigo", comandaitens_codigo);
                                            args.putInt("ItensOpcao", itensOpcao);
                                            args.putBoolean("ObsEnabled", obsEnabled);

                                            args.putInt("RetornaItensComanda", vRetornaItensComanda);
                                            args.putString("ComplSel_Adiciona", vComplSel_Adiciona);
                                            args.putString("ComplSel_Retira", vComplSel_Retira);
                                            args.putString("QtdeAtual", vQtdeAtual);

                                            mComandaObservacao.setArguments(args);
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mComandaObservacao.show(fm, "Comanda");
                                                }
                                            });
                                            return 1;
                                        }
                                        case 2:{
                                            ComandaItensComplemento mComandaComplemento = new ComandaItensComplemento();
                                            // This case puts no ItensOpcao key, so getInt on it in
                                            // the fragment's arguments returns the default.
                                            Bundle args = new Bundle();
                                            args.putString("MesaNumero", mesa_numero);
                                            args.putString("CodigoProduto", produtos_codigo);
                                            args.putInt("Sequencia", produtos_sequencia);
                                            args.putInt("ComandaItensCodigo", comandaitens_codigo);
                                            args.putBoolean("ObsEnabled", obsEnabled);

                                            args.putInt("RetornaItensComanda", vRetornaItensComanda);
                                            args.putString("ComplSel_Adiciona", vComplSel_Adiciona);
                                            args.putString("ComplSel_Retira", vComplSel_Retira);
                                            args.putString("QtdeAtual", vQtdeAtual);

                                            mComandaComplemento.setArguments(args);
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mComandaComplemento.show(fm, "Comanda");
                                                }
                                            });
                                            return 1;
                                        }
                                        case 3:{
                                            ComandaItensCancela mComandaItensCancela = new ComandaItensCancela();
                                            // Neither ItensOpcao nor ObsEnabled is put here, which
                                            // leaves eight keys.
                                            Bundle args = new Bundle();
                                            args.putString("MesaNumero", mesa_numero);
                                            args.putString("CodigoProduto", produtos_codigo);
                                            args.putInt("Sequencia", produtos_sequencia);
                                            args.putInt("ComandaItensCodigo", comandaitens_codigo);

                                            args.putInt("RetornaItensComanda", vRetornaItensComanda);
                                            args.putString("ComplSel_Adiciona", vComplSel_Adiciona);
                                            args.putString("ComplSel_Retira", vComplSel_Retira);
                                            args.putString("QtdeAtual", vQtdeAtual);

                                            mComandaItensCancela.setArguments(args);
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mComandaItensCancela.show(fm, "Comanda");
                                                }
                                            });
                                            return 1;
                                        }
                                    }

                                    // Reached only when opcao is outside 0 to 3.
                                    return 0;
                                }

                                @Override
                                protected void onPostExecute(Integer result) {
                                    super.onPostExecute(result);

                                    // Dismisses the dialog from onPreExecute even when no fragment
                                    // was scheduled. The fragment show posted to mHandler may run
                                    // before or after this.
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
                    // Catches only what is thrown on the new thread itself (prepare, postDelayed,
                    // quit, loop). Exceptions inside the posted Runnable or the AsyncTask occur on
                    // other threads and never reach this catch.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }

}
