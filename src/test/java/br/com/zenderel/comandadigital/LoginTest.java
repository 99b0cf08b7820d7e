/*
 * Covers login against the fake server and logout. The first test is refused before the server is
 * set, then fails with a wrong password. It then passes and follows MainActivity and
 * LicencaActivity back to LoginActivity with a blocked-access toast, while the session keeps the
 * user and company. The second test logs out, checks that the session key is gone and no service
 * starts, then logs in again for a new key.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import br.com.zenderel.comandadigital.classes.SessaoDAO;
import br.com.zenderel.comandadigital.classes.Session;

public class LoginTest extends TesteApp {

    @Test
    public void entraComLoginESenhaEParaNaLicenca() {
        iniciarApp();
        menu(R.id.nav_login);
        // Before a connectivity test, the login entry is refused with this toast.
        esperarToast("Para continuar é necessário clicar em teste de conectividade em configuração!");
        apontarServidor();

        // 4321 is the wrong password; 1234 is accepted.
        LoginActivity login = entrar("ANA", "4321");
        esperarToast("Ops! Não foi possível validar Login/Senha!");
        digitar(login.getWindow().getDecorView(), R.id.txtSenha, "1234");
        clicar(login.getWindow().getDecorView(), "Entrar");
        // Each seguir call is expected to give the next activity started. With access blocked, the
        // chain ends back at LoginActivity.
        assertTrue(Anfitriao.seguir() instanceof MainActivity);
        assertTrue(Anfitriao.seguir() instanceof LicencaActivity);
        assertTrue(Anfitriao.seguir() instanceof LoginActivity);
        esperarToast("Acesso Bloqueado! Solicite a liberação!");

        assertEquals("ANA SOUZA", SessaoDAO.isSessaoInfo("PESSOA_NOME", db()));
        Session sessao = new Session(RuntimeEnvironment.getApplication());
        // The session holds company 1 and a positive user code.
        assertEquals(1, (int) sessao.getEmpresa().get("Empresa"));
        assertTrue(sessao.getUsuarioCodigo().get("UsuarioCodigo") > 0);
    }

    @Test
    public void sairLimpaASessao() {
        configurarServidor();
        entrarComoAna();
        // Keeps the current key to compare after logging in again.
        String chave = SessaoDAO.isSessaoInfo("CHAVE", db());
        abrirComSessao();
        assertEquals("ANA SOUZA", ((TextView) tela(Principal.class).findViewById(R.id.txvBoasVindas)).getText().toString());
        menu(R.id.nav_login);
        esperarToast("ANA SOUZA, você já está logado! Clique em sair para entrar com outro usuário!");

        Application app = RuntimeEnvironment.getApplication();
        // Drains the services already started so the check after logout sees only services started
        // after it.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        menu(R.id.nav_sair);
        assertTrue(Anfitriao.seguir() instanceof MainActivity);
        assertTrue(Anfitriao.seguir() instanceof LicencaActivity);
        assertTrue(Anfitriao.seguir() instanceof LoginActivity);
        // A code of 0 means no CHAVE row is left in the session.
        assertEquals(0, (int) SessaoDAO.isSessaoCodigo("CHAVE", db()));
        // Nobody is logged in, so the start-up starts no service for the user who left.
        assertNull(shadowOf(app).getNextStartedService());

        abrirComSessao();
        // With nobody logged in, the welcome text is empty and the login entry goes straight to
        // LoginActivity.
        assertEquals("", ((TextView) tela(Principal.class).findViewById(R.id.txvBoasVindas)).getText().toString());
        menu(R.id.nav_login);
        assertTrue(Anfitriao.seguir() instanceof LoginActivity);

        // Logging in again gives the session a new key.
        entrarComoAna();
        assertNotEquals(chave, SessaoDAO.isSessaoInfo("CHAVE", db()));
    }

}
