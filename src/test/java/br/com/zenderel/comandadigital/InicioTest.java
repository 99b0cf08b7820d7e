package br.com.zenderel.comandadigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;

public class InicioTest extends TesteApp {

    @Test
    public void primeiraExecucaoSemServidorVaiParaInicio() {
        assertTrue(iniciarApp() instanceof IndexActivity);
        assertEquals("Perdeu dados do Servidor! Reconfigure seu dados!", ShadowToast.getTextOfLatestToast());
        assertTrue(StatusDAO.isStatusCodigo("ATIVO", db()) > 0);
        assertTrue(TipoDAO.isTipoCodigo("URIWS", db()) > 0);
        assertEquals(6, new SituacaoDAO(null).lista(db()).size());
    }

}
