/*
 * Plain holder for one pedido item row: four int values, each read and written through its own
 * getter and setter, with no checks and Java's default of 0 for anything never set.
 */
package br.com.zenderel.comandadigital.classes;

public class PedidoItensVO {

    //--------------------------------------------------
    //CLASSE PEDIDOITENSVO (PEDIDO ITENS)
    //--------------------------------------------------

    private int _id;
    /**
     * Kept apart from pedidoCodigo, so one item row carries its own code next to the code of the
     * pedido.
     */
    private int pedidoitensCodigo;
    private int pedidoCodigo;
    private int pedidoComandaItens;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPedidoitensCodigo() {
        return pedidoitensCodigo;
    }

    public void setPedidoitensCodigo(int pedidoitensCodigo) {
        this.pedidoitensCodigo = pedidoitensCodigo;
    }

    public int getPedidoCodigo() {
        return pedidoCodigo;
    }

    public void setPedidoCodigo(int pedidoCodigo) {
        this.pedidoCodigo = pedidoCodigo;
    }

    public int getPedidoComandaItens() {
        return pedidoComandaItens;
    }

    public void setPedidoComandaItens(int pedidoComandaItens) {
        this.pedidoComandaItens = pedidoComandaItens;
    }
}
