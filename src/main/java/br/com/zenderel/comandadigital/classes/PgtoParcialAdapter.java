/*
 * Shows a list of PgtoParcialVO partial payments, inflating each row from the layout resource
 * given to the constructor. Each row shows the payment code, the value with two decimals, and the
 * description. getView opens the shared database through DatabaseManager at the start and closes
 * it before returning, so each call pairs one open with one close.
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

public class PgtoParcialAdapter  extends ArrayAdapter<PgtoParcialVO> {
    /**
     * Layout id inflated for every row.
     */
    private int resourceId;
    private final LayoutInflater inflater;


    public PgtoParcialAdapter(Context context, int resource, List<PgtoParcialVO> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PgtoParcialVO item = getItem(position);
        // A fresh view is inflated for every position, and convertView is not reused.
        View view = inflater.inflate(this.resourceId, parent, false);

        Context contexto = view.getContext();
        DBSoftLine dbSoftLine = new DBSoftLine(contexto);
        DatabaseManager.initializeInstance(dbSoftLine);
        DatabaseManager.getInstance().openDatabase();

        TextView pgtoCodigo = (TextView) view.findViewById(R.id.txvPgtoParcialCodigo);
        TextView pgtoValor = (TextView) view.findViewById(R.id.txvPgtoValor);
        TextView pgtoDescricao = (TextView) view.findViewById(R.id.txvPgtoDescricao);

        pgtoCodigo.setText(Integer.valueOf(item.getPgtoCodigo()).toString());

        // The pattern groups thousands and always prints two decimals, e.g. 1234.5 becomes
        // 1,234.50; the separators follow the default locale.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String nValor = "";
        try {
            // A null pgtoValor makes format throw, and the catch then leaves the value text empty.
            nValor = df.format(item.getPgtoValor());
        } catch (Exception erro) {
            erro.printStackTrace();
            nValor = "";
        }

        pgtoValor.setText(nValor);
        pgtoDescricao.setText(item.getPgtoDescricao());

        // Pairs with the openDatabase call at the top of getView.
        DatabaseManager.getInstance().closeDatabase();

        return view;
    }
}
