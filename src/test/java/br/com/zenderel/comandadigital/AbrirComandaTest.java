/*
 * Checks opening a table from the number screen reached through the menu. Two numbers are refused
 * with a toast: one with no table, and one too long for an int. Then the slider fills the number,
 * opens table 7's item dialog, and table 10 opens as well.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AbrirComandaTest extends TesteComandas {

    @Test
    public void abrePeloNumeroOuPeloDeslizador() {
        prepararComandas();
        menu(R.id.nav_comandas);
        View escolha = tela(ComandasEscolha.class);
        for (String numero : new String[] {"99", "99999999999"}) {   // no such table; a number too long for an int
            digitar(escolha, R.id.txtNumeroComandas, numero);
            clicar(escolha, "Abrir");
            assertEquals("Ops! Comanda inexistente! Tente Novamente!!!", ShadowToast.getTextOfLatestToast());
            // After each refusal the field goes back to "1", so both loop passes start from the
            // same state.
            assertEquals("1", texto(escolha, R.id.txtNumeroComandas));
        }

        ((SeekBar) escolha.findViewById(R.id.selecaoComandas)).setProgress(7);
        // Moving the slider writes its progress into the text field, so progress 7 gives "7".
        assertEquals("7", texto(escolha, R.id.txtNumeroComandas));
        clicar(escolha, "Abrir");
        View itens = dialogo(ComandaItens.class).getView();
        // The title pads the number to two digits: 7 is shown as "Nº 07". VARANDA is this table's
        // location in the prepared data.
        assertEquals(Arrays.asList("Nº 07", "Buscar", "Fechar", "VARANDA", "Localização", "Comanda", "Itens", "Conta",
                "LANCHES", "BEBIDAS", "SOBREMESAS"), textos(itens));
        clicar(itens, "Fechar");

        // Opening by the typed number also works after the dialog is closed, with 10 shown as "Nº
        // 10".
        assertEquals("Nº 10", texto(abrirMesa("10"), R.id.txvMesaNumero));
    }

}
