/*
 * Carries one row of the mesas table between MesasDAO and its callers, with a private field and a
 * plain getter and setter for each column. Every field is an int except mesasLocalizacao, so unset
 * numbers read as 0 and the location reads as null. MesasDAO.lista fills every field but
 * mesasAtiva, while insert on a new row writes every field except _id.
 */
package br.com.zenderel.comandadigital.classes;

public class MesasVO {

    /**
     * Filled by lista; insert never writes it back.
     */
    private int _id;
    private int mesasCodigo;
    private int mesasNumero;
    private String mesasLocalizacao;
    private int mesasLugares;
    private int mesasEstado;
    private int mesasFinalizada;
    private int mesasEmpresa;
    private int mesasStatus;
    private int mesasReservada;
    /**
     * Only insert stores this value; a 1 makes the row visible to the DAO reads that filter on
     * mesasAtiva = 1.
     */
    private int mesasAtiva;

    public int getMesasAtiva() {
        return mesasAtiva;
    }

    public void setMesasAtiva(int mesasAtiva) {
        this.mesasAtiva = mesasAtiva;
    }

    public String getMesasLocalizacao() {
        return mesasLocalizacao;
    }

    public void setMesasLocalizacao(String mesasLocalizacao) {
        this.mesasLocalizacao = mesasLocalizacao;
    }

    public int getMesasReservada() {
        return mesasReservada;
    }

    public void setMesasReservada(int mesasReservada) {
        this.mesasReservada = mesasReservada;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getMesasCodigo() {
        return mesasCodigo;
    }

    public void setMesasCodigo(int mesasCodigo) {
        this.mesasCodigo = mesasCodigo;
    }

    public int getMesasNumero() {
        return mesasNumero;
    }

    public void setMesasNumero(int mesasNumero) {
        this.mesasNumero = mesasNumero;
    }

    public int getMesasLugares() {
        return mesasLugares;
    }

    public void setMesasLugares(int mesasLugares) {
        this.mesasLugares = mesasLugares;
    }

    public int getMesasEstado() {
        return mesasEstado;
    }

    public void setMesasEstado(int mesasEstado) {
        this.mesasEstado = mesasEstado;
    }

    public int getMesasFinalizada() {
        return mesasFinalizada;
    }

    public void setMesasFinalizada(int mesasFinalizada) {
        this.mesasFinalizada = mesasFinalizada;
    }

    public int getMesasEmpresa() {
        return mesasEmpresa;
    }

    public void setMesasEmpresa(int mesasEmpresa) {
        this.mesasEmpresa = mesasEmpresa;
    }

    public int getMesasStatus() {
        return mesasStatus;
    }

    public void setMesasStatus(int mesasStatus) {
        this.mesasStatus = mesasStatus;
    }

}
