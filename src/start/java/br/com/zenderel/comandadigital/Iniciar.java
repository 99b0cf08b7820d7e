package br.com.zenderel.comandadigital;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import softlinews.ServidorSoftline;

/**
 * Start command: runs the replacement back office of stubs/ on 127.0.0.1:8080, then the app in
 * Robolectric from its launcher, MainActivity, following each activity it starts until the home
 * screen, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class Iniciar {

    private static int toasts;

    public static void main(String[] args) throws Exception {
        ServidorSoftline servidor = ServidorSoftline.inicia();
        boolean ok = new JUnitCore().run(Iniciar.class).wasSuccessful();
        servidor.para();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void iniciar() {
        Activity tela = Robolectric.buildActivity(MainActivity.class).setup().get();
        mostrar(tela);
        while (!(tela instanceof IndexActivity) && !(tela instanceof LoginActivity)) {
            tela = Anfitriao.seguir();
            Anfitriao.esperar(() -> true);
            mostrar(tela);
        }
    }

    private static void mostrar(Activity tela) {
        System.out.println("== " + tela.getClass().getSimpleName() + ": " + tela.getTitle());
        for (String texto : Anfitriao.textos(tela.getWindow().getDecorView())) {
            System.out.println("   " + texto);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

}
