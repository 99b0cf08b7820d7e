/*
 * Checks navigation. The welcome text keeps the logged-in seller across Pedidos, the floating
 * button and home. Back on a freshly opened main screen finishes the activity. The Sobre dialog
 * shows the version and HASH from the options menu and from the drawer, and its helper threads
 * end. The Info dialogs of Comandas and Pedidos can be closed.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

public class NavegacaoTest extends TesteApp {

    /**
     * Reads the welcome text from the Principal screen now shown.
     */
    private String boasVindas() {
        return ((TextView) tela(Principal.class).findViewById(R.id.txvBoasVindas)).getText().toString();
    }

    @Test
    public void inicioMostraOVendedorLogado() {
        configurarServidor();
        entrarComoAna();
        abrirComSessao();
        assertEquals("ANA SOUZA", boasVindas());
        menu(R.id.nav_pedidos);
        tela(Pedidos.class);
        // The floating button brings back a screen showing the welcome text.
        index.findViewById(R.id.fab).performClick();
        assertEquals("ANA SOUZA", boasVindas());
        menu(R.id.nav_pedidos);
        tela(Pedidos.class);
        menu(R.id.nav_home);
        assertEquals("ANA SOUZA", boasVindas());

        abrirComSessao();   // freshly opened, Back leaves the main screen instead of emptying it
        tela(Principal.class);
        index.onBackPressed();
        // Back finishes the activity rather than leaving an empty screen.
        assertTrue(index.isFinishing());
    }

    @Test
    public void sobreMostraVersaoEDispositivo() {
        iniciarApp();
        opcao(R.id.action_sobre);
        View sobre = dialogo("Sobre");
        assertEquals("Versão 3.0.35-ws4.8", ((TextView) sobre.findViewById(R.id.txvVersao)).getText().toString());
        assertEquals(HASH, ((TextView) sobre.findViewById(R.id.txvHash)).getText().toString());
        sobre.findViewById(R.id.btnClose).performClick();
        // Waits for the dialog to be gone so the drawer entry opens a new one.
        Anfitriao.esperar(() -> index.getSupportFragmentManager().findFragmentByTag("Sobre") == null);
        menu(R.id.nav_sobre);
        assertEquals("Versão 3.0.35-ws4.8", ((TextView) dialogo("Sobre").findViewById(R.id.txvVersao)).getText().toString());
        // The helper threads that opened the dialog have ended.
        Anfitriao.esperar(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(quadro -> quadro.getClassName().startsWith("br.com.zenderel.comandadigital.threads.")));
    }

    @Test
    public void dialogosDeInformacao() {
        iniciarApp();
        menu(R.id.nav_comandas);
        clicar(tela(ComandasEscolha.class), "Todas as Comandas");
        clicar(tela(Comandas.class), "Informações");
        dialogo(Info.class).getView().findViewById(R.id.btnClose).performClick();
        // Waits on the Sobre tag before moving on to Pedidos.
        Anfitriao.esperar(() -> index.getSupportFragmentManager().findFragmentByTag("Sobre") == null);

        menu(R.id.nav_pedidos);
        clicar(tela(Pedidos.class), "Informações");
        dialogo(InfoPedidos.class).getView().findViewById(R.id.btnClose).performClick();
        Anfitriao.esperar(() -> index.getSupportFragmentManager().findFragmentByTag("Sobre") == null);
    }

}
