/*
 * Holds one transmissao row field by field; TransmissaoDAO fills it from a cursor in lista and
 * reads it in insert, update and setTransmitido, which each write only the fields they need.
 */
package br.com.zenderel.comandadigital.classes;

public class TransmissaoVO {

	private int _id; 
	private int transmissaoCodigo;
	private String transmissaoData;
	private int transmissaoItem;
	private int transmissaoPessoa;
	private int transmissaoTipo;
	/**
	 * Starts at 0 like the other ints, so a VO saved without a status set is stored with status
	 * code 0.
	 */
	private int transmissaoStatus = 0;
	
	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}
	
	public int getTransmissaoCodigo() {
		return transmissaoCodigo;
	}

	public void setTransmissaoCodigo(int transmissaoCodigo) {
		this.transmissaoCodigo = transmissaoCodigo;
	}

	public String getTransmissaoData() {
		return transmissaoData;
	}

	public void setTransmissaoData(String transmissaoData) {
		this.transmissaoData = transmissaoData;
	}

	public int getTransmissaoItem() {
		return transmissaoItem;
	}

	public void setTransmissaoItem(int transmissaoItem) {
		this.transmissaoItem = transmissaoItem;
	}
	
	public int getTransmissaoPessoa() {
		return transmissaoPessoa;
	}

	public void setTransmissaoPessoa(int transmissaoPessoa) {
		this.transmissaoPessoa = transmissaoPessoa;
	}
	
	public int getTransmissaoTipo() {
		return transmissaoTipo;
	}

	public void setTransmissaoTipo(int transmissaoTipo) {
		this.transmissaoTipo = transmissaoTipo;
	}
	
	public int getTransmissaoStatus() {
		return transmissaoStatus;
	}

	public void setTransmissaoStatus(int transmissaoStatus) {
		this.transmissaoStatus = transmissaoStatus;
	}



}
