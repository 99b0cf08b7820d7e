/*
 * Sends a commit request for each pending COMMIT transmission, but only when no comanda items wait
 * to be sent and at least one mesa exists. onCreate starts a thread that opens the shared database
 * and schedules a Timer task every 5000 ms, with the first run at once. Each run first checks
 * ConnConectividade. It then sets vFlag when COMANDAITENS rows are pending or the mesa count is 0,
 * and with vFlag still 0 it calls ConnCommitComanda for each COMMIT row. A true reply marks that
 * row as ENVIADO through setTransmitido and posts a notification.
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
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;

import java.util.Timer;
import java.util.TimerTask;

public class WSCommitComandaService extends Service implements Runnable {

    public WSCommitComandaService() {
    }

    /**
     * Application context, set on the worker thread in run and passed to the DAO and to
     * ConnCommitComanda.
     */
    Context ctx;
    /**
     * Assigned on the worker thread, so onDestroy checks for null because it can run before that
     * assignment.
     */
    Timer T;
    SQLiteDatabase db;

    String vStrTransmissao = "";

    Integer vWSResposta;

    /**
     * Set to 1 during a tick when the commit must wait; cleared to 0 at the start of every tick.
     */
    int vFlag = 0;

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

        try {

            // Created before the database is opened, so T is already set if a later step throws
            // and onDestroy can still cancel it.
            T=new Timer();

            this.ctx = getApplicationContext();
            DBSoftLine dbSoftLine = new DBSoftLine(ctx);
            DatabaseManager.initializeInstance(dbSoftLine);
            db = DatabaseManager.getInstance().openDatabase();

            T.schedule(new TimerTask() {

                @Override
                public void run() {

                    try{

                        vFlag = 0;

                        // Ticks without connectivity do nothing at all, so no row is read or
                        // marked.
                        if ( ConnSoftLine.ConnConectividade(db) != "0") {

                            TransmissaoDAO dao;
                            dao = new TransmissaoDAO(ctx);
                            Cursor crTrans = dao.TransmitirWS(TipoDAO.isTipoCodigo("COMANDAITENS",db), db);

                            // Só envia o commit quando não há itens pendentes de transmissão
                            while (crTrans.moveToNext()) {

                                if (crTrans != null && crTrans.getCount() > 0) {
                                    vFlag = 1;
                                }
                            }
                            crTrans.close();

                            // With no mesa records the commit is held back as well.
                            if (MesasDAO.isQtdeMesas(db) == 0){
                                vFlag = 1;
                            }

                            if (vFlag == 0) {

                                Cursor cr = dao.TransmitirWS(TipoDAO.isTipoCodigo("COMMIT", db), db);

                                while (cr.moveToNext()) {

                                    if (cr != null && cr.getCount() > 0) {

                                        // The row's transmissaoItem value is what
                                        // ConnCommitComanda receives as its first argument.
                                        int wsTipo = cr.getInt(cr.getColumnIndex("transmissaoItem"));

                                        Boolean vWsCor = ConnSoftLine.ConnCommitComanda(wsTipo, ctx, db);

                                        if (vWsCor) {

                                            TransmissaoVO tVO = new TransmissaoVO();
                                            tVO.setTransmissaoCodigo(cr.getInt(crTrans.getColumnIndex("transmissaoCodigo")));
                                            // The status code for ENVIADO is looked up by name,
                                            // and setTransmitido writes it to the row.
                                            tVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("ENVIADO", db));

                                            dao.setTransmitido(tVO, db);

                                            Servicos clsServicos;
                                            clsServicos = new Servicos();
                                            // Shown only for rows whose commit call returned true;
                                            // other rows are not marked, so they are handled again
                                            // whenever TransmitirWS still returns them.
                                            clsServicos.Notificacao("IMPRESSÃO COMANDA!", "Solicitação impressão comanda enviada!", 3, ctx);

                                        }
                                    }
                                }
                                cr.close();
                            }
                        }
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
