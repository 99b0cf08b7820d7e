/*
 * Runs a connectivity step and then shows the TesteConectividade dialog. abrir uses a helper
 * thread that posts to mHandler, which executes an AsyncTask. Its background step opens the
 * database, calls ConnSoftLine.ConnEmpresas and ConnVendedores when a configuration value is
 * present, posts the dialog's show back to mHandler and closes the database. onPostExecute then
 * reopens the database to record the "USUARIOS_00" update, dismisses the progress dialog and
 * closes the database again.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.com.zenderel.comandadigital.AtualizacaoActivity;
import br.com.zenderel.comandadigital.TesteConectividade;
import br.com.zenderel.comandadigital.classes.ConfiguracaoDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;

public class TestarConectividade extends AppCompatActivity {

    Context ctx;
    Handler mHandler;
    ProgressDialog mDialog;

    SQLiteDatabase db;

    FragmentManager fm;

    /**
     * Only stores collaborators; fm is where the result dialog is later shown, and the
     * ProgressDialog passed here is replaced in onPreExecute.
     */
    public TestarConectividade(Handler mHandler, ProgressDialog mDialog, FragmentManager fm, Context ctx) {
        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.fm = fm;
    }

    public void abrir() {

        Thread mainThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Looper.prepare();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {

                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();

                                    // Not cancelable, so it stays until onPostExecute dismisses
                                    // this same instance through the shared field.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);

                                }

                                @Override
                                protected Integer doInBackground(Void... params) {
                                    try {
                                        // Half-second pause before opening the database; an
                                        // interrupt is printed and the work continues.
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    db = DatabaseManager.getInstance().openDatabase();

                                    // Conectividade
                                    if(!ConfiguracaoDAO.getConfiguracao(1,1, db).equals("")) {
                                        // These calls run only when the configuration read with
                                        // arguments 1 and 1 is not empty; the save routine stores
                                        // the web-service URI with type 1 and company 1. An empty
                                        // value skips both calls, but the dialog below is still
                                        // shown.
                                        ConnSoftLine.ConnEmpresas(ctx);
                                        ConnSoftLine.ConnVendedores(ctx,db);
                                    }

                                    // Declared outside the posted Runnable so the anonymous class
                                    // can capture it, which requires it to be effectively final.
                                    TesteConectividade dialog = new TesteConectividade();
                                    // The dialog is added to fm under the tag "Sobre".
                                    // Shown on mHandler's thread: fragment work does not belong on this
                                    // background thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.show(fm, "Sobre");
                                        }
                                    });

                                    // The post above only queues the show, so the dialog may
                                    // appear before or after this close runs.
                                    DatabaseManager.getInstance().closeDatabase();
                                    return 1;
                                }


                                @Override
                                protected void onPostExecute(Integer result) {
                                    super.onPostExecute(result);


                                    // Opened afresh because the background step already closed its
                                    // handle; this local db hides the field of the same name.
                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                    // Records the "USUARIOS_00" update before the progress dialog
                                    // is dismissed.
                                    AtualizacaoActivity.addAtualiza("USUARIOS_00", ctx, db);

                                    mDialog.dismiss();
                                    DatabaseManager.getInstance().closeDatabase();
                                }
                            }.execute();
                        }
                    }, 2);

                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop();

                } catch (Throwable t) {
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        });

        // start returns at once; the progress dialog and the result dialog appear later on
        // mHandler's thread.
        mainThread.start();
    }

}
