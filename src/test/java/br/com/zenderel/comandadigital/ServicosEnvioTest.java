/*
 * Each test prepares the comanda state and creates work through the comanda screens or directly
 * through the DAOs. It waits for that work to be queued as a transmission row, and only then
 * starts the sending service by its action name. Results are read back from the transmission rows'
 * status, from notifications and from the records the local server keeps. Several tests depend on
 * order: a cancellation is accepted only once its item has reached the server, and a destroyed
 * service sends nothing until it is created again.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoDAO;
import br.com.zenderel.comandadigital.classes.TransmissaoVO;
import softlinews.ServidorSoftline;

/** The services that send the app's work to the back office, fed by the comanda screens. */
public class ServicosEnvioTest extends TesteComandas {

    @Test
    public void enviaItemComComplementoEObservacao() throws Exception {
        prepararComandas();
        // Another device already sent an item to table 3: the server's seq and orçamento rule.
        assertEquals("1@@@@@@@@@@1001", outroDispositivoEnvia(3, "chave-outro"));
        View qtde = escolherProduto(abrirMesa("3"), 0, 0);
        // Informações opens the options list. Row 1 leads to the add-ons, where the first is
        // picked and confirmed, then row 0 leads to the observation.
        qtde.findViewById(R.id.btnInformacoes).performClick();
        tocarLinha(dialogo(ComandaItensOpcoes.class).getView(), R.id.lstOpcoes, 1);
        View complementos = dialogo(ComandaItensComplemento.class).getView();
        tocarLinha(complementos, R.id.lstComplementos, 0);
        complementos.findViewById(R.id.btnConfirma).performClick();
        tocarLinha(dialogo(ComandaItensOpcoes.class).getView(), R.id.lstOpcoes, 0);
        View observacao = dialogo(ComandaItensObservacao.class).getView();
        digitar(observacao, R.id.txtObservacao, "sem cebola");
        observacao.findViewById(R.id.btnConfirmar).performClick();
        dialogo(ComandaItensQtde.class).getView().findViewById(R.id.btnConfirmaQtde).performClick();
        // The item is queued, not yet sent, before any sending service runs.
        esperar(() -> transmissoes("COMANDAITENS", "AGUARDANDO") == 1);

        iniciarServico("COMANDAS_WS");
        esperar(() -> notificou("PEDIDO ENVIADO COM SUCESSO!"));
        // Index 1 is this device's item; index 0 holds the other device's, which is why the
        // sequence asserted is 2.
        ServidorSoftline.Item item = servidor.comanda(1, 3).itens.get(1);
        assertEquals("101 sem cebola 2", item.produto + " " + item.observacao + " " + item.seq);
        // Positions 0, 2 and 5 of the first add-on's array, joined for one comparison.
        assertEquals("901 BACON 1", item.adicionais.get(0)[0] + " " + item.adicionais.get(0)[2] + " " + item.adicionais.get(0)[5]);
        assertEquals(1, transmissoes("COMANDAITENS", "ENVIADO"));
        assertEquals(1, contar("SELECT 1 FROM pedido WHERE pedidoDataEnvio IS NOT NULL"));
        // The local item takes sequence 2 and the comanda takes the orçamento 1001 given back by
        // the server, both checked in the tables.
        assertEquals(1, contar("SELECT 1 FROM comandaitens WHERE comandaSequenciaItem = 2"));
        assertEquals(1, contar("SELECT 1 FROM comanda WHERE comandaNumero = 3 AND comandaOrcamento = 1001"));
    }

    @Test
    public void servicoParadoNaoEnviaEVoltaAoSerCriado() throws Exception {
        prepararComandas();
        View itens = salvar(escolherProduto(abrirMesa("3"), 0, 0));
        // The controller is kept so the test can destroy this instance of the service.
        ServiceController<? extends Service> envio = iniciarServico("COMANDAS_WS");
        esperar(() -> transmissoes("COMANDAITENS", "ENVIADO") == 1);
        // The system stops the service: its timer stops with it, and the next item waits.
        envio.destroy();
        salvar(escolherProduto(itens, 0, 0));
        esperar(() -> transmissoes("COMANDAITENS", "AGUARDANDO") == 1);
        // Six seconds of scheduler time go by and the second item is still waiting, so nothing
        // sent it while the service was stopped.
        deixarCorrer(6000);
        assertEquals(1, transmissoes("COMANDAITENS", "AGUARDANDO"));

        iniciarServico("COMANDAS_WS");
        esperar(() -> transmissoes("COMANDAITENS", "ENVIADO") == 2);
        // Once created again, the service sends the waiting item, and the server holds both.
        assertEquals(2, servidor.comanda(1, 3).itens.size());
    }

