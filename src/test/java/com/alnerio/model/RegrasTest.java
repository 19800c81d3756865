/*
 * Tests the field rules of the client form, each a static method that takes a TextField and
 * rewrites its text, or clears it when the value is invalid. The formatar helper wraps a string in
 * a new TextField, applies one rule and returns the resulting text, so each assertion reads as
 * input to output. The key filter is tested by building a KEY_TYPED event and checking whether the
 * rule consumed it.
 */
package com.alnerio.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.testfx.api.FxToolkit;

// Regras dos campos do formulário de cliente: cada uma recebe o TextField e reescreve o texto.
class RegrasTest {
    @BeforeAll
    static void iniciarToolkit() throws Exception {
        // Starts the JavaFX toolkit once, before any TextField is built.
        FxToolkit.registerPrimaryStage();
    }

    private static String formatar(String texto, Consumer<TextField> regra) {
        // A new field for each call, so no case sees text left over from another.
        TextField campo = new TextField(texto);
        regra.accept(campo);
        return campo.getText();
    }

    @Test
    void cpfCnpjAceitaSoDigitosVerificadoresCertos() {
        // The boolean picks the document type: true for an 11-digit CPF, false for a 14-digit
        // CNPJ. Dots are stripped and the CPF pattern is applied.
        assertEquals("529982247-25", formatar("529.982.247-25", c -> CpfCnpj.formatar(c, true)));
        assertEquals("000000000-00", formatar("00000000000", c -> CpfCnpj.formatar(c, true)));
        // A wrong check digit, in either of the two last places, or a missing digit clears the
        // field.
        assertEquals("", formatar("52998224735", c -> CpfCnpj.formatar(c, true)));
        assertEquals("", formatar("52998224724", c -> CpfCnpj.formatar(c, true)));
        assertEquals("", formatar("5299822472", c -> CpfCnpj.formatar(c, true)));
        assertEquals("11222333/0001-81", formatar("11.222.333/0001-81", c -> CpfCnpj.formatar(c, false)));
        assertEquals("", formatar("11222333000171", c -> CpfCnpj.formatar(c, false)));
        assertEquals("", formatar("11222333000182", c -> CpfCnpj.formatar(c, false)));
        // A valid CPF checked as a CNPJ is cleared as well.
        assertEquals("", formatar("52998224725", c -> CpfCnpj.formatar(c, false)));
    }

    @Test
    void emailEmMinusculasOuVazio() {
        // Surrounding spaces are trimmed and the text is put in lower case. A missing @, a
        // one-letter ending or an inner space clears the field.
        assertEquals("fulano@exemplo.com", formatar(" Fulano@Exemplo.COM ", Email::formatar));
        assertEquals("", formatar("fulano.exemplo.com", Email::formatar));
        assertEquals("", formatar("fulano@exemplo.c", Email::formatar));
        assertEquals("", formatar("fu lano@exemplo.com", Email::formatar));
    }

    @Test
    void telefoneFormatadoPeloNumeroDeDigitos() {
        // The layout depends on the digit count: 8 gives 3333-4444, 9 gives 99999-8888, 10 adds
        // the area code with a space after it, 11 adds it with no space, and 7 or 12 digits clear
        // the field.
        assertEquals("3333-4444", formatar("33334444", Telefone::formatar));
        assertEquals("99999-8888", formatar("999998888", Telefone::formatar));
        assertEquals("(41) 3333-4444", formatar("4133334444", Telefone::formatar));
        assertEquals("(41)99999-8888", formatar("(41) 99999-8888", Telefone::formatar));
        assertEquals("", formatar("3333444", Telefone::formatar));
        assertEquals("", formatar("419999988881", Telefone::formatar));
    }

    @Test
    void cepComOitoDigitos() {
        // Eight digits get a hyphen after the fifth, text that is already formatted stays as it
        // is, and seven digits clear the field.
        assertEquals("84010-000", formatar("84010000", Cep::formatar));
        assertEquals("84010-000", formatar("84010-000", Cep::formatar));
        assertEquals("", formatar("8401000", Cep::formatar));
    }

    @Test
    void aceitarSoDigitosAteOMaximo() {
        // A digit is accepted while the text is below the maximum, a letter is refused, and any
        // key is refused once the text already has max characters.
        assertFalse(digitar("123", "4", 4));
        assertTrue(digitar("123", "a", 4));
        assertTrue(digitar("1234", "5", 4));
    }

    // true quando a tecla foi recusada (evento consumido)
    private static boolean digitar(String texto, String tecla, int max) {
        TextField campo = new TextField(texto);
        // The typed character goes in the event's character argument, and the key code is left
        // UNDEFINED.
        KeyEvent evento = new KeyEvent(campo, campo, KeyEvent.KEY_TYPED, tecla, "", KeyCode.UNDEFINED, false, false, false, false);
        Aceitar.apenasInteirosPositivos(evento, max);
        return evento.isConsumed();
    }
}
