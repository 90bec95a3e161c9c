/*
 * Drives the app in Robolectric the way a user who opens it would, following each started activity
 * for at most five screens. The launcher activity is resolved from the manifest. Each screen is
 * set up and its main looper idled for two seconds so delayed starts fire, and the next started
 * intent becomes the next screen. The service writes received files under target/recebidos, so
 * they are still there after the run.
 */
package com.velsavo.bnhmorena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servico.ServicoUpload;

/**
 * Starts the app in Robolectric, its host here, from the launcher activity that the manifest
 * names, with the upload service replacement (stubs/servico) on 127.0.0.1 as
 * parametrosApp.enderecoWcf, and prints each screen as it opens. Not a test: run it with
 * mvn test -Dtest=IniciaApp
 */
@RunWith(RobolectricTestRunner.class)
public class IniciaApp {

	@Test
	@SuppressWarnings("unchecked")
	public void inicia() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File recebidos = new File("target/recebidos");
		recebidos.mkdirs();
		ServicoUpload servico = new ServicoUpload(0, recebidos);
		parametrosApp.enderecoWcf = servico.endereco();
		System.out.println("Serviço de envio em " + servico.endereco() + ", arquivos em " + recebidos);

		Intent lancador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolved through the package manager, so the start follows whatever launcher the
		// manifest declares.
		String classe = app.getPackageManager().resolveActivity(lancador, 0).activityInfo.name;
		Activity tela = Robolectric.buildActivity((Class<Activity>) Class.forName(classe), lancador).setup().get();
		// A screen that starts nothing sets tela to null and ends the loop early.
		for (int i = 0; i < 5 && tela != null; i++) {
			System.out.println("Tela: " + tela.getClass().getSimpleName() + " \"" + tela.getTitle() + "\"");
			// Two seconds is enough to pass the splash delay that TelaApresentaTest measures.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			Intent proxima = shadowOf(app).getNextStartedActivity();
			// TelaAbas shows its tabs inside itself instead of starting them, so the first tab's
			// content intent becomes the next screen.
			if (tela instanceof TelaAbas) {
				// A aba aberta é a primeira.
				TabHost abas = ((TelaAbas) tela).getTabHost();
				proxima = shadowOf(shadowOf(abas).getSpecByTag("Aba 1")).getContentAsIntent();
			}
			tela = proxima == null ? null
					: Robolectric.buildActivity((Class<Activity>) Class.forName(proxima.getComponent().getClassName()), proxima).setup().get();
		}
		servico.parar();
	}
}
