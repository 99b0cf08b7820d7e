/*
 * Syncs products for the logged-in user every 100 seconds, behind the same gate as the other
 * services: connectivity, no pending COMANDAITENS transmissions and at least one mesa. Each tick
 * first sends ConnDemanda for PRODUTOS. Then, when AtualizaDAO says the user's data is not
 * current, it calls ConnProdutos once per item counted by DemandaDAO. The last-update date stored
 * under the key PRODUTOS_ plus the user code is passed along, or an empty date when the table has
 * no products.
 */
package br.com.zenderel.comandadigital.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import br.com.zenderel.comandadigital.classes.AtualizaDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.DemandaDAO;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.ProdutosDAO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;

import java.util.Timer;
import java.util.TimerTask;

public class WSAtualizaProdutosService extends Service implements Runnable{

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
		// Setup failures are swallowed, which leaves the service with nothing scheduled.
		try
		{	
    		timer = new Timer();

    		ctx = this.getApplicationContext();
    		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
    		db = DatabaseManager.getInstance().openDatabase();
    		
    		timer.schedule(new TimerTask(){
    			public void run()
    			{
    				// Any exception in a tick is caught here, including the unboxing noted below
    				// or a null count, so the Timer survives to the next tick.
    				try
    				{
                        vFlag = 0;
        				
        				if ( ConnSoftLine.ConnConectividade(db) != "0" )
                        {
                    		Cursor cComanda = new TransmissaoDAO(ctx).TransmitirWS(TipoDAO.isTipoCodigo("COMANDAITENS",db), db);
                    		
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
        			    		Session session = new Session(ctx);
        		        		// The unboxing throws when UsuarioCodigo is absent or not
        		        		// an Integer. The tick then ends in the catch below without
        		        		// syncing.
        		        		int vUsuarioCodigo = session.getUsuarioLogado().get("UsuarioCodigo");
                        		String vAtualizaData = "";
                        		
        					    // When products are already stored, the demand request carries
        					    // this user's stored last-update date; when there are none, it
        					    // sends the empty string.
        					    if (ProdutosDAO.isQtdeProdutos(db) > 0) vAtualizaData = AtualizaDAO.isAtualizaData("PRODUTOS_"+vUsuarioCodigo,db);
        					    ConnSoftLine.ConnDemanda("PRODUTOS", 100, vAtualizaData, ctx);

        				        if (AtualizaDAO.isDataAtualizada("PRODUTOS_"+vUsuarioCodigo, vUsuarioCodigo) == false) 
        				        {
        				        	// An empty products table takes the branch that passes an
        				        	// empty date to ConnProdutos. A filled table passes the stored
        				        	// last-update date, which is read again here.
        				        	if (ProdutosDAO.isQtdeProdutos(db) == 0)
        				        	{
        		      				    Integer vDemanda = DemandaDAO.isQtdeDemanda  (TipoDAO.isTipoCodigo("PRODUTOS",db),db);
        		      				    Integer vReg     = DemandaDAO.isQtdeRegistros(TipoDAO.isTipoCodigo("PRODUTOS",db),db);

        		      				    // Makes one call per item from 1 to vDemanda, each passing
        		      				    // vReg: vDemanda 3 calls items 1, 2 and 3, and 0 calls
        		      				    // none. A null vDemanda throws on unboxing into the tick's
        		      				    // catch.
        		      				    for (int item = 1; item <= vDemanda; item++) 
        		      				    {
        		      					    ConnSoftLine.ConnProdutos(item, vReg, "", ctx);
        		      				    }  					
        				        	}
        				        	else
        				        	{
        		      				    Integer vDemanda       = DemandaDAO.isQtdeDemanda(TipoDAO.isTipoCodigo("PRODUTOS",db),db);
        		      				    Integer vReg           = DemandaDAO.isQtdeRegistros(TipoDAO.isTipoCodigo("PRODUTOS",db),db);
        		      				    String vDataAtualizada = AtualizaDAO.isAtualizaData("PRODUTOS_"+vUsuarioCodigo,db);

        		      				    for (int item = 1; item <= vDemanda; item++) 
        		      				    {
        		      					    ConnSoftLine.ConnProdutos(item, vReg, vDataAtualizada, ctx);
        		      				    }  					
        				        	}
        				        }
        				          
                        	}

                        }    				
    				}		
    				catch (Exception e)
    				{
    				}
    			}
    		}, 0, 100000);
		}		
		catch (Exception e)
		{
		}
	}
}
