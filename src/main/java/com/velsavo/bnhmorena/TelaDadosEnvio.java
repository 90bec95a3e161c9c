/*
 * Collects a report's subject, comment, place, date and an authorization flag, plus up to three
 * media attachments, and starts an enviaImagemTask to upload them. The attachments live in static
 * fields of parametrosApp: slot 1 is only displayed here, while tapping the second or third image
 * sets arquivoContext and leads through chooser dialogs to a camera, video recorder or gallery.
 * onActivityResult writes the returned URI into the slot named by arquivoContext and calls
 * criaThumb to redraw it, so arquivoContext must be set before any capture starts. The send button
 * validates the form, then passes file paths and trimmed text to the task.
 */
package com.velsavo.bnhmorena;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TelaDadosEnvio extends Activity
{
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Bound at the end of onCreate; its state is sent as "1" or "0".
	 */
	CheckBox chkAutoriza;
	ImageView img1;
	ImageView img2;
	ImageView img3;
	private Boolean pressionado = false;

	/**
	 * Opens the date picker through the activity's managed dialogs, which create it on the first
	 * request and reuse that instance on later ones.
	 */
	View.OnClickListener onClickSetaData = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				showDialog(DATE_DIALOG_ID);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * Needs connectivity: when offline it shows a toast and returns to TelaAbas instead of
	 * validating. Every check runs even after an earlier failure, so each empty field gets its own
	 * error message in one pass.
	 */
	View.OnClickListener onClickbtnEnviar = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (parametrosApp.retornaStatusInternet(getApplicationContext()))
			{
				boolean bDeuErro = false;
				EditText edtComent = (EditText) findViewById(R.id.editTextDialogUserInput);
				EditText edtData = (EditText) findViewById(R.id.edtData);
				EditText edtLocal = (EditText) findViewById(R.id.edtLocal);
				EditText edtAssunto = (EditText) findViewById(R.id.edtAssunto);

				if (edtAssunto.getText().toString().length() == 0)
				{
					new ValidaMsg().SetaMsg(edtAssunto, "Assunto é obrigatório.");
					bDeuErro = true;
				}

				if (edtComent.getText().toString().length() == 0)
				{
					new ValidaMsg().SetaMsg(edtComent, "Comentário é obrigatório.");
					bDeuErro = true;
				}

				if (edtLocal.getText().toString().length() == 0)
				{
					new ValidaMsg().SetaMsg(edtLocal, "Local é obrigatório.");
					bDeuErro = true;
				}

				String pData = edtData.getText().toString();
				// SimpleDateFormat is lenient by default, so an out-of-range day rolls into the
				// next month instead of throwing; only text that does not fit the pattern reaches
				// the ParseException branch.
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				try
				{
					Date pDateText = format.parse(pData);
					// Date.compareTo returns exactly 1 only when the parsed date is later than
					// now. The parsed date is midnight, so today's date passes.
					if (pDateText.compareTo(Calendar.getInstance().getTime()) == 1)
					{
						Toast.makeText(getApplicationContext(), "Data não pode ser maior que hoje.", Toast.LENGTH_LONG).show();
						bDeuErro = true;
					}
				}
				catch (ParseException e)
				{
					// An unparseable date counts as a validation error, so no upload starts.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Data inválida.", Toast.LENGTH_LONG).show();
					bDeuErro = true;
				}

				try
				{

					// A shared file, when present, is copied into arquivoGal and marks the last
					// request as a gallery pick; this runs before the error check, so it happens
					// even when validation failed.
					if (parametrosApp.arquivoShare != null)
					{
						if (parametrosApp.arquivoShare.toString().length() > 0)
						{
							parametrosApp.arquivoGal = parametrosApp.arquivoShare;
							parametrosApp.LAST_REQUEST = parametrosApp.TAKE_GAL;
						}
					}

					// The task starts only if no check failed; empty slots are passed as empty
					// strings rather than null.
					if (bDeuErro == false)
					{
						String pAut;
						
						if (chkAutoriza.isChecked())
							pAut = "1";
						else
							pAut = "0";
							
						// Argument order is activity, the three file paths, then subject, comment,
						// place, date text and the authorization flag.
						enviaImagemTask tarefa = new enviaImagemTask(TelaDadosEnvio.this, parametrosApp.arquivo1 != null ? parametrosApp.arquivo1.getPath() : "",
								parametrosApp.arquivo2 != null ? parametrosApp.arquivo2.getPath() : "", parametrosApp.arquivo3 != null ? parametrosApp.arquivo3.getPath() : "",
								edtAssunto.getText().toString().trim(), edtComent.getText().toString().trim(), edtLocal.getText().toString().trim(), edtData.getText().toString().trim(), pAut);
						tarefa.execute();
					}

				}
				catch (Exception e)
				{
					// Any exception while preparing or starting the task is reduced to this toast.
					Toast.makeText(getApplicationContext(), "Problema encontrado ao enviar arquivo.", Toast.LENGTH_SHORT).show();

				}
			}

			else
			{
				Toast.makeText(getApplicationContext(), "Internet indisponível.", Toast.LENGTH_SHORT).show();
				chamaTelaInicial();
			}
		}
	};

	/**
	 * Choosing the slot before opening the chooser makes every later result for this tap land in
	 * arquivo2.
	 */
	View.OnClickListener onClickImage2 = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			parametrosApp.arquivoContext = 2; // indica chamada por arquivo2
			capturaArquivo(v);
		}
	};

	View.OnClickListener onClickImage3 = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			parametrosApp.arquivoContext = 3; // indica chamada por arquivo3
			capturaArquivo(v);
		}
	};

	/**
	 * Clears the capture slots and the context so the next visit starts empty; arquivoShare and
	 * arquivoGal are left as they are.
	 */
	View.OnClickListener onClickbtnCancelar = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{

				parametrosApp.arquivoContext = 0;
				parametrosApp.arquivo1 = null;
				parametrosApp.arquivo2 = null;
				parametrosApp.arquivo3 = null;

				finish();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	};

	/**
	 * Turns the picker's values into the dd/MM/yyyy text the send button parses. monthOfYear is
	 * zero-based, so day 5 with monthOfYear 2 yields "05/03/" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			try
			{
				String dia;
				if (String.valueOf(dayOfMonth).length() == 1)
					dia = "0" + String.valueOf(dayOfMonth);
				else
					dia = String.valueOf(dayOfMonth);

				String mes;
				if (String.valueOf(monthOfYear + 1).length() == 1)
					mes = "0" + String.valueOf(monthOfYear + 1);
				else
					mes = String.valueOf(monthOfYear + 1);

				String data = dia + "/" + mes + "/" + String.valueOf(year);
				EditText edtData = (EditText) findViewById(R.id.edtData);
				edtData.setText(data);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * Order matters: slot 1 is drawn from arquivo1, the slot 2 and 3 listeners are attached, and
	 * criaThumb redraws the slot in arquivoContext, which keeps its value when the activity is
	 * created again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_tela_dados_envio);

		Button btnData = (Button) findViewById(R.id.btnData);
		btnData.setOnClickListener(onClickSetaData);

		Button btnEnviar = (Button) findViewById(R.id.btnEnviar);
		btnEnviar.setOnClickListener(onClickbtnEnviar);

		Button btnCancelar = (Button) findViewById(R.id.btnCancelar);
		btnCancelar.setOnClickListener(onClickbtnCancelar);

		EditText edtData = (EditText) findViewById(R.id.edtData);

		// Image1 = Share ou galeria
		img1 = (ImageView) findViewById(R.id.imageView1);
		// The first image gets no click listener, so its attachment can't be changed on this
		// screen.
		criaThumbImage1(); // grava imagem da 1 foto

		// Image2 = Foto ou video
		img2 = (ImageView) findViewById(R.id.imageView2);
		img2.setOnClickListener(onClickImage2);

		// Image3 = Foto ou video
		img3 = (ImageView) findViewById(R.id.imageView3);
		img3.setOnClickListener(onClickImage3);

		// On a first visit arquivoContext is usually 0 here, so criaThumb draws nothing until a
		// capture sets the context.
		criaThumb(); // grava imagens 2 e 3

		Calendar calendario = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String dataCorrente = sdf.format(calendario.getTime());
		// The date field defaults to today in the same pattern the send button parses.
		edtData.setText(dataCorrente);

		setTitle("Informe os dados abaixo");

		chkAutoriza = (CheckBox) findViewById(R.id.chkAutoriza);
		
		
		// A context of 0 becomes 2, so a capture made without tapping an image goes to slot 2.
		if (parametrosApp.arquivoContext == 0)
			parametrosApp.arquivoContext = 2;

	}

	/**
	 * First of two chooser steps: new capture or gallery, each then asking photo or video.
	 * Dismissing the dialog leaves the slot unchanged, although arquivoContext was already
	 * switched by the tap.
	 */
	private void capturaArquivo(final View view)
	{
		try
		{
			new AlertDialog.Builder(this).setMessage("Capturar Novo Arquivo ou chamar Galeria?").setPositiveButton("Novo", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					capturaNovoArquivo(view);
				}
			}).setNegativeButton("Galeria", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					try
					{
						// chama galeria
						chamaGaleria(view);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}).setCancelable(true).show();
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The chooser appears only when some activity handles the media search action; otherwise the
	 * tap does nothing. Photo and video picks share the TAKE_GAL request code, so onActivityResult
	 * handles them the same way.
	 */
	private void chamaGaleria(final View view)
	{
		try
		{
			if (parametrosApp.isIntentAvailable(getApplicationContext(), MediaStore.INTENT_ACTION_MEDIA_SEARCH))
			{
				new AlertDialog.Builder(this).setMessage("Enviar Foto ou Vídeo?").setPositiveButton("Foto", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// Photos are picked from the external-storage image collection.
						startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), parametrosApp.TAKE_GAL);
					}
				}).setNegativeButton("Vídeo", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						try
						{
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
							intent.setType("video/*");

							startActivityForResult(intent, parametrosApp.TAKE_GAL);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}).setCancelable(true).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Second chooser step for a new capture: photo goes to chamaNovaFoto and video to
	 * chamaNovoVideo.
	 */
	private void capturaNovoArquivo(final View view)
	{
		try
		{
			new AlertDialog.Builder(this).setMessage("Nova Foto ou vídeo?").setPositiveButton("Foto", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					chamaNovaFoto();
				}

			}).setNegativeButton("Vídeo", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					try
					{
						chamaNovoVideo();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}).setCancelable(true).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Names the photo by joining day, MONTH, YEAR, HOUR, MINUTE and SECOND with no padding or
	 * separator, then appending "Foto.jpg". MONTH is zero-based and HOUR uses a 12-hour clock, so
	 * day 7, MONTH 0, HOUR 3, MINUTE 4 and SECOND 9 become 7, 0, the year, 3, 4 and 9 run
	 * together.
	 */
	private void chamaNovaFoto()
	{
		try
		{
			if (parametrosApp.isIntentAvailable(getApplicationContext(), MediaStore.ACTION_IMAGE_CAPTURE))
			{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				Calendar c = Calendar.getInstance();
				Integer data = c.get(Calendar.DAY_OF_MONTH);
				parametrosApp.fileNameFoto = data.toString();

				data = c.get(Calendar.MONTH);
				parametrosApp.fileNameFoto = parametrosApp.fileNameFoto + data.toString();

				data = c.get(Calendar.YEAR);
				parametrosApp.fileNameFoto = parametrosApp.fileNameFoto + data.toString();

				data = c.get(Calendar.HOUR);
				parametrosApp.fileNameFoto = parametrosApp.fileNameFoto + data.toString();

				data = c.get(Calendar.MINUTE);
				parametrosApp.fileNameFoto = parametrosApp.fileNameFoto + data.toString();

				data = c.get(Calendar.SECOND);
				parametrosApp.fileNameFoto = parametrosApp.fileNameFoto + data.toString();

				parametrosApp.fileNameFoto = parametrosApp.fileNameFoto + "Foto" + ".jpg";

				// The target file URI is stored in the slot before the camera starts and is handed
				// over as EXTRA_OUTPUT. The camera writes to that path, so onActivityResult only
				// has to redraw. The slot keeps this URI even if the capture is cancelled.
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), parametrosApp.fileNameFoto);
				if (parametrosApp.arquivoContext == 2)
				{
					parametrosApp.arquivo2 = Uri.fromFile(file);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, parametrosApp.arquivo2);
				}
				else
				{
					parametrosApp.arquivo3 = Uri.fromFile(file);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, parametrosApp.arquivo3);
				}
				startActivityForResult(intent, parametrosApp.TAKE_PICTURE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void chamaNovoVideo()
	{
		try
		{
			if (parametrosApp.isIntentAvailable(getApplicationContext(), MediaStore.ACTION_VIDEO_CAPTURE))
			{
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				// Recording is capped at 180 seconds, and quality 0 requests the low-quality
				// setting; the recorder returns its own URI in the result.
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 180);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

				startActivityForResult(intent, parametrosApp.TAKE_VIDEO);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Results are ignored when there is no connectivity, apart from a toast. Photo results need
	 * only a redraw because the slot already holds the file URI.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (parametrosApp.retornaStatusInternet(getApplicationContext()))
		{
			if (requestCode == parametrosApp.TAKE_PICTURE && resultCode == Activity.RESULT_OK)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					criaThumb();
				}

			}

			if (requestCode == parametrosApp.TAKE_VIDEO && resultCode == Activity.RESULT_OK)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					// Records that the last attachment came from video capture.
					parametrosApp.LAST_REQUEST = parametrosApp.TAKE_VIDEO;
					if (parametrosApp.arquivoContext == 2)
					{
						parametrosApp.arquivo2 = data.getData();
						// The content URI is resolved to a filesystem path and parsed back into a
						// Uri, so later getPath calls return that path.
						parametrosApp.arquivo2 = Uri.parse(parametrosApp.getRealPathFromURI(parametrosApp.arquivo2, getApplicationContext()));
					}
					else
					{
						parametrosApp.arquivo3 = data.getData();
						parametrosApp.arquivo3 = Uri.parse(parametrosApp.getRealPathFromURI(parametrosApp.arquivo3, getApplicationContext()));
					}

					criaThumb();
				}
			}

			if (requestCode == parametrosApp.TAKE_GAL && resultCode == Activity.RESULT_OK)
			{
				try
				{
					// Records a gallery pick; the slot is then filled the same way as for video.
					parametrosApp.LAST_REQUEST = parametrosApp.TAKE_GAL;

					if (parametrosApp.arquivoContext == 2)
					{
						parametrosApp.arquivo2 = data.getData();
						parametrosApp.arquivo2 = Uri.parse(parametrosApp.getRealPathFromURI(parametrosApp.arquivo2, getApplicationContext()));
					}
					else
					{
						parametrosApp.arquivo3 = data.getData();
						parametrosApp.arquivo3 = Uri.parse(parametrosApp.getRealPathFromURI(parametrosApp.arquivo3, getApplicationContext()));
					}

					criaThumb();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
		else
			Toast.makeText(getApplicationContext(), "Internet indisponível.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Chooses image or video handling from the extension of the resolved path: images are decoded
	 * downsampled toward 100x100, videos get a MINI_KIND frame. Any exception is printed and
	 * leaves the view as it was.
	 */
	private void criaThumbImage1()
	{
		try
		{
			if (parametrosApp.arquivo1 != null)
			{
				if (!arquivoVideo(parametrosApp.getRealPathFromURI(parametrosApp.arquivo1, getApplicationContext())))
				{
					// Decoding uses the URI's own path, while the type check above uses the
					// resolved path.
					Bitmap curThumb = getSampleBitmapFromFile(parametrosApp.arquivo1.getPath(), 100, 100);

					img1.setImageBitmap(curThumb);
				}
				else
				{
					Bitmap curThumb = ThumbnailUtils.createVideoThumbnail(parametrosApp.getRealPathFromURI(parametrosApp.arquivo1, getApplicationContext()), MediaStore.Images.Thumbnails.MINI_KIND);
					img1.setImageBitmap(curThumb);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Only the slot in arquivoContext is drawn, using the same image or video rule as
	 * criaThumbImage1.
	 */
	private void criaThumb()
	{
		try
		{
			// Only the slot named by arquivoContext is redrawn, so this must run after the
			// context is set for the current capture.
			if (parametrosApp.arquivoContext == 2)
			{
				if (parametrosApp.arquivo2 != null)
				{
					if (!arquivoVideo(parametrosApp.getRealPathFromURI(parametrosApp.arquivo2, getApplicationContext())))
					{
						Bitmap curThumb = getSampleBitmapFromFile(parametrosApp.arquivo2.getPath(), 100, 100);

						img2.setImageBitmap(curThumb);
					}
					else
					{
						Bitmap curThumb = ThumbnailUtils.createVideoThumbnail(parametrosApp.getRealPathFromURI(parametrosApp.arquivo2, getApplicationContext()), MediaStore.Images.Thumbnails.MINI_KIND);
						img2.setImageBitmap(curThumb);
					}
				}
			}

			if (parametrosApp.arquivoContext == 3)
			{
				// With slot 3 active and slot 2 empty, only the third image is drawn.
				if (parametrosApp.arquivo3 != null && parametrosApp.arquivo2 == null)
				{
					if (!arquivoVideo(parametrosApp.getRealPathFromURI(parametrosApp.arquivo3, getApplicationContext())))
					{
						Bitmap curThumb = getSampleBitmapFromFile(parametrosApp.arquivo3.getPath(), 100, 100);

						img3.setImageBitmap(curThumb);
					}
					else
					{
						Bitmap curThumb = ThumbnailUtils.createVideoThumbnail(parametrosApp.getRealPathFromURI(parametrosApp.arquivo3, getApplicationContext()), MediaStore.Images.Thumbnails.MINI_KIND);
						img3.setImageBitmap(curThumb);
					}
				}
				else
				{
					if (!arquivoVideo(parametrosApp.getRealPathFromURI(parametrosApp.arquivo3, getApplicationContext())))
					{
						Bitmap curThumb = getSampleBitmapFromFile(parametrosApp.arquivo3.getPath(), 100, 100);

						img3.setImageBitmap(curThumb);
					}
					else
					{
						Bitmap curThumb = ThumbnailUtils.createVideoThumbnail(parametrosApp.getRealPathFromURI(parametrosApp.arquivo3, getApplicationContext()), MediaStore.Images.Thumbnails.MINI_KIND);
						img3.setImageBitmap(curThumb);
					}

					if (!arquivoVideo(parametrosApp.getRealPathFromURI(parametrosApp.arquivo2, getApplicationContext())))
					{
						Bitmap curThumb = getSampleBitmapFromFile(parametrosApp.arquivo2.getPath(), 100, 100);

						img2.setImageBitmap(curThumb);
					}
					else
					{
						Bitmap curThumb = ThumbnailUtils.createVideoThumbnail(parametrosApp.getRealPathFromURI(parametrosApp.arquivo2, getApplicationContext()), MediaStore.Images.Thumbnails.MINI_KIND);
						img2.setImageBitmap(curThumb);
					}
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions without allocating pixels, and
	 * the second decodes with the computed sample size. Any exception returns null, and decodeFile
	 * itself returns null for data it cannot decode.
	 */
	public static Bitmap getSampleBitmapFromFile(String bitmapFilePath, int reqWidth, int reqHeight) throws FileNotFoundException
	{
		Bitmap bitmap = null;
		try
		{
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(bitmapFilePath, options);

			// Calculate inSampleSize
			int scale = calculateInSampleSize(options, reqWidth, reqHeight);

			// Decode bitmap
			final BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(bitmapFilePath, o2);
		}
		catch (Exception exc)
		{
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Returns the smaller of the rounded height and width ratios. A 3000x2000 image with a 100x100
	 * request gives a widthRatio of 30 and a heightRatio of 20, so 20 is chosen; the decoder then
	 * applies a power of two, 16, for about 187x125 pixels. If bounds decoding failed, outWidth
	 * and outHeight are -1 and the result stays 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int inSampleSize = 1;
		try
		{

			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			inSampleSize = 1;

			if (height > reqHeight || width > reqWidth)
			{

				// Calculate ratios of height and width to requested height and
				// width
				final int heightRatio = Math.round((float) height / (float) reqHeight);
				final int widthRatio = Math.round((float) width / (float) reqWidth);

				// Choose the smallest ratio as inSampleSize value, this will
				// guarantee
				// a final image with both dimensions larger than or equal to the
				// requested height and width.
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}
		}
		catch (Exception exc)
		{
			inSampleSize = 1;
		}
		return inSampleSize;
	}

	@SuppressWarnings("unused")
	private void compressImage(Uri pPath)
	{
		try
		{
			File arq = new File(pPath.getPath());

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;

			Bitmap bmp = BitmapFactory.decodeStream(new FileInputStream(pPath.getPath()), null, options);

			FileOutputStream out = new FileOutputStream(arq);

			bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);

			out.flush();
			out.close();
		}
		catch (Exception exc)
		{
		}
	}

	/**
	 * Finishing after the start removes this screen from the back stack.
	 */
	public void chamaTelaInicial()
	{

		Intent intent = new Intent(this, TelaAbas.class);
		startActivity(intent);
		finish();

	}

	/**
	 * The picker starts on the date at the moment the dialog is first created; later openings
	 * reuse that dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		try
		{
			Calendar calendario = Calendar.getInstance();
			int ano = calendario.get(Calendar.YEAR);
			int mes = calendario.get(Calendar.MONTH);
			int dia = calendario.get(Calendar.DAY_OF_MONTH);

			switch (id)
			{
				case DATE_DIALOG_ID:
					return new DatePickerDialog(this, mDateSetListener, ano, mes, dia);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Asks for confirmation, and Yes sends the user to the home screen instead of finishing, so
	 * the activity and the stored slots stay in place. No, with a null listener, only dismisses
	 * the dialog.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			new AlertDialog.Builder(this).setMessage("Deseja sair da aplicação?").setPositiveButton("Sim", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					
					Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
				}
			}).setNegativeButton("Não", null).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Maps the extension to a MIME type and tests for VIDEO. An unknown extension gives a null
	 * MIME type, whose exception is caught, so the result is false and the file is handled as an
	 * image.
	 */
	private Boolean arquivoVideo(String url)
	{
		Boolean flgVideo = false;
		try
		{
			String extension = MimeTypeMap.getFileExtensionFromUrl(url);
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			if (mime.getMimeTypeFromExtension(extension).toUpperCase().contains("VIDEO"))
				flgVideo = true;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return flgVideo;
	}
}
