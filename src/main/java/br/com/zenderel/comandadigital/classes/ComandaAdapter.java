package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

// Classe Adapter para integração com a ListView
public class ComandaAdapter extends ArrayAdapter<ComandaVO> {

        /**
         * Created once from the adapter's context so that getView does not look it up for every
         * row.
         */
        private final LayoutInflater inflater;
        private int resourceId;

        // The context to inflate from and the list of objects.
        public ComandaAdapter(Context context, int resource, List<ComandaVO> objects) {
            super(context, resource, objects);

            inflater = LayoutInflater.from(context);
            resourceId = resource;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ComandaVO item = getItem(position);

            // Passing parent with attachToRoot false lets the layout take its parameters from the
            // parent, while the ListView adds the returned view itself.
            view = inflater.inflate(resourceId, parent, false); // recupera a view com o Inflater

            return view;
        }

}
