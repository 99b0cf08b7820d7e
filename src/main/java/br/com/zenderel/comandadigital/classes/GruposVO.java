/*
 * Holds one row of the "grupos" table. GruposDAO fills it from a cursor and GruposAdapter reads
 * its code, description and icon.
 */
package br.com.zenderel.comandadigital.classes;

public class GruposVO
{
    /**
     * SQLite row id, kept apart from grupoCodigo, which together with grupoEmpresa is what
     * GruposDAO uses as the key.
     */
    private int _id;
    private int grupoCodigo;
    private String grupoDescricao;
    /**
     * Number that Icones.grupos turns into a drawable. Values 1 to 13 have their own image and any
     * other value falls back to a default.
     */
    private int grupoIcone;
    private int grupoEmpresa;
    private int grupoStatus;

    public int get_id()
    {
        return _id;
    }

    public void set_id(int _id)
    {
        this._id = _id;
    }

    public int getGrupoCodigo()
    {
        return grupoCodigo;
    }

    public void setGrupoCodigo(int grupoCodigo)
    {
        this.grupoCodigo = grupoCodigo;
    }

    public String getGrupoDescricao()
    {
        return grupoDescricao;
    }

    public void setGrupoDescricao(String grupoDescricao)
    {
        this.grupoDescricao = grupoDescricao;
    }

    public int getGrupoIcone()
    {
        return grupoIcone;
    }

    public void setGrupoIcone(int grupoIcone)
    {
        this.grupoIcone = grupoIcone;
    }

    public int getGrupoEmpresa()
    {
        return grupoEmpresa;
    }

    public void setGrupoEmpresa(int grupoEmpresa)
    {
        this.grupoEmpresa = grupoEmpresa;
    }

    public int getGrupoStatus()
    {
        return grupoStatus;
    }

    public void setGrupoStatus(int grupoStatus)
    {
        this.grupoStatus = grupoStatus;
    }
}
