/*
 * Drives the comanda dialog through the UI helpers of TesteComandas: it opens a table, adds
 * products, and then checks the dialog's texts, the rows in comandaitens and the transmission
 * queue. The first test repeats an item from the quantity dialog and then closes the comanda. The
 * second sets three quantity decimals for the first company and checks that a table with two open
 * comandas shows only the newer one.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import br.com.zenderel.comandadigital.classes.ComandaDAO;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;

public class ComandaTest extends TesteComandas {

    @Test
    public void mostraItensERepeteUmEFecharPedeAImpressao() {
        prepararComandas();
        // Products (0, 0) and (1, 0) are the X-BURGER at 12,50 and the REFRIGERANTE LATA at 6,00
        // that the expected texts list.
        View itens = salvar(escolherProduto(abrirMesa("3"), 0, 0));
        clicar(salvar(escolherProduto(itens, 1, 0)), "Comanda");
        View comanda = dialogo(Comanda.class).getView();
        assertEquals(Arrays.asList("Nº 03", "Fechar", "SALAO", "Localização", "Comanda", "Itens", "Conta", "Total", "18,50",
                "X-BURGER", "1,00", "x", "12,50", "=", "12,50", "0,00", "REFRIGERANTE LATA", "1,00", "x", "6,00", "=", "6,00", "0,00"), textos(comanda));

        tocarLinha(comanda, R.id.lstComandaProdutos, 0);
        View qtde = dialogo(ComandaItensQtde.class).getView();
        assertEquals("X-BURGER", texto(qtde, R.id.txvQtdeProduto));
        qtde.findViewById(R.id.btnMais).performClick();
        qtde.findViewById(R.id.btnConfirmaQtde).performClick();
        // Confirming rebuilds the Comanda dialog, so the test polls until its view is a different
        // object before reading the new texts.
        esperar(() -> dialogo(Comanda.class).getView() != comanda);
        View repetida = dialogo(Comanda.class).getView();
        // Positions 7 and 8 are the Total label and its value: 12,50 + 6,00 + 2 x 12,50 for the
        // repeated item, raised from 1 to 2 by btnMais, gives 43,50.
        assertEquals(Arrays.asList("Total", "43,50"), textos(repetida).subList(7, 9));
        // The repeat is stored as a third row with quantity 2.0, and the original X-BURGER row
        // stays at 1.0.
        assertEquals("12.5 1.0,6.0 1.0,12.5 2.0", valor("SELECT group_concat(comandaValor || ' ' || comandaQtde) FROM comandaitens"));

        clicar(repetida, "Fechar");
        // Closing queues a COMMIT transmission for item 3 that waits with status AGUARDANDO.
        assertEquals("3 AGUARDANDO", valor("SELECT transmissaoItem || ' ' || statusDescricao FROM transmissao JOIN tipo ON tipoCodigo = transmissaoTipo"
                + " JOIN status ON statusCodigo = transmissaoStatus WHERE tipoDescricao = 'COMMIT'"));
    }

    @Test
    public void mostraSoAComandaMaisNovaDaMesaComTresCasas() {
        // The change to the server's first company is made before prepararComandas runs.
        servidor.dados.get("empresa").get(0).put("casasdecimaisqtd", "3");
        prepararComandas();
        salvar(escolherProduto(salvar(escolherProduto(abrirMesa("3"), 0, 0)), 1, 0));
        // A second comanda opens at the table (as the situation sync does) while the first is open.
        ComandaDAO comandas = new ComandaDAO(index);
        int nova = comandas.abreComanda(3, 0, SituacaoDAO.isSituacaoCodigo("CONSUMINDO", db()), db());
        // A lookup by table number 3 must return the code of the comanda just opened, and that
        // comanda's situation must read CONSUMINDO.
        assertEquals(nova + " CONSUMINDO", comandas.isComandaCodigoPorNumero(3, 1, 0, db()) + " " + ComandaDAO.isSituacaoDescricaoPorComandaCodigo(nova, db()));
        View qtde = escolherProduto(abrirMesa("3"), 0, 0);
        // With three decimals, 1.255 x 12,50 = 15,6875, shown as 15,69, and the quantity reads
        // 1,255.
        digitar(qtde, R.id.txtQtde, "1.255");
        clicar(salvar(qtde), "Comanda");
        assertEquals(Arrays.asList("Nº 03", "Fechar", "SALAO", "Localização", "Comanda", "Itens", "Conta", "Total", "15,69",
                "X-BURGER", "1,255", "x", "12,50", "=", "15,69", "0,00"), textos(dialogo(Comanda.class).getView()));
    }

}
