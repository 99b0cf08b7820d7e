/*
 * Static helpers that return the current time as text, in a fixed or caller-given SimpleDateFormat
 * pattern, and the web service version taken from the app's package version name.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SoftUtils {

    /**
     * Day/month/year followed by 24-hour time with seconds.
     */
    private static final String vDefaultFormato = "dd/MM/yyyy HH:mm:ss";

    /**
     * Takes the current instant through a Calendar and back, which leaves it unchanged, then
     * formats it in the default locale and time zone.
     */
    public static String isDataAgora(){

        final SimpleDateFormat vFormatoData = new SimpleDateFormat(vDefaultFormato);

        Date vDataAtual = new Date();

        Calendar mCalendar = Calendar.getInstance();

        mCalendar.setTime(vDataAtual);

        return vFormatoData.format(mCalendar.getTime());

    }

    /**
     * Same as isDataAgora() but with the caller's pattern; an invalid pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String isDataAgora(String vFormato){

        final SimpleDateFormat vFormatoData = new SimpleDateFormat(vFormato);

        Date vDataAtual = new Date();

        Calendar mCalendar = Calendar.getInstance();

        mCalendar.setTime(vDataAtual);

        return vFormatoData.format(mCalendar.getTime());

    }

    public static String getVersaoWS(Context context){

        Integer verCode = 0;
        String verNome = "";

        try {

            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            verCode = pInfo.versionCode;
            verNome = pInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // the web service version is the part of the version name after "ws"
        String[] split = verNome.split("ws");

        // The version name must contain "ws": a name such as "1.0ws2.3" yields "2.3". A name
        // without it splits into a single element, and this index then throws
        // ArrayIndexOutOfBoundsException.
        return split[1];

    }



}
