/*
 * Sets up table 2 with an item and a customer name sent by the back office, and table 1 reported
 * finalised through XML.ler_Situacao_Mesas. It then checks the Comandas list rows for number,
 * total, customer, location and icon. A tap on the finalised table only shows a toast, while a tap
 * on table 2 opens its items.
 */
package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.clicar;
import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import br.com.zenderel.comandadigital.classes.XML;

public class MapaComandasTest extends TesteComandas {

    @Test
    public void mapaMostraAsMesasDaEmpresaEAbreAComanda() throws Exception {
        prepararComandas();
        // Table 2 gets one 12,50 X-BURGER and is closed, so the item is sent.
        clicar(salvar(escolherProduto(abrirMesa("2"), 0, 0)), "Fechar");
        // The back office names the customer of table 2 once the item reaches it.
        iniciarServico("COMANDAS_WS");
        // Polls until the server holds company 1's comanda for table 2, then names its customer
        // for the update service to bring in.
        esperar(() -> servidor.comanda(1, 2) != null);
        servidor.comanda(1, 2).nomeCliente = "JOAO SILVA";
        iniciarServico("ATUALIZA_COMANDAS_WS");
        // Waits until the name is stored on the local comanda.
        esperar(() -> "JOAO SILVA".equals(valor("SELECT comandaNomeCliente FROM comanda WHERE comandaNumero = 2")));
        // ... and reports table 1 closed (finalised), which the replacement server never does.
        XML.ler_Situacao_Mesas("<mesas><mesa><respcodigo>0</respcodigo><mesanumero>1</mesanumero><mesaempresa>1</mesaempresa>"
                + "<mesastatus>0</mesastatus><mesasorcamento>0</mesasorcamento><mesasfinalizada>1</mesasfinalizada><mesasreservada>0</mesasreservada>"
                + "<mesaslocalizacao>SALAO</mesaslocalizacao><mesasativa>1</mesasativa></mesa></mesas>", index, db());

        menu(R.id.nav_comandas);
        clicar(tela(ComandasEscolha.class), "Todas as Comandas");
        ListView mesas = tela(Comandas.class).findViewById(R.id.lstMesas);
        assertEquals("the 10 tables of company 1", 10, mesas.getCount());
        // An empty customer leaves two spaces between total and location. Each table's state is
        // shown by a different icon: 7, 2 and 3 here.
        assertEquals("Nº 01 0,00  SALAO " + R.drawable.ic_comanda7, mesa(mesas, 0));
        assertEquals("Nº 02 12,50 JOAO SILVA SALAO " + R.drawable.ic_comanda2, mesa(mesas, 1));
        assertEquals("Nº 03 0,00  SALAO " + R.drawable.ic_comanda3, mesa(mesas, 2));

        tocarLinha(mesas, R.id.lstMesas, 0);
        // A finalised table only shows this toast.
        assertEquals("Atenção! Comanda Finalizada!", ShadowToast.getTextOfLatestToast());
        tocarLinha(mesas, R.id.lstMesas, 1);
        // An open table opens its items dialog.
        assertEquals("Nº 02", texto(dialogo(ComandaItens.class).getView(), R.id.txvMesaNumero));
    }

    /** A row as the list shows it: number, total, customer, location and the icon's drawable. */
    private static String mesa(ListView mesas, int linha) {
        // getChildAt returns only rows attached to the list, so linha must be on screen.
        View v = mesas.getChildAt(linha);
        return String.join(" ", texto(v, R.id.txvMesasNumero), texto(v, R.id.txvMesasTotal), texto(v, R.id.txvMesasCliente),
                texto(v, R.id.txvMesasLocalizacao), String.valueOf(shadowOf(((ImageView) v.findViewById(R.id.imgComanda)).getDrawable()).getCreatedFromResId()));
    }

}
