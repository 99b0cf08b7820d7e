/*
 * Walks the add-item path on table 3: group list, product list, then quantity dialog, and saves
 * the item. It checks the totals shown at each quantity and the rows the save writes: the item,
 * its order protocol and its queued transmission. Finally it checks the comanda view that lists
 * the item.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;

public class AdicionarProdutoTest extends TesteComandas {

    @Test
    public void grupoProdutoQuantidadeSalvaOItem() {
        prepararComandas();
        View itens = abrirMesa("3");
        assertEquals(Arrays.asList("Nº 03", "Buscar", "Fechar", "SALAO", "Localização", "Comanda", "Itens", "Conta", "LANCHES", "BEBIDAS", "SOBREMESAS"), textos(itens));
        // Row 0 of the group list is LANCHES, the first group shown above.
        tocarLinha(itens, R.id.lstGrupos, 0);
        View produtos = dialogo(ComandaItensProdutos.class).getView();
        // X-SALADA at its promotion price; the add-ons BACON and OVO are not for sale on their own.
        assertEquals(Arrays.asList("Nº 03", "Buscar", "SALAO", "Localização", "Comanda", "Itens", "Conta", "X-BURGER", "12,50", "X-SALADA", "13,00", "MISTO QUENTE", "9,90"), textos(produtos));
        // Row 1 is X-SALADA, the second product, priced 13,00.
        tocarLinha(produtos, R.id.lstProdutos, 1);
        View qtde = dialogo(ComandaItensQtde.class).getView();
        assertEquals("X-SALADA 13,00 1 13,00", String.join(" ", texto(qtde, R.id.txvQtdeProduto), texto(qtde, R.id.txvQtdeValorUnit), texto(qtde, R.id.txtQtde), texto(qtde, R.id.txvQtdeTotal)));
        qtde.findViewById(R.id.btnMais).performClick();
        // The plus button adds 1 to the quantity: 2 × 13,00 = 26,00.
        assertEquals("2 26,00", texto(qtde, R.id.txtQtde) + " " + texto(qtde, R.id.txvQtdeTotal));
        qtde.findViewById(R.id.btnQtde_01).performClick();
        // This button sets the quantity to half, written with a dot in the field. The total uses
        // the comma format: 0.50 × 13,00 = 6,50.
        assertEquals("0.50 6,50", texto(qtde, R.id.txtQtde) + " " + texto(qtde, R.id.txvQtdeTotal));
        digitar(qtde, R.id.txtQtde, "2,5");
        // A comma is accepted as the decimal separator: 2.5 × 13,00 = 32,50.
        assertEquals("32,50", texto(qtde, R.id.txvQtdeTotal));
        salvar(qtde);

        // comandaValor holds the unit price (13.0), not the 32.50 total. The quantity is stored as
        // the number 2.5.
        String item = valor("SELECT comandaitensCodigo FROM comandaitens WHERE comandaProduto = '102' AND comandaQtde = 2.5 AND comandaValor = 13.0 AND comandaVendedor = 1 AND comandaStatus = 1");
        assertEquals("1", valor("SELECT comandaSituacao FROM comanda c JOIN comandaitens i USING (comandaCodigo) WHERE comandaNumero = 3 AND comandaitensCodigo = ?", item));
        // Protocol: company 01, order type, seller 01, yyMMdd, first of the day.
        assertTrue(valor("SELECT pedidoProtocolo FROM pedido JOIN pedidoitens USING (pedidoCodigo) WHERE pedidoComandaItens = ?", item).matches("01\\d{3}01\\d{6}00001"));
        // The saved item is queued for sending: its transmission row has type COMANDAITENS and
        // status AGUARDANDO.
        assertEquals("AGUARDANDO", valor("SELECT s.statusDescricao FROM transmissao t JOIN status s ON s.statusCodigo = t.transmissaoStatus JOIN tipo ON tipoCodigo = transmissaoTipo WHERE tipoDescricao = 'COMANDAITENS' AND transmissaoItem = ?", item));

        Anfitriao.clicar(dialogo(ComandaItens.class).getView(), "Comanda");
        View comanda = dialogo(Comanda.class).getView();
        // The comanda view lists the item as quantity 2,50 × 13,00 = 32,50, and the header total
        // matches that single line.
        assertEquals(Arrays.asList("Nº 03", "Fechar", "SALAO", "Localização", "Comanda", "Itens", "Conta", "Total", "32,50", "X-SALADA", "2,50", "x", "13,00", "=", "32,50", "0,00"), textos(comanda));
    }

}
