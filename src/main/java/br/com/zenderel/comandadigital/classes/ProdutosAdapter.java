/*
 * Builds one list row per product. Each getView() call inflates the row layout, opens the shared
 * database through DatabaseManager, fills in code, sequence, description and price, and closes the
 * database again before returning. The price starts as the latest regular price from PrecosDAO and
 * is replaced by a positive promotional value from PromocoesDAO.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.zenderel.comandadigital.R;

import java.text.DecimalFormat;
import java.util.List;

public class ProdutosAdapter extends  ArrayAdapter<ProdutosVO>{

    private int resourceId;

    private final LayoutInflater inflater;

    public ProdutosAdapter(final Context context, final int resourceId, final List<ProdutosVO> produtosList) {
        super(context, resourceId, produtosList);
        inflater = LayoutInflater.from(context);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ProdutosVO model = getItem(position);

        final View view = inflater.inflate(resourceId, parent, false);

        Context ctx = view.getContext();

        // Called for every row, ahead of the getInstance().openDatabase() call that follows; each
        // open here is paired with the closeDatabase() call before returning.
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        TextView txvCodigo =   (TextView) view.findViewById(R.id.txvProdutosCodigo);
        TextView txvSequencia = (TextView) view.findViewById(R.id.txvProdutosSequencia);
        TextView txvDescricao =   (TextView) view.findViewById(R.id.txvProdutosDescricao);
        TextView txvValor = (TextView) view.findViewById(R.id.txvProdutosValor);

        Integer sequencia = model.getProdutosSequencia();

        // Two decimals with grouping, using the default locale's symbols: 1234.5 becomes
        // "1,234.50" where the grouping sign is a comma.
        DecimalFormat fValor = new DecimalFormat("#,##0.00");

        String strVrProduto = "";

        try {
            // If the lookup throws, strVrProduto stays empty; a product with no price shows "0.00"
            // because PrecosDAO returns 0.0.
            strVrProduto = fValor.format(PrecosDAO.isPrecosPorProduto(model.getProdutosCodigo(), model.getProdutosSequencia(), model.getProdutosEmpresa(), db));
        } catch (Exception e) {
            e.printStackTrace();
        }

        txvCodigo.setText(model.getProdutosCodigo());
        // Converted to text because setText(int) would treat the number as a string resource id.
        txvSequencia.setText(sequencia.toString());
        txvDescricao.setText(model.getProdutosDescricao());

        Double vrPromocao;

        PromocoesDAO promocoesDAO = new PromocoesDAO(ctx);

        // A regular 12.00 with a promotion of 9.90 shows "9.90"; a promotional value of 0 keeps
        // the regular price.
        vrPromocao = promocoesDAO.isValorPromocional(model.getProdutosCodigo(), model.getProdutosSequencia(), db);

        // A promotional price replaces the regular one
        if (vrPromocao > 0) {
            strVrProduto = fValor.format(vrPromocao);
        }

        txvValor.setText(strVrProduto);

        DatabaseManager.getInstance().closeDatabase();

        return view;
    }
}
