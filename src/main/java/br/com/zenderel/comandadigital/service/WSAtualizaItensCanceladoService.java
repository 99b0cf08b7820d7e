/*
 * Runs in the background and, every 10 seconds from the first run, calls
 * ConnSoftLine.ConnAtualizaItensCancelado. It does this only when the connectivity check passes,
 * TransmissaoDAO has no COMANDAITENS rows pending and MesasDAO reports at least one mesa. onCreate
 * hands setup to a new thread, which opens the database and schedules the Timer. Each tick then
 * runs on the Timer's thread, using the db and ctx fields set during setup.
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

public class WSAtualizaItensCanceladoService extends Service implements Runnable{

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
		// If setup throws before schedule is reached, the exception is swallowed and the service
		// keeps running with no timer.
		try
		{	
    		timer = new Timer();

    		ctx = this.getApplicationContext();
    		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
    		db = DatabaseManager.getInstance().openDatabase();
    		
    		timer.schedule(new TimerTask(){
    			public void run() {
    				
    				// Exceptions inside a tick are swallowed so the Timer keeps running, and the
    				// next tick tries again ten seconds later.
    				try
    				{
    			        vFlag = 0;
    					if ( ConnSoftLine.ConnConectividade(db) != "0" )
                        {
                    		Cursor cComanda = new TransmissaoDAO(ctx).TransmitirWS(TipoDAO.isTipoCodigo("COMANDAITENS",db), db);
                    		
                        	// vFlag becomes 1 on the first row read, so any pending item defers
                        	// the sync to a later tick.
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
                    	    	ConnSoftLine.ConnAtualizaItensCancelado(ctx, db);	
                        	}
  
                        }    			
    				}		
    				catch (Exception e)
    				{
    				}
    			}
    		}, 0, 10000);
		}		
		catch (Exception e)
		{
		}
	}
}
