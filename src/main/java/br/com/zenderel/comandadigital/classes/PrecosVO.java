/*
 * Carries one row of the "precos" table between PrecosDAO and its callers: lista() fills one per
 * row, and insert() and update() read them to build the stored values. precosValor is a boxed
 * Double, so it is null until set, while the int fields start at 0.
 */
package br.com.zenderel.comandadigital.classes;

public class PrecosVO {
    /** VO Attribute */
    private int _id;
    /** VO Attribute */
    private int precosCodigo;
    /** VO Attribute */
    private String precosProduto;
    /** VO Attribute */
    private int precosSequencia;
    /** VO Attribute */
    private int precosEmpresa;
    /** VO Attribute */
    private Double precosValor;
    /** VO Attribute */
    private String precosData;

    /** Getter Method */
    public int get_id() {return _id;}
    /** Setter Method */
    public void set_id(int _id) {this._id = _id;}

    /** Getter Method */
    public int getPrecosCodigo() {return precosCodigo;}
    /** Setter Method */
    public void setPrecosCodigo(int precosCodigo) {this.precosCodigo = precosCodigo;}

    /**
     * Holds the product code as text; it is matched against produtosCodigo when products are
     * joined with prices.
     */
    public String getPrecosProduto() {
        return precosProduto;
    }

    public void setPrecosProduto(String precosProduto) {
        this.precosProduto = precosProduto;
    }

    public int getPrecosSequencia() {
        return precosSequencia;
    }

    public void setPrecosSequencia(int precosSequencia) {
        this.precosSequencia = precosSequencia;
    }

    public int getPrecosEmpresa() {
        return precosEmpresa;
    }

    public void setPrecosEmpresa(int precosEmpresa) {
        this.precosEmpresa = precosEmpresa;
    }

    /** Getter Method */
    public Double getPrecosValor() {return precosValor;}
    /** Setter Method */
    public void setPrecosValor(Double precosValor) {this.precosValor = precosValor;}

    /**
     * Stored and read back as plain text; nothing in PrecosDAO parses it.
     */
    public String getPrecosData() {
        return precosData;
    }

    public void setPrecosData(String precosData) {
        this.precosData = precosData;
    }
}
