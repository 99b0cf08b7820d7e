/*
 * Builds one list row for each GruposVO. It inflates the supplied layout, writes the group code
 * and description into two TextViews and lets Icones.grupos choose the image from grupoIcone. A
 * database handle is opened through DatabaseManager at the start of getView and closed at its end.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zenderel.comandadigital.R;

import java.util.List;

public class GruposAdapter extends ArrayAdapter<GruposVO>
{
    private int resourceId;
    private final LayoutInflater inflater;

    public GruposAdapter(Context context, int resource, List<GruposVO> objects)
    {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GruposVO item = getItem(position);
        TextView txvGrupoDescricao;
        // A new view is inflated on every call and convertView is never reused. With attachToRoot
        // false, parent only supplies layout params.
        View view = inflater.inflate(resourceId, parent, false);


        Context ctx = view.getContext();

        // The openDatabase here is paired with the closeDatabase just before the return.
        DatabaseManager.initializeInstance(new DBSoftLine(ctx));
        DatabaseManager.getInstance().openDatabase();

        txvGrupoDescricao = view.findViewById(R.id.txvGrupoDescricao);
        TextView textView = view.findViewById(R.id.txvGrupoCodigo);
        // The int code is turned into a String first, because setText(int) would treat the number
        // as a string resource id.
        textView.setText(Integer.valueOf(item.getGrupoCodigo()).toString());
        txvGrupoDescricao.setText(item.getGrupoDescricao());

        ImageView imgGrupo = view.findViewById(R.id.imgGrupo);
        Icones.grupos(item.getGrupoIcone(), imgGrupo, ctx);

        DatabaseManager.getInstance().closeDatabase();
        return view;
    }
}
