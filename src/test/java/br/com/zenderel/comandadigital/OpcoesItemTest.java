/*
 * Exercises the item options reached from the quantity dialog. The observation and the complements
 * (added or removed extras) are saved with the item into comandaitens and comandaadicional, and
 * the comanda shows the extra price. The landscape test checks two things: a complement marked
 * before being scrolled off screen still counts, and leaving the complement dialog with Back keeps
 * the earlier choice.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

public class OpcoesItemTest extends TesteComandas {

    @Test
    public void observacaoEComplementosVaoComOItem() {
        prepararComandas();
        View itens = abrirMesa("3");
        // Product (0, 2) has no complements, so the toast shows and both dialogs are closed
        // without saving.
        clicar(escolherProduto(itens, 0, 2), "Informações");
        tocarLinha(dialogo(ComandaItensOpcoes.class).getView(), R.id.lstOpcoes, 1);
        esperarToast("Esse produto não tem Complemento!");
        dialogo(ComandaItensOpcoes.class).getView().findViewById(R.id.btnClose).performClick();
        dialogo(ComandaItensQtde.class).getView().findViewById(R.id.btnClose).performClick();

        clicar(escolherProduto(dialogo(ComandaItens.class).getView(), 0, 0), "Informações");
        // Option 1 is the complement list and option 0 the observation.
        tocarLinha(dialogo(ComandaItensOpcoes.class).getView(), R.id.lstOpcoes, 1);
        View complementos = dialogo(ComandaItensComplemento.class).getView();
        // Priced complements show their price, and free ones only their quantity.
        assertEquals(Arrays.asList("Nº 03 - Complemento ", "BACON", "Qtde: 1.0   /    4,00", "OVO", "Qtde: 1.0   /    2,50",
                "CEBOLA", "Qtde: 1.0", "PICLES", "Qtde: 1.0", "Confirmar"), textos(complementos));
        // A second tap on a row undoes the first, and a tap on CEBOLA marks it to be left out.
        for (int linha : new int[] {0, 1, 1, 2}) {   // BACON added, OVO added then left as it was, CEBOLA removed
            tocarLinha(complementos, R.id.lstComplementos, linha);
        }
        clicar(complementos, "Confirmar");
        tocarLinha(dialogo(ComandaItensOpcoes.class).getView(), R.id.lstOpcoes, 0);
        View observacao = dialogo(ComandaItensObservacao.class).getView();
        digitar(observacao, R.id.txtObservacao, "PAO SEM GERGELIM");
        clicar(observacao, "Confirmar");
        salvar(dialogo(ComandaItensQtde.class).getView());

        assertEquals("PAO SEM GERGELIM", valor("SELECT comandaObservacao FROM comandaitens WHERE comandaProduto = '101'"));
        // adicionalAdicionaRetira is 1 for an added complement and 2 for a removed one; OVO,
        // tapped twice, has no row.
        assertEquals("BACON 1,CEBOLA 2", valor("SELECT group_concat(adicionalDescricao_compl || ' ' || adicionalAdicionaRetira) FROM comandaadicional JOIN adicional USING (adicionalCodigo)"));
        clicar(dialogo(ComandaItens.class).getView(), "Comanda");
        // 12,50 + 4,00 for BACON = 16,50, and the column after the line total shows the 4,00.
        assertEquals(Arrays.asList("Total", "16,50", "X-BURGER", "1,00", "x", "12,50", "=", "12,50", "4,00"),
                textos(dialogo(Comanda.class).getView()).subList(7, 16));
    }

    @Test
    @Config(qualifiers = "+land")
    public void complementoMarcadoForaDaTelaOuAntesVaiComOItem() {
        prepararComandas();
        clicar(escolherProduto(abrirMesa("3"), 0, 0), "Informações");
        tocarLinha(dialogo(ComandaItensOpcoes.class).getView(), R.id.lstOpcoes, 1);
        View complementos = dialogo(ComandaItensComplemento.class).getView();
        ListView lista = complementos.findViewById(R.id.lstComplementos);
        tocarLinha(complementos, R.id.lstComplementos, 0);   // BACON added
        lista.setSelection(3);   // scrolled down to PICLES, BACON leaves the screen
        // The selection takes effect on layout, so the test waits for the list to scroll.
        esperar(() -> lista.getFirstVisiblePosition() > 0);
        clicar(complementos, "Confirmar");
        tocarLinha(dialogo(ComandaItensOpcoes.class).getView(), R.id.lstOpcoes, 1);   // Complemento again, left with Back
        // Leaving with Back must keep BACON marked from before.
        dialogo(ComandaItensComplemento.class).getDialog().onBackPressed();
        dialogo(ComandaItensOpcoes.class).getView().findViewById(R.id.btnClose).performClick();
        salvar(dialogo(ComandaItensQtde.class).getView());
        // Only BACON is saved, as added.
        assertEquals("BACON 1", valor("SELECT group_concat(adicionalDescricao_compl || ' ' || adicionalAdicionaRetira) FROM comandaadicional JOIN adicional USING (adicionalCodigo)"));
    }

}
