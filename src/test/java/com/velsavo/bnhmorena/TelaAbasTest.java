/*
 * Checks the tab host that TelaAbas builds: three tabs tagged Aba 1 to Aba 3 hold TelaEnvioArq,
 * TelaMeusDados and TelaSobre. Each tab's icon comes from a drawable set chosen by screen size. It
 * also checks that the about screen opens in portrait.
 */
package com.velsavo.bnhmorena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

public class TelaAbasTest extends BaseTeste {

	private void confereAbas(int... icones) {
		TabHost abas = Robolectric.setupActivity(TelaAbas.class).getTabHost();
		Class<?>[] telas = { TelaEnvioArq.class, TelaMeusDados.class, TelaSobre.class };
		for (int i = 0; i < 3; i++) {
			ShadowTabSpec aba = shadowOf(shadowOf(abas).getSpecByTag("Aba " + (i + 1)));
			assertEquals(telas[i].getName(), aba.getContentAsIntent().getComponent().getClassName());
			// getCreatedFromResId tells which drawable resource the indicator icon was loaded
			// from.
			assertEquals(icones[i], shadowOf(aba.getIndicatorIcon()).getCreatedFromResId());
		}
	}

	@Test
	public void tresAbasComIconesDaTelaComum() {
		confereAbas(R.drawable.tabarquivo, R.drawable.tabmeusdados, R.drawable.tabsobre);
	}

	@Test
	@Config(qualifiers = "w480dp-h900dp")
	public void telaAltaUsaIconesT() {
		confereAbas(R.drawable.tabenviararquivot, R.drawable.tabmeusdadost, R.drawable.tabsobret);
	}

	@Test
	public void sobreAbre() {
		TelaSobre sobre = Robolectric.setupActivity(TelaSobre.class);
		assertFalse(sobre.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, sobre.getRequestedOrientation());
	}
}
