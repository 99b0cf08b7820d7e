/*
 * Plain mutable holder pairing a numeric status code with its description text. Fields left unset
 * read 0 and null, and nothing is validated.
 */
package br.com.zenderel.comandadigital.classes;

/**
 * Row of the status table. StatusDAO matches on statusCodigo.
 */
public class StatusVO {

    private int _id;
    private int statusCodigo;
    private String statusDescricao;

    public void set_id(int _id) {
        this._id = _id;
    }
    public int getStatusCodigo() {
        return statusCodigo;
    }
    public void setStatusCodigo(int statusCodigo) {
        this.statusCodigo = statusCodigo;
    }
    public String getStatusDescricao() {
        return statusDescricao;
    }
    public void setStatusDescricao(String statusDescricao) {
        this.statusDescricao = statusDescricao;
    }

}
