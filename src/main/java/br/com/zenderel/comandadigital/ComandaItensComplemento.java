/*
 * Shows one order item's complements (additions and removals) in a dialog and, in selection mode,
 * lets the user set each row to none, add or remove, then hands the chosen codes back to the
 * options screen. onCreateView reads the arguments and opens the database. It then takes the
 * product and sequence from the order item row and the company from the session, loads the list
 * from AdicionalDAO, and sets up the row and Confirmar listeners. Each row's state is kept both in
 * the row's own text view and in vSelecionados, indexed by list position; Confirmar turns these
 * into two comma-separated code strings. onDestroyView then navigates back through IndexActivity,
 * so every way of closing the dialog returns to the calling screen.
 */
package br.com.zenderel.comandadigital;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.AdicionalAdapter;
import br.com.zenderel.comandadigital.classes.AdicionalDAO;
import br.com.zenderel.comandadigital.classes.AdicionalVO;
import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.Session;

import java.util.List;

public class ComandaItensComplemento extends DialogFragment {

    /**
     * The table number arrives as text and is parsed with Integer.parseInt for the title and the
     * banner, so a non-numeric value throws there.
     */
    String vMesaNumero="0";
    String vCodigoProduto="";
    int vSequencia=0;
    int vComandaItensCodigo=0;

    /**
     * 0 is view mode: only confirmed complements are listed, rows are not clickable and Confirmar
     * is hidden. A value above 0 enables selection.
     */
    int vItensOpcao=0;
    String vComplSel_Adiciona;
    String vComplSel_Retira;
    /**
     * Not used in this dialog; it is passed back unchanged to the options screen when the dialog
     * closes.
     */
    int vRetornaItensComanda;
    String vQtdeAtual;

    Integer vQtde=0;
    Double vPrecoUnit=0.0;

    View rootView;
    Context ctx;

    SQLiteDatabase db;

    Handler mHandler;
    ProgressDialog mDialog; // Progress Dialog

    List<AdicionalVO> vListaComplementos; // lista de adicionais
    String[] vSelecionados; // estado de cada linha, pela posição na lista
    ListView lstComplementos;

