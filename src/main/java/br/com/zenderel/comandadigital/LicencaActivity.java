/*
 * Shows the app version and then decides, from local session data and a remote check, which screen
 * comes next. A background thread opens the database. If a session key and a logged-in user exist,
 * it registers the device hash when none is stored and asks the server up to three times whether
 * the device is released, then closes the database. A runnable posted to the UI thread reopens the
 * database and routes the user. Missing server configuration goes to IndexActivity with a warning,
 * a released device goes to IndexActivity, and a blocked device goes to LoginActivity when
 * companies exist or to IndexActivity when none do.
 */
package br.com.zenderel.comandadigital;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import br.com.zenderel.comandadigital.classes.ConfiguracaoDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.DispositivosDAO;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.Permission;
import br.com.zenderel.comandadigital.classes.SessaoDAO;
import br.com.zenderel.comandadigital.classes.Session;

public class LicencaActivity extends Activity implements Runnable{

	int vUsuarioCodigo;
	/**
	 * Written only by the background thread and read afterwards by the UI runnable. It stays false
	 * when there is no session key or no logged-in user, so those cases take the blocked branch.
	 */
	boolean vLiberado;
	SQLiteDatabase db;
	Context ctx;
	Handler mHandler;
	Session session;
	
	/**
	 * Created while the activity is constructed, so it posts to the main thread. It shows the
	 * bundle's "message" text, or a default notice when the key is absent.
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
		setContentView(R.layout.licenca);

		ctx = getApplicationContext();

		final TextView TxvVersao 	= (TextView)findViewById(R.id.txvVersao);
		final TextView TxvMsg 		= (TextView)findViewById(R.id.txvMsgLicensa);

		// Runs on the main thread before the worker starts, so the version is visible while the
		// license check runs.
		LicencaActivity.setVersion(TxvVersao, ctx);
		
		new Thread(new Runnable(){
			public void run(){
				try {	
					Context ctxThread = getApplicationContext();
					
					//ABRE BANCO DE DADOS
					DatabaseManager.initializeInstance(new DBSoftLine(ctxThread));
					db = DatabaseManager.getInstance().openDatabase();					
					
					// The release check runs only when both the "CHAVE" session code and the
					// "PESSOA_LOGADA" user code are positive. Otherwise vLiberado keeps its
					// default of false.
					if(SessaoDAO.isSessaoCodigo("CHAVE", db) > 0){
						vUsuarioCodigo = SessaoDAO.isSessaoCodigo("PESSOA_LOGADA", db);
						if(vUsuarioCodigo > 0 ){	
							vLiberado = false;
							Integer vContTentativas = 0;
							// A device hash is added only when none is stored and the phone-state
							// permission call returns true. The hash is stored before
							// ConnDispositivo is called.
							if((new DispositivosDAO(ctxThread).getHashDispositivo().equals("")) && new Permission().SolicitaPermissao_PHONE_STATE(LicencaActivity.this)){new DispositivosDAO(ctxThread).AddHashDispositivos(LicencaActivity.this);}
							// At most three server calls with a 2 s pause after each. For example,
							// if the second call returns true, the loop stops with vContTentativas
							// at 2 after about 4 s.
							do{
								vLiberado = ConnSoftLine.ConnDispositivo(ctxThread, db);
								Thread.sleep(2000);
								vContTentativas++;
							}while( vContTentativas < 3 && !vLiberado );
						}
					}
					
					DatabaseManager.getInstance().closeDatabase();
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}								
				
				// The routing starts activities and shows toasts, so it is posted back to the UI
				// thread. It runs even when the worker was interrupted.
				LicencaActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run(){
						//ABRE BANCO DE DADOS
						DatabaseManager.initializeInstance(new DBSoftLine(ctx));
						db = DatabaseManager.getInstance().openDatabase();			
							
						try{
							// An empty value for configuration (1, 1) is taken to mean the server
							// settings were lost. It is checked before vLiberado, so it wins even
							// for a released device.
							if(ConfiguracaoDAO.getConfiguracao(1, 1, db).equals("")){
								startActivity(new Intent(getBaseContext(),IndexActivity.class));
								Toast.makeText(ctx, "Perdeu dados do Servidor! Reconfigure seu dados!", Toast.LENGTH_LONG).show();
								finish();
								}
							else if(vLiberado){
								startActivity(new Intent(getBaseContext(),IndexActivity.class));
								finish();
							}
							else{
								// A device that is not released is sent to login only when at
								// least one company is stored locally. With zero companies it goes
								// to IndexActivity instead.
								if(EmpresaDAO.isQtdeEmpresas(db) > 0){
									startActivity(new Intent(getBaseContext(), LoginActivity.class));
									Toast.makeText(ctx, "Acesso Bloqueado! Solicite a liberação!", Toast.LENGTH_LONG).show();
									finish();
								}else{
									startActivity(new Intent(getBaseContext(),IndexActivity.class));
									finish();									
								}
							}
							
						}finally{
							// The close sits in finally so it pairs with the open above even if an
							// activity start throws.
							DatabaseManager.getInstance().closeDatabase();
						}
					}
				});
			}
		}).start();
		
	}
	

	/**
	 * Reads versionName from the package manager and writes "Versão <name>" into the given view.
	 * If the package lookup fails, the text becomes "Versão " with an empty name. Sobre also calls
	 * it.
	 */
	public static void setVersion(TextView txv, Context ctx){
		Integer versionCode = 0;
		String versionName = "";
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		txv.setText("Versão " + versionName);	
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
