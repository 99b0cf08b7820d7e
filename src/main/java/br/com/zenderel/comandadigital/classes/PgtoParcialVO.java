/*
 * Holder for one pgtoparcial row, with a getter and setter per column and no checks.
 * PgtoParcialDAO builds it in lista and reads it in insert and update, and PgtoParcialAdapter
 * displays it. pgtoValor is a boxed Double and pgtoDescricao a String, so both start as null,
 * while the int fields start at 0.
 */
package br.com.zenderel.comandadigital.classes;

public class PgtoParcialVO {
    private int _id;
    private int pgtoCodigo;
    private int pgtoSequencia;
    private int pgtoComanda;
    /**
     * Boxed, so it can be null; PgtoParcialAdapter then shows an empty value instead of a number.
     */
    private Double pgtoValor;
    private String pgtoDescricao;
    private int pgtoStatus;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPgtoCodigo() {
        return pgtoCodigo;
    }

    public void setPgtoCodigo(int pgtoCodigo) {
        this.pgtoCodigo = pgtoCodigo;
    }

    public int getPgtoSequencia() {
        return pgtoSequencia;
    }

    public void setPgtoSequencia(int pgtoSequencia) {
        this.pgtoSequencia = pgtoSequencia;
    }

    public int getPgtoComanda() {
        return pgtoComanda;
    }

    public void setPgtoComanda(int pgtoComanda) {
        this.pgtoComanda = pgtoComanda;
    }

    public Double getPgtoValor() {
        return pgtoValor;
    }

    public void setPgtoValor(Double pgtoValor) {
        this.pgtoValor = pgtoValor;
    }

    public String getPgtoDescricao() {
        return pgtoDescricao;
    }

    public void setPgtoDescricao(String pgtoDescricao) {
        this.pgtoDescricao = pgtoDescricao;
    }

    public int getPgtoStatus() {
        return pgtoStatus;
    }

    public void setPgtoStatus(int pgtoStatus) {
        this.pgtoStatus = pgtoStatus;
    }

}
