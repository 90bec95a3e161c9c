/*
 * Main screen that lets the user take or pick a photo or video, or open the topic suggestion
 * screen, and passes the chosen file to TelaDadosEnvio through static fields of parametrosApp such
 * as arquivo1, LAST_REQUEST and fileNameFoto. onCreate first handles a file shared into the app
 * (parametrosApp.arquivoShare). It then wires the buttons and sets the logo and top margin for a
 * few exact screen sizes. Next it sends the user to the terms or personal-data screen when
 * DadosUsuario reports them missing, and finally sets up GCM registration. Camera, recorder and
 * gallery results come back through onActivityResult, which checks connectivity, and Wi-Fi for
 * video, before opening TelaDadosEnvio. The GCM part keeps the registration id and app version
 * code in private preferences and, after a new registration, registers the user with the backend
 * through enviaImagemTask.
 */
package com.velsavo.bnhmorena;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public class TelaEnvioArq extends Activity {
	/**
	 * Created in onCreate once the Play Services check passes; the background registration task
	 * creates it itself if it is still null.
	 */
	GoogleCloudMessaging gcm;
	TextView mDisplay;
	/**
	 * Application context, set in onCreate just before GCM setup and used later by the background
	 * registration task.
	 */
	Context context;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	static final String TAG = "BNH";
	public static final String EXTRA_MESSAGE = "message";
	/**
	 * Preference keys under which storeRegistrationId saves the id and the version code it was
	 * obtained with; getRegistrationId reads both back to decide whether the id is still usable.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Registration id read from preferences in onCreate, or overwritten by the background task
	 * after a new registration.
	 */
	String regid;
	AtomicInteger msgId = new AtomicInteger();
	SharedPreferences prefs;
	
	ImageView imgLogo;
	Button btnEnviarFoto,btnEnviaVideo,btnSugPauta,btnGaleria;
	/**
	 * Container whose top margin onCreate adjusts for specific screen sizes.
	 */
	RelativeLayout widget35;
    
    /**
     * Runs in this order: shared-file handling, view setup, screen-size layout, terms and
     * personal-data gates, then GCM setup. Every step has its own catch, so a failure in one still
     * lets the later steps run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the size checks below always see the portrait height
        // and width.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_tela_envio_arq);

        try{
        	// A file shared from another app is sent straight on, but only when it resolves and
        	// the device is online.
        	if((parametrosApp.arquivoShare!=null)&&(parametrosApp.arquivoShare.toString().length()>0)){
        		if(parametrosApp.retornaStatusInternet(getApplicationContext())){
       			 // The shared URI is turned into a filesystem path so File and the MIME lookup in
       			 // arquivoVideo can work on it.
       			 File file = new File(parametrosApp.getRealPathFromURI(parametrosApp.arquivoShare, getApplicationContext()));  
	       			// Videos are refused without Wi-Fi; photos and other types go through on
	       			// mobile data.
	       			if((!parametrosApp.retornaStatusWifi(getApplicationContext()))&&(arquivoVideo(parametrosApp.getRealPathFromURI(parametrosApp.arquivoShare, getApplicationContext())))){
		       			Toast.makeText(this, "Envio indisponível para 3g. Conecte-se a rede Wi-fi."
		       					, Toast.LENGTH_LONG).show();
		       		}else{
		       			DadosUsuario usuario = new DadosUsuario(getApplicationContext());
				    	//Chama termo de uso
				    	try {
				    		// The user must accept the terms and fill in personal data before
				    		// sending; each return leaves onCreate before the buttons are wired,
				    		// and the shared file is not forwarded.
				    		if(!usuario.termoDeUsuAceito()){
				    			Intent dialogIntent = new Intent(this, TelaTermoUso.class);
				                startActivity(dialogIntent);
				    			return;
				    		}else{
				    			//Dados não informados
				    			if(!usuario.dadosInformados()){
				    				Intent dialogIntent = new Intent(this, TelaMeusDados.class);
					                startActivity(dialogIntent);
				    				return;
				    			}
				    		}
						} catch (Exception e) {
							e.printStackTrace();
						}
	       	              
	       	              // getPath carries no scheme, so the split normally gives one piece and
	       	              // the last piece is the whole path; if the text does contain the marker,
	       	              // only what follows its last occurrence is kept.
	       	              String[] partes = Uri.fromFile(file).getPath().split("file://");
	       	              parametrosApp.arquivo1 = Uri.parse(partes[partes.length-1]);
	       	              
	       	              Intent dialogIntent = new Intent(getBaseContext(), TelaDadosEnvio.class);
	       	              // NEW_TASK is required because the activity is started from the
	       	              // application context rather than from this Activity.
	       	              dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                      getApplication().startActivity(dialogIntent);
	                      // finish only schedules the close; onCreate keeps running, so the setup
	                      // below still executes.
	                      finish();
			       }
        		}else
                    Toast.makeText(getApplicationContext(), "Internet indisponível.", Toast.LENGTH_SHORT).show();
        	}
        }catch(Exception e){
            e.printStackTrace();
        }
        
        btnEnviarFoto = (Button)findViewById(R.id.btnEnviarFoto);
        btnEnviaVideo = (Button)findViewById(R.id.btnEnviaVideo);
        btnSugPauta = (Button)findViewById(R.id.btnSugPauta);
        btnGaleria = (Button)findViewById(R.id.btnGaleria);
        
        btnEnviarFoto.setOnClickListener(onClickEnviarFoto);
        btnEnviaVideo.setOnClickListener(onClickEnviarVideo);
        btnSugPauta.setOnClickListener(onClickSugPauta);
        btnGaleria.setOnClickListener(onClickGaleria);
        
        widget35 = (RelativeLayout)findViewById(R.id.widget35);
        imgLogo = (ImageView)findViewById(R.id.imageView1);
        
        //Troca a imagem e posiciona o botão conforme tamanho da tela
        Display display = getWindowManager().getDefaultDisplay();
        // Raw display size in pixels. Branches match exact sizes only, and any other size keeps
        // the layout's own logo and margins. For example, 720 wide by 1280 high gets logo4 and a
        // top margin of 170.
        int height = display.getHeight();
        int width = display.getWidth();
        
        try {
        	if (height == 480){
        		imgLogo.setImageResource(R.drawable.logos);
        		// Only the top margin differs between branches; left and right take the view's
        		// current left and right coordinates.
        		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
        		params.setMargins(widget35.getLeft(),20,widget35.getRight(),0);
           	    widget35.setLayoutParams(params); 
        	}else if (height == 400){
        		imgLogo.setImageResource(R.drawable.logo4);
        		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
        		params.setMargins(widget35.getLeft(),25,widget35.getRight(),0);
           	    widget35.setLayoutParams(params);
             }else if (height == 432){
            	imgLogo.setImageResource(R.drawable.logo2);
            	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
        		params.setMargins(widget35.getLeft(),45,widget35.getRight(),0);
           	    widget35.setLayoutParams(params);
             }else if ((height == 854)&&(width == 480) ){
            	imgLogo.setImageResource(R.drawable.logo4);
            	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
        		params.setMargins(widget35.getLeft(),65,widget35.getRight(),0);
           	    widget35.setLayoutParams(params);
             }else if ((height == 800)&&(width == 480) ){
            	imgLogo.setImageResource(R.drawable.logo4);
            	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
        		params.setMargins(widget35.getLeft(),45,widget35.getRight(),0);
           	    widget35.setLayoutParams(params);
             }else if ((height == 1184)&&(width == 720)){
            	imgLogo.setImageResource(R.drawable.logo3);
            	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
        		params.setMargins(widget35.getLeft(),105,widget35.getRight(),0);
           	    widget35.setLayoutParams(params);
             }else if ((height == 1280)&&(width == 720)){
            	imgLogo.setImageResource(R.drawable.logo4);
            	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
        		params.setMargins(widget35.getLeft(),170,widget35.getRight(),0);
           	    widget35.setLayoutParams(params);
             }else if ((height == 960)&&(width == 540)){
            	 imgLogo.setImageResource(R.drawable.logo4);
            	 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
         		 params.setMargins(widget35.getLeft(),130,widget35.getRight(),0);
            	 widget35.setLayoutParams(params);
             }else if ((height == 1920)&&(width == 1080)){
            	 imgLogo.setImageResource(R.drawable.logo4);
            	 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget35.getLayoutParams();
          		 params.setMargins(widget35.getLeft(),130,widget35.getRight(),0);
             	 widget35.setLayoutParams(params);
              }
 		} catch (Exception e) {
			e.printStackTrace();
		}
        
 		//Verifica informação de usuário
 		DadosUsuario usuario = new DadosUsuario(getApplicationContext());
        
        //Chama termo de uso
        try {
        	// Second gate, reached on every creation including when no file was shared; returning
        	// here also skips GCM setup, so registration only happens once terms and personal data
        	// are in place.
        	if(!usuario.termoDeUsuAceito()){
    			Intent dialogIntent = new Intent(this, TelaTermoUso.class);
                startActivity(dialogIntent);
    			return;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
      //Dados não informados
		try {
			if(!usuario.dadosInformados()){
				Intent dialogIntent = new Intent(this, TelaMeusDados.class);
                startActivity(dialogIntent);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		context = getApplicationContext();
		try {
			// Check device for Play Services APK.
			if (checkPlayServices()) {
	             gcm = GoogleCloudMessaging.getInstance(this);
	             regid = getRegistrationId(context);
	             // An empty id means none was stored or the app version changed since it was
	             // stored, so a fresh registration is started off the main thread.
	             if (regid.length() == 0) {
	                 registerInBackground();
	             }
	         } else {
	             Log.i(TAG, "No valid Google Play Services APK found.");
	         }
		} catch (Exception e) {
			e.printStackTrace();
		}
 		
    }
    
    //Verifica e reenvia usuário
    private void checkUsuario(){
    	// Registers the user with the backend only when DadosUsuario says this has not been done,
    	// then sets the flag. If RegUsuarioAndroid throws, the flag stays unset and the next start
    	// with a valid stored id tries again.
    	try {
	    	DadosUsuario usuario = new DadosUsuario(getApplicationContext());
	    	if(!usuario.usuarioCadastrado()){
		    	try {
					//Registra usuário
					// The empty and null arguments are passed only to reach RegUsuarioAndroid, the
					// same call sendRegistrationIdToBackend makes.
					new enviaImagemTask(getApplicationContext(),null,null,null,"","","","","").RegUsuarioAndroid(usuario);
					usuario.SetaUsuarioCadastrado();
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
  //Link borda TV Morena
  	public void Link_TVmorena(View btntvmorena){
  	    // Opens a fixed page in the default browser through ACTION_VIEW; the public void method
  	    // taking a View has the form a layout onClick attribute needs.
  	    try{
  		    String url = "http://redeglobo.globo.com/tvmorena/";
  		    Intent i = new Intent(Intent.ACTION_VIEW);
  		    i.setData(Uri.parse(url));
  		    startActivity(i);
  		}catch(Exception e){
  	        e.printStackTrace();
  	    }
  	}
  	
  	//Link borda G1
  	public void Link_G1(View btng1){
  	    // Same pattern as Link_TVmorena, with a different page.
  	    try{
  		    String url = "http://m.g1.globo.com/mato-grosso-do-sul/";
  		    Intent i = new Intent(Intent.ACTION_VIEW);
  		    i.setData(Uri.parse(url));
  		    startActivity(i);
  		}catch(Exception e){
  	        e.printStackTrace();
  	    }
  	}
  	
  	//Link borda globo esportes
  	public void Link_GloboE(View btnView){
  	    // Same pattern as Link_TVmorena, with a different page.
  	    try{
  		    String url = "http://m.globoesporte.globo.com/ms/";
  		    Intent i = new Intent(Intent.ACTION_VIEW);
  		    i.setData(Uri.parse(url));
  		    startActivity(i);
  		}catch(Exception e){
  	        e.printStackTrace();
  	    }
  	}
    
    /**
     * Starts the camera only if some app handles ACTION_IMAGE_CAPTURE; otherwise the tap does
     * nothing.
     */
    View.OnClickListener onClickEnviarFoto = new View.OnClickListener() {
        public void onClick(View v) {
            try{
                
                if(parametrosApp.isIntentAvailable(getApplicationContext(), MediaStore.ACTION_IMAGE_CAPTURE)){
                    Intent criaFoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The file name joins the unpadded day, zero-based month, year, 12-hour hour,
                    // minute and second, then "Foto.jpg". For example, day 5, month index 2, hour
                    // 2, minute 7 and second 9 give "52", the year, then "279Foto.jpg".
                    Calendar c = Calendar.getInstance();
                    Integer data = c.get(Calendar.DATE);
                    parametrosApp.fileNameFoto = data.toString();
                    data = c.get(Calendar.MONTH);
                    parametrosApp.fileNameFoto += data.toString();
                    data = c.get(Calendar.YEAR);
                    parametrosApp.fileNameFoto += data.toString();
                    data = c.get(Calendar.HOUR);
                    parametrosApp.fileNameFoto += data.toString();
                    data = c.get(Calendar.MINUTE);
                    parametrosApp.fileNameFoto += data.toString();
                    data = c.get(Calendar.SECOND);
                    parametrosApp.fileNameFoto += data.toString();
                    parametrosApp.fileNameFoto += "Foto.jpg";

                    // The photo is written into the public DCIM folder under that name.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), parametrosApp.fileNameFoto);

                    // arquivo1 is set before the camera opens, so the TAKE_PICTURE branch of
                    // onActivityResult needs nothing from the returned intent.
                    parametrosApp.arquivo1 = Uri.fromFile(file);
                    criaFoto.putExtra(MediaStore.EXTRA_OUTPUT,parametrosApp.arquivo1); 

                    startActivityForResult(criaFoto,parametrosApp.TAKE_PICTURE);  
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    View.OnClickListener onClickEnviarVideo = new View.OnClickListener() {
        public void onClick(View v) {
            try{
            	if(parametrosApp.isIntentAvailable(getApplicationContext(), MediaStore.ACTION_VIDEO_CAPTURE)){
            		Intent criaVideo = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
            		// Recording is capped at 180 seconds, and quality 0 asks the recorder for low
            		// quality, keeping files small.
            		criaVideo.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 180);
            		criaVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            		startActivityForResult(criaVideo,parametrosApp.TAKE_VIDEO);
            	}
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    
    View.OnClickListener onClickSugPauta = new View.OnClickListener() {
        public void onClick(View v) {
            try{
            	// The suggestion screen opens only when online; otherwise a short toast is shown.
            	if(parametrosApp.retornaStatusInternet(getApplicationContext())){
	            	Intent sugPauta = new Intent(TelaEnvioArq.this, TelaSugestaoPauta.class);
	                // Request code 1 is also TAKE_PICTURE, but TelaSugestaoPauta sets no result, so
	                // onActivityResult gets RESULT_CANCELED and ignores it.
	                startActivityForResult(sugPauta, 1);
                }else
                     Toast.makeText(getApplicationContext(), "Internet indisponível.", Toast.LENGTH_SHORT).show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    
  //Galeria
    View.OnClickListener onClickGaleria = new View.OnClickListener() {
        public void onClick(View v) {
            try{
               chamaGaleria(v);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
 	
 	private void chamaGaleria(View view){
         try{
              // Offers the choice only if something handles the media search action; both choices
              // return under TAKE_GAL, and onActivityResult tells photo from video by MIME type.
              if(parametrosApp.isIntentAvailable(getApplicationContext(), MediaStore.INTENT_ACTION_MEDIA_SEARCH)){     
                 new AlertDialog.Builder(this).setMessage("Enviar Foto ou Vídeo?").setPositiveButton("Foto", new DialogInterface.OnClickListener() { 
                      public void onClick(DialogInterface dialog, int whichButton) { 
                         // Photos are picked from external storage images.
                         startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI ), parametrosApp.TAKE_GAL);        
                      }}).setNegativeButton("Vídeo", new DialogInterface.OnClickListener() { 
                         public void onClick(DialogInterface dialog, int whichButton) { 
                            try{
                               // Videos are picked from the internal video collection, limited to
                               // video types.
                               Intent chooseVideoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
                               chooseVideoIntent.setType("video/*");
                               startActivityForResult(chooseVideoIntent, parametrosApp.TAKE_GAL);
                            }catch(Exception e){
                                 e.printStackTrace();
                            }
                      }}).setCancelable(true).show(); 
                                                    
                  }
             }catch(Exception e){        
                  e.printStackTrace();
             }   
          }
 	
 	//Retorno das chamadas 
  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		// Results arrive only while online; offline, every result, including a finished capture,
  		// gets just a toast, and the captured file is not passed on.
  		super.onActivityResult(requestCode, resultCode, data);
  		
  		if(parametrosApp.retornaStatusInternet(getApplicationContext())){
	  	    
		    // The photo path is already in arquivo1 from onClickEnviarFoto; here only the source
		    // is recorded before opening the details screen.
		    if (requestCode == parametrosApp.TAKE_PICTURE && resultCode == RESULT_OK){
		        if(resultCode == RESULT_OK){ 
		            parametrosApp.LAST_REQUEST = parametrosApp.TAKE_PICTURE;
				    ChamaComentario();
		        }
		    }
		 
		    if (requestCode == parametrosApp.TAKE_VIDEO){
		        if(resultCode == RESULT_OK){
		        	parametrosApp.LAST_REQUEST = parametrosApp.TAKE_VIDEO;
				    // The recorder returns a content URI, which is replaced by its filesystem path
				    // for the later screens.
				    parametrosApp.arquivo1 = data.getData();
				    
				    parametrosApp.arquivo1 = Uri.parse(parametrosApp.getRealPathFromURI(parametrosApp.arquivo1, getApplicationContext()));
		            
				    // Any recorded video needs Wi-Fi; on mobile data it is kept in arquivo1 but
				    // not sent on.
				    if(parametrosApp.retornaStatusWifi(getApplicationContext())){
				    	ChamaComentario();
			        }else
			        	Toast.makeText(this, "Envio indisponível para 3g. Conecte-se a rede Wi-fi", Toast.LENGTH_SHORT).show();
		        }
		    }
		    
		    if (requestCode == parametrosApp.TAKE_GAL){
		        if(resultCode == RESULT_OK){
			        try{
			        	parametrosApp.LAST_REQUEST = parametrosApp.TAKE_GAL;
			        	
			        	parametrosApp.arquivo1 = data.getData();
			        	// Same URI-to-path step as for video; the source is set before the
			        	// possible Wi-Fi refusal, so LAST_REQUEST is TAKE_GAL either way.
			        	parametrosApp.arquivo1 = Uri.parse(parametrosApp.getRealPathFromURI(parametrosApp.arquivo1, getApplicationContext()));
			        	
				        // A gallery pick is refused without Wi-Fi only when it is a video; photos
				        // go through on mobile data.
				        if(!parametrosApp.retornaStatusWifi(this) && arquivoVideo(parametrosApp.getRealPathFromURI(parametrosApp.arquivo1, getApplicationContext()))){
				        	Toast.makeText(this, "Envio indisponível para 3g. Conecte-se a rede Wi-fi."
				        			, Toast.LENGTH_LONG).show();
				        }else
				        	ChamaComentario();
				    }catch(Exception e){
				 		e.printStackTrace();
				 	}
		        }
		    }
        }else
            Toast.makeText(getApplicationContext(), "Internet indisponível.", Toast.LENGTH_SHORT).show();
	}
        
  	/**
  	 * Returns true only when the extension's MIME type contains "VIDEO" in any case. For example,
  	 * "clip.mp4" gives "mp4", then "video/mp4", then "VIDEO/MP4", which is true. An unknown or
  	 * missing extension gives a null type; toUpperCase then throws, and the catch leaves false.
  	 */
  	private Boolean arquivoVideo(String url){
		  Boolean flgVideo = false;
		  try{
	           String extension = MimeTypeMap.getFileExtensionFromUrl(url);
	           MimeTypeMap mime = MimeTypeMap.getSingleton();
	           String mimetype = mime.getMimeTypeFromExtension(extension).toUpperCase();
	           if (mimetype.contains("VIDEO")){
	        	   flgVideo = true;
	           }
		} catch (Exception e) {
		           e.printStackTrace();
		}
	    return flgVideo;
  	}
         
          /**
           * Opens TelaDadosEnvio, which works from the file and source already stored in
           * parametrosApp; unlike the shared-file path, this screen stays in the back stack.
           */
          private void ChamaComentario(){
              try{
                 Intent i = new Intent(this, TelaDadosEnvio.class);
                 startActivity(i);
              }catch(Exception e){
                  e.printStackTrace();
              }
          }
          
          /**
           * Back shows a confirmation dialog instead of closing. "Sim" sends the user to the home
           * screen without finishing this activity, and "Não" just dismisses the dialog.
           */
          @Override
          public void onBackPressed() {
        	  try{
        		  new AlertDialog.Builder(this).setMessage("Deseja sair da aplicação?")
				    .setPositiveButton("Sim", new DialogInterface.OnClickListener() { 
				         public void onClick(DialogInterface dialog, int whichButton) {
				             Intent intent = new Intent(Intent.ACTION_MAIN);
	                         intent.addCategory(Intent.CATEGORY_HOME);
	                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                         startActivity(intent);
				         }
        		  }).setNegativeButton("Não", null).show();
        	  }catch(Exception e){
        		  e.printStackTrace();
        	  }
          }
          
      //-----Notificações GCM-----//
          
  		private SharedPreferences getGCMPreferences(Context context) {
          	// GCM values live in a private preferences file named after this class, separate from
          	// the data DadosUsuario keeps.
          	return getSharedPreferences(TelaEnvioArq.class.getSimpleName(), Context.MODE_PRIVATE);
          }
  		
  		/**
  		 * Returns the stored id only when it exists and was saved under the current version code,
  		 * otherwise an empty string; any exception also yields an empty string.
  		 */
  		private String getRegistrationId(Context context) {
  			String registrationId = ""; 
  			try {
  				final SharedPreferences prefs = getGCMPreferences(context);
  				registrationId = prefs.getString(PROPERTY_REG_ID, "");
  				if (registrationId.length() == 0) {
  					Log.i(TAG, "Registration not found.");
  					return "";
  				}
  				// Verifica a versão do app de produção.Reseta caso tenha mudado
  				int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
  				int currentVersion = getAppVersion(context);
  				if (registeredVersion != currentVersion) {
  					Log.i(TAG, "App version changed.");
  					return "";
  				}
  			
  				//Reenvia dados para o servidor caso o usuário não esteja cadastrado
  				checkUsuario();
  			
  			} catch (Exception e) {
  				e.printStackTrace();
  				registrationId = "";
  			}
  			return registrationId;
  		}

        /**
         * Reads the manifest version code. The package is this app's own, so the lookup is
         * expected to succeed; if it fails, a RuntimeException is thrown, which callers here
         * catch.
         */
        private static int getAppVersion(Context context) {
        	try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException("Could not get package name: " + e);
            }
        }
      	
     	/**
     	 * Returns true only when Play Services reports SUCCESS. A recoverable problem shows the
     	 * library's fix-it dialog; any other problem finishes the activity. Both of those return
     	 * false.
     	 */
     	private boolean checkPlayServices() {
     		boolean retorno = false;
     		try {
	     		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	     		if (resultCode != ConnectionResult.SUCCESS) {
	     			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	     				GooglePlayServicesUtil.getErrorDialog(resultCode, this,PLAY_SERVICES_RESOLUTION_REQUEST).show();
	     			} else {
	     				Log.i(TAG, "This device is not supported.");
	     				finish();
	     			}
	     		}else{
	     			retorno = true;
	     		}
     		} catch (Exception e) {
     			e.printStackTrace();
     		}
     		return retorno;
     	}
     	
     	/**
     	 * Stores the id together with the current version code so getRegistrationId can reject it
     	 * after an upgrade; commit writes synchronously, which is acceptable on the background
     	 * thread that calls this.
     	 */
     	private void storeRegistrationId(Context context, String regId) {
     		try {
	     		final SharedPreferences prefs = getGCMPreferences(context);
	     		int appVersion = getAppVersion(context);
	     		Log.i(TAG, "Saving regId on app version " + appVersion);
	     		SharedPreferences.Editor editor = prefs.edit();
	     		editor.putString(PROPERTY_REG_ID, regId);
	     		editor.putInt(PROPERTY_APP_VERSION, appVersion);
	     		editor.commit();
     		} catch (Exception e) {
     			e.printStackTrace();
     		}
     	}
     	
     	
     	/**
     	 * gcm.register does network I/O, so registration runs in an AsyncTask. The message built
     	 * in doInBackground is not used by onPostExecute.
     	 */
     	private void registerInBackground() {
     		new AsyncTask<Void , Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					String msg = "";
					try {
						if (gcm == null) {
							gcm = GoogleCloudMessaging.getInstance(context);
						}
						// If register throws IOException, the catch skips saving and backend
						// registration, nothing is stored, and the next start tries again.
						regid = gcm.register(SENDER_ID);
						msg = "Device registered, registration ID=" + regid;

						// Order matters: the device id goes into DadosUsuario before the backend
						// call, and the preferences are written last, so a crash earlier leaves no
						// stored id and registration is repeated.
						DadosUsuario usu = new DadosUsuario(getApplicationContext());
						usu.GravaIdAparelho(regid);
						sendRegistrationIdToBackend();
						// Persist the regID - no need to register again.
						storeRegistrationId(context, regid);
					} catch (IOException ex) {
						msg = "Error :" + ex.getMessage();
					}
					return msg;
				}
				
				@Override
				protected void onPostExecute(String msg) {
					
				}
			}.execute(null, null, null);
		}
		
		/**
		 * Runs on the background registration thread. Like checkUsuario, it sets the registered
		 * flag only if RegUsuarioAndroid returns without throwing.
		 */
		private void sendRegistrationIdToBackend() {
			try {
				//Registra usuário
				DadosUsuario usu = new DadosUsuario(getApplicationContext());
				new enviaImagemTask(getApplicationContext(),null,null,null,"","","","","").RegUsuarioAndroid(usu);
				usu.SetaUsuarioCadastrado();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
