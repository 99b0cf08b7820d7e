/*
 * Shows a dialog where the user sets how many units of one product go on a table's comanda, with
 * the unit price and the line total, and then saves, cancels or opens the item's options.
 * onCreateView reads the table, product, sequence and item data from the arguments, looks up the
 * description, list price and promotional price in the database, and wires every button.
 * calculaQtde, MaskDigitos and calculaTotal turn the quantity text into the stepped quantity and
 * the formatted total. The text watcher and the plus and minus buttons keep the total in step with
 * the field. The save, cancel, close and options handlers cast getActivity() to IndexActivity, so
 * only that activity can host this dialog.
 */
package br.com.zenderel.comandadigital;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.DispPermissoesDAO;
import br.com.zenderel.comandadigital.classes.DispositivosDAO;
import br.com.zenderel.comandadigital.classes.NumeroFormatado;
import br.com.zenderel.comandadigital.classes.PrecosDAO;
import br.com.zenderel.comandadigital.classes.ProdutosDAO;
import br.com.zenderel.comandadigital.classes.PromocoesDAO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;

import java.text.DecimalFormat;

public class ComandaItensQtde extends DialogFragment {
    Context ctx;
    SQLiteDatabase db;
    View rootView;
    ProgressDialog mDialog;
    Handler mHandler;
    TextView txvQtdeTotal;
    EditText txtQtde;
    String vMesaNumero = "0";
    String vCodigoProduto = "";
    String vSequencia = "";
    Integer vQtde = 0;
    Double vPrecoUnit = 0.0;
    /**
     * Number of decimal places allowed in the quantity, read from the session's CasasQTD; it is
     * handed to both the input filter and MaskDigitos.
     */
    Integer vMaskQTD = 0;
    Integer vComandaItensCodigo = 0;
    /**
     * Starts true and is only ever set to false, so after one refused cancel the delete button
     * keeps refusing for as long as this dialog instance lives.
     */
    Boolean vPodeExcluir = true;
    /**
     * A value of 1 makes the delete button visible, subject to the device's delete permission; any
     * other value leaves the layout's own visibility.
     */
    Integer vMostaExcluir = 0;
    String vObservacao = "";
    Integer vRetornaItensComanda = 0;
    String vComplSel_Adiciona = "";
    String vComplSel_Retira = "";
    /**
     * When non-empty, the quantity field starts from this text instead of the default of one.
     */
    String vQtdeAtual = "";

    @Override
    public View onCreateView(final LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.comanda_qtde, null);
        ctx = getActivity();

        // The title bar is dropped here, before the view is attached, because window features
        // cannot be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The database is opened for the lookups made while building the view and closed at the
        // end of this method, so the confirm handler has to reopen it.
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        // MesaNumero and Sequencia must hold numeric strings, because both go through
        // Integer.parseInt below.
        Bundle mArgs = getArguments();
        if( mArgs != null) {
            vMesaNumero = getArguments().getString("MesaNumero");
            vCodigoProduto = getArguments().getString("CodigoProduto");
            vSequencia = getArguments().getString("Sequencia");
            vComandaItensCodigo= getArguments().getInt("ComandaItensCodigo");
            vMostaExcluir = getArguments().getInt("MostaExcluir");
            vObservacao = getArguments().getString("vObservacao");
            vRetornaItensComanda= getArguments().getInt("RetornaItensComanda");
            vComplSel_Adiciona = getArguments().getString("ComplSel_Adiciona");
            vComplSel_Retira = getArguments().getString("ComplSel_Retira");
            vQtdeAtual = getArguments().getString("QtdeAtual");
        }else{
            vMesaNumero = "0";
            vCodigoProduto = "";
            vSequencia = "";
            vComandaItensCodigo = 0;
            vMostaExcluir = 0;
            vObservacao = "";
            vRetornaItensComanda= 0;
            vComplSel_Adiciona = "";
            vComplSel_Retira = "";
            vQtdeAtual = "";
        }
         if(vMostaExcluir==1) {
            Button btnExcluir = (Button) rootView.findViewById(R.id.btnExcluir);
            btnExcluir.setVisibility(View.VISIBLE);
            if(!DispositivoPermissaoExcluir()){
                btnExcluir.setVisibility(View.GONE);
            }
        }
        TextView txvQtdeProdCodigo = (TextView) rootView.findViewById(R.id.txvQtdeProdCodigo);
        txvQtdeProdCodigo.setText(vCodigoProduto);
        Integer vEmpresa = new Session(ctx).getEmpresa().get("Empresa");

