/*
 * Adapter that renders each AdicionalVO as one row of the layout given to the constructor. A row
 * shows the code, the description and the quantity, plus the total price when the item is not
 * exempt, along with the adiciona and retira counts. Each getView call inflates a new view and
 * opens, then closes, the shared database around building the row.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.zenderel.comandadigital.R;

import java.text.DecimalFormat;
import java.util.List;

public class AdicionalAdapter extends ArrayAdapter<AdicionalVO> {
    /**
     * The layout id passed in, inflated again for every row.
     */
    private int resourceId;
    private final LayoutInflater inflater;

    public AdicionalAdapter(Context context, int resource, List<AdicionalVO> items) {
        super(context, resource, items);
        inflater = LayoutInflater.from(context);
        resourceId = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        AdicionalVO adicional = getItem(position);

        // convertView is never reused, so each call creates a whole new row view.
        View view = inflater.inflate(resourceId, parent, false);
        TextView txvAdicionalCodigo = (TextView) view.findViewById(R.id.txvAdicionalCodigo);
        TextView txvAdicionalInfo = (TextView) view.findViewById(R.id.txvAdicionalInfo);
        TextView txvAdicionalProduto = (TextView) view.findViewById(R.id.txvAdicionalProduto);
        TextView txvAdicionalAdiciona = (TextView) view.findViewById(R.id.txvAdicionalAdiciona);
        TextView txvAdicionalRetira = (TextView) view.findViewById(R.id.txvAdicionalRetira);

        Context ctx = view.getContext();
        // Re-initializes the DatabaseManager singleton on every row. The open on the next line is
        // paired with the closeDatabase at the end.
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        DatabaseManager.getInstance().openDatabase();

        Integer Codigo = adicional.getAdicionalCodigo();
        String Servico = adicional.getAdicionalProduto_compl();
        Integer Sequencia = adicional.getAdicionalSequencia_compl();
        String Descricao = adicional.getAdicionalDescricao_compl();
        Double Qtde = adicional.getAdicionalQtde();
        Integer Isento = adicional.getAdicionalIsento();
        Integer Adiciona = adicional.getAdicionalAdiciona();
        Integer Retira = adicional.getAdicionalRetira();
        Double Preco = adicional.getAdicionalPreco();
        Integer Empresa = new Session(ctx).getEmpresa().get("Empresa");
        txvAdicionalCodigo.setText(String.valueOf(adicional.getAdicionalCodigo()));
        txvAdicionalProduto.setText(Descricao);
        // Exempt items (Isento == 1) show only the quantity. Other items also show Qtde × Preco:
        // for example, 2.0 × 3.5 = 7.0, shown as "Qtde: 2.0   /    7.00" with the default locale's
        // separators.
        if (Isento == 1) {
            txvAdicionalInfo.setText("Qtde: " + Qtde.toString());
        } else {
            Double PrecoTotal = Qtde * Preco;
            // The pattern gives two decimals and grouped thousands; for example, 1234.5 becomes
            // 1,234.50 in an English locale.
            DecimalFormat df = new DecimalFormat("#,##0.00");
            try {
                txvAdicionalInfo.setText("Qtde: " + Qtde.toString() + "   /    " + df.format(PrecoTotal));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        txvAdicionalAdiciona.setText(String.valueOf(Adiciona));
        txvAdicionalRetira.setText(String.valueOf(Retira));
        // Pairs with the openDatabase above, so each row leaves the open count where it found it.
        DatabaseManager.getInstance().closeDatabase();
        return view;
    }
}
