/*
 * Every 30 seconds, starting at once, calls ConnSoftLine.ConnSituacaoMesas and, when that returns
 * true, marks the mesas as updated through ActionsDAO. The call is made only when the connectivity
 * check passes, no COMANDAITENS transmission is pending and MesasDAO reports at least one mesa.
 * Setup runs on a thread started by onCreate, which opens the database and schedules the Timer.
 * Ticks run on the Timer's thread and use the db and ctx fields set during setup.
 */
package br.com.zenderel.comandadigital.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import br.com.zenderel.comandadigital.classes.ActionsDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;

import java.util.Timer;
import java.util.TimerTask;

public class WSAtualizaSituacaoComandasService extends Service implements Runnable{

	SQLiteDatabase db;
	Context ctx;
	Timer timer;
	Integer vWSResposta;
	String vStrTransmissao = "";
	int vFlag = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() 
	{
		new Thread(this).start();
	}

	@Override
	public void onDestroy() 
	{
		// The timer ends with the service; a new onCreate schedules another.
		if (timer != null) timer.cancel();
		super.onDestroy();
	}
	
	@Override
	public void run()
	{
		try
		{	
    		timer = new Timer();

    		ctx = this.getApplicationContext();
    		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
    		db = DatabaseManager.getInstance().openDatabase();
    		
    		timer.schedule(new TimerTask(){
    			public void run() {
    				
    				// A failing tick is swallowed here and tried again after the next 30-second
    				// interval.
    				try
    				{
                        vFlag = 0;

    					if ( ConnSoftLine.ConnConectividade(db) != "0" )
                        {
                    		Cursor cComanda = new TransmissaoDAO(ctx).TransmitirWS(TipoDAO.isTipoCodigo("COMANDAITENS",db), db);
                    		
                        	// A single pending row is enough to set vFlag and skip the situation
                        	// query.
                        	while ( cComanda.moveToNext() ) 
                        	{
                        		if ((cComanda != null) && (cComanda.getCount() > 0))
                        		{
                        			vFlag = 1;
                        		}
                        	}
                        	cComanda.close();

                        	if ( MesasDAO.isQtdeMesas(db) == 0 ) vFlag = 1; 
                        	
                        	if (vFlag == 0 )
                        	{
                            	// setAtualizadoMesas runs only on a true result, so on false
                            	// nothing is marked and the next tick asks again.
                            	if ( ConnSoftLine.ConnSituacaoMesas("0", ctx, db) ) 
                            	{
                            		new ActionsDAO(ctx).setAtualizadoMesas(db);
                            	}	
                        	}
                        }

    				}		
    				catch (Exception e)
    				{
    				}
    			}
    		}, 0, 30000);
		}		
		catch (Exception e)
		{
		}
	}
}