        vMaskQTD = new Session(ctx).getCasasQTD().get("CasasQTD");
        TextView txvQtdeProduto = (TextView) rootView.findViewById(R.id.txvQtdeProduto);
        txvQtdeProduto.setText(ProdutosDAO.isProdutosDescricao(vCodigoProduto, Integer.parseInt(vSequencia), vEmpresa, db));
        TextView txvQtdeValorUnit = (TextView) rootView.findViewById(R.id.txvQtdeValorUnit);
        vPrecoUnit = PrecosDAO.isPrecosPorProduto(vCodigoProduto, Integer.parseInt(vSequencia), vEmpresa, db);

        //PROMOÇÃO
        PromocoesDAO promocoesDAO = new PromocoesDAO(ctx);
        // A promotional price above zero replaces the list price, and zero or less keeps it; a
        // list price of 12.00 with a promotion of 9.90 shows 9.90.
        Double vPrecoPromocao = promocoesDAO.isValorPromocional(vCodigoProduto, Integer.parseInt(vSequencia), db);
        if ( vPrecoPromocao > 0.0) {
            vPrecoUnit = vPrecoPromocao;
        }

        // DecimalFormat uses the device locale's separators, so 1234.5 shows as 1,234.50 or
        // 1.234,50 depending on the locale.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String mPrecoUnit = "0";
        try {
            mPrecoUnit = df.format(vPrecoUnit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        txvQtdeValorUnit.setText(mPrecoUnit);
        this.txtQtde = (EditText) rootView.findViewById(R.id.txtQtde);
        // Mode 0 never parses the field and keeps calculaQtde's starting value of 1.0, which
        // MaskDigitos turns into "1", so the default quantity is one.
        if( vQtdeAtual.equals("")) {
            txtQtde.setText(calculaQtde(txtQtde, 0, vMaskQTD));
        }else{
            txtQtde.setText(vQtdeAtual);
        }
        txtQtde.setSelection(txtQtde.getText().length());
        // The watcher is attached only after the initial text is set, because txvQtdeTotal is
        // still null at that point and onTextChanged would fail on it.
        txtQtde.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                txtQtde = (EditText) rootView.findViewById(R.id.txtQtde);
                // The NumeroFormatado filter, built with 10 and the decimal-place count, is
                // applied again on every change before the total is recomputed.
                txtQtde.setFilters(new InputFilter[]{ new NumeroFormatado(10, vMaskQTD) });
                txvQtdeTotal.setText(calculaTotal(txtQtde, vPrecoUnit));
            }
        });
        txvQtdeTotal = (TextView) rootView.findViewById(R.id.txvQtdeTotal);
        txvQtdeTotal.setText(calculaTotal(txtQtde, vPrecoUnit));
        txvQtdeTotal.setFocusable(false);

        ImageView btnMais = (ImageView)rootView.findViewById(R.id.btnMais);
        ImageView btnMenos = (ImageView)rootView.findViewById(R.id.btnMenos);

        btnMais.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TextView n = (TextView)rootView.findViewById(R.id.txtQtde);
                TextView tsub = (TextView)rootView.findViewById(R.id.txvQtdeTotal);

                // Mode 1 adds one: 2.5 becomes 3.5, which shows as 3.50 when two decimal places
                // are set.
                n.setText(calculaQtde(n, 1, vMaskQTD));
                tsub.setText(calculaTotal(n, vPrecoUnit));

            }
        });

        btnMenos.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TextView n = (TextView)rootView.findViewById(R.id.txtQtde);
                TextView tsub = (TextView)rootView.findViewById(R.id.txvQtdeTotal);

                // Mode 2 subtracts one and never goes below 1: 1 becomes 0 and is reset to 1, and
                // 1.5 becomes 0.5, whose zero whole part MaskDigitos also turns into "1".
                n.setText(calculaQtde(n, 2, vMaskQTD));
                tsub.setText(calculaTotal(n, vPrecoUnit));
            }
        });

        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // After closing, the activity is asked to show the table's item list again, with 0 as
            // its last argument.
            dismiss();
            ((IndexActivity)getActivity()).click_Mostrar_Comanda_itens(rootView, vMesaNumero, 0);
            }
        });

        setBannerStatus(Integer.parseInt(vMesaNumero));

        ImageButton btnConfirmaQtde = (ImageButton) rootView.findViewById(R.id.btnConfirmaQtde);
        btnConfirmaQtde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vVogQtde ="";
                // A lone dot counts as no quantity, and dots become commas, so 0.50 reaches the
                // activity as 0,50.
                vVogQtde = txtQtde.getText().toString();
                vVogQtde = (vVogQtde.equals("."))?"":vVogQtde;
                vVogQtde = vVogQtde.replace(".", ",");
                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                db = DatabaseManager.getInstance().openDatabase();
                ComandaDAO comandaDAO = new ComandaDAO(ctx);
                int vSituacaoAtual = comandaDAO.isSituacaoComanda(Integer.parseInt(vMesaNumero), db);
                int vActiveSituacao = SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db);
                //Verifica se a comanda está com pedido de conta e não permite cadastrar
                if(vSituacaoAtual==vActiveSituacao){
                    Toast.makeText(ctx, " Atenção! Pedido de conta já realizado! ", Toast.LENGTH_LONG).show();
                }else {
                    ((IndexActivity) getActivity()).click_Salvar_Comanda(v, vMesaNumero, vCodigoProduto, vSequencia, vVogQtde, vPrecoUnit, vObservacao, vRetornaItensComanda, vComplSel_Adiciona, vComplSel_Retira);
                    dismiss();
                }
                // The database is closed in both branches, balancing the open made at the start of
                // this handler.
                DatabaseManager.getInstance().closeDatabase();
            }
        });

        Button btnExcluir = (Button) rootView.findViewById(R.id.btnExcluir);
        btnExcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComandaItensDAO comandaItensDAO = new ComandaItensDAO(ctx);
                // ComandaItensDAO decides whether this item may be cancelled; a refusal clears
                // vPodeExcluir for good.
                if(!comandaItensDAO.isAutorizaExclusaoItem(vComandaItensCodigo,db)) {
                    vPodeExcluir = false;
                }
                if(vPodeExcluir) {
                    ((IndexActivity) getActivity()).click_Cancela_Item(vMesaNumero, vCodigoProduto, vSequencia, vComandaItensCodigo, vRetornaItensComanda);
                    dismiss();
                }else{
                    // On refusal the toast names the vendor recorded on the item.
                    String vVendedor = ComandaItensDAO.isNomeVendedorItem(vComandaItensCodigo,db);
                    Toast.makeText(ctx,"Cancelamento autorizado somente para o vendedor(a) "+ vVendedor +" !",Toast.LENGTH_LONG).show();
                }
            }
        });

        Button btnInformacoes = (Button) rootView.findViewById(R.id.btnInformacoes);
        btnInformacoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is passed on as typed, not parsed, and is carried in the same way
                // as the complements.
                String vQtdeInf = txtQtde.getText().toString();
                ((IndexActivity) getActivity()).click_Mostrar_Comanda_Opcoes(v, vMesaNumero, vCodigoProduto, Integer.parseInt(vSequencia), vComandaItensCodigo, 0, true, 1, vRetornaItensComanda, vComplSel_Adiciona, vComplSel_Retira, vQtdeInf);
                dismiss();
            }
        });
        Button btnQtde_01 = (Button) rootView.findViewById( R.id.btnQtde_01 );
        Button btnQtde_02 = (Button) rootView.findViewById( R.id.btnQtde_02 );
        Button btnQtde_03 = (Button) rootView.findViewById( R.id.btnQtde_03 );
        Button btnQtde_04 = (Button) rootView.findViewById( R.id.btnQtde_04 );

        // The fraction shortcuts only set the text; the text watcher then recomputes the total.
        btnQtde_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtQtde.setText("0.50");
            }
        });
        btnQtde_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtQtde.setText("0.33");
            }
        });
        btnQtde_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtQtde.setText("0.25");
            }
        });
        btnQtde_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtQtde.setText("0.20");
            }
        });

        // Keeps the soft keyboard closed when the dialog opens.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtQtde.getWindowToken(), 0);
