/*
 * Calls ConnSoftLine.ConnEmpresas and then records the update under a key for the logged-in user.
 * abrir starts a thread that only posts to mHandler after 10 ms. On mHandler's thread an AsyncTask
 * waits half a second and makes the call with the context. On the UI thread, onPostExecute opens
 * the database and writes the record keyed by the Session user code. It then starts IndexActivity
 * in a new task when verificaAtualizacao returns true, and closes the database last.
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

public class AtualizarEmpresas extends AppCompatActivity {

    Handler mHandler;
    ProgressDialog mDialog;
    FragmentTransaction transaction;
    Context ctx;
    View v;
    Boolean Retorno;

    public AtualizarEmpresas(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, View v, Context ctx) {
        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.v = v;
        this.transaction = transaction;
    }

    public void abrir() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Prepares a Looper for this thread because Looper.loop below throws when the
                    // thread has none.
                    Looper.prepare();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                }

                                @Override
                                protected Integer doInBackground(Void... unused) {
                                    try {
                                        // Half-second pause before the call; an interruption is
                                        // printed and ignored.
                                        Thread.sleep(500);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    ConnSoftLine.ConnEmpresas(ctx);
                                    return 1;
                                }

                                @Override
                                protected void onPostExecute(Integer integer) {
                                    // Opens its own handle, since this class keeps no database
                                    // field; it is closed at the end of this method.
                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                    AtualizacaoActivity ua = new AtualizacaoActivity();
                                    // Read at completion time, so the code is that of whichever
                                    // user is logged in then.
                                    int vPessoaLogado = new Session(ctx).getUsuarioLogado().get("UsuarioCodigo");
                                    // Joins the prefix and the user code, e.g. code 7 gives
                                    // "EMPRESAS_7", so each user code gets its own key.
                                    ua.addAtualiza("EMPRESAS_" + String.valueOf(vPessoaLogado), ctx, db);
                                    if (ua.verificaAtualizacao(ctx, v)) {
                                        Intent it = new Intent(ctx, IndexActivity.class);
                                        // Needed when ctx is not an Activity, since starting one
                                        // from another Context without it throws.
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ctx.startActivity(it);
                                    }
                                    DatabaseManager.getInstance().closeDatabase();
                                }

                            }.execute();
                        }
                    }, 10);
                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    // Blocks this thread until its looper is quit, which the line above has done.
                    Looper.loop();
                } catch (Throwable e) {
                    // Logs failures thrown on this worker thread only; code inside the posted
                    // Runnable runs on mHandler's thread.
                    Log.e("TAG", "ERRO HANDLE:", e);
                }
            }

        }).start();
    }
}
