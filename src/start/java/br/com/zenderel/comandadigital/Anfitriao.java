package br.com.zenderel.comandadigital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's host here: drives it inside Robolectric, for the start command and the tests. The app's
 * own threads run for real, so the main looper is run in short steps until what is awaited shows.
 */
public final class Anfitriao {

    private Anfitriao() {
    }

    /**
     * Runs the main looper, its clock going on with real time in 50 ms steps, until the condition
     * holds; fails after 30 s.
     */
    public static void esperar(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condicao.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("tempo esgotado esperando a tela");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and builds it with the app's intent. */
    public static Activity seguir() {
        Intent[] proxima = new Intent[1];
        esperar(() -> (proxima[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> classe = Class.forName(proxima[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(classe, proxima[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the shown view that carries the text, as a user taps a button by its label. */
    public static void clicar(View raiz, String texto) {
        View botao = achar(raiz, texto);
        if (botao == null) {
            throw new AssertionError("nenhum botão \"" + texto + "\" na tela: " + textos(raiz));
        }
        botao.performClick();
    }

    private static View achar(View view, String texto) {
        if (view.isShown() && view instanceof TextView && texto.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View achado = achar(((ViewGroup) view).getChildAt(i), texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** The texts a user sees in a view tree, in screen order. */
    public static List<String> textos(View view) {
        List<String> textos = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            textos.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textos.addAll(textos(((ViewGroup) view).getChildAt(i)));
            }
        }
        return textos;
    }

}
