/*
 * Dialog that shows one order's details, looked up by the "PedidoCodigo" argument, with 0 when
 * there are no arguments. It opens the database and fills the comanda number, a title banner
 * coloured by the order's situation, the protocol and dates, and the product and quantity of the
 * linked comanda item. It closes the database before returning the view. The resend button is
 * hidden once a send date exists. Otherwise a tap forwards the linked item code to the host
 * activity.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.PedidoDAO;
import br.com.zenderel.comandadigital.classes.PedidoItensDAO;
import br.com.zenderel.comandadigital.classes.PedidoVO;

import java.text.DecimalFormat;

public class PedidoItem extends DialogFragment {
	
	SQLiteDatabase db;
	Context ctx;
	View rootView;
	
	/**
	 * Filled during onCreateView and read later by the resend click listener, after the database
	 * is closed.
	 */
	int vComandaItensCodigo;	
	Integer vPedidoCodigo;
	
	public PedidoItem() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		rootView 	= inflater.inflate(R.layout.pedido_item, null);
		ctx 		= getActivity();

		Window window = getDialog().getWindow();
		// Must be requested before the dialog's content is set, which is why it comes first in
		// onCreateView.
		window.requestFeature(Window.FEATURE_NO_TITLE);		
		
		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
		db = DatabaseManager.getInstance().openDatabase();				
		
		if (getArguments() != null) {
			// getInt returns 0 if the key is missing from a non-null bundle.
			vPedidoCodigo = getArguments().getInt("PedidoCodigo");
		}else{
			vPedidoCodigo = 0;
		}
		
		TextView txvNComanda = (TextView)rootView.findViewById(R.id.txvNComanda);
		TextView txvProtocolo = (TextView)rootView.findViewById(R.id.txvProtocolo);
		Button btnReEnviarPedido = (Button)rootView.findViewById(R.id.btnReEnviarPedido);

		Integer vPedidoComandaNumero = PedidoDAO.isComandaNumeroPorPedido(vPedidoCodigo, db);
		// Pads to at least two digits, for example 7 becomes "Comanda Nº 07" and 123 stays "123".
		txvNComanda.setText("Comanda Nº " + String.format("%02d", vPedidoComandaNumero) );		
		
		setBannerStatus(vPedidoCodigo, db);
		PedidoVO vPedido = new PedidoDAO(ctx).consultaPedidoPorCodigo(vPedidoCodigo, db);
		
		if (vPedido != null){
			txvProtocolo.setText(vPedido.getPedidoProtocolo());
			((TextView)rootView.findViewById(R.id.txvData)).setText(vPedido.getPedidoData());
			((TextView)rootView.findViewById(R.id.txvEnvio)).setText(vPedido.getPedidoDataEnvio());
			((TextView)rootView.findViewById(R.id.txvExclusao)).setText(vPedido.getPedidoDataExclusao());
			
			// A non-null send date means the order already went out, so the resend button is
			// removed.
			if(vPedido.getPedidoDataEnvio() != null)btnReEnviarPedido.setVisibility(View.GONE);
		}

		vComandaItensCodigo = PedidoItensDAO.isComandaItemCodigoPorPedido(vPedidoCodigo, db);
		((TextView)rootView.findViewById(R.id.txvPedidoProduto)).setText("Produto: " + ComandaItensDAO.isProdutoDescricaoPorComandaItensCodigo(vComandaItensCodigo, ctx, db));

		TextView txvQtde = (TextView)rootView.findViewById(R.id.txvPedidoQtde);
		// Always three decimals, for example 2.5 is shown as "2.500" and 1 as "1.000".
		DecimalFormat df = new DecimalFormat("0.000");			
		
		// A failure in the quantity lookup or formatting is only logged, so the dialog still opens
		// with the layout's default text.
		try {
			txvQtde.setText("Qtde: "+df.format(ComandaItensDAO.isComandaItensQtdePorCodigo(vComandaItensCodigo, db)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		btnReEnviarPedido.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((IndexActivity)getActivity()).click_Reenviar_Pedido(v, vComandaItensCodigo);
			}
		});		
		
		// Closes the database opened above. The click listener does not use db, so the dialog
		// works after this close.
		DatabaseManager.getInstance().closeDatabase();
		return rootView;
	}
	
	/**
	 * Colours the title view with the order's situation colour string. Color.parseColor accepts
	 * forms like "#FF0000" and throws IllegalArgumentException for unknown text.
	 */
	private void setBannerStatus(int codigo, SQLiteDatabase db) {	
		String vPedidoSituacaoCorCod = PedidoDAO.isPedidoSituacaoCor(codigo, db);
		View txvTitle = (View)rootView.findViewById(R.id.txvTitle);
		txvTitle.setBackgroundColor(Color.parseColor(vPedidoSituacaoCorCod));
		
	}	
	
}
