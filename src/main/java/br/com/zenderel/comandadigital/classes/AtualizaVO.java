/*
 * Plain holder for one atualiza row, filled by AtualizaDAO.lista and read by AtualizaDAO.insert
 * and update.
 */
package br.com.zenderel.comandadigital.classes;

public class AtualizaVO {

    private int _id;

    /**
     * Text in the dd/MM/yyyy HH:mm:ss pattern that AtualizaDAO parses and sorts on.
     */
    private String atualizaData;

    /**
     * With atualizaTipo, forms the key that AtualizaDAO.insert and update match on; lista leaves
     * it at 0.
     */
    private int atualizaPessoa;

    private String atualizaTipo;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getAtualizaData() {
        return atualizaData;
    }

    public void setAtualizaData(String atualizaData) {
        this.atualizaData = atualizaData;
    }

    public String getAtualizaTipo() {
        return atualizaTipo;
    }

    public void setAtualizaTipo(String atualizaTipo) {
        this.atualizaTipo = atualizaTipo;
    }

    public int getAtualizaPessoa() {
        return atualizaPessoa;
    }

    public void setAtualizaPessoa(int atualizaPessoa) {
        this.atualizaPessoa = atualizaPessoa;
    }
}
