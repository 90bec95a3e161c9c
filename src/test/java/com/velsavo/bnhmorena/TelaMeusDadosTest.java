/*
 * Tests the user-data screen with Robolectric. The helper salva opens a fresh TelaMeusDados, types
 * one value into each field in CAMPOS order, picks a region and presses save. The tests then check
 * what DadosUsuario stored, the error on each field, the latest toast and the activity started
 * next. The two last tests run the other way: they check that stored data, or the device's line
 * number, fills the fields when the screen opens.
 */
package com.velsavo.bnhmorena;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TelaMeusDadosTest extends BaseTeste {

	/**
	 * Name, DDD, phone and email, in that order; the arguments to salva, the expected arrays and
	 * the rows of mensagens are all indexed in this same order, so changing it means changing
	 * every one of them.
	 */
	private static final int[] CAMPOS = { R.id.edtNome, R.id.edtDDD, R.id.edtTelefone, R.id.edtEmail };

	/**
	 * Needs at least four values, since valores[i] is read for each of the four fields. It also
	 * sets the spinner to position 4, which the first test expects to be saved as "Três Lagoas".
	 */
	private TelaMeusDados salva(String... valores) {
		TelaMeusDados tela = Robolectric.setupActivity(TelaMeusDados.class);
		for (int i = 0; i < CAMPOS.length; i++) {
			escreve(tela, CAMPOS[i], valores[i]);
		}
		((Spinner) tela.findViewById(R.id.spinner1)).setSelection(4);
		tela.findViewById(R.id.btnSalvarDadosUsuario).performClick();
		return tela;
	}

	private static String texto(TelaMeusDados tela, int id) {
		return ((EditText) tela.findViewById(id)).getText().toString();
	}

	@Test
	public void dadosValidosSaoGravadosEVoltamAsAbas() {
		// Only the first five entries of RetornaDados are compared: the four typed values plus the
		// region chosen by salva.
		TelaMeusDados tela = salva("Maria Silva", "67", "99998888", "maria@exemplo.com.br");

		assertArrayEquals(new String[] { "Maria Silva", "67", "99998888", "maria@exemplo.com.br", "Três Lagoas" },
				Arrays.copyOf(new DadosUsuario(app).RetornaDados(), 5));
		assertEquals("Dados salvo com sucesso.", ShadowToast.getTextOfLatestToast());
		// A valid save moves on to the tabs screen.
		assertEquals(TelaAbas.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cadaRegraMostraSuaMensagemENadaGrava() {
		// The first case leaves every field empty. In the second, each value is one short of its
		// minimum: 2 letters, 1 digit, 7 digits and 6 characters. The third passes every length
		// check, but its email ("maria.exemplo", 13 characters) has no @.
		String[][] entradas = { { "", "", "", "" }, { "Ma", "6", "9999888", "a@b.co" },
				{ "Maria", "67", "99998888", "maria.exemplo" } };
		// A null entry means the field is expected to show no error.
		String[][] mensagens = {
				{ "Nome é obrigatório.", "DDD é obrigatório.", "Telefone é obrigatório.", "Email é obrigatório." },
				{ "Nome exige no mínimo 3 letras.", "DDD exige no mínimo 2 números", "Telefone exige no mínimo 8 números",
						"Email exige no mínimo 7 caracteres" },
				{ null, null, null, "Email inválido." } };
		for (int caso = 0; caso < entradas.length; caso++) {
			TelaMeusDados tela = salva(entradas[caso]);
			for (int i = 0; i < CAMPOS.length; i++) {
				assertEquals(mensagens[caso][i], erro(tela, CAMPOS[i]));
			}
			// An empty first entry means nothing was stored for this case.
			assertEquals("", new DadosUsuario(app).RetornaDados()[0]);
			// The toast is never reset between cases, so a toast from any case would also fail
			// this check in every case after it.
			assertNull(ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void reabrirPreencheOsCamposEARegiao() {
		// The data is stored before the screen opens, and "Ponta Porã" has to be an item in the
		// spinner for the last check to pass.
		new DadosUsuario(app).GravaDados("Maria Silva", "67", "99998888", "maria@exemplo.com.br", "Ponta Porã");

		TelaMeusDados tela = Robolectric.setupActivity(TelaMeusDados.class);

		String[] esperados = { "Maria Silva", "67", "99998888", "maria@exemplo.com.br" };
		for (int i = 0; i < CAMPOS.length; i++) {
			assertEquals(esperados[i], texto(tela, CAMPOS[i]));
		}
		assertEquals("Ponta Porã", ((Spinner) tela.findViewById(R.id.spinner1)).getSelectedItem());
	}

	@Test
	public void semTelefoneGravadoUsaONumeroDoAparelho() {
		TelephonyManager telefonia = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

		// A ten-digit number is split into its first two digits ("67") for the DDD and the
		// remaining eight ("99998888") for the phone.
		shadowOf(telefonia).setLine1Number("6799998888");
		TelaMeusDados tela = Robolectric.setupActivity(TelaMeusDados.class);
		assertEquals("67", texto(tela, R.id.edtDDD));
		assertEquals("99998888", texto(tela, R.id.edtTelefone));

		// With only eight digits the DDD stays empty and the whole number goes to the phone field.
		shadowOf(telefonia).setLine1Number("99998888");
		tela = Robolectric.setupActivity(TelaMeusDados.class);
		assertEquals("", texto(tela, R.id.edtDDD));
		assertEquals("99998888", texto(tela, R.id.edtTelefone));
	}
}
