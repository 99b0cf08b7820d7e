/*
 * Shows the info layout as a full-screen dialog with no title bar, closed by its btnClose button.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public class Info extends DialogFragment {
    Context ctx;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root layout's own size is ignored; onResume sizes the
        // window instead.
        rootView = inflater.inflate( R.layout.info, null);

        ctx = getActivity();

        //remove the dialog title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //capture close button
        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //remove the dialog
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume and stretches the dialog window to full width and height before the
        // superclass call.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);

        super.onResume();
    }
}
