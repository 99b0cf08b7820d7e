/*
 * Plain holder for one empresa row, with each column as a field behind a getter and setter pair;
 * EmpresaDAO.lista fills every field from a cursor, while insert and update read them to build
 * ContentValues.
 */
package br.com.zenderel.comandadigital.classes;

public class EmpresaVO {
    /**
     * Set only when the object comes from lista; insert and update do not read it.
     */
    private int _id;
    /**
     * Business key EmpresaDAO uses to choose between insert and update and to match rows in
     * update.
     */
    private int empresaCodigo;
    private int empresaPessoa;
    private int empresaCasasQTD;
    /**
     * Boxed, unlike the other numbers, so it starts as null; an object whose service charge was
     * never set passes null to ContentValues and the column is written as SQL NULL.
     */
    private Double empresaTaxaServico;
    private int empresaImprimeTodosJuntos;
    private int empresaExigirJustificativa;
    private int empresaTipo;
    private int empresaStatus;

    public EmpresaVO() {
    }

    public int getEmpresaExigirJustificativa() {
        return empresaExigirJustificativa;
    }

    public void setEmpresaExigirJustificativa(int empresaExigirJustificativa) {
        this.empresaExigirJustificativa = empresaExigirJustificativa;
    }

    public int getEmpresaImprimeTodosJuntos() {
        return empresaImprimeTodosJuntos;
    }

    public void setEmpresaImprimeTodosJuntos(int empresaImprimeTodosJuntos) {
        this.empresaImprimeTodosJuntos = empresaImprimeTodosJuntos;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getEmpresaCodigo() {
        return empresaCodigo;
    }

    public void setEmpresaCodigo(int empresaCodigo) {
        this.empresaCodigo = empresaCodigo;
    }

    public int getEmpresaPessoa() {
        return empresaPessoa;
    }

    public void setEmpresaPessoa(int empresaPessoa) {
        this.empresaPessoa = empresaPessoa;
    }

    public int getEmpresaCasasQTD() {
        return empresaCasasQTD;
    }

    public void setEmpresaCasasQTD(int empresaCasasQTD) {
        this.empresaCasasQTD = empresaCasasQTD;
    }

    public Double getEmpresaTaxaServico() {
        return empresaTaxaServico;
    }

    public void setEmpresaTaxaServico(Double empresaTaxaServico) {
        this.empresaTaxaServico = empresaTaxaServico;
    }

    public int getEmpresaTipo() {
        return empresaTipo;
    }

    public void setEmpresaTipo(int empresaTipo) {
        this.empresaTipo = empresaTipo;
    }

    public int getEmpresaStatus() {
        return empresaStatus;
    }

    public void setEmpresaStatus(int empresaStatus) {
        this.empresaStatus = empresaStatus;
    }
}
