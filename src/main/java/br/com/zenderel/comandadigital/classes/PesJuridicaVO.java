/*
 * Mutable holder for one pesjuridica row, with the same fields as the table: int _id and
 * pesCodigo, then five text columns. PesJuridicaDAO fills every field in lista and writes all but
 * _id through insert and update. Setters keep values exactly as passed, with no checks.
 */
package br.com.zenderel.comandadigital.classes;

public class PesJuridicaVO {

    //--------------------------------------------------
    //CLASSE PESJURIDICAVO (PESSOA JURIDICA)
    //--------------------------------------------------

    private int _id;
    /**
     * Used by the DAO as the row key in pesCodigo = ?, so it must be set before insert or update.
     */
    private int pesCodigo;
    private String pesjuridicaFantasia;
    private String pesjuridicaRazao;
    /**
     * Kept as String with no format check, so whatever text is set is written to the table
     * unchanged.
     */
    private String pesjuridicaCNPJ;
    private String pesjuridicaIE;
    /**
     * Fields never set stay null and are written as null by the DAO.
     */
    private String pesjuridicaIM;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPesCodigo() {
        return pesCodigo;
    }

    public void setPesCodigo(int pesCodigo) {
        this.pesCodigo = pesCodigo;
    }

    public String getPesjuridicaFantasia() {
        return pesjuridicaFantasia;
    }

    public void setPesjuridicaFantasia(String pesjuridicaFantasia) {
        this.pesjuridicaFantasia = pesjuridicaFantasia;
    }

    public String getPesjuridicaRazao() {
        return pesjuridicaRazao;
    }

    public void setPesjuridicaRazao(String pesjuridicaRazao) {
        this.pesjuridicaRazao = pesjuridicaRazao;
    }

    public String getPesjuridicaCNPJ() {
        return pesjuridicaCNPJ;
    }

    public void setPesjuridicaCNPJ(String pesjuridicaCNPJ) {
        this.pesjuridicaCNPJ = pesjuridicaCNPJ;
    }

    public String getPesjuridicaIE() {
        return pesjuridicaIE;
    }

    public void setPesjuridicaIE(String pesjuridicaIE) {
        this.pesjuridicaIE = pesjuridicaIE;
    }

    public String getPesjuridicaIM() {
        return pesjuridicaIM;
    }

    public void setPesjuridicaIM(String pesjuridicaIM) {
        this.pesjuridicaIM = pesjuridicaIM;
    }
}
