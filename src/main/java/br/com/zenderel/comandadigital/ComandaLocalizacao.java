/*
 * Shows a dialog where the user edits the location text of one table and, on confirm, records the
 * change. onCreateView reads the table number from the arguments, shows it in the header, colours
 * the banner from the table's comanda and loads the current location into a focused field with the
 * keyboard up. On confirm, MesasDAO writes the new text. A failed write only shows a toast. A
 * successful one sets the table's state, moves its comanda to the CONSUMINDO situation and inserts
 * a LOCALIZACAO transmission record before closing.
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
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.MesasVO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;

public class ComandaLocalizacao extends DialogFragment {
    Context ctx;
    SQLiteDatabase db;
    View rootView;
    ProgressDialog mDialog;
    Handler mHandler;
    String vMesaNumero = "0";
    String vCodigoProduto = "";
    int vSequencia = 0;
    int vComandaItensCodigo = 0;
    Integer vItensOpcao = 0;
    boolean ObsEnabled = false;
    Integer vQtde = 0;
    Double vPrecoUnit = 0.0;
    int vRetornaItensComanda;

    @Override
    public View onCreateView(final LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.comanda_localizacao, null);
        ctx = getActivity();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        // MesaNumero must be a numeric string, because the header, banner, lookup and update all
        // parse it.
        Bundle mArgs = getArguments();
        if( mArgs != null) {
            vMesaNumero = getArguments().getString("MesaNumero");
            vCodigoProduto = getArguments().getString("CodigoProduto");
            vSequencia = getArguments().getInt("Sequencia");
            vComandaItensCodigo= getArguments().getInt("ComandaItensCodigo");
            vItensOpcao = getArguments().getInt("ItensOpcao");
            vRetornaItensComanda= getArguments().getInt("RetornaItensComanda");
        }else{
            vMesaNumero = "0";
            vCodigoProduto = "";
            vSequencia = 0;
            vComandaItensCodigo = 0;
            vItensOpcao = 0;
            vRetornaItensComanda= 0;
        }


        // This overrides any ItensOpcao argument, so the dialog always works with option 1.
        vItensOpcao = 1;

        TextView txvMesaNumero = (TextView) rootView.findViewById(R.id.txvMesaNumero);
        TextView txvNumero = (TextView) rootView.findViewById(R.id.txvNumero);
        // The table number is zero-padded to two digits, so table 5 reads Nº 05 - Localização.
        txvMesaNumero.setText("Nº " + String.format("%02d", Integer.parseInt(vMesaNumero)) + " - Localização ");
        txvNumero.setText(vMesaNumero);

        setBannerStatus(Integer.parseInt(vMesaNumero));

        // The company code from the session scopes both the location lookup and the update to the
        // current company.
        Integer vEmpresa = new Session(ctx).getEmpresa().get("Empresa");

        TextView txtLocalizacao = (TextView) rootView.findViewById(R.id.txtLocalizacao);
        txtLocalizacao.setText(MesasDAO.isMesaLocalizacao(Integer.parseInt(vMesaNumero), vEmpresa, db));
        txtLocalizacao.requestFocus();

       // Opens the soft keyboard together with the dialog, since the location field already has
       // focus.
       getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);



        Button btnConfirmar = (Button) rootView.findViewById(R.id.btnConfirmar);
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean retorno;
                retorno =  new MesasDAO(ctx).atualizaLocalizacao( txtLocalizacao.getText().toString(), Integer.parseInt(vMesaNumero), vEmpresa, db);

                // On a false result the dialog stays open, so the user can edit the text and
                // confirm again.
                if(!retorno) {
                    Toast.makeText(ctx, " Atenção! Ocorreu algum erro! Tente Novamente! ", Toast.LENGTH_LONG).show();
                }else {
                    MesasDAO mesasDAO = new MesasDAO(ctx);
                    MesasVO mesasVO = new MesasVO();
                    // State 1 is written for this company and table number before its comanda is
                    // updated.
                    mesasVO.setMesasEstado(1);
                    mesasVO.setMesasEmpresa(vEmpresa);
                    mesasVO.setMesasNumero(Integer.parseInt(vMesaNumero));
                    mesasDAO.setEstadoAtivo(mesasVO, db);
                    int vActiveSituacao = SituacaoDAO.isSituacaoCodigo("CONSUMINDO", db);
                    // Reuses the table's open comanda, so later items join the earlier ones.
                    new ComandaDAO(ctx).usarComanda(Integer.parseInt(vMesaNumero), vActiveSituacao, db);
                    int usuarioP  = new Session(ctx).getUsuarioCodigo().get("UsuarioCodigo");
                    // The transmission record takes its code from isTransmissaoNext, the table
                    // number as item, the session user as person, and the codes looked up for type
                    // LOCALIZACAO and status EDITANDO.
                    int pxCodigo =  TransmissaoDAO.isTransmissaoNext(db);

                    TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                    TransmissaoVO transmissaoVO = new TransmissaoVO();

                    transmissaoVO.setTransmissaoCodigo(pxCodigo);
                    transmissaoVO.setTransmissaoItem(Integer.parseInt(vMesaNumero));
                    transmissaoVO.setTransmissaoPessoa(usuarioP);
                    transmissaoVO.setTransmissaoTipo(TipoDAO.isTipoCodigo("LOCALIZACAO", db));
                    transmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("EDITANDO", db));

                    transmissaoDAO.insert(transmissaoVO, db);
                    dismiss();
                }


            }
        });

        //close banco de dados
        DatabaseManager.getInstance().closeDatabase();

        return rootView;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
