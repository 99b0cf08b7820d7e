/*
 * Shows one table's comanda in a full-screen dialog: its number, location, current items with the
 * running total, and a banner coloured by the comanda's state. Buttons hand the table number to
 * IndexActivity to open other screens; these set vFlag to false before dismissing. Closing through
 * the close button writes a "COMMIT" transmission with status "AGUARDANDO" for the table. When the
 * dialog is destroyed with vFlag still true and the company's print-together setting is 1,
 * onDestroy writes a further transmission of the same kind. Each database use opens and closes the
 * shared DatabaseManager connection around its own work.
 */
package br.com.zenderel.comandadigital;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaAdicionalDAO;
import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensAdapter;
import br.com.zenderel.comandadigital.classes.ComandaItensDAO;
import br.com.zenderel.comandadigital.classes.ComandaItensVO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class Comanda extends DialogFragment {
    View rootView;
    Context ctx;

    SQLiteDatabase db;
    /**
     * Table number as text, taken from the "MesaNumero" argument; it is parsed to int wherever the
     * DAOs need it.
     */
    String vMesaNumero = "0";
    /**
     * True while the dialog is closing without having opened another screen; onDestroy reads it to
     * decide on the print-together transmission and then resets it to true.
     */
    Boolean   vFlag = true;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("CutPasteId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.comanda, null);

        ctx = this.getActivity();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Open the database
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();


        if (getArguments() != null) {
            vMesaNumero = getArguments().getString("MesaNumero");
        } else {
            vMesaNumero = "0";
        }

        TextView txvMesaNumero = rootView.findViewById(R.id.txvMesaNumero);
        TextView txvNumero = rootView.findViewById(R.id.txvNumero);

        // Pads the number to two digits for display, e.g. "7" becomes "07" shown as "Nº 07", while
        // txvNumero keeps the raw "7" that the buttons read back.
        String vDsNumero = String.format("%02d", Integer.parseInt(vMesaNumero));

        txvMesaNumero.setText("Nº " + vDsNumero);
        txvNumero.setText(vMesaNumero);


        Session session      = new Session(this.ctx);
        HashMap<String, Integer>     empresa   = session.getEmpresa();
        Integer vEmpresa   = empresa.get("Empresa");
        TextView vTxtLocalizacao = rootView.findViewById(R.id.txvLocalizacao);
        // The location lookup needs both the table number and the company code stored in the
        // session.
        vTxtLocalizacao.setText(MesasDAO.isMesaLocalizacao(Integer.parseInt(vMesaNumero), vEmpresa, db));

        Button btnLocalizacao = rootView.findViewById(R.id.btnLocalizacao);
        btnLocalizacao.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                ((IndexActivity) getActivity()).click_Mostra_Localizacao(v, txvNumero.getText().toString());
            }
        });

        rootView.findViewById(R.id.btnComanda).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cleared before navigating so onDestroy treats this as moving to another screen
                // and writes no print-together transmission; the two buttons below do the same.
                vFlag = false;
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                ((IndexActivity) getActivity()).click_Mostrar_Comanda(v, txvNumero.getText().toString(), 0);
                dismiss();
            }
        });
        rootView.findViewById(R.id.btnComandaItens).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vFlag = false;
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                ((IndexActivity) getActivity()).click_Mostrar_Comanda_itens(v, txvNumero.getText().toString(), 0);
                dismiss();
            }
        });
        rootView.findViewById(R.id.btnComandaConta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vFlag = false;
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                ((IndexActivity) getActivity()).click_Mostrar_Comanda_conta(v, txvNumero.getText().toString());
                dismiss();
            }
        });

        // Items and the total are only loaded when the comanda's situation code is not 2;
        // otherwise the list and total are left as inflated.
        if (new ComandaDAO(ctx).isSituacaoComanda(Integer.parseInt(vMesaNumero), db) != 2){
            List<ComandaItensVO> lista   = new ComandaItensDAO(ctx).consultaComandaItensPorComanda(vMesaNumero, db);
            ComandaItensAdapter comandaAdapter = new ComandaItensAdapter(ctx, R.layout.lista_comanda, lista);

            ListView myListView = rootView.findViewById(R.id.lstComandaProdutos);
            myListView.setAdapter(comandaAdapter);

            myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Set first so that dismissing from this click never triggers the
                    // print-together transmission in onDestroy.
                    vFlag = false;
                    // Open the database
                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                    // The connection opened in onCreateView is closed by the time a row is
                    // clicked, so the handler opens its own and closes it at the end.
                    db = DatabaseManager.getInstance().openDatabase();
                    Integer vSituacaoComanda = new ComandaDAO(ctx).isSituacaoComanda(Integer.parseInt(vMesaNumero), db);
                    Integer vSituacaoCodigo  = SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db);
                    // Items cannot be edited once the comanda is in the "PEDIU CONTA" situation;
                    // the user only gets a warning.
                    if (vSituacaoComanda == vSituacaoCodigo){
                        Toast.makeText(ctx, " Atenção! Pedido de conta já realizado! ", Toast.LENGTH_LONG).show();
                    } else {
                        TextView vTextViewComandaItensCodigo = (TextView) view.findViewById(R.id.txvComandaItensCodigo);
                        TextView vTextViewProdutoCodigo      = (TextView) view.findViewById(R.id.txvProdutosCodigo);
                        TextView vTextViewComandaSequencia   = (TextView) view.findViewById(R.id.txvProdutosSequencia);
                        TextView txvComandaNumero = rootView.findViewById(R.id.txvNumero);
                        TextView vTxtComandaStatus   = (TextView) view.findViewById(R.id.txvComandaStatus);
                        Integer vStatusCodigo = StatusDAO.isStatusCodigo("CANCELADO", db);

                        // Each row carries its status code as text in txvComandaStatus, and it is
                        // compared with the code for "CANCELADO" so cancelled items cannot be
                        // reopened.
                        int vComandaStatus    = Integer.parseInt(vTxtComandaStatus.getText().toString());
                        if (vComandaStatus == vStatusCodigo){
                            Toast.makeText(ctx, "Ops! Item cancelado!", Toast.LENGTH_SHORT).show();
                        } else {
                            ((IndexActivity) getActivity()).click_Mostrar_Comanda_Qtde(
                                    view,
                                    txvComandaNumero.getText().toString(),
                                    vTextViewProdutoCodigo.getText().toString(),
                                    vTextViewComandaSequencia.getText().toString(),
                                    Integer.parseInt(vTextViewComandaItensCodigo.getText().toString()),
                                    1, "", 1, "", "", "1");
                            // The dialog is dismissed only when the quantity screen was opened;
                            // both warning branches keep it on screen.
                            dismiss();
                        }

                    }
                    //close the database
                    DatabaseManager.getInstance().closeDatabase();
                }
            });

            TextView txvValorTotal = rootView.findViewById(R.id.txvValorTotal);
            // The displayed total is the item total plus the additionals total, formatted with two
            // decimals and grouping, e.g. 1234.5 becomes 1,234.50 in an English locale.
            Double vTotalAdicionais = new ComandaAdicionalDAO(ctx).isValorTotalAdicionaisPorComandaNumero(vMesaNumero, db);
            DecimalFormat formatar = new DecimalFormat("#,##0.00");

            // A failure while computing or formatting the total is printed and leaves the total
            // text as it was, without aborting the dialog.
            try {
                txvValorTotal.setText(formatar.format(ComandaItensDAO.isTotalComandaPorComanda(vMesaNumero, db) + vTotalAdicionais));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs while the connection opened above is still open, because isCorComanda is given the
        // db field.
        setBannerStatus(Integer.parseInt(vMesaNumero));

        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Open the database
                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                Session session      = new Session(ctx);
                HashMap<String, Integer> pessoa = session.getUsuarioCodigo();
                // Obtem o proximo
                Integer vCodPessoa = pessoa.get("UsuarioCodigo");
                // The next transmission code is taken from the database just before the insert,
                // inside the same open/close pair.
                Integer vCodigo    = TransmissaoDAO.isTransmissaoNext(db);

                TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                TransmissaoVO  transmissaoVO  = new TransmissaoVO();

                transmissaoVO.setTransmissaoCodigo(vCodigo);
                // The transmission's item is the table number and its person is the logged-in user
                // from the session.
                transmissaoVO.setTransmissaoItem(Integer.parseInt(vMesaNumero));
                transmissaoVO.setTransmissaoPessoa(vCodPessoa);
                transmissaoVO.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMMIT", db));
                transmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO", db));

                transmissaoDAO.insert(transmissaoVO, db);

                // close the database
                DatabaseManager.getInstance().closeDatabase();

                // vFlag is not cleared here, so if the company prints together, onDestroy can
                // record a second transmission after this one.
                dismiss();
            }
        });

        //close the database
        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }

    /**
     * Returns the trimmed table number from any view that contains a txvNumero, such as this
     * dialog's root view.
     */
    public static String isTxvNumero(View view){
        TextView txvNumero = view.findViewById(R.id.txvNumero);
        return (txvNumero.getText().toString()).trim();
    }

    private void setBannerStatus(int pNumero) {
        // The banner colour is the string from ComandaDAO.isCorComanda, parsed by
        // Color.parseColor, so it must be a colour format that parseColor accepts.
        rootView.findViewById(R.id.txvTitle).setBackgroundColor(Color.parseColor(ComandaDAO.isCorComanda(pNumero, ctx, db)));
    }

    @Override
    public void onResume() {
        // The window is stretched to fill the screen on each resume, before the base class
        // resumes.
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (vFlag) {
            Session session = new Session(ctx);
            HashMap<String, Integer> empresa = session.getEmpresa();
            Integer vEmpresa = empresa.get("Empresa");
            // The transmission is only written when the company's print-together flag equals 1;
            // any other value skips it.
            if (EmpresaDAO.isImprimeJuntos(vEmpresa, db) == 1) {
                // Grava Transmissao Geral
                // Open the database
                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                HashMap<String, Integer> pessoa = session.getUsuarioCodigo();
                // Obtem o proximo
                Integer vCodPessoa = pessoa.get("UsuarioCodigo");
                Integer vCodigo = TransmissaoDAO.isTransmissaoNext(db);

                TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                TransmissaoVO transmissaoVO = new TransmissaoVO();

                transmissaoVO.setTransmissaoCodigo(vCodigo);
                transmissaoVO.setTransmissaoItem(Integer.parseInt(vMesaNumero));
                transmissaoVO.setTransmissaoPessoa(vCodPessoa);
                transmissaoVO.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMMIT", db));
                transmissaoVO.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO", db));

                transmissaoDAO.insert(transmissaoVO, db);

                // close the database
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        // Reset so the next instance's default path, closing without navigating, starts from true.
        vFlag = true;
        super.onDestroy();
    }
}
