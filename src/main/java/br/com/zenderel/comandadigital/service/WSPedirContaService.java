/*
 * Sends "asked for the bill" requests to a web service on a timer. onCreate starts a thread that
 * opens the shared database and schedules a task to run at once and then every 10 seconds. Each
 * tick first looks for pending COMANDAITENS rows. Only when there are none does it read pending
 * PEDIRCONTA rows and build a payload from their item and transmission codes. It sends that
 * payload through ConnSoftLine.ConnPedirConta when the connectivity check allows. A non-empty
 * response leads to marking a transmission as sent and a notification. The instance fields are
 * shared by all ticks on the Timer thread and are reset at the start of each tick.
 */
package br.com.zenderel.comandadigital.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;

import java.util.Timer;
import java.util.TimerTask;

public class WSPedirContaService extends Service implements Runnable{

    SQLiteDatabase db;
    Context ctx;
    Timer timer;
    Integer vFlag;
    String vStrTransmissao = "";
    String vStrTrans = "";
    String vWSResposta;

    /**
     * One cursor field serves both queries in a tick, and each query is closed before the next one
     * replaces it.
     */
    Cursor c;

    public WSPedirContaService() {
    }

    @Override
    public void onCreate() {
        new Thread(this).start();
    }

    @Override
    public void onDestroy() {
        // The timer ends with the service; a new onCreate schedules another.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public void run() {
        try {
            // If any setup step throws, the empty catch swallows it and nothing is scheduled.
            timer = new Timer();
            ctx = getApplicationContext();
            DatabaseManager.initializeInstance(new DBSoftLine(ctx));
            db = DatabaseManager.getInstance().openDatabase();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The payload, code list and response are cleared so nothing from the
                        // previous tick is resent.
                        vStrTransmissao = "";
                        vStrTrans = "";
                        vWSResposta = "";
                        vFlag = 0;
                        TransmissaoDAO tr;

                        tr = new TransmissaoDAO(ctx);
                        c = tr.TransmitirWS(TipoDAO.isTipoCodigo("COMANDAITENS", db), db);

                        // Any pending item row sets vFlag, which holds back the bill request for
                        // this tick.
                        while (c.moveToNext()) {
                            if (c != null && c.getCount() > 0) {
                                vFlag = 1;
                            }
                        }

                        c.close();

                        //SO TRANSMITE PEDIR CONTA SE NAO HOUVER ITENS PENDENTES
                        if (vFlag == 0) {
                            int vTransmissaoItem = 0;
                            int vTransmissaoCodigo = 0;

                            tr = new TransmissaoDAO(ctx);
                            c = tr.TransmitirWS(TipoDAO.isTipoCodigo("PEDIRCONTA", db), db);

                            while(c.moveToNext()) {
                                if (c != null && c.getCount() > 0) {

                                    // This is overwritten for each row, so after the loop it holds
                                    // the code of the last row read. That is the code later marked
                                    // as sent.
                                    vTransmissaoCodigo = c.getInt(c.getColumnIndex("transmissaoCodigo"));
                                    vTransmissaoItem = c.getInt(c.getColumnIndex("transmissaoItem"));
                                    int transTipo = c.getInt(c.getColumnIndex("transmissaoTipo"));

                                    // Rows whose type does not match the PEDIRCONTA code add
                                    // nothing to either string.
                                    if(TipoDAO.isTipoCodigo("PEDIRCONTA", db) == transTipo){
                                        // Codes are joined with "@@@@@", e.g. 45 then 46 gives
                                        // "45@@@@@46".
                                        if(vStrTrans == ""){
                                            vStrTrans = String.valueOf(vTransmissaoCodigo);
                                        }else{
                                            vStrTrans += "@@@@@" + String.valueOf(vTransmissaoCodigo);
                                        }
                                        // Item 12 with code 45 adds "12@@@@@PEDIU CONTA@@@@@45".
                                        // The next matching row is appended directly after it with
                                        // no separator.
                                        vStrTransmissao += vTransmissaoItem + "@@@@@PEDIU CONTA@@@@@" + vTransmissaoCodigo ;
                                    }
                                }
                            }

                            c.close();

                            if(vStrTransmissao != "" && ConnSoftLine.ConnConectividade(db) != "0"){
                                // The service's reply is kept as a string. It stays empty when no
                                // send happens, which skips the marking below.
                                vWSResposta = ConnSoftLine.ConnPedirConta(vStrTransmissao, ctx, db);
                            }

                            if(vWSResposta != "" && vStrTrans != ""){
                                // The row holds a table number, not an item, so it is only marked
                                // sent; the notification only follows a successful update.
                                if(new TransmissaoDAO(ctx).setTransmitidoLocalizacao(vTransmissaoCodigo, db)){
                                    new Servicos().Notificacao("PEDIDO CONTA COM SUCESSO!", "Pedido de conta realizado",2,ctx);
                                }
                            }
                        }

                        // Clearing the reply again means a later tick never acts on this tick's
                        // response.
                        vWSResposta = "";
                    } catch (Exception e1) {
                    }
                }
            }, 0, 10000);
        } catch (Exception e2) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
