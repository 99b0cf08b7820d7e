/*
 * Carries one row of the "produtos" table: ProdutosDAO fills it from query cursors and reads it to
 * build stored values, and ProdutosAdapter displays it. Code, sequence and company together
 * identify a product, both here and when PrecosDAO looks up its price.
 */
package br.com.zenderel.comandadigital.classes;

public class ProdutosVO {
    private int _id;
    /**
     * Primary sort key of the product listings, ahead of the description.
     */
    private int produtosOrdem;
    /**
     * Text rather than a number; the listings join it with precosProduto in the precos table.
     */
    private String produtosCodigo;
    private int produtosSequencia;
    private String produtosDescricao;
    private String produtosInformacao;
    /**
     * Compared with the grupo argument of the listing methods.
     */
    private int produtosGrupo;
    private int produtosUnidades;
    /**
     * Listings keep only rows whose value equals the company stored in the session.
     */
    private int produtosEmpresa;
    /**
     * The listing by group keeps only rows where this is 1, and so does the search when its group
     * is positive.
     */
    private int produtosStatus;

    public int getProdutosOrdem() {
        return produtosOrdem;
    }

    public void setProdutosOrdem(int produtosOrdem) {
        this.produtosOrdem = produtosOrdem;
    }

    public int get_id() {return _id;}

    public void set_id(int _id) {this._id = _id;}

    public String getProdutosCodigo() {
        return produtosCodigo;
    }

    public void setProdutosCodigo(String produtosCodigo) {
        this.produtosCodigo = produtosCodigo;
    }

    public int getProdutosSequencia() {
        return produtosSequencia;
    }

    public void setProdutosSequencia(int produtosSequencia) {
        this.produtosSequencia = produtosSequencia;
    }

    public String getProdutosDescricao() {
        return produtosDescricao;
    }

    public void setProdutosDescricao(String produtosDescricao) {
        this.produtosDescricao = produtosDescricao;
    }

    public String getProdutosInformacao() {
        return produtosInformacao;
    }

    public void setProdutosInformacao(String produtosInformacao) {
        this.produtosInformacao = produtosInformacao;
    }

    public int getProdutosGrupo() {
        return produtosGrupo;
    }

    public void setProdutosGrupo(int produtosGrupo) {
        this.produtosGrupo = produtosGrupo;
    }

    public int getProdutosUnidades() {
        return produtosUnidades;
    }

    public void setProdutosUnidades(int produtosUnidades) {
        this.produtosUnidades = produtosUnidades;
    }

    public int getProdutosEmpresa() {
        return produtosEmpresa;
    }

    public void setProdutosEmpresa(int produtosEmpresa) {
        this.produtosEmpresa = produtosEmpresa;
    }

    public int getProdutosStatus() {
        return produtosStatus;
    }

    public void setProdutosStatus(int produtosStatus) {
        this.produtosStatus = produtosStatus;
    }
}
