/*
 * Saves one ordered product to a table's comanda and queues it for transmission. salvar() posts an
 * AsyncTask to mHandler's thread. doInBackground turns away a table whose comanda is in situation
 * PEDIU CONTA. Otherwise it claims the comanda in situation CONSUMINDO and writes everything on
 * one db: the comanda item, its observation, a pedido with one pedido item, one adicional row per
 * listed code, and a COMANDAITENS transmission in status EDITANDO. It returns the new item code.
 * onPostExecute reopens the database and moves that transmission to AGUARDANDO. It then picks
 * which IndexActivity screen to show from the vRetornaItensComanda field, not from the task
 * result. That field and the two adicional lists are object state that lasts between calls to
 * salvar().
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

import br.com.zenderel.comandadigital.IndexActivity;
import br.com.zenderel.comandadigital.classes.ComandaAdicionalDAO;
import br.com.zenderel.comandadigital.classes.ComandaAdicionalVO;
import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensVO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.PedidoDAO;
import br.com.zenderel.comandadigital.classes.PedidoItensDAO;
import br.com.zenderel.comandadigital.classes.PedidoItensVO;
import br.com.zenderel.comandadigital.classes.PedidoVO;
import br.com.zenderel.comandadigital.classes.SenhasDAO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.SoftUtils;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;
import br.com.zenderel.comandadigital.classes.VendedoresDAO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SalvarComanda extends AppCompatActivity {
    /**
     * Set by usarComanda in doInBackground; a value of 0 or less skips every write for the item.
     */
    Integer vComandaCodigo;
    String vMesaNumero;
    Session session;
    SQLiteDatabase db;
    Handler mHandler;
    ProgressDialog mDialog;
    Context ctx;
    Activity activity;
    View v;

    String vProdutoCodigo;
    String vSequencia;
    /**
     * Quantity as text, parsed with the default-locale DecimalFormat, so the decimal separator
     * follows the device locale.
     */
    String vQtde;
    String vObservacao;
    Double vPrecoUnit;
    /**
     * Navigation mode read in onPostExecute. 0 shows the comanda items; 1 shows the comanda and
     * then resets itself to 0; any other value shows nothing. The local of the same name in
     * doInBackground shadows it.
     */
    Integer vRetornaItensComanda;
    /**
     * Comma-separated adicional codes with no spaces, such as "3,5". Each piece goes through
     * Integer.parseInt, so "3, 5" throws. The list is cleared after a successful save.
     */
    String vComplSel_Adiciona;
    /**
     * Same format as vComplSel_Adiciona; its codes are stored with flag 2 instead of 1.
     */
    String vComplSel_Retira;

    /**
     * Only stores its arguments. mDialog is replaced in onPreExecute, and vObservacao is written
     * to the item by a separate update after the insert.
     */
    public SalvarComanda(Handler mHandler, ProgressDialog mDialog, Context ctx, View v, Activity activity,
                         String vMesaNumero, String vProdutoCodigo, String vSequencia, String vQtde,
                         Double vPrecoUnit, String vObservacao, Integer vRetornaItensComanda,
                         String vComplSel_Adiciona, String vComplSel_Retira) {
        this.mHandler = mHandler;
        this.mDialog = mDialog;
        this.ctx = ctx;
        this.activity = activity;
        this.v = v;
        this.vMesaNumero = vMesaNumero;
        this.vProdutoCodigo = vProdutoCodigo;
        this.vSequencia = vSequencia;
        this.vQtde = vQtde;
        this.vPrecoUnit = vPrecoUnit;
        this.vObservacao = vObservacao;
        this.vRetornaItensComanda = vRetornaItensComanda;

        this.vComplSel_Adiciona = vComplSel_Adiciona;
        this.vComplSel_Retira = vComplSel_Retira;
    }

    public void salvar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    // Starts the task on mHandler's thread after 2 ms. execute() is called there,
                    // so onPreExecute, which shows the dialog, runs on that thread.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AsyncTask<Void, Integer, Integer>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    mDialog = ProgressDialog.show(ctx, "Aguarde", "Salvando Dados...", false, false);
                                }

                                @Override
                                protected Integer doInBackground(Void... params) {
                                    try {
                                        // Half-second pause before the database work; an interrupt
                                        // is only printed.
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The default 1 is returned when the table already asked for
                                    // the bill or usarComanda gives no positive code. Otherwise
                                    // the result becomes the new item code.
                                    int vRetornaItensComanda = 1;
                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    db = DatabaseManager.getInstance().openDatabase();
                                    session = new Session(ctx);

                                    ComandaDAO comandaDAO = new ComandaDAO(ctx);
                                    // A table whose comanda situation equals the PEDIU CONTA code
                                    // gets only the warning toast; nothing is written and 1 is
                                    // returned.
                                    if (comandaDAO.isSituacaoComanda(Integer.parseInt(vMesaNumero), db) == SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db)) {
                                        // This thread has no looper: the toast is shown on
                                        // mHandler's thread.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(ctx, " Atenção! Pedido de conta já realizado! ", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else {
                                        // Claims the table's comanda with situation CONSUMINDO and
                                        // returns its code; every insert below depends on that
                                        // code being positive.
                                        vComandaCodigo = comandaDAO.usarComanda(Integer.parseInt(vMesaNumero), SituacaoDAO.isSituacaoCodigo("CONSUMINDO", db), db);
                                        if (vComandaCodigo > 0) {
                                            // Company and user codes come from the session, and
                                            // the vendor is looked up from the user code.
                                            int vEmpresa = new Session(ctx).getEmpresa().get("Empresa");
                                            int vUsuarioCodigo = new Session(ctx).getUsuarioCodigo().get("UsuarioCodigo");
                                            int vVendedor = VendedoresDAO.isVendedorCodigoPorPessoa(vUsuarioCodigo, db);
                                            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
                                            Double dQtde = null;
                                            try {
                                                // Parses with the locale's format, then re-parses
                                                // the resulting Number's text. For example, "1,5"
                                                // under a comma-decimal locale becomes 1.5. On
                                                // ParseException dQtde stays null and is set on the
                                                // item as it is.
                                                dQtde = Double.parseDouble(decimalFormat.parse(vQtde).toString());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            ComandaItensDAO comandaItensDAO = new ComandaItensDAO(ctx);
                                            // Next free item code, read before the insert. It is
                                            // reused as the link for the pedido item, the
                                            // adicionais and the transmission.
                                            int ult_codigo = ComandaItensDAO.isComandaItensNext(db);
                                            ComandaItensVO comandaItensVO = new ComandaItensVO();
                                            comandaItensVO.setComandaitensCodigo(ult_codigo);
                                            comandaItensVO.setComandaCodigo(vComandaCodigo);
                                            // The next item number within the comanda of this
                                            // table number.
                                            comandaItensVO.setComandaSequenciaItem(ComandaItensDAO.isComandaSequenciaItensNextPorComandaNumero(Integer.parseInt(vMesaNumero), db));
                                            comandaItensVO.setComandaProduto(vProdutoCodigo);
                                            comandaItensVO.setComandaSequencia(Integer.parseInt(vSequencia));
                                            comandaItensVO.setComandaEmpresa(vEmpresa);
                                            comandaItensVO.setComandaQtde(dQtde);
                                            comandaItensVO.setComandaValor(vPrecoUnit);
                                            comandaItensVO.setComandaVendedor(vVendedor);
                                            // Inserted empty; the real observation is written by
                                            // atualizaObservacao right after the insert.
                                            comandaItensVO.setComandaObservacao("");
                                            comandaItensVO.setComandaStatus(1);

                                            String dateTime = (new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault())).format(new Date());
                                            // The item key is the MD5 of the item code, comanda
                                            // code and a ddMMyyyyHHmmss timestamp joined together.
                                            // For example, item 57 and comanda 12 hash "5712"
                                            // followed by those 14 digits.
                                            comandaItensVO.setComandakey(SenhasDAO.getHashMd5(String.valueOf(ult_codigo)+String.valueOf(vComandaCodigo)+dateTime));
                                            comandaItensDAO.insert(comandaItensVO, db);

                                            comandaItensDAO.atualizaObservacao(ult_codigo, vObservacao, db);

                                            PedidoDAO pedidoDAO = new PedidoDAO(ctx);
                                            // Each saved item gets its own pedido, with a protocol
                                            // and the current date, plus one pedido item linking
                                            // it to the comanda item.
                                            int u_pedido = PedidoDAO.isPedidoNext(db);
                                            PedidoVO pedidoVO = new PedidoVO();
                                            pedidoVO.setPedidoCodigo(u_pedido);
                                            pedidoVO.setPedidoProtocolo(PedidoDAO.getPedidoProtocolo(ctx, db));
                                            pedidoVO.setPedidoData(SoftUtils.isDataAgora());
                                            pedidoVO.setPedidoEmpresa(vEmpresa);
                                            pedidoVO.setPedidoStatus(1);
                                            pedidoDAO.insert(pedidoVO, db);

                                            PedidoItensDAO pedidoItensDAO = new PedidoItensDAO(ctx);
                                            int u_itensPedidoCodigo = PedidoItensDAO.isPedidoItensNext(db);
                                            PedidoItensVO pedidoItensVO = new PedidoItensVO();
                                            pedidoItensVO.setPedidoitensCodigo(u_itensPedidoCodigo);
                                            pedidoItensVO.setPedidoCodigo(u_pedido);
                                            pedidoItensVO.setPedidoComandaItens(ult_codigo);
                                            pedidoItensDAO.insert(pedidoItensVO, db);

                                            // A null or empty list adds no rows. split drops
                                            // trailing empty pieces, so "3,5," gives two rows.
                                            // "3,,5" passes an empty string to parseInt and
                                            // throws.
                                            if (vComplSel_Adiciona != null && !vComplSel_Adiciona.equals("")) {
                                                for (String szAdicional : vComplSel_Adiciona.split(",")) {
                                                    ComandaAdicionalVO comandaAdicionalVO = new ComandaAdicionalVO();
                                                    ComandaAdicionalDAO comandaAdicionalDAO = new ComandaAdicionalDAO(ctx);
                                                    comandaAdicionalVO.setAdicionalCodigo(Integer.parseInt(szAdicional));
                                                    comandaAdicionalVO.setComandaitensCodigo(ult_codigo);
                                                    // Flag 1 marks codes from vComplSel_Adiciona; the
                                                    // second loop uses 2 for vComplSel_Retira.
                                                    comandaAdicionalVO.setAdicionalAdicionaRetira(1);
                                                    comandaAdicionalDAO.insert(comandaAdicionalVO, db);
                                                }
                                            }
                                            if (vComplSel_Retira != null && !vComplSel_Retira.equals("")) {
                                                for (String szAdicional : vComplSel_Retira.split(",")) {
                                                    ComandaAdicionalVO comandaAdicionalVO = new ComandaAdicionalVO();
                                                    ComandaAdicionalDAO comandaAdicionalDAO = new ComandaAdicionalDAO(ctx);
                                                    comandaAdicionalVO.setAdicionalCodigo(Integer.parseInt(szAdicional));
                                                    comandaAdicionalVO.setComandaitensCodigo(ult_codigo);
                                                    comandaAdicionalVO.setAdicionalAdicionaRetira(2);
                                                    comandaAdicionalDAO.insert(comandaAdicionalVO, db);
                                                }
                                            }
                                            // Clearing the lists stops a later salvar() on this
                                            // object from inserting the same adicionais again.
                                            vComplSel_Adiciona = "";
                                            vComplSel_Retira = "";

                                            // Transmission code read after all the item, pedido
                                            // and adicional writes, on the same db.
                                            int ult_transmissao = TransmissaoDAO.isTransmissaoNext(db);
                                            TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                                            TransmissaoVO transmissaoVO = new TransmissaoVO();
                                            transmissaoVO.setTransmissaoCodigo(ult_transmissao);
                                            transmissaoVO.setTransmissaoItem(ult_codigo);
                                            transmissaoVO.setTransmissaoPessoa(vUsuarioCodigo);
                                            transmissaoVO.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMANDAITENS", db));
                                            // Written as EDITANDO; onPostExecute finds it by item,
                                            // status and type and switches it to AGUARDANDO.
                                            transmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("EDITANDO", db));
                                            transmissaoDAO.insert(transmissaoVO, db);
                                            // This returned item code is what onPostExecute uses
                                            // to find the transmission.
                                            vRetornaItensComanda = ult_codigo;

                                        }
                                    }
                                    return vRetornaItensComanda;
                                }

                                @Override
                                protected void onPostExecute(Integer vRetornaItensComanda) {
                                    super.onPostExecute(vRetornaItensComanda);
                                    // Opens through DatabaseManager again for the status update;
                                    // it is closed at the end of this method.
                                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                                    db = DatabaseManager.getInstance().openDatabase();
                                    TransmissaoVO transmissaoVO = new TransmissaoVO();
                                    TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                                    // Looks up the transmission for the returned item in status
                                    // EDITANDO and type COMANDAITENS. For example, a result of 57
                                    // finds the row inserted above for item 57. setTransmitido
                                    // then applies status AGUARDANDO to it.
                                    transmissaoVO.setTransmissaoCodigo(TransmissaoDAO.isTransmissaoCodigoPorItemPorStatus(vRetornaItensComanda, StatusDAO.isStatusCodigo("EDITANDO", db), TipoDAO.isTipoCodigo("COMANDAITENS", db), db));
                                    transmissaoVO.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMANDAITENS", db));
                                    transmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO", db));
                                    transmissaoDAO.setTransmitido(transmissaoVO, db);

                                    // Branches on the field, not on the parameter. An object built
                                    // with 1 shows the comanda on its first call and sets the
                                    // field to 0, so a second salvar() on the same object shows
                                    // the item list instead.
                                    if (SalvarComanda.this.vRetornaItensComanda == 0) {
                                        IndexActivity a = ((IndexActivity) activity);
                                        a.click_Mostrar_Comanda_itens(v, vMesaNumero, 0);
                                    }else
                                    if (SalvarComanda.this.vRetornaItensComanda == 1) {
                                        IndexActivity a = ((IndexActivity) activity);
                                        a.click_Mostrar_Comanda(v, vMesaNumero, 0);
                                        SalvarComanda.this.vRetornaItensComanda = 0;
                                    }
                                    // Dismisses the dialog created in onPreExecute, then closes
                                    // the database.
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
                    // Catches throwables from this worker thread only, such as from Looper.prepare
                    // or postDelayed; exceptions inside the task's callbacks are raised on other
                    // threads.
                    Log.e("TAG", "ERRO HANDLE:", t);
                }
            }
        }).start();
    }
}
