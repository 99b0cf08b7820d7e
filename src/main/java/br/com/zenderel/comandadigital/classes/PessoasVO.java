/*
 * Plain holder for one pessoas row, with a getter and setter per column and no checks. PessoasDAO
 * fills it in lista and reads it in insert and update. Every field is a primitive int except
 * pesNome, so numbers that were never set read as 0 and a name that was never set reads as null.
 */
package br.com.zenderel.comandadigital.classes;

public class PessoasVO {
    private int _id;
    private int pesCodigo;
    private String pesNome;
    private int pesEmpresa;
    private int pesTipo;
    private int pesStatus;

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

    public String getPesNome() {
        return pesNome;
    }

    public void setPesNome(String pesNome) {
        this.pesNome = pesNome;
    }

    public int getPesEmpresa() {
        return pesEmpresa;
    }

    public void setPesEmpresa(int pesEmpresa) {
        this.pesEmpresa = pesEmpresa;
    }

    public int getPesTipo() {
        return pesTipo;
    }

    public void setPesTipo(int pesTipo) {
        this.pesTipo = pesTipo;
    }

    public int getPesStatus() {
        return pesStatus;
    }

    public void setPesStatus(int pesStatus) {
        this.pesStatus = pesStatus;
    }

}
