package com.velsavo.bnhmorena;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

/**
 * Covers the deprecated TabActivity, Display.getHeight and getDrawable(int) calls.
 */
@SuppressWarnings("deprecation")
public class TelaAbas extends TabActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	 super.onCreate(savedInstanceState);
	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 setContentView(R.layout.activity_tela_abas);
	 setTitle("Bem na Hora");		
	 
	 try
	 {
		 	 		 
		 // The height is in raw pixels of the default display, not dp. It can change with
		 // rotation.
		 Display display = getWindowManager().getDefaultDisplay();
	     int height = display.getHeight();
		 
	     // Above 800 px the "t" icon variants are used, and at 800 or less the plain ones. The two
	     // conditions are complementary, so exactly one branch runs. Both branches add the same
	     // three activities in the same order, and only the icons differ. A change to one branch
	     // must be copied to the other.
	     if (height > 800) {
	     
		//Primeiro construimos o widget de abas
		TabHost tabHost = getTabHost();

		//Primeira aba
		//----------------------------------------------------------------------------------------------------		
		//Criamos a tab (instância da classe TabSpec)
		TabSpec aba1spec = tabHost.newTabSpec("Aba 1");
		//Criamos o indicador, com título vazio e o ícone da aba
		aba1spec.setIndicator("", getResources().getDrawable(R.drawable.tabenviararquivot));
		//Criamos o conteúdo, informando a Intent que será invocada para o preenchimento da
		//aba (activity "TelaEnvioArq")
		Intent envioIntent = new Intent(this, TelaEnvioArq.class);
		aba1spec.setContent(envioIntent);

		//Segunda aba
		//----------------------------------------------------------------------------------------------------		
		//Mesmo procedimento para a segunda aba (instancia da classe TabSpec, indicador, conteúdo)
		TabSpec aba2spec = tabHost.newTabSpec("Aba 2");
		aba2spec.setIndicator("", getResources().getDrawable(R.drawable.tabmeusdadost));
		//A intent é disparada para a activity "TelaMeusDados"
		Intent meusDadosIntent = new Intent(this, TelaMeusDados.class);
		aba2spec.setContent(meusDadosIntent);

		//Terceira aba
		//----------------------------------------------------------------------------------------------------		
		//Mesmo procedimento para a terceira (e ultima) aba
		TabSpec aba3spec = tabHost.newTabSpec("Aba 3");
		aba3spec.setIndicator("", getResources().getDrawable(R.drawable.tabsobret));
		//A intent é disparada para a activity "TelaSobre"
		Intent sobreIntent = new Intent(this, TelaSobre.class);
		aba3spec.setContent(sobreIntent);

		//Adiciona as definições das abas à activity
		tabHost.addTab(aba1spec);
		tabHost.addTab(aba2spec);
		tabHost.addTab(aba3spec);		
	   }
	   
	   if (height <= 800) {
		     
			//Primeiro construimos o widget de abas
			TabHost tabHost = getTabHost();

			//Primeira aba
			//----------------------------------------------------------------------------------------------------		
			//Criamos a tab (instância da classe TabSpec)
			TabSpec aba1spec = tabHost.newTabSpec("Aba 1");
			//Criamos o indicador, com título vazio e o ícone da aba
			aba1spec.setIndicator("", getResources().getDrawable(R.drawable.tabarquivo));
			//Criamos o conteúdo, informando a Intent que será invocada para o preenchimento da
			//aba (activity "TelaEnvioArq")
			Intent envioIntent = new Intent(this, TelaEnvioArq.class);
			aba1spec.setContent(envioIntent);

			//Segunda aba
			//----------------------------------------------------------------------------------------------------		
			//Mesmo procedimento para a segunda aba (instancia da classe TabSpec, indicador, conteúdo)
			TabSpec aba2spec = tabHost.newTabSpec("Aba 2");
			aba2spec.setIndicator("", getResources().getDrawable(R.drawable.tabmeusdados));
			//A intent é disparada para a activity "TelaMeusDados"
			Intent meusDadosIntent = new Intent(this, TelaMeusDados.class);
			aba2spec.setContent(meusDadosIntent);

			//Terceira aba
			//----------------------------------------------------------------------------------------------------		
			//Mesmo procedimento para a terceira (e ultima) aba
			TabSpec aba3spec = tabHost.newTabSpec("Aba 3");
			aba3spec.setIndicator("", getResources().getDrawable(R.drawable.tabsobre));
			//A intent é disparada para a activity "TelaSobre"
			Intent sobreIntent = new Intent(this, TelaSobre.class);
			aba3spec.setContent(sobreIntent);

			//Adiciona as definições das abas à activity
			tabHost.addTab(aba1spec);
			tabHost.addTab(aba2spec);
			tabHost.addTab(aba3spec);		
		   }
	   }
	 
	 catch (Exception e)
	 {
	 // A failure is only printed. Tabs added before it stay, and the rest are missing.
	 e.printStackTrace();
	 }
	 
	}

	
}
