/*
 * Maps a small integer code to a drawable on an ImageView, with one static switch each for
 * comandas, grupos and pedidos. comandas loads the drawable through ContextCompat with ctx, while
 * grupos and pedidos call setImageResource and do not use ctx. Each switch is on an Integer, so a
 * null code throws during unboxing.
 */
package br.com.zenderel.comandadigital.classes;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import br.com.zenderel.comandadigital.R;

public class Icones {

    /**
     * Codes 1 to 8 map to ic_comanda2 through ic_comanda9, offset by one. For example, situação 6
     * from MesasAdapter shows ic_comanda7.
     */
    public static void comandas(Integer codigo, ImageView imgComanda, Context ctx) {

        switch (codigo) {
            case 1:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda2));
                break;
            case 2:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda3));
                break;
            case 3:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda4));
                break;
            case 4:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda5));
                break;
            case 5:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda6));
                break;
            case 6:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda7));
                break;
            case 7:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda8));
                break;
            case 8:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda9));
                break;
            // Any other code, including 0 or negative values, shows ic_comanda3, the same image as
            // code 2.
            default:
                imgComanda.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_comanda3));
                break;
        }
    }


    /**
     * Codes 1 to 13 map to the ic_grupo image with the same number.
     */
    public static void grupos(Integer codigo, ImageView imgGrupo, Context ctx)
    {

        switch (codigo)
        {
            case 1:
                imgGrupo.setImageResource(R.drawable.ic_grupo_1);
                break;
            case 2:
                imgGrupo.setImageResource(R.drawable.ic_grupo_2);
                break;
            case 3:
                imgGrupo.setImageResource(R.drawable.ic_grupo_3);
                break;
            case 4:
                imgGrupo.setImageResource(R.drawable.ic_grupo_4);
                break;
            case 5:
                imgGrupo.setImageResource(R.drawable.ic_grupo_5);
                break;
            case 6:
                imgGrupo.setImageResource(R.drawable.ic_grupo_6);
                break;
            case 7:
                imgGrupo.setImageResource(R.drawable.ic_grupo_7);
                break;
            case 8:
                imgGrupo.setImageResource(R.drawable.ic_grupo_8);
                break;
            case 9:
                imgGrupo.setImageResource(R.drawable.ic_grupo_9);
                break;
            case 10:
                imgGrupo.setImageResource(R.drawable.ic_grupo_10);
                break;
            case 11:
                imgGrupo.setImageResource(R.drawable.ic_grupo_11);
                break;
            case 12:
                imgGrupo.setImageResource(R.drawable.ic_grupo_12);
                break;
            case 13:
                imgGrupo.setImageResource(R.drawable.ic_grupo_13);
                break;
            // Codes outside 1 to 13, such as 0 or 14, show ic_grupo_11, the same image as code 11.
            default:
                imgGrupo.setImageResource(R.drawable.ic_grupo_11);
                break;
        }
    }

    /**
     * Only codes 1 to 3 are handled and there is no default, so any other code leaves the
     * ImageView's current image as it was.
     */
    public static void pedidos(Integer codigo, ImageView img, Context ctx)
    {

        switch (codigo) {
            case 1:
                img.setImageResource(R.drawable.ic_pedidos1);
                break;
            case 2:
                img.setImageResource(R.drawable.ic_pedidos2);
                break;
            case 3:
                img.setImageResource(R.drawable.ic_pedidos3);
                break;

        }
    }
}
