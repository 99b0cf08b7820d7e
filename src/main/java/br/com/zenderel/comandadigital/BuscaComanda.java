/*
 * Lets the user type a comanda number and, if it is valid, opens that comanda's item screen in
 * IndexActivity. The number is valid only when it is not empty and does not exceed the table count
 * that MesasDAO reads from the local SQLite database. Each database use is wrapped in its own
 * open/close pair on the shared DatabaseManager.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.MesasDAO;

public class BuscaComanda extends DialogFragment {
    View rootView;
    Context ctx;
    SQLiteDatabase db;

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so any layout parameters on the root of
        // busca_comanda are not applied by a container here.
        rootView = inflater.inflate(R.layout.busca_comanda, null);
        ctx = this.getActivity();
        // Open the database
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        final Button btnBuscaComanda = rootView.findViewById(R.id.btnBuscaComanda);
        btnBuscaComanda.setOnClickListener(new Button.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                TextView vTxtBuscaComanda = rootView.findViewById(R.id.txtBuscaComanda);
                // The whole input is validated first, so IndexActivity only receives a number that
                // passed the table-count check.
                if (validaComanda(vTxtBuscaComanda.getText().toString())) {
                    ((IndexActivity) getActivity()).click_Mostrar_Comanda_itens(rootView, vTxtBuscaComanda.getText().toString(), 0);
                    dismiss();
                } else {
                    // On rejection the field is cleared and kept focusable so the user can type
                    // again without reopening the dialog.
                    vTxtBuscaComanda.setText("");
                    vTxtBuscaComanda.setFocusable(true);
                    Toast.makeText(ctx, "Ops! Comanda inexistente! Tente Novamente!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnBuscaComanda.requestFocus();

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        //close the database
        DatabaseManager.getInstance().closeDatabase();

        return rootView;
    }

    /**
     * Returns true only for a non-empty number that is at most the table count, e.g. with 12
     * tables "5" gives true, "13" gives false and "" gives false.
     */
    private boolean validaComanda(String vComanda) {
        boolean vOk = false;

        // Open the database
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        if (!vComanda.equals("")) {
            if (Integer.parseInt(vComanda) <= MesasDAO.isQtdeMesas(db)) {
                vOk = true;
            }
        }
        //close the database
        DatabaseManager.getInstance().closeDatabase();
        return vOk;
    }
}
