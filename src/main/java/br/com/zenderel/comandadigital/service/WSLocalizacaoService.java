/*
 * Runs a background poller that sends table locations to a web service. onCreate starts a thread
 * that opens the shared database and schedules a task to run at once and then every 5 seconds.
 * Each tick reads pending LOCALIZACAO transmission rows and looks up each row's table through
 * MesasDAO. It builds one payload string from them and, when the connectivity check allows, sends
 * it with ConnSoftLine.ConnLocalizacao. On success it marks a transmission as sent and shows a
 * notification. All ticks run on the one Timer thread and share the instance fields, which each
 * tick resets first.
 */
package br.com.zenderel.comandadigital.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;

import java.util.Timer;
import java.util.TimerTask;

public class WSLocalizacaoService extends Service implements Runnable{
    SQLiteDatabase db;
    Context ctx;
    Timer timer;
    String vStrTransmissao = "";
    String vStrTrans = "";
    Boolean vWSResposta;

    int vCodigoItem = 0;
    int vTransmissaoCodigo = 0;

    public WSLocalizacaoService() {
    }

    @Override
    public void onCreate() {
        // onCreate runs on the main thread, so the database setup and scheduling run on a separate
        // thread through this class's run().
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
            // If any step below throws, the empty catch at the end swallows it and no task is
            // scheduled.
            timer = new Timer();
            ctx = getApplicationContext();
            DatabaseManager.initializeInstance(new DBSoftLine(ctx));
            db = DatabaseManager.getInstance().openDatabase();

            // The first run has no delay; later runs start 5000 ms after the previous start.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // These fields outlive a tick, so they are cleared here to keep the
                        // previous tick's payload and result from being reused.
                        vStrTransmissao = "";
                        vStrTrans = "";
                        vWSResposta = false;
                        int emp;
                        int usr;
                        Cursor c;
                        Cursor mc;
                        TransmissaoDAO tr = new TransmissaoDAO(ctx);

                        // Company and user codes come from maps keyed by these names and are
                        // unboxed into ints.
                        emp = new Session(ctx).getEmpresa().get("Empresa");
                        usr = new Session(ctx).getUsuarioCodigo().get("UsuarioCodigo");
                        // The cursor holds pending transmission rows for the type code that
                        // TipoDAO returns for LOCALIZACAO.
                        c = tr.TransmitirWS(TipoDAO.isTipoCodigo("LOCALIZACAO",db), db);
                        String link = "";

                        while (c.moveToNext()) {
                            if (c != null && c.getCount() > 0) {
                                // These values are overwritten for each row, so after the loop
                                // they hold the last row read.
                                vTransmissaoCodigo = c.getInt(c.getColumnIndex("transmissaoCodigo"));
                                vCodigoItem = c.getInt(c.getColumnIndex("transmissaoItem"));
                                int transTipo = c.getInt(c.getColumnIndex("transmissaoTipo"));

                                // Rows of any other type are skipped.
                                if(TipoDAO.isTipoCodigo("LOCALIZACAO",db) == transTipo){

                                    // An item of zero or less has no table to look up.
                                    if(vCodigoItem > 0){
                                        mc = new MesasDAO(ctx).cursor(vCodigoItem,emp,db);
                                        while (mc.moveToNext()) {
                                            if (mc != null && mc.getCount() > 0) {
                                                link = mc.getString(mc.getColumnIndex("mesasLocalizacao"));
                                                int mesasCodigo = mc.getInt(mc.getColumnIndex("mesasCodigo"));
                                                // Each table adds location, table code and user code
                                                // joined by "@@@@@". For example, link "L", table 7
                                                // and user 3 give "L@@@@@7@@@@@3". A second table is
                                                // appended straight after it with no separator.
                                                vStrTransmissao += link + "@@@@@" + String.valueOf(mesasCodigo) + "@@@@@" + String.valueOf(usr);
                                            }
                                        }

                                        mc.close();
                                    }
                                }
                            }
                        }

                        c.close();

                        // Nothing is sent when no table produced data or when the connectivity
                        // check returns "0".
                        if (!vStrTransmissao.equals("") && !ConnSoftLine.ConnConectividade(db).equals("0")) {
                            vWSResposta = ConnSoftLine.ConnLocalizacao(vStrTransmissao,ctx, db);
                        }

                        // vWSResposta stays false when no send happened, so no row is marked in
                        // that case.
                        if (vWSResposta && !vStrTransmissao.equals("")) {
                            // Only the code of the last row visited by the loop is marked as sent.
                            if(new TransmissaoDAO(ctx).setTransmitidoLocalizacao(vTransmissaoCodigo, db)){
                                new Servicos().Notificacao("LOCALIZAÇÃO ATUALIZADA COM SUCESSO!", "Localização Transmitida",3,ctx);
                            }
                        }

                        vWSResposta = false;

                    } catch (Exception e1) {
                        // Catching here keeps the Timer thread alive; an uncaught exception would
                        // end all later ticks. The toast goes to the main thread, since this one
                        // has no message loop.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ctx, "Erro:" + e1.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }, 0, 5000);
        } catch (Exception e2) {
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
