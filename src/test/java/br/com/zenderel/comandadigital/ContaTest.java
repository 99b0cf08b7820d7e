/*
 * Checks the bill dialog of table 5. With no items, asking for the bill is refused. Later the
 * dialog shows the total with the 10% service fee, minus the partial payments that the back-office
 * services bring in. The per-person value is recomputed as the people stepper goes down and up.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContaTest extends TesteComandas {

    @Test
    public void contaComTaxaPessoasEPagamentosParciais() throws Exception {
        prepararComandas();
        clicar(abrirMesa("5"), "Conta");
        View vazia = dialogo(ComandaConta.class).getView();
        clicar(vazia, "Pedir Conta");
        // With an empty comanda, Pedir Conta only shows this toast.
        assertEquals(" Por favor! Adicionar item na comanda! ", ShadowToast.getTextOfLatestToast());

        clicar(vazia, "Itens");
        View qtde = escolherProduto(dialogo(ComandaItens.class).getView(), 0, 0);
        // Four of the first product, the 12,50 X-BURGER.
        digitar(qtde, R.id.txtQtde, "4");
        View itens = salvar(qtde);
        // The back office has taken payments at table 5; they come in once its comanda is open there.
        iniciarServico("COMANDAS_WS");
        iniciarServico("PAGAMENTO_PARCIAL_WS");
        // Polls until both payments taken at the table are stored with pgtoStatus 1.
        esperar(() -> "2".equals(valor("SELECT count(*) FROM pgtoparcial WHERE pgtoStatus = 1")));

        clicar(itens, "Conta");
        // The bill is opened only after the payments arrive; 19,50 / 4 = 4,875, shown as 4,88.
        View conta = dialogo(ComandaConta.class).getView();
        // 4 x 12,50 = 50,00 + 10% = 55,00 - 35,50 paid = 19,50, split by the table's 4 seats.
        assertEquals(Arrays.asList("Nº 05", "VARANDA", "Localização", "Comanda", "Itens", "Conta", "Pagamentos parciais",
                "Total dos Pagamentos 35,50", "Taxa de Serviço 10.0%",
                "Pessoas", "4", "Valor por pessoa", "4,88", "Total", "19,50", "Pedir Conta"), textos(conta));
        ListView pagamentos = conta.findViewById(R.id.lstPagamentosParcial);
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < pagamentos.getCount(); i++) {   // the rows the list shows, scrolled or not
            // Asking the adapter for each row builds it even when it is not attached to the list.
            View linha = pagamentos.getAdapter().getView(i, null, pagamentos);
            linhas.add(texto(linha, R.id.txvPgtoDescricao) + " " + texto(linha, R.id.txvPgtoValor));
        }
        assertEquals(Arrays.asList("DINHEIRO 20,00", "PIX 15,50"), linhas);
        // One step down leaves 3 people: 19,50 / 3 = 6,50.
        conta.findViewById(R.id.stDown).performClick();
        assertEquals("3 6,50", texto(conta, R.id.edQtdePessoas) + " " + texto(conta, R.id.txvValorPorPessoa));
        conta.findViewById(R.id.stUp).performClick();
        // Two steps up from 3 reach 5 people: 19,50 / 5 = 3,90.
        conta.findViewById(R.id.stUp).performClick();
        assertEquals("5 3,90", texto(conta, R.id.edQtdePessoas) + " " + texto(conta, R.id.txvValorPorPessoa));
    }

}
