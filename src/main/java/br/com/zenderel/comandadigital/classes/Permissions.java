package br.com.zenderel.comandadigital.classes;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Permissions extends ActivityCompat {

    /**
     * Asks only for the permissions not yet granted, with the requestCode passed. Returns true
     * when everything is granted, and also when no permissions are passed at all.
     */
    public static boolean validate(Activity activity, int requestCode, String... permissions) {

        List<String> list = new ArrayList<>();

        for (String p : permissions) {

            boolean ok = ContextCompat.checkSelfPermission(activity, p) ==
                    PackageManager.PERMISSION_GRANTED;

            if (!ok) {
                list.add(p);
            }
        }

        if (list.isEmpty()) {
            //Tudo ok - concedidas as permissões
            return true;
        }

        String[] newPermissions = new String[list.size()];
        list.toArray(newPermissions);

        // A false result means the request has only been started, not refused.
        ActivityCompat.requestPermissions(activity, newPermissions, requestCode);
        return false;
    }
}
