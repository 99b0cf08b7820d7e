package br.com.zenderel.comandadigital;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The steps the comanda tests share, each taken on the app's own screens as a waiter does. */
public abstract class TesteComandas extends TesteApp {

    /** Drawer Comandas, the table's number, Abrir: the table's groups (ComandaItens). */
    protected View abrirMesa(String numero) {
        menu(R.id.nav_comandas);
        View escolha = tela(ComandasEscolha.class);
        digitar(escolha, R.id.txtNumeroComandas, numero);
        escolha.findViewById(R.id.btnAbreComanda).performClick();
        Anfitriao.esperar(() -> numero.equals(texto(dialogo(ComandaItens.class).getView(), R.id.txvNumero)));
        return dialogo(ComandaItens.class).getView();
    }

    /** From the groups: the group's row, then the product's row; the quantity dialog. */
    protected View escolherProduto(View itens, int grupo, int produto) {
        tocarLinha(itens, R.id.lstGrupos, grupo);
        tocarLinha(dialogo(ComandaItensProdutos.class).getView(), R.id.lstProdutos, produto);
        return dialogo(ComandaItensQtde.class).getView();
    }

    /** Confirms the quantity dialog: the item is saved and the groups come back. */
    protected View salvar(View qtde) {
        qtde.findViewById(R.id.btnConfirmaQtde).performClick();
        return dialogo(ComandaItens.class).getView();
    }

    /** The first column of the first row the query gives, or null. */
    protected String valor(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    protected static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /** Runs the service the app asked to start under that action, as Android would run it. */
    protected void iniciarServico(String acao) throws ClassNotFoundException {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the app did not start " + acao, intent);
        } while (!acao.equals(intent.getAction()));
        Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
    }

}
