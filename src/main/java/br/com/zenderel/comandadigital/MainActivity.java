/*
 * Startup initializer that seeds local reference data and starts the background services before
 * handing off to LicencaActivity. A worker thread opens the database and loads the "ATIVO" and
 * "INATIVO" statuses, the types and the situations. It downloads companies when none are stored
 * and a server is configured. When the session holds a positive user code, it starts the named
 * web-service jobs, adding the commit job only when the session company's print-together flag is
 * 1. It then closes the database, waits one second and, on the UI thread, opens LicencaActivity
 * and finishes.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.zenderel.comandadigital.classes.ConfiguracaoDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;

public class MainActivity extends AppCompatActivity implements Runnable{

	Context ctx;
	Integer vQtdeMesas, vQtdeLugares;
	Handler mHandler;
	Session session;
	
	/**
	 * Bound to the main thread at construction. It shows the bundle's "message" text, or a default
	 * notice when the key is absent.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String text = data.getString("message");
			if(text!=null){
				Toast.makeText(getBaseContext(), text, Toast.LENGTH_LONG).show();				
			}else{
				Toast.makeText(getBaseContext(), "Estamos atualizando os dados!", Toast.LENGTH_LONG).show();				
			}
		}
	};	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Uses the activity itself as the context, and the worker thread below does the same.
		ctx = this;
		session = new Session(ctx);		

		new Thread(new Runnable(){
			public void run(){
				try {	
					Context ctxThread = MainActivity.this;
					
					//ABRE BANCO DE DADOS
					DatabaseManager.initializeInstance(new DBSoftLine(ctxThread));
					SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();					
					
					StatusDAO StatusDAO = new StatusDAO(ctxThread);
					StatusDAO.getStatus("ATIVO", db);
					StatusDAO.getStatus("INATIVO", db);

					new TipoDAO(ctxThread).setTipos(db);
					
					// Companies are fetched only when the local table is empty and configuration
					// (1, 1) is non-empty. Writing "".equals(...) avoids a NullPointerException if
					// the lookup returns null.
					if( (EmpresaDAO.isQtdeEmpresas(db) == 0) && !"".equals(ConfiguracaoDAO.getConfiguracao(1, 1, db)) ){
						ConnSoftLine.ConnEmpresas(ctxThread);
					}
					
					new SituacaoDAO(ctxThread).addSituacoes(db);	
					
					session = new Session(ctxThread);
					// The session map value is unboxed and compared with 0, so services start only
					// for a logged-in user code above zero.
					if(session.getUsuarioCodigo().get("UsuarioCodigo") > 0 ){
						Servicos serv = new Servicos();
						serv.iniciarServico("ATUALIZA_SITUACAO_COMANDAS_WS", MainActivity.this);
						serv.iniciarServico("ATUALIZA_COMANDAS_WS", MainActivity.this);	
						serv.iniciarServico("COMANDAS_WS", MainActivity.this);	
						serv.iniciarServico("ATUALIZA_ITENS_CANCELADO_WS", MainActivity.this);
						serv.iniciarServico("PAGAMENTO_PARCIAL_WS", MainActivity.this);
						serv.iniciarServico("LOCALIZACAO_WS", MainActivity.this);
						// The commit service is added only when isImprimeJuntos returns exactly 1
						// for the session's company.
						if( (EmpresaDAO.isImprimeJuntos(new Session(ctx).getEmpresa().get("Empresa"), db)) == 1 ){
							serv.iniciarServico("COMMIT_COMANDA_WS", MainActivity.this);
						}
					}
					
					DatabaseManager.getInstance().closeDatabase();
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				
				
				// Runs whether or not the worker was interrupted, so startup always continues to
				// LicencaActivity and this activity is removed from the back stack.
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run(){
						startActivity(new Intent(getBaseContext(), LicencaActivity.class));
						finish();
					}
				});
				
			}
			
		}).start();
		
	}

	/**
	 * Only non-empty strings are posted to the handler, as a "message" bundle entry, so they can
	 * be shown from a non-UI thread.
	 */
	private void threadMsg(String msg) {

		if (!msg.equals(null) && !msg.equals("")) {
			Message msgObj = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("message", msg);
			msgObj.setData(b);
			handler.sendMessage(msgObj);
		}
	}


	@Override
	public void run() {

	}	
	
}
