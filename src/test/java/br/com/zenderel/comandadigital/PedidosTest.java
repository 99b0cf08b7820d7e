/*
 * Creates two orders, one closed on table 4 and one left open on table 2, and lists them in
 * Pedidos. It opens the detail of table 2's order and resends it, then checks the queued
 * COMANDAITENS transmission and the order item row.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

import br.com.zenderel.comandadigital.classes.PedidoItensDAO;

public class PedidosTest extends TesteComandas {

    @Test
    public void listaDetalheEReenvioDoPedido() {
        prepararComandas();
        clicar(salvar(escolherProduto(abrirMesa("4"), 0, 0)), "Fechar");
        salvar(escolherProduto(abrirMesa("2"), 1, 0));
        menu(R.id.nav_pedidos);
        ListView pedidos = tela(Pedidos.class).findViewById(R.id.lstPedidos);
        assertEquals(2, pedidos.getCount());
        // Finds the protocol of the order holding product 201, the REFRIGERANTE LATA added on
        // table 2.
        String protocolo = valor("SELECT pedidoProtocolo FROM pedido JOIN pedidoitens USING (pedidoCodigo) JOIN comandaitens ON comandaitensCodigo = pedidoComandaItens WHERE comandaProduto = '201'");
        String data = valor("SELECT pedidoData FROM pedido WHERE pedidoProtocolo = ?", protocolo);
        // Each row has three texts, so dividing the index of "Comanda Nº 02" by 3 gives its row;
        // this needs every row on screen.
        int linha = textos(pedidos).indexOf("Comanda Nº 02") / 3;   // three texts a row
        assertEquals(Arrays.asList("Comanda Nº 02", protocolo, data), textos(pedidos.getChildAt(linha)));

        tocarLinha(pedidos, R.id.lstPedidos, linha);
        View pedido = dialogo(PedidoItem.class).getView();
        assertEquals(Arrays.asList("Comanda Nº 02", "Protocolo", protocolo, "Data", data, "Envio", "Exclusão",
                "Produto: REFRIGERANTE LATA", "Qtde: 1,000", "Reenviar"), textos(pedido));
        clicar(pedido, "Reenviar");
        esperarToast("Enviado com sucesso! Aguardando transmissão!!!");
        // Resending leaves one COMANDAITENS transmission for item 2, waiting as AGUARDANDO.
        assertEquals("AGUARDANDO", valor("SELECT group_concat(statusDescricao) FROM transmissao JOIN tipo ON tipoCodigo = transmissaoTipo"
                + " JOIN status ON statusCodigo = transmissaoStatus WHERE tipoDescricao = 'COMANDAITENS' AND transmissaoItem = 2"));
        // Order 1 has one item row; try-with-resources closes the cursor.
        try (Cursor item = new PedidoItensDAO(index).cursor(1, db())) {
            assertEquals(1, item.getCount());
        }
    }

}
