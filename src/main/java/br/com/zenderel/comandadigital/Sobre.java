/*
 * Full-screen "about" dialog without a title bar. It shows the app version through
 * LicencaActivity.setVersion and the stored device hash from DispositivosDAO. A close button
 * dismisses it.
 */
package br.com.zenderel.comandadigital;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.zenderel.comandadigital.classes.DispositivosDAO;

public class Sobre extends DialogFragment {
	Context ctx;
	View rootView;

	public Sobre() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView 	= inflater.inflate(R.layout.sobre, null);
		ctx 		= getActivity();

		Window window = getDialog().getWindow();
		// Has to run before the dialog's content is set, so it is called here in onCreateView.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		
		rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Sobre.this.dismiss();
			}
		});
		
		LicencaActivity.setVersion((TextView)rootView.findViewById(R.id.txvVersao), ctx);

		DispositivosDAO dipositivosDAO = new DispositivosDAO(ctx);
		((TextView)rootView.findViewById(R.id.txvHash)).setText(dipositivosDAO.getHashDispositivo());
		
		return rootView;
	}

    @Override
    public void onResume()
    {
        // The dialog window exists by onResume, so its layout parameters are stretched to
        // MATCH_PARENT in both directions and written back before the default resume runs.
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width 	= android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height 	= android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }	
	
}
