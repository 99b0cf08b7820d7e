/*
 * Plain data holder for one situacao row, filled by SituacaoDAO.lista and read by its insert and
 * update; setters keep any value as given, without checks.
 */
package br.com.zenderel.comandadigital.classes;

public class SituacaoVO {
    /**
     * Mirrors the table's _id column; only lista fills it, and insert and update never write it.
     */
    private int _id;
    private int situacaoCodigo;
    private  String situacaoDescricao;
    private  int situacaoCor;
    private int situacaoStatus;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getSituacaoCodigo() {

        return situacaoCodigo;
    }

    public void setSituacaoCodigo(int situacaoCodigo) {
        this.situacaoCodigo = situacaoCodigo;
    }

    public String getSituacaoDescricao() {
        return situacaoDescricao;
    }

    public void setSituacaoDescricao(String situacaoDescricao) {
        this.situacaoDescricao = situacaoDescricao;
    }

    public int getSituacaoCor() {
        return situacaoCor;
    }

    public void setSituacaoCor(int situacaoCor) {
        this.situacaoCor = situacaoCor;
    }

    public int getSituacaoStatus() {
        return situacaoStatus;
    }

    public void setSituacaoStatus(int situacaoStatus) {
        this.situacaoStatus = situacaoStatus;
    }
}
