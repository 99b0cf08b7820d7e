/*
 * Collects a product search text and an optional product group, then hands both to IndexActivity
 * to list matching products for one table. The table number and starting group come from the
 * fragment arguments, with "0" and "-1" as defaults. The group spinner is filled by GruposDAO and
 * keeps vGrupoCodigo in step with the user's choice, which the search button then passes on.
 */
package br.com.zenderel.comandadigital;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.GruposDAO;

public class BuscaProduto extends DialogFragment {
    View rootView;
    Context ctx;

    SQLiteDatabase db;
    /**
     * Table whose items are searched and to which the close button returns; "0" when no arguments
     * were given.
     */
    String vMesaNumero;
    /**
     * Selected group code; "-1" is used when no group was passed in or an empty one was.
     */
    String vGrupoCodigo;

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.busca_produto, null);
        ctx = this.getActivity();
        // Open the database
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // With arguments present, an empty "GrupoCodigo" is mapped to "-1"; without arguments both
        // values fall back to the defaults.
        if (getArguments() != null){
            vMesaNumero = getArguments().getString("MesaNumero");
            if (getArguments().getString("GrupoCodigo").equals("")) {
                vGrupoCodigo = "-1";
            } else {
                vGrupoCodigo = getArguments().getString("GrupoCodigo");
            }
        } else {
            vMesaNumero = "0";
            vGrupoCodigo = "-1";
        }

        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing does not just dismiss: it reopens the item list of the same table, so
                // the user lands back where the search was started from.
                dismiss();
                ((IndexActivity) getActivity()).click_Mostrar_Comanda_itens(rootView, vMesaNumero, 0);
            }
        });

        final Button btnBuscaProduto = rootView.findViewById(R.id.btnBuscaProduto);
        btnBuscaProduto.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                TextView vTxtBuscaProduto = rootView.findViewById(R.id.txtBuscaProduto);
                // An empty search is refused with a message and the dialog stays open; any
                // non-empty text is passed through unchanged together with the current table and
                // group.
                if (vTxtBuscaProduto.getText().toString().equals("")) {
                    Toast.makeText(ctx, "Por favor! Informar dados na busca!.", Toast.LENGTH_SHORT).show();
                    vTxtBuscaProduto.requestFocus();
                } else {
                    ((IndexActivity) getActivity()).click_Mostrar_Comanda_Produtos(rootView, vMesaNumero, vGrupoCodigo, vTxtBuscaProduto.getText().toString());
                    dismiss();
                }
            }
        });

        TextView tProduto = rootView.findViewById(R.id.txtBuscaProduto);
        tProduto.requestFocus();
        // The search field takes focus and the soft keyboard is requested visible so typing can
        // start at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Spinner miSpinner = rootView.findViewById(R.id.spBuscaGrupo);

        // seleção do Grupo
        GruposDAO gDao = new GruposDAO(ctx);
        // The spinner is filled and preselected from vGrupoCodigo, so a group passed in by the
        // caller appears already chosen.
        gDao.spGrupos(miSpinner, vGrupoCodigo);

        miSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The group code is read from a txvGrupoCodigo view inside the selected row
                // layout, not from the adapter data, so that row layout must contain that view.
                TextView localSelectedText = view.findViewById(R.id.txvGrupoCodigo);
                vGrupoCodigo = localSelectedText.getText().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //close the database
        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }
}
