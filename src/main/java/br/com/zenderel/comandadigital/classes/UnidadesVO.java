/*
 * Holds one unidades row: _id, unidadesCodigo as the key UnidadesDAO matches on, a descricao and
 * an int status. UnidadesDAO.lista fills it, and insert and update read it.
 */
package br.com.zenderel.comandadigital.classes;

public class UnidadesVO {

	private int _id;
	private int unidadesCodigo;
	private String unidadesDescricao;
	private int unidadesStatus;

	public int get_id() {return _id;}

	public void set_id(int _id) {this._id = _id;}

	public int getUnidadesCodigo() {return unidadesCodigo;}

	public void setUnidadesCodigo(int unidadesCodigo) {this.unidadesCodigo = unidadesCodigo;}

	public String getUnidadesDescricao() {return unidadesDescricao;}

	public void setUnidadesDescricao(String unidadesDescricao) {this.unidadesDescricao = unidadesDescricao;}

	public int getUnidadesStatus() {return unidadesStatus;}

	public void setUnidadesStatus(int unidadesStatus) {this.unidadesStatus = unidadesStatus;}


}
