/*
 * Asks a web service for partial payments on a timer, but only when the device has nothing else
 * pending for it. onCreate starts a thread that opens the shared database and schedules a task 1
 * second later and then every 10 seconds. Each tick first checks connectivity and then looks for
 * pending COMANDAITENS transmission rows. It calls ConnSoftLine.ConnPagamentoParcial only when
 * there are no such rows and MesasDAO.isQtdeMesas is not 0. Any exception in a tick is swallowed,
 * so the timer keeps running.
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
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;

import java.util.Timer;
import java.util.TimerTask;

public class WSPagamentoParcialService extends Service implements Runnable{
    SQLiteDatabase db;
    Integer vWSResposta;
    String vStrTransmissao = "";
    int vFlag = 0;
    Context ctx;
    Timer timer;

    public WSPagamentoParcialService() {
    }

    @Override
    public void onCreate(){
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
            // A failure in any of these setup steps ends in the empty catch, leaving no task
            // scheduled.
            timer = new Timer();
            ctx = getApplicationContext();
            DatabaseManager.initializeInstance(new DBSoftLine(ctx));
            db = DatabaseManager.getInstance().openDatabase();

            // The 1000 ms delay comes first, then a new start every 10000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        Cursor c;
                        TransmissaoDAO tr;

                        // vFlag is a field shared across ticks, so it is cleared before each
                        // decision.
                        vFlag = 0;

                        // When the connectivity check reports "0", the whole tick is skipped.
                        if(ConnSoftLine.ConnConectividade(db) != "0") {

                            tr = new TransmissaoDAO(ctx);
                            c = tr.TransmitirWS(TipoDAO.isTipoCodigo("COMANDAITENS", db), db);

                            // A single pending row is enough to set vFlag. The number of rows does
                            // not matter.
                            while (c.moveToNext()) {
                                if (c != null && c.getCount() > 0) {
                                    vFlag = 1;
                                }
                            }

                            c.close();

                            // A table count of zero also blocks the request, the same as pending
                            // items.
                            if(MesasDAO.isQtdeMesas(db) == 0){
                                vFlag = 1;
                            }

                            if (vFlag == 0) {
                                // The result of this call is not used here.
                                ConnSoftLine.ConnPagamentoParcial(ctx, db);
                            }
                        }
                    } catch (Exception e1) {
                    }

                }
            }, 1000, 10000);
        } catch (Exception e2) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
