/*
 * Builds each row of a list of order items. For each position it inflates a new row and fills it
 * with the unit price, quantity, line total and add-on total, formatted for display. It also looks
 * up the product description, the add-on total and the code of the "CANCELADO" status in the local
 * SQLite database. That database is opened through the DatabaseManager singleton at the start of
 * getView and closed just before the row is returned. The number of quantity decimals comes from
 * the Session, and cancelled items are drawn in grey with a zero total.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.zenderel.comandadigital.R;

import java.text.DecimalFormat;
import java.util.List;

public class ComandaItensAdapter extends ArrayAdapter<ComandaItensVO> {
    private final LayoutInflater inflater;
    private int resourceId;
    public ComandaItensAdapter(Context ctx, int resourceId, List<ComandaItensVO> objects) {
        super(ctx, resourceId, objects);
        inflater = LayoutInflater.from(ctx);
        this.resourceId = resourceId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComandaItensVO item = getItem(position);
        View result;

        // A new row is inflated on every call and convertView is not reused, so each TextView
        // looked up below must exist in the layout given as resourceId, otherwise findViewById
        // returns null and the setText calls throw.
        result = inflater.inflate(resourceId, parent, false);

        Context ctx = result.getContext();

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));

        // Every DAO lookup in this method shares this handle, and the close at the end of getView
        // pairs with this open.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        TextView mTxvComandaItensCodigo = (TextView)result.findViewById(R.id.txvComandaItensCodigo);
        TextView mTxvProdutosCodigo = (TextView)result.findViewById(R.id.txvProdutosCodigo);
        TextView mTxvProdutosSequencia = (TextView)result.findViewById(R.id.txvProdutosSequencia);
        TextView mTxvCProdutosDescricao = (TextView)result.findViewById(R.id.txvCProdutosDescricao);
        TextView mTxvQtde = (TextView)result.findViewById(R.id.txvQtde);
        TextView mTxvCProdutosUnit = (TextView)result.findViewById(R.id.txvCProdutosUnit);
        TextView mTxvValorTotal = (TextView)result.findViewById(R.id.txvValorTotal);
        TextView mTxvMultiplica = (TextView)result.findViewById(R.id.txvMultiplica);
        TextView mTxvIgual = (TextView)result.findViewById(R.id.txvIgual);
        TextView mTxvComandaStatus = (TextView)result.findViewById(R.id.txvComandaStatus);
        TextView mTxvValorTotalComplementos = (TextView)result.findViewById(R.id.txvValorTotalComplementos);

        // The int getter is boxed into an Integer here so that toString can be used for the text.
        Integer comandaItensCodigo = item.getComandaitensCodigo();

        mTxvComandaItensCodigo.setText(comandaItensCodigo.toString());
        mTxvProdutosCodigo.setText(item.getComandaProduto());
        mTxvProdutosSequencia.setText(Integer.valueOf(item.getComandaSequencia()).toString());

        Double unitario = item.getComandaValor();

        // The pattern gives digit grouping and exactly two decimals, so 1234.5 is shown as
        // "1,234.50", using the separators of the default locale.
        DecimalFormat formatter = new DecimalFormat("#,##0.00");

        try
        {
            mTxvCProdutosUnit.setText(formatter.format(unitario));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mTxvCProdutosUnit.setText("0");
        }

        // The Double quantity is unboxed and multiplied by the unit price for the line total, e.g.
        // 12.50 × 3.0 = 37.50.
        Double qtd = 1.0 * item.getComandaQtde();
        Double total = unitario * qtd;

        // Number of decimal places for the quantity comes from the session
        Session session = new Session(ctx);
        int casas_qtde = session.getCasasQTD().get("CasasQTD");
        String pattern = "";
        // Settings 0 to 4 choose a pattern with that many decimals; for example, 2 turns 1.5 into
        // "1.50". Any other value leaves the pattern empty.
        if(casas_qtde == 4){
            pattern = "0.0000";
        }else if(casas_qtde == 3){
            pattern = "0.000";
        }else if(casas_qtde == 2){
            pattern = "0.00";
        }else if(casas_qtde == 1){
            pattern = "0.0";
        }else if(casas_qtde == 0){
            pattern = "0";
        }

        DecimalFormat formatterQtde = new DecimalFormat(pattern);

        try
        {
            mTxvQtde.setText(formatterQtde.format(qtd));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            mTxvValorTotal.setText(formatter.format(total));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The description is found from the product code, the sequence and the company code
        // together.
        String produtos_descricao = ProdutosDAO.isProdutosDescricao(
                item.getComandaProduto(),
                item.getComandaSequencia(),
                item.getComandaEmpresa(),
                db
        );
        mTxvCProdutosDescricao.setText(produtos_descricao);

        ComandaAdicionalDAO comandaAdicionalDAO = new ComandaAdicionalDAO(ctx);
        // The add-on total is looked up by the item code, the same value shown in the first
        // column.
        Double comandaAdicionalValoreTotal = comandaAdicionalDAO.isValorTotalAdicionaisPorItemComanda(item.getComandaitensCodigo(), db);
        try
        {
            mTxvValorTotalComplementos.setText(formatter.format(comandaAdicionalValoreTotal));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Integer status_cod = item.getComandaStatus();
        mTxvComandaStatus.setText(status_cod.toString());

        // Cancelled items are greyed out and shown with a zero total
        int status_cancelado = StatusDAO.isStatusCodigo("CANCELADO", db);
        // status_cod is an Integer and status_cancelado is an int, so == unboxes and compares the
        // numeric values.
        if(status_cod == status_cancelado){
            mTxvCProdutosDescricao.setTextColor(Color.parseColor("#AAAAAA"));
            mTxvQtde.setTextColor(Color.parseColor("#AAAAAA"));
            mTxvCProdutosUnit.setTextColor(Color.parseColor("#AAAAAA"));
            mTxvValorTotal.setTextColor(Color.parseColor("#AAAAAA"));
            mTxvMultiplica.setTextColor(Color.parseColor("#AAAAAA"));
            mTxvIgual.setTextColor(Color.parseColor("#AAAAAA"));

            // Only the displayed line total is replaced with zero; the unit price, the quantity
            // and the add-on total keep their values.
            Double v_total = 0.0;
            try
            {
                mTxvValorTotal.setText(formatter.format(v_total));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        DatabaseManager.getInstance().closeDatabase();

        return result;
    }
}
