/*
 * Holds one row of the adicional table as plain fields with getters and setters, filled from a
 * cursor by AdicionalDAO.lista and listaConfirmada and read field by field by AdicionalDAO.insert
 * and update. It does no checking or conversion, and the DAO decides which fields reach the
 * database.
 */
package br.com.zenderel.comandadigital.classes;

public class AdicionalVO {

    /**
     * Filled only when a row is read back; insert never writes _id, so a VO built in memory keeps
     * 0 here.
     */
    private int _id;
    /**
     * The code that listaConfirmada joins with comandaadicional and that the list queries sort by;
     * AdicionalDAO.isAdicionalNext gives the next free value.
     */
    private int adicionalCodigo;
    private String adicionalProduto;
    private int adicionalSequencia;
    private int adicionalEmpresa;
    /**
     * The _compl fields identify the product acting as the add-on; with the product, sequence and
     * company fields they form the six-column key that update matches on.
     */
    private String adicionalProduto_compl;
    private int adicionalSequencia_compl;
    private String adicionalDescricao_compl;
    private int adicionalEmpresa_compl;
    /**
     * Boxed Double, so it is null until set; insert stores it through ContentValues and the lists
     * read it back with getDouble.
     */
    private Double adicionalQtde;
    private int adicionalIsento;
    private int adicionalStatus;
    /**
     * Also a boxed Double that starts as null; it is written on insert but never changed by
     * update.
     */
    private Double adicionalPreco;
    private int adicionalAdiciona;
    private int adicionalRetira;

    public int getAdicionalAdiciona() {
        return adicionalAdiciona;
    }

    public void setAdicionalAdiciona(int adicionalAdiciona) {
        this.adicionalAdiciona = adicionalAdiciona;
    }

    public int getAdicionalRetira() {
        return adicionalRetira;
    }

    public void setAdicionalRetira(int adicionalRetira) {
        this.adicionalRetira = adicionalRetira;
    }

    public Double getAdicionalPreco() {
        return adicionalPreco;
    }

    public void setAdicionalPreco(Double adicionalPreco) {
        this.adicionalPreco = adicionalPreco;
    }

    public String getAdicionalDescricao_compl() {
        return adicionalDescricao_compl;
    }

    public void setAdicionalDescricao_compl(String adicionalDescricao_compl) {
        this.adicionalDescricao_compl = adicionalDescricao_compl;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getAdicionalCodigo() {
        return adicionalCodigo;
    }

    public void setAdicionalCodigo(int adicionalCodigo) {
        this.adicionalCodigo = adicionalCodigo;
    }

    public String getAdicionalProduto() {
        return adicionalProduto;
    }

    public void setAdicionalProduto(String adicionalProduto) {
        this.adicionalProduto = adicionalProduto;
    }

    public int getAdicionalSequencia() {
        return adicionalSequencia;
    }

    public void setAdicionalSequencia(int adicionalSequencia) {
        this.adicionalSequencia = adicionalSequencia;
    }

    public int getAdicionalEmpresa() {
        return adicionalEmpresa;
    }

    public void setAdicionalEmpresa(int adicionalEmpresa) {
        this.adicionalEmpresa = adicionalEmpresa;
    }

    public String getAdicionalProduto_compl() {
        return adicionalProduto_compl;
    }

    public void setAdicionalProduto_compl(String adicionalProduto_compl) {
        this.adicionalProduto_compl = adicionalProduto_compl;
    }

    public int getAdicionalSequencia_compl() {
        return adicionalSequencia_compl;
    }

    public void setAdicionalSequencia_compl(int adicionalSequencia_compl) {
        this.adicionalSequencia_compl = adicionalSequencia_compl;
    }

    public int getAdicionalEmpresa_compl() {
        return adicionalEmpresa_compl;
    }

    public void setAdicionalEmpresa_compl(int adicionalEmpresa_compl) {
        this.adicionalEmpresa_compl = adicionalEmpresa_compl;
    }

    public Double getAdicionalQtde() {
        return adicionalQtde;
    }

    public void setAdicionalQtde(Double adicionalQtde) {
        this.adicionalQtde = adicionalQtde;
    }

    public int getAdicionalIsento() {
        return adicionalIsento;
    }

    public void setAdicionalIsento(int adicionalIsento) {
        this.adicionalIsento = adicionalIsento;
    }

    public int getAdicionalStatus() {
        return adicionalStatus;
    }

    public void setAdicionalStatus(int adicionalStatus) {
        this.adicionalStatus = adicionalStatus;
    }

}
