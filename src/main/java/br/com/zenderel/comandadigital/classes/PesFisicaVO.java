/*
 * Mutable holder for one pesfisica row, mirroring the table's columns: _id and pesCodigo as ints,
 * four text fields and the int pesfisicaSexo. PesFisicaDAO fills every field in lista and reads
 * all but _id when inserting or updating. Setters store values as given, without checks.
 */
package br.com.zenderel.comandadigital.classes;

public class PesFisicaVO {

    //--------------------------------------------------
    //CLASSE PESFISICAVO (PESSOA FISICA)
    //--------------------------------------------------

    private int _id;
    /**
     * The DAO finds the row with pesCodigo = ?, so this must be set before insert or update.
     */
    private int pesCodigo;
    private String pesfisicaApelido;
    private String pesfisicaDataNasc;
    /**
     * Unset String fields stay null and reach the DAO's ContentValues as null.
     */
    private String pesfisicaCPF;
    private String pesfisicaRG;
    /**
     * Read with getInt in the DAO, so it stays numeric; no range of allowed values is checked
     * here.
     */
    private int pesfisicaSexo;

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

    public String getPesfisicaApelido() {
        return pesfisicaApelido;
    }

    public void setPesfisicaApelido(String pesfisicaApelido) {
        this.pesfisicaApelido = pesfisicaApelido;
    }

    public String getPesfisicaDataNasc() {
        return pesfisicaDataNasc;
    }

    public void setPesfisicaDataNasc(String pesfisicaDataNasc) {
        this.pesfisicaDataNasc = pesfisicaDataNasc;
    }

    public String getPesfisicaCPF() {
        return pesfisicaCPF;
    }

    public void setPesfisicaCPF(String pesfisicaCPF) {
        this.pesfisicaCPF = pesfisicaCPF;
    }

    public String getPesfisicaRG() {
        return pesfisicaRG;
    }

    public void setPesfisicaRG(String pesfisicaRG) {
        this.pesfisicaRG = pesfisicaRG;
    }

    public int getPesfisicaSexo() {
        return pesfisicaSexo;
    }

    public void setPesfisicaSexo(int pesfisicaSexo) {
        this.pesfisicaSexo = pesfisicaSexo;
    }
}
