/*
 * Checks when the promotional price applies by inserting, for each case, a promotion priced 13 on
 * a product of its own and reading the price back through the DAO's lookup, where 0 means none
 * applied. The test method must set up the database manager, the connection and the DAO before any
 * call to preco. preco shares them through fields and counts its promotions in referencia.
 */
package br.com.zenderel.comandadigital;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import br.com.zenderel.comandadigital.classes.DBSoftLine;
import br.com.zenderel.comandadigital.classes.DatabaseManager;
import br.com.zenderel.comandadigital.classes.PromocoesDAO;
import br.com.zenderel.comandadigital.classes.PromocoesVO;

/** The rule the quantity dialog prices a product with: a promotion applies within its dates, on its weekdays, while active. */
public class PromocaoTest extends TesteApp {

    private static final int TODOS = 0b1111111, NENHUM = 0;

    private PromocoesDAO promocoes;
    private SQLiteDatabase db;
    /**
     * Raised by each preco call, so every promotion gets its own reference and product code (P1,
     * P2, …) and an earlier case cannot answer a later lookup.
     */
    private int referencia;

    @Test
    public void valeNaJanelaNosDiasEAtiva() {
        // Needed before db(): the setup this class inherits clears DatabaseManager's instance.
        DatabaseManager.initializeInstance(new DBSoftLine(RuntimeEnvironment.getApplication()));
        db = db();
        promocoes = new PromocoesDAO(RuntimeEnvironment.getApplication());
        // Today's bit: DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday (4)
        // gives 1 << 3, the bit preco passes to setPromoDiasQuarta.
        int hoje = 1 << (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        assertEquals(13.0, preco(data(-1), data(1), TODOS, 1), 0);
        assertEquals(13.0, preco("", "", TODOS, 1), 0);
        assertEquals("no weekday marked: every day", 13.0, preco(data(-1), data(1), NENHUM, 1), 0);
        assertEquals(13.0, preco(data(-1), data(1), hoje, 1), 0);
        // Clearing today's bit leaves six days marked, none of them today.
        assertEquals("every day but today", 0.0, preco(data(-1), data(1), TODOS & ~hoje, 1), 0);
        assertEquals("ended", 0.0, preco(data(-2), data(-1), TODOS, 1), 0);
        assertEquals("not begun", 0.0, preco(data(1), data(2), TODOS, 1), 0);
        assertEquals("inactive", 0.0, preco(data(-1), data(1), TODOS, 0), 0);
    }

    /** The promotional price of a product whose only promotion is this one; 0 when none applies. */
    private double preco(String inicio, String fim, int dias, int status) {
        referencia++;
        PromocoesVO vo = new PromocoesVO();
        vo.setPromoReferencia(referencia);
        vo.setPromoCodigoProduto("P" + referencia);
        vo.setPromoSequenciaProduto(1);
        vo.setPromoDataInicial(inicio);
        vo.setPromoDataFinal(fim);
        // Bit 0 is Sunday, as Calendar counts the days.
        vo.setPromoDiasDomingo(dias & 1);
        vo.setPromoDiasSegunda(dias >> 1 & 1);
        vo.setPromoDiasTerca(dias >> 2 & 1);
        vo.setPromoDiasQuarta(dias >> 3 & 1);
        vo.setPromoDiasQuinta(dias >> 4 & 1);
        vo.setPromoDiasSexta(dias >> 5 & 1);
        vo.setPromoDiasSabado(dias >> 6 & 1);
        vo.setPromoDescPercentual(0.0);
        vo.setPromoDescValor(0.0);
        vo.setPromoValorPromocional(13.0);
        vo.setPromoStatus(status);
        promocoes.insert(vo, db);
        // The lookup asks for sequence 1, matching the sequence set above.
        return promocoes.isValorPromocional("P" + referencia, 1, db);
    }

    /** Now moved by some days, as the back office sends promotion dates. */
    private static String data(int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dias);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

}
