/*
 * Runs in the background and, every 20 seconds starting at once, calls
 * ConnSoftLine.ConnAtualizaComandas when three gates pass. The connectivity check must not give
 * "0", TransmissaoDAO must have no COMANDAITENS rows waiting, and MesasDAO must report at least
 * one mesa. onCreate starts a thread that opens the database and schedules the Timer, and each
 * tick then runs on the Timer's own thread. That thread reads the db and ctx fields set during
 * setup and shares vFlag with them.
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

public class WSAtualizaComandasService extends Service implements Runnable {

	SQLiteDatabase db;
	Context ctx;
	Timer timer;
	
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
		timer = new Timer();

		ctx = this.getApplicationContext();
		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
		db = DatabaseManager.getInstance().openDatabase();

		timer.schedule(new TimerTask()
		{
			public void run()
			{
		        // Reset at the start of each tick so that a hold from the previous tick does not
		        // carry over.
		        vFlag = 0;

		        if ( ConnSoftLine.ConnConectividade(db).equals("0") == false) 
		        {
		    		Cursor cComanda = new TransmissaoDAO(ctx).TransmitirWS(TipoDAO.isTipoCodigo("COMANDAITENS",db), db);
		    		
		        	// getCount is positive whenever a row is read, so a single pending item sets
		        	// vFlag and defers the refresh to a later tick.
		        	while ( cComanda.moveToNext() ) 
		        	{
		        		if ( cComanda.getCount() > 0 ) vFlag = 1;
		        	}
		        	cComanda.close();

		        	if ( MesasDAO.isQtdeMesas(db) == 0 ) vFlag = 1; 
		        	
		        	if (vFlag == 0 )
		        	{
		    			ConnSoftLine.ConnAtualizaComandas(ctx, db);
		        	}
		        	
		        }
			}
		}, 0, 20000 ); 
	}
}
