/*
 * Opens the shared database on a fresh thread, then refreshes data through
 * ConnSoftLine.ConnVendedores and records that the refresh happened. abrir() opens the database
 * into the db field and posts a runnable to mHandler with a 10 ms delay. That runnable starts an
 * AsyncTask whose background step waits 500 ms and passes ctx and db to ConnVendedores. Its
 * onPostExecute writes a fixed USUARIOS_00 entry through AtualizacaoActivity.addAtualiza and
 * starts IndexActivity when verificaAtualizacao returns true. The db field is shared by three
 * threads: the opening thread, the task's background thread and the thread that runs
 * onPostExecute.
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

public class AtualizarUsuarios extends AppCompatActivity {

    Context ctx;
    View v;
    Handler mHandler;
    ProgressDialog mDialog;
    FragmentTransaction transaction;
    /**
     * Set on the thread started by abrir() and read later by the background step and by
     * onPostExecute. If abrir() is called again, the field holds whatever the last call opened.
     */
    SQLiteDatabase db;
    Boolean Retorno;

    public AtualizarUsuarios(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction,View v, Context ctx){

        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.v = v;
        this.transaction = transaction;

    }

    public void abrir() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                //-------Inicializa banco de dados na conexão -----------------------------

                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                // This runs before the try block, so an exception while opening the database
                // escapes the catch below and ends the thread without the log line.
                db = DatabaseManager.getInstance().openDatabase();

                //-------------------------------------------------------------------------

                try {

                    Looper.prepare();

                    // Posted to the thread that owns mHandler; the 10 ms delay counts from this
                    // call.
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

                                    try{ Thread.sleep(500);} catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // Runs on AsyncTask's background thread, using the database
                                    // opened at the start of abrir().
                                    ConnSoftLine.ConnVendedores(ctx,db);

                                    return 1;

                                }

                                @Override
                                protected void onPostExecute(Integer integer) {
                                    super.onPostExecute(integer);

                                    AtualizacaoActivity atualizacao = new AtualizacaoActivity();
                                    Session session;
                                    session = new Session(ctx);
                                    // The code is read but not kept. If the lookup yields null,
                                    // intValue() throws, and the entry below is not written.
                                    session.getUsuarioLogado().get("UsuarioCodigo").intValue();

                                    // Unlike the sub-group refresh, the key here is the fixed
                                    // USUARIOS_00 and does not depend on the logged-in user.
                                    AtualizacaoActivity.addAtualiza("USUARIOS_00",ctx,db);

                                    if(atualizacao.verificaAtualizacao(ctx,v))
                                    {

                                        Intent t = new Intent(ctx, IndexActivity.class);
                                        // Needed because ctx may not be an Activity, and starting
                                        // an activity from another kind of Context requires a new
                                        // task.
                                        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ctx.startActivity(t);

                                    }

                                }
                            };

                            calculate.execute();

                        }
                    },10);

                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop();

                } catch(Throwable t){
                    // Logs only what fails on this thread after the database is open; failures
                    // inside the posted runnable or the task happen on other threads.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();

    }
}
