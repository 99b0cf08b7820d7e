/*
 * Login screen that validates a user and password for the company chosen in a spinner. onCreate
 * opens the database, fills the spinner, and records the selected company code whenever the
 * selection changes. click_Entrar reopens the database and first checks the server connection. If
 * the server is reachable, it validates the credentials and flags success. If not, it sends the
 * user to reconfigure or reports the server as unreachable. After closing the database, a
 * successful login moves on to MainActivity.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.zenderel.comandadigital.classes.ConexaoServidor;
import br.com.zenderel.comandadigital.classes.ConfiguracaoDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.SenhasDAO;
import br.com.zenderel.comandadigital.classes.Session;

public class LoginActivity extends AppCompatActivity {

	SQLiteDatabase db;
	Context ctx;
	/**
	 * Stays null until the spinner reports a selection, and is passed as is to validaLoginSenha.
	 */
	Integer vEmpresa;
	/**
	 * Set to 1 only on successful validation and never reset in this class. It decides whether
	 * MainActivity is opened at the end of click_Entrar.
	 */
	int vResult = 0;
	Session session;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
	    
	    ctx = getApplicationContext();
		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
		db = DatabaseManager.getInstance().openDatabase();
		
		TextView vTxtUsuario	= (TextView) findViewById(R.id.txtUsuario);
		vTxtUsuario.setFocusable(true);
		
		Spinner spEmpresa 	= (Spinner)findViewById(R.id.spEmpresa);
		new EmpresaDAO(ctx).spEmpresa(spEmpresa);
		spEmpresa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
				// The company code is read from the text of the selected row's txvEmpresaCodigo
				// view. parseInt throws NumberFormatException if that text is not a plain integer.
				TextView vEmpresaCodigo	= (TextView)v.findViewById(R.id.txvEmpresaCodigo);
				String edEmpresaCodigo 	= vEmpresaCodigo.getText().toString();
				vEmpresa = Integer.parseInt(edEmpresaCodigo);
			}
		});
	}	
	

	/**
	 * Validation happens only when ConexaoServidor.verificaConexao returns true. Every path closes
	 * the database in the finally block.
	 */
	public void click_Entrar(View v) {
		//ABRE BANCO DE DADOS
		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
		db = DatabaseManager.getInstance().openDatabase();		
	    
		try{
			if(ConexaoServidor.verificaConexao(db)){
			    TextView 	vTxtUsuario		= (TextView) findViewById(R.id.txtUsuario);
				TextView 	vTxtSenha		= (TextView) findViewById(R.id.txtSenha);
	
				// The user name is trimmed but the password is passed exactly as typed.
				String 		edUsuario		= vTxtUsuario.getText().toString().trim();
				String 		edSenha			= vTxtSenha.getText().toString();
	
				if(new SenhasDAO(ctx).validaLoginSenha(edUsuario, edSenha, vEmpresa, db) ){
					Toast.makeText(ctx, "Logado com sucesso! Acessando o sistema...", Toast.LENGTH_LONG).show();
					vResult = 1;
				}else{
					Toast.makeText(ctx, "Ops! Não foi possível validar Login/Senha!", Toast.LENGTH_LONG).show();
				}
				// Pauses the calling thread for one second after the toast, before the database is
				// closed and navigation is queued.
				Thread.sleep(1000);
			}else{
				//CONFIGURAR SERVIDOR
				if(ConfiguracaoDAO.getConfiguracao(1, 1, db).equals("")){
					startActivity(new Intent(getBaseContext(),IndexActivity.class));
					Toast.makeText(ctx, "Perdeu dados do Servidor! Reconfigure seu dados!", Toast.LENGTH_LONG).show();
					finish();
					}			
				else{
					Toast.makeText(ctx, "Ops! Não foi possível encontrar o servidor!", Toast.LENGTH_LONG).show();
				}
				
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}finally{
			DatabaseManager.getInstance().closeDatabase();
		}
			
		// Navigation is checked only after the database is closed. When called on the UI thread,
		// runOnUiThread runs the runnable immediately.
		runOnUiThread(new Runnable() {
			@Override
			public void run(){
				if (vResult == 1) {
					startActivity(new Intent(getBaseContext(), MainActivity.class));
					finish();
				}
			}
		});		
	}
}
