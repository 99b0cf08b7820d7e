/*
 * Saves three configuration rows into the local SQLite database: the web-service URI, the minutes
 * alert and the alert switch, each value read through Configuracoes' static getters. salvar starts
 * a short-lived thread that posts a Runnable to the supplied mHandler, and that Runnable executes
 * an AsyncTask. The task's onPreExecute shows a progress dialog, doInBackground opens the database
 * and writes the rows, and onPostExecute shows a toast, dismisses the dialog and closes the
 * database. The dialog and database handle live in fields shared across these callbacks, so the
 * dialog created in onPreExecute is the one dismissed at the end, and the database opened in the
 * background step is the one closed there.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import br.com.zenderel.comandadigital.Configuracoes;
import br.com.zenderel.comandadigital.classes.ConfiguracaoDAO;
import br.com.zenderel.comandadigital.classes.ConfiguracaoVO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.TipoDAO;

public class SalvarConfiguracoes extends AppCompatActivity {

    Handler mHandler;
    ProgressDialog mDialog;
    Context ctx;
    FragmentTransaction transaction;
    Activity activity;

    SQLiteDatabase db;
    Session session;

    /**
     * Only stores the collaborators, and no work starts until salvar is called; the ProgressDialog
     * passed here is replaced in onPreExecute before anything dismisses it.
     */
    public SalvarConfiguracoes(Handler mHandler, ProgressDialog mDialog, FragmentTransaction transaction, Context ctx, Activity activity) {
        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.transaction = transaction;
        this.activity = activity;
    }

    /**
     * Returns at once and the save finishes later. A new thread prepares a Looper, posts the work
     * to mHandler after 2 ms, quits its Looper and ends.
     */
    public void salvar() {
        Thread mainThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Looper.prepare();
                    // The AsyncTask is created and executed on mHandler's thread, not on this
                    // helper thread, so onPreExecute and the dialog it shows run there too.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {


                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();

                                    // Reassigns the shared field so onPostExecute dismisses this
                                    // same dialog; the final false makes it not cancelable, so it
                                    // stays up until the save ends.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Salvando Configurações...",false, false);

                                }

                                @Override
                                protected Integer doInBackground(Void... params) {
                                    try {
                                        // Holds the background step for half a second before any
                                        // database work; an interrupt is only printed and the save
                                        // goes on.
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                    // The database is opened here and closed only in
                                    // onPostExecute, so the db field stays open across all three
                                    // inserts.
                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    db = DatabaseManager.getInstance().openDatabase();
                                    session = new Session(ctx);


                                    int id;
                                    // The URI row uses type code 1 directly, whereas the two alert
                                    // rows look their type code up by name through TipoDAO.
                                    int TpURL = 1;

                                    // API URI WS
                                    id = ConfiguracaoDAO.isConfiguracaoCodigo(TpURL, db);
                                    // A nonzero result is the code already held by a row of this
                                    // type and is reused; 0 means none was found, so the next code
                                    // from isConfiguracaoNext is taken instead.
                                    if (id == 0) {
                                        id = ConfiguracaoDAO.isConfiguracaoNext(db);
                                    }
                                    ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO(ctx);
                                    ConfiguracaoVO configuracaoVO = new ConfiguracaoVO();
                                    configuracaoVO.setConfiguracaoCodigo(id);
                                    configuracaoVO.setConfiguracaoDescricao("URIWS");
                                    configuracaoVO.setConfiguracaoInfo(Configuracoes.isTxtURI());
                                    // Each of the three rows is written with company 1 and status
                                    // 1.
                                    configuracaoVO.setConfiguracaoEmpresa(1);
                                    configuracaoVO.setConfiguracaoTipo(TpURL);
                                    configuracaoVO.setConfiguracaoStatus(1);
                                    configuracaoDAO.insert(configuracaoVO, db);


                                    // Alerta de Minutos
                                    int TpMINUTOS = new TipoDAO(ctx).getTipo("ALERTAMINUTOS", db);
                                    // Same lookup-or-next step as the URI row, keyed by the type
                                    // found for "ALERTAMINUTOS"; the value saved is the minutes
                                    // text from Configuracoes.
                                    id = ConfiguracaoDAO.isConfiguracaoCodigo(TpMINUTOS, db);
                                    if (id == 0) {
                                        id = ConfiguracaoDAO.isConfiguracaoNext(db);
                                    }
                                    ConfiguracaoDAO configuracaoDAOMin = new ConfiguracaoDAO(ctx);
                                    ConfiguracaoVO configuracaoVOMin = new ConfiguracaoVO();
                                    configuracaoVOMin.setConfiguracaoCodigo(id);
                                    configuracaoVOMin.setConfiguracaoDescricao("ALERTAMINUTOS");
                                    configuracaoVOMin.setConfiguracaoInfo(Configuracoes.isTxtMov());
                                    configuracaoVOMin.setConfiguracaoEmpresa(1);
                                    configuracaoVOMin.setConfiguracaoTipo(TpMINUTOS);
                                    configuracaoVOMin.setConfiguracaoStatus(1);
                                    configuracaoDAOMin.insert(configuracaoVOMin, db);


                                    // ALERTA
                                    int TpAlerta = new TipoDAO(ctx).getTipo("ALERTA", db);
                                    // The alert switch state goes through the same lookup and
                                    // insert, keyed by the type found for "ALERTA".
                                    id = ConfiguracaoDAO.isConfiguracaoCodigo(TpAlerta, db);
                                    if (id == 0) {
                                        id = ConfiguracaoDAO.isConfiguracaoNext(db);
                                    }
                                    ConfiguracaoDAO configuracaoDAOAlerta = new ConfiguracaoDAO(ctx);
                                    ConfiguracaoVO configuracaoVOAlerta = new ConfiguracaoVO();
                                    configuracaoVOAlerta.setConfiguracaoCodigo(id);
                                    configuracaoVOAlerta.setConfiguracaoDescricao("ALERTA");
                                    configuracaoVOAlerta.setConfiguracaoInfo(Configuracoes.isSwitchMov());
                                    configuracaoVOAlerta.setConfiguracaoEmpresa(1);
                                    configuracaoVOAlerta.setConfiguracaoTipo(TpAlerta);
                                    configuracaoVOAlerta.setConfiguracaoStatus(1);
                                    configuracaoDAOAlerta.insert(configuracaoVOAlerta, db);


                                    // Every path that completes this method returns 1, which
                                    // onPostExecute reads as success.
                                    return 1;
                                }


                                @Override
                                protected void onPostExecute(Integer result) {
                                    super.onPostExecute(result);

                                    if (result == 1) {
                                        Toast.makeText(ctx, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(ctx, "Ops! Ocorreu algum erro!", Toast.LENGTH_SHORT).show();
                                    }

                                    // Dismissal and close come after the toast; the close pairs
                                    // with the open done in doInBackground.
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
                    // Only failures while preparing the looper or posting land here; anything
                    // thrown inside the posted Runnable or the AsyncTask happens on other threads
                    // and is not caught by this block.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        });

        // start returns at once, and the caller learns the outcome only through the toast.
        mainThread.start();
    }
}
