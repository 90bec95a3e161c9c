/*
 * Checks the upload form TelaDadosEnvio. It covers field validation, the upload of each file in
 * slots 1 to 3 followed by one ArqInfoAndroidMultiple record per file, and the retry question on
 * every kind of service failure. It also covers filling slots 2 and 3 from camera or gallery, with
 * thumbnails. Uploads run in the background, so tests poll with espera until the form finishes or
 * the progress dialog is replaced.
 */
package com.velsavo.bnhmorena;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TelaDadosEnvioTest extends BaseTeste {

	/**
	 * The expected Quando when the date field is left as the form fills it, in the form's
	 * day/month/year format.
	 */
	private static final String HOJE = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());

	private TelaDadosEnvio formulario(String assunto, String comentario, String local) {
		TelaDadosEnvio tela = Robolectric.setupActivity(TelaDadosEnvio.class);
		escreve(tela, R.id.edtAssunto, assunto);
		escreve(tela, R.id.editTextDialogUserInput, comentario);
		escreve(tela, R.id.edtLocal, local);
		return tela;
	}

	@Test
	public void enviaCadaArquivoComOsDadosDoFormularioEDoUsuario() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		File foto = arquivo(pasta.getRoot(), "foto.jpg");
		File video = arquivo(pasta.getRoot(), "video.mp4");
		parametrosApp.arquivo1 = Uri.parse(foto.getPath());
		parametrosApp.arquivo2 = Uri.parse(video.getPath());
		// The spaces around the subject are trimmed before sending, as the Assunto expectation
		// shows.
		TelaDadosEnvio tela = formulario(" Buraco na rua ", "Cratera aberta", "Centro");
		((CheckBox) tela.findViewById(R.id.chkAutoriza)).setChecked(true);

		tela.findViewById(R.id.btnEnviar).performClick();
		// The form finishes only after every file and record has been sent.
		espera(tela::isFinishing);

		assertEquals("Arquivo enviado com sucesso.", ShadowToast.getTextOfLatestToast());
		assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
		// Slots are cleared after a successful send, so a later form starts empty.
		assertNull(parametrosApp.arquivo1);
		assertNull(parametrosApp.arquivo2);
		// Each received file is compared byte for byte with its original, under the name the
		// service gave it.
		assertArrayEquals(Files.readAllBytes(foto.toPath()), Files.readAllBytes(new File(recebidos, "1foto.png").toPath()));
		assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(recebidos, "2video.mp4").toPath()));
		List<JSONObject> registros = servico.registros("ArqInfoAndroidMultiple");
		assertEquals(2, registros.size());
		String[] campos = { "Assunto", "Comentario", "Onde", "Quando", "Autoriza", "IdArquivo" };
		// Autoriza is 1 because the box was ticked; IdArquivo is the same 1 on both records of
		// this send.
		String[] valores = { "Buraco na rua", "Cratera aberta", "Centro", HOJE, "1", "1" };
		for (JSONObject registro : registros) {
			confere(registro, campos, valores);
		}
		assertEquals("1foto.png", registros.get(0).getString("NomeArq"));
		// Primeiro is 1 only on the first file's record and 0 on the ones after it.
		assertEquals("1", registros.get(0).getString("Primeiro"));
		assertEquals("2video.mp4", registros.get(1).getString("NomeArq"));
		assertEquals("0", registros.get(1).getString("Primeiro"));
	}

	@Test
	public void camposVaziosEDataFuturaNaoEnviam() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		parametrosApp.arquivo1 = Uri.parse(arquivo(pasta.getRoot(), "foto.jpg").getPath());
		TelaDadosEnvio tela = formulario("", "", "");

		// All three empty fields get their error from a single click, not just the first one.
		tela.findViewById(R.id.btnEnviar).performClick();
		assertEquals("Assunto é obrigatório.", erro(tela, R.id.edtAssunto));
		assertEquals("Comentário é obrigatório.", erro(tela, R.id.editTextDialogUserInput));
		assertEquals("Local é obrigatório.", erro(tela, R.id.edtLocal));

		Calendar amanha = Calendar.getInstance();
		amanha.add(Calendar.DATE, 1);
		tela = formulario("Assunto", "Comentário", "Local");
		// A date of tomorrow is refused with a toast before any upload starts.
		escreve(tela, R.id.edtData, new SimpleDateFormat("dd/MM/yyyy").format(amanha.getTime()));
		tela.findViewById(R.id.btnEnviar).performClick();
		assertEquals("Data não pode ser maior que hoje.", ShadowToast.getTextOfLatestToast());

		// No dialog was ever shown, so neither click reached the upload.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(tela.isFinishing());
	}

	@Test
	public void falhaNoServicoPerguntaSeTentaDeNovo() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		parametrosApp.arquivo1 = Uri.parse(arquivo(pasta.getRoot(), "foto.jpg").getPath());
		servico.parar();
		TelaDadosEnvio tela = formulario("Assunto", "Comentário", "Local");
		// Serviço que falha -> o que ele responde; o primeiro caso é o serviço fora do ar.
		String[][] falhas = { { "", "" },
				{ "UploadFotoAndroid", resposta("503 Service Unavailable", "") },
				{ "UploadFotoAndroid", "HTTP/1.1 200 OK\r\nContent-Length: 40\r\n\r\n\"$$$1fo" },
				{ "ArqInfoAndroidMultiple", "" },
				{ "ArqInfoAndroidMultiple", resposta("503 Service Unavailable", "") },
				{ "ArqInfoAndroidMultiple", resposta("200 OK", "\"FALHA\"") } };

		// Cases in order: connection refused, upload answered 503, upload answer cut short (40
		// bytes announced, fewer sent, then reset), record call hung up, record call 503, and
		// record call answered with FALHA instead of OK. The same form is clicked each time, so
		// every failure must leave it usable.
		for (String[] falha : falhas) {
			if (!falha[0].isEmpty()) {
				// Each case opens a new failing server and points the app at it; earlier servers
				// stay open until the test ends.
				servicoFalha(falha[0], falha[1]);
			}
			tela.findViewById(R.id.btnEnviar).performClick();
			ProgressDialog progresso = (ProgressDialog) ShadowDialog.getLatestDialog();
			// Waits until the latest dialog is no longer the progress dialog, that is, until the
			// retry question has replaced it.
			espera(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

			assertEquals(String.join(" ", falha), "Erro ao enviar arquivo. Tentar novamente?",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			// The progress dialog must be dismissed by the time the question appears.
			assertFalse(progresso.isShowing());
			assertFalse(tela.isFinishing());
		}
	}

	@Test
	public void segundoETerceiroArquivosPelaCameraEGaleriaMostramMiniaturaESaoEnviados() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		// Both actions must resolve, or the app would have no camera or gallery to offer.
		aparelhoAtende(MediaStore.ACTION_IMAGE_CAPTURE);
		aparelhoAtende(MediaStore.INTENT_ACTION_MEDIA_SEARCH);
		parametrosApp.arquivo1 = Uri.parse(arquivo(pasta.getRoot(), "primeira.jpg").getPath());
		File daGaleria = arquivo(pasta.getRoot(), "galeria.jpg");
		TelaDadosEnvio tela = formulario("Assunto", "Comentário", "Local");

		tela.findViewById(R.id.imageView2).performClick();
		// Positive on the first question picks a new capture, and positive on the second picks a
		// photo.
		responde("Capturar Novo Arquivo ou chamar Galeria?", AlertDialog.BUTTON_POSITIVE);
		responde("Nova Foto ou vídeo?", AlertDialog.BUTTON_POSITIVE);
		IntentForResult camera = shadowOf(tela).getNextStartedActivityForResult();
		File tirada = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The test writes a PNG at the EXTRA_OUTPUT path in place of the camera, then returns
		// RESULT_OK with an empty intent.
		arquivo(tirada.getParentFile(), tirada.getName());
		shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

		tela.findViewById(R.id.imageView3).performClick();
		responde("Capturar Novo Arquivo ou chamar Galeria?", AlertDialog.BUTTON_NEGATIVE);
		responde("Enviar Foto ou Vídeo?", AlertDialog.BUTTON_POSITIVE);
		IntentForResult galeria = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galeria.intent.getData());
		shadowOf(tela).receiveResult(galeria.intent, Activity.RESULT_OK, new Intent().setData(midia(daGaleria)));

		assertEquals(tirada.getPath(), parametrosApp.arquivo2.getPath());
		assertEquals(daGaleria.getPath(), parametrosApp.arquivo3.getPath());
		for (int id : new int[] { R.id.imageView2, R.id.imageView3 }) {
			BitmapDrawable miniatura = (BitmapDrawable) ((ImageView) tela.findViewById(id)).getDrawable();
			// A width of 40 is that of the PNG arquivo writes, so the thumbnails were decoded from
			// these files.
			assertEquals(40, miniatura.getBitmap().getWidth());
		}

		tela.findViewById(R.id.btnEnviar).performClick();
		espera(tela::isFinishing);
		assertEquals(3, servico.registros("ArqInfoAndroidMultiple").size());
		// The third upload is saved as 3foto.png, next to three records, so all three slots went
		// out.
		assertTrue(new File(recebidos, "3foto.png").isFile());
	}
}
