/*
 * Holds the values of one order item, with no logic beyond plain getters and setters.
 * ComandaItensAdapter reads the code, product, sequence, company, quantity, unit value and status
 * to build a list row and its database lookups.
 */
package br.com.zenderel.comandadigital.classes;

public class ComandaItensVO {
    private int _id;
    /**
     * Shown as the row's item code and used as the key for the add-on total lookup.
     */
    private int comandaitensCodigo;
    private int comandaCodigo;
    private int comandaSequenciaItem;
    /**
     * Kept as a String; together with comandaSequencia and comandaEmpresa it selects the product
     * description.
     */
    private String comandaProduto;
    private int comandaSequencia;
    private int comandaEmpresa;
    /**
     * Quantity and value are boxed Doubles and stay null until set, whereas the int fields default
     * to 0. The adapter multiplies the two for the line total.
     */
    private Double comandaQtde;
    private Double comandaValor;
    private int comandaVendedor;
    private String comandaObservacao;
    /**
     * Compared with the code that StatusDAO returns for "CANCELADO" to decide whether the row is
     * greyed out.
     */
    private int comandaStatus;
    private String comandakey;
    private String comandaJustificativa;

    public String getComandaJustificativa() {
        return comandaJustificativa;
    }

    public void setComandaJustificativa(String comandaJustificativa) {
        this.comandaJustificativa = comandaJustificativa;
    }

    public String getComandakey() {
        return comandakey;
    }

    public void setComandakey(String comandakey) {
        this.comandakey = comandakey;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getComandaitensCodigo() {
        return comandaitensCodigo;
    }

    public void setComandaitensCodigo(int comandaitensCodigo) {
        this.comandaitensCodigo = comandaitensCodigo;
    }

    public int getComandaCodigo() {
        return comandaCodigo;
    }

    public void setComandaCodigo(int comandaCodigo) {
        this.comandaCodigo = comandaCodigo;
    }

    public int getComandaSequenciaItem() {
        return comandaSequenciaItem;
    }

    public void setComandaSequenciaItem(int comandaSequenciaItem) {
        this.comandaSequenciaItem = comandaSequenciaItem;
    }

    public String getComandaProduto() {
        return comandaProduto;
    }

    public void setComandaProduto(String comandaProduto) {
        this.comandaProduto = comandaProduto;
    }

    public int getComandaSequencia() {
        return comandaSequencia;
    }

    public void setComandaSequencia(int comandaSequencia) {
        this.comandaSequencia = comandaSequencia;
    }

    public int getComandaEmpresa() {
        return comandaEmpresa;
    }

    public void setComandaEmpresa(int comandaEmpresa) {
        this.comandaEmpresa = comandaEmpresa;
    }

    public Double getComandaQtde() {
        return comandaQtde;
    }

    public void setComandaQtde(Double comandaQtde) {
        this.comandaQtde = comandaQtde;
    }

    public Double getComandaValor() {
        return comandaValor;
    }

    public void setComandaValor(Double comandaValor) {
        this.comandaValor = comandaValor;
    }

    public int getComandaVendedor() {
        return comandaVendedor;
    }

    public void setComandaVendedor(int comandaVendedor) {
        this.comandaVendedor = comandaVendedor;
    }

    public String getComandaObservacao() {
        return comandaObservacao;
    }

    public void setComandaObservacao(String comandaObservacao) {
        this.comandaObservacao = comandaObservacao;
    }

    public int getComandaStatus() {
        return comandaStatus;
    }

    public void setComandaStatus(int comandaStatus) {
        this.comandaStatus = comandaStatus;
    }


}
