package br.com.zenderel.comandadigital;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import br.com.zenderel.comandadigital.classes.DatabaseManager;
import softlinews.ServidorSoftline;

/**
 * Each test is a new install of the app in Robolectric, in pt-BR, with the replacement back
 * office of stubs/ running on 127.0.0.1:8080 from its data file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public abstract class TesteApp {

    protected ServidorSoftline servidor;

    @Before
    public void instalar() throws Exception {
        // The shared connection belongs to the process; a new install starts without it.
        Field instancia = DatabaseManager.class.getDeclaredField("instance");
        instancia.setAccessible(true);
        instancia.set(null, null);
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
        return Anfitriao.seguir();
    }

    protected SQLiteDatabase db() {
        return DatabaseManager.getInstance().openDatabase();
    }

}
