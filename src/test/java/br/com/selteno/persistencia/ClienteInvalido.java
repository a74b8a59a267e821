package br.com.selteno.persistencia;

/** Mapped with a column list that is not valid SQL. */
public class ClienteInvalido extends Cliente {
}
