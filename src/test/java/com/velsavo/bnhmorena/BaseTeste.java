/*
 * Shared Robolectric fixture for the app's tests. Before each test it starts a ServicoUpload on a
 * temporary folder, points the app at it, clears the static file slots and registers Midia as the
 * media authority. After each test it drains the AsyncTask serial queue and only then stops the
 * service. Helpers let subclasses prepare the user, fake device apps and network state, build
 * media files and URIs, fill and read form fields, answer dialogs and poll for background results.
 * servicoFalha swaps the endpoint for a raw socket server that fails one named call.
 */
package com.velsavo.bnhmorena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import servico.ServicoUpload;

/**
 * Each test gets the upload service replacement on 127.0.0.1, with parametrosApp pointed at it and
 * its file slots empty, and a device whose media store resolves content://media/<path> to <path>.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTeste {

	/**
	 * A new folder is made for each test and deleted after it, so files received in one test never
	 * show up in another.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	protected Application app;
	protected ServicoUpload servico;
	protected File recebidos;
	protected Midia midia;
	/**
	 * Sockets opened by servicoFalha, kept so paraServico can close them; closing one makes its
	 * accept loop end.
	 */
	private final List<ServerSocket> falhos = new ArrayList<ServerSocket>();

	@Before
	public void preparaBase() throws IOException {
		app = RuntimeEnvironment.getApplication();
		recebidos = pasta.newFolder("servico");
		servico = new ServicoUpload(0, recebidos);
		parametrosApp.enderecoWcf = servico.endereco();
		// The slots are static and outlive a test in the same JVM, so they are reset here together
		// with arquivoContext.
		parametrosApp.arquivo1 = parametrosApp.arquivo2 = parametrosApp.arquivo3 = parametrosApp.arquivoShare = null;
		parametrosApp.arquivoContext = 0;
		midia = Robolectric.setupContentProvider(Midia.class, "media");
	}

	/** Waits for the app's background tasks (AsyncTask runs them one at a time), then stops the service. */
	@After
	public void paraServico() throws Exception {
		// An empty task queued behind whatever is already on the serial executor can only run once
		// those tasks end, so waiting for it waits for them; after 10 seconds a TimeoutException
		// fails the test.
		FutureTask<Void> vez = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(vez);
		vez.get(10, TimeUnit.SECONDS);
		// Stopped only after draining, so an upload still in flight is not cut off partway through
		// its request.
		servico.parar();
		for (ServerSocket falho : falhos) {
			falho.close();
		}
	}

	/** A raw HTTP answer with that status and body. */
	protected static String resposta(String status, String corpo) {
		// Content-Length is corpo.length(), a count of chars; for example resposta("503 Service
		// Unavailable", "") gives the status line, a length of 0 and an empty body.
		return "HTTP/1.1 " + status + "\r\nContent-Length: " + corpo.length() + "\r\n\r\n" + corpo;
	}

	/**
	 * Points the app at a service on 127.0.0.1 that answers the calls to servico with the raw text
	 * falha, then resets the connection (an empty falha: it hangs up); uploads get the name
	 * 1foto.png, and the other calls OK.
	 */
	protected void servicoFalha(String servico, String falha) throws IOException {
		// Port 0 lets the system pick a free port, and the socket binds to the loopback address
		// only.
		ServerSocket falho = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		falhos.add(falho);
		// Replaces the address that preparaBase set, so every later call in the test goes to this
		// server instead of servico.
		parametrosApp.enderecoWcf = "http://127.0.0.1:" + falho.getLocalPort() + "/REST/";
		new Thread(() -> {
			// Serves one connection at a time; the loop ends when paraServico closes the socket
			// and accept throws.
			while (!falho.isClosed()) {
				try (Socket conexao = falho.accept()) {
					DataInputStream entrada = new DataInputStream(conexao.getInputStream());
					OutputStream saida = conexao.getOutputStream();
					String cabecalho = "";
					// Reads the head one byte at a time up to the blank line, so the body bytes
					// stay in the stream for readFully below.
					while (!cabecalho.endsWith("\r\n\r\n")) {
						cabecalho += (char) entrada.readUnsignedByte();
					}
					// A client that announced 100-Continue waits for this interim answer before it
					// sends the body.
					if (cabecalho.contains("100-Continue")) {
						saida.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					}
					Matcher tamanho = Pattern.compile("Content-Length: (\\d+)").matcher(cabecalho);
					// The body is read and thrown away so the client finishes sending before the
					// answer; with no Content-Length nothing is read.
					entrada.readFully(new byte[tamanho.find() ? Integer.parseInt(tamanho.group(1)) : 0]);
					// The name must be followed by the space that ends the request target, so a
					// request for a longer name that starts with servico does not match.
					boolean falhar = cabecalho.contains("/" + servico + " ");
					// For calls that do not fail, any path containing /Upload gets the quoted
					// $$$1foto.png$$$ text and every other call gets the quoted OK.
					String texto = falhar ? falha : resposta("200 OK", cabecalho.contains("/Upload") ? "\"$$$1foto.png$$$\"" : "\"OK\"");
					saida.write(texto.getBytes(StandardCharsets.UTF_8));
					saida.flush();
					if (falhar) {
						// The app has read what came; then the connection is reset.
						Thread.sleep(300);
						// Linger on with a timeout of 0 makes the close at the end of the try send
						// a reset instead of a normal close.
						conexao.setSoLinger(true, 0);
					}
				} catch (Exception e) {
					// Closed at the end of the test.
				}
			}
		}).start();
	}

	/** Terms accepted through TelaTermoUso, and the user's data stored. */
	protected void usuarioPronto(String email) {
		// Clicking Concordo also queues the start of TelaAbas; clearing it keeps that start out of
		// what later getNextStartedActivity calls return.
		Robolectric.setupActivity(TelaTermoUso.class).findViewById(R.id.btnConcordo).performClick();
		shadowOf(app).clearNextStartedActivities();
		// Only the email varies; the other values must match the expected values in confere.
		new DadosUsuario(app).GravaDados("Maria Silva", "67", "99998888", email, "Dourados");
	}

	/** Checks each field of a record that reached the service, and the user's data that usuarioPronto stored. */
	protected static void confere(JSONObject registro, String[] campos, String[] valores) throws JSONException {
		// Filial is checked even though usuarioPronto never passes it, so its value has to come
		// from the app.
		String[] usuario = { "Nome", "DDD", "Telefone", "Email", "Regiao", "Filial" };
		// These values hold only when usuarioPronto was called with the email listed here.
		String[] dados = { "Maria Silva", "67", "99998888", "maria@exemplo.com.br", "Dourados", "TVM" };
		for (int i = 0; i < usuario.length; i++) {
			assertEquals(usuario[i], dados[i], registro.getString(usuario[i]));
		}
		for (int i = 0; i < campos.length; i++) {
			assertEquals(campos[i], valores[i], registro.getString(campos[i]));
		}
	}

	/** An app on the device answers this action (camera, gallery). */
	protected void aparelhoAtende(String acao) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "aparelho";
		info.activityInfo.name = "aparelho.App";
		// Robolectric's package manager resolves nothing for an action until a ResolveInfo is
		// added, so without this the app finds no camera or gallery app.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(acao), info);
	}

	protected void semWifi() {
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
	}

	protected void semInternet() {
		// A null active network is how the device reports having no connection at all.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** A small real image (or any bytes, for a video) in a file of that name. */
	protected File arquivo(File dir, String nome) throws IOException {
		File arquivo = new File(dir, nome);
		arquivo.getParentFile().mkdirs();
		try (FileOutputStream saida = new FileOutputStream(arquivo)) {
			// Every file holds the same 40 by 30 PNG whatever its name, which is why thumbnails in
			// the tests are 40 pixels wide.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, saida);
		}
		return arquivo;
	}

	protected static Uri midia(File arquivo) {
		return Uri.parse("content://media" + arquivo.getAbsolutePath());
	}

	protected static void escreve(Activity tela, int id, String texto) {
		((EditText) tela.findViewById(id)).setText(texto);
	}

	protected static String erro(Activity tela, int id) {
		CharSequence erro = ((EditText) tela.findViewById(id)).getError();
		// Returns null when the field shows no error.
		return erro == null ? null : erro.toString();
	}

	protected static void idle() {
		// Runs every task that is due on the main looper, so callbacks posted by background work
		// take effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a button of the latest dialog, after checking its message. */
	protected static void responde(String mensagem, int botao) {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mensagem, shadowOf(dialogo).getMessage().toString());
		dialogo.getButton(botao).performClick();
		idle();
	}

	/** Background work runs on real threads: idles the main looper until the condition holds. */
	protected static void espera(BooleanSupplier condicao) throws InterruptedException {
		// At most 500 rounds of a 20 ms sleep plus an idle, about 10 seconds, stopping as soon as
		// the condition holds.
		for (int i = 0; i < 500 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		// The condition is checked once more after the loop, so the final round decides the
		// assertion.
		assertTrue("esperou 10 s", condicao.getAsBoolean());
	}

	/**
	 * The device's media store: content://media/<path> has <path> as its DATA column while that file
	 * exists, and no row after. It keeps each cursor it hands out.
	 */
	public static class Midia extends ContentProvider {
		/**
		 * Visible to the tests so they can check that the app closed every cursor it was given.
		 */
		final List<Cursor> cursores = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// A missing file gives an empty cursor rather than null, so the app sees zero rows.
			if (new File(uri.getPath()).exists()) {
				cursor.addRow(new Object[] { uri.getPath() });
			}
			cursores.add(cursor);
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
