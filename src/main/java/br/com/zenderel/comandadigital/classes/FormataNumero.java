/*
 * Parses a numeric string and formats it as a currency amount with thousands grouping, using two
 * or four decimals.
 */
package br.com.zenderel.comandadigital.classes;

import java.text.DecimalFormat;

public class FormataNumero {

    public static String reais(String valor) {

        DecimalFormat df;
        // For example, "1234.5" becomes R$ 1,234.50, with separators taken from the default
        // locale. Text that is not a number throws from Double.parseDouble.
        df = new DecimalFormat("R$ #,##0.00");
        double numero = Double.parseDouble(valor);
        return df.format(numero);

    }

    public static String reais4(String valor) {

        DecimalFormat df;
        df = new DecimalFormat("R$ #,##0.0000");
        double numero = Double.parseDouble(valor);
        return df.format(numero);
    }

}
