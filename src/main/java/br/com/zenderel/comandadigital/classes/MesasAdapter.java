/*
 * Builds one list row for each MesasVO, showing the table number, the running total, the client
 * name, the location and a status icon. getView opens the database through DatabaseManager and
 * reads the state of the table's comanda from ComandaDAO, ComandaItensDAO and StatusDAO. Several
 * of these reads query isSituacaoComanda again for the same table.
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

import java.text.DecimalFormat;
import java.util.List;

public class MesasAdapter extends ArrayAdapter<MesasVO>
{
    private int resourceId;
    private final LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it holds the handle opened by the most recent row.
     */
    SQLiteDatabase db;

    public MesasAdapter(Context context, int resource, List<MesasVO> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resourceId = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MesasVO item = getItem(position);
        TextView txvMesasCliente;
        TextView txvMesasNumero;
        TextView txvNumero;
        TextView txvFinalizada;
        TextView txvMesasTotal;
        TextView txvMesasLocalizacao;
        View view = inflater.inflate(resourceId, parent, false);


        Context ctx = view.getContext();

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        txvMesasNumero = view.findViewById(R.id.txvMesasNumero);
        txvNumero = view.findViewById(R.id.txvNumero);
        txvFinalizada = view.findViewById(R.id.txvFinalizada);
        txvMesasTotal = view.findViewById(R.id.txvMesasTotal);
        txvMesasCliente = view.findViewById(R.id.txvMesasCliente);
        txvMesasLocalizacao = view.findViewById(R.id.txvMesasLocalizacao);

        Integer iMesa = item.getMesasNumero();

        // "%02d" pads to two digits: table 5 shows "Nº 05" and table 123 shows "Nº 123".
        txvMesasNumero.setText("Nº " + String.format("%02d", iMesa));
        // Unpadded form of the same number, for example "5".
        txvNumero.setText(iMesa.toString());


        ComandaDAO dao = new ComandaDAO(ctx);
        int situacao = dao.isSituacaoComanda(item.getMesasNumero(), db);
        // Situação 6 writes "1" into txvFinalizada; every other value writes "0".
        if (situacao == 6) {
            txvFinalizada.setText("1");
        } else {
            txvFinalizada.setText("0");
        }

        // Preformatted zero, "0.00" with locale separators. It stays on screen when situação is 2.
        Double totalGeral = 0.0;
        String reais = "0";
        String decimal = "#,##0.00";
        DecimalFormat df = new DecimalFormat(decimal);
        try {
            reais = df.format(totalGeral);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Double dTotal = ComandaItensDAO.isTotalComandaPorComanda(iMesa.toString(), db);

        // The total from ComandaItensDAO replaces the zero only when the comanda's situação is not
        // 2.
        if (dao.isSituacaoComanda(item.getMesasNumero(), db) != 2) {
            try {
                reais = df.format(dTotal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        txvMesasTotal.setText(reais);

        ImageView imgComanda = view.findViewById(R.id.imgComanda);

        // A table whose status equals the INATIVO code always gets comanda icon 5, which is
        // ic_comanda6, whatever its situação.
        if (item.getMesasStatus() == StatusDAO.isStatusCodigo("INATIVO", db))
        {
            Icones.comandas(5, imgComanda, ctx);
        }
        else
        {
            // Every path below ends with the icon for the current situação. For example, situação
            // 3 shows ic_comanda4 and codes outside 1 to 8 show the default.
            Icones.comandas(dao.isSituacaoComanda(item.getMesasNumero(), db), imgComanda, ctx);

            if (dao.isSituacaoComanda(item.getMesasNumero(), db) == 2)
            {
                Icones.comandas(2, imgComanda, ctx);
            }
            else if (dao.isSituacaoComanda(item.getMesasNumero(), db) == 1)
            {
                Icones.comandas(1, imgComanda, ctx);
            }
            else
            {
                Icones.comandas(dao.isSituacaoComanda(item.getMesasNumero(), db), imgComanda, ctx);
            }
        }

        String nomecliente = "";
        nomecliente = ComandaDAO.isNomeCliente(iMesa, db);
        // An empty, null or "VENDA A CONSUMIDOR" name leaves the client field blank.
        if (nomecliente == "" || nomecliente == null || nomecliente.equals("VENDA A CONSUMIDOR"))
        {
            txvMesasCliente.setText("");
        }
        else
        {
            txvMesasCliente.setText(nomecliente);
        }

        txvMesasLocalizacao.setText(item.getMesasLocalizacao());

        return view;
    }
}
