/*
 * Shows the stored settings (a URI, an alert switch and its minutes value) and keeps the minutes
 * field enabled only while the switch is on. carregaDados fills the views from ConfiguracaoDAO,
 * finding the alert setting types by code through TipoDAO. The static getters return the current
 * values straight from the views of the static rootView, so callers need no fragment reference but
 * depend on onCreateView having run.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.zenderel.comandadigital.classes.ConfiguracaoDAO;
import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.Session;
import br.com.zenderel.comandadigital.classes.TipoDAO;

public class Configuracoes extends Fragment {

    Context ctx;
    SQLiteDatabase db;
    Session session;

    /**
     * Static, so every instance shares one rootView and the most recent onCreateView replaces it;
     * the static getters below need it to be set.
     */
    static View rootView;
    static RelativeLayout linearLayout;
    static Resources res;
    static Drawable drawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.configuracoes, null);
        ctx = getActivity();

        getActivity().setTitle("SoftLine Comanda Digital - Configurações");

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        // Runs before the switch is read below, so the enabled state of the minutes field starts
        // out matching the stored setting.
        carregaDados(db);

        Switch swMov = rootView.findViewById(R.id.swMov);
        TextView txtMov = rootView.findViewById(R.id.txtMov);
        // The listener is attached only after carregaDados called setChecked, so the starting
        // state is applied here by hand.
        if (swMov.isChecked()) {
            txtMov.setEnabled(true);
        } else {
            txtMov.setEnabled(false);
        }

        swMov.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                TextView txtMov = rootView.findViewById(R.id.txtMov);
                if (checked) {
                    txtMov.setEnabled(true);
                } else {
                    txtMov.setEnabled(false);
                }
            }
        });

        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }

    /**
     * Reads three settings, all with 1 as the second argument: type 1 directly for the URI, and
     * the types looked up by the codes "ALERTA" and "ALERTAMINUTOS" for the switch and minutes.
     */
    public void carregaDados(SQLiteDatabase db) {

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        SQLiteDatabase db2 = DatabaseManager.getInstance().openDatabase();

        TextView txtURI = rootView.findViewById(R.id.txtURI);
        txtURI.setText(ConfiguracaoDAO.getConfiguracao(1, 1, db2));

        int vTipoAlerta = TipoDAO.isTipoCodigo("ALERTA", db2);
        Switch swMov = rootView.findViewById(R.id.swMov);
        String vConsulta = ConfiguracaoDAO.getConfiguracao(vTipoAlerta, 1, db2);
        // Only the exact string "ON" turns the switch on; any other stored value, such as "on" or
        // "OFF", leaves it off.
        if (vConsulta.equals("ON")) {
            swMov.setChecked(true);
        } else {
            swMov.setChecked(false);
        }

        int vTipoAlertaMin = TipoDAO.isTipoCodigo("ALERTAMINUTOS", db2);
        TextView txtMov = rootView.findViewById(R.id.txtMov);
        String vConsultaMin = ConfiguracaoDAO.getConfiguracao(vTipoAlertaMin, 1, db2);
        txtMov.setText(vConsultaMin);

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns the URI exactly as currently typed, with leading and trailing spaces removed.
     */
    public static String isTxtURI() {
        TextView txtURI = rootView.findViewById(R.id.txtURI);
        return txtURI.getText().toString().trim();
    }

    public static String isSwitchMov() {
        Switch swMov = rootView.findViewById(R.id.swMov);
        // Produces the same "ON"/"OFF" strings that carregaDados compares against when loading.
        return swMov.isChecked() ? "ON" : "OFF";
    }

    /**
     * Returns the trimmed minutes text without parsing it, so a non-numeric entry is passed on
     * unchanged.
     */
    public static String isTxtMov() {
        TextView txtMov = rootView.findViewById(R.id.txtMov);
        return txtMov.getText().toString().trim();
    }
}