    @Test
    public void enviaCancelamentoComJustificativa() throws Exception {
        prepararComandas();
        // The item is sent first, so the cancellation service finds it on the server.
        cancelarPrimeiroItem(lancarEEnviar(3), "cliente desistiu");

        iniciarServico("COMANDAS_CANCELA_WS");
        esperar(() -> notificou("ITEM CANCELADO COM SUCESSO!"));
        ServidorSoftline.Item item = servidor.comanda(1, 3).itens.get(0);
        assertTrue(item.cancelado);
        assertEquals("cliente desistiu", item.justificativa);
        assertEquals(1, transmissoes("ITEMCANCELADO", "ENVIADO"));
        // The local order gets its exclusion date once the cancellation is sent.
        assertEquals(1, contar("SELECT 1 FROM pedido WHERE pedidoDataExclusao IS NOT NULL"));
    }

    @Test
    public void cancelamentoEsperaOItemChegarAoServidor() throws Exception {
        prepararComandas();
        // Only saved: COMANDAS_WS is not running, so the server has not received the item.
        cancelarPrimeiroItem(salvar(escolherProduto(abrirMesa("3"), 0, 0)), "lancado por engano");

        // The server does not know the item yet and answers 0: the cancellation waits.
        iniciarServico("COMANDAS_CANCELA_WS");
        deixarCorrer(6000);
        assertEquals(1, transmissoes("ITEMCANCELADO", "AGUARDANDO"));
        assertFalse(notificou("ITEM CANCELADO COM SUCESSO!"));

        // The cancellation service is still running; once the item is sent, its next attempt
        // succeeds.
        iniciarServico("COMANDAS_WS");
        esperar(() -> notificou("ITEM CANCELADO COM SUCESSO!"));
        assertTrue(servidor.comanda(1, 3).itens.get(0).cancelado);
        assertEquals(1, transmissoes("ITEMCANCELADO", "ENVIADO"));
    }

    @Test
    public void enviaPedidoDeConta() throws Exception {
        prepararComandas();
        salvar(escolherProduto(abrirMesa("2"), 0, 0));
        salvar(escolherProduto(abrirMesa("1"), 0, 0));
        iniciarServico("COMANDAS_WS");
        // Table 2 was saved first, so its comanda took orçamento 1001 and table 1's took 1002.
        esperar(() -> transmissoes("COMANDAITENS", "ENVIADO") == 2);
        // Table 2 has the first order and the first item, whose code is 1.
        String envioMesa2 = valor("SELECT pedidoDataEnvio FROM pedido WHERE pedidoCodigo = 1");
        abrirMesa("1").findViewById(R.id.btnComandaConta).performClick();
        dialogo(ComandaConta.class).getView().findViewById(R.id.btnPedirConta).performClick();
        esperarToast(" Pedido de conta realizado com sucesso! ");

        iniciarServico("PEDIR_CONTA_WS");
        esperar(() -> transmissoes("PEDIRCONTA", "ENVIADO") == 1);
        assertEquals(3, servidor.comanda(1, 1).situacao);
        // The request carries table 1's orçamento 1002, the device HASH and seller 1; Map equality
        // compares entry by entry, in any order.
        assertEquals(Map.of("empresa", 1, "mesa", 1, "orcamento", 1002, "hash", HASH, "vendedor", "1"), servidor.contasPedidas.get(0));
        // The request names table 1 only: table 2's comanda and order stay as they were.
        assertEquals("1001", valor("SELECT comandaOrcamento FROM comanda WHERE comandaNumero = 2"));
        assertEquals(envioMesa2, valor("SELECT pedidoDataEnvio FROM pedido WHERE pedidoCodigo = 1"));
    }

