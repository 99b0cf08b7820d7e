/*
 * Shows each OpcoesVO in an ArrayAdapter list as a row with its code and description. getView
 * inflates a new row from resourceId on every call and fills the two text views straight from the
 * item. Around that it initializes DatabaseManager with a DBSoftLine, opens the database and
 * closes it again, so each call leaves its open and close paired.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.zenderel.comandadigital.R;

import java.util.List;

/**
 * Lista de opcoes
 *
 */
public class OpcoesAdapter extends ArrayAdapter<OpcoesVO> {

    private final LayoutInflater inflater;
    private int resourceId;

    public OpcoesAdapter(Context context, int resourceId, List<OpcoesVO> objects) {
        super(context, resourceId, objects);
        this.inflater = LayoutInflater.from(context);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        OpcoesVO opcao = getItem(position);
        // The resourceId layout must contain txvOpcaoCodigo and txvOpcaoDescricao, or findViewById
        // returns null and setText below throws.
        convertView = inflater.inflate(resourceId, parent, false);

        Context ctx = convertView.getContext();

        //Inicia conexao com banco
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        DatabaseManager.getInstance().openDatabase();

        //DECLARAÇÃO DOS OBJETOS GRÁFICOS
        TextView txvOpcaoCodigo = (TextView) convertView.findViewById(R.id.txvOpcaoCodigo);
        TextView txvOpcaoDescricao = (TextView) convertView.findViewById(R.id.txvOpcaoDescricao);

        // The code is an int, so it goes through String.valueOf; passing the int straight to
        // setText would be read as a string resource id.
        txvOpcaoCodigo.setText(String.valueOf(opcao.getOpcoesCodigo()));
        txvOpcaoDescricao.setText(opcao.getOpcoesDescricao());

        //Finaliza conexao com banco
        DatabaseManager.getInstance().closeDatabase();

        return convertView;
    }

}
