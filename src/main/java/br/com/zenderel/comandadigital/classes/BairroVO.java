/*
 * Holds one bairro row as copied by BairroDAO.lista and written by BairroDAO.insert and update.
 */
package br.com.zenderel.comandadigital.classes;

public class BairroVO {

    private int _id;
    /**
     * The key BairroDAO uses for upserts and lookups, separate from the _id row id.
     */
    private int bairroCodigo;
    private String bairroNome;
    /**
     * Stored as an integer in the bairroCidade column and read with getInt.
     */
    private int bairroCidade;
    private int bairroStatus;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getBairroCodigo() {
		return bairroCodigo;
	}
	public void setBairroCodigo(int bairroCodigo) {
		this.bairroCodigo = bairroCodigo;
	}
	public String getBairroNome() {
		return bairroNome;
	}
	public void setBairroNome(String bairroNome) {
		this.bairroNome = bairroNome;
	}
    public int getBairroCidade() {
        return bairroCidade;
    }
    public void setBairroCidade(int bairroCidade) {
        this.bairroCidade = bairroCidade;
    }
    public int getBairroStatus() {
        return bairroStatus;
    }
    public void setBairroStatus(int bairroStatus) {
        this.bairroStatus = bairroStatus;
    }

}
