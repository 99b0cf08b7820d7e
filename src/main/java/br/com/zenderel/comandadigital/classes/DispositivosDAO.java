/*
 * Reads the platform's Settings.Secure.ANDROID_ID through the stored Context and passes it to a
 * new Session through addSessionDispositivo. getHashDispositivo reads a fresh Session's
 * getDispositivo map and returns whatever it holds under the key Dispositivo, which Map.get gives
 * as null when the key is absent.
 */
package br.com.zenderel.comandadigital.classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.Map;

public class DispositivosDAO {

    Context ctx;
    Session session;


    public DispositivosDAO(Context ctx) {
        this.ctx = ctx;
    }



    public boolean AddHashDispositivos(Activity activity){

        //Session
        session = new Session(ctx);
        String dispositivo = pegaHashDispositvo(activity);


        session.addSessionDispositivo(dispositivo);

        return false;
    }



    public String getHashDispositivo(){
        Map<String, String> dispositvo = new Session(ctx).getDispositivo();
        String hash = dispositvo.get("Dispositivo");
        return hash;
    }


    @SuppressLint("HardwareIds")
    private String pegaHashDispositvo(final Activity activity) {
        String androidId;
        androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

}