//close banco de dados
        DatabaseManager.getInstance().closeDatabase();

        return rootView;
    }

    /**
     * Returns the quantity for mode mCalculo: 1 adds one, 2 subtracts one with a floor of 1, and
     * any other value gives 1. Empty or lone-dot text is read as 1, and commas are read as decimal
     * points, so "2,5" in mode 1 gives 3.5.
     */
    private static String calculaQtde(TextView mText, int mCalculo, Integer mMaskQtd) {
        Double vqtd = 1.;
        String vQtdeTED = mText.getText().toString();
        vQtdeTED = (vQtdeTED.equals("."))?"":vQtdeTED;

        vQtdeTED = (vQtdeTED.equals(""))?"1":vQtdeTED;

        if (mCalculo == 1) {
            vqtd = Double.parseDouble(vQtdeTED.replace(",", "."));
            vqtd += 1.00;
        } else if (mCalculo == 2 ) {
            vqtd = Double.parseDouble(vQtdeTED.replace(",", "."));
            vqtd -= 1.00;
            if (vqtd  <= 0)  vqtd = 1.;
        }
        // Drops the binary error of the sum: 0.57 plus one is 1.5699999999999998, which
        // MaskDigitos would cut to 1.56.
        vqtd = Math.round(vqtd * 1000000) / 1000000.0;
        return MaskDigitos(vqtd.toString(), mMaskQtd);
    }

     /**
      * Formats the Double's string for display. A whole value like "4.0" returns "4", and a zero
      * whole part returns "1". A fraction shorter than mMaskQtd gets one zero appended, so "2.5"
      * with 2 gives "2.50". A longer fraction is cut, not rounded, so "2.567" with 2 gives "2.56".
      */
     private static String MaskDigitos(String mStrDigitos, Integer mMaskQtd) {

        String mValor = "";
        Integer tD = 0;

        int index = mStrDigitos.indexOf('.');
        if (index > -1) {
            String mCentena = mStrDigitos.substring(index + 1, mStrDigitos.length());
            mStrDigitos = mStrDigitos.substring(0, index);
            tD = mCentena.length();
            for (int i = tD; i < mMaskQtd; i++) {
            mValor = mCentena + "0";
            }
            if( mStrDigitos.equals("0")) mStrDigitos = "1";
            else{
                if (!mCentena.equals("0")) {
                    if(mValor.equals("")) mStrDigitos = mStrDigitos+ "."+ mCentena.substring(0, mMaskQtd);
                    else mStrDigitos = mStrDigitos+ "."+ mValor;
                }
            }
        }

        return mStrDigitos;
    }

    /**
     * Multiplies the field's quantity by the unit price and formats the result with two decimals.
     * Empty or lone-dot text counts as one unit, so an empty field at 8.00 shows 8.00, and "1,5"
     * at 8.00 gives 12.00.
     */
    private static String calculaTotal(TextView mText, Double mPrecoUnit) {
        String mValor;
        Double vTotal = 0.0;
        String vQtdeTED = mText.getText().toString();

        vQtdeTED = (vQtdeTED.equals("."))?"":vQtdeTED;

        if (vQtdeTED.equals("")) {
            vTotal = (1.0 * mPrecoUnit);
        }else{
             vTotal = Double.parseDouble(vQtdeTED.replace(",", "."));
            vTotal = vTotal * mPrecoUnit;
        }

        mValor = "";
        DecimalFormat df = new DecimalFormat("#,##0.00");
        try {
            mValor = df.format(vTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mValor;
    }

    /**
     * Colours the title strip with the colour string stored for the table's comanda;
     * Color.parseColor throws IllegalArgumentException on a string it cannot read.
     */
    private void setBannerStatus(int mMesaNumero) {
        View txvTitle = this.rootView.findViewById(R.id.txvTitle);
        String vCor = ComandaDAO.isCorComanda(mMesaNumero, ctx, db);
        txvTitle.setBackgroundColor(Color.parseColor(vCor));
    }

    private Integer gravaSituacaoComanda(){
        ComandaDAO comandaDAO = new ComandaDAO(ctx);
        int vRetorna = comandaDAO.usarComanda(Integer.parseInt(vMesaNumero), SituacaoDAO.isSituacaoCodigo("CONSUMINDO", db), db);
        return vRetorna;
    }

    /**
     * The delete permission belongs to the device, which is found through its hash rather than
     * through the session user.
     */
    private Boolean DispositivoPermissaoExcluir(){
        DispositivosDAO dispositivoDAO = new DispositivosDAO(ctx);
        return  DispPermissoesDAO.isDispPermissoesExcluir(dispositivoDAO.getHashDispositivo(), db);
    }
}
