package br.com.zenderel.comandadigital;

import static br.com.zenderel.comandadigital.Anfitriao.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import softlinews.ServidorSoftline;

/** With the server stopped the services skip their calls; the rows wait and go once it is back. */
public class ServicosSemConexaoTest extends TesteComandas {

    @Test
    public void filaEsperaOServidorVoltar() throws Exception {
        prepararComandas();
        servidor.para();
        escolherProduto(abrirMesa("3"), 0, 0).findViewById(R.id.btnConfirmaQtde).performClick();
        esperar(() -> transmissoes("COMANDAITENS", "AGUARDANDO") == 1);
        iniciarServico("COMANDAS_WS");
        iniciarServico("ATUALIZA_COMANDAS_WS");
        // A few ticks of both services go by without a server.
        deixarCorrer(6000);
        assertEquals(1, transmissoes("COMANDAITENS", "AGUARDANDO"));
        assertEquals(1, contar("SELECT 1 FROM pedido WHERE pedidoDataEnvio IS NULL"));
        assertFalse(notificou("PEDIDO ENVIADO COM SUCESSO!"));

        servidor = ServidorSoftline.inicia();
        outroDispositivoEnvia(2, "chave-outro");
        esperar(() -> notificou("PEDIDO ENVIADO COM SUCESSO!"));
        assertEquals("101", servidor.comanda(1, 3).itens.get(0).produto);
        assertEquals(1, transmissoes("COMANDAITENS", "ENVIADO"));
        // Comanda sync resumes too: the other device's table comes in.
        esperar(() -> contar("SELECT 1 FROM comandaitens WHERE comandaVendedor = 2") == 1);
    }

}
