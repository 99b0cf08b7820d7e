/*
 * Plain mutable holder pairing a numeric type code with its description text. There is no
 * validation, and unset fields read 0 and null.
 */
package br.com.zenderel.comandadigital.classes;

/**
 * Row of the tipo table. TipoDAO matches on tipoCodigo.
 */
public class TipoVO {

    private int _id;
    private int tipoCodigo;
    private String tipoDescricao;

    public void set_id(int _id) {
        this._id = _id;
    }
    public int getTipoCodigo() {
        return tipoCodigo;
    }
    public void setTipoCodigo(int tipoCodigo) {
        this.tipoCodigo = tipoCodigo;
    }
    public String getTipoDescricao() {
        return tipoDescricao;
    }
    public void setTipoDescricao(String tipoDescricao) {
        this.tipoDescricao = tipoDescricao;
    }

}
