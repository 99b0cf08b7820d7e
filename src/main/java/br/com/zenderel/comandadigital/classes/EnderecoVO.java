/*
 * Plain mutable holder for one address record, moved between the DAO and the screens. It does no
 * checking or conversion: each getter returns exactly what its setter last stored. Fields never
 * set keep Java's defaults, 0 for the int codes and null for the texts.
 */
package br.com.zenderel.comandadigital.classes;

/**
 * Row of the endereco table. EnderecoDAO matches on enderecoCodigo.
 */
public class EnderecoVO {

    /**
     * Local row id, separate from enderecoCodigo. It only has a setter here, so nothing in this
     * class reads it back.
     */
    private int _id;
    private int enderecoCodigo;
    private String enderecoLogradouro;
    /**
     * Kept as text rather than int, so a value such as "12A" or "0045" comes back exactly as it
     * was set.
     */
    private String enderecoNumero;
    /**
     * Text as well, so leading zeros in the postal code are not lost the way they would be in an
     * int.
     */
    private String enderecoCep;
    private String enderecoComplemento;
    private String enderecoIBGE;
    /**
     * Int code with no lookup in this class. An unset field reads 0, which cannot be told apart
     * from a stored 0.
     */
    private int enderecoPessoa;
    private int enderecoBairro;
    private int enderecoTipo;
    /**
     * Same int rule as the other codes: 0 both when it was set to 0 and when no setter was called.
     */
    private int enderecoStatus;

    public void set_id(int _id) {
        this._id = _id;
    }
    public int getEnderecoCodigo() {
        return enderecoCodigo;
    }
    public void setEnderecoCodigo(int enderecoCodigo) {
        this.enderecoCodigo = enderecoCodigo;
    }
    public String getEnderecoLogradouro() {
        return enderecoLogradouro;
    }
    public void setEnderecoLogradouro(String enderecoLogradouro) {
        this.enderecoLogradouro = enderecoLogradouro;
    }
    public String getEnderecoNumero() {
        return enderecoNumero;
    }
    public void setEnderecoNumero(String enderecoNumero) {
        this.enderecoNumero = enderecoNumero;
    }
    public String getEnderecoCep() {
        return enderecoCep;
    }
    public void setEnderecoCep(String enderecoCep) {
        this.enderecoCep = enderecoCep;
    }
    public String getEnderecoComplemento() {
        return enderecoComplemento;
    }
    public void setEnderecoComplemento(String enderecoComplemento) {
        this.enderecoComplemento = enderecoComplemento;
    }
    public String getEnderecoIBGE() {
        return enderecoIBGE;
    }
    public void setEnderecoIBGE(String enderecoIBGE) {
        this.enderecoIBGE = enderecoIBGE;
    }
    public int getEnderecoPessoa() {
        return enderecoPessoa;
    }
    public void setEnderecoPessoa(int enderecoPessoa) {
        this.enderecoPessoa = enderecoPessoa;
    }
    public int getEnderecoBairro() {
        return enderecoBairro;
    }
    public void setEnderecoBairro(int enderecoBairro) {
        this.enderecoBairro = enderecoBairro;
    }
    public int getEnderecoTipo() {
        return enderecoTipo;
    }
    public void setEnderecoTipo(int enderecoTipo) {
        this.enderecoTipo = enderecoTipo;
    }
    public int getEnderecoStatus() {
        return enderecoStatus;
    }
    public void setEnderecoStatus(int enderecoStatus) {
        this.enderecoStatus = enderecoStatus;
    }

}
