/*
 * Tests the story-suggestion screen. The helper sugere opens the screen, types a subject and a
 * comment, and presses send. The tests then check the field errors, the toast, the activity
 * started next and the records the local upload service kept. Sending finishes after the click
 * returns, so the tests call espera until a toast appears before asserting. The service's answers
 * are controlled through servico, parar and servicoFalha.
 */
package com.velsavo.bnhmorena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TelaSugestaoPautaTest extends BaseTeste {

	/**
	 * Leaves the authorization checkbox as the screen opens it; only the first test ticks it.
	 */
	private TelaSugestaoPauta sugere(String assunto, String comentario) {
		TelaSugestaoPauta tela = Robolectric.setupActivity(TelaSugestaoPauta.class);
		escreve(tela, R.id.edtAssunto, assunto);
		escreve(tela, R.id.editTextDialogUserInput, comentario);
		tela.findViewById(R.id.btnEnviar).performClick();
		return tela;
	}

	@Test
	public void sugestaoDaTelaPrincipalChegaAoServicoComOsDadosDoUsuario() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		TelaEnvioArq principal = Robolectric.setupActivity(TelaEnvioArq.class);
		principal.findViewById(R.id.btnSugPauta).performClick();
		// The intent the main screen started for a result is used to build the suggestion screen,
		// so that whatever the main screen puts in it reaches this screen as it would in the app.
		Intent pedido = shadowOf(principal).getNextStartedActivityForResult().intent;
		TelaSugestaoPauta tela = Robolectric.buildActivity(TelaSugestaoPauta.class, pedido).setup().get();

		// The subject has leading and trailing spaces, but the check below expects "Festa junina",
		// so the screen must trim it before sending.
		escreve(tela, R.id.edtAssunto, " Festa junina ");
		escreve(tela, R.id.editTextDialogUserInput, "Sábado na praça");
		((CheckBox) tela.findViewById(R.id.chkAutoriza)).setChecked(true);
		tela.findViewById(R.id.btnEnviar).performClick();

		espera(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sugestão de pauta enviado com sucesso.", ShadowToast.getTextOfLatestToast());
		assertEquals(TelaAbas.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
		// The first record the service kept for SugestaoPautaAndroid must carry the trimmed
		// subject, the comment, and "1" for the ticked checkbox.
		confere(servico.registros("SugestaoPautaAndroid").get(0), new String[] { "Assunto", "Comentario", "Autoriza" },
				new String[] { "Festa junina", "Sábado na praça", "1" });
	}

	@Test
	public void falhaNoServicoAvisaEPermiteReenviar() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		// With the server stopped, the first send fails at the connection.
		servico.parar();
		TelaSugestaoPauta tela = sugere("Assunto", "Comentário");
		espera(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Erro ao enviar sugestão de pauta. Tente novamente.", ShadowToast.getTextOfLatestToast());

		// O botão volta a enviar; agora o serviço responde com erro.
		ShadowToast.reset();
		servicoFalha("SugestaoPautaAndroid", resposta("503 Service Unavailable", ""));
		tela.findViewById(R.id.btnEnviar).performClick();
		// This wait only works because the toast was reset just before; otherwise the first
		// error's toast would end it at once, and the old message would be checked.
		espera(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Erro ao enviar sugestão de pauta. Tente novamente.", ShadowToast.getTextOfLatestToast());
		// Neither failure starts another activity, so after an error the user stays on the screen
		// and can send again.
		assertNull(shadowOf(tela).getNextStartedActivity());
	}

	@Test
	public void semAssuntoOuComentarioMostraMensagensENaoEnvia() {
		usuarioPronto("maria@exemplo.com.br");
		TelaSugestaoPauta tela = sugere("", "");

		assertEquals("Assunto é obrigatório.", erro(tela, R.id.edtAssunto));
		assertEquals("Comentário é obrigatório.", erro(tela, R.id.editTextDialogUserInput));
		// No toast and no next activity, so validation stops the send before any network step.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tela).getNextStartedActivity());
	}

	@Test
	public void semInternetAvisaEVoltaAsAbas() {
		usuarioPronto("maria@exemplo.com.br");
		semInternet();
		TelaSugestaoPauta tela = sugere("Assunto", "Comentário");

		// Checked at once, without espera, so the missing connection is reported during the click
		// itself. Even then the screen returns to the tabs.
		assertEquals("Internet indisponível.", ShadowToast.getTextOfLatestToast());
		assertEquals(TelaAbas.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelarFecha() {
		// No user is set up here; cancel only has to close the screen.
		TelaSugestaoPauta tela = Robolectric.setupActivity(TelaSugestaoPauta.class);
		tela.findViewById(R.id.btnCancelar).performClick();
		assertTrue(tela.isFinishing());
	}
}
