/*
 * Shows a dialog that asks for a technician password and compares it with the current day plus the
 * current month. On a match it closes itself and asks the hosting IndexActivity to open its
 * configuration screen. An empty entry only shows a warning and leaves the dialog open; a wrong or
 * non-numeric entry shows a warning and closes the dialog.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.SoftUtils;

public class AcessarTecnico extends DialogFragment {
    View rootView;
    SQLiteDatabase db;
    Context ctx;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, for example
     * after a configuration change.
     */
    public AcessarTecnico() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.acesso_tecnico, null);

        ctx = getActivity();

        // A new DBSoftLine is handed to the DatabaseManager singleton on every onCreateView. The
        // database opened here is closed again before the method returns, and none of the click
        // handlers read it.
        DatabaseManager.initializeInstance(new DBSoftLine(getActivity()));
        db = DatabaseManager.getInstance().openDatabase();

        // requestFeature only works before the dialog window's content is set. For a
        // DialogFragment that happens after onCreateView returns, so the call belongs here.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final TextView senha = ((TextView)rootView.findViewById(R.id.txtSenha));
        senha.setFocusable(true);

        Button btnConfirma = ((Button) rootView.findViewById(R.id.btnConfirma));
        btnConfirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView senha = ((TextView)rootView.findViewById(R.id.txtSenha));
                // A blank field keeps the dialog open so the user can type the password.
                if (senha.getText().toString().equals("")){
                    Toast.makeText(ctx, " Atenção! Por favor, informe a senha! ", Toast.LENGTH_LONG).show(); }
                else{
                    // A senha técnica é a soma do dia com o mês atuais
                    Integer senhaformulario;
                    // A number too long for an int is no password either.
                    try {
                        senhaformulario = Integer.parseInt(senha.getText().toString());
                    } catch (NumberFormatException e) {
                        // -1 stands for any unparsable entry, so it goes down the "Dados
                        // Inválidos" branch.
                        senhaformulario = -1;
                    }
                    // If isDataAgora gives "07" for "dd" and "12" for "MM", the parsed values are
                    // 7 and 12, and the expected password is 19.
                    Integer dia = Integer.parseInt(SoftUtils.isDataAgora("dd"));
                    Integer mes = Integer.parseInt(SoftUtils.isDataAgora("MM"));
                    Integer soma = dia+mes;
                    // Values are compared through intValue(), because == on two Integer objects
                    // compares references and can fail for equal numbers above the boxing cache.
                    if (soma.intValue() == senhaformulario.intValue()){
                        Toast.makeText(ctx, " Acesso Autorizado! ", Toast.LENGTH_SHORT).show();
                        // The cast needs the host activity to be IndexActivity; any other host
                        // throws ClassCastException here.
                        dismiss();
                        ((IndexActivity)getActivity()).abrir_Configuracao();
                    } else {
                        Toast.makeText(ctx, " Atenção! Dados Inválidos! ", Toast.LENGTH_LONG).show();
                        // A wrong password also dismisses the dialog, so each new attempt means
                        // opening it again.
                        dismiss();
                    }
                }
            }
        });
        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }
}
