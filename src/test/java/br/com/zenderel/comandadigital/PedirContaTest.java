/*
 * Opens table 3, saves one product and asks for the bill from the Conta dialog. It then checks
 * through SQL that the comanda is marked and stamped and has a queued bill request, and that both
 * the product list and the comanda's item list refuse further changes with a warning toast.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PedirContaTest extends TesteComandas {

    @Test
    public void pedeAContaEDepoisNaoAceitaMudancas() {
        prepararComandas();
        clicar(salvar(escolherProduto(abrirMesa("3"), 0, 0)), "Conta");
        View conta = dialogo(ComandaConta.class).getView();
        clicar(conta, "Pedir Conta");
        esperarToast(" Pedido de conta realizado com sucesso! ");
        // Waits until ComandaConta shows a view other than the one captured before the click, so
        // the queries below run after the dialog has been rebuilt.
        esperar(() -> dialogo(ComandaConta.class).getView() != conta);
        assertEquals("PEDIU CONTA", valor("SELECT situacaoDescricao FROM comanda JOIN situacao ON situacaoCodigo = comandaSituacao WHERE comandaNumero = 3"));
        assertNotNull(valor("SELECT comandaPediuConta FROM comanda WHERE comandaNumero = 3"));
        // No sending service is started in this test, so the request stays queued for item 3.
        assertEquals("3 AGUARDANDO", valor("SELECT transmissaoItem || ' ' || statusDescricao FROM transmissao JOIN tipo ON tipoCodigo = transmissaoTipo"
                + " JOIN status ON statusCodigo = transmissaoStatus WHERE tipoDescricao = 'PEDIRCONTA'"));

        clicar(dialogo(ComandaConta.class).getView(), "Itens");
        tocarLinha(dialogo(ComandaItens.class).getView(), R.id.lstGrupos, 1);
        tocarLinha(dialogo(ComandaItensProdutos.class).getView(), R.id.lstProdutos, 0);
        assertEquals(" Atenção! Pedido de conta já realizado! ", ShadowToast.getTextOfLatestToast());
        // Both refusals show the same text; clearing the toast record keeps the next assertion
        // from passing on the first refusal.
        ShadowToast.reset();
        clicar(dialogo(ComandaItensProdutos.class).getView(), "Comanda");
        tocarLinha(dialogo(Comanda.class).getView(), R.id.lstComandaProdutos, 0);
        assertEquals(" Atenção! Pedido de conta já realizado! ", ShadowToast.getTextOfLatestToast());
        // Still one row with comandaStatus 1: neither refused tap added an item.
        assertEquals("1", valor("SELECT count(*) FROM comandaitens WHERE comandaStatus = 1"));
    }

}
