/*
 * Lets the user pick a comanda number by typing it or by dragging a seek bar whose maximum is the
 * mesa count, then opens it through IndexActivity. The numero text field is shared: the seek bar
 * writes into it, and the Enter key handler and the open button read it. vClick persists across
 * key events so that Enter presses can be counted. validaComanda accepts a number only if it
 * parses, is not above MesasDAO.isQtdeMesas and MesasDAO.isMesasExiste returns a positive count
 * for it. onCreateView and validaComanda each open and close their own database handle.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.MesasVO;
import br.com.zenderel.comandadigital.classes.Session;

import java.util.HashMap;

public class ComandasEscolha extends Fragment {

    View rootView;
    SQLiteDatabase db;
    Context ctx;
    ListView lstMesas;
    /**
     * vClick counts Enter key events between calls of the key listener and is reset to 0 each time
     * the button fires.
     */
    Integer vPosicao,vEmpresa, vClick;
    ArrayAdapter<MesasVO> adMesas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.comandas_escolha, null);
        ctx = getActivity();

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        getActivity().setTitle("SoftLine Comanda Digital - Comandas");

        Session sess = new Session(ctx);
        HashMap vId = sess.getEmpresa();
        vEmpresa = (Integer) vId.get("Empresa");

        final TextView txvNumero = rootView.findViewById(R.id.txtNumeroComandas);
        // Tapping the field clears it so a new number can be typed from scratch.
        txvNumero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                txvNumero.setText("");
            }
        });

        final Button btnAbreComanda = rootView.findViewById(R.id.btnAbreComanda);
        vClick = 0;
        // The second Enter press opens the comanda
        txvNumero.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The listener does not filter by key action, so the down and up events of one
                    // Enter press each count: down makes vClick 1, up makes it 2 and fires the
                    // button.
                    vClick += 1;
                    if(vClick == 2) {
                        btnAbreComanda.callOnClick();
                        vClick = 0;
                    }
                }
                // Returning false leaves the key event unconsumed, so the field still gets its
                // normal Enter handling.
                return false;
            }
        });

        // Clears the field on every focus change, whether focus is gained or lost.
        txvNumero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                txvNumero.setText("");
            }
        });

        SeekBar seekBar = rootView.findViewById(R.id.selecaoComandas);
        // The bar then ranges from 0 to the mesa count, for example 0 to 20 with 20 mesas.
        seekBar.setMax(MesasDAO.isQtdeMesas(db));
        // This runs before the listener is attached, so it does not write anything into the field.
        seekBar.setProgress(1);
        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    int progressChangedValue = 1;
                    // Same view id as txvNumero, fetched again here for the listener's own use.
                    EditText txtNumeroComanda = rootView.findViewById(R.id.txtNumeroComandas);

                    public void onProgressChanged(SeekBar barra, int progress, boolean fromUser) {
                        progressChangedValue = progress;
                        // Progress 0 is shown as 1, so with 20 mesas the field shows values 1 to
                        // 20.
                        if (progressChangedValue == 0) {
                            progressChangedValue = 1;
                        }
                        txtNumeroComanda.setText(String.valueOf(progressChangedValue));
                    }

                    public void onStartTrackingTouch(SeekBar barra) {}

                    public void onStopTrackingTouch(SeekBar barra) {}
                }
        );

        btnAbreComanda.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(ctx, "Carregando... ", Toast.LENGTH_SHORT).show();

                // An empty field defaults to comanda 1 before validation.
                if (txvNumero.getText().toString().equals("")) {
                    txvNumero.setText("1");
                }

                boolean vTemComanda = validaComanda(txvNumero.getText().toString());
                if (vTemComanda) {
                    IndexActivity Activity = (IndexActivity) getActivity();
                    // Position 0 is passed because this screen has no list row to return to.
                    Activity.click_Mostrar_Comanda_itens(rootView, txvNumero.getText().toString(), 0);
                } else {
                    // On failure the field is reset to 1 so the next attempt starts from a valid
                    // number.
                    txvNumero.setText("1");
                    txvNumero.setFocusable(true);
                    Toast.makeText(ctx, "Ops! Comanda inexistente! Tente Novamente!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }

    /**
     * Returns true only when the text is a number within the mesa count and a matching mesa is
     * found, using its own database handle for both checks.
     */
    private boolean validaComanda(String comanda) {
        boolean vTemComanda = false;

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // The count check comes first, so a number above the count fails without the lookup. With
        // 20 mesas, "25" stops here, and so does a number too long for an int.
        try {
            if(comanda != "" && Integer.parseInt(comanda) <= MesasDAO.isQtdeMesas(db)) {
                vTemComanda = true;
            }
        } catch (NumberFormatException e) {
            vTemComanda = false;
        }

        if (vTemComanda) {
            // This parse cannot fail, because reaching here means the same string already parsed
            // inside the try block.
            int vNumero = Integer.parseInt(comanda);
            MesasDAO dao = new MesasDAO(ctx);
            int vQtdeMesas = MesasDAO.isMesasExiste(vNumero, db);
            // isMesasExiste returns a count, and any value above zero is taken as the mesa
            // existing.
            if (vQtdeMesas > 0) {
                vTemComanda = true;
            } else {
                vTemComanda = false;
            }
        }

        DatabaseManager.getInstance().closeDatabase();
        return vTemComanda;
    }
}
