/*
 * Re-queues one comanda item for transmission. salvar() hands an AsyncTask to mHandler's thread,
 * and the task shows a progress dialog. In doInBackground it calls limpa_transmissaoPorItemPorTipo
 * for the item and the COMANDAITENS type, then inserts a fresh transmission with status
 * AGUARDANDO. The insert's outcome is reported as 1 or 2. onPostExecute turns that code into a
 * success or error toast and dismisses the dialog. Only after that does it close the database
 * opened in doInBackground, so the connection stays open for the whole task.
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
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;

public class ReenviarPedido extends AppCompatActivity {
    Session session;
    SQLiteDatabase db;
    Handler mHandler;
    ProgressDialog mDialog;
    Context ctx;
    Activity activity;
    View v;
    /**
     * Code of the comanda item being re-sent. It is passed to the call on old rows and also
     * becomes the item of the new transmission.
     */
    Integer vComandaItensCodigo;
    FragmentTransaction transaction;

    /**
     * Only stores its arguments. mDialog is overwritten in onPreExecute, so the dialog passed here
     * is not the one dismissed.
     */
    public ReenviarPedido(Handler mHandler, ProgressDialog mDialog, Context ctx, View v, Activity activity, Integer vComandaItensCodigo) {
        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.activity = activity;
        this.v = v;
        this.vComandaItensCodigo = vComandaItensCodigo;
    }

    public void salvar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    // Runs the task on mHandler's thread after 2 ms. execute() is called there, so
                    // onPreExecute, which shows the dialog, runs on that thread too.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Reenviando comanda...", false, false);
                                }

                                @Override
                                protected Integer doInBackground(Void... params) {
                                    try {
                                        // Half-second pause before any database work; an interrupt
                                        // is only printed and the work goes on.
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // 0 is never returned, because the insert below always sets 1
                                    // or 2.
                                    int vRetornaItensComanda = 0;
                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    db = DatabaseManager.getInstance().openDatabase();
                                    session = new Session(ctx);

                                    TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                                    session = new Session(ctx);
                                    int vUsuarioCodigo = session.getUsuarioCodigo().get("UsuarioCodigo");
                                    // limpa_transmissaoPorItemPorTipo runs with this item and the
                                    // COMANDAITENS type before the next code is read. That way
                                    // isTransmissaoNext sees the table as it is after that call.
                                    TransmissaoDAO.limpa_transmissaoPorItemPorTipo(vComandaItensCodigo, TipoDAO.isTipoCodigo("COMANDAITENS", db), db);
                                    // Code for the new transmission row, read on the same open db.
                                    int ult_transmissao = TransmissaoDAO.isTransmissaoNext(db);
                                    transmissaoDAO = new TransmissaoDAO(ctx);
                                    TransmissaoVO transmissaoVO = new TransmissaoVO();
                                    transmissaoVO.setTransmissaoCodigo(ult_transmissao);
                                    transmissaoVO.setTransmissaoItem(vComandaItensCodigo);
                                    transmissaoVO.setTransmissaoPessoa(vUsuarioCodigo);
                                    transmissaoVO.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMANDAITENS", db));
                                    // The new row goes straight to AGUARDANDO, unlike the EDITANDO
                                    // step that SalvarComanda passes through.
                                    transmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO", db));

                                    // The insert's boolean becomes the task result; for example, a
                                    // failed insert gives 2 and the error toast.
                                    if (transmissaoDAO.insert(transmissaoVO, db)) {
                                        vRetornaItensComanda = 1;
                                    } else {
                                        vRetornaItensComanda = 2;
                                    }
                                    return vRetornaItensComanda;
                                }

                                @Override
                                protected void onPostExecute(Integer vRetornaItensComanda) {
                                    super.onPostExecute(vRetornaItensComanda);
                                    // 1 shows the success toast; any other value, which here can
                                    // only be 2, shows the retry message.
                                    if(vRetornaItensComanda == 1){
                                        Toast.makeText(ctx, "Enviado com sucesso! Aguardando transmissão!!!", Toast.LENGTH_LONG).show();
                                    }else{
                                        Toast.makeText(ctx, "Ops! Ocorreu algum erro! Tente novamente!", Toast.LENGTH_LONG).show();
                                    }
                                    mDialog.dismiss();
                                    // Closed after the toast and the dismiss, which ties the
                                    // connection's lifetime to the whole task.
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
                    // Catches throwables from this worker thread only, such as from Looper.prepare
                    // or postDelayed; the task's own callbacks run elsewhere.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }
}
