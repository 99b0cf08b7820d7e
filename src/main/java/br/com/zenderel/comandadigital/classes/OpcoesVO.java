/*
 * Holds one option's row id, code and description; OpcoesAdapter shows the code and description in
 * each list row.
 */
package br.com.zenderel.comandadigital.classes;

public class OpcoesVO {

    /**
     * Not read by OpcoesAdapter, which displays only the code and description.
     */
    private int _id;
    private int opcoesCodigo;
    private String opcoesDescricao;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getOpcoesCodigo() {
        return opcoesCodigo;
    }

    public void setOpcoesCodigo(int mesasCodigo) {
        this.opcoesCodigo = mesasCodigo;
    }

    public String getOpcoesDescricao() {
        return opcoesDescricao;
    }

    public void setOpcoesDescricao(String mesasNumero) {
        this.opcoesDescricao = mesasNumero;
    }


}
