/*
 * Builds one list row per order. Each call inflates the row layout and opens the shared database
 * through DatabaseManager. It asks PedidoDAO for the order's status, which picks the icon, and for
 * the linked comanda number. The text fields come straight from the PedidoVO. The database is
 * closed before the row is returned.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zenderel.comandadigital.R;

import java.util.List;

public class PedidoAdapter extends ArrayAdapter<PedidoVO> {

    private final LayoutInflater inflater;
    private int resourceId;

    public PedidoAdapter(Context context, int mViewResourceId, List<PedidoVO> objects) {
        super(context, mViewResourceId, objects);
        this.inflater = LayoutInflater.from(context);
        this.resourceId = mViewResourceId;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        PedidoVO telaPedidoLista = getItem(position);

        View localView = inflater.inflate(resourceId, parent, false);

        Context context = localView.getContext();

        // The manager is initialised before every open, so each row gets a usable instance. This
        // open is paired with the close at the end of the method.
        DatabaseManager.initializeInstance(new DBSoftLine(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        ImageView imgPedido = (ImageView) localView.findViewById(R.id.imgPedido);
        // isPedidoSituacao gives 1 for an open order, 2 for a sent one and 3 for a deleted one. It
        // gives 0 when no row is found or the dates match none of those cases.
        Icones.pedidos(PedidoDAO.isPedidoSituacao(telaPedidoLista.getPedidoCodigo(), db), imgPedido, context);

        TextView pedidoCodigo = (TextView) localView.findViewById(R.id.txvPedidoCodigo);
        pedidoCodigo.setText(String.valueOf(telaPedidoLista.getPedidoCodigo()));

        TextView pedidoProtocolo = (TextView) localView.findViewById(R.id.txvPedidoProtocolo);
        pedidoProtocolo.setText(telaPedidoLista.getPedidoProtocolo());

        TextView pedidoComanda = (TextView) localView.findViewById(R.id.txvComandaNumero);
        // The number is padded to two digits, so 7 shows as "Comanda Nº 07". An order with no
        // linked comanda item shows 00.
        pedidoComanda.setText("Comanda Nº " + String.format("%02d", PedidoDAO.isComandaNumeroPorPedido(telaPedidoLista.getPedidoCodigo(), db)));

        TextView pedidoData = (TextView) localView.findViewById(R.id.txvPedidoData);
        pedidoData.setText(telaPedidoLista.getPedidoData());

        TextView pedidoDataEnvio = (TextView) localView.findViewById(R.id.txvPedidoDataEnvio);
        pedidoDataEnvio.setText(telaPedidoLista.getPedidoDataEnvio());

        TextView pedidoDataExclusao = (TextView) localView.findViewById(R.id.txvPedidoDataExclusao);
        pedidoDataExclusao.setText(telaPedidoLista.getPedidoDataExclusao());

        // Both DAO lookups above must run before this close.
        DatabaseManager.getInstance().closeDatabase();

        return localView;
    }
}
