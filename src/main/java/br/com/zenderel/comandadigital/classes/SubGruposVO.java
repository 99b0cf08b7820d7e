/*
 * Plain data holder for one subgrupos row, filled column by column in SubGruposDAO.lista and read
 * by its insert and update; setters store values as given, without checks.
 */
package br.com.zenderel.comandadigital.classes;

public class SubGruposVO {

    /**
     * Mirrors the table's _id column; only lista sets it, and insert and update never write it
     * back.
     */
    private int _id;
    private int subgrupoCodigo;
    private int subgrupoGrupo;
    private String subgrupoDescricao;
    /**
     * Together with subgrupoCodigo, forms the key that SubGruposDAO uses to match rows.
     */
    private int subgrupoEmpresa;
    private int subgrupoStatus;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getSubgrupoCodigo() {
        return subgrupoCodigo;
    }

    public void setSubgrupoCodigo(int subgrupoCodigo) {
        this.subgrupoCodigo = subgrupoCodigo;
    }

    public int getSubgrupoGrupo() {
        return subgrupoGrupo;
    }

    public void setSubgrupoGrupo(int subgrupoGrupo) {
        this.subgrupoGrupo = subgrupoGrupo;
    }

    public int getSubgrupoEmpresa() {
        return subgrupoEmpresa;
    }

    public void setSubgrupoEmpresa(int subgrupoEmpresa) {
        this.subgrupoEmpresa = subgrupoEmpresa;
    }

    public int getSubgrupoStatus() {
        return subgrupoStatus;
    }

    public void setSubgrupoStatus(int subgrupoStatus) {
        this.subgrupoStatus = subgrupoStatus;
    }

    public String getSubgrupoDescricao() {
        return subgrupoDescricao;
    }

    public void setSubgrupoDescricao(String subgrupoDescricao) {
        this.subgrupoDescricao = subgrupoDescricao;
    }
}
