/*
 * Shows a full-screen dialog that cancels one comanda item of a table, identified by arguments
 * that include the table number and the item code. On confirm it reopens the database, refreshes
 * the table's situation from the server when a connection is available, and refuses when the
 * comanda's situation is "PEDIU CONTA". When the company requires it, the justification must be
 * non-empty and at least 10 characters long. It then cancels the item, queues an ITEMCANCELADO
 * transmission with status AGUARDANDO, stores the justification, starts COMANDAS_CANCELA_WS and
 * dismisses. When the view is torn down, IndexActivity is asked to show the table's comanda again.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.ConexaoServidor;
import br.com.zenderel.comandadigital.classes.ConnSoftLine;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;

import java.util.HashMap;

public class ComandaItensCancela extends DialogFragment {

    Context ctx;
    SQLiteDatabase db;
    /**
     * Company code from the session, used to read the justification requirement.
     */
    Integer vEmpresaCodigo;
    Handler mHandler;
    ProgressDialog mDialog;
    String vMesaNumero = "0";
    String vCodigoProduto = "";
    String vQtdeAtual;
    /**
     * Passed to click_Mostrar_Comanda when the view is destroyed; 0 when there are no arguments or
     * the key is absent.
     */
    Integer vRetornaItensComanda;
    int vSequencia = 0;
    /**
     * Item key used by cancelaItem, by the transmission row and by the justification update.
     */
    int vComandaItensCodigo = 0;
    Integer vQtde = 0;
    Double vPrecoUnit = 0.0;
    View rootView;
    String vJustificativa;
    /**
     * Decides whether the confirm click closes the dialog: a validation failure sets it false and
     * keeps the dialog open for correction, a successful cancel sets it true, and a failed cancel
     * leaves it as it was.
     */
    Boolean vFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.comanda_cancela, null);

        ctx = getActivity();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db =  DatabaseManager.getInstance().openDatabase();

        if (getArguments() != null) {
            // If the key is absent getString returns null, and the Integer.parseInt calls below
            // then throw NumberFormatException.
            vMesaNumero = getArguments().getString("MesaNumero");
            vCodigoProduto = getArguments().getString("CodigoProduto");
            // Bundle.getInt returns 0 for an absent key.
            vSequencia = getArguments().getInt("Sequencia");
            vComandaItensCodigo = getArguments().getInt("ComandaItensCodigo");
            vRetornaItensComanda = getArguments().getInt("RetornaItensComanda");
            vQtdeAtual = getArguments().getString("QtdeAtual");
        }
        else {
            vMesaNumero = "0";
            vCodigoProduto = "";
            vSequencia = 0;
            vComandaItensCodigo = 0;
            vRetornaItensComanda = 0;
            vQtdeAtual = "";
        }

        vJustificativa = "";
        vFlag = true;

        // The field is read inside the click listener, so the text it uses is the text present at
        // the moment of the click.
        TextView txtJustificativa = (TextView) rootView.findViewById(R.id.txtJustificativa);

        TextView txvMesaNumero = rootView.findViewById(R.id.txvMesaNumero);
        TextView txvNumero = rootView.findViewById(R.id.txvNumero);

        // Example: "3" becomes "Nº 03 - Cancelar ".
        txvMesaNumero.setText("Nº "+String.format("%02d",Integer.parseInt(vMesaNumero))+" - Cancelar ");
        txvNumero.setText(vMesaNumero);

        Session session = new Session(ctx);
        HashMap<String, Integer> hash = session.getEmpresa();
        vEmpresaCodigo =  hash.get("Empresa");

        setBannerStatus(Integer.parseInt(vMesaNumero));

        Button btnConfirmar = (Button) rootView.findViewById(R.id.btnConfirmar);
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reopens the database because the handle from view creation was released at the
                // end of onCreateView.
                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                db =  DatabaseManager.getInstance().openDatabase();

                // The situation is refreshed from the server only when verificaConexao returns
                // true; otherwise the check below uses the local data.
                if (ConexaoServidor.verificaConexao(db)) {
                    ConnSoftLine.ConnSituacaoMesas(vMesaNumero, ctx, db);
                }

                ComandaDAO comandaDAO = new ComandaDAO(ctx);

                // A comanda whose situation is "PEDIU CONTA" cannot have items cancelled; vFlag is
                // not changed on this path.
                if (comandaDAO.isSituacaoComanda(Integer.parseInt(vMesaNumero),db) == SituacaoDAO.isSituacaoCodigo("PEDIU CONTA",db)) {
                    Toast.makeText(ctx, " Atenção! Pedido de conta já realizado! ", Toast.LENGTH_LONG).show();
                }
                else {

                    // Justificativa do cancelamento do produto
                    vJustificativa = txtJustificativa.getText().toString();

                    EmpresaDAO empresaDAO = new EmpresaDAO(ctx);
                    // Empty text is rejected only when isExigejustificativa returns 1.
                    if ((empresaDAO.isExigejustificativa(vEmpresaCodigo,db) == 1) && (vJustificativa.equals(""))) {
                        Toast.makeText(ctx, "Atenção! Por favor, informar a Justificativa!", Toast.LENGTH_LONG).show();
                        vFlag = false;
                    }
                    else {

                        // Fewer than 10 characters is rejected: 9 characters fail and 10 pass.
                        if ((empresaDAO.isExigejustificativa(vEmpresaCodigo,db) == 1) && (vJustificativa.length() < 10)) {
                            Toast.makeText(ctx, "Atenção! Informar texto com mais de 10 caracteres!", Toast.LENGTH_LONG).show();
                            vFlag = false;
                        }
                        else {

                            ComandaItensDAO comandaItensDAO = new ComandaItensDAO(ctx);
                            // The transmission row and the justification are written only when
                            // cancelaItem reports success.
                            if (comandaItensDAO.cancelaItem(vComandaItensCodigo,db)) {
                                // Registra o item cancelado para transmissão
                                Session session = new Session(ctx);
                                HashMap<String, Integer> hash = session.getUsuarioCodigo();
                                int vUsuarioCodigoLogado =  hash.get("UsuarioCodigo");

                                int vCodigo;
                                // The next free code is taken from isTransmissaoNext.
                                vCodigo = TransmissaoDAO.isTransmissaoNext(db);

                                TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                                TransmissaoVO vo = new TransmissaoVO();

                                vo.setTransmissaoCodigo(vCodigo);
                                // For cancellations the item field holds the comanda item code,
                                // not the table number.
                                vo.setTransmissaoItem(vComandaItensCodigo);
                                vo.setTransmissaoPessoa(vUsuarioCodigoLogado);
                                vo.setTransmissaoTipo(TipoDAO.isTipoCodigo("ITEMCANCELADO",db));
                                vo.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO",db));

                                transmissaoDAO.insert(vo,db);

                                // With no justification required the text may be empty, and an
                                // empty text is not stored.
                                if (!vJustificativa.equals("")) {
                                    addJustificativaItem(vComandaItensCodigo,vJustificativa,db);
                                }

                                Toast.makeText(ctx, "Cancelado com sucesso!", Toast.LENGTH_SHORT).show();
                                vFlag = true;
                            }
                            else {
                                Toast.makeText(ctx, "Ops! Ocorreu algum erro!", Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                }

                if (vFlag == true) {
                    // Closes the handle opened at the start of this click before leaving.
                    DatabaseManager.getInstance().closeDatabase();
                    // Restarting the service lets ComandaItens find the pending ITEMCANCELADO row;
                    // it stops the service once none remain.
                    new Servicos().iniciarServico("COMANDAS_CANCELA_WS", (IndexActivity) getActivity());
                    dismiss();
                }

            }
        });

        DatabaseManager.getInstance().closeDatabase();
        return rootView;

    }

    /**
     * Writes the justification onto the cancelled item through ComandaItensDAO.
     */
    private void addJustificativaItem(Integer vComandaItensCodigo, String vJustificativa, SQLiteDatabase db) {
        ComandaItensDAO con = new ComandaItensDAO(ctx);
        con.atualizaJustificativa(vComandaItensCodigo,vJustificativa,db);
    }

    /**
     * Same banner colouring as in ComandaItens, using the db field and the table number.
     */
    private void setBannerStatus(int numero){
        View myView = rootView;
        myView.findViewById(R.id.txvTitle).setBackgroundColor(Color.parseColor(ComandaDAO.isCorComanda(numero, ctx, db)));
    }

    @Override
    public void onDestroyView() {

        // Runs however the view goes away, including the dismiss after a successful cancel, and
        // then shows the table's comanda with vRetornaItensComanda as the third argument.
        super.onDestroyView();
        IndexActivity cda = (IndexActivity) getActivity();
        cda.click_Mostrar_Comanda(rootView,vMesaNumero,vRetornaItensComanda);

    }

}
