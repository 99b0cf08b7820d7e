/*
 * Shows a full-screen dialog for one table, with its number, its location, a coloured title banner
 * and a list of product groups, and passes each button or group tap to a matching IndexActivity
 * method before dismissing. The table number comes from the "MesaNumero" argument and falls back
 * to "0". The vFlag field records whether the user left by navigating: the navigation handlers
 * clear it, and onDestroy, while it is still set and EmpresaDAO.isImprimeJuntos returns 1, queues
 * a COMMIT transmission row for the table with status AGUARDANDO. The close button queues the same
 * kind of row itself. Building the view also stops the COMANDAS_CANCELA_WS service when it is
 * running and no ITEMCANCELADO transmissions are returned.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.database.Cursor;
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

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.GruposAdapter;
import br.com.zenderel.comandadigital.classes.GruposDAO;
import br.com.zenderel.comandadigital.classes.GruposVO;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;

import java.util.HashMap;
import java.util.List;

public class ComandaItens extends DialogFragment {

    /**
     * Hosting activity, used to build DBSoftLine, Session and the DAOs.
     */
    Context ctx;
    /**
     * Handle from the shared DatabaseManager, opened at the start of onCreateView; setBannerStatus
     * and onDestroy pass this same reference to their DAO calls.
     */
    SQLiteDatabase db;
    View rootView;
    /**
     * Table number kept as text and parsed with Integer.parseInt in several places, so a missing
     * or non-numeric argument throws NumberFormatException.
     */
    String vMesaNumero = "0";
    /**
     * True means the dialog is closing without navigating; every navigation handler sets it false
     * so onDestroy skips the COMMIT row, and onDestroy resets it to true.
     */
    Boolean vFlag = true;
    /**
     * Set once the transmission cursor yields at least one row; while it stays false the cancel
     * service is stopped.
     */
    Boolean vFlagCancel = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's XML layout size is not applied; onResume
        // stretches the window instead.
        rootView = inflater.inflate(R.layout.comanda_itens, null);

        ctx = getActivity();

        // requestFeature has to run before the dialog's content is set, which is why it sits here
        // during view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The manager is initialized before getInstance is called, and both happen before any DAO
        // receives db.
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db =  DatabaseManager.getInstance().openDatabase();

        if (getArguments() != null) {
            vMesaNumero = getArguments().getString("MesaNumero");
        }
        else {
            vMesaNumero = "0";
        }

        TextView txvMesaNumero = rootView.findViewById(R.id.txvMesaNumero);
        TextView txvNumero = rootView.findViewById(R.id.txvNumero);

        // The number is zero-padded to two digits: "7" becomes "Nº 07", while "12" stays "Nº 12".
        txvMesaNumero.setText("Nº "+String.format("%02d",Integer.parseInt(vMesaNumero)));
        // The handlers read the raw number back from this view rather than from vMesaNumero.
        txvNumero.setText(vMesaNumero);

        Session session = new Session(ctx);
        HashMap<String, Integer> hash = session.getEmpresa();
        Integer vEmpresaCodigo =  hash.get("Empresa");
        TextView txvLocalizacao = rootView.findViewById(R.id.txvLocalizacao);
        // Location text for this table and the session's company.
        txvLocalizacao.setText(MesasDAO.isMesaLocalizacao(Integer.parseInt(vMesaNumero),vEmpresaCodigo,db));

        Button btnLocalizacao = rootView.findViewById(R.id.btnLocalizacao);
        btnLocalizacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                // The cast needs the dialog to be hosted by IndexActivity; any other host throws
                // ClassCastException.
                IndexActivity cda = (IndexActivity) getActivity();
                // This handler leaves vFlag and the dialog untouched, so the location is shown
                // over an open dialog.
                cda.click_Mostra_Localizacao(v,txvNumero.getText().toString());
            }
        });

        View btnComanda = rootView.findViewById(R.id.btnComanda);
        btnComanda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss so that onDestroy does not queue a COMMIT when the user
                // moves to another screen.
                vFlag = false;
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                IndexActivity cda = (IndexActivity) getActivity();
                cda.click_Mostrar_Comanda(v,txvNumero.getText().toString(),0);
                dismiss();
            }
        });

        View btnComandaItens = rootView.findViewById(R.id.btnComandaItens);
        btnComandaItens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vFlag = false;
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                IndexActivity cda = (IndexActivity) getActivity();
                cda.click_Mostrar_Comanda_itens(v,txvNumero.getText().toString(),0);
                dismiss();
            }
        });

        View btnComandaConta = rootView.findViewById(R.id.btnComandaConta);
        btnComandaConta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vFlag = false;
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                IndexActivity cda = (IndexActivity) getActivity();
                cda.click_Mostrar_Comanda_conta(v,txvNumero.getText().toString());
                dismiss();
            }
        });

        View btnSearch = rootView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vFlag = false;
                TextView txvGrupo = rootView.findViewById(R.id.txvGrupo);
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                IndexActivity cda = (IndexActivity) getActivity();
                // The search starts with an empty string as its last argument.
                cda.click_Mostrar_Comanda_Busca(v,txvNumero.getText().toString(),"");
                dismiss();
            }
        });

        GruposDAO gruposDAO = new GruposDAO(ctx);
        // Group rows read through db before it is closed at the end of this method.
        List<GruposVO> list = gruposDAO.lista(db);       //pega os dados

        GruposAdapter adapter = new GruposAdapter(ctx, R.layout.lista_grupos, list);
        ListView lstGrupos = (ListView) rootView.findViewById(R.id.lstGrupos);

        lstGrupos.setAdapter(adapter);

        lstGrupos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vFlag = false;
                // The group code comes from the tapped row's own txvGrupoCodigo, which the adapter
                // fills for each row.
                TextView txvGrupoCodigo = (TextView) view.findViewById(R.id.txvGrupoCodigo);
                TextView txvNumero = rootView.findViewById(R.id.txvNumero);
                IndexActivity cda = (IndexActivity) getActivity();
                cda.click_Mostrar_Comanda_Produtos(view,txvNumero.getText().toString(),txvGrupoCodigo.getText().toString(),"");
                dismiss();
            }
        });

        Servicos servico = new Servicos();
        // The pending cancel check runs only when the COMANDAS_CANCELA_WS service is reported as
        // running.
        if (servico.isServicoRodando("COMANDAS_CANCELA_WS",(IndexActivity) getActivity())) {

            TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
            Cursor c = transmissaoDAO.TransmitirWS(TipoDAO.isTipoCodigo("ITEMCANCELADO",db),db);

            // Every row of the cursor is visited; any one of them marks a cancellation as still
            // pending.
            while (c.moveToNext()) {
                if (c != null && c.getCount() > 0) {
                    vFlagCancel = true;
                }
            }

            // With no ITEMCANCELADO rows returned the service is stopped; ComandaItensCancela
            // starts it again after a cancel.
            if (vFlagCancel== false) {
                new Servicos().pararServico("COMANDAS_CANCELA_WS",(IndexActivity) getActivity());
            }

        }

        // Banner colour depends on the comanda state of this table.
        setBannerStatus(Integer.parseInt(vMesaNumero));

        View btnClose = rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The COMMIT row is queued only when EmpresaDAO.isImprimeJuntos returns 1 for the
                // session's company.
                if (EmpresaDAO.isImprimeJuntos(new Session(ctx).getEmpresa().get("Empresa"),db) == 1) {

                    // Executa commit total
                    DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                    // A fresh handle is opened because the one from view creation was released at
                    // the end of onCreateView.
                    SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
                    Session session = new Session(ctx);
                    HashMap<String, Integer> hash = session.getUsuarioCodigo();
                    int vUsuarioCodigoLogado =  hash.get("UsuarioCodigo");

                    int vCodigo;
                    // The new row takes the next code from isTransmissaoNext.
                    vCodigo = TransmissaoDAO.isTransmissaoNext(db1);

                    TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                    TransmissaoVO vo = new TransmissaoVO();

                    vo.setTransmissaoCodigo(vCodigo);
                    // For COMMIT rows the item field holds the table number, whereas cancel rows
                    // hold the comanda item code.
                    vo.setTransmissaoItem(Integer.parseInt(vMesaNumero));
                    vo.setTransmissaoPessoa(vUsuarioCodigoLogado);
                    vo.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMMIT",db1));
                    vo.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO",db1));

                    transmissaoDAO.insert(vo,db1);

                    // Releases the handle opened for this commit before dismissing.
                    DatabaseManager.getInstance().closeDatabase();

                }

                dismiss();
            }
        });

        // Releases the handle opened at the start of this method once the view is built.
        DatabaseManager.getInstance().closeDatabase();
        return rootView;

    }

    /**
     * Colours the title with the string from ComandaDAO.isCorComanda; Color.parseColor throws
     * IllegalArgumentException if that string is not a colour it can parse, such as "#RRGGBB".
     */
    private void setBannerStatus(int numero){
        View myView = rootView;
        myView.findViewById(R.id.txvTitle).setBackgroundColor(Color.parseColor(ComandaDAO.isCorComanda(numero, ctx, db)));
    }

    @Override
    public void onResume() {

        // The window attributes are set here because the dialog window exists by onResume;
        // MATCH_PARENT on both axes makes it full screen.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();

    }

    @Override
    public void onDestroy() {

        // Runs only when no navigation handler cleared the flag, meaning the user left by back
        // press or the close button.
        if (vFlag== true) {

            Integer vEmpresaCodigo = new Session(ctx).getEmpresa().get("Empresa");

            // Same company setting the close button checks, read with the db field.
            if (EmpresaDAO.isImprimeJuntos(vEmpresaCodigo,db) == 1) {

                // Executa commit total
                DatabaseManager.initializeInstance(new DBSoftLine(ctx));
                SQLiteDatabase db1 = DatabaseManager.getInstance().openDatabase();
                Session session = new Session(ctx);
                HashMap<String, Integer> hash = session.getUsuarioCodigo();
                int vUsuarioCodigoLogado =  hash.get("UsuarioCodigo");

                int vCodigo;
                vCodigo = TransmissaoDAO.isTransmissaoNext(db1);

                TransmissaoDAO transmissaoDAO = new TransmissaoDAO(ctx);
                TransmissaoVO vo = new TransmissaoVO();

                vo.setTransmissaoCodigo(vCodigo);
                // As with the close button, the table number is stored in the item field.
                vo.setTransmissaoItem(Integer.parseInt(vMesaNumero));
                vo.setTransmissaoPessoa(vUsuarioCodigoLogado);
                vo.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMMIT",db1));
                vo.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO",db1));

                transmissaoDAO.insert(vo,db1);

                DatabaseManager.getInstance().closeDatabase();

            }

        }

        // Reset so that the next destruction starts from the default of queuing a COMMIT.
        vFlag = true;

        super.onDestroy();

    }

}
