/*
 * Each test lets the local server change data, as another device or the back office would. It then
 * starts one of the update services, by action name or, for products, by an explicit intent, and
 * waits until the change reaches the local tables and the screens. mapa and icone read a row of
 * the table map and the resource its icon was built from. copia builds new back-office records
 * from existing ones. Two cases are reached by calling the XML parsing and the DAO directly: a
 * comanda with no seller and a payment with no sequence.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.zenderel.comandadigital.classes.ActionsDAO;
import br.com.zenderel.comandadigital.classes.PgtoParcialDAO;
import br.com.zenderel.comandadigital.classes.PgtoParcialVO;
import br.com.zenderel.comandadigital.classes.Servicos;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.XML;
import br.com.zenderel.comandadigital.service.WSAtualizaProdutosService;

/** The services that bring the back office's changes into the app. */
public class ServicosSincronizacaoTest extends TesteComandas {

    /** The row of a table in the table map (Comandas → Todas as Comandas). */
    private View mapa(int posicao) {
        // Navigates to the table map on every call, then waits until the list holds at least
        // posicao + 1 child views, since getChildAt returns only rows already laid out.
        menu(R.id.nav_comandas);
        clicar(tela(ComandasEscolha.class), "Todas as Comandas");
        ListView mesas = tela(Comandas.class).findViewById(R.id.lstMesas);
        esperar(() -> mesas.getChildCount() > posicao);
        return mesas.getChildAt(posicao);
    }

    private static int icone(View linha) {
        // The shadow records which drawable resource the image was made from, so rows can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) linha.findViewById(R.id.imgComanda)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void trazComandaEItensDeOutroDispositivo() throws Exception {
        prepararComandas();
        outroDispositivoEnvia(2, "chave-outro");

        iniciarServico("ATUALIZA_COMANDAS_WS");
        // Waits for the imported item with all its fields: table 2, orçamento 1001, sequence 1,
        // seller 2 and the observation.
        esperar(() -> contar("SELECT 1 FROM comandaitens i, comanda c WHERE i.comandaCodigo = c.comandaCodigo AND c.comandaNumero = 2"
                + " AND c.comandaOrcamento = 1001 AND i.comandaSequenciaItem = 1 AND i.comandaVendedor = 2 AND i.comandaObservacao = 'bem passado'") == 1);
        // Row 1 is the one showing table 2.
        View linha = mapa(1);
        assertEquals(List.of("Nº 02", "SALAO", "25,00"), textos(linha).subList(0, 3));
        assertEquals(R.drawable.ic_comanda2, icone(linha));

        // Comandas with a date but no seller: the import goes on to the next ones and their items.
        outroDispositivoEnvia(6, "chave-seis");
        // String.replace changes every occurrence, so every comanda sent with seller 2 arrives
        // with an empty seller before the XML is parsed directly.
        XML.ler_Comanda_Itens(servidor.chama("getComandaItens", TOKEN, "", "1", HASH, "1").replace(
                "<comandavendedor>2</comandavendedor><comandadata>", "<comandavendedor></comandavendedor><comandadata>"), index, db());
        // Table 6's item is still stored despite the comandas with no seller.
        assertEquals(1, contar("SELECT 1 FROM comandaitens i, comanda c WHERE i.comandaCodigo = c.comandaCodigo AND c.comandaNumero = 6"));
    }

    @Test
    public void sincronizacaoParadaVoltaAoSerCriada() throws Exception {
        prepararComandas();
        outroDispositivoEnvia(2, "chave-outro");
        ServiceController<? extends Service> sincronia = iniciarServico("ATUALIZA_COMANDAS_WS");
        esperar(() -> contar("SELECT 1 FROM comandaitens WHERE comandaVendedor = 2") == 1);
        // Stopped, the service brings nothing more in, even past its 20 s period.
        sincronia.destroy();
        outroDispositivoEnvia(4, "chave-outro-4");
        deixarCorrer(21000);
        assertEquals(1, contar("SELECT 1 FROM comandaitens WHERE comandaVendedor = 2"));

        // Created again, the service imports table 4's item, bringing seller 2's count to 2.
        iniciarServico("ATUALIZA_COMANDAS_WS");
        esperar(() -> contar("SELECT 1 FROM comandaitens WHERE comandaVendedor = 2") == 2);
    }

