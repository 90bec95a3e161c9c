/*
 * Keeps the user's registration state and contact details in the private "UserInfo"
 * SharedPreferences file, with every value stored as a string. A flag counts as set only when it
 * holds "1". Every method catches and ignores any exception and then falls back to a default, and
 * every writer saves with a synchronous commit. No method in this class ever sets TermoAceito to
 * "1"; LimpaDados only blanks it.
 */
package com.velsavo.bnhmorena;

import android.content.Context;
import android.content.SharedPreferences;

public class DadosUsuario {
	
	/**
	 * Context used for every preferences lookup and held for the life of this object.
	 */
	private Context _myCtx;
	
	 public DadosUsuario(Context ctx) {
	  _myCtx = ctx;
}
	 
	 public boolean termoDeUsuAceito() {
		 SharedPreferences settings;
		 
		 boolean resultado = false;
		 
		 try {
		 settings = _myCtx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		 String termoUso = settings.getString("TermoAceito", "");
		 // Only the exact string "1" counts, so a missing key reads as "" and gives false.
		 if (termoUso.equals("1")) {
			 resultado = true;
		 }
		 } 
		 catch (Exception e) {}
			 
		 return resultado; 
	 }
	 
	 public boolean usuarioCadastrado() {
		 SharedPreferences settings;
		 
		 boolean resultado = false;
		 
		 try
		 {
		 settings = _myCtx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		 String cadastrado = settings.getString("UsuarioCadastrado", "");
		 if (cadastrado.equals("1")) {
			 resultado = true;
		 }
		 } catch (Exception e) {
			 
		 }
		 
		 return resultado; 
	 }
	 
	 /**
	  * Sets only the registration flag; GravaDados writes the contact fields separately.
	  */
	 public void SetaUsuarioCadastrado(){
	   
	   SharedPreferences settings;
	   
	   try
	   {
	   settings = _myCtx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = settings.edit();
	   editor.putString("UsuarioCadastrado", "1");   
	   editor.commit(); } catch (Exception e) {}
	  }
	 
	 
	 public void GravaDados(String pNome, String pDDD, String pTelefone, String pEmail, String pRegiao){
		   
		   SharedPreferences settings;
		   
		   try
		   {
		   settings = _myCtx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		   SharedPreferences.Editor editor = settings.edit();
		   editor.putString("Nome", pNome);   
		   editor.putString("DDD", pDDD);
		   editor.putString("Telefone", pTelefone);
		   editor.putString("Email", pEmail);
		   editor.putString("Regiao", pRegiao); 
		   // Filial is always overwritten with the fixed value "TVM", whatever the arguments are.
		   editor.putString("Filial", "TVM");
		   editor.commit(); } catch (Exception e) {}
		  }
	 
	 public void GravaIdAparelho(String pIdent){
		   
		   SharedPreferences settings;
		   
		   try
		   {
		   settings = _myCtx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		   SharedPreferences.Editor editor = settings.edit();
		   editor.putString("Aparelho", pIdent);   
		   editor.commit(); } catch (Exception e) {}
		  }
	 
	 /**
	  * Returns seven strings in fixed order: 0 Nome, 1 DDD, 2 Telefone, 3 Email, 4 Regiao, 5
	  * Filial (defaults to "TVM"), 6 Aparelho.
	  */
	 public String[] RetornaDados(){
		   
		   SharedPreferences settings;
		   String[] dados;
		   
		   try
		   {
		   settings = _myCtx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		   dados = new String[7];
		  		   
		   dados[0] = settings.getString("Nome", "");
		   dados[1] = settings.getString("DDD", "");
		   dados[2] = settings.getString("Telefone", "");
		   dados[3] = settings.getString("Email", "");
		   dados[4] = settings.getString("Regiao", "");
		   dados[5] = settings.getString("Filial", "TVM");
		   dados[6] = settings.getString("Aparelho", "");
		   }
		   catch (Exception e){
			   // On failure the caller still gets an array of length 7, but every slot is null
			   // rather than "".
			   dados = new String[7];
		   }
		   
		   return dados;
		  }
	 
	 public boolean dadosInformados() {
		 SharedPreferences settings;
		 String Nome;
		 
		 // Starts true, so a failure while reading preferences reports the data as present; only
		 // an empty or missing Nome gives false.
		 boolean resultado = true;
		 
		 try {
		 settings = _myCtx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		 Nome = settings.getString("Nome", "");
		 if (Nome.equals("")) {
			 resultado = false;
		 }
		 } 
		 catch (Exception e) {}
			 
		 return resultado; 
	 }
	 
	 /**
	  * Blanks TermoAceito and the five contact fields; Filial, Aparelho and UsuarioCadastrado keep
	  * their values, so usuarioCadastrado() still returns true afterwards.
	  */
	 public void LimpaDados(){
		   
		   SharedPreferences settings;
		   
		   try
		   {
		   settings = _myCtx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		   SharedPreferences.Editor editor = settings.edit();
		   editor.putString("TermoAceito", "");   
		   editor.putString("Nome", "");
		   editor.putString("DDD", "");
		   editor.putString("Telefone", "");
		   editor.putString("Email", "");
		   editor.putString("Regiao", "");
		   editor.commit(); } catch (Exception e) {}
		  }
}
