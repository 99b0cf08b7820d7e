/*
 * Holds one row of the configuracao table. ConfiguracaoDAO fills it from cursors in lista and
 * reads it in insert and update.
 */
package br.com.zenderel.comandadigital.classes;

public class ConfiguracaoVO {
    /**
     * Filled from the table's _id by lista; insert and update never write it.
     */
    private int _id;
    /**
     * Written only when a row is inserted, since update does not change the code.
     */
    private int configuracaoCodigo;
    private String configuracaoDescricao;
    private String configuracaoInfo;
    private int configuracaoEmpresa;
    /**
     * The key that insert and update use to match stored rows.
     */
    private int configuracaoTipo;
    /**
     * Rows with status 1 are the ones that lista, isConfiguracaoCodigo and isConfiguracaoNext
     * read.
     */
    private int configuracaoStatus;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getConfiguracaoCodigo() {
        return configuracaoCodigo;
    }

    public void setConfiguracaoCodigo(int configuracaoCodigo) {
        this.configuracaoCodigo = configuracaoCodigo;
    }

    public String getConfiguracaoDescricao() {
        return configuracaoDescricao;
    }

    public void setConfiguracaoDescricao(String configuracaoDescricao) {
        this.configuracaoDescricao = configuracaoDescricao;
    }

    public String getConfiguracaoInfo() {
        return configuracaoInfo;
    }

    public void setConfiguracaoInfo(String configuracaoInfo) {
        this.configuracaoInfo = configuracaoInfo;
    }

    public int getConfiguracaoEmpresa() {
        return configuracaoEmpresa;
    }

    public void setConfiguracaoEmpresa(int configuracaoEmpresa) {
        this.configuracaoEmpresa = configuracaoEmpresa;
    }

    public int getConfiguracaoTipo() {
        return configuracaoTipo;
    }

    public void setConfiguracaoTipo(int configuracaoTipo) {
        this.configuracaoTipo = configuracaoTipo;
    }

    public int getConfiguracaoStatus() {
        return configuracaoStatus;
    }

    public void setConfiguracaoStatus(int configuracaoStatus) {
        this.configuracaoStatus = configuracaoStatus;
    }
}
