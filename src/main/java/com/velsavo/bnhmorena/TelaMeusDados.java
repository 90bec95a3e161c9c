/*
 * Lets the user view and edit their contact data: name, area code (DDD), phone, email and region.
 * On creation the layout's fields are filled from DadosUsuario, and if area code and phone are
 * both empty they are filled from the device's line number. The save button's listener checks
 * every field, marks each failure on its field through ValidaMsg, and only when all pass stores
 * the values with DadosUsuario and opens TelaAbas. Pressing back asks whether to leave and, on
 * "Sim", brings the home screen to the front.
 */
package com.velsavo.bnhmorena;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

public class TelaMeusDados extends Activity {

	Button btnSalvarDados;
	
	/**
	 * Every field is checked instead of stopping at the first failure, so all invalid fields show
	 * their errors at once; bDeuErro gates the save.
	 */
	View.OnClickListener onClickSalvaDados = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				EditText edtNome = (EditText) findViewById(R.id.edtNome);
				EditText edtDDD = (EditText) findViewById(R.id.edtDDD);
				EditText edtTelefone = (EditText) findViewById(R.id.edtTelefone);
				EditText edtEmail = (EditText) findViewById(R.id.edtEmail);
				Spinner spnRegiao = (Spinner)findViewById(R.id.spinner1);
				
				boolean bDeuErro = false;
				// An empty name gets the required message; otherwise fewer than 3 characters
				// fails, so "Al" fails and "Ana" passes.
				if (edtNome.getText().toString().length() == 0) 
				{
					ValidaMsg msg = new ValidaMsg();
					msg.SetaMsg(edtNome, "Nome é obrigatório.");
					
					bDeuErro = true;
				}else {
					if (edtNome.getText().toString().length() < 3) 
					{
						ValidaMsg msg = new ValidaMsg();
						msg.SetaMsg(edtNome, "Nome exige no mínimo 3 letras.");
						
						bDeuErro = true;
					}					
				}
				
				// Only the length is checked here, with a minimum of 2 characters; the content is
				// not checked.
				if (edtDDD.getText().toString().length() == 0) 
				{
					ValidaMsg msg = new ValidaMsg();
					msg.SetaMsg(edtDDD, "DDD é obrigatório.");
					
					bDeuErro = true;
				}else {
					if (edtDDD.getText().toString().length() < 2) 
					{
						ValidaMsg msg = new ValidaMsg();
						msg.SetaMsg(edtDDD, "DDD exige no mínimo 2 números");
						
						bDeuErro = true;
					}					
				}
				
				// The phone needs at least 8 characters, so "9999123" (7) fails.
				if (edtTelefone.getText().toString().length() == 0) 
				{
					ValidaMsg msg = new ValidaMsg();
					msg.SetaMsg(edtTelefone, "Telefone é obrigatório.");
					
					bDeuErro = true;
				}else {
					if (edtTelefone.getText().toString().length() < 8) 
					{
						ValidaMsg msg = new ValidaMsg();
						msg.SetaMsg(edtTelefone, "Telefone exige no mínimo 8 números");
						
						bDeuErro = true;
					}
				}
								
