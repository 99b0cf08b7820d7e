/*
 * Holds one row of the cidade table, one field per column, with no logic; CidadeDAO.lista fills
 * all fields, while insert and update read every field except _id.
 */
package br.com.zenderel.comandadigital.classes;

public class CidadeVO {
    /**
     * Row id assigned by the database; only lista sets it.
     */
    private int _id;
    private int cidadeCodigo;
    private String cidadeNome;
    private int cidadeEstado;
    private int cidadeStatus;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getCidadeCodigo() {
        return cidadeCodigo;
    }

    public void setCidadeCodigo(int cidadeCodigo) {
        this.cidadeCodigo = cidadeCodigo;
    }

    public String getCidadeNome() {
        return cidadeNome;
    }

    public void setCidadeNome(String cidadeNome) {
        this.cidadeNome = cidadeNome;
    }

    public int getCidadeEstado() {
        return cidadeEstado;
    }

    public void setCidadeEstado(int cidadeEstado) {
        this.cidadeEstado = cidadeEstado;
    }

    public int getCidadeStatus() {
        return cidadeStatus;
    }

    public void setCidadeStatus(int cidadeStatus) {
        this.cidadeStatus = cidadeStatus;
    }
}
