/*
 * Uploads up to three photo or video files in the background while a horizontal progress dialog
 * shows the percentage sent, then posts a JSON record for each file. doInBackground calls
 * EnviarArquivo once per file; it calls myUploadedfile, which sends the file as multipart to a
 * photo or video endpoint and then passes the server's reply to EnviaDados for the metadata post.
 * Every failure sets the shared erroEnvio flag instead of stopping the run, and onPostExecute
 * reads that flag to offer a retry or to clear parametrosApp's file state and finish. The context
 * must be an Activity, because it is cast to one to call finish.
 */
package com.velsavo.bnhmorena;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONStringer;

public class enviaImagemTask extends AsyncTask<Object, Integer, Integer> {

	ProgressDialog progressBar;
	/**
	 * Set by any failed step and never cleared by this instance, so after the first error it also
	 * stops progress updates for the files that follow.
	 */
	private boolean erroEnvio = false;
	/**
	 * Written on the background thread before each file and shown by onProgressUpdate on the next
	 * progress tick.
	 */
	private String mensagem = "";
	/**
	 * Stays 0 until the first upload reply is parsed; the later files of the same run reuse that
	 * id, so all files are tied to one record.
	 */
	private Long idArquivo = 0L;
	private Context _ctx;
	private String arquivo;
	private String arquivo2;
	private String arquivo3;
	/**
	 * Denominator for the percentage in the progress listener; it is set before the request so the
	 * first callback already has it.
	 */
	private long totalSize;
	public static String response;
	public static String res;
	/**
	 * Kept so that a retry can rebuild the task with the same inputs.
	 */
	String pAss, pCom, pLoc, pDat,pAut;

