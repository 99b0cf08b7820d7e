/*
 * Mutable row object for the email table. EmailDAO.lista builds it, and EmailDAO.insert and update
 * read it. emailPessoa is the column isEmailExistente filters on. emailDescricao stays null until
 * set, and the four ints start at zero.
 */
package br.com.zenderel.comandadigital.classes;

public class EmailVO {


    private int _id;
    private int emailCodigo;
    private String emailDescricao;
    private int emailPessoa;
    private int emailStatus;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getEmailCodigo() {
        return emailCodigo;
    }

    public void setEmailCodigo(int emailCodigo) {
        this.emailCodigo = emailCodigo;
    }

    public String getEmailDescricao() {
        return emailDescricao;
    }

    public void setEmailDescricao(String emailDescricao) {
        this.emailDescricao = emailDescricao;
    }

    public int getEmailPessoa() {
        return emailPessoa;
    }

    public void setEmailPessoa(int emailPessoa) {
        this.emailPessoa = emailPessoa;
    }

    public int getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(int emailStatus) {
        this.emailStatus = emailStatus;
    }
}