    @Test
    public void mostraContaPedidaEmOutroDispositivo() throws Exception {
        prepararComandas();
        lancarEEnviar(3).findViewById(R.id.btnClose).performClick();
        // The server marks table 3 as PEDIU CONTA on behalf of another device.
        servidor.chama("getPedirConta", TOKEN, "3@@@@@PEDIU CONTA@@@@@7", "1", "outro", "2");

        iniciarServico("ATUALIZA_SITUACAO_COMANDAS_WS");
        // Compares against the code the local situacao table holds for PEDIU CONTA, not a fixed
        // number.
        esperar(() -> contar("SELECT 1 FROM comanda WHERE comandaNumero = 3 AND comandaSituacao = ?",
                String.valueOf(SituacaoDAO.isSituacaoCodigo("PEDIU CONTA", db()))) == 1);
        // Row 2 of the map is table 3.
        assertEquals(R.drawable.ic_comanda4, icone(mapa(2)));
    }

    @Test
    public void marcaItemCanceladoNaRetaguarda() throws Exception {
        prepararComandas();
        View itens = lancarEEnviar(3);
        // The back office cancels the sent item with a justification; the server answers 1.
        assertEquals("1", servidor.chama("getCancelaItemComanda", TOKEN, "1@@@@@101@@@@@1@@@@@1@@@@@1@@@@@3@@@@@estornado no caixa@@@@@outro"));

        iniciarServico("ATUALIZA_ITENS_CANCELADO_WS");
        esperar(() -> contar("SELECT 1 FROM comandaitens WHERE comandaStatus = ?", String.valueOf(StatusDAO.isStatusCodigo("CANCELADO", db()))) == 1);
        itens.findViewById(R.id.btnComanda).performClick();
        // Tapping the cancelled row in the Comanda dialog is refused with a toast.
        tocarLinha(dialogo(Comanda.class).getView(), R.id.lstComandaProdutos, 0);
        esperarToast("Ops! Item cancelado!");
    }

    @Test
    public void mostraPagamentosParciaisNaConta() throws Exception {
        prepararComandas();
        View qtde = escolherProduto(abrirMesa("5"), 0, 0);
        // Three taps on + raise the quantity before the item is confirmed and sent.
        for (int i = 0; i < 3; i++) {
            qtde.findViewById(R.id.btnMais).performClick();
        }
        qtde.findViewById(R.id.btnConfirmaQtde).performClick();
        View itens = dialogo(ComandaItens.class).getView();
        iniciarServico("COMANDAS_WS");
        esperar(() -> notificou("PEDIDO ENVIADO COM SUCESSO!"));

        iniciarServico("PAGAMENTO_PARCIAL_WS");
        // The partial payment service stores three payments from the server.
        esperar(() -> contar("SELECT 1 FROM pgtoparcial") == 3);
        // The next sync sends the date of this one.
        esperar(() -> !ActionsDAO.getUltimaPedidoConta(db()).isEmpty());
        itens.findViewById(R.id.btnComandaConta).performClick();
        View conta = dialogo(ComandaConta.class).getView();
        // textos gathers every text of the dialog; both the payments total and the other amount
        // must appear.
        assertTrue(textos(conta).containsAll(List.of("Total dos Pagamentos 35,50", "19,50")));
        ListView pagamentos = conta.findViewById(R.id.lstPagamentosParcial);
        assertEquals(2, pagamentos.getCount());
        // Builds row 1 from the adapter, so it is read even if the list has not laid it out.
        View pix = pagamentos.getAdapter().getView(1, null, pagamentos);
        assertEquals("PIX 15,50", ((TextView) pix.findViewById(R.id.txvPgtoDescricao)).getText() + " "
                + ((TextView) pix.findViewById(R.id.txvPgtoValor)).getText());

        // A payment given with no sequence is stored beside the comanda's others.
        PgtoParcialVO vale = new PgtoParcialVO();
        vale.setPgtoCodigo(PgtoParcialDAO.isPgtoParcialNext(db()));
        vale.setPgtoComanda(Integer.parseInt(valor("SELECT comandaCodigo FROM comanda WHERE comandaNumero = 5")));
        vale.setPgtoValor(5.0);
        vale.setPgtoDescricao("VALE");
        vale.setPgtoStatus(1);
        // The result is kept and asserted only after LimpaTabela runs.
        boolean gravou = new PgtoParcialDAO(index).insert(vale, db());
        // Cleaning the table keeps the payments of every comanda that has items.
        salvar(escolherProduto(salvar(escolherProduto(abrirMesa("3"), 0, 0)), 1, 0));
        new PgtoParcialDAO(index).LimpaTabela(db());
        // The three synced payments plus the VALE one: four rows survive LimpaTabela.
        assertEquals("true 4", gravou + " " + contar("SELECT 1 FROM pgtoparcial"));
    }

