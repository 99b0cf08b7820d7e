/*
 * Requests the bill for one table. abrir() starts a short-lived worker thread that posts an
 * AsyncTask through mHandler. The task shows a progress dialog, asks ComandaDAO to close the
 * table's current comanda, opens the ComandaConta dialog and queues a PEDIRCONTA transmission
 * record. The result flag passes from doInBackground to onPostExecute, where success starts the
 * PEDIR_CONTA_WS service and shows a toast. The database is opened and closed inside
 * doInBackground, and the dialog that gets dismissed is the one onPreExecute stores in mDialog.
 */
package br.com.zenderel.comandadigital.threads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.com.zenderel.comandadigital.ComandaConta;
import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;

public class PedirConta extends AppCompatActivity {
    /**
     * Table number as text; it is also parsed as an int for the transmission item, so a
     * non-numeric value makes Integer.parseInt throw inside the task.
     */
    String mesa_numero;
    FragmentManager fm;
    Integer position;
    Handler mHandler;
    ProgressDialog mDialog;
    Context ctx;
    Activity act;

    /**
     * Only stores its arguments; nothing runs until abrir() is called. mHandler decides which
     * thread runs onPreExecute, because execute() is called from the runnable posted to it.
     */
    public PedirConta(Handler mHandler, ProgressDialog mDialog,FragmentManager fm, Context ctx, String mesa_numero, Activity activity) {
        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.fm = fm;
        this.mesa_numero = mesa_numero;
        this.act = activity;
    }

    public void abrir() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gives the worker thread a looper, so Looper.myLooper() below is not null.
                    Looper.prepare();
                    // The task starts on mHandler's thread after a 1 ms delay. onPreExecute runs
                    // on that calling thread and shows the dialog there.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // Replaces the dialog passed to the constructor; onPostExecute
                                    // dismisses this new one.
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Carregando...", false, false);
                                }

                                @Override
                                protected Integer doInBackground(Void... params) {
                                    try {
                                        Thread.sleep(1);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Stays 0 unless pedirConta returns true; onPostExecute acts
                                    // only on 1.
                                    Integer resul = 0;
                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                                    ComandaDAO comandaDAO = new ComandaDAO(ctx);
                                    ComandaItensDAO comandaitensDAO = new ComandaItensDAO(ctx);
                                    // The table's current comanda code is looked up first and
                                    // handed to pedirConta, both on the same open db.
                                    if (comandaDAO.pedirConta(comandaitensDAO.isComandaCodigoPorComandaAtual(mesa_numero, db), db)) resul = 1;

                                    ComandaConta pedirConta = new ComandaConta();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("MesaNumero", mesa_numero);
                                    pedirConta.setArguments(bundle);
                                    // The bill dialog is shown whatever pedirConta returned, with
                                    // the table number under the key MesaNumero and the tag
                                    // Comanda.
                                    pedirConta.show(fm, "Comanda");


                                    Session session = new Session(ctx);
                                    int ult_transmissao = 0;
                                    int vUsuarioCodigo = session.getUsuarioCodigo().get("UsuarioCodigo");
                                    // The transmission record is written even when resul is 0. Its
                                    // item is the table number, not a comanda code.
                                    ult_transmissao = TransmissaoDAO.isTransmissaoNext(db);
                                    TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                                    TransmissaoVO transmissaoVO = new TransmissaoVO();
                                    transmissaoVO.setTransmissaoCodigo(ult_transmissao);
                                    transmissaoVO.setTransmissaoItem(Integer.parseInt(mesa_numero));
                                    transmissaoVO.setTransmissaoPessoa(vUsuarioCodigo);
                                    transmissaoVO.setTransmissaoTipo(TipoDAO.isTipoCodigo("PEDIRCONTA", db));
                                    transmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO", db));
                                    transmissaoDAO.insert(transmissaoVO, db);

                                    // Closes the connection opened above before the result is
                                    // handed to onPostExecute.
                                    DatabaseManager.getInstance().closeDatabase();
                                    return resul;
                                }

                                @Override
                                protected void onPostExecute(Integer resul) {
                                    super.onPostExecute(resul);
                                    // Only a successful request starts the PEDIR_CONTA_WS service
                                    // and shows the toast; the dialog is dismissed in both cases.
                                    if (resul == 1) {
                                        Servicos servicos = new Servicos();
                                        servicos.iniciarServico("PEDIR_CONTA_WS", act);

                                        Toast.makeText(ctx, " Pedido de conta realizado com sucesso! ", Toast.LENGTH_LONG).show();
                                    }
                                    mDialog.dismiss();
                                }
                            }.execute();
                        }
                    }, 1);
                    // Nothing is posted to this thread's own looper: quit it now, so that loop()
                    // returns at once and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop();
                } catch (Throwable t) {
                    // Catches throwables from this worker thread only, such as from Looper.prepare
                    // or postDelayed. The task's callbacks run on other threads, so their
                    // exceptions do not reach this block.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }
}
