/*
 * Plain holder for one vendedores row, filled by VendedoresDAO.lista and read by insert and
 * update; all fields are ints, so an unset value reads as 0.
 */
package br.com.zenderel.comandadigital.classes;

public class VendedoresVO {

	/**
	 * Set only by lista; insert and update never write it.
	 */
	private int _id;
	private int vendedorCodigo;
	private int vendedorPessoa;
	private int vendedorStatus;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getVendedorCodigo() {
		return vendedorCodigo;
	}
	public void setVendedorCodigo(int vendedorCodigo) {
		this.vendedorCodigo = vendedorCodigo;
	}
	public int getVendedorPessoa() {
		return vendedorPessoa;
	}
	public void setVendedorPessoa(int vendedorPessoa) {
		this.vendedorPessoa = vendedorPessoa;
	}
	public int getVendedorStatus() {
		return vendedorStatus;
	}
	public void setVendedorStatus(int vendedorStatus) {
		this.vendedorStatus = vendedorStatus;
	}

}
