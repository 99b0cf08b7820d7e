/*
 * Refreshes sub-group data off the caller's thread and then records that the refresh happened.
 * abrir() starts a short-lived thread that posts a runnable to mHandler with a 10 ms delay. That
 * runnable starts an AsyncTask whose background step waits 500 ms and calls
 * ConnSoftLine.ConnSubGrupos. Its onPostExecute opens the shared database, writes a SUBGRUPOS
 * entry for the logged-in user and starts IndexActivity when verificaAtualizacao returns true. The
 * constructor's Handler, View and Context are read only later, by the scheduled work.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import br.com.zenderel.comandadigital.AtualizacaoActivity;
import br.com.zenderel.comandadigital.IndexActivity;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.Session;

/**
 * Only the constructor and abrir() are defined here; the fields hold what the work scheduled by
 * abrir() reads later.
 */
public class AtualizarSubGrupos extends AppCompatActivity {

    Context ctx;
    View v;
    Handler mHandler;
    ProgressDialog mDialog;
    FragmentTransaction transaction;

    Boolean Retorno;

    /**
     * Stores the references only; nothing runs until abrir() is called.
     */
    public AtualizarSubGrupos(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, View v, Context ctx){

        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.v = v;
        this.transaction = transaction;

    }

    public void abrir() {

        // A new thread for each call, so the Looper.prepare() below never meets a thread that
        // already has a looper, which would throw.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Looper.prepare();

                    // The runnable runs on the thread that owns mHandler, not on this new thread,
                    // so execute() and onPreExecute happen there.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            AsyncTask<Void, Integer, Integer> calculate = new AsyncTask<Void, Integer, Integer>() {

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                }

                                @Override
                                protected Integer doInBackground(Void... params) {

                                    // If the sleep is interrupted, the trace is printed and the
                                    // refresh still runs.
                                    try{ Thread.sleep(500);} catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    ConnSoftLine.ConnSubGrupos(ctx);

                                    return 1;

                                }

                                @Override
                                protected void onPostExecute(Integer integer) {
                                    super.onPostExecute(integer);

                                    // The database is opened here on the thread that runs
                                    // onPostExecute, after the background fetch has finished, and
                                    // is closed at the end of this method.
                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                                    AtualizacaoActivity atualizacao = new AtualizacaoActivity();
                                    Session session;
                                    session = new Session(ctx);

                                    // The key joins SUBGRUPOS_ with the user code, so code 7 gives
                                    // SUBGRUPOS_7. If get yields null, intValue() throws and the
                                    // rest of this method, including the close, is skipped.
                                    AtualizacaoActivity.addAtualiza("SUBGRUPOS_"+session.getUsuarioLogado().get("UsuarioCodigo").intValue(),ctx,db);

                                    if(atualizacao.verificaAtualizacao(ctx,v))
                                    {

                                        Intent t = new Intent(ctx, IndexActivity.class);
                                        // Needed because ctx may not be an Activity, and starting
                                        // an activity from another kind of Context requires a new
                                        // task.
                                        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ctx.startActivity(t);

                                    }

                                    //-------Fecha banco de dados depois de todos trabalhos
                                    DatabaseManager.getInstance().closeDatabase();

                                }
                            };

                            // A task instance can be executed only once, so each abrir() builds a
                            // fresh one inside the posted runnable.
                            calculate.execute();

                        }
                    },10);

                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop();

                } catch(Throwable t){
                    // Catches only failures on this thread, such as from prepare or postDelayed;
                    // errors in the posted runnable or in the task happen on other threads and are
                    // not caught here.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();

    }
}
