/*
 * Shows the saved free-text observation for one order item in a dialog. When ObsEnabled is set,
 * the field gets focus with the soft keyboard, and Confirmar sends the edited text to
 * IndexActivity's quantity screen together with the item and selection values passed in, then
 * dismisses. Otherwise the field is disabled and the button hidden, so the text is read-only. The
 * database is opened for the reads and closed before the view is returned.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;

public class ComandaItensObservacao extends DialogFragment {

    String vMesaNumero="0";
    String vCodigoProduto="";
    int vSequencia=0;
    int vComandaItensCodigo=0;

    Integer vItensOpcao=0;
    /**
     * Selection codes from the complement step, carried unchanged to the quantity screen on
     * Confirmar.
     */
    String vComplSel_Adiciona;
    String vComplSel_Retira;
    int vRetornaItensComanda;
    String vQtdeAtual;

    Integer vQtde=0;
    Double vPrecoUnit=0.0;

    View rootView;
    Context ctx;

    SQLiteDatabase db;

    Handler mHandler;
    ProgressDialog mDialog; // Progress Dialog

    boolean ObsEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.comanda_observacao, null);
        ctx = getActivity();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Abre a conexão com o banco de dados via singleton
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        // Without arguments every value falls back to its default, and table "0" is shown as "Nº
        // 00".
        if (getArguments() != null) {
            vMesaNumero  = getArguments().getString("MesaNumero");
            vCodigoProduto   = getArguments().getString("CodigoProduto");
            vSequencia = getArguments().getInt("Sequencia");
            vComandaItensCodigo = getArguments().getInt("ComandaItensCodigo");

            ObsEnabled = getArguments().getBoolean("ObsEnabled");

            vItensOpcao = getArguments().getInt("ItensOpcao");
            vRetornaItensComanda = getArguments().getInt("RetornaItensComanda");
            vComplSel_Adiciona = getArguments().getString("ComplSel_Adiciona");
            vComplSel_Retira = getArguments().getString("ComplSel_Retira");

            vQtdeAtual = getArguments().getString("QtdeAtual");
        }
        else{
            vMesaNumero = "0";
            vCodigoProduto = "";
            vSequencia = 0;
            vComandaItensCodigo = 0;
            vItensOpcao = 0;
            ObsEnabled = false;
            vRetornaItensComanda=0;
            vComplSel_Adiciona = "";
            vComplSel_Retira = "";

            vQtdeAtual = "";
        }

        if(ObsEnabled) {vItensOpcao = 1;}

        TextView txvMesaNumero = (TextView) rootView.findViewById(R.id.txvMesaNumero);
        TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
        // Example: MesaNumero "12" gives "Nº 12 - Observação ".
        txvMesaNumero.setText("Nº " + String.format("%02d", Integer.parseInt(vMesaNumero)) + " - Observação ");
        txvNumero.setText(vMesaNumero);
        setBannerStatus(Integer.parseInt(vMesaNumero));

        final TextView txtObservacao = (TextView) rootView.findViewById(R.id.txtObservacao);
        // The stored observation is loaded first, so Confirmar sends the old text unless the user
        // changes it.
        txtObservacao.setText(ComandaItensDAO.isComandaItensObservacao(vComandaItensCodigo, db));
        if(ObsEnabled) {
            txtObservacao.requestFocus();
            // Asks for the keyboard to be shown when the window opens, so the user can type at
            // once in the focused field.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        Button btnConfirmar = rootView.findViewById(R.id.btnConfirmar);
        // In read-only mode the button is removed from the layout and the field cannot be edited.
        if (!ObsEnabled) {
            btnConfirmar.setVisibility(View.GONE);
            txtObservacao.setEnabled(false);
        }

        btnConfirmar.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retorna à tela chamadora com a observação informada
                    ((IndexActivity)getActivity()).click_Mostrar_Comanda_Qtde(v,vMesaNumero,vCodigoProduto,
                            String.valueOf(vSequencia), vComandaItensCodigo, 0,
                            txtObservacao.getText().toString(),
                            vRetornaItensComanda, vComplSel_Adiciona, vComplSel_Retira, vQtdeAtual
                    );
                    // Dismiss follows the navigation call; onDestroyView here does not navigate,
                    // so closing without Confirmar sends nothing back.
                    dismiss();
                }
            }
        );

        // The connection opened at the start is closed once the observation and banner colour have
        // been read.
        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }

    private void setBannerStatus(int vNumero){
        View txvTitle = rootView.findViewById(R.id.txvTitle);
        // Same banner colouring as the complement dialog; Color.parseColor throws if the colour
        // string cannot be parsed.
        txvTitle.setBackgroundColor(Color.parseColor(ComandaDAO.isCorComanda(vNumero,ctx, db)));
    }

    @Override
    public void onDestroyView() {
        // Unlike the complement dialog, closing triggers no navigation; only Confirmar returns
        // data.
        super.onDestroyView();
    }
}
