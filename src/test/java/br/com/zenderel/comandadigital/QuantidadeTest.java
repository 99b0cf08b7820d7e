package br.com.zenderel.comandadigital;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import br.com.zenderel.comandadigital.classes.NumeroFormatado;

/** The rules of the quantity dialog: +, −, the fraction presets and the decimal places filter. */
public class QuantidadeTest extends TesteComandas {

    @Test
    public void maisMenosFracoesEFiltroDeCasasDecimais() {
        prepararComandas();
        View qtde = escolherProduto(abrirMesa("3"), 0, 0);
        qtde.findViewById(R.id.btnMenos).performClick();
        assertEquals("never below 1", "1 12,50", quantidadeETotal(qtde));
        qtde.findViewById(R.id.btnQtde_04).performClick();
        assertEquals("0.20 2,50", quantidadeETotal(qtde));
        qtde.findViewById(R.id.btnMais).performClick();
        assertEquals("1.20 15,00", quantidadeETotal(qtde));
        qtde.findViewById(R.id.btnMenos).performClick();
        assertEquals("1 12,50", quantidadeETotal(qtde));
        qtde.findViewById(R.id.btnQtde_02).performClick();
        assertEquals("0.33", texto(qtde, R.id.txtQtde));
        teclar(qtde, "0.57");
        qtde.findViewById(R.id.btnMais).performClick();
        assertEquals("1.57", texto(qtde, R.id.txtQtde));

        // Company 1 keeps 2 decimal places and 10 integer digits: a third decimal or an 11th digit is refused.
        teclar(qtde, "12345678901");
        assertEquals("1234567890", texto(qtde, R.id.txtQtde));
        teclar(qtde, "2.405");
        assertEquals("2.40 30,00", quantidadeETotal(qtde));
        salvar(qtde);
        assertEquals("2.4", valor("SELECT comandaQtde FROM comandaitens"));

        // A company with no decimal places takes whole quantities only.
        EditText inteiros = new EditText(index);
        inteiros.setFilters(new InputFilter[] {new NumeroFormatado(10, 0)});
        teclar(inteiros, "2.5");
        assertEquals("25", inteiros.getText().toString());
    }

    private static String quantidadeETotal(View qtde) {
        return texto(qtde, R.id.txtQtde) + " " + texto(qtde, R.id.txvQtdeTotal);
    }

    private static void teclar(View qtde, String teclas) {
        teclar((EditText) qtde.findViewById(R.id.txtQtde), teclas);
    }

    /** Clears the field and types the keys one by one, as the keyboard does. */
    private static void teclar(EditText campo, String teclas) {
        campo.getText().clear();
        for (char tecla : teclas.toCharArray()) {
            campo.getText().append(tecla);
        }
    }

}
