/*
 * Checks and requests the READ_PHONE_STATE runtime permission for an Activity.
 * SolicitaPermissao_PHONE_STATE starts the request when the permission is missing, and
 * isPermissao_PHONE_STATE re-checks it later, for example after the user answers the dialog.
 */
package br.com.zenderel.comandadigital.classes;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permission {

    boolean permissao_ok;

    public boolean SolicitaPermissao_PHONE_STATE(Activity activity) {

        // Reset on every call so a true from an earlier call never carries into this result.
        permissao_ok = false;

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            //Pede a permissão para o usuário
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 1);

        } else {
            permissao_ok = true;
        }

        // False right after requesting, because the user's answer reaches the Activity later under
        // request code 1.
        return permissao_ok;

    }

    //Verificar se a permissão foi concedida ao usuário
    public boolean isPermissao_PHONE_STATE(Activity activity) {

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

}
