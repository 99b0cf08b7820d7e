/*
 * Checks the settings actions that fill the local catalogue from the stub back office and start
 * the communication services. Covered cases: an update without a logged-in user, a full update, a
 * server that fails the first try, a service restart, an update with the server down, and the
 * keying of catalogue and update-mark rows. The shared servidor field is swapped by one test, so
 * later steps use whichever server instance is current. servicosIniciados drains Robolectric's
 * queue of started services, so each call sees only starts made after the previous call.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import br.com.zenderel.comandadigital.classes.AtualizaDAO;
import br.com.zenderel.comandadigital.classes.AtualizaVO;
import br.com.zenderel.comandadigital.classes.GruposDAO;
import br.com.zenderel.comandadigital.classes.GruposVO;
import br.com.zenderel.comandadigital.classes.ProdutosDAO;
import br.com.zenderel.comandadigital.classes.ProdutosVO;
import br.com.zenderel.comandadigital.classes.SubGruposDAO;
import br.com.zenderel.comandadigital.classes.SubGruposVO;
import br.com.zenderel.comandadigital.service.WSComandasService;
import br.com.zenderel.comandadigital.service.WSCommitComandaService;
import softlinews.ServidorSoftline;

public class AtualizacaoTest extends TesteApp {

    /** The classes of the services the app asked to start since the last call. */
    private static Set<String> servicosIniciados() {
        // A set, so a service started more than once counts one time.
        Set<String> servicos = new HashSet<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // An intent with no component means an implicit start that names no concrete class, so
            // the test fails there rather than adding null.
            assertNotNull("serviço sem componente no manifesto", intent.getComponent());
            servicos.add(intent.getComponent().getClassName());
        }
        return servicos;
    }

    @Test
    public void atualizacaoInicialBaixaCatalogoEIniciaServicos() {
        configurarServidor();
        // Before any login the update is refused with a toast asking for the user.
        clicar(tela(Configuracoes.class), "Atualização Inicial");
        esperarToast("Por favor! Entrar com seu usuário!");

        entrarComoAna();
        abrirComSessao();
        // Called only to empty the queue of the starts made at login, so the count at the end
        // covers only what the update started.
        servicosIniciados();
        clicar(abrirConfiguracoes(), "Atualização Inicial");
        AtualizacaoActivity atualizacao = (AtualizacaoActivity) Anfitriao.seguir();
        // The update screen comes first and then hands over to the home screen; the success toast
        // follows.
        assertTrue(Anfitriao.seguir() instanceof IndexActivity);
        esperarToast("Sucesso! Iniciando serviços de comunicação...");

        View barras = atualizacao.findViewById(android.R.id.content);
        int azul = atualizacao.getResources().getColor(R.color.colorAzul);
        // The update screen is read after the home screen has appeared: its fifth bar is blue and
        // the label shows 50.0%.
        assertEquals(azul, ((ColorDrawable) barras.findViewById(R.id.vLoad_05).getBackground()).getColor());
        assertEquals("50.0%", ((TextView) barras.findViewById(R.id.vLoad_Percent)).getText().toString());
        for (String tabela : new String[]{"grupos", "produtos", "precos", "promocoes", "adicional", "vendedores", "mesas", "disppermissoes"}) {
            // Downloads go on in the app's own threads after the toast, so each table is awaited
            // until it has at least one row.
            Anfitriao.esperar(() -> DatabaseUtils.queryNumEntries(db(), tabela) > 0);
        }
        // Ten distinct service classes are started by a successful update.
        assertEquals(10, servicosIniciados().size());
    }

    @Test
    public void servidorQueVoltaNaSegundaTentativaIniciaServicos() throws Exception {
        configurarServidor();
        entrarComoAna();
        abrirComSessao();
        View configuracoes = abrirConfiguracoes();
        // The server is down for the first try: every call gets an error, and it is back up before
        // the first connectivity test is answered.
        servidor.para();
        // Binding the same address and port makes every app call reach this socket instead of the
        // stopped stub.
        ServerSocket foraDoAr = new ServerSocket(8080, 50, InetAddress.getByName("127.0.0.1"));
        Thread volta = new Thread(() -> {
            try {
                // Serves connections one at a time until one asks for the connectivity test, then
                // leaves the loop after answering it.
                for (boolean teste = false; !teste; ) {
                    Socket s = foraDoAr.accept();
                    BufferedReader pedido = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Reads only the request line and headers, stopping at the blank line that
                    // ends them.
                    for (String linha = pedido.readLine(); !linha.isEmpty(); linha = pedido.readLine()) {
                        teste |= linha.contains("getTesteConectividade");
                    }
                    // The real stub is restarted before this request is answered, so the app's
                    // next call after the failed test finds the server up.
                    if (teste) {
                        foraDoAr.close();
                        servidor = ServidorSoftline.inicia();
                    }
                    // Every request, including the connectivity test, gets a 500 with an empty
                    // body, so the first try fails as a whole.
                    s.getOutputStream().write("HTTP/1.1 500 Erro\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    s.shutdownOutput();
                    // After the reply is sent, the rest of the request is read to end of stream
                    // before closing. Closing with unread input could reset the connection before
                    // the app reads the 500.
                    while (pedido.read() >= 0) { }
                    s.close();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        volta.start();
        clicar(configuracoes, "Atualização Inicial");
        Anfitriao.seguir();
        esperarToast("Sucesso! Iniciando serviços de comunicação...");
        // Waits for the fake-server thread, so the test only passes once the connectivity test was
        // seen and the stub is back.
        volta.join();
    }

    @Test
    public void reiniciarServicos() {
        configurarServidor();
        entrarComoAna();
        abrirComSessao();
        servicosIniciados();
        ActivityManager.RunningServiceInfo rodando = new ActivityManager.RunningServiceInfo();
        rodando.service = new ComponentName(index, WSComandasService.class);
        // Makes the system report WSComandasService as running, so the restart has one service to
        // stop.
        shadowOf((ActivityManager) index.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(rodando));
        clicar(abrirConfiguracoes(), "Reiniciar Serviços");
        esperarToast("Serviços reiniciados com sucesso!");
        // The running one is stopped before it is started again.
        assertEquals(WSComandasService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Set<String> servicos = servicosIniciados();
        // Seven distinct classes are started on a restart, fewer than the ten started by a full
        // update.
        assertEquals(7, servicos.size());
        assertTrue(servicos.contains(WSCommitComandaService.class.getName()));
    }

    @Test
    public void semServidorOsProdutosNaoFicamComoAtualizados() {
        configurarServidor();
        entrarComoAna();
        abrirComSessao();
        servidor.para();
        clicar(abrirConfiguracoes(), "Atualização Inicial");
        Anfitriao.seguir();
        esperarToast("Ops! Não foi possível atualizar tente novamente...");
        long fim = System.currentTimeMillis() + 3000;
        // Keeps the main looper running for 3 seconds of real time, giving background work the
        // chance to write its marks before the count.
        Anfitriao.esperar(() -> System.currentTimeMillis() > fim);
        // With the server down, no update mark whose type starts with PRODUTOS_ may be written.
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "atualiza", "atualizaTipo LIKE 'PRODUTOS_%'"));
    }

    @Test
    public void mesmoCodigoEmOutraEmpresaNaoMudaOCatalogoDaPrimeira() {
        iniciarApp();
        // Each is saved for company 1, then twice for company 2 (the second time updates).
        ProdutosVO produto = new ProdutosVO();
        produto.setProdutosCodigo("101");
        produto.setProdutosSequencia(1);
        produto.setProdutosDescricao("X-BURGER");
        produto.setProdutosEmpresa(1);
        GruposVO grupo = new GruposVO();
        grupo.setGrupoCodigo(1);
        grupo.setGrupoDescricao("LANCHES");
        grupo.setGrupoEmpresa(1);
        SubGruposVO subgrupo = new SubGruposVO();
        subgrupo.setSubgrupoCodigo(1);
        subgrupo.setSubgrupoDescricao("HAMBURGUERES");
        subgrupo.setSubgrupoEmpresa(1);
        // Pass 0 saves company 1. The setters then switch to company 2, so passes 1 and 2 save the
        // same codes for company 2, and the third save repeats the second.
        for (int vez = 0; vez < 3; vez++) {
            new ProdutosDAO(index).insert(produto, db());
            new GruposDAO(index).insert(grupo, db());
            new SubGruposDAO(index).insert(subgrupo, db());
            produto.setProdutosEmpresa(2);
            produto.setProdutosDescricao("PORCAO DE FRITAS");
            grupo.setGrupoEmpresa(2);
            grupo.setGrupoDescricao("PETISCOS");
            subgrupo.setSubgrupoEmpresa(2);
            subgrupo.setSubgrupoDescricao("PORCOES");
        }
        // Company 1's rows keep their first descriptions even though the same codes were saved
        // again for company 2.
        assertEquals("X-BURGER", ProdutosDAO.isProdutosDescricao("101", 1, 1, db()));
        assertEquals("LANCHES", DatabaseUtils.stringForQuery(db(), "SELECT grupoDescricao FROM grupos WHERE grupoEmpresa = 1", null));
        assertEquals("HAMBURGUERES", DatabaseUtils.stringForQuery(db(), "SELECT subgrupoDescricao FROM subgrupos WHERE subgrupoEmpresa = 1", null));

        // The user's last update is the latest date, whatever the order of the day-first text.
        AtualizaVO marca = new AtualizaVO();
        marca.setAtualizaTipo("MESAS_0");
        marca.setAtualizaData("25/12/2025 10:00:00");
        new AtualizaDAO(index).insert(marca, db());
        marca.setAtualizaTipo("GRUPOS_0");
        marca.setAtualizaData("05/01/2026 10:00:00");
        new AtualizaDAO(index).insert(marca, db());
        // As text, "25/12/2025" sorts after "05/01/2026", but the 2026 mark is returned, so the
        // dates are compared as dates.
        assertEquals("05/01/2026 10:00:00", AtualizaDAO.isAtualizaDataUltima(index, db()));
    }

}
