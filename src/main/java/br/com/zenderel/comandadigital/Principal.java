/*
 * Home fragment that sets the screen title and fills the welcome area from session data in the
 * database. With no "CHAVE" session code, both welcome texts are cleared. Otherwise the stored
 * "PESSOA_NOME" is shown.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.SessaoDAO;
import br.com.zenderel.comandadigital.classes.Session;

public class Principal extends Fragment {
	Context ctx;
	/**
	 * Static, so every instance shares it, and each onCreateView replaces it with the newly
	 * inflated layout.
	 */
	static View rootView;
	Session session;
	
	
	public Principal() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView 	= inflater.inflate(R.layout.principal, null);		
		ctx 		= getActivity();
		getActivity().setTitle("SoftLine Automação Comercial");
		
		isBoasVindas();
		
		return rootView;
	}

	private void isBoasVindas(){
		// No initializeInstance call is made here, so DatabaseManager must already have been set
		// up by an earlier screen.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();					
		String vSejaBemVindo; 
		
		// A code of 0 means no session key, so both welcome text views are set to empty text.
		if(SessaoDAO.isSessaoCodigo("CHAVE", db) == 0){
			vSejaBemVindo = "";
			((TextView)rootView.findViewById(R.id.txvSejaBemVindo)).setText(vSejaBemVindo);
			((TextView)rootView.findViewById(R.id.txvBoasVindas)).setText(vSejaBemVindo);
		}else{
			// Only txvBoasVindas is updated here, so txvSejaBemVindo keeps its layout text.
			String vUsuario = SessaoDAO.isSessaoInfo("PESSOA_NOME", db);
			((TextView)rootView.findViewById(R.id.txvBoasVindas)).setText(vUsuario);
		}
	}
	
}
