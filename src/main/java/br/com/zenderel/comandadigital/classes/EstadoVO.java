/*
 * Plain mutable holder for one state record: a code, a name, a short abbreviation and a status.
 * Getters return what the setters stored. Unset ints read 0 and unset texts read null.
 */
package br.com.zenderel.comandadigital.classes;

/**
 * Row of the estado table. EstadoDAO matches on estadoCodigo.
 */
public class EstadoVO {

    private int _id;
    private int estadoCodigo;
    private String estadoNome;
    /**
     * Stored as given, with no length or case check, so callers must supply the abbreviation in
     * the form they expect to read back.
     */
    private String estadoSigla;
    private int estadoStatus;

    public void set_id(int _id) {
        this._id = _id;
    }
    public int getEstadoCodigo() {
        return estadoCodigo;
    }
    public void setEstadoCodigo(int estadoCodigo) {
        this.estadoCodigo = estadoCodigo;
    }
    public String getEstadoNome() {
        return estadoNome;
    }
    public void setEstadoNome(String estadoNome) {
        this.estadoNome = estadoNome;
    }
    public String getEstadoSigla() {
        return estadoSigla;
    }
    public void setEstadoSigla(String estadoSigla) {
        this.estadoSigla = estadoSigla;
    }
    public int getEstadoStatus() {
        return estadoStatus;
    }
    public void setEstadoStatus(int estadoStatus) {
        this.estadoStatus = estadoStatus;
    }

}
