/*
 * Shows the terms layout locked to portrait and wires its agree button. The click handler records
 * acceptance in the private UserInfo preferences and then replaces this screen with the tabs
 * activity. The preference is written before the switch, so the tabs already find the terms
 * accepted.
 */
package com.velsavo.bnhmorena;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Terms of use. Concordo stores "TermoAceito" = "1", which DadosUsuario.termoDeUsuAceito reads,
 * and goes back to the tabs.
 */
public class TelaTermoUso extends Activity {

	View.OnClickListener onClickConcordo = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				SharedPreferences.Editor editor = getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
				editor.putString("TermoAceito", "1");
				// commit writes synchronously, so the value is stored before the next screen
				// starts and reads it.
				editor.commit();
				
				Intent intent = new Intent(TelaTermoUso.this, TelaAbas.class);
				startActivity(intent);
				// Finishing removes the terms screen, so pressing back from the tabs does not
				// return to it.
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_tela_termo_uso);
		
		Button btnConcordo = (Button)findViewById(R.id.btnConcordo);
		btnConcordo.setOnClickListener(onClickConcordo);
	}
}
