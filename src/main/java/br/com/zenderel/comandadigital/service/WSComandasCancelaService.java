/*
 * Sends item cancellations to the web service in the background. onCreate starts a thread that
 * opens the shared database and schedules a Timer task every 5000 ms, with the first run at once.
 * Each run reads transmission rows of the ITEMCANCELADO type and loads the cancelled item behind
 * each one. It joins the item fields with "@@@@@" into one payload and, when ConnConectividade is
 * not "0", posts it with ConnCancelaItemComanda. A positive reply marks the gathered transmission
 * codes with Transmitidos_Cancelado and shows a notification; the fields below carry state between
 * the thread, the timer task and the ticks.
 */
package br.com.zenderel.comandadigital.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.DispositivosDAO;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;

import java.util.Timer;
import java.util.TimerTask;

public class WSComandasCancelaService extends Service implements Runnable {

    public WSComandasCancelaService() {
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
     * Payload for the web service, rebuilt from empty on every tick.
     */
    String vStrTransmissao = "";
    /**
     * Transmission codes of the rows in the payload, joined with "@@@@@", used to mark those rows
     * once the send succeeds.
     */
    String vStrTrans = "";

    /**
     * Item code of the transmission row being handled; as a field it keeps the last row's value
     * after the loop ends.
     */
    int vCodigoItem = 0;

    /**
     * Reply of ConnCancelaItemComanda; it stays 0 when nothing was sent, and only a value above 0
     * lets rows be marked as sent.
     */
    Integer vWSResposta;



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

                        // Clearing at the start means a tick that threw halfway leaves no partial
                        // payload or codes for the next one.
                        vStrTransmissao = "";
                        vStrTrans = "";
                        vWSResposta = 0;

                        Session session;
                        session    = new Session(ctx);
                        // Company code from the session; it opens every record in the payload.
                        int empresa = session.getEmpresa().get("Empresa");

                        DispositivosDAO clsDispositivos;
                        clsDispositivos = new DispositivosDAO(ctx);
                        String vHashDispositivo = clsDispositivos.getHashDispositivo();

                        TransmissaoDAO clsTransmissao;
                        clsTransmissao = new TransmissaoDAO(ctx);
                        // The type code for ITEMCANCELADO is looked up by name here and again at
                        // the filter below, one query each time.
                        Cursor cr = clsTransmissao.TransmitirWS(TipoDAO.isTipoCodigo("ITEMCANCELADO",db),db);

                        while (cr.moveToNext()) {

                            if (cr != null && cr.getCount() > 0) {

                                int vTransmissaoCodigo = cr.getInt(cr.getColumnIndex("transmissaoCodigo"));
                                vCodigoItem = cr.getInt(cr.getColumnIndex("transmissaoItem"));
                                int vTransmissaoTipo = cr.getInt(cr.getColumnIndex("transmissaoTipo"));

                                // Rows of any other transmission type are skipped, so they are
                                // neither sent nor marked.
                                if (TipoDAO.isTipoCodigo("ITEMCANCELADO", db) == vTransmissaoTipo) {

                                    // Example: rows with codes 7 and 9 give "7" and then
                                    // "7@@@@@9".
                                    if (vStrTrans == "") {
                                        vStrTrans = String.valueOf(vTransmissaoCodigo);
                                    } else {
                                        vStrTrans = vStrTrans + "@@@@@" + String.valueOf(vTransmissaoCodigo);
                                    }

                                    ComandaItensDAO clsItens;
                                    clsItens = new ComandaItensDAO(ctx);
                                    // Reads the item rows for this transmission's item code; each
                                    // row adds one record to the payload.
                                    Cursor cr1 = clsItens.cursor(vCodigoItem,db);

                                    while (cr1.moveToNext()) {

                                        if (cr1 != null && cr1.getCount() > 0) {

                                            int vComandaSequenciaItem = cr1.getInt(cr1.getColumnIndex("comandaSequenciaItem"));
                                            String vComandaProduto = cr1.getString(cr1.getColumnIndex("comandaProduto"));
                                            int vComandaSequencia = cr1.getInt(cr1.getColumnIndex("comandaSequencia"));
                                            int vComandaVendedor = cr1.getInt(cr1.getColumnIndex("comandaVendedor"));
                                            // The comanda number comes from a separate lookup by
                                            // item code, not from the item row.
                                            int vComandaNumero = ComandaDAO.isComandaNumeroPorComandaItemCodigo(vCodigoItem, db);
                                            String vComandaJustificativa = cr1.getString(cr1.getColumnIndex("comandaJustificativa"));


                                            // Each record has eight fields in this order: company,
                                            // product, sequence, seller, item sequence, comanda
                                            // number, justification and device hash, with no
                                            // separator after the hash.
                                            vStrTransmissao = vStrTransmissao + empresa + "@@@@@" +
                                                    vComandaProduto + "@@@@@" +
                                                    vComandaSequencia + "@@@@@" +
                                                    vComandaVendedor + "@@@@@" +
                                                    vComandaSequenciaItem + "@@@@@" +
                                                    vComandaNumero + "@@@@@" +
                                                    vComandaJustificativa + "@@@@@" +
                                                    vHashDispositivo;

                                        }
                                    }
                                    cr1.close();
                                }
                            }
                        }
                        cr.close();


                        // Sends only when some record was built; with no pending rows nothing goes
                        // out and vWSResposta stays 0.
                        if (vStrTransmissao != "") { //Enviando o cancelamento

                            // When ConnConectividade reports "0" the send is skipped and nothing
                            // is marked on this tick.
                            if (ConnSoftLine.ConnConectividade(db) != "0") {
                                vWSResposta = ConnSoftLine.ConnCancelaItemComanda(vStrTransmissao,ctx, db);
                            }
                        }//Enviando o cancelamento

                        if (vWSResposta > 0) { //Atualizando os itens transmitidos

                            if (vStrTrans != "") { //Atualizando os cancelamentos
                                // Marks every gathered code as transmitted for the ITEMCANCELADO
                                // type; the notification shows only when this returns true.
                                if (clsTransmissao.Transmitidos_Cancelado(vStrTrans,TipoDAO.isTipoCodigo("ITEMCANCELADO",db), db)) {

                                    Servicos clsServicos;
                                    clsServicos = new Servicos();
                                    clsServicos.Notificacao("ITEM CANCELADO COM SUCESSO!", "Cancelamento Transmitido", 1, ctx);

                                }
                            } //Atualizando os cancelamentos

                        }//Atualizando os itens transmitidos


                        vWSResposta = 0;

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
