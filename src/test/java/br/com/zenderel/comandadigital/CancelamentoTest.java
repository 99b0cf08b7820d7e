/*
 * Checks cancelling a comanda item. For the seller who added it, cancelling needs a justification
 * long enough, greys out the line, and queues an ITEMCANCELADO transmission. After the items have
 * reached the stub back office, another seller is refused and the item stays unchanged. entrarComo
 * signs in a second seller after Sair, going through the login screen and the licence gate.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static br.com.zenderel.comandadigital.Anfitriao.textos;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CancelamentoTest extends TesteComandas {

    @Test
    public void cancelaItemDoVendedorComJustificativa() throws Exception {
        prepararComandas();
        // Saves two items on table 3, X-BURGER at 12,50 and a BEBIDAS item at 6,00, then opens the
        // comanda view.
        View itens = salvar(escolherProduto(abrirMesa("3"), 0, 0));
        clicar(salvar(escolherProduto(itens, 1, 0)), "Comanda");
        // The items reach the back office first, as they do within seconds on a device.
        iniciarServico("COMANDAS_WS");
        // Waits until the stub server reports two items for this comanda.
        esperar(() -> servidor.comanda(1, 3) != null && servidor.comanda(1, 3).itens.size() == 2);

        View comanda = dialogo(Comanda.class).getView();
        tocarLinha(comanda, R.id.lstComandaProdutos, 0);
        clicar(dialogo(ComandaItensQtde.class).getView(), "Excluir");
        View cancela = dialogo(ComandaItensCancela.class).getView();
        clicar(cancela, "Confirmar");
        assertEquals("Atenção! Por favor, informar a Justificativa!", ShadowToast.getTextOfLatestToast());
        digitar(cancela, R.id.txtJustificativa, "SEM FOME!");
        clicar(cancela, "Confirmar");
        // "SEM FOME!" has 9 characters and is refused as too short.
        assertEquals("Atenção! Informar texto com mais de 10 caracteres!", ShadowToast.getTextOfLatestToast());
        digitar(cancela, R.id.txtJustificativa, "SEM FOME!!");
        clicar(cancela, "Confirmar");
        // "SEM FOME!!" has 10 characters and is accepted.
        assertEquals("Cancelado com sucesso!", ShadowToast.getTextOfLatestToast());

        // The comanda dialog is rebuilt after the cancel, so the test waits for a new view rather
        // than reading the old one.
        esperar(() -> dialogo(Comanda.class).getView() != comanda);
        View depois = dialogo(Comanda.class).getView();
        // The total falls from 18,50 to 6,00. The cancelled X-BURGER line keeps its 1,00 × 12,50
        // but totals 0,00.
        assertEquals(Arrays.asList("Total", "6,00", "X-BURGER", "1,00", "x", "12,50", "=", "0,00"), textos(depois).subList(7, 15));
        ListView lista = depois.findViewById(R.id.lstComandaProdutos);
        assertEquals(Color.parseColor("#AAAAAA"), ((TextView) lista.getChildAt(0).findViewById(R.id.txvCProdutosDescricao)).getCurrentTextColor());
        // The item keeps its row: its status becomes CANCELADO and the justification text is
        // stored with it.
        assertEquals("CANCELADO SEM FOME!!", valor("SELECT statusDescricao || ' ' || comandaJustificativa FROM comandaitens JOIN status ON statusCodigo = comandaStatus WHERE comandaProduto = '101'"));
        // Transmission item 1 refers to the cancelled X-BURGER item.
        assertEquals("1 AGUARDANDO", valor("SELECT transmissaoItem || ' ' || statusDescricao FROM transmissao JOIN tipo ON tipoCodigo = transmissaoTipo"
                + " JOIN status ON statusCodigo = transmissaoStatus WHERE tipoDescricao = 'ITEMCANCELADO'"));
        tocarLinha(depois, R.id.lstComandaProdutos, 0);
        // Tapping a cancelled line is refused with a toast instead of opening the quantity dialog.
        assertEquals("Ops! Item cancelado!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void somenteOVendedorDoItemCancela() {
        prepararComandas();
        salvar(escolherProduto(abrirMesa("3"), 0, 0));
        menu(R.id.nav_sair);
        entrarComo("BRUNO", "4321");
        clicar(abrirMesa("3"), "Comanda");
        tocarLinha(dialogo(Comanda.class).getView(), R.id.lstComandaProdutos, 0);
        clicar(dialogo(ComandaItensQtde.class).getView(), "Excluir");
        // BRUNO is refused, and the toast names the seller who added the item.
        assertEquals("Cancelamento autorizado somente para o vendedor(a) ANA SOUZA !", ShadowToast.getTextOfLatestToast());
        // The item's status is still 1 after the refused cancel.
        assertEquals("1", valor("SELECT comandaStatus FROM comandaitens"));
    }

    /** After Sair: the login screen the app goes back to, another seller, then past the licence gate. */
    private void entrarComo(String usuario, String senha) {
        Activity tela;
        // Skips any screens the app opens after Sair until the login screen appears.
        do {
            tela = Anfitriao.seguir();
        } while (!(tela instanceof LoginActivity));
        View login = tela.getWindow().getDecorView();
        digitar(login, R.id.txtUsuario, usuario);
        digitar(login, R.id.txtSenha, senha);
        clicar(login, "Entrar");
        // After Entrar, the app returns to the login screen with an access-blocked toast;
        // abrirComSessao then takes the session past that gate.
        do {
            tela = Anfitriao.seguir();
        } while (!(tela instanceof LoginActivity));
        esperarToast("Acesso Bloqueado! Solicite a liberação!");
        abrirComSessao();
    }

}
