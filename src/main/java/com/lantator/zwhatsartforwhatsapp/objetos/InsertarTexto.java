/*
 * Screen where the user types a line of text, picks its colour, size and font, and watches a
 * preview TextView follow each change. The accept button turns the preview into a bitmap, leaves
 * it in the static Utilidades.bitmap_de_texto_para_insertar and finishes with RESULT_OK, while the
 * back key finishes with RESULT_CANCELED. Colour and font choices are saved in shared preferences
 * under "COLOR_TEXTO" and "FUENTE_ELEGIDA" and restored on the next start. The shared static
 * FingerPaint.adview is attached at the top of the layout and detached again before finishing,
 * because a view can have only one parent at a time.
 */
package com.lantator.zwhatsartforwhatsapp.objetos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lantator.zwhatsartforwhatsapp.FingerPaint;
import com.lantator.zwhatsartforwhatsapp.R;
import com.lantator.zwhatsartforwhatsapp.Utilidades;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements the seek bar listener itself, so the size slider calls back into onProgressChanged
 * and onStopTrackingTouch below.
 */
public class InsertarTexto extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Clase dedicada a la inserción de texto sobre la imagen.
     */
	public static final String TAG = "InsertarTexto.java";
	int i = 0;
	Context context;
	GoogleAnalyticsTracker tracker;
	int posicion=-1;
	int tamano_de_galeria=0;
	RelativeLayout relativeLayout;
	SharedPreferences preferencias;
	SharedPreferences.Editor prefs_editor;
	TextView textview_preview;
	Animation texto_desde_la_izquierda;
	TextView rotulo_inferior;
	/**
	 * Starts as white, but onCreate replaces it twice: first with the resource colour, then with
	 * the saved preference.
	 */
	int color_de_texto=Color.WHITE;
	FrameLayout frame_color;
	private int selectionCurrent = 0;
	Button boton_aceptar;
	EditText edittext;
	SeekBar seekBar;
	ImageButton boton_tipo_fuente;
	/**
	 * Holds the font dialog; a new one is built from the same builder on every click of the font
	 * button.
	 */
	AlertDialog dialog;

	/**
	 * Detaches the shared ad so another screen can add it, marks the result as cancelled and
	 * finishes; super still gets the event afterwards.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			relativeLayout.removeView(FingerPaint.adview); // Quita el anuncio del layout.
			setResult(Activity.RESULT_CANCELED); 	
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preferencias = context.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, Context.MODE_PRIVATE);
		// One editor serves both the colour and the font listeners; each calls commit right after
		// its put.
		prefs_editor = preferencias.edit();
        color_de_texto = context.getResources().getColor(R.color.negro);   //inicialización
        
        //reporte de actividad
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", 20, this);
		
		//****** ANUNCIOS ******
		relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.insertar_texto, null);
	    RelativeLayout.LayoutParams parametros_anuncio = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		parametros_anuncio.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		parametros_anuncio.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		try {
			FingerPaint.adview.setLayoutParams(parametros_anuncio);
			relativeLayout.addView(FingerPaint.adview,0);
		}catch (Exception e) { }
			
		// Must come before the findViewById calls below, which search this layout.
		setContentView(relativeLayout);
	    
	    
	    
        
        frame_color = (FrameLayout) findViewById(R.id.frame_color);
        frame_color.setBackgroundColor(preferencias.getInt("COLOR_TEXTO", Color.BLACK));
        // Black is the fallback when no colour has been saved yet; the swatch and the preview then
        // start with the same value.
        color_de_texto = preferencias.getInt("COLOR_TEXTO", Color.BLACK);
        
	    
	    
	  //Animacion del slogan
        rotulo_inferior = (TextView) findViewById(R.id.rotulo_inferior);
	    rotulo_inferior.setVisibility(android.view.View.VISIBLE);
		texto_desde_la_izquierda = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
		rotulo_inferior.startAnimation(texto_desde_la_izquierda);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/h-HennyPenny-Regular.ttf");  
		rotulo_inferior.setTypeface(tf);
	    
	    textview_preview = (TextView) findViewById(R.id.textview_preview);
	    textview_preview.setTextColor(color_de_texto);
	    
	    edittext = (EditText) findViewById(R.id.edittext);

	    boton_aceptar = (Button) findViewById(R.id.boton_aceptar);
	    seekBar = (SeekBar) findViewById(R.id.seekBar1);
	    // The listener is registered before setProgress, so the move to 20 reaches
	    // onProgressChanged and gives the preview a 20 sp starting size.
	    seekBar.setOnSeekBarChangeListener(this);
	    seekBar.setProgress(20);
	    
		
	    
	    //ACCIONES
		
		boton_aceptar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Creamos un bitmap a partir del texto de vista previa
				textview_preview.buildDrawingCache();
				Bitmap bmp = Bitmap.createBitmap(textview_preview.getDrawingCache());
				textview_preview.destroyDrawingCache();
				
				//Copiamos el bitmap a una variable de utilidades para poder recogerlo
				Utilidades.bitmap_de_texto_para_insertar = bmp.copy(Bitmap.Config.ARGB_8888, true);
				bmp.recycle();

				// Creamos un intent, le ponemos el resultado de la activity y cerramos activity.
				Intent intent = new Intent();  
				tracker.trackPageView("Elegido texto y listo para fusionar");
				relativeLayout.removeView(FingerPaint.adview); // Quita el anuncio del layout.
				setResult(Activity.RESULT_OK, intent); 		
				finish();
			}
		});
		
		edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {					
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {					
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Copies the whole text after every edit, so clearing the field also clears the
				// preview.
				textview_preview.setText(edittext.getText().toString());
			}
		});
		
		
		frame_color.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK saves the colour and repaints the swatch and the preview; cancel changes
				// nothing.
				AmbilWarnaDialog.OnAmbilWarnaListener listener = new AmbilWarnaDialog.OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						prefs_editor.putInt("COLOR_TEXTO", color);
						prefs_editor.commit();
						color_de_texto = color;
				        frame_color.setBackgroundColor(color);
						textview_preview.setTextColor(color);
						tracker.trackPageView("Cambio de color de texto");
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) { }
				};

				// The picker opens on the colour in use now, whether it came from preferences or
				// from an earlier pick.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, color_de_texto, listener);
				dialog.show();
			}
		});
		
		
	    
		// DIALOGO DE FUENTES DESDE ASSETS (referenciando por nombre)
		
		boton_tipo_fuente = (ImageButton) findViewById(R.id.boton_tipo_fuente);
		// The saved font index is a position in this list, so the list order has to be the same
		// from one run to the next for a saved choice to map to the same file.
		String[] listado_de_fuentes = Utilidades.saca_lista_de_fuentes_de_assets(context);
		String[] cadenas = new String[listado_de_fuentes.length];
		
		// Si no se ha elegido ninguna fuente, se utiliza la que viene por defecto.
		if (preferencias.getInt("FUENTE_ELEGIDA", -57) != -57) {
			Typeface tf2 = Typeface.createFromAsset(getAssets(),"fonts/"+listado_de_fuentes[preferencias.getInt("FUENTE_ELEGIDA",-57)]);
			textview_preview.setTypeface(tf2);
			}
		
		// The adapter's count comes from cadenas, which has one slot per font. getView ignores the
		// slot contents and convertView, inflating a new row and loading the font each time to
		// show the alphabet in that typeface.
		ArrayAdapter<String> array = new ArrayAdapter<String>(context, R.layout.elemento_lista_fuentes, cadenas){
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View row = getLayoutInflater().inflate(R.layout.elemento_lista_fuentes, parent, false);
				TextView frase = (TextView)row.findViewById(R.id.texto_fuente);
				frase.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
				Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/"+listado_de_fuentes[position]);
				frase.setTypeface(tf);
				return row;
			};

		};

		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);             

		// Persists the picked position, applies that font to the preview and closes the list.
		builder.setAdapter(array, new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int position) {
					prefs_editor.putInt("FUENTE_ELEGIDA", position);
					prefs_editor.commit();
					tracker.trackPageView("Fuente elegida: "+listado_de_fuentes[position]);
					Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/"+listado_de_fuentes[position]);
					textview_preview.setTypeface(tf);
						
					dialog.cancel();
					}
				});

		
		boton_tipo_fuente.setOnClickListener(new Button.OnClickListener() { 

		     public void onClick(View v) { 
		    	 dialog = builder.create();  
		    	 dialog.show(); 
		         
		     }
		     
		 });
		
		//OCULTA TECLADO VIRTUAL
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	}

	@Override
	protected void onDestroy() {
	  // Ends the session started in onCreate and detaches the ad once more before the activity
	  // goes.
	  tracker.stopSession();
	  relativeLayout.removeView(FingerPaint.adview); // Quita el anuncio del layout.
	  super.onDestroy();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Reported once per drag, when the finger lifts, not for each step.
		tracker.trackPageView("Cambio de tamaño de texto");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// Progress is used directly as the size in sp, so position 35 gives 35 sp and 0 gives a
		// size of 0.
		textview_preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
		
	}





}
