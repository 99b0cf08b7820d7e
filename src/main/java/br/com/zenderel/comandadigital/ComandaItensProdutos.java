/*
 * Shows a full-screen dialog listing the products of one group for a table, filtered by search
 * text when some is given, from which a product is picked to add. onCreateView reads the table,
 * group and search arguments and shows the table's location. It fills the list and colors the
 * banner while the shared database is open, then closes it. Tapping a product reopens the database
 * and, unless the order has already asked for the bill, opens the quantity screen. Header buttons
 * hand the table number, read back from the hidden txvNumero, to IndexActivity screens and dismiss
 * this one.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.ProdutosAdapter;
import br.com.zenderel.comandadigital.classes.ProdutosDAO;
import br.com.zenderel.comandadigital.classes.ProdutosVO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;

import java.util.List;

public class ComandaItensProdutos extends DialogFragment {
    //DEFINE VARIÁVEIS
    Context ctx;
    /**
     * Opened in onCreateView and again for each product click. The location query, the product
     * list and setBannerStatus all use it before it is closed at the end of onCreateView.
     */
    SQLiteDatabase db;
    View rootView;
    String vMesaNumero = "0";
    String vGrupoCodigo = "0";
    String vBuscaProduto = "";
    Boolean vFlag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        //DEFINE LAYOUT E ATRIBUTOS
        rootView = inflater.inflate(R.layout.comanda_itens_produtos, null);
        ctx = getActivity();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //DEFINE UTILIZAÇÃO DO BANCO DE DADOS
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();
        //RECEBE VALORES ENVIADOS PELOS PARAMETROS
        if(getArguments() != null) {
            // getString gives null for a missing key. MesaNumero and GrupoCodigo must be numeric
            // strings and BuscaProduto must be non-null, because they are parsed or compared
            // below.
            vMesaNumero = getArguments().getString("MesaNumero");
            vGrupoCodigo = getArguments().getString("GrupoCodigo");
            vBuscaProduto = getArguments().getString("BuscaProduto");
        } else {
            vMesaNumero = "0";
            vGrupoCodigo = "0";
            vBuscaProduto = "";
        }
        //INSERE VALORES NO LAYOUT DE TELA
        TextView tGrupoCodigo = (TextView)rootView.findViewById(R.id.txvGrupo);
        tGrupoCodigo.setText(vGrupoCodigo);
        TextView tMesaNumero = (TextView)rootView.findViewById(R.id.txvMesaNumero);
        TextView tMesaNumeroHidden = (TextView)rootView.findViewById(R.id.txvNumero);
        // For example "3" becomes "03". The unpadded number is kept in the hidden txvNumero, which
        // every button handler reads back.
        String Numero = String.format("%02d",Integer.parseInt(vMesaNumero));
        tMesaNumero.setText("Nº "+ Numero);
        tMesaNumeroHidden.setText(vMesaNumero);
        //FUNCIONALIDADE AO CLICAR NO BOTAO COMANDA
        View btnComanda = rootView.findViewById(R.id.btnComanda);
        btnComanda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vFlag = false;
                // This local TextView shadows the field of the same name; the number comes from
                // the layout, not from the argument.
                TextView vMesaNumero = (TextView)rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostrar_Comanda(v,vMesaNumero.getText().toString(),0);
                dismiss();
            }
        });
        View btnComandaItens = rootView.findViewById(R.id.btnComandaItens);
        //FUNCIONALIDADE AO CLICAR NO BOTAO ITENS DA COMANDA
        btnComandaItens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vFlag = false;
                TextView vMesaNumero = (TextView)rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostrar_Comanda_itens(v,vMesaNumero.getText().toString(),0);
                dismiss();
            }
        });
        //FUNCIONALIDADE AO CLICAR NO BOTAO CONTA DA COMANDA
        View btnComandaConta = rootView.findViewById(R.id.btnComandaConta);
        btnComandaConta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vFlag = false;
                TextView vMesaNumero = (TextView)rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostrar_Comanda_conta(v,vMesaNumero.getText().toString());
                dismiss();
            }
        });
        //DEFINE TEXTVIEW E BUTTON
        int vEmpresa = new Session(ctx).getEmpresa().get("Empresa");
        TextView txvLocalizacao = (TextView)rootView.findViewById(R.id.txvLocalizacao);
        txvLocalizacao.setText(MesasDAO.isMesaLocalizacao(Integer.parseInt(vMesaNumero), vEmpresa, db));
        Button btnLocalizacao = (Button)rootView.findViewById(R.id.btnLocalizacao);
        //FUNCIONALIDADE AO CLICAR NO BOTAO LOCALIZACAO
        btnLocalizacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the location without dismissing, so this list stays open underneath.
                TextView vMesaNumero = (TextView)rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostra_Localizacao(v, vMesaNumero.getText().toString());
            }
        });
        //DEFINE A LISTA DE PRODUTOS
        ProdutosDAO produtosDAO = new ProdutosDAO(ctx);
        List<ProdutosVO> listaprodutos;
        // An empty search lists the whole group; otherwise the search text is applied within the
        // same group.
        if (vBuscaProduto.equals("")) {
            listaprodutos = produtosDAO.listaPorGrupos(Integer.parseInt(vGrupoCodigo), db);
        } else {
            listaprodutos = produtosDAO.listaPorGruposPorBusca(vBuscaProduto, Integer.parseInt(vGrupoCodigo), db);
        }
        //DEFINE ARRAYADAPTER
        ProdutosAdapter adapter = new ProdutosAdapter(ctx, R.layout.lista_produtos, listaprodutos);
        //INSERE ADAPTER EM LISTVIEW
        ListView ltvProdutos = (ListView)rootView.findViewById(R.id.lstProdutos);
        ltvProdutos.setAdapter(adapter);
        //FUNCIONALIDADE AO CLICAR NUM ITEM ESPECIFICO DA LISTA
        ltvProdutos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vFlag = false;
                //DEFINE UTILIZAÇÃO DO BANCO DE DADOS
                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                // Reopened because onCreateView closed it; closed after the check below whatever
                // its outcome.
                db = DatabaseManager.getInstance().openDatabase();
                //VERIFICA SE A COMANDA/MESA JA FOI CONTADA PELO GARÇOM
                ComandaDAO comandaDAO = new ComandaDAO(ctx);
                // Adding stops once the order's situation code equals the code SituacaoDAO finds
                // for "PEDIU CONTA". In that case the toast appears and the dialog stays open.
                int SITUACAO = comandaDAO.isSituacaoComanda(Integer.parseInt(vMesaNumero),db);
                int pedidoConta = SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db);
                if (SITUACAO == pedidoConta) {
                    //PEDIDO DE CONTA JA REALIZADO
                    Toast.makeText( ctx, " Atenção! Pedido de conta já realizado! ", Toast.LENGTH_LONG).show();
                } else {
                    //LOCALIZA E RECEBE VALORES SELECIONADOS NA LISTA
                    TextView MesaNumero = (TextView)rootView.findViewById(R.id.txvNumero);
                    TextView ProdCodigo = (TextView)view.findViewById(R.id.txvProdutosCodigo);
                    TextView ProdSequencia = (TextView)view.findViewById(R.id.txvProdutosSequencia);
                    // A product picked here starts with item code 0, empty complement strings and
                    // quantity "1". ComandaItensOpcoes passes the existing item's values in these
                    // places instead.
                    Integer vComandaItensCodigo = 0;
                    Integer vRetornaItensComanda = 0;
                    ((IndexActivity)getActivity()).click_Mostrar_Comanda_Qtde(view, MesaNumero.getText().toString(), ProdCodigo.getText().toString(), ProdSequencia.getText().toString(), vComandaItensCodigo, 0, "", vRetornaItensComanda, "", "", "1");
                    dismiss();
                }
                //FECHAR BANCO DE DADOS
                DatabaseManager.getInstance().closeDatabase();
            }
        });
        //DEFINE A COR DO BANNER CONFORME SITUAÇÃO DA MESA (COMANDA DIGITAL)
        setBannerStatus(Integer.parseInt(vMesaNumero));
        //FUNCIONALIDADE AO CLICAR NO BOTAO BUSCAR
        View btnBuscar = rootView.findViewById(R.id.btnSearch);
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vFlag = false;
                TextView grupoCodigo = (TextView)rootView.findViewById(R.id.txvGrupo);
                TextView vMesaNumero = (TextView)rootView.findViewById(R.id.txvNumero);
                ((IndexActivity)getActivity()).click_Mostrar_Comanda_Busca(v,vMesaNumero.getText().toString(),grupoCodigo.getText().toString());
                dismiss();
            }
        });
        //FECHAR BANCO DE DADOS
        DatabaseManager.getInstance().closeDatabase();
        //FINALIZA DEFINIÇÃO DE TELA
        return rootView;
    }

    /**
     * Works the same way as the banner in ComandaItensOpcoes. Color.parseColor throws
     * IllegalArgumentException if the stored color string is in a format it cannot read.
     */
    private void setBannerStatus(int MesaNumero ){
        //DEFINE CAMPO
        View txvStatus = rootView.findViewById(R.id.txvTitle);
        //DEFINE VARIAVEIS
        String COR = ComandaDAO.isCorComanda(MesaNumero,ctx,db);
        //INSERE A COR NO BANNER
        txvStatus.setBackgroundColor(Color.parseColor(COR));
    }

    @Override
    public void onResume() {
        //ALTERA TAMANHO DA JANELA DE DIALOGO PARA TELA CHEIA
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        vFlag = true;
        super.onDestroy();
    }
}