				if (edtEmail.getText().toString().length() == 0) 
				{
					ValidaMsg msg = new ValidaMsg();
					msg.SetaMsg(edtEmail, "Email é obrigatório.");
					
					bDeuErro = true;
				}else {
					if (edtEmail.getText().toString().length() < 7) 
					{
						ValidaMsg msg = new ValidaMsg();
						msg.SetaMsg(edtEmail, "Email exige no mínimo 7 caracteres");
						
						bDeuErro = true;
					}else {
						if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString()).matches())
						{
							ValidaMsg msg = new ValidaMsg();
							msg.SetaMsg(edtEmail, "Email inválido.");
							
							bDeuErro = true;
						}
					}
				}				
				
				if (!bDeuErro) {
					DadosUsuario usuario = new DadosUsuario(getApplicationContext());
					// The argument order is name, DDD, phone, email, region, which is the order
					// preencheCampos reads back by index 0 to 4 from RetornaDados.
					usuario.GravaDados(edtNome.getText().toString(), edtDDD.getText().toString(), edtTelefone.getText().toString(), edtEmail.getText().toString(), spnRegiao.getSelectedItem().toString());
					
					Toast.makeText(getApplicationContext(), "Dados salvo com sucesso.", Toast.LENGTH_LONG).show();
					chamaTelaInicial();
				}
				
			} catch (Exception ex) {
				// Any exception is only printed, so the user gets no message and stays on this
				// screen.
				ex.printStackTrace();
			} 
		} 
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Meus Dados");								 
				
		try {
			// The screen is locked to portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			setContentView(R.layout.activity_tela_meus_dados);
			btnSalvarDados = (Button)findViewById(R.id.btnSalvarDadosUsuario);
			btnSalvarDados.setOnClickListener(onClickSalvaDados);
			
			// This must run after setContentView, because it looks up the fields in that layout.
			preencheCampos();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	

	/**
	 * Fills the form from the stored data. It uses the device number only when both DDD and phone
	 * come back empty, and selects the spinner entry that matches the stored region.
	 */
	private void preencheCampos() {
		try
		{
			EditText edtNome = (EditText) findViewById(R.id.edtNome);
			EditText edtDDD = (EditText) findViewById(R.id.edtDDD);
			EditText edtTelefone = (EditText) findViewById(R.id.edtTelefone);
			EditText edtEmail = (EditText) findViewById(R.id.edtEmail);
			Spinner spnRegiao = (Spinner)findViewById(R.id.spinner1);
			
			edtNome.setText(new DadosUsuario(getApplicationContext()).RetornaDados()[0]);
			edtDDD.setText(new DadosUsuario(getApplicationContext()).RetornaDados()[1]);
			edtTelefone.setText(new DadosUsuario(getApplicationContext()).RetornaDados()[2]);
			edtEmail.setText(new DadosUsuario(getApplicationContext()).RetornaDados()[3]);
			
			//se DDD e telefone não estiverem preenchidos, tenta preencher com o número do aparelho
			if (edtDDD.getText().toString().length() == 0 && edtTelefone.getText().toString().length() == 0) {
				
			    // This block has its own catch, so a missing number throws on length(), the
			    // exception is swallowed, and the fields stay as loaded while the region step
			    // still runs.
			    try
				{
					TelephonyManager tMgr = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			        String numero = tMgr.getLine1Number();
					
			        
			        // A number of 10 or more characters is split into a two-character DDD and the
			        // rest: "6799991234" gives DDD "67" and phone "99991234". A shorter number
			        // goes entirely into the phone field.
			        if ( numero.length () > 0 ){
			            if ( numero.length () >= 10 ){
			            	
			            	edtDDD.setText(numero.substring(0, 2));
			            	edtTelefone.setText(numero.substring(2, numero.length()));
			            }
			            
			            if ( numero.length () < 10 ){
			            	
			            	edtTelefone.setText(numero.substring(0, numero.length()));
			            }
			        }
				}
			    catch(Exception ex){}
			 
			}
			
			// The region is matched by exact text to spinner positions 0 to 4, which assumes the
			// spinner lists these names in this order. Any other value, such as an empty one,
			// leaves the spinner's current selection.
			String pRegiao =  new DadosUsuario(getApplicationContext()).RetornaDados()[4];
			
			if ( pRegiao.equals("Campo Grande")) {
				spnRegiao.setSelection(0);}
			
			if ( pRegiao.equals("Corumbá") ) {
				spnRegiao.setSelection(1);}
			
			if ( pRegiao.equals("Dourados") ) {
				spnRegiao.setSelection(2);}
			
			if ( pRegiao.equals("Ponta Porã") ) {
				spnRegiao.setSelection(3);
			}
			if ( pRegiao.equals("Três Lagoas") ) {
				spnRegiao.setSelection(4);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	/**
	 * Opens TelaAbas on top; this activity is not finished.
	 */
	public void chamaTelaInicial() {
		try {
			Intent intent = new Intent(TelaMeusDados.this, TelaAbas.class);			
			startActivity(intent);

		} catch (Exception ex) {
			ex.printStackTrace();
		} 
	}
	
	//checa se há alguma activity que atenda a ação
		public static boolean isIntentAvailable(Context context, String action) {	 
			final PackageManager packageManager = context.getPackageManager();
			final Intent intent = new Intent(action);	 
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			
			// True when at least one activity accepts the action with a default-category match.
			return list.size() > 0;
		}
	
	@Override
	 public void onBackPressed() {
		try {
			 // Choosing "Sim" starts the launcher home activity in a new task; this activity is
			 // not finished. "Não" only closes the dialog.
			 AlertDialog.Builder alertExterno = new AlertDialog.Builder(TelaMeusDados.this);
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
