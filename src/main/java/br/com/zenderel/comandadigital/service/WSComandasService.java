/*
 * Sends new comanda items to the web service as orders. onCreate starts a thread that opens the
 * shared database and schedules a Timer task every 5000 ms, with the first run at once. Each run
 * takes COMANDAITENS transmission rows still AGUARDANDO and builds one record per comanda item,
 * with any additionals nested after it. It totals the items and puts an order header in front,
 * holding the comanda number and that total. The payload goes out through ConnEnviaComandaItens
 * when ConnConectividade is not "0", and the reply is used to mark the gathered transmission codes
 * and to post a notification with the order protocol.
 */
package br.com.zenderel.comandadigital.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import br.com.zenderel.comandadigital.classes.AdicionalDAO;
import br.com.zenderel.comandadigital.classes.AdicionalVO;
import br.com.zenderel.comandadigital.classes.ComandaAdicionalDAO;
import br.com.zenderel.comandadigital.classes.ComandaAdicionalVO;
import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.DispositivosDAO;
import br.com.zenderel.comandadigital.classes.PedidoDAO;
import br.com.zenderel.comandadigital.classes.PedidoItensDAO;
import br.com.zenderel.comandadigital.classes.ProdutosDAO;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WSComandasService extends Service implements Runnable {

    public WSComandasService() {
    }

    /**
     * Application context, set on the worker thread in run and passed to every DAO the timer task
     * builds.
     */
    Context ctx;
    /**
     * Assigned on the worker thread, so onDestroy checks for null because it can run before that
     * assignment.
     */
    Timer T;
    /**
     * Database handle opened once in run and shared by every tick; no tick closes it.
     */
    SQLiteDatabase db;

    /**
     * Order payload made of the header, then "|||||", then the item records; rebuilt from empty on
     * each tick.
     */
    String vStrTransmissao = "";
    /**
     * Transmission codes in the payload joined with "@@@@@"; these are the rows marked after a
     * reply.
     */
    String vStrTrans = "";
    /**
     * Item code of the transmission row being handled; after the loop it still holds the last
     * row's code, which the notification lookup uses.
     */
    int vCodigoItem = 0;
    /**
     * Sum of quantity times price over the items of one transmission row, reset to 0.0 for each
     * row and written into the header.
     */
    Double vTotalGeral;

    /**
     * Reply of ConnEnviaComandaItens; it is passed to Transmitidos together with the codes it
     * confirms.
     */
    String vWSResposta;



    @Override
    public void onCreate() {
        // Database setup and scheduling run on this thread, not on the main thread that calls
        // onCreate.
        Thread t = new Thread(this);
        t.start();
    }

    @Override
    public void onDestroy() {
        // The timer ends with the service; a new onCreate schedules another.
        if (T != null) T.cancel();
        super.onDestroy();
    }

    public void run(){

        // If any step up to schedule throws, the catch at the end swallows it and no task is
        // scheduled, so the service stays up but idle.
        try {

            // Created before the database is opened, so T is already set if a later step throws
            // and onDestroy can still cancel it.
            T=new Timer();

            this.ctx = getApplicationContext();
            DBSoftLine dbSoftLine = new DBSoftLine(ctx);
            DatabaseManager.initializeInstance(dbSoftLine);
            db = DatabaseManager.getInstance().openDatabase();

            // Aqui defino a quantidade de tempo que o service lê o banco de dados (Milisegundos).
            T.schedule(new TimerTask() {

                @Override
                public void run() {

                    try{

                        // Clearing at the start means a tick that threw or returned halfway leaves
                        // nothing for the next one.
                        vStrTransmissao = "";
                        vStrTrans = "";
                        vWSResposta = "";

                        Session session;
                        session    = new Session(ctx);
                        // Company code from the session; it opens the header and every item record
                        // and is used to look up product descriptions.
                        int empresa = session.getEmpresa().get("Empresa");

                        TransmissaoDAO clsTransmissao;
                        clsTransmissao = new TransmissaoDAO(ctx);
                        // Pending rows of the COMANDAITENS type, filtered again below by status
                        // and by type.
                        Cursor cr = clsTransmissao.TransmitirWS(TipoDAO.isTipoCodigo("COMANDAITENS",db),db);

                        // Declared outside the row loop, so it keeps the last item's comandaCodigo
                        // across rows and the header step below sees it.
                        int vComandaCodigo = 0;
                        while (cr.moveToNext()) {

                            if (cr != null && cr.getCount() > 0) {

                                int vTransmissaoStatus = cr.getInt(cr.getColumnIndex("transmissaoStatus"));

                                // Only rows whose status matches the AGUARDANDO code are handled;
                                // that code is looked up by name for every row.
                                if (vTransmissaoStatus == StatusDAO.isStatusCodigo("AGUARDANDO",db)) {

                                    int vTransmissaoCodigo = cr.getInt(cr.getColumnIndex("transmissaoCodigo"));
                                    vCodigoItem = cr.getInt(cr.getColumnIndex("transmissaoItem"));
                                    int vTransmissaoTipo = cr.getInt(cr.getColumnIndex("transmissaoTipo"));

                                    if (TipoDAO.isTipoCodigo("COMANDAITENS", db) == vTransmissaoTipo) {

                                        // Example: codes 4 and 6 give "4" and then "4@@@@@6".
                                        if (vStrTrans == "") {
                                            vStrTrans = String.valueOf(vTransmissaoCodigo);
                                        } else {
                                            vStrTrans = vStrTrans + "@@@@@" + String.valueOf(vTransmissaoCodigo);
                                        }

                                        ComandaItensDAO clsItens;
                                        clsItens = new ComandaItensDAO(ctx);
                                        Cursor cr1 = clsItens.cursor(vCodigoItem,db);

                                        // Reset for each transmission row so each header carries
                                        // only the total of that row's items.
                                        vTotalGeral = 0.0;

                                        //Preenchendo os itens do pedido
                                        int vContador = 0;
                                        // vContador counts every row cr1 visits, starting at 0,
                                        // and is compared with getCount below to find the last
                                        // item.
                                        while (cr1.moveToNext()) {

                                            if (cr1 != null && cr1.getCount() > 0) {

                                                 vComandaCodigo = cr1.getInt(cr1.getColumnIndex("comandaCodigo"));
                                                 int vComandaSequenciaItem = cr1.getInt(cr1.getColumnIndex("comandaSequenciaItem"));
                                                 Double vComandaQtde = cr1.getDouble(cr1.getColumnIndex("comandaQtde"));
                                                 String vComandaProduto = cr1.getString(cr1.getColumnIndex("comandaProduto"));
                                                 int vComandaSequencia = cr1.getInt(cr1.getColumnIndex("comandaSequencia"));
                                                 Double vComandaValor = cr1.getDouble(cr1.getColumnIndex("comandaValor"));
                                                 // Line total, e.g. quantity 2 at 12.5 gives 25.0; it
                                                 // goes into the record and into vTotalGeral.
                                                 Double vComandaTotal= vComandaQtde * vComandaValor;
                                                 int vComandaVendedor = cr1.getInt(cr1.getColumnIndex("comandaVendedor"));
                                                 String vComandaObservacao= cr1.getString(cr1.getColumnIndex("comandaObservacao"));
                                                 int vComandaStatus = cr1.getInt(cr1.getColumnIndex("comandaStatus"));
                                                 // The description is looked up in the product table
                                                 // by product, sequence and company instead of being
                                                 // read from the item row.
                                                 String vProdutosDescricao = ProdutosDAO.isProdutosDescricao(vComandaProduto, vComandaSequencia, empresa, db);
                                                 String vComandaKey = cr1.getString(cr1.getColumnIndex("comandaKey"));

                                                 try {

                                                     // Eleven fields, each followed by "@@@@@": company,
                                                     // quantity, description, unit price, line total,
                                                     // product, sequence, the literal "1", seller,
                                                     // observation and key. The trailing separator lets
                                                     // the additionals segment follow directly.
                                                     vStrTransmissao = vStrTransmissao + empresa + "@@@@@" +
                                                             vComandaQtde + "@@@@@" +
                                                             vProdutosDescricao + "@@@@@" +
                                                             vComandaValor + "@@@@@" +
                                                             vComandaTotal + "@@@@@" +
                                                             vComandaProduto + "@@@@@" +
                                                             vComandaSequencia + "@@@@@" +
                                                             "1" + "@@@@@" +
                                                             vComandaVendedor + "@@@@@" +
                                                             vComandaObservacao + "@@@@@" +
                                                             vComandaKey + "@@@@@";


                                                 }
                                                 catch (Exception ignored){
                                                    // A failure while building the record ends the whole
                                                    // tick at once; nothing is sent or marked, and the
                                                    // next tick starts over from cleared fields.
                                                    return;
                                                 }

                                                //Enviando Itens (Adicionais)
                                                ComandaAdicionalDAO clsComandaAdicional= new ComandaAdicionalDAO(ctx);
                                                // The list is keyed by vCodigoItem, the same code
                                                // used to read cr1, not by the current item row.
                                                List<ComandaAdicionalVO> vLstItens = clsComandaAdicional.lista(vCodigoItem,db);

                                                if (vLstItens.size() > 0) {

                                                    // Os adicionais têm contador próprio; vContador segue os itens
                                                    for (int vAdicional = 0; vAdicional < vLstItens.size(); vAdicional++) {

                                                        ComandaAdicionalVO vCompVO = new ComandaAdicionalVO();
                                                        vCompVO = vLstItens.get(vAdicional);

                                                        Integer vAdicionalCodigo = vCompVO.getAdicionalCodigo();

                                                        // Entries with a code of 0 or less are skipped and
                                                        // add nothing to the payload.
                                                        if (vAdicionalCodigo > 0) {

                                                            AdicionalVO vCadVO = new AdicionalVO();
                                                            AdicionalDAO clsAdicionalDAO = new AdicionalDAO(ctx);
                                                            // Reads the catalogue record of the additional;
                                                            // quantity and price come from it, while the
                                                            // add-or-remove flag comes from the comanda entry.
                                                            Cursor cr3 = clsAdicionalDAO.consultaAdicionalPorCodigo(vAdicionalCodigo,db);

                                                            while (cr3.moveToNext()) {

                                                                if (cr3 != null && cr3.getCount() > 0) {

                                                                    String vAdicionalProduto = cr3.getString(cr3.getColumnIndex("adicionalProduto_compl"));
                                                                    Integer vAdicionalSequencia = cr3.getInt(cr3.getColumnIndex("adicionalSequencia_compl"));
                                                                    Integer vAdicionalEmpresa = cr3.getInt(cr3.getColumnIndex("adicionalEmpresa_compl"));
                                                                    Double vAdicionalQtde = cr3.getDouble(cr3.getColumnIndex("adicionalQtde"));
                                                                    Integer vAdicionalIsento = cr3.getInt (cr3.getColumnIndex("adicionalIsento"));
                                                                    String vAdicionalDescricao = cr3.getString(cr3.getColumnIndex("adicionalDescricao_compl"));
                                                                    Double vAdicionalValor   = cr3.getDouble (cr3.getColumnIndex("adicionalPreco"));
                                                                    Integer vAdicionalAdicionaRetira = vCompVO.getAdicionalAdicionaRetira();

                                                                    // Each additional opens with "((***" and has six
                                                                    // fields split by "######": product, sequence,
                                                                    // description, quantity, quantity times price and
                                                                    // the add-or-remove flag, with no closing mark.
                                                                    vStrTransmissao = vStrTransmissao + "((***";
                                                                    vStrTransmissao = vStrTransmissao + vAdicionalProduto + "######";
                                                                    vStrTransmissao = vStrTransmissao + vAdicionalSequencia + "######";
                                                                    vStrTransmissao = vStrTransmissao + vAdicionalDescricao + "######";
                                                                    vStrTransmissao = vStrTransmissao + vAdicionalQtde + "######";
                                                                    // Example: quantity 2 at price 1.5 writes 3.0.
                                                                    vStrTransmissao = vStrTransmissao + (vAdicionalQtde * vAdicionalValor) + "######";
                                                                    vStrTransmissao = vStrTransmissao + vAdicionalAdicionaRetira;

                                                                }
                                                            }
                                                            cr3.close();

                                                        }
                                                    }
                                                }
                                                //Enviando Itens (Adicionais)

                                                if (vContador + 1 < cr1.getCount()) {

                                                    // The closer is written after every item but the
                                                    // last: vContador + 1 is this item's number. With
                                                    // one item, 0 + 1 < 1 is false, so nothing is
                                                    // added.
                                                    vStrTransmissao = vStrTransmissao + ")))))";
                                                }

                                                // Example: lines of 25.0 and 10.0 bring the total to
                                                // 35.0, which goes into the header.
                                                vTotalGeral = vTotalGeral + vComandaTotal;

                                            }

                                            // Incremented for every row visited, whatever the
                                            // getCount check gives, so it tracks the cursor
                                            // position.
                                            vContador = vContador + 1;

                                        }
                                        cr1.close();
                                        //Preenchendo os itens do pedido


                                        //Preenchendo o total do pedido
                                        if (vComandaCodigo > 0) {

                                            ComandaDAO clsPedido;
                                            clsPedido = new ComandaDAO(ctx);
                                            // Reads the comanda itself to get its number and
                                            // seller for the header.
                                            Cursor cr2 = clsPedido.cursor(vComandaCodigo, db);

                                            DispositivosDAO clsDispositivos;
                                            clsDispositivos = new DispositivosDAO(ctx);

                                            while (cr2.moveToNext()) {


                                                if (cr2 != null && cr2.getCount() > 0) {

                                                    Integer vComandaNumero = cr2.getInt(cr2.getColumnIndex("comandaNumero"));
                                                    Double vComandaValor = vTotalGeral;
                                                    Integer vComandaVendedor = cr2.getInt(cr2.getColumnIndex("comandaVendedor"));

                                                    // Prepends the header and "|||||". The header holds
                                                    // company, the literal "11111111111", comanda
                                                    // number, "VENDA A CONSUMIDOR", the item total, "1",
                                                    // "N", seller and device hash, all split by "@@@@@".
                                                    vStrTransmissao = empresa + "@@@@@" +
                                                            "11111111111" + "@@@@@" +
                                                            vComandaNumero + "@@@@@" +
                                                            "VENDA A CONSUMIDOR" + "@@@@@" +
                                                            vComandaValor + "@@@@@" +
                                                            "1" + "@@@@@" +
                                                            "N" + "@@@@@" +
                                                            vComandaVendedor + "@@@@@" +
                                                            clsDispositivos.getHashDispositivo() + "|||||" +
                                                            vStrTransmissao;

                                                }
                                            }
                                            cr2.close();

                                        }
                                        //Preenchendo o total do pedido

                                    }

                                }
                            }
                        }
                        cr.close();


                        // Sends only when a payload was built; with no pending rows vWSResposta
                        // keeps its "" and nothing is marked.
                        if (vStrTransmissao != "") { //Enviando um pedido

                            if (ConnSoftLine.ConnConectividade(db) != "0") {
                                // The reply replaces the "" set at the top of the tick, which lets
                                // the marking step below run.
                                vWSResposta = ConnSoftLine.ConnEnviaComandaItens(vStrTransmissao, ctx, db);
                            }
                        }//Enviando um pedido


                        if (vWSResposta != "") { //Atualizando os itens transmitidos

                            if (vStrTrans != "") { //Atualizando um pedido
                                // Passes the reply together with the codes and the type; the
                                // notification follows only when this returns true.
                                if (clsTransmissao.Transmitidos(vStrTrans, TipoDAO.isTipoCodigo("COMANDAITENS",db), vWSResposta, db)) {

                                    // The order and its protocol are found from vCodigoItem, so
                                    // with several rows in one tick the notification names the
                                    // last row's order.
                                    int vPedidoCodigo = PedidoItensDAO.isPedidoCodigoPorPedidoComandaItens(vCodigoItem,db);
                                    String vPedidoProtocolo = PedidoDAO.isProtocoloPorPedido(vPedidoCodigo,db);

                                    Servicos clsServicos;
                                    clsServicos = new Servicos();
                                    clsServicos.Notificacao("PEDIDO ENVIADO COM SUCESSO!", "Nº " + vPedidoProtocolo, 1, ctx);

                                }
                            } //Atualizando um pedido

                            // Cleared after marking so no reply is left for a later check.
                            vWSResposta = "";

                        }//Atualizando os itens transmitidos


                    }
                    catch (Exception ignored){
                    }

                }

            },0,5000);

        }
        catch (Exception ignored){
        }
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) { return null; }


}
