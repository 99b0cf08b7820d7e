/*
 * Holds the header values of one order as plain fields with getters and setters. No setter checks
 * or converts its input: the int fields start at 0, the String fields start as null, and each
 * getter returns exactly what was last set.
 */
package br.com.zenderel.comandadigital.classes;

public class ComandaVO {
    private int _id;
    private int comandaCodigo;
    private int comandaNumero;
    private int comandaVendedor;
    /**
     * The date is stored as a String, and this class neither parses nor formats it.
     */
    private String comandaData;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller stores is passed on
     * unchanged.
     */
    private String comandaPediuConta;
    private int comandaOrcamento;
    private int comandaEmpresa;
    /**
     * comandaSituacao and comandaStatus are separate int fields, and setting one never changes the
     * other.
     */
    private int comandaSituacao;
    private int comandaStatus;
    private String comandaInscricao_1;
    private String comandaNomeCliente;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getComandaCodigo() {
        return comandaCodigo;
    }

    public void setComandaCodigo(int comandaCodigo) {
        this.comandaCodigo = comandaCodigo;
    }

    public int getComandaNumero() {
        return comandaNumero;
    }

    public void setComandaNumero(int comandaNumero) {
        this.comandaNumero = comandaNumero;
    }

    public int getComandaVendedor() {
        return comandaVendedor;
    }

    public void setComandaVendedor(int comandaVendedor) {
        this.comandaVendedor = comandaVendedor;
    }

    public String getComandaData() {
        return comandaData;
    }

    public void setComandaData(String comandaData) {
        this.comandaData = comandaData;
    }

    public String getComandaPediuConta() {
        return comandaPediuConta;
    }

    public void setComandaPediuConta(String comandaPediuConta) {
        this.comandaPediuConta = comandaPediuConta;
    }

    public int getComandaOrcamento() {
        return comandaOrcamento;
    }

    public void setComandaOrcamento(int comandaOrcamento) {
        this.comandaOrcamento = comandaOrcamento;
    }

    public int getComandaEmpresa() {
        return comandaEmpresa;
    }

    public void setComandaEmpresa(int comandaEmpresa) {
        this.comandaEmpresa = comandaEmpresa;
    }

    public int getComandaSituacao() {
        return comandaSituacao;
    }

    public void setComandaSituacao(int comandaSituacao) {
        this.comandaSituacao = comandaSituacao;
    }

    public int getComandaStatus() {
        return comandaStatus;
    }

    public void setComandaStatus(int comandaStatus) {
        this.comandaStatus = comandaStatus;
    }

    public String getComandaInscricao_1() {
        return comandaInscricao_1;
    }

    public void setComandaInscricao_1(String comandaInscricao_1) {
        this.comandaInscricao_1 = comandaInscricao_1;
    }

    public String getComandaNomeCliente() {
        return comandaNomeCliente;
    }

    public void setComandaNomeCliente(String comandaNomeCliente) {
        this.comandaNomeCliente = comandaNomeCliente;
    }
}
