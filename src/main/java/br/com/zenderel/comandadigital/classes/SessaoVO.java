/*
 * Holds one row of the sessao table, with sessaoTipo as the key that SessaoDAO uses to find and
 * update rows. A sessaoCodigo of 0 makes SessaoDAO.insert assign the next free code.
 */
package br.com.zenderel.comandadigital.classes;

public class SessaoVO {
    private int _id;
    private int sessaoCodigo;
    private String sessaoInfo;
    private String sessaoTipo;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getSessaoCodigo() {
        return sessaoCodigo;
    }

    public void setSessaoCodigo(int sessaoCodigo) {
        this.sessaoCodigo = sessaoCodigo;
    }

    public String getSessaoInfo() {
        return sessaoInfo;
    }

    public void setSessaoInfo(String sessaoInfo) {
        this.sessaoInfo = sessaoInfo;
    }

    public String getSessaoTipo() {
        return sessaoTipo;
    }

    public void setSessaoTipo(String sessaoTipo) {
        this.sessaoTipo = sessaoTipo;
    }
}
