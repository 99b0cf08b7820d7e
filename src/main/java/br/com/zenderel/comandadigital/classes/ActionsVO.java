/*
 * Holds one row of the actions table, with one field per column. ActionsDAO.lista fills it from a
 * cursor and ActionsDAO.insert reads it to build the row values.
 */
package br.com.zenderel.comandadigital.classes;

public class ActionsVO {

    private int _id;
    /**
     * The sequential code that ActionsDAO.isActionsNext assigns, and the column that lista sorts
     * by.
     */
    private int actionsCodigo;
    /**
     * ActionsDAO's set* writers always store 0 here.
     */
    private int actionsItem;
    /**
     * A text timestamp; the "newest" lookups in ActionsDAO compare it as a string.
     */
    private String actionsData;
    private String actionsIP;
    /**
     * A code that TipoDAO.isTipoCodigo resolves from an event name.
     */
    private int actionsTipo;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getActionsCodigo() {
        return actionsCodigo;
    }

    public void setActionsCodigo(int actionsCodigo) {
        this.actionsCodigo = actionsCodigo;
    }

    public int getActionsItem() {
        return actionsItem;
    }

    public void setActionsItem(int actionsItem) {
        this.actionsItem = actionsItem;
    }

    public String getActionsData() {
        return actionsData;
    }

    public void setActionsData(String actionsData) {
        this.actionsData = actionsData;
    }

    public String getActionsIP() {
        return actionsIP;
    }

    public void setActionsIP(String actionsIP) {
        this.actionsIP = actionsIP;
    }

    public int getActionsTipo() {
        return actionsTipo;
    }

    public void setActionsTipo(int actionsTipo) {
        this.actionsTipo = actionsTipo;
    }

}
