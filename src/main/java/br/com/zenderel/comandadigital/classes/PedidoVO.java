/*
 * Mutable holder for one pedido: int codes for identity, status and empresa, plus a protocol
 * string and three dates held as plain strings. Each setter stores its value as given, with no
 * validation, so callers decide the format and meaning of every field.
 */
package br.com.zenderel.comandadigital.classes;

public class PedidoVO {

    //--------------------------------------------------
    //CLASSE PEDIDOVO
    //--------------------------------------------------

    private int _id;
    private int pedidoCodigo;
    /**
     * Any int is accepted here, including the default 0 when the setter is never called.
     */
    private int pedidoStatus;
    private int pedidoEmpresa;
    private String pedidoProtocolo;
    /**
     * Dates stay as String, so this class does no parsing or format check; pedidoDataEnvio and
     * pedidoDataExclusao remain null until set.
     */
    private String pedidoData;
    private String pedidoDataEnvio;
    private String pedidoDataExclusao;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPedidoCodigo() {
        return pedidoCodigo;
    }

    public void setPedidoCodigo(int pedidoCodigo) {
        this.pedidoCodigo = pedidoCodigo;
    }

    public String getPedidoProtocolo() {
        return pedidoProtocolo;
    }

    public void setPedidoProtocolo(String pedidoProtocolo) {
        this.pedidoProtocolo = pedidoProtocolo;
    }

    public String getPedidoData() {
        return pedidoData;
    }

    public void setPedidoData(String pedidoData) {
        this.pedidoData = pedidoData;
    }

    public String getPedidoDataEnvio() {
        return pedidoDataEnvio;
    }

    public void setPedidoDataEnvio(String pedidoDataEnvio) {
        this.pedidoDataEnvio = pedidoDataEnvio;
    }

    public String getPedidoDataExclusao() {
        return pedidoDataExclusao;
    }

    public void setPedidoDataExclusao(String pedidoDataExclusao) {
        this.pedidoDataExclusao = pedidoDataExclusao;
    }

    public int getPedidoEmpresa() {
        return pedidoEmpresa;
    }

    public void setPedidoEmpresa(int pedidoEmpresa) {
        this.pedidoEmpresa = pedidoEmpresa;
    }

    public int getPedidoStatus() {
        return pedidoStatus;
    }

    public void setPedidoStatus(int pedidoStatus) {
        this.pedidoStatus = pedidoStatus;
    }
}
