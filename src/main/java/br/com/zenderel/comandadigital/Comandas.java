/*
 * Builds a list of mesas read from the local database, scrolls it to the position passed in the
 * "vPosicao" argument, and hands a tapped row's number and list position to the hosting
 * IndexActivity. A row whose finalizada field shows "1" only raises a toast and opens nothing. The
 * database handle is opened at the start of onCreateView and closed before it returns, so the list
 * data is loaded once, when the view is created.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.MesasAdapter;
import br.com.zenderel.comandadigital.classes.MesasDAO;
import br.com.zenderel.comandadigital.classes.MesasVO;
import br.com.zenderel.comandadigital.classes.Session;

import java.util.HashMap;
import java.util.List;

public class Comandas extends Fragment {

    View rootView;
    SQLiteDatabase db;
    Context ctx;
    ListView lstMesas;
    Integer vPosicao,vEmpresa;
    ArrayAdapter<MesasVO> adMesas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.comandas, null);
        ctx = getActivity();

        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        db = DatabaseManager.getInstance().openDatabase();

        getActivity().setTitle("SoftLine Comanda Digital - Comandas");

        // Without arguments the list starts at the top, position 0.
        if (getArguments() != null) {
            vPosicao = getArguments().getInt("vPosicao");
        } else {
            vPosicao = 0;
        }

        Session sess = new Session(ctx);
        HashMap vId = sess.getEmpresa();
        // The cast expects the session map's "Empresa" entry to be an Integer; any other type
        // throws ClassCastException here.
        vEmpresa = (Integer) vId.get("Empresa");

        MesasDAO dao = new MesasDAO(ctx);
        List<MesasVO> list = dao.lista(db);
        adMesas = new MesasAdapter(ctx, R.layout.lista_mesas, list);

        lstMesas = rootView.findViewById(R.id.lstMesas);
        lstMesas.setAdapter(adMesas);

        // Scrolls so the row at vPosicao is visible once the adapter is set; it has to come after
        // setAdapter.
        lstMesas.setSelection(vPosicao);

        lstMesas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                // The finalizada flag is read from the tapped row's own view, so it reflects
                // whatever the adapter bound to that row.
                TextView txvFinalizada = v.findViewById(R.id.txvFinalizada);
                String vFinalizada = txvFinalizada.getText().toString();

                if (vFinalizada.equals("1")) {
                    Toast.makeText(ctx, "Atenção! Comanda Finalizada!", Toast.LENGTH_SHORT).show();
                } else {

                    TextView txvNumero = v.findViewById(R.id.txvNumero);
                    String vNumero = txvNumero.getText().toString();

                    // The cast requires the host activity to be IndexActivity; the row position is
                    // forwarded along with the comanda number.
                    IndexActivity Activity = (IndexActivity) getActivity();
                    Activity.click_Mostrar_Comanda_itens(v, vNumero, position);
                }
            }
        });

        // The handle can be closed here because the click listener reads only views, not the
        // database.
        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }
}
