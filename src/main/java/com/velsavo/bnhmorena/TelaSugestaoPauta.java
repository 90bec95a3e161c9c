/*
 * Lets the user send a story suggestion with a subject, a comment and a consent checkbox. The send
 * button is gated by the pressionado flag, so repeated taps are ignored while a send is pending.
 * It checks connectivity with parametrosApp, then validates both fields. The data is sent in the
 * background by an AsyncTask that calls enviaImagemTask.EnviaSugPauta with the user's
 * DadosUsuario. Success returns to TelaAbas; a failure shows an error and re-enables the button.
 */
package com.velsavo.bnhmorena;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public class TelaSugestaoPauta extends Activity {
	
	CheckBox chkAutoriza;
	/**
	 * True from the first accepted tap until a validation failure, an exception or a failed send
	 * resets it; while it is true, taps on the send button return at once.
	 */
	private Boolean pressionado = false;
	
	/**
	 * Closes the screen without sending anything.
	 */
	View.OnClickListener onClickbtnCancelar = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		} 
	};
	
	
	View.OnClickListener onClickbtnEnviar = new View.OnClickListener() {
		public void onClick(View v) {
			
			//só executa se não estiver pressionado
			if (!pressionado) {
				// The flag is set before any work, so a second tap that arrives before the
				// background send finishes is ignored.
				pressionado = true;
			}
			else{
				return;
			}
			
			try {
				
				boolean online;
				// When offline nothing is validated or sent; a toast is shown and TelaAbas is
				// opened.
				online = parametrosApp.retornaStatusInternet(getApplicationContext());
				
				if (online){
					EditText edtComent = (EditText) findViewById(R.id.editTextDialogUserInput);
					EditText edtAssunto = (EditText) findViewById(R.id.edtAssunto);
					
					boolean bDeuErro = false;
					// Both fields are checked independently, so an empty subject and an empty
					// comment each show an error.
					if (edtAssunto.getText().toString().length() == 0) 
					{
						ValidaMsg msg = new ValidaMsg();
						msg.SetaMsg(edtAssunto, "Assunto é obrigatório.");
						
						bDeuErro = true;					
					}
					

					if (edtComent.getText().toString().length() == 0) 
					{
						ValidaMsg msg = new ValidaMsg();
						msg.SetaMsg(edtComent, "Comentário é obrigatório.");
						
						bDeuErro = true;					
					}
					
					if (!bDeuErro) {
						// The send runs in the background; its result shows the toast when it ends.
						enviaSugBack();
						
					}else {
						// Re-enables the button after a validation failure so the user can
						// correct and resend.
						pressionado = false;
					}					
				}else{					
						Toast.makeText(getApplicationContext(), "Internet indisponível.", Toast.LENGTH_SHORT).show();
						chamaTelaInicial();						
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				pressionado = false;
			} 
		} 
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_tela_sugestao_pauta);
		
		Button btnEnviar = (Button)findViewById(R.id.btnEnviar);
		btnEnviar.setOnClickListener(onClickbtnEnviar);
		
		Button btnCancelar = (Button)findViewById(R.id.btnCancelar);
		btnCancelar.setOnClickListener(onClickbtnCancelar);
		
		chkAutoriza = (CheckBox)findViewById(R.id.chkAutoriza);
		
		setTitle("Sugestão de Pauta");
	}

	
	private void enviaSugBack()  {
		new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				// An empty message means success; onPostExecute uses its length to choose between
				// the success toast and the error toast.
				String msg = "";				
				try {

					DadosUsuario usu;
					usu = new DadosUsuario(getApplicationContext());
					
					EditText edtComent = (EditText) findViewById(R.id.editTextDialogUserInput);	
					EditText edtAssunto = (EditText) findViewById(R.id.edtAssunto);
					
					//autoriza uso
					String sAutoriza = "0";
					// Consent is sent as "1" when the box is checked and "0" otherwise.
					if (chkAutoriza.isChecked()) {sAutoriza = "1";}
					
					// The sender is built with null and empty arguments, since only its
					// EnviaSugPauta is used here.
					enviaImagemTask comEnvia = new enviaImagemTask(getApplicationContext(), null, null, null, "", "", "", "" , "");
					
					comEnvia.EnviaSugPauta(usu, edtAssunto.getText().toString().trim(), edtComent.getText().toString().trim(), sAutoriza);
					pressionado = true;
				} catch (Exception ex) {
					ex.printStackTrace();
					msg = "Erro ao enviar sugestão de pauta. Tente novamente.";
				}
				return msg;
			}	
			
			protected void onPostExecute(String msg) {
				// The message is empty only when doInBackground reached its end without an
				// exception.
				if (msg.length() == 0) {
					Toast.makeText(getApplicationContext(), "Sugestão de pauta enviado com sucesso.", Toast.LENGTH_LONG).show();
					chamaTelaInicial();
				} else {
					// The button is enabled again so the user can resend.
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
					pressionado = false;
				}
			}
		}.execute(null, null, null);
	}
	
	public void chamaTelaInicial() {
		// Opens TelaAbas on top; this activity is not finished.
		Intent intent = new Intent(TelaSugestaoPauta.this, TelaAbas.class);			
		startActivity(intent);
	}
	
	@Override
	 public void onBackPressed() {
		try {
			 // Choosing "Sim" starts the launcher home activity in a new task without finishing
			 // this one; "Não" only closes the dialog.
			 AlertDialog.Builder alertExterno = new AlertDialog.Builder(TelaSugestaoPauta.this);
			 alertExterno.setMessage("Deseja sair da aplicação?")
					.setPositiveButton("Sim",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									Intent intent = new Intent(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_HOME);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
								
							}).setNegativeButton("Não", null).show();
			 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
