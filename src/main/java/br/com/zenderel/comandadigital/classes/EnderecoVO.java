package br.com.zenderel.comandadigital.classes;

/**
 * Row of the endereco table. EnderecoDAO matches on enderecoCodigo.
 */
public class EnderecoVO {

    private int _id;
    private int enderecoCodigo;
    private String enderecoLogradouro;
    private String enderecoNumero;
    private String enderecoCep;
    private String enderecoComplemento;
    private String enderecoIBGE;
    private int enderecoPessoa;
    private int enderecoBairro;
    private int enderecoTipo;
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
    public void setEnderecoLogradouro(String enderecoLogradouro) {
        this.enderecoLogradouro = enderecoLogradouro;
    }
    public void setEnderecoNumero(String enderecoNumero) {
        this.enderecoNumero = enderecoNumero;
    }
    public void setEnderecoCep(String enderecoCep) {
        this.enderecoCep = enderecoCep;
    }
    public void setEnderecoComplemento(String enderecoComplemento) {
        this.enderecoComplemento = enderecoComplemento;
    }
    public void setEnderecoIBGE(String enderecoIBGE) {
        this.enderecoIBGE = enderecoIBGE;
    }
    public void setEnderecoPessoa(int enderecoPessoa) {
        this.enderecoPessoa = enderecoPessoa;
    }
    public void setEnderecoBairro(int enderecoBairro) {
        this.enderecoBairro = enderecoBairro;
    }
    public void setEnderecoTipo(int enderecoTipo) {
        this.enderecoTipo = enderecoTipo;
    }
    public void setEnderecoStatus(int enderecoStatus) {
        this.enderecoStatus = enderecoStatus;
    }

}