    @Test
    public void enviaLocalizacaoDaMesa() throws Exception {
        prepararComandas();
        menu(R.id.nav_comandas);
        View escolha = tela(ComandasEscolha.class);
        digitar(escolha, R.id.txtNumeroComandas, "4");
        escolha.findViewById(R.id.btnAbreComanda).performClick();
        // Localização is opened from the item screen of comanda 4, typed in on ComandasEscolha.
        dialogo(ComandaItens.class).getView().findViewById(R.id.btnLocalizacao).performClick();
        View localizacao = dialogo(ComandaLocalizacao.class).getView();
        digitar(localizacao, R.id.txtLocalizacao, "JANELA");
        localizacao.findViewById(R.id.btnConfirmar).performClick();
        // The location row is queued with status EDITANDO, and the service sends it from that
        // state.
        esperar(() -> transmissoes("LOCALIZACAO", "EDITANDO") == 1);

        iniciarServico("LOCALIZACAO_WS");
        esperar(() -> notificou("LOCALIZAÇÃO ATUALIZADA COM SUCESSO!"));
        assertEquals("JANELA", servidor.localizacao(1, 4));
        // The server's table list, read back through its getMesas call, carries the new location
        // too.
        assertTrue(servidor.chama("getMesas", TOKEN).contains("<mesaslocalizacao>JANELA</mesaslocalizacao>"));
        assertEquals(1, transmissoes("LOCALIZACAO", "ENVIADO"));
    }

    @Test
    public void enviaPedidoDeImpressao() throws Exception {
        prepararComandas();
        // Opening the Comanda dialog and closing it queues a COMMIT row for table 3.
        lancarEEnviar(3).findViewById(R.id.btnComanda).performClick();
        dialogo(Comanda.class).getView().findViewById(R.id.btnClose).performClick();
        esperar(() -> transmissoes("COMMIT", "AGUARDANDO") == 1);

        iniciarServico("COMMIT_COMANDA_WS");
        esperar(() -> notificou("IMPRESSÃO COMANDA!"));
        Map<String, Object> impressao = servidor.impressoes.get(0);
        // Table, orçamento and the item list, as the server stored them for printing.
        assertEquals("3 1001 [1]", impressao.get("mesa") + " " + impressao.get("orcamento") + " " + impressao.get("itens"));
        // Nothing of type COMMIT is left waiting once the print is sent.
        assertEquals(0, transmissoes("COMMIT", "AGUARDANDO"));
    }

    @Test
    public void respostaSemOrcamentoEImpressaoPedidaDuasVezes() throws Exception {
        prepararComandas();
        View itens = salvar(escolherProduto(abrirMesa("3"), 0, 0));
        esperar(() -> transmissoes("COMANDAITENS", "AGUARDANDO") == 1);
        // The server answers with the item's sequence and no orçamento: the item is sent.
        TransmissaoDAO transmissao = new TransmissaoDAO(index);
        // Calls Transmitidos directly, without the service, passing an answer shorter than the one
        // asserted in the first test; it returns true and the row becomes ENVIADO.
        assertTrue(transmissao.Transmitidos(valor("SELECT transmissaoCodigo FROM transmissao"), TipoDAO.isTipoCodigo("COMANDAITENS", db()), "1@@@@@@@@@@", db()));
        assertEquals(1, transmissoes("COMANDAITENS", "ENVIADO"));

        // A second print request for the table, by another seller, takes over the waiting one.
        itens.findViewById(R.id.btnComanda).performClick();
        dialogo(Comanda.class).getView().findViewById(R.id.btnClose).performClick();
        esperar(() -> transmissoes("COMMIT", "AGUARDANDO") == 1);
        TransmissaoVO outra = new TransmissaoVO();
        // A fresh code from isTransmissaoNext, so the new row has its own code beside the waiting
        // one.
        outra.setTransmissaoCodigo(TransmissaoDAO.isTransmissaoNext(db()));
        outra.setTransmissaoItem(3);
        outra.setTransmissaoPessoa(2);
        outra.setTransmissaoTipo(TipoDAO.isTipoCodigo("COMMIT", db()));
        outra.setTransmissaoStatus(StatusDAO.isStatusCodigo("AGUARDANDO", db()));
        assertTrue(transmissao.insert(outra, db()));
        // group_concat over every COMMIT row yields just 2: one row remains, the one for seller 2.
        assertEquals("2", valor("SELECT group_concat(transmissaoPessoa) FROM transmissao WHERE transmissaoTipo = ?", String.valueOf(outra.getTransmissaoTipo())));
    }

}