    @Test
    public void baixaProdutosPrecosPromocoesEComplementos() throws Exception {
        prepararComandas();
        // Another seller takes over the device: the products are not yet up to date for BRUNO.
        menu(R.id.nav_sair);
        Activity tela;
        // Follows the started activities until the login screen comes up after logging out.
        do {
            tela = Anfitriao.seguir();
        } while (!(tela instanceof LoginActivity));
        View login = tela.getWindow().getDecorView();
        digitar(login, R.id.txtUsuario, "BRUNO");
        digitar(login, R.id.txtSenha, "4321");
        clicar(login, "Entrar");
        // Three steps lead from the login to the licence refusal, as entrarComoAna does for ANA.
        Anfitriao.seguir();
        Anfitriao.seguir();
        Anfitriao.seguir();
        esperarToast("Acesso Bloqueado! Solicite a liberação!");
        abrirComSessao();
        // The back office changes a price and adds a product with a promotion and an add-on.
        Map<String, List<Map<String, String>>> dados = servidor.dados;
        dados.get("produto").get(2).put("pcovendavalor", "10.5");
        // Copies of existing records with a few fields replaced, so every other field the import
        // expects is present.
        dados.get("produto").add(copia(dados.get("produto").get(0), "codigoproduto", "104", "descricao", "X-TUDO", "pcovendavalor", "22.0"));
        dados.get("promocao").add(copia(dados.get("promocao").get(0), "promoreferencia", "2", "promocodigoproduto", "104"));
        dados.get("complemento").add(copia(dados.get("complemento").get(0), "compl_produto", "104"));

        // Resolves the action to the service's explicit component, which the next line checks.
        Intent intent = Servicos.createExplicitFromImplicitIntent(RuntimeEnvironment.getApplication(), new Intent("ATUALIZA_PRODUTOS_WS"));
        assertEquals(WSAtualizaProdutosService.class.getName(), intent.getComponent().getClassName());
        // Only create is called, with the resolved intent; the wait below shows the update runs
        // from creation.
        Robolectric.buildService(WSAtualizaProdutosService.class, intent).create();
        // Waits on the new product's add-on, then checks the product, both prices and the
        // promotion.
        esperar(() -> contar("SELECT 1 FROM adicional WHERE adicionalProduto = '104'") == 1);
        assertEquals(1, contar("SELECT 1 FROM produtos WHERE produtosCodigo = '104' AND produtosDescricao = 'X-TUDO'"));
        assertEquals(1, contar("SELECT 1 FROM precos WHERE precosProduto = '104' AND precosValor = 22"));
        assertEquals(1, contar("SELECT 1 FROM precos WHERE precosProduto = '103' AND precosValor = 10.5"));
        assertEquals(1, contar("SELECT 1 FROM promocoes WHERE promoCodigoProduto = '104' AND promoValorPromocional = 13"));
    }

    /**
     * campos holds name/value pairs; an odd count reads past the end and throws
     * ArrayIndexOutOfBoundsException. The HashMap copy leaves the source record in servidor.dados
     * unchanged.
     */
    private static Map<String, String> copia(Map<String, String> registro, String... campos) {
        Map<String, String> novo = new HashMap<>(registro);
        for (int i = 0; i < campos.length; i += 2) {
            novo.put(campos[i], campos[i + 1]);
        }
        return novo;
    }

}
