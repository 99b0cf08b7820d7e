/*
 * Mutable row object for the disppermissoes table. DispPermissoesDAO.lista fills it field by
 * field, and the DAO's insert and update read it back. Its setters store values unchecked, so
 * dispHash and dispTipo stay null until set, and the four ints start at zero.
 */
package br.com.zenderel.comandadigital.classes;

public class DispPermissoesVO {

    private int _id;
    private int dispCodigo;
    /**
     * This is the value DispPermissoesDAO matches against a device hash when it looks up a code or
     * a delete permission.
     */
    private String dispHash;
    private int dispVendedor;
    private int dispPermissao;
    private String dispTipo;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getDispCodigo() {
        return dispCodigo;
    }

    public void setDispCodigo(int dispCodigo) {
        this.dispCodigo = dispCodigo;
    }

    public String getDispHash() {
        return dispHash;
    }

    public void setDispHash(String dispHash) {
        this.dispHash = dispHash;
    }

    public int getDispVendedor() {
        return dispVendedor;
    }

    public void setDispVendedor(int dispVendedor) {
        this.dispVendedor = dispVendedor;
    }

    public int getDispPermissao() {
        return dispPermissao;
    }

    public void setDispPermissao(int dispPermissao) {
        this.dispPermissao = dispPermissao;
    }


    public String getDispTipo() {
        return dispTipo;
    }

    public void setDispTipo(String dispTipo) {
        this.dispTipo = dispTipo;
    }



}
