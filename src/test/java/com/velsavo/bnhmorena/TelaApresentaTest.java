/*
 * Checks the splash screen TelaApresenta. The launcher intent resolves to it, and it starts
 * TelaAbas only after two seconds. A file shared into the app reaches TelaEnvioArq, which either
 * opens the form with the file in slot 1 or refuses a video without Wi-Fi. telaPrincipal builds
 * splash, tabs and first tab by hand, because Robolectric records started activities without
 * creating them.
 */
package com.velsavo.bnhmorena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class TelaApresentaTest extends BaseTeste {

	/** Builds the activity that the device resolves for the intent, as it would start it. */
	private TelaApresenta inicia(Intent intent) {
		String classe = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		// Makes sure the manifest sends this intent, launcher or share, to the splash, not just
		// that the class can be built.
		assertEquals(TelaApresenta.class.getName(), classe);
		return Robolectric.buildActivity(TelaApresenta.class, intent).setup().get();
	}

	/** From the splash through the tabs to TelaEnvioArq, the first tab. */
	private TelaEnvioArq telaPrincipal(TelaApresenta apresenta) {
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// The intent the splash started is the one used to build TelaAbas, so whatever the splash
		// put in it reaches the tabs.
		TelaAbas abas = Robolectric.buildActivity(TelaAbas.class, shadowOf(apresenta).getNextStartedActivity()).setup().get();
		Intent aba1 = shadowOf(shadowOf(abas.getTabHost()).getSpecByTag("Aba 1")).getContentAsIntent();
		return Robolectric.buildActivity(TelaEnvioArq.class, aba1).setup().get();
	}

	private Intent compartilha(Uri arquivo, String tipo) {
		return new Intent(Intent.ACTION_SEND).setType(tipo).putExtra(Intent.EXTRA_STREAM, arquivo);
	}

	@Test
	public void lancadorAbreAbasApos2Segundos() {
		Intent lancador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		long inicio = SystemClock.uptimeMillis();
		TelaApresenta apresenta = inicia(lancador);

		// Idles up to 1999 ms after a time taken before setup, so the delay cannot have passed
		// yet; the next two seconds pass it.
		ShadowLooper.idleMainLooper(inicio + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
		assertNull(shadowOf(apresenta).getNextStartedActivity());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(TelaAbas.class.getName(), shadowOf(apresenta).getNextStartedActivity().getComponent().getClassName());
		assertTrue(apresenta.isFinishing());
	}

	@Test
	public void arquivoCompartilhadoChegaAoFormularioNoSlot1EVideoSoNoWifi() throws Exception {
		usuarioPronto("maria@exemplo.com.br");
		// With Wi-Fi off a video is refused, while the photo in the second half still goes
		// through.
		semWifi();
		File video = arquivo(pasta.getRoot(), "compartilhado.mp4");
		File foto = arquivo(pasta.getRoot(), "compartilhada.jpg");

		TelaEnvioArq principal = telaPrincipal(inicia(compartilha(midia(video), "video/mp4")));
		// This message ends with a period, unlike the one TelaEnvioArqTest expects after a
		// recorded video.
		assertEquals("Envio indisponível para 3g. Conecte-se a rede Wi-fi.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(principal.isFinishing());

		principal = telaPrincipal(inicia(compartilha(midia(foto), "image/jpeg")));
		assertEquals(TelaDadosEnvio.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The slot holds the file path resolved through Midia, not the content URI that was
		// shared.
		assertEquals(foto.getAbsolutePath(), parametrosApp.arquivo1.getPath());
		assertTrue(principal.isFinishing());
	}
}