    boolean ObsEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.comanda_complemento, null);
        ctx = getActivity();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Abre a conexão com o banco de dados via singleton
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        if (getArguments() != null) {
            vMesaNumero  = getArguments().getString("MesaNumero");
            vCodigoProduto   = getArguments().getString("CodigoProduto");
            vSequencia = getArguments().getInt("Sequencia");
            vComandaItensCodigo = getArguments().getInt("ComandaItensCodigo");

            ObsEnabled = getArguments().getBoolean("ObsEnabled");

            vItensOpcao = getArguments().getInt("ItensOpcao");
            vRetornaItensComanda = getArguments().getInt("RetornaItensComanda");
            // The codes chosen before; they go back unchanged if the dialog closes without Confirmar.
            vComplSel_Adiciona = getArguments().getString("ComplSel_Adiciona");
            vComplSel_Retira = getArguments().getString("ComplSel_Retira");

            vQtdeAtual = getArguments().getString("QtdeAtual");

        }
        else{
            vMesaNumero = "0";
            vCodigoProduto = "";
            vSequencia = 0;
            vComandaItensCodigo = 0;
            ObsEnabled = false;

            vQtdeAtual = "";
        }

        // ObsEnabled overrides whatever ItensOpcao was passed and puts the dialog in selection
        // mode.
        if(ObsEnabled) {vItensOpcao = 1;}

        TextView txvMesaNumero = (TextView) rootView.findViewById(R.id.txvMesaNumero);
        TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
        // Example: MesaNumero "7" gives "Nº 07 - Complemento ".
        txvMesaNumero.setText("Nº " + String.format("%02d", Integer.parseInt(vMesaNumero)) + " - Complemento ");
        txvNumero.setText(vMesaNumero);
        setBannerStatus(Integer.parseInt(vMesaNumero));

        Integer vIdItem = 0;
        Integer vEmpresa = 0;
        // If the order item row exists, its product and sequence replace the argument values; with
        // no row the argument values stay. The company read here is overwritten by the session
        // value just below.
        Cursor c = new ComandaItensDAO(ctx).cursor(vComandaItensCodigo,db);
        while(c.moveToNext()){
            vCodigoProduto = c.getString(c.getColumnIndex("comandaProduto"));
            vSequencia = c.getInt(c.getColumnIndex("comandaSequencia"));
            vEmpresa = c.getInt(c.getColumnIndex("comandaEmpresa"));
        }
        // recupera a empresa setada
        Session session = new Session(ctx);
        vEmpresa = session.getEmpresa().get("Empresa");

        AdicionalDAO dao = new AdicionalDAO(ctx);
        // View mode lists the complements already confirmed for this order item; selection mode
        // lists every complement offered for the product and sequence.
        if (vItensOpcao==0) {
            vListaComplementos = dao.listaConfirmada(vComandaItensCodigo, vCodigoProduto, vSequencia, vEmpresa, db);
        } else {
            vListaComplementos = dao.lista(vCodigoProduto, vSequencia, vEmpresa, db);
        }
        // One slot per list position. A slot stays null until its row is clicked, and Confirmar
        // treats null as no selection.
        vSelecionados = new String[vListaComplementos.size()];
        final AdicionalAdapter adapter = new AdicionalAdapter(ctx, R.layout.lista_complementos, vListaComplementos);
        lstComplementos  =(ListView) rootView.findViewById(R.id.lstComplementos);
        lstComplementos.setAdapter(adapter);

        // Tratamento dos botões Adicionar e Retirar
        if(vItensOpcao>0) {
            lstComplementos.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImageView imgAdiciona = view.findViewById(R.id.imgAdiciona);
                        ImageView imgRetira = view.findViewById(R.id.imgRetira);
                        TextView txvSelecionado = view.findViewById(R.id.txvAdicionalSelecionado);
                        TextView txvAdiciona = view.findViewById(R.id.txvAdicionalAdiciona);
                        TextView txvRetira = view.findViewById(R.id.txvAdicionalRetira);
                        String vAdiciona = txvAdiciona.getText().toString();
                        String vRetira = txvRetira.getText().toString();
                        // Clicks cycle a row through "0" none, "1" add and "2" remove. Adiciona
                        // "1" with Retira "1" goes 0, 1, 2, 0; Adiciona "1" with Retira "0" goes
                        // 0, 1, 0; Adiciona "0" skips add and goes 0, 2, 0.
                        if (txvSelecionado.getText().toString().equals("0")) { // Nenhum item foi selecionado ainda
                            if (vAdiciona.equals("0")){
                                // Acrescentar o Ícone para Retirar o item
                                imgAdiciona.setVisibility(View.INVISIBLE);
                                imgRetira.setVisibility(View.VISIBLE);
                                // Registra no Adaptador
                                txvSelecionado.setText("2");
                            }
                            else{
                                // Acrescentar o ícone para Adicionar o item
                                imgAdiciona.setVisibility(View.VISIBLE);
                                imgRetira.setVisibility(View.INVISIBLE);
                                // Registra no Adaptador
                                txvSelecionado.setText("1");
                            }
                        }
                        else{ // já existe item selecionado
                            if ((vRetira.equals("1") && (txvSelecionado.getText().toString().equals("1")))) { // com Retira
                                // Acrescentar o Ícone para Retirar o item
                                imgAdiciona.setVisibility(View.INVISIBLE);
                                imgRetira.setVisibility(View.VISIBLE);
                                // Registra no Adaptador
                                txvSelecionado.setText("2");
                            }
                            else{
                                // Apaga os ícones
                                imgAdiciona.setVisibility(View.INVISIBLE);
                                imgRetira.setVisibility(View.INVISIBLE);
                                txvSelecionado.setText("0");
                            }
                        }
                        // A row scrolled off screen loses its view, so its state is kept here too.
                        vSelecionados[position] = txvSelecionado.getText().toString();
                    }
                }
            );
        }

        Button btnConfirma = rootView.findViewById(R.id.btnConfirma);
        if (vItensOpcao==0) {
            btnConfirma.setVisibility(View.GONE);
        }
        else {
            btnConfirma.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                        DatabaseManager.getInstance().openDatabase();
                        // Both strings are rebuilt from scratch, so the selections passed in as
                        // arguments are replaced by the current row states.
                        vComplSel_Adiciona = "";
                        vComplSel_Retira = "";
                        // Rows off screen have no view, so the state is read from vSelecionados,
                        // kept by position, and the code from the list of complements.
                        for (int i = 0; i < lstComplementos.getCount(); i++) {
                            String vSelecionado = vSelecionados[i];
                            String vCodigo = String.valueOf(vListaComplementos.get(i).getAdicionalCodigo());
                            // Example: states null, "1", "2", "1" with codes 10, 11, 12, 13 give
                            // Adiciona "11,13" and Retira "12".
                            if ("1".equals(vSelecionado)){ // Adicionar
                                // The first code is stored on its own so the list has no leading
                                // comma.
                                if (vComplSel_Adiciona.equals("")) {
                                    vComplSel_Adiciona = vCodigo;
                                }
                                else{
                                    vComplSel_Adiciona = vComplSel_Adiciona + "," + vCodigo;
                                }
                            }
                            else if ("2".equals(vSelecionado)){ // Retirar
                                if (vComplSel_Retira.equals("")) {
                                    vComplSel_Retira = vCodigo;
                                }
                                else{
                                    vComplSel_Retira = vComplSel_Retira + "," + vCodigo;
                                }
                            }
                        }
                        // The codes are not sent from here; dismiss leads to onDestroyView, which
                        // passes them to the options screen.
                        DatabaseManager.getInstance().closeDatabase();
                        // Retornar os dados para a tela que chamou a tela de complemento
                        dismiss();
                    }
                }
            );
        }

        // The connection opened at the start is closed once the list is loaded and the views are
        // filled.
        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }

    private void setBannerStatus(int vNumero){
        View txvTitle = rootView.findViewById(R.id.txvTitle);
        // The colour string comes from ComandaDAO.isCorComanda for this table and goes to
        // Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
        txvTitle.setBackgroundColor(Color.parseColor(ComandaDAO.isCorComanda(vNumero,ctx, db)));
    }

    @Override
    public void onDestroyView() {
        // getActivity() is cast to IndexActivity, so this dialog can only be hosted by that
        // activity.
        super.onDestroyView();
        // View mode goes back to the order. Selection mode reopens the options screen with the
        // chosen codes, which are the ones passed in if the dialog closed without Confirmar.
        if (vItensOpcao==0) {
            ((IndexActivity) getActivity()).click_Mostrar_Comanda(rootView, vMesaNumero, 0);
        }
        else{
            // Retorna à tela que chamou chamando a tela de opcoes
            ((IndexActivity) getActivity()).click_Mostrar_Comanda_Opcoes(rootView, vMesaNumero, vCodigoProduto,
                    vSequencia, vComandaItensCodigo, 0, ObsEnabled, vItensOpcao,  vRetornaItensComanda, vComplSel_Adiciona, vComplSel_Retira, vQtdeAtual);
        }
    }
}
