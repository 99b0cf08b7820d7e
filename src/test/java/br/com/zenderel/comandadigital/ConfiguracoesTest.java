/*
 * Covers the technical access dialog, the settings screen and the connectivity test against the
 * fake server held in servidor. The tests start the app through TesteApp and reach Configuracoes
 * through the password dialog. They check the toasts and the settings saved through
 * ConfiguracaoDAO. They also check the company, seller, password, address and phone rows the
 * connectivity test writes. semServidorNaoConecta stops the server and starts a new one at its
 * end.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import br.com.zenderel.comandadigital.classes.AtualizaDAO;
import br.com.zenderel.comandadigital.classes.ConfiguracaoDAO;
import br.com.zenderel.comandadigital.classes.ConfiguracaoVO;
import br.com.zenderel.comandadigital.classes.EmpresaDAO;
import br.com.zenderel.comandadigital.classes.EnderecoDAO;
import br.com.zenderel.comandadigital.classes.EnderecoVO;
import br.com.zenderel.comandadigital.classes.SenhasDAO;
import br.com.zenderel.comandadigital.classes.TelefoneDAO;

import java.util.List;

public class ConfiguracoesTest extends TesteApp {

    @Test
    public void acessoTecnicoPedeSenhaDoDiaMaisMes() {
        iniciarApp();
        menu(R.id.nav_configuracoes);
        View acesso = dialogo("Acesso Técnico");
        // An empty password is refused with its own toast before the value is checked.
        acesso.findViewById(R.id.btnConfirma).performClick();
        esperarToast(" Atenção! Por favor, informe a senha! ");

        // One above the right password must be refused.
        digitar(acesso, R.id.txtSenha, String.valueOf(Integer.parseInt(senhaTecnica()) + 1));
        acesso.findViewById(R.id.btnConfirma).performClick();
        esperarToast(" Atenção! Dados Inválidos! ");

        menu(R.id.nav_configuracoes);
        acesso = dialogo("Acesso Técnico");
        digitar(acesso, R.id.txtSenha, "99999999999");   // too long for an int
        // Clears earlier toasts so the wait cannot be met by the identical "Dados Inválidos" toast
        // left from the previous attempt.
        ShadowToast.reset();
        acesso.findViewById(R.id.btnConfirma).performClick();
        esperarToast(" Atenção! Dados Inválidos! ");

        // The action bar option opens the same password dialog as the menu entry.
        opcao(R.id.action_settings);
        acesso = dialogo("Acesso Técnico");
        digitar(acesso, R.id.txtSenha, senhaTecnica());
        acesso.findViewById(R.id.btnConfirma).performClick();
        // Only the right password gives this toast and opens Configuracoes.
        esperarToast(" Acesso Autorizado! ");
        tela(Configuracoes.class);
    }

    @Test
    public void salvaServidorEAlerta() {
        iniciarApp();
        View configuracoes = abrirConfiguracoes();
        Switch alerta = configuracoes.findViewById(R.id.swMov);
        TextView minutos = configuracoes.findViewById(R.id.txtMov);
        // The minutes field stays disabled until the alert switch is turned on.
        assertFalse(minutos.isEnabled());
        alerta.setChecked(true);
        assertTrue(minutos.isEnabled());
        // The address is typed with spaces around it; after reopening, the field reads back
        // trimmed.
        digitar(configuracoes, R.id.txtURI, " 127.0.0.1 ");
        digitar(configuracoes, R.id.txtMov, "15");
        clicar(configuracoes, "Salvar");
        esperarToast("Salvo com sucesso!");

        // Leaving for home and reopening makes the fields load again from what was saved, not from
        // the edited views.
        menu(R.id.nav_home);
        tela(Principal.class);
        configuracoes = abrirConfiguracoes();
        assertEquals("127.0.0.1", ((TextView) configuracoes.findViewById(R.id.txtURI)).getText().toString());
        assertTrue(((Switch) configuracoes.findViewById(R.id.swMov)).isChecked());
        assertEquals("15", ((TextView) configuracoes.findViewById(R.id.txtMov)).getText().toString());

        // A setting whose type is stored under another code replaces that row.
        ConfiguracaoVO uri = new ConfiguracaoVO();
        // isConfiguracaoNext gives an unused code, so the new row differs from the saved URIWS row
        // by its code.
        uri.setConfiguracaoCodigo(ConfiguracaoDAO.isConfiguracaoNext(db()));
        uri.setConfiguracaoDescricao("URIWS");
        uri.setConfiguracaoInfo("127.0.0.2");
        uri.setConfiguracaoEmpresa(1);
        uri.setConfiguracaoTipo(1);
        uri.setConfiguracaoStatus(1);
        assertTrue(new ConfiguracaoDAO(index).insert(uri, db()));
        // Company 1 and type 1 now give the newly inserted address.
        assertEquals("127.0.0.2", ConfiguracaoDAO.getConfiguracao(1, 1, db()));
    }

    @Test
    public void testeDeConectividadeCarregaEmpresasEVendedores() {
        configurarServidor();
        // The connectivity test run by configurarServidor leaves its Sobre dialog open.
        View teste = dialogo("Sobre");
        assertEquals("Conectado com sucesso!", ((TextView) teste.findViewById(R.id.txvConectado)).getText().toString());
        // getCreatedFromResId tells which drawable resource the status icon was built from.
        assertEquals(R.drawable.ic_conect_ok, shadowOf(((ImageView) teste.findViewById(R.id.ic_conectado)).getDrawable()).getCreatedFromResId());
        // Two companies were downloaded, and seller BRUNO has a password row.
        assertEquals(2, (int) EmpresaDAO.isQtdeEmpresas(db()));
        assertNotEquals(0, (int) SenhasDAO.isSenhasPorLogin("BRUNO", db()));
        // The sellers' download is counted under the mark the initial update reads.
        Anfitriao.esperar(() -> AtualizaDAO.isAtualizaData("USUARIOS_00", 0, db()).length() > 0);

        // A second test downloads the same sellers again without adding password rows.
        teste.findViewById(R.id.btnClose).performClick();
        clicar(tela(Configuracoes.class), "Teste de Conectividade");
        dialogo("Sobre");
        // Two password rows remain after the second download.
        assertEquals(2, new SenhasDAO(index).lista(db()).size());

        // Each company's address keeps its own fields, and a new phone takes a code above the others.
        List<EnderecoVO> enderecos = new EnderecoDAO(index).lista(db());
        assertEquals(2, enderecos.size());
        // The first address keeps its street and the second its number, so the two companies'
        // fields are not mixed.
        assertEquals("RUA DAS FLORES", enderecos.get(0).getEnderecoLogradouro());
        assertEquals("25", enderecos.get(1).getEnderecoNumero());
        // The next phone code is the current maximum plus one.
        assertEquals(DatabaseUtils.longForQuery(db(), "SELECT MAX(telefoneCodigo) FROM telefone", null) + 1, (long) TelefoneDAO.isTelefoneNext(db()));
    }

    @Test
    public void semServidorNaoConecta() throws Exception {
        iniciarApp();
        // The server is stopped before any address has been saved.
        servidor.para();
        View configuracoes = abrirConfiguracoes();
        clicar(configuracoes, "Salvar");   // no address typed
        esperarToast("Salvo com sucesso!");
        clicar(configuracoes, "Teste de Conectividade");
        View teste = dialogo("Sobre");
        // With no address saved, the dialog asks for one instead of trying to connect.
        assertEquals("Ops! Configure o endereço do WEB SERVICE!", ((TextView) teste.findViewById(R.id.txvConectado)).getText().toString());
        teste.findViewById(R.id.btnClose).performClick();
        // Waits for the first dialog to be gone so that the next dialogo("Sobre") finds the new
        // dialog.
        Anfitriao.esperar(() -> index.getSupportFragmentManager().findFragmentByTag("Sobre") == null);

        // Clears the earlier toast so the wait below is met only by this save.
        ShadowToast.reset();
        digitar(configuracoes, R.id.txtURI, "127.0.0.1");
        clicar(configuracoes, "Salvar");
        esperarToast("Salvo com sucesso!");
        clicar(configuracoes, "Teste de Conectividade");
        teste = dialogo("Sobre");
        // With an address saved but the server stopped, the connection fails and the icon switches
        // to ic_conect_no.
        assertEquals("Ops! Não foi possível conectar!", ((TextView) teste.findViewById(R.id.txvConectado)).getText().toString());
        assertEquals(R.drawable.ic_conect_no, shadowOf(((ImageView) teste.findViewById(R.id.ic_conectado)).getDrawable()).getCreatedFromResId());
        // Starts a new server and stores it in servidor in place of the stopped one.
        servidor = softlinews.ServidorSoftline.inicia();
    }

}
