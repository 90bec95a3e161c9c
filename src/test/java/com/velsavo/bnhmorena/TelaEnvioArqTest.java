/*
 * Checks the main tab TelaEnvioArq: where it sends a user who has not accepted the terms or has no
 * name, and how its photo, video and gallery buttons start device apps and turn their results into
 * slot 1 and the form. It also covers the three link buttons and the exit question on back.
 * getNextStartedActivity removes what it returns, so each proxima call sees only starts made since
 * the previous one. receiveResult hands the screen a result as the device app would.
 */
package com.velsavo.bnhmorena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class TelaEnvioArqTest extends BaseTeste {

	private static String proxima(Activity tela) {
		Intent intent = shadowOf(tela).getNextStartedActivity();
		// Returns null when the screen started nothing since the last read.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void semTermoAbreTermoEConcordoVoltaAsAbas() {
		TelaEnvioArq tela = Robolectric.setupActivity(TelaEnvioArq.class);
		// With no stored preferences at all, the terms screen comes first.
		assertEquals(TelaTermoUso.class.getName(), proxima(tela));

		TelaTermoUso termo = Robolectric.setupActivity(TelaTermoUso.class);
		termo.findViewById(R.id.btnConcordo).performClick();

		assertTrue(new DadosUsuario(app).termoDeUsuAceito());
		assertEquals(TelaAbas.class.getName(), proxima(termo));
		assertTrue(termo.isFinishing());
	}

	@Test
	public void termoAceitoSemNomeAbreMeusDados() {
		// The terms are accepted but GravaDados is never called, so no name is stored and
		// TelaMeusDados opens instead.
		Robolectric.setupActivity(TelaTermoUso.class).findViewById(R.id.btnConcordo).performClick();
		shadowOf(app).clearNextStartedActivities();

		assertEquals(TelaMeusDados.class.getName(), proxima(Robolectric.setupActivity(TelaEnvioArq.class)));
	}

	@Test
	public void fotoDaCameraAbreFormulario() {
		usuarioPronto("maria@exemplo.com.br");
		aparelhoAtende(MediaStore.ACTION_IMAGE_CAPTURE);
		TelaEnvioArq tela = Robolectric.setupActivity(TelaEnvioArq.class);

		tela.findViewById(R.id.btnEnviarFoto).performClick();

		IntentForResult camera = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File saida = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), saida.getParentFile());
		// The photo goes to the public DCIM folder under a name made of digits, the current year
		// and more digits, ending in Foto.jpg.
		assertTrue(saida.getName(), saida.getName().matches("\\d{2,4}" + Calendar.getInstance().get(Calendar.YEAR) + "\\d{3,6}Foto\\.jpg"));

		// The result carries no data, so the app uses the file it named in EXTRA_OUTPUT.
		shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		assertEquals(TelaDadosEnvio.class.getName(), proxima(tela));
		assertEquals(saida.getPath(), parametrosApp.arquivo1.getPath());
	}

	@Test
	public void videoAbreFormularioNoWifiEAvisaFora() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		aparelhoAtende(MediaStore.ACTION_VIDEO_CAPTURE);
		File video = arquivo(pasta.getRoot(), "gravado.mp4");
		TelaEnvioArq tela = Robolectric.setupActivity(TelaEnvioArq.class);

		tela.findViewById(R.id.btnEnviaVideo).performClick();
		IntentForResult camera = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
		shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(midia(video)));
		assertEquals(TelaDadosEnvio.class.getName(), proxima(tela));
		assertEquals(video.getPath(), parametrosApp.arquivo1.getPath());

		// Um vídeo que já não está na galeria ainda chega ao formulário.
		shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(midia(new File(pasta.getRoot(), "apagado.mp4"))));
		assertEquals(TelaDadosEnvio.class.getName(), proxima(tela));

		semWifi();
		// Clears earlier starts, so the null below means that nothing new was started.
		shadowOf(app).clearNextStartedActivities();
		shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(midia(video)));
		assertNull(proxima(tela));
		// The camera still ran; the refusal comes only after the video is chosen, and the form is
		// not opened.
		assertEquals("Envio indisponível para 3g. Conecte-se a rede Wi-fi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galeriaFotoOuVideoAbreFormulario() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		aparelhoAtende(MediaStore.INTENT_ACTION_MEDIA_SEARCH);
		File foto = arquivo(pasta.getRoot(), "galeria.jpg");
		TelaEnvioArq tela = Robolectric.setupActivity(TelaEnvioArq.class);

		tela.findViewById(R.id.btnGaleria).performClick();
		responde("Enviar Foto ou Vídeo?", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("video/*", shadowOf(tela).getNextStartedActivityForResult().intent.getType());

		tela.findViewById(R.id.btnGaleria).performClick();
		responde("Enviar Foto ou Vídeo?", AlertDialog.BUTTON_POSITIVE);
		IntentForResult galeria = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, galeria.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galeria.intent.getData());

		shadowOf(tela).receiveResult(galeria.intent, Activity.RESULT_OK, new Intent().setData(midia(foto)));
		assertEquals(TelaDadosEnvio.class.getName(), proxima(tela));
		assertEquals(foto.getPath(), parametrosApp.arquivo1.getPath());
		// Every cursor the app got from Midia must be closed once it has read the path.
		for (Cursor cursor : midia.cursores) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void linksAbremSeusEnderecos() {
		usuarioPronto("maria@exemplo.com.br");
		TelaEnvioArq tela = Robolectric.setupActivity(TelaEnvioArq.class);
		int[] botoes = { R.id.btntvmorena, R.id.btng1, R.id.btngloboesporte };
		String[] enderecos = { "http://redeglobo.globo.com/tvmorena/", "http://m.g1.globo.com/mato-grosso-do-sul/",
				"http://m.globoesporte.globo.com/ms/" };
		for (int i = 0; i < 3; i++) {
			// Each button, in order, must start a VIEW intent for its own address.
			tela.findViewById(botoes[i]).performClick();
			Intent link = shadowOf(tela).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(enderecos[i], link.getDataString());
		}
	}

	@Test
	public void voltarPerguntaESimVaiParaInicio() {
		usuarioPronto("maria@exemplo.com.br");
		TelaEnvioArq tela = Robolectric.setupActivity(TelaEnvioArq.class);

		tela.onBackPressed();
		responde("Deseja sair da aplicação?", AlertDialog.BUTTON_POSITIVE);

		Intent inicio = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, inicio.getAction());
		assertTrue(inicio.hasCategory(Intent.CATEGORY_HOME));
	}
}
