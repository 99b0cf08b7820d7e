/*
 * Holds one row of the senhas table as plain fields with getters and setters, filled by
 * SenhasDAO.lista and read by its insert and update.
 */
package br.com.zenderel.comandadigital.classes;

public class SenhasVO {

    /**
     * Filled only when rows are read back. insert and update never write it.
     */
    private int     _id;
    private int     senhasCodigo;
    private int     senhasPessoa;
    private int     senhasTipo;
    private int     senhasStatus;
    private String  senhasLogin;
    /**
     * SenhasDAO stores this value unchanged, while validaLoginSenha compares against the
     * Criptografia form of the typed password. It must therefore already be in that form for a
     * login to match.
     */
    private String  senhasSenha;
    private String  senhasFuncao;
    /**
     * Written only by the login path through update_cript; insert and update leave this column
     * untouched.
     */
    private String  senhasCript;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getSenhasCodigo() {
        return senhasCodigo;
    }

    public void setSenhasCodigo(int senhasCodigo) {
        this.senhasCodigo = senhasCodigo;
    }

    public String getSenhasLogin() {
        return senhasLogin;
    }

    public void setSenhasLogin(String senhasLogin) {
        this.senhasLogin = senhasLogin;
    }

    public String getSenhasSenha() {
        return senhasSenha;
    }

    public void setSenhasSenha(String senhasSenha) {
        this.senhasSenha = senhasSenha;
    }

    public int getSenhasPessoa() {
        return senhasPessoa;
    }

    public void setSenhasPessoa(int senhasPessoa) {
        this.senhasPessoa = senhasPessoa;
    }

    public String getSenhasFuncao() {
        return senhasFuncao;
    }

    public void setSenhasFuncao(String senhasFuncao) {
        this.senhasFuncao = senhasFuncao;
    }

    public String getSenhasCript() {
        return senhasCript;
    }

    public void setSenhasCript(String senhasCript) {
        this.senhasCript = senhasCript;
    }

    public int getSenhasTipo() {
        return senhasTipo;
    }

    public void setSenhasTipo(int senhasTipo) {
        this.senhasTipo = senhasTipo;
    }

    public int getSenhasStatus() {
        return senhasStatus;
    }

    public void setSenhasStatus(int senhasStatus) {
        this.senhasStatus = senhasStatus;
    }
}// end class SenhasVO
