/*
 * Checks that opening TelaEnvioArq registers the device, then sends the user with that device id
 * to RegUsuarioAndroid. It also checks that a failed send leaves the user unregistered until a
 * later opening sends again. The app writes the id to the TelaEnvioArq preferences from background
 * work, so every check waits for it first.
 */
package com.velsavo.bnhmorena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistroAparelhoTest extends BaseTeste {

	private SharedPreferences registroGcm() throws InterruptedException {
		SharedPreferences gcm = app.getSharedPreferences("TelaEnvioArq", 0);
		// espera polls for up to 10 seconds until background work has stored the id.
		espera(() -> gcm.contains(TelaEnvioArq.PROPERTY_REG_ID));
		return gcm;
	}

	@Test
	public void telaPrincipalRegistraAparelhoEUsuario() throws Exception {
		usuarioPronto("maria@exemplo.com.br");

		Robolectric.setupActivity(TelaEnvioArq.class);

		SharedPreferences gcm = registroGcm();
		DadosUsuario usuario = new DadosUsuario(app);
		// Index 6 of RetornaDados must hold the same id that the registration stored.
		String aparelho = usuario.RetornaDados()[6];
		assertFalse(aparelho.isEmpty());
		assertEquals(aparelho, gcm.getString(TelaEnvioArq.PROPERTY_REG_ID, ""));
		assertEquals(1, gcm.getInt("appVersion", 0));
		assertTrue(usuario.usuarioCadastrado());
		assertEquals(1, servico.registros("RegUsuarioAndroid").size());
		confere(servico.registros("RegUsuarioAndroid").get(0), new String[] { "Iddevice" }, new String[] { aparelho });
	}

	@Test
	public void servicoForaDoArOuComErroDeixaUsuarioSemCadastro() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		// With the service stopped the connection is refused; the device id is still obtained and
		// only the user send fails.
		servico.parar();
		Robolectric.setupActivity(TelaEnvioArq.class);
		registroGcm();
		assertFalse(new DadosUsuario(app).usuarioCadastrado());

		// Second case: the service answers 503 to the user call alone.
		servicoFalha("RegUsuarioAndroid", resposta("503 Service Unavailable", ""));
		Robolectric.setupActivity(TelaEnvioArq.class);
		assertFalse(new DadosUsuario(app).usuarioCadastrado());
	}

	@Test
	public void falhaNoServicoDeixaUsuarioSemCadastroEAProximaAberturaReenvia() throws Exception {
		// With an empty email no RegUsuarioAndroid record reaches the service, so the user stays
		// unregistered.
		usuarioPronto("");
		Robolectric.setupActivity(TelaEnvioArq.class);
		String aparelho = registroGcm().getString(TelaEnvioArq.PROPERTY_REG_ID, "");
		assertFalse(new DadosUsuario(app).usuarioCadastrado());
		assertTrue(servico.registros("RegUsuarioAndroid").isEmpty());

		new DadosUsuario(app).GravaDados("Maria Silva", "67", "99998888", "maria@exemplo.com.br", "Dourados");
		// Opening again with a complete user sends the device id obtained before, not a new one.
		Robolectric.setupActivity(TelaEnvioArq.class);

		assertTrue(new DadosUsuario(app).usuarioCadastrado());
		assertEquals(aparelho, servico.registros("RegUsuarioAndroid").get(0).getString("Iddevice"));
		assertEquals(aparelho, registroGcm().getString(TelaEnvioArq.PROPERTY_REG_ID, ""));
	}
}
