/*
 * Mutable holder for one client's record. Each field has a plain getter and a fluent setter named
 * after the field that returns this, so several values can be set in one chained expression.
 */
package com.alnerio.model;

public class ClienteProperty {
    private Integer codigo;
    private Character tipo;
    private String nome;
    private String cpfCnpj;
    private String email;
    private String fone;
    private String cep;
    private String rua;
    private String bairro;
    private String cidade;
    private String estado;

    /**
     * Delegates with code 0, type 'F', empty name, document, phone and city, and state Paraná. It
     * then sets email, cep, rua and bairro to empty strings, because the seven-argument
     * constructor leaves them null.
     */
    public ClienteProperty() {
        this(0, 'F', "", "", "", "", "Paraná");
        email = "";
        cep = "";
        rua = "";
        bairro = "";        
    }    
    
    /**
     * Sets only seven fields; email, cep, rua and bairro stay null unless they are set later
     * through their fluent setters.
     */
    public ClienteProperty(Integer codigo, Character tipo, String nome, String cpfCnpj, String fone, String cidade, String estado) {
        this.codigo = codigo;
        this.tipo = tipo;
        this.nome = nome;
        this.cpfCnpj = cpfCnpj;
        this.fone = fone;
        this.cidade = cidade;
        this.estado = estado;
    }

    public Integer getCodigo() {
        return codigo;
    }

    /**
     * Returns this so calls chain: new ClienteProperty().codigo(5).tipo('J') gives code 5, type
     * 'J' and the default values for every other field.
     */
    public ClienteProperty codigo(Integer id) {
        this.codigo = id;
        return this;
    }

    public Character getTipo() {
        return tipo;
    }

    public ClienteProperty tipo(Character tipo) {
        this.tipo = tipo;
        return this;
    }

    public String getNome() {
        return nome;
    }

    public ClienteProperty nome(String nome) {
        this.nome = nome;
        return this;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public ClienteProperty cpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
        return this;
    }

    public String getFone() {
        return fone;
    }

    public ClienteProperty fone(String fone) {
        this.fone = fone;
        return this;
    }

    public String getCidade() {
        return cidade;
    }

    public ClienteProperty cidade(String cidade) {
        this.cidade = cidade;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public ClienteProperty estado(String estado) {
        this.estado = estado;
        return this;
    }
    
    public String getEmail() {
        return email;
    }

    public ClienteProperty email(String email) {
        this.email = email;
        return this;
    }

    public String getCep() {
        return cep;
    }

    public ClienteProperty cep(String cep) {
        this.cep = cep;
        return this;
    }

    public String getRua() {
        return rua;
    }

    public ClienteProperty rua(String rua) {
        this.rua = rua;
        return this;
    }

    public String getBairro() {
        return bairro;
    }

    public ClienteProperty bairro(String bairro) {
        this.bairro = bairro;
        return this;
    }
    
    @Override
    public String toString() {
        // Lists the fields in a different order from the constructors, with email before phone and
        // cep last; a null field prints as null.
        return String.format("ID: %d Tipo: %c Nome: %s Cpf/Cnpj: %s Email: %s Fone: %s Rua: %s Bairro: %s Cidade: %s Estado: %s Cep: %s",
                             codigo, tipo, nome, cpfCnpj, email, fone, rua, bairro, cidade, estado, cep);
    }    
}
