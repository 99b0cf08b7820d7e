/*
 * Changes the location of table 4 from its items dialog. It checks the new location is stored in
 * mesas, queued as a LOCALIZACAO transmission, and shown in the comanda, the bill and the table
 * list, while the open comanda keeps collecting items.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

public class LocalizacaoTest extends TesteComandas {

    @Test
    public void localizacaoFicaNaMesaENasTelas() {
        prepararComandas();
        View itens = salvar(escolherProduto(abrirMesa("4"), 0, 0));
        clicar(itens, "Localização");
        View localizacao = dialogo(ComandaLocalizacao.class).getView();
        // Before the change, the table shows the location SALAO.
        assertEquals("SALAO", texto(localizacao, R.id.txtLocalizacao));
        digitar(localizacao, R.id.txtLocalizacao, "JARDIM");
        clicar(localizacao, "Confirmar");
        assertEquals("JARDIM", valor("SELECT mesasLocalizacao FROM mesas WHERE mesasNumero = 4 AND mesasEmpresa = 1"));
        // The change is queued for item 4 with status EDITANDO.
        assertEquals("4 EDITANDO", valor("SELECT transmissaoItem || ' ' || statusDescricao FROM transmissao JOIN tipo ON tipoCodigo = transmissaoTipo"
                + " JOIN status ON statusCodigo = transmissaoStatus WHERE tipoDescricao = 'LOCALIZACAO'"));

        // The table keeps its open comanda: a second item joins the first.
        clicar(salvar(escolherProduto(itens, 1, 0)), "Comanda");
        View comanda = dialogo(Comanda.class).getView();
        // The first nine texts run up to the total: 12,50 + 6,00 = 18,50 for both items.
        assertEquals(Arrays.asList("Nº 04", "Fechar", "JARDIM", "Localização", "Comanda", "Itens", "Conta", "Total", "18,50"), textos(comanda).subList(0, 9));
        clicar(comanda, "Conta");
        assertEquals("JARDIM", texto(dialogo(ComandaConta.class).getView(), R.id.txvLocalizacao));

        menu(R.id.nav_comandas);
        clicar(tela(ComandasEscolha.class), "Todas as Comandas");
        ListView mesas = tela(Comandas.class).findViewById(R.id.lstMesas);
        // Position 3 is the fourth table, Nº 04, built through the adapter so it need not be on
        // screen.
        View quatro = mesas.getAdapter().getView(3, null, mesas);
        assertEquals("Nº 04 JARDIM 18,50", texto(quatro, R.id.txvMesasNumero) + " " + texto(quatro, R.id.txvMesasLocalizacao) + " " + texto(quatro, R.id.txvMesasTotal));
    }

}
