/*
 * Holds one row of the telefone table as plain fields; TelefoneDAO.lista fills every field from a
 * cursor, while insert and update send all fields except _id.
 */
package br.com.zenderel.comandadigital.classes;

public class TelefoneVO {

	/**
	 * Set only by lista; insert and update never write it.
	 */
	private int _id;
	/**
	 * Key that insert and update match rows on; isTelefoneNext proposes the highest stored value
	 * plus one, or 1 for an empty table.
	 */
	private int telefoneCodigo;
	private String telefoneNumero;
	private int telefonePessoa;
	private int telefoneTipo;
	private int telefoneStatus;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getTelefoneCodigo() {
		return telefoneCodigo;
	}

	public void setTelefoneCodigo(int telefoneCodigo) {
		this.telefoneCodigo = telefoneCodigo;
	}

	public String getTelefoneNumero() {
		return telefoneNumero;
	}

	public void setTelefoneNumero(String telefoneNumero) {
		this.telefoneNumero = telefoneNumero;
	}

	public int getTelefonePessoa() {
		return telefonePessoa;
	}

	public void setTelefonePessoa(int telefonePessoa) {
		this.telefonePessoa = telefonePessoa;
	}

	public int getTelefoneTipo() {
		return telefoneTipo;
	}

	public void setTelefoneTipo(int telefoneTipo) {
		this.telefoneTipo = telefoneTipo;
	}

	public int getTelefoneStatus() {
		return telefoneStatus;
	}

	public void setTelefoneStatus(int telefoneStatus) {
		this.telefoneStatus = telefoneStatus;
	}
}
