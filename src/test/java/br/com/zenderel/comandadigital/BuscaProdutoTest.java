/*
 * Checks product search from table 3's item dialog. An empty search is refused. With the group
 * left at "all groups", the text matches across every group. Opened from BEBIDAS, the search is
 * limited to that group, and a row of the results opens the quantity dialog for that product.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

public class BuscaProdutoTest extends TesteComandas {

    @Test
    public void buscaPorTextoEmTodosOsGruposOuNoGrupo() {
        prepararComandas();
        clicar(abrirMesa("3"), "Buscar");
        View busca = dialogo(BuscaProduto.class).getView();
        assertEquals("TODOS OS GRUPOS", grupoEscolhido(busca));
        clicar(busca, "Buscar");
        // No search text gives this toast and leaves the search dialog open.
        assertEquals("Por favor! Informar dados na busca!.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        digitar(busca, R.id.txtBuscaProduto, "a");
        clicar(busca, "Buscar");
        // The lowercase "a" matches uppercase descriptions, so matching ignores case. X-BURGER and
        // MISTO QUENTE have no A and are left out.
        assertEquals(Arrays.asList("X-SALADA", "13,00", "REFRIGERANTE LATA", "6,00", "SUCO NATURAL", "8,50", "AGUA MINERAL", "4,00"),
                produtos(dialogo(ComandaItensProdutos.class).getView()));

        clicar(dialogo(ComandaItensProdutos.class).getView(), "Itens");
        // Row 1 of the group list is BEBIDAS. The search opened from its product list starts with
        // that group chosen.
        tocarLinha(dialogo(ComandaItens.class).getView(), R.id.lstGrupos, 1);
        clicar(dialogo(ComandaItensProdutos.class).getView(), "Buscar");
        busca = dialogo(BuscaProduto.class).getView();
        assertEquals("BEBIDAS", grupoEscolhido(busca));
        digitar(busca, R.id.txtBuscaProduto, "a");
        clicar(busca, "Buscar");
        View achados = dialogo(ComandaItensProdutos.class).getView();
        // The same "a" now leaves out X-SALADA, because only BEBIDAS products are searched.
        assertEquals(Arrays.asList("REFRIGERANTE LATA", "6,00", "SUCO NATURAL", "8,50", "AGUA MINERAL", "4,00"), produtos(achados));
        // Row 1 of these results is SUCO NATURAL, so row positions follow the filtered list.
        tocarLinha(achados, R.id.lstProdutos, 1);
        assertEquals("SUCO NATURAL", texto(dialogo(ComandaItensQtde.class).getView(), R.id.txvQtdeProduto));
    }

    /**
     * Reads the text of the spinner's selected row, the way a user sees the chosen group.
     */
    private static String grupoEscolhido(View busca) {
        Spinner grupos = busca.findViewById(R.id.spBuscaGrupo);
        return ((TextView) grupos.getSelectedView().findViewById(R.id.txvGrupoDescricao)).getText().toString();
    }

    /** The rows of the product list: description and price of each. */
    private static java.util.List<String> produtos(View lista) {
        java.util.List<String> textos = textos(lista);
        // Drops the first 7 texts: "Nº 03", "Buscar", "SALAO", "Localização", "Comanda", "Itens"
        // and "Conta". The rest alternate description and price.
        return textos.subList(7, textos.size());
    }

}
