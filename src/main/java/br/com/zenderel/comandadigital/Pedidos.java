/*
 * Fragment that lists the locally stored orders and opens one on tap. It loads the list from
 * PedidoDAO through an open database and shows it with PedidoAdapter using the lista_pedidos row
 * layout. A tap reads the order code shown in the row and passes it to the host IndexActivity.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.PedidoAdapter;
import br.com.zenderel.comandadigital.classes.PedidoDAO;
import br.com.zenderel.comandadigital.classes.PedidoVO;

import java.util.List;

public class Pedidos extends Fragment {

	SQLiteDatabase db;
	Context ctx;
	View rootView;

	public Pedidos() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pedidos, null);

		ctx = getActivity();

		// Initializes the shared database manager before opening, so the list can load even if no
		// other screen has done so.
		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
		db = DatabaseManager.getInstance().openDatabase();
		
		getActivity().setTitle("SoftLine Comanda Digital - Pedidos");

		List<PedidoVO> pedidos = new PedidoDAO(ctx).lista(db);
		PedidoAdapter pedidosAdapter = new PedidoAdapter(ctx, R.layout.lista_pedidos, pedidos);

		ListView lstPedidos = (ListView) rootView.findViewById(R.id.lstPedidos);
		lstPedidos.setAdapter(pedidosAdapter);

		lstPedidos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				 TextView txv = (TextView) v.findViewById(R.id.txvPedidoCodigo);
				 // The order code comes from the text of the tapped row, so that text must be a
				 // plain integer or parseInt throws.
				 Integer vPedidoCodigo = Integer.parseInt(txv.getText().toString());
				 ((IndexActivity) getActivity()).click_Mostrar_Pedido(v, vPedidoCodigo);
			 }
		});
		
		return rootView;
	}

}
