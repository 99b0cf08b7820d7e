/*
 * Shows a full-screen dialog with the bill for one table: the amount still owed, any partial
 * payments, the service fee and a split per person that the user can step up or down. onCreateView
 * opens the shared database, reads the table number from the arguments and fills every view, then
 * closes the database before returning; the request-bill handler opens and closes its own
 * connection. The navigation buttons hand off to IndexActivity and dismiss the dialog, clearing
 * vFlag on the way. onDestroy checks vFlag and, when no such button was used and the company
 * prints together, queues a COMMIT transmission for the table.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.PgtoParcialAdapter;
import br.com.zenderel.comandadigital.classes.PgtoParcialDAO;
import br.com.zenderel.comandadigital.classes.PgtoParcialVO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class ComandaConta extends DialogFragment{

    /**
     * Returns the people count after one step of the stepper. Option 1 adds one and option 2
     * subtracts one; any other option leaves vTot at 1.00 and returns "1". A field holding "" or
     * "." counts as 1, and a comma is read as the decimal point. A result of 0 or less is reset to
     * 1, so "1" stepped down stays "1". The text before the '.' of the Double is returned, so "3"
     * stepped up gives 4.0, which is returned as "4".
     */
    private static String calculaQtde(TextView edQtde, int vOpcao){

        Double vQtde, vTot;
        vQtde = 1.00;
        vTot = 1.00;

        String vEd = edQtde.getText().toString();

        if (vEd.equals(".")) {
            vEd = "";
        }

        if (vEd.equals("")){
            vEd = "1";
        }

        if (vOpcao ==1){
            vTot =   Double.parseDouble(vEd.replace(",",".")) + vQtde;
        }else{
            if (vOpcao ==2){
                vTot =   Double.parseDouble(vEd.replace(",",".")) - vQtde;
                if (vTot<=0){
                    vTot = vQtde;
                }
            }
        }

        int i = vTot.toString().indexOf('.');
        if (i > -1){
            return vTot.toString().substring(0, i);
        }else{
            return vTot.toString();
        }

    }

    /**
     * Divides vTotal by the people count in edQtde and formats it with two decimals in the default
     * locale. For example, 150.00 with "4" gives 37.50. An empty field or "." leaves the total
     * undivided. A count of 0 divides to Infinity, or NaN when the total is also 0, rather than
     * throwing.
     */
    private static String calculaTotal(TextView edQtde, Double vTotal) {

        Double vTot, vDouQtde;
        vTot = vTotal;
        vDouQtde = 0.00;

        String vEd = edQtde.getText().toString();
        String vVal = "";
        String vViewTot = "";

        if (vEd.equals(".")) {
            vEd = "";
        }

        if (!vEd.equals("")) {
            vVal = vEd.replace(",", ".");
            vDouQtde = Double.parseDouble(vVal);
            vTot = vTotal / vDouQtde;
        }

        DecimalFormat dcf = new DecimalFormat("#,##0.00");

        try {

            vViewTot = dcf.format(vTot);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return vViewTot;

    }

    Context ctx;
    /**
     * Table number as text. It is parsed with Integer.parseInt throughout, so it must hold digits.
     */
    String vMesaNumero = "0" ;
    /**
     * Amount still owed, after the fee is added and partial payments are taken off. The stepper
     * handlers divide it again on each click.
     */
    Double vValorTotal;
    SQLiteDatabase db;
    TextView txvValorPorPessoa, txtQtdePessoas;
    View rootView;

    /**
     * Stays true unless a navigation or request-bill button is clicked. onDestroy only queues the
     * transmission while it is true.
     */
    Boolean vFlag = true;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view for this fragment;
		rootView = inflater.inflate(R.layout.comanda_conta, null);
		// Context
		ctx = getActivity();

        // The title bar must be removed here, before the dialog's window shows its content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		DatabaseManager.initializeInstance(new DBSoftLine(ctx));
		// This connection is closed at the end of onCreateView. Every lookup below must run before
		// that point.
		db = DatabaseManager.getInstance().openDatabase();

        if (getArguments() != null) {
            vMesaNumero = getArguments().getString("MesaNumero");
        } else {
            vMesaNumero = "0";
        }

        TextView txvMesaNumero = (TextView) rootView.findViewById(R.id.txvMesaNumero);
        TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
        // Pads the number to two digits, so 5 shows as "Nº 05". txvNumero keeps the raw number,
        // which the click handlers read back.
        txvMesaNumero.setText("Nº " + String.format("%02d",Integer.parseInt(vMesaNumero)));
        txvNumero.setText(vMesaNumero);

        Session session = new Session(ctx);
        HashMap<String, Integer> empresa = session.getEmpresa();
        // Unboxed straight from the session map, so the "Empresa" key must be present.
        int empresaCodigo = empresa.get("Empresa");

        TextView txvLocalizacao = (TextView) rootView.findViewById(R.id.txvLocalizacao);
        txvLocalizacao.setText(MesasDAO.isMesaLocalizacao(Integer.parseInt(vMesaNumero), empresaCodigo, db));

        //Button - mostraLocalizacao
        Button btnLocalizacao = (Button) rootView.findViewById(R.id.btnLocalizacao);

        btnLocalizacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostra_Localizacao(v, txvNumero.getText().toString());
            }
        });

        // Button Comanda
        View btnComanda = rootView.findViewById(R.id.btnComanda);

        btnComanda.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Marks that the user moved on to another screen, so closing the dialog does not
                // queue a transmission.
                vFlag = false;
                TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostrar_Comanda(v, txvNumero.getText().toString(), 0);
                dismiss();

            }
        });

        // Button Comanda Itens
        View btnComandaItens = rootView.findViewById(R.id.btnComandaItens);

        btnComandaItens.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                vFlag = false;
                TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostrar_Comanda_itens(v,txvNumero.getText().toString(), 0);
                dismiss();

            }
        });

        // Button ComandaConta
        View btnComandaContaDialog = rootView.findViewById(R.id.btnComandaConta);

        btnComandaContaDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                vFlag = false;
                TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostrar_Comanda_conta(v, txvNumero.getText().toString());
                dismiss();

            }
        });

        // Both helpers use rootView, ctx and db, so they must run after those are set and before
        // the database is closed.
        setBannerStatus(Integer.parseInt(vMesaNumero));
        setBotaoDesabilitado(Integer.parseInt(vMesaNumero));

        ComandaDAO cdao = new ComandaDAO(ctx);
        // Looks up the comanda code of this table. It is used only to find its partial payments.
        int vComandaCodigo = cdao.isComandaCodigoPorNumero(Integer.parseInt(vMesaNumero), 0,0, db);

        DecimalFormat dcf = new DecimalFormat("#,##0.00");
        Double vTotalPago = 0.00;

        // With partial payments, they are listed and their sum is shown. Otherwise the label,
        // total and list are hidden entirely.
        if (new PgtoParcialDAO(ctx).isPgtoParcial(vComandaCodigo, 0, db)){

            PgtoParcialDAO pdao = new PgtoParcialDAO(ctx);
            List<PgtoParcialVO> itens = pdao.lista(vComandaCodigo, db);
            PgtoParcialAdapter cia = new PgtoParcialAdapter(ctx, R.layout.lista_pgtoparcial, itens);
            ((ListView) rootView.findViewById(R.id.lstPagamentosParcial)).setAdapter(cia);
            vTotalPago = PgtoParcialDAO.isPgtoParcialTotal(vComandaCodigo, db);

            TextView txvTotalPgtoParcial = (TextView) rootView.findViewById(R.id.txvTotalPgtoParcial);

            try {
                txvTotalPgtoParcial.setText("Total dos Pagamentos " + dcf.format(vTotalPago));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {

            TextView txvPgtoParcialTexto = (TextView) rootView.findViewById(R.id.txvPgtoParcialTexto);
            TextView txvTotalPgtoParcial = (TextView) rootView.findViewById(R.id.txvTotalPgtoParcial);
            ListView lstPagamentosParcial = (ListView) rootView.findViewById(R.id.lstPagamentosParcial);

            txvPgtoParcialTexto.setVisibility(View.GONE);
            txvTotalPgtoParcial.setVisibility(View.GONE);
            lstPagamentosParcial.setVisibility(View.GONE);

        }

        Double vTaxa = EmpresaDAO.isTaxaServico(empresaCodigo, db);

        txvValorPorPessoa = (TextView) rootView.findViewById(R.id.txvValorPorPessoa);
        txtQtdePessoas = (TextView) rootView.findViewById(R.id.edQtdePessoas);
        vValorTotal = ComandaItensDAO.isTotalComandaPorComanda(vMesaNumero, db);

        TextView txvTaxaServico = (TextView) rootView.findViewById(R.id.txvTaxaServico);

        if (vTaxa > 0){
            // Adds the fee as a percentage of the items. For example, 200.00 at 10% becomes
            // 220.00.
            vValorTotal = ((vValorTotal*vTaxa)/100) + vValorTotal;
            txvTaxaServico.setText("Taxa de Serviço " + vTaxa.toString() + "%");
        }else{
            txvTaxaServico.setVisibility(View.GONE);
        }

        // The count can only change through the stepper images, which keeps its text parseable.
        txtQtdePessoas.setEnabled(false);

        // Takes off what was already paid. For example, 220.00 with 50.00 paid leaves 170.00.
        vValorTotal = vValorTotal - vTotalPago;

        TextView txvValorTotal = (TextView) rootView.findViewById(R.id.txvValorTotal);

        try {
            txvValorTotal.setText(dcf.format(vValorTotal));
        } catch (Exception e) {
            e.printStackTrace();
        }

        View btnPedirConta = rootView.findViewById(R.id.btnPedirConta);

        // The connection from onCreateView is already closed when this runs, so it is opened again
        // here and closed at the end of every branch.
        btnPedirConta.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                ComandaDAO cdao;
                vFlag = false;

                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                db = DatabaseManager.getInstance().openDatabase();

                Double vValorTotalComanda = ComandaItensDAO.isTotalComandaPorComanda(vMesaNumero, db);

                // A comanda with no value cannot ask for the bill.
                if (vValorTotalComanda <= 0.00){
                    Toast toast1 = Toast.makeText(ctx, " Por favor! Adicionar item na comanda! ", Toast.LENGTH_LONG);
                    toast1.show();
                }else {

                    cdao = new ComandaDAO(ctx);

                    // Compares the table's situation code with the code stored for "PEDIU CONTA",
                    // so the same request is not sent twice.
                    boolean vPediuConta = (cdao.isSituacaoComanda(Integer.parseInt(vMesaNumero), db) ==
                            SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db));

                    if (vPediuConta){
                        Toast toast1 = Toast.makeText(ctx, " Atenção! Pedido de conta já realizado! ", Toast.LENGTH_LONG);
                        toast1.show();
                    }else{

                        // Situation 2 gets the same "add an item" message as an empty comanda, and
                        // the request is not sent.
                        boolean vComandaFechada = (cdao.isSituacaoComanda(Integer.parseInt(vMesaNumero), db) == 2);

                        if (vComandaFechada){
                            Toast toast1 = Toast.makeText(ctx, " Por favor! Adicionar item na comanda! ", Toast.LENGTH_LONG);
                            toast1.show();
                        }else{
                            TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
                            ((IndexActivity)getActivity()).click_Pedir_Conta(v, txvNumero.getText().toString());
                            dismiss();
                         }

                    }

                }

                DatabaseManager.getInstance().closeDatabase();

            }
        });

        // Starts the split at the table's number of seats.
        txtQtdePessoas.setText(MesasDAO.isQtdeLugares(Integer.parseInt(vMesaNumero), db).toString());
        txvValorPorPessoa.setText(calculaTotal(txtQtdePessoas,vValorTotal));

        // In situation 2 the dialog shows zero owed. vValorTotal is also set to 0, so the stepper
        // keeps showing 0.00 per person.
        if (new ComandaDAO(ctx).isSituacaoComanda(Integer.parseInt(vMesaNumero), db) == 2){

            txvValorPorPessoa.setText(calculaTotal(txtQtdePessoas, 0.00));

            View v = rootView.findViewById(R.id.btnPedirConta);
            // Only greys the button out; the click handler still runs and makes its own checks.
            v.setBackgroundColor(Color.parseColor("#AAAAAA"));

            try {
                txvValorTotal.setText(dcf.format(0.00));
            } catch (Exception e) {
                e.printStackTrace();
            }

            vValorTotal = 0.00;

        }

        ImageView stUp = (ImageView) rootView.findViewById(R.id.stUp);
        ImageView stDown = (ImageView) rootView.findViewById(R.id.stDown);

        stUp.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TextView edQtde = (TextView) rootView.findViewById(R.id.edQtdePessoas);
                TextView txvValorPorPessoa = (TextView) rootView.findViewById(R.id.txvValorPorPessoa);
                // Writes the new count first, because calculaTotal reads it back from the same
                // field.
                edQtde.setText(calculaQtde(edQtde, 1));
                txvValorPorPessoa.setText(calculaTotal(edQtde, vValorTotal));
            }

        });

        stDown.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TextView edQtde = (TextView) rootView.findViewById(R.id.edQtdePessoas);
                TextView txvValorPorPessoa = (TextView) rootView.findViewById(R.id.txvValorPorPessoa);
                edQtde.setText(calculaQtde(edQtde, 2));
                txvValorPorPessoa.setText(calculaTotal(edQtde, vValorTotal));
            }

        });

        // Closes the connection opened at the start of onCreateView.
        DatabaseManager.getInstance().closeDatabase();

        return rootView;

	}

    /**
     * Colours the title from a colour string that ComandaDAO gives for the table. Color.parseColor
     * throws IllegalArgumentException if the string is not a valid colour.
     */
    private void setBannerStatus(int vNumero) {

        View txv = rootView.findViewById(R.id.txvTitle);
        txv.setBackgroundColor(Color.parseColor(ComandaDAO.isCorComanda(vNumero, ctx, db)));

    }

    /**
     * Greys out the request-bill button when the bill was already requested or the items total 0.
     * The button stays clickable; the handler repeats these checks.
     */
    private void setBotaoDesabilitado(Integer vNumero){

        ComandaDAO cdao = new ComandaDAO(ctx);

        boolean vPediuConta = (cdao.isSituacaoComanda(vNumero, db) ==
                SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db));

        boolean vTemItem = ComandaItensDAO.isTotalComandaPorComanda(vNumero.toString(), db) > 0.00;

        if (vPediuConta || !vTemItem) {
            View v = rootView.findViewById(R.id.btnPedirConta);
            v.setBackgroundColor(Color.parseColor("#AAAAAA"));
        }
    }

    /**
     * Stretches the dialog window to the full screen each time the fragment resumes.
     */
    @Override
    public void onResume() {
        // Store access variables for window
        Window window = getDialog().getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // Set the width and height
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Set the layout
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    /**
     * When the dialog closes without a navigation button, this may queue a transmission for the
     * table.
     */
    @Override
    public void onDestroy() {

        if (vFlag) { // verifica se nao foi clicado nos botoes Comandas

            Session session = new Session(ctx);
            HashMap<String, Integer> empresa = session.getEmpresa();
            int vEmpresaCodigo = empresa.get("Empresa");

            // Only a company whose print-together flag is 1 queues anything here.
            Integer vImprimeJuntos = EmpresaDAO.isImprimeJuntos(vEmpresaCodigo, db);

            if (vImprimeJuntos == 1) {

                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                // Recuperando a Pessoa (User) da sessão.
                HashMap<String, Integer> pessoa = session.getUsuarioCodigo();
                int vUsuarioCodigo = pessoa.get("UsuarioCodigo");

                // Builds a record with the next transmission code, the table number as the item
                // and the session user as the person. It is typed "COMMIT" with status
                // "AGUARDANDO", and the type and status codes are looked up by name.
                int transmissaoCodigo = TransmissaoDAO.isTransmissaoNext(db);
                TransmissaoDAO daow = new TransmissaoDAO(ctx);
                TransmissaoVO objt = new TransmissaoVO();
                objt.setTransmissaoCodigo(transmissaoCodigo);
                objt.setTransmissaoItem(Integer.parseInt(vMesaNumero));
                objt.setTransmissaoPessoa(vUsuarioCodigo);

                objt.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMMIT", db));

                objt.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO", db));

                daow.insert(objt, db);

                DatabaseManager.getInstance().closeDatabase();

            }

        }

        // Resets the flag so a later instance starts in its default state.
        vFlag = true;

        super.onDestroy();
    }

}
