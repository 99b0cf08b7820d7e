/*
 * Holds one comandaadicional row, one field per column; ComandaAdicionalDAO.lista fills all four,
 * while the total methods set only _id, comandaitensCodigo and adicionalCodigo, leaving
 * adicionalAdicionaRetira at 0.
 */
package br.com.zenderel.comandadigital.classes;

public class ComandaAdicionalVO {

    private int _id;
    /**
     * Code of the order item the addition belongs to; with adicionalCodigo it forms the pair
     * insert checks for duplicates.
     */
    private int comandaitensCodigo;
    private int adicionalCodigo;
    private int adicionalAdicionaRetira;

    public int getAdicionalAdicionaRetira() {
        return adicionalAdicionaRetira;
    }

    public void setAdicionalAdicionaRetira(int adicionalAdicionaRetira) {
        this.adicionalAdicionaRetira = adicionalAdicionaRetira;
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

    public int getAdicionalCodigo() {
        return adicionalCodigo;
    }

    public void setAdicionalCodigo(int adicionalCodigo) {
        this.adicionalCodigo = adicionalCodigo;
    }
}
