/*
 * Covers start-up. A first run with no server configured lands on IndexActivity with a toast and
 * seeds the status, type and situation tables. An existing database at version 21 without the
 * promocoes table is upgraded to 22, and the table comes back empty.
 */
package br.com.zenderel.comandadigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.Permissions;
import br.com.zenderel.comandadigital.classes.SituacaoDAO;
import br.com.zenderel.comandadigital.classes.StatusDAO;
import br.com.zenderel.comandadigital.classes.TipoDAO;

public class InicioTest extends TesteApp {

    @Test
    public void primeiraExecucaoSemServidorVaiParaInicio() {
        // iniciarApp returns the activity the app started on.
        assertTrue(iniciarApp() instanceof IndexActivity);
        assertEquals("Perdeu dados do Servidor! Reconfigure seu dados!", ShadowToast.getTextOfLatestToast());
        // The first run seeds the ATIVO status, the URIWS type and six situations.
        assertTrue(StatusDAO.isStatusCodigo("ATIVO", db()) > 0);
        assertTrue(TipoDAO.isTipoCodigo("URIWS", db()) > 0);
        assertEquals(6, new SituacaoDAO(null).lista(db()).size());

        // A permission request keeps the code its caller passed.
        assertFalse(Permissions.validate(index, 7, Manifest.permission.CAMERA));
        assertEquals(7, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void abreBancoDaVersao21() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds a database under the app's name before start, with the full schema of DBSoftLine,
        // then drops promocoes and sets version 21.
        SQLiteDatabase antigo = app.openOrCreateDatabase("DBSOFTLINECOMANDA", 0, null);
        new DBSoftLine(app).onCreate(antigo);
        antigo.execSQL("DROP TABLE promocoes");
        antigo.setVersion(21);
        // Closes the old database so the app opens it itself and runs the upgrade.
        antigo.close();

        assertTrue(iniciarApp() instanceof IndexActivity);
        // The upgrade reaches version 22 and recreates promocoes with no rows.
        assertEquals(22, db().getVersion());
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "promocoes"));
    }

}
