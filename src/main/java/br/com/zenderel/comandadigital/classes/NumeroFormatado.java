package br.com.zenderel.comandadigital.classes;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter for quantities: at most digitosInteiros digits before the decimal separator ("." or
 * ",") and casasDecimais after it. With casasDecimais 0 no separator is accepted. An edit whose
 * resulting text breaks the rule is dropped.
 */
public class NumeroFormatado implements InputFilter {

    private final Pattern padrao;

    public NumeroFormatado(int digitosInteiros, int casasDecimais) {
        String decimais = (casasDecimais > 0) ? "([.,][0-9]{0," + casasDecimais + "})?" : "";
        padrao = Pattern.compile("[0-9]{0," + digitosInteiros + "}" + decimais);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String resultado = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return padrao.matcher(resultado).matches() ? null : "";
    }

}
