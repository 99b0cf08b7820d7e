/*
 * Holds one barras row as copied by BarrasDAO.lista and written by BarrasDAO.insert and update.
 */
package br.com.zenderel.comandadigital.classes;

public class BarrasVO {

    private int _id;
    /**
     * The key for BarrasDAO upserts and lookups, distinct from the _id row id.
     */
    private int barrasCodigo;
    /**
     * Text that BarrasDAO.isBarrasExiste matches exactly, together with sequence and company.
     */
    private String barrasProduto;
    private int barrasSequencia;
    private int barrasEmpresa;
    /**
     * Kept as text and read with getString in BarrasDAO.lista.
     */
    private String barrasNumero;

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getBarrasCodigo() {
		return barrasCodigo;
	}
	public void setBarrasCodigo(int barrasCodigo) {
		this.barrasCodigo = barrasCodigo;
	}
    public String getBarrasProduto() {
        return barrasProduto;
    }
    public void setBarrasProduto(String barrasProduto) {
        this.barrasProduto = barrasProduto;
    }
    public int getBarrasSequencia() {
        return barrasSequencia;
    }

    public void setBarrasSequencia(int barrasSequencia) {
        this.barrasSequencia = barrasSequencia;
    }

    public int getBarrasEmpresa() {
        return barrasEmpresa;
    }

    public void setBarrasEmpresa(int barrasEmpresa) {
        this.barrasEmpresa = barrasEmpresa;
    }

    public String getBarrasNumero() {
        return barrasNumero;
    }

    public void setBarrasNumero(String barrasNumero) {
        this.barrasNumero = barrasNumero;
    }

}