	/**
	 * arquivo2 and arquivo3 may be empty or null to send fewer files; arquivo is always sent.
	 */
	public enviaImagemTask(Context ctx,String pArquivo,
	String pArquivo2,String pArquivo3,
	String pAssunto, String pComentario, String pLocal, String pData, String pAutoriza) {
		try {
			this._ctx = ctx;
			this.pAss = pAssunto;
			this.pCom = pComentario;
			this.pLoc = pLocal;
			this.pDat = pData;
			this.pAut = pAutoriza;
			erroEnvio = false;
			this.arquivo = pArquivo;
			this.arquivo2 = pArquivo2;
			this.arquivo3 = pArquivo3;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPreExecute() {

		try {
			progressBar = new ProgressDialog(_ctx);
			progressBar.setCancelable(true);
			progressBar.setMessage("");
			// The 0–100 range matches the percentage computed in the upload listener.
			progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressBar.setProgress(0);
			progressBar.setMax(100);
			progressBar.setCanceledOnTouchOutside(false);
			progressBar.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPostExecute(Integer result) {

		try {
			// The Integer result is ignored; success or failure is decided only by erroEnvio.
			if (erroEnvio) {
				new AlertDialog.Builder(_ctx)
						.setMessage("Erro ao enviar arquivo. Tentar novamente?")
						.setPositiveButton("Sim", dialogClickListener)
						.setNegativeButton("Não", dialogClickListener).show();
				progressBar.dismiss();

			} else {
				Toast.makeText(_ctx, "Arquivo enviado com sucesso.",
						Toast.LENGTH_SHORT).show();
				progressBar.dismiss();
				// Clears the shared file state before the Activity closes, so the next screen
				// doesn't see these files as still pending.
				LimpaDadosArquivos();
				((Activity) _ctx).finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// cancel(true) após um erro de envio: mostra o erro como onPostExecute
	@Override
	protected void onCancelled(Integer result) {
		onPostExecute(result);
	}

	/**
	 * Retry builds a new task because an AsyncTask instance can run only once; the new task holds
	 * its own copies of the paths, so clearing the static state right after does not affect it.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				try {
					new enviaImagemTask(_ctx, arquivo, arquivo2, arquivo3, pAss,
							pCom, pLoc, pDat,pAut).execute();
					LimpaDadosArquivos();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				((Activity) _ctx).finish();

				LimpaDadosArquivos();
				break;
			}
		}
	};

	@Override
	protected void onProgressUpdate(Integer... values) {

		try {

			// values[0] is a percentage from 0 to 100, published by the upload listener.
			progressBar.setProgress(values[0]);
			progressBar.setMessage(mensagem);

		} catch (Exception e) {

		}

	}

	/**
	 * Resets the static picker and share state in parametrosApp that was read to choose these
	 * files.
	 */
	private void LimpaDadosArquivos() {

		try {
			parametrosApp.LAST_REQUEST = 0;
			parametrosApp.fileNameFoto = "";
			parametrosApp.arquivo1 = null;
			parametrosApp.arquivo2 = null;
			parametrosApp.arquivo3 = null;
			parametrosApp.arquivoShare = null;
			parametrosApp.arquivoContext = 0;
		} catch (Exception e) {

		}
	}

	@Override
	protected Integer doInBackground(Object... params) {

		Integer ret = 0;
		int qtd = 1;
		try {

			// Counts files for the message: arquivo2 and arquivo3 both set gives 3, only arquivo2
			// set gives 2, otherwise the count stays 1.
			if (!TextUtils.isEmpty(arquivo2) && !TextUtils.isEmpty(arquivo3)) {
				qtd = 3;
			}
			if (!TextUtils.isEmpty(arquivo2) && TextUtils.isEmpty(arquivo3)) {
				qtd = 2;
			}
			mensagem = "Enviando arquivo 1 de " + String.valueOf(qtd);
			ret = 0;
			// Only the first file sends "1" as pPrimeiro in its metadata; the later ones send "0".
			EnviarArquivo(arquivo, pAss, pCom, pLoc, pDat, pAut,"1");
			// Since EnviarArquivo catches its own exceptions, ret normally ends at 1 even after a
			// failure, and the real outcome is carried by erroEnvio.
			ret = 1;

			if (!TextUtils.isEmpty(arquivo2)) {
				mensagem = "Enviando arquivo 2 de " + String.valueOf(qtd);
				ret = 0;
				EnviarArquivo(arquivo2, pAss, pCom, pLoc, pDat, pAut,"0");
				ret = 1;
			}
			
			if (!TextUtils.isEmpty(arquivo3)) {
				mensagem = "Enviando arquivo 3 de " + String.valueOf(qtd);
				ret = 0;
				EnviarArquivo(arquivo3, pAss, pCom, pLoc, pDat, pAut,"0");
				ret = 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;

	}

	/**
	 * Turns any exception from the upload or the metadata post into erroEnvio = true, so
	 * doInBackground goes on to the next file.
	 */
	public void EnviarArquivo(String pArquivo, String pAssunto,
			String pComentario, String pLocal, String pData, String pAutoriza,String pPrimeiro)
			throws Exception {

		try {

			DadosUsuario usuario = new DadosUsuario(_ctx);
			myUploadedfile(pArquivo, usuario, pAssunto, pComentario, pLocal,
					pData, pAutoriza,pPrimeiro);

		} catch (Exception e) {
			erroEnvio = true;
			e.printStackTrace();
		}

	}

	/**
	 * Takes the extension from the path and looks up its MIME type; e.g. "clip.mp4" gives
	 * "video/mp4", which contains VIDEO and returns true. An unknown extension yields a null type,
	 * the resulting exception is caught, and the file is treated as a photo.
	 */
	private  Boolean arquivoVideo(String file) {
		Boolean flgVideo = false;
		
		try {
			
			 String extension = MimeTypeMap
			 .getFileExtensionFromUrl(file);
			 MimeTypeMap mime = MimeTypeMap.getSingleton();
			 if(mime.getMimeTypeFromExtension(extension).toUpperCase().contains("VIDEO")) {
			
				 flgVideo = true;
			 }
	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flgVideo;
	}

	public void myUploadedfile(String filePath, DadosUsuario usuario,
			String pAssunto, String pComentario, String pOnde, String pQuando,
			String pAutoriza,String pPrimeiro) throws Exception {
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost postRequest;
		
    	// Videos and photos go to different operations appended to the same base address.
    	if (!arquivoVideo(filePath)){
    		// POST do enderecoWcf
			postRequest = new HttpPost(parametrosApp.enderecoWcf
					+ "UploadFotoAndroid");
    	}
    	else {
    		// POST do enderecoWcf
			postRequest = new HttpPost(parametrosApp.enderecoWcf
					+ "UploadVideoAndroid");
    		
    	}
		
	
		CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
				new CustomMultiPartEntity.ProgressListener() {
					@Override
					public void transferred(long num) {

						if (!erroEnvio) {
							// Converts bytes sent into a percentage, e.g. 512000 of 1024000 gives
							// 50.
							publishProgress((int) ((num / (float) totalSize) * 100));
						}

					}
				}, HttpMultipartMode.BROWSER_COMPATIBLE);

		// FileBody transfere o arquivo (foto ou video)
		FileBody fileBody = new FileBody(new File(filePath));

		multipartContent.addPart("file", fileBody);

		// Measured after the file part is added and before execute, so the listener divides by the
		// full body size.
		totalSize = multipartContent.getContentLength();

		try {
			// Enviando a requisicao
			postRequest.setEntity(multipartContent);
			HttpResponse httpResp = httpClient.execute(postRequest);
			int staCode = httpResp.getStatusLine().getStatusCode();
			// A 500 reply is read like a 200 and parsed for the file name.
			if (staCode == 200 || staCode == 500) {

				InputStream instream = httpResp.getEntity().getContent();

				try {
					String res = convertStreamToString(instream);
					// The reply carries a name between two "$$$" markers; e.g.
					// "x$$$123foto.png$$$y" gives aux "123foto.png$$$y", then "123foto.png", then
					// "123" and id 123. If a marker is missing, substring throws and EnviarArquivo
					// records the error.
					if (idArquivo == 0) {
						String aux = res.substring(res.indexOf("$$$") + 3,
								res.length());
						// Pega o nome do arquivo
						String fileName = aux.substring(0, aux.indexOf("$$$"));
						fileName= fileName.replace("foto.png", "");
						fileName= fileName.replace("video.mp4", "");
						idArquivo = Long.parseLong(fileName);
					}
					// The whole reply is passed on, and EnviaDados extracts the name between the
					// markers again.
					EnviaDados(usuario, res, pAssunto, pComentario, pOnde,
							pQuando, pAutoriza,String.valueOf(idArquivo),pPrimeiro);
				} catch (IOException ex) {
					throw ex;
				}
			
			} else {
				InputStream instream = httpResp.getEntity().getContent();
				convertStreamToString(instream);
				// Any other status drains the body, flags the error and cancels, so AsyncTask
				// calls onCancelled instead of onPostExecute.
				erroEnvio = true;
				this.cancel(true);
			}

		} catch (SocketTimeoutException ex) {
			// Each network failure sets the flag before rethrowing, so the error is recorded even
			// though EnviarArquivo swallows the exception.
			erroEnvio = true;
			throw ex;
		} catch (ConnectTimeoutException ex) {
			erroEnvio = true;
			throw ex;
		} catch (NoHttpResponseException ex) {
			erroEnvio = true;
			throw ex;
		} catch (UnsupportedEncodingException ex) {
			erroEnvio = true;
			throw ex;
		} catch (ClientProtocolException ex) {
			erroEnvio = true;
			throw ex;
		} catch (IOException ex) {
			erroEnvio = true;
			throw ex;
		}

	}

	/**
	 * A null stream gives an empty string; the stream is closed in finally even when reading
	 * fails.
	 */
	public String convertStreamToString(InputStream stream) throws IOException {

		/*
		 * To convert the InputStream to String we use the
		 * Reader.read(char[] buffer) method. We iterate until the Reader return
		 * -1 which means there's no more data to read. We use the StringWriter
		 * class to produce the string.
		 */
		if (stream != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(
						stream, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				stream.close();
			}
			return writer.toString();
		} else {
			return "";
		}
	}

	/**
	 * Sends a standalone JSON post built from the first five entries of RetornaDados; a 200 or 400
	 * reply containing "FALHA", or any other status, becomes an exception for the caller.
	 */
	public void EnviaSugPauta(DadosUsuario usuario, String pAssunto,
			String pComentario, String pAutoriza) throws Exception {

		try {

			HttpClient httpClient = new DefaultHttpClient();

			// POST do enderecoWcf
			String url = parametrosApp.enderecoWcf + "SugestaoPautaAndroid";
			String pNome = usuario.RetornaDados()[0];
			String pDDD = usuario.RetornaDados()[1];
			String pTelefone = usuario.RetornaDados()[2];
			String pEmail = usuario.RetornaDados()[3];
			String pRegiao = usuario.RetornaDados()[4];

			try {
				URI uri = new URI(url);
				HttpPost postRequest = new HttpPost(uri);

				// The constant "TVM" is passed as the filial argument of the JSON.
				StringEntity se = new StringEntity(
						this.retornaJsonPauta(pNome, pEmail, pDDD, pTelefone,
								pRegiao, pAssunto, pComentario, pAutoriza,
								"TVM").toString(), "UTF-8");

				// Envia
				postRequest.setEntity(se);
				postRequest.setHeader("Accept", "application/json");
				postRequest
						.setHeader("Content-type", "application/json;charset=UTF-8");
				HttpResponse response = httpClient.execute(postRequest);

				int staCode = response.getStatusLine().getStatusCode();
				if (staCode == 200 || staCode == 400) {

					InputStream instream = response.getEntity().getContent();
					String res = convertStreamToString(instream);
					if (res.contains("FALHA")) {
						throw new Exception("Falha ao enviar arquivo");
					}
				} else {
					throw new Exception("Falha ao enviar sugestão de pauta");
				}

			} catch (UnsupportedEncodingException ex) {
				throw ex;
			} catch (ClientProtocolException ex) {
				throw ex;
			} catch (IOException ex) {
				throw ex;
			} catch (URISyntaxException ex) {
				throw ex;
			}

		} catch (Exception e) {
			throw e;
		}

	}
	
	/**
	 * Registers the user with the first seven entries of RetornaDados; the file-related fields are
	 * sent empty, and failures are thrown to the caller the same way as in EnviaSugPauta.
	 */
	public void RegUsuarioAndroid(DadosUsuario usuario) throws Exception{
		try {

			HttpClient httpClient = new DefaultHttpClient();
			
			// POST do enderecoWcf
			String url = parametrosApp.enderecoWcf + "RegUsuarioAndroid";
			String pNome = usuario.RetornaDados()[0];
			String pDDD = usuario.RetornaDados()[1];
			String pTelefone = usuario.RetornaDados()[2];
			String pEmail = usuario.RetornaDados()[3];
			String pRegiao = usuario.RetornaDados()[4];
			String pFilial = usuario.RetornaDados()[5];
			String idAparelho = usuario.RetornaDados()[6];

			try {
				URI uri = new URI(url);
				HttpPost postRequest = new HttpPost(uri);

				StringEntity se = new StringEntity(
						this.retornaJsonUsuReg(pNome, pEmail, pDDD, pTelefone, pRegiao,
								"", "", "", "", "", "",pFilial,idAparelho).toString(), "UTF-8");

				// Envia
				postRequest.setEntity(se);
				postRequest.setHeader("Accept", "application/json");
				postRequest
						.setHeader("Content-type", "application/json;charset=UTF-8");
				HttpResponse response = httpClient.execute(postRequest);

				int staCode = response.getStatusLine().getStatusCode();
				if (staCode == 200 || staCode == 400) {

					InputStream instream = response.getEntity().getContent();
					String res = convertStreamToString(instream);
					if (res.contains("FALHA")) {
						throw new Exception("Falha ao enviar arquivo");
					}
				} else {
					throw new Exception();
				}

			} catch (UnsupportedEncodingException ex) {
				throw ex;
			} catch (ClientProtocolException ex) {
				throw ex;
			} catch (IOException ex) {
				throw ex;
			} catch (URISyntaxException ex) {
				throw ex;
			}

		} catch (Exception e) {
			throw e;
		}
		
	}

	/**
	 * Posts the metadata for one uploaded file; fileName is the raw upload reply, not a file name.
	 */
	private void EnviaDados(DadosUsuario usuario, String fileName,
			String pAssunto, String pComentario, String pOnde, String pQuando,
			String pAutoriza, String idArquivo,String pPrimeiro) throws Exception {

		// Same extraction between the first two "$$$" markers as in myUploadedfile, but here the
		// "foto.png" and "video.mp4" suffixes are kept.
		String aux = fileName.substring(fileName.indexOf("$$$") + 3,
				fileName.length());
		// Pega o nome do arquivo
		String nomeArquivo = aux.substring(0, aux.indexOf("$$$"));

		HttpClient httpClient = new DefaultHttpClient();

		// POST do enderecoWcf
		String url = parametrosApp.enderecoWcf + "ArqInfoAndroidMultiple";
		String pNome = usuario.RetornaDados()[0];
		String pDDD = usuario.RetornaDados()[1];
		String pTelefone = usuario.RetornaDados()[2];
		String pEmail = usuario.RetornaDados()[3];
		String pRegiao = usuario.RetornaDados()[4];

		try {

			URI uri = new URI(url);
			HttpPost postRequest = new HttpPost(uri);

			StringEntity se = new StringEntity(
					this.retornaJsonUsu(pNome, pEmail, pDDD, pTelefone,
							pRegiao, nomeArquivo, pComentario, pOnde,
							pAssunto, pQuando, pAutoriza,
							"TVM", idArquivo,pPrimeiro).toString(),
					"UTF-8");

			// Envia
			postRequest.setEntity(se);
			postRequest.setHeader("Accept", "application/json");
			postRequest.setHeader("Content-type",
					"application/json;charset=UTF-8");

			// Inicia processamento
			HttpResponse response = httpClient.execute(postRequest);

			// verifica se algum erro ocorreu
			int staCode = response.getStatusLine().getStatusCode();
			// A 400 reply is read like a 200; only a body containing "FALHA" turns it into an
			// exception.
			if (staCode == 200 || staCode == 400) {

				InputStream instream = response.getEntity().getContent();
				String res = convertStreamToString(instream);
				if (res.contains("FALHA")) {
					throw new Exception("Falha ao enviar arquivo");
				}
			} else {
				// Unlike the user and suggestion posts, an unexpected status here flags the error
				// and cancels the task instead of throwing.
				erroEnvio = true;
				this.cancel(true);
			}

		} catch (UnsupportedEncodingException ex) {
			throw ex;
		} catch (ClientProtocolException ex) {
			throw ex;
		} catch (IOException ex) {
			throw ex;
		} catch (URISyntaxException ex) {
			throw ex;
		}

	}
	/**
	 * Builds {"DadosUsuarioMultiple":{...}}; any exception while writing is swallowed, so the
	 * caller gets whatever the stringer holds at that point.
	 */
	public JSONStringer retornaJsonUsu(String nome, String email, String ddd,
			String telefone, String regiao, String arquivo,
			String comentario, String onde, String assunto,
			String quando,String autoriza,String filial, String idArquivo, String pPrimeiro) {

		JSONStringer DadosUsu = new JSONStringer();

		try {
			DadosUsu.object().key("DadosUsuarioMultiple").object()
					.key("Nome").value(nome).key("Email").value(email)
					.key("DDD").value(ddd).key("Telefone").value(telefone)
					.key("Regiao").value(regiao).key("NomeArq").value(arquivo)
					.key("Comentario").value(comentario).key("Onde").value(onde)
					.key("Assunto").value(assunto).key("Quando").value(quando)
					.key("Autoriza").value(autoriza)
					.key("Filial").value(filial)
					.key("IdArquivo").value(idArquivo)
					.key("Primeiro").value(pPrimeiro)
					.endObject()
					.endObject();
		} catch (Exception e) {

		}
		return DadosUsu;
	}
	
	/**
	 * Same shape as retornaJsonUsu but wrapped in "DadosUsuario", sends idAparelho as "Iddevice",
	 * and has no IdArquivo or Primeiro keys.
	 */
	public JSONStringer retornaJsonUsuReg(String nome, String email, String ddd,
			String telefone, String regiao, String arquivo,
			String comentario, String onde, String assunto,
			String quando,String autoriza,String filial,String idAparelho) {

		JSONStringer DadosUsu = new JSONStringer();

		try {
			DadosUsu.object().key("DadosUsuario").object()
					.key("Nome").value(nome).key("Email").value(email)
					.key("DDD").value(ddd).key("Telefone").value(telefone)
					.key("Regiao").value(regiao).key("NomeArq").value(arquivo)
					.key("Comentario").value(comentario).key("Onde").value(onde)
					.key("Assunto").value(assunto).key("Quando").value(quando)
					.key("Autoriza").value(autoriza)
					.key("Filial").value(filial)
					.key("Iddevice").value(idAparelho).endObject().endObject();
		} catch (Exception e) {

		}
		return DadosUsu;
	}

	/**
	 * Wrapped in "DadosPauta" and sends only contact, subject, comment, authorization and filial,
	 * with no file fields.
	 */
	public JSONStringer retornaJsonPauta(String nome, String email,
			String ddd, String telefone, String regiao, String assunto,
			String comentario, String autoriza,String filial) {

		JSONStringer DadosPauta = new JSONStringer();

		try {
			DadosPauta.object().key("DadosPauta").object().key("Nome")
					.value(nome).key("Email").value(email).key("DDD")
					.value(ddd).key("Telefone").value(telefone).key("Regiao")
					.value(regiao).key("Assunto").value(assunto)
					.key("Comentario").value(comentario).key("Autoriza")
					.value(autoriza).key("Filial")
					.value(filial).endObject().endObject();
		} catch (Exception e) {

		}
		return DadosPauta;
	}
	
	
}
