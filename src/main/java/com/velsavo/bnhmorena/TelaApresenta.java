/*
 * Shows the splash layout for two seconds, then opens TelaAbas and finishes itself. When it is
 * launched by an ACTION_SEND share that carries EXTRA_STREAM, it first stores the shared item in
 * parametrosApp.arquivoShare.
 */
package com.velsavo.bnhmorena;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

public class TelaApresenta extends Activity {

	Handler h;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_tela_apresenta);
		
		//Captura o arquivo passado por parametro do sistema
		
		Intent intent = getIntent();
	    Bundle extras = intent.getExtras();
	    String action = intent.getAction();
	    
	    try
	    {
	    if (Intent.ACTION_SEND.equals(action)) {
	      // A send intent with no extras makes this call fail; the outer catch absorbs the failure
	      // and the splash continues.
	      if (extras.containsKey(Intent.EXTRA_STREAM)) {
	        try {

	          parametrosApp.arquivoShare = extras.getParcelable(Intent.EXTRA_STREAM);
	          
	        } catch (Exception e) {
	          e.printStackTrace();
	        }
	      }
	    }}
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
		
		try
		{
		// The handler is kept in a field so that onDestroy can cancel the pending launch.
		h = new Handler();
		h.postDelayed(new Runnable()
			{
				public void run()
				{
					
					//Após a apresentação, abre a tela de abas
					Intent it = new Intent(getApplicationContext(), TelaAbas.class);
					startActivity(it);
					// Finishing removes the splash, so Back from the tabs does not return here.
					finish();
					
				}
			}, 2000); 		  		  		  
		}
		catch (Exception e)
		{
		 e.printStackTrace();
		}
	}

	// Back or destroy within the 2 s: the tabs are not opened
	@Override
	protected void onDestroy() {
		h.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.tela_apresenta, menu);
		
		return true;
	}


}
