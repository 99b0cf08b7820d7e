/*
 * Holds one row of the promocoes table as plain fields with getters and setters. PromocoesDAO
 * fills it in lista and reads it in insert and update. The class checks nothing itself, so the
 * rules for its values come only from how PromocoesDAO uses them.
 */
package br.com.zenderel.comandadigital.classes;

public class PromocoesVO {

    /**
     * Row id, set by lista from the database; insert and update never write it.
     */
    private int _id;
    /**
     * Key PromocoesDAO uses to choose between insert and update and to find the rows that update
     * rewrites.
     */
    private int promoReferencia;
    private String promoCodigoProduto;
    private int promoSequenciaProduto;
    /**
     * isValorPromocional reads these as text in yyyy-MM-dd HH:mm:ss. Leaving both dates empty
     * removes the date limit, while leaving only one empty stops that price lookup.
     */
    private String promoDataInicial;
    private String promoDataFinal;
    /**
     * Weekday flags: 1 lets the promotion apply on that day. When all seven are 0,
     * isValorPromocional treats the promotion as valid on every day.
     */
    private int promoDiasSegunda;
    private int promoDiasTerca;
    private int promoDiasQuarta;
    private int promoDiasQuinta;
    private int promoDiasSexta;
    private int promoDiasSabado;
    private int promoDiasDomingo;
    /**
     * Boxed Doubles, so unlike the int fields they can be null. Of the three, only
     * promoValorPromocional is what isValorPromocional returns.
     */
    private Double promoDescPercentual;
    private Double promoDescValor;
    private Double promoValorPromocional;
    /**
     * isValorPromocional considers only rows with status 1.
     */
    private int promoStatus; // 1 = habilitado

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPromoReferencia() {
        return promoReferencia;
    }

    /**
     * Takes an int, so a reference never set stays at the default 0, and insert and update then
     * key on 0.
     */
    public void setPromoReferencia(int promoReferencia) {
        this.promoReferencia = promoReferencia;
    }

    public String getPromoCodigoProduto() {
        return promoCodigoProduto;
    }

    public void setPromoCodigoProduto(String promoCodigoProduto) {
        this.promoCodigoProduto = promoCodigoProduto;
    }

    public int getPromoSequenciaProduto() {
        return promoSequenciaProduto;
    }

    public void setPromoSequenciaProduto(int promoSequenciaProduto) {
        this.promoSequenciaProduto = promoSequenciaProduto;
    }

    public String getPromoDataInicial() {
        return promoDataInicial;
    }

    public void setPromoDataInicial(String promoDataInicial) {
        this.promoDataInicial = promoDataInicial;
    }

    public String getPromoDataFinal() {
        return promoDataFinal;
    }

    public void setPromoDataFinal(String promoDataFinal) {
        this.promoDataFinal = promoDataFinal;
    }

    public int getPromoDiasSegunda() {
        return promoDiasSegunda;
    }

    public void setPromoDiasSegunda(int promoDiasSegunda) {
        this.promoDiasSegunda = promoDiasSegunda;
    }

    public int getPromoDiasTerca() {
        return promoDiasTerca;
    }

    public void setPromoDiasTerca(int promoDiasTerca) {
        this.promoDiasTerca = promoDiasTerca;
    }

    public int getPromoDiasQuarta() {
        return promoDiasQuarta;
    }

    public void setPromoDiasQuarta(int promoDiasQuarta) {
        this.promoDiasQuarta = promoDiasQuarta;
    }

    public int getPromoDiasQuinta() {
        return promoDiasQuinta;
    }

    public void setPromoDiasQuinta(int promoDiasQuinta) {
        this.promoDiasQuinta = promoDiasQuinta;
    }

    public int getPromoDiasSexta() {
        return promoDiasSexta;
    }

    public void setPromoDiasSexta(int promoDiasSexta) {
        this.promoDiasSexta = promoDiasSexta;
    }

    public int getPromoDiasSabado() {
        return promoDiasSabado;
    }

    public void setPromoDiasSabado(int promoDiasSabado) {
        this.promoDiasSabado = promoDiasSabado;
    }

    public int getPromoDiasDomingo() {
        return promoDiasDomingo;
    }

    public void setPromoDiasDomingo(int promoDiasDomingo) {
        this.promoDiasDomingo = promoDiasDomingo;
    }

    public Double getPromoDescPercentual() {
        return promoDescPercentual;
    }

    public void setPromoDescPercentual(Double promoDescPercentual) {
        this.promoDescPercentual = promoDescPercentual;
    }

    public Double getPromoDescValor() {
        return promoDescValor;
    }

    public void setPromoDescValor(Double promoDescValor) {
        this.promoDescValor = promoDescValor;
    }

    public Double getPromoValorPromocional() {
        return promoValorPromocional;
    }

    public void setPromoValorPromocional(Double promoValorPromocional) {
        this.promoValorPromocional = promoValorPromocional;
    }

    public int getPromoStatus() {
        return promoStatus;
    }

    public void setPromoStatus(int promoStatus) {
        this.promoStatus = promoStatus;
    }
}
