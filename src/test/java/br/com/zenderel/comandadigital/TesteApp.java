package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.esperar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import br.com.zenderel.comandadigital.classes.DatabaseManager;
import softlinews.ServidorSoftline;

/**
 * Each test is a new install of the app in Robolectric, in pt-BR, with the replacement back
 * office of stubs/ running on 127.0.0.1:8080 from its data file. The steps below drive the app's
 * own screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public abstract class TesteApp {

    protected static final String HASH = "9774d56d682e549c";

    protected ServidorSoftline servidor;
    protected IndexActivity index;

    @Before
    public void instalar() throws Exception {
        // The shared connection belongs to the process; a new install starts without it.
        Field instancia = DatabaseManager.class.getDeclaredField("instance");
        instancia.setAccessible(true);
        instancia.set(null, null);
        // The device: its id, and a user who allows the phone-state permission the app asks for.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, HASH);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        servidor = ServidorSoftline.inicia();
    }

    @After
    public void desinstalar() {
        servidor.para();
    }

    /** Starts the app from its launcher and returns the screen the start-up hands over to. */
    protected Activity iniciarApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Anfitriao.seguir();
        Activity tela = Anfitriao.seguir();
        if (tela instanceof IndexActivity) {
            index = (IndexActivity) tela;
        }
        return tela;
    }

    protected SQLiteDatabase db() {
        return DatabaseManager.getInstance().openDatabase();
    }

    protected void menu(int item) {
        ((NavigationView) index.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** An item of the toolbar's options menu. */
    protected void opcao(int item) {
        Toolbar toolbar = index.findViewById(R.id.toolbar);
        esperar(() -> toolbar.getMenu().findItem(item) != null);
        toolbar.getMenu().performIdentifierAction(item, 0);
    }

    protected void esperarToast(String texto) {
        esperar(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dialog shown under the tag, once its view is built. */
    protected View dialogo(String tag) {
        FragmentManager fm = index.getSupportFragmentManager();
        esperar(() -> fm.findFragmentByTag(tag) instanceof DialogFragment && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    /** The dialog of that class, once its view is built and nothing else is still opening. */
    protected <T extends DialogFragment> T dialogo(Class<T> classe) {
        FragmentManager fm = index.getSupportFragmentManager();
        esperar(() -> fm.getFragments().stream().anyMatch(f -> classe.isInstance(f) && f.isResumed()));
        return fm.getFragments().stream().filter(f -> classe.isInstance(f) && f.isResumed()).map(classe::cast).reduce((a, b) -> b).get();
    }

    /** Taps the row of a list, as a user does. */
    protected static void tocarLinha(View raiz, int lista, int posicao) {
        ListView listView = raiz.findViewById(lista);
        esperar(() -> listView.getChildCount() > posicao);
        listView.performItemClick(listView.getChildAt(posicao), posicao, listView.getItemIdAtPosition(posicao));
    }

    /** The screen in content_frame, once it is the given one. */
    protected View tela(Class<? extends Fragment> classe) {
        FragmentManager fm = index.getSupportFragmentManager();
        esperar(() -> classe.isInstance(fm.findFragmentById(R.id.content_frame)) && fm.findFragmentById(R.id.content_frame).isResumed());
        return fm.findFragmentById(R.id.content_frame).getView();
    }

    protected static void digitar(View raiz, int campo, String texto) {
        ((TextView) raiz.findViewById(campo)).setText(texto);
    }

    protected static String senhaTecnica() {
        Calendar hoje = Calendar.getInstance();
        return String.valueOf(hoje.get(Calendar.DAY_OF_MONTH) + hoje.get(Calendar.MONTH) + 1);
    }

    /** Configurações behind the technician password. */
    protected View abrirConfiguracoes() {
        menu(R.id.nav_configuracoes);
        View acesso = dialogo("Acesso Técnico");
        digitar(acesso, R.id.txtSenha, senhaTecnica());
        acesso.findViewById(R.id.btnConfirma).performClick();
        return tela(Configuracoes.class);
    }

    /** A new install pointed at the replacement server, with its companies and sellers loaded. */
    protected void configurarServidor() {
        iniciarApp();
        apontarServidor();
    }

    protected void apontarServidor() {
        View configuracoes = abrirConfiguracoes();
        digitar(configuracoes, R.id.txtURI, "127.0.0.1");
        clicar(configuracoes, "Salvar");
        esperarToast("Salvo com sucesso!");
        clicar(configuracoes, "Teste de Conectividade");
        dialogo("Sobre");
    }

    /** Logs in; the licence server refuses the device, so the app returns to LoginActivity. */
    protected LoginActivity entrar(String usuario, String senha) {
        menu(R.id.nav_login);
        LoginActivity login = (LoginActivity) Anfitriao.seguir();
        digitar(login.getWindow().getDecorView(), R.id.txtUsuario, usuario);
        digitar(login.getWindow().getDecorView(), R.id.txtSenha, senha);
        clicar(login.getWindow().getDecorView(), "Entrar");
        return login;
    }

    /** Past the licence gate: IndexActivity with the session that the login stored. */
    protected void abrirComSessao() {
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** Logged in as ANA, back at the licence gate's refusal. */
    protected LoginActivity entrarComoAna() {
        entrar("ANA", "1234");
        Anfitriao.seguir();
        Anfitriao.seguir();
        LoginActivity login = (LoginActivity) Anfitriao.seguir();
        esperarToast("Acesso Bloqueado! Solicite a liberação!");
        return login;
    }

    /** Logged in as ANA and the initial update done: the state every comanda job starts from. */
    protected void prepararComandas() {
        configurarServidor();
        entrarComoAna();
        abrirComSessao();
        clicar(abrirConfiguracoes(), "Atualização Inicial");
        Anfitriao.seguir();
        index = (IndexActivity) Anfitriao.seguir();
        esperarToast("Sucesso! Iniciando serviços de comunicação...");
    }

}
