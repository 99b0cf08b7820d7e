/*
 * Calls ConnSoftLine.ConnProdutos once per demand count, and records the update only when every
 * call succeeded. The constructor reads the user code from Session. abrir opens the database on
 * the calling thread and starts a thread that posts to mHandler after 20 ms. The posted Runnable
 * runs directly on mHandler's thread. It checks connectivity and picks between an empty date and
 * the saved date by the local product count. It then loops the calls, and its finally block writes
 * the "PRODUTOS_" record and may start IndexActivity.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.zenderel.comandadigital.AtualizacaoActivity;
import br.com.zenderel.comandadigital.IndexActivity;
import br.com.zenderel.comandadigital.classes.AtualizaDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.DemandaDAO;
import br.com.zenderel.comandadigital.classes.ProdutosDAO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.TipoDAO;

public class AtualizarProdutos extends AppCompatActivity {

    Handler mHandler;
    ProgressDialog mDialog;
    FragmentTransaction transaction;
    FragmentManager fm;
    Context ctx;
    View v;
    SQLiteDatabase db;
    Boolean Retorno;
    String vDataAtualizada;
    int vPessoaLogado = 0;

    public AtualizarProdutos(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, FragmentManager fm, View v, Context ctx) {

        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.v = v;
        this.transaction = transaction;
        this.fm = fm;
        // Read once here; both the saved-date lookup and the written record use this code, e.g. 5
        // gives "PRODUTOS_5".
        vPessoaLogado = new Session(ctx).getUsuarioLogado().get("UsuarioCodigo");
    }

    public void abrir() {
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        // Opened on the thread that calls abrir; the db field is what the connectivity check, the
        // counts and the date lookup read later.
        db = DatabaseManager.getInstance().openDatabase();
        new Thread(new Runnable() {
            public void run() {
                try {
                    Looper.prepare();
                    // There is no AsyncTask here, so the calls below run on mHandler's thread
                    // itself.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            // Stays false unless the server answered and every page came down.
                            boolean vBaixado = false;
                            try {
                                String vConectividade;
                                vConectividade = ConnSoftLine.ConnConectividade(db);
                                // Any result other than the string "0", null included because
                                // equals is called on the literal, is treated as connected.
                                if (!"0".equals(vConectividade)) {
                                    vBaixado = true;
                                    int vQtdeProdutos = ProdutosDAO.isQtdeProdutos(db);
                                    // With no products stored locally, every call gets "" in place
                                    // of a saved date.
                                    if (vQtdeProdutos == 0) {
                                        Integer qtdedemandas;
                                        Integer qtderegistros;
                                        // qtdedemandas sets how many ConnProdutos calls are made,
                                        // and qtderegistros is passed unchanged to each.
                                        qtdedemandas = DemandaDAO.isQtdeDemanda(TipoDAO.isTipoCodigo("PRODUTOS", db), db);
                                        qtderegistros = DemandaDAO.isQtdeRegistros(TipoDAO.isTipoCodigo("PRODUTOS", db), db);
                                        // d runs from 1 to qtdedemandas inclusive; with 0 the loop
                                        // is skipped and vBaixado stays true. &= evaluates its
                                        // right side every time, so a failed call does not stop
                                        // later ones: results true, false, true leave vBaixado
                                        // false after all three calls.
                                        for (int d = 1; d <= qtdedemandas; d++)
                                            vBaixado &= ConnSoftLine.ConnProdutos(d, qtderegistros, "",ctx);
                                    } else {
                                        Integer qtdedemandas;
                                        Integer qtderegistros;
                                        qtdedemandas = DemandaDAO.isQtdeDemanda(TipoDAO.isTipoCodigo("PRODUTOS", db), db);
                                        qtderegistros = DemandaDAO.isQtdeRegistros(TipoDAO.isTipoCodigo("PRODUTOS", db), db);

                                        // Reads the date saved under this user's PRODUTOS_ key and
                                        // passes it to each call.
                                        vDataAtualizada = AtualizaDAO.isAtualizaData("PRODUTOS_" + vPessoaLogado, db);
                                        for (int d = 1; d <= qtdedemandas; d++)
                                            vBaixado &= ConnSoftLine.ConnProdutos(d, qtderegistros, vDataAtualizada, ctx);
                                    }
                                }

                            } finally {
                                // Runs even when the download branch is skipped or throws, but the
                                // PRODUTOS_ record is only written when the download was whole. Any
                                // exception still propagates afterwards.
                                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                AtualizacaoActivity ua = new AtualizacaoActivity();
                                if (vBaixado) ua.addAtualiza("PRODUTOS_" + vPessoaLogado, ctx, db);
                                // Reached whether or not the record was written, so a failed or
                                // skipped download still gets this check.
                                if (ua.verificaAtualizacao(ctx, v)) {
                                    Intent it = new Intent(ctx, IndexActivity.class);
                                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ctx.startActivity(it);
                                }
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        }
                    }, 20);
                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    // Blocks this thread until its looper is quit, which the line above has done.
                    Looper.loop();
                } catch (Throwable e) {
                    // Catches errors on the worker thread only; an exception leaving the Runnable
                    // after its finally block surfaces on mHandler's thread instead.
                    Log.e("TAG", "ERRO HANDLE:", e);
                }
            }

        }).start();

    }
}
