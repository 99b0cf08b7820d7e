/*
 * Shows the options menu for one item on a table's order as a dialog: Observation, Complement and,
 * unless the item option flag is 1, Cancel. onCreateView reads the order state from the arguments.
 * It colors the banner from the table's order color and fills the list from consultaOpcoes. It
 * opens the shared database for this and closes it before returning. A tap on an option reopens
 * the database, checks that option's rule and hands all the received state back to IndexActivity.
 * Whether onDestroyView reopens the quantity screen depends on vFlag2, so each exit path sets it
 * before calling dismiss.
 */
package br.com.zenderel.comandadigital;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.AdicionalDAO;
import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.OpcoesAdapter;
import br.com.zenderel.comandadigital.classes.OpcoesVO;
import br.com.zenderel.comandadigital.classes.Session;

import java.util.ArrayList;
import java.util.List;

public class ComandaItensOpcoes extends DialogFragment {
    //DEFINE VARIÁVEIS
    Context ctx;
    /**
     * Opened from DatabaseManager in onCreateView and again in each list click; setBannerStatus
     * reads it, so it must be open while that method runs.
     */
    SQLiteDatabase db;
    View rootView;
    /**
     * This value, the two complement strings and the quantity text are never changed here; they
     * are only passed on to IndexActivity.
     */
    int vRetornaItensComanda;
    String vComplSel_Adiciona;
    String vComplSel_Retira;
    ProgressDialog mDialog;
    Handler mHandler;
    String vMesaNumero = "0";
    String vCodigoProduto = "";
    Integer vSequencia = 0;
    Integer vComandaItensCodigo = 0;
    Integer vItensOpcao = 0;
    Integer vQtde = 0;
    Double vPrecoUnit = 0.0;
    int vFlag = 0;
    /**
     * When vFlag2 is 1, onDestroyView reopens the quantity screen. It starts at 1, so a dismissal
     * that does not set it, such as the back key, also returns there.
     */
    int vFlag2 = 1;
    boolean vObsEnabled = false;
    String vQtdeAtual;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //DEFINE LAYOUT E ATRIBUTOS
        rootView = inflater.inflate(R.layout.comanda_opcoes, null);
        ctx = getActivity();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //DEFINE UTILIZAÇÃO DO BANCO DE DADOS
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        // Closed again at the end of this method, after the banner query has run.
        db = DatabaseManager.getInstance().openDatabase();
        //RECEBE VALORES ENVIADOS PELOS PARAMETROS
        if(getArguments() != null) {
            // getInt and getBoolean give 0 or false for a missing key, while getString gives null.
            // MesaNumero must be a numeric string because it is parsed below.
            vMesaNumero = getArguments().getString("MesaNumero");
            vCodigoProduto = getArguments().getString("CodigoProduto");
            vSequencia = getArguments().getInt("Sequencia");
            vComandaItensCodigo = getArguments().getInt("ComandaItensCodigo");
            vItensOpcao = getArguments().getInt("ItensOpcao");
            vObsEnabled = getArguments().getBoolean("ObsEnabled");
            vRetornaItensComanda = getArguments().getInt("RetornaItensComanda");
            vComplSel_Adiciona = getArguments().getString("ComplSel_Adiciona");
            vComplSel_Retira = getArguments().getString("ComplSel_Retira");
            vQtdeAtual = getArguments().getString("QtdeAtual");

        } else {
            vMesaNumero = "0";
            vCodigoProduto = "";
            vSequencia = 0;
            vComandaItensCodigo = 0;
            vItensOpcao = 0;
            vObsEnabled = false;
            vRetornaItensComanda = 0;
            vComplSel_Adiciona = "";
            vComplSel_Retira = "";
            vQtdeAtual = "";
        }
        // Item option 1 forces observation on, so the flag passed onward is true even if the
        // caller sent false.
        if ((vObsEnabled == false) && (vItensOpcao == 1)) {
            vObsEnabled = true;
        }
        //INSERE VALORES NO LAYOUT DE TELA
        TextView tMesaNumero = (TextView)rootView.findViewById(R.id.txvMesaNumero);
        TextView tMesaNumeroHidden = (TextView)rootView.findViewById(R.id.txvNumero);
        // Pads the table number to two digits, so "7" becomes "07" and the title reads "Nº 07 -
        // Opções ". The raw value goes to the hidden txvNumero.
        String Numero = String.format("%02d",Integer.parseInt(vMesaNumero));
        tMesaNumero.setText("Nº "+ Numero + " - Opções ");
        tMesaNumeroHidden.setText(vMesaNumero);
        TextView tProdutoCodigo = (TextView)rootView.findViewById(R.id.txvProdutosCodigo);
        tProdutoCodigo.setText(vCodigoProduto);
        TextView tProdutoSequencia = (TextView)rootView.findViewById(R.id.txvProdutosSequencia);
        tProdutoSequencia.setText(vSequencia.toString());
        //DEFINE A COR DO BANNER CONFORME SITUAÇÃO DA MESA (COMANDA DIGITAL)
        setBannerStatus(Integer.parseInt(vMesaNumero));
        //DEFINE LISTA DE OPCOES
        List<OpcoesVO> listaOpcoes = consultaOpcoes();
        //DEFINE ADAPTER
        OpcoesAdapter adapter = new OpcoesAdapter(ctx, R.layout.lista_opcoes, listaOpcoes);
        //INSERE ADAPTER EM LISTVIEW
        ListView ltvOpcoes = (ListView)rootView.findViewById(R.id.lstOpcoes);
        ltvOpcoes.setAdapter(adapter);
        //FUNCIONALIDADE AO CLICAR NUM ITEM ESPECIFICO DA LISTA
        ltvOpcoes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //DEFINE UTILIZAÇÃO DO BANCO DE DADOS
                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                // Reopened because onCreateView closed it before returning; closed again at the
                // end of this handler.
                db = DatabaseManager.getInstance().openDatabase();
                TextView vOpcaoCodigo = (TextView)view.findViewById(R.id.txvOpcaoCodigo);
                // The row's txvOpcaoCodigo text is parsed as the option code; 1, 2 and 3 are the
                // codes consultaOpcoes assigns.
                if (Integer.parseInt(vOpcaoCodigo.getText().toString()) == 1) {
                    //LANÇA OBSERVAÇÃO
                    ((IndexActivity)getActivity()).click_Mostrar_Comanda_Opcoes(view,vMesaNumero,vCodigoProduto,vSequencia,vComandaItensCodigo,Integer.parseInt(vOpcaoCodigo.getText().toString()),vObsEnabled,0,vRetornaItensComanda,vComplSel_Adiciona, vComplSel_Retira, vQtdeAtual);
                    vFlag = 1;
                    vFlag2 = 0;
                    dismiss();
                }
                if (Integer.parseInt(vOpcaoCodigo.getText().toString()) == 2) {
                    //LANÇA COMPLEMENTO
                    int vEmpresa = new Session(ctx).getEmpresa().get("Empresa");
                    // Complement goes ahead only when the product and sequence have additionals
                    // for the session's company. Otherwise a toast is shown and the dialog stays
                    // open.
                    boolean vFlagProduto = AdicionalDAO.isProdutoComAdicional(vCodigoProduto, vSequencia, vEmpresa, db);
                    if (vFlagProduto == true) {
                        ((IndexActivity)getActivity()).click_Mostrar_Comanda_Opcoes(view,vMesaNumero,vCodigoProduto,vSequencia,vComandaItensCodigo,Integer.parseInt(vOpcaoCodigo.getText().toString()),vObsEnabled,0,vRetornaItensComanda,vComplSel_Adiciona, vComplSel_Retira, vQtdeAtual);
                        vFlag = 1;
                        vFlag2 = 0;
                        dismiss();
                    } else {
                        Toast.makeText( ctx, "Esse produto não tem Complemento!", Toast.LENGTH_SHORT).show();
                    }
                }
                if (Integer.parseInt(vOpcaoCodigo.getText().toString()) == 3) {
                    //CANCELA ITEM
                    ComandaItensDAO comandaItensDAO = new ComandaItensDAO(ctx);
                    // Cancelling depends on the DAO's authorization for this order item. When it
                    // is refused, the toast names the seller recorded on the item and the dialog
                    // stays open.
                    boolean VfIsAutorizaExclusaoItem = comandaItensDAO.isAutorizaExclusaoItem(vComandaItensCodigo, db);
                    if (VfIsAutorizaExclusaoItem == true) {
                        ((IndexActivity) getActivity()).click_Mostrar_Comanda_Opcoes(view,vMesaNumero,vCodigoProduto,vSequencia,vComandaItensCodigo,Integer.parseInt(vOpcaoCodigo.getText().toString()),vObsEnabled,0,vRetornaItensComanda,vComplSel_Adiciona, vComplSel_Retira, vQtdeAtual);
                        vFlag = 1;
                        vFlag2 = 0;
                        dismiss();
                    } else {
                        String vNome = ComandaItensDAO.isNomeVendedorItem(vComandaItensCodigo, db);
                        Toast.makeText( ctx, "Cancelamento autorizado somente para o vendedor(a) "+ vNome + " !", Toast.LENGTH_LONG).show();
                    }
                }
                //FECHAR BANCO DE DADOS
                DatabaseManager.getInstance().closeDatabase();
            }
        });
        //FUNCIONALIDADE AO CLICAR NO BOTAO FECHAR
        View btnClose = rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vFlag2 = 1;
                dismiss();
            }
        });
        //FECHAR BANCO DE DADOS
        DatabaseManager.getInstance().closeDatabase();
        //FINALIZA DEFINIÇÃO DE TELA
        return rootView;
    }

    /**
     * Builds the menu in display order: code 1 Observation and code 2 Complement, plus code 3
     * Cancel only when vItensOpcao is not 1. Any exception is swallowed, so the result is whatever
     * list was built up to that point and is never null.
     */
    public List<OpcoesVO> consultaOpcoes() {
        List<OpcoesVO> lista = new ArrayList<>();
        try {
            if (vItensOpcao == 1) {
                //INCLUIR OPÇÃO OBSERVAÇÃO
                OpcoesVO obs = new OpcoesVO();
                obs.setOpcoesCodigo(1);
                obs.setOpcoesDescricao("Observação");
                lista.add(obs);
                //INCLUIR OPÇÃO COMPLEMENTO
                OpcoesVO comp = new OpcoesVO();
                comp.setOpcoesCodigo(2);
                comp.setOpcoesDescricao("Complemento");
                lista.add(comp);
            } else {
                //INCLUIR OPÇÃO OBSERVAÇÃO
                OpcoesVO obs = new OpcoesVO();
                obs.setOpcoesCodigo(1);
                obs.setOpcoesDescricao("Observação");
                lista.add(obs);
                //INCLUIR OPÇÃO COMPLEMENTO
                OpcoesVO comp = new OpcoesVO();
                comp.setOpcoesCodigo(2);
                comp.setOpcoesDescricao("Complemento");
                lista.add(comp);
                //INCLUIR OPÇÃO CANCELAR ITEM
                OpcoesVO cancel = new OpcoesVO();
                cancel.setOpcoesCodigo(3);
                cancel.setOpcoesDescricao("Cancelar");
                lista.add(cancel);
            }
        }  catch(Exception e) {
        }
        return lista;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Returns to the quantity screen with the received values unless an option click has set
        // vFlag2 to 0. The close button sets it to 1 explicitly.
        if (vFlag2 == 1) {
            ((IndexActivity)getActivity()).click_Mostrar_Comanda_Qtde(rootView, vMesaNumero, vCodigoProduto, String.valueOf(vSequencia), vComandaItensCodigo, 0, "", vRetornaItensComanda, vComplSel_Adiciona, vComplSel_Retira, vQtdeAtual);
        }
    }

    private void setBannerStatus(int MesaNumero ){
        //DEFINE CAMPO
        View txvStatus = rootView.findViewById(R.id.txvTitle);
        // The color string from ComandaDAO goes to Color.parseColor, which throws
        // IllegalArgumentException for a format it cannot read.
        String COR = ComandaDAO.isCorComanda(MesaNumero,ctx,db);
        //INSERE A COR NO BANNER
        txvStatus.setBackgroundColor(Color.parseColor(COR));
    }

}
