package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;

/**
 * The steps the comanda and service tests share, each taken on the app's own screens as a waiter
 * does, the services the app asked to start, and another device's order sent to the server.
 */
public abstract class TesteComandas extends TesteApp {

    static final String TOKEN = "SERVICE_TOKEN_PLACEHOLDER";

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

    /** Runs the service of the last intent with that action that the app asked to start. */
    protected ServiceController<? extends Service> iniciarServico(String acao) throws ClassNotFoundException {
        Intent pedido = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> acao.equals(i.getAction())).reduce((a, b) -> b)
                .orElseThrow(() -> new AssertionError("o app não iniciou " + acao));
        return Robolectric.buildService(Class.forName(pedido.getComponent().getClassName()).asSubclass(Service.class), pedido).create();
    }

    /** Saves one X-BURGER at the table and lets COMANDAS_WS send it; returns the groups dialog. */
    protected View lancarEEnviar(int mesa) throws ClassNotFoundException {
        escolherProduto(abrirMesa(String.valueOf(mesa)), 0, 0).findViewById(R.id.btnConfirmaQtde).performClick();
        View itens = dialogo(ComandaItens.class).getView();
        iniciarServico("COMANDAS_WS");
        esperar(() -> notificou("PEDIDO ENVIADO COM SUCESSO!"));
        return itens;
    }

    /** From the groups: Comanda, the first item, Excluir, the justification, Confirmar. */
    protected void cancelarPrimeiroItem(View itens, String justificativa) {
        itens.findViewById(R.id.btnComanda).performClick();
        tocarLinha(dialogo(Comanda.class).getView(), R.id.lstComandaProdutos, 0);
        dialogo(ComandaItensQtde.class).getView().findViewById(R.id.btnExcluir).performClick();
        View cancela = dialogo(ComandaItensCancela.class).getView();
        digitar(cancela, R.id.txtJustificativa, justificativa);
        cancela.findViewById(R.id.btnConfirmar).performClick();
        esperarToast("Cancelado com sucesso!");
    }

    /** Another device (seller 2) sends 2 X-BURGER for the table. */
    protected String outroDispositivoEnvia(int mesa, String chave) {
        return servidor.chama("getEnviaComandaItens", TOKEN, "1@@@@@11111111111@@@@@" + mesa
                + "@@@@@VENDA A CONSUMIDOR@@@@@25.0@@@@@1@@@@@N@@@@@2@@@@@outro|||||1@@@@@2.0@@@@@X-BURGER@@@@@12.5@@@@@25.0"
                + "@@@@@101@@@@@1@@@@@1@@@@@2@@@@@bem passado@@@@@" + chave + "@@@@@", "1");
    }

    /** Lets the app and its service timers run for a while. */
    protected static void deixarCorrer(long ms) {
        long fim = System.currentTimeMillis() + ms;
        esperar(() -> System.currentTimeMillis() > fim);
    }

    protected int contar(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Transmission rows of a type in a status (EDITANDO, AGUARDANDO, ENVIADO). */
    protected int transmissoes(String tipo, String status) {
        return contar("SELECT 1 FROM transmissao WHERE transmissaoTipo = ? AND transmissaoStatus = ?",
                String.valueOf(TipoDAO.isTipoCodigo(tipo, db())), String.valueOf(StatusDAO.isStatusCodigo(status, db())));
    }

    protected static boolean notificou(String titulo) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> titulo.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
    }

}
