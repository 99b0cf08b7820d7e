/*
 * Plain holder of four int values, each read and written only through its own getter and setter.
 * No setter checks its argument, so any int, including zero and negatives, is stored as given, and
 * a new instance starts with all four at zero.
 */
package br.com.zenderel.comandadigital.classes;

public class DemandaVO {

    private int _id;
    private int demandaQtde;
    private int demandaRegistros;
    private int demandaTipo;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getDemandaQtde() {
        return demandaQtde;
    }

    public void setDemandaQtde(int demandaQtde) {
        this.demandaQtde = demandaQtde;
    }

    public int getDemandaRegistros() {
        return demandaRegistros;
    }

    public void setDemandaRegistros(int demandaRegistros) {
        this.demandaRegistros = demandaRegistros;
    }

    public int getDemandaTipo() {
        return demandaTipo;
    }

    public void setDemandaTipo(int demandaTipo) {
        this.demandaTipo = demandaTipo;
    }
}
