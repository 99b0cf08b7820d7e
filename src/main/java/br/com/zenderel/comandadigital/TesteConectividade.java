/*
 * Shows a dialog that reports whether the app can reach its web service and whether the service
 * version matches. It opens the local database through the shared DatabaseManager and reads the
 * configured address with ConfiguracaoDAO. It then compares the answer of
 * ConnSoftLine.ConnConectividade with the published version from SoftUtils.getVersaoWS, and sets
 * an icon and a message from the result. The close button only dismisses the dialog.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ConfiguracaoDAO;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.SoftUtils;

public class TesteConectividade extends DialogFragment {
Context ctx;
  View rootView;
  SQLiteDatabase db;

  public TesteConectividade() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.teste_conectividade, null);
    ctx = getActivity();

    // DatabaseManager.getInstance needs this initialization to have run first, so these two lines
    // must stay in this order.
    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
    db = DatabaseManager.getInstance().openDatabase();

    // requestFeature works only before content is attached to the window; here the returned view
    // has not yet been set on the dialog.
    getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE );

    // Watch for button clicks.
    View btnClose = rootView.findViewById(R.id.btnClose);
    btnClose.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
      }
    });

    ImageView ic_conectado = (ImageView) rootView.findViewById(R.id.ic_conectado);
    TextView txvConectado = (TextView) rootView.findViewById(R.id.txvConectado);
    String WS_publica = SoftUtils.getVersaoWS(ctx);

    // An empty value for configuration (1,1) means no service address is set, so no connection is
    // tried.
    if(ConfiguracaoDAO.getConfiguracao(1,1,db).equals("")){
      ic_conectado.setImageResource(R.drawable.ic_conect_no);
      txvConectado.setText("Ops! Configure o endereço do WEB SERVICE!");
    }else if(ConnSoftLine.ConnConectividade(db).equals(WS_publica)) {
      ic_conectado.setImageResource(R.drawable.ic_conect_ok);
      txvConectado.setText("Conectado com sucesso!");
    }else if(!ConnSoftLine.ConnConectividade(db).equals("0")){
      ic_conectado.setImageResource(R.drawable.ic_conect_no);
      txvConectado.setText("Ops! Atualize seu Web Service para versão "+WS_publica+"!");
    }else {
      //não está conectado
      ic_conectado.setImageResource(R.drawable.ic_conect_no);
      txvConectado.setText("Ops! Não foi possível conectar!");
    }

    return rootView;
  }

}
