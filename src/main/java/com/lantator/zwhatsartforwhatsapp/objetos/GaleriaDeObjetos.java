/*
 * Lets the user pick an object image: a spinner lists categories, and each selection loads that
 * category's images from storage on a background thread into vectorDeBitmaps. mUpdateResults then
 * shows them in a Gallery on the main thread. Tapping an image saves the category and position to
 * shared preferences and finishes with RESULT_OK and the image path under RUTA_DEL_OBJETO. Back
 * finishes with RESULT_CANCELED. FingerPaint's ad view is added to this layout in onCreate and
 * removed before each exit, since an Android view can have only one parent.
 */
package com.lantator.zwhatsartforwhatsapp.objetos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lantator.zwhatsartforwhatsapp.FingerPaint;
import com.lantator.zwhatsartforwhatsapp.R;
import com.lantator.zwhatsartforwhatsapp.Utilidades;

import java.util.Vector;

public class GaleriaDeObjetos extends Activity {

	public static final String TAG = "GaleriaDeObjetos.java";

	/**
	 * Makes mUpdateResults restore the saved object position on the first finished load only;
	 * later category changes leave the gallery at its default.
	 */
	boolean soloUnaVez=true;
	/**
	 * Last highlighted gallery index, set by onItemSelectedListener; -1 until an item is selected.
	 */
	int posicion=-1;

	ArrayAdapter<Bitmap> galeriasAdapter;

	/**
	 * Written by the loader thread from the spinner position, then read by sacarListadoDeArchivos
	 * and the click handler to build paths.
	 */
	private int numero_de_categoria;



	int tamano_de_galeria = 0;//Numero de Items de la galeria

	String rutaArchivoSeleccionadoConExtension = "";//nombre final para pasar
	String nombre_del_archivo_con_extension = "";
	String externalStoragePath="";

	//Vector's Bitmaps y strings
	Vector<String> vectorNombreDeBitmaps = new Vector<String>();
	/**
	 * Kept parallel to vectorNombreDeBitmaps: entry j is the image for file name j, or the error
	 * drawable, so one gallery position indexes both.
	 */
	Vector<Bitmap> vectorDeBitmaps = new Vector<Bitmap>();

	int contadorDeHTMLsUser=0;

	//Vistas de la Activity
	Gallery galeria;

	TextView rotulo_inferior;
	TextView cargando_datos;
	ProgressBar circulo_progreso;
	Spinner spinner_lista;

	//---------------------------------------------

	//SharedPreferences
	SharedPreferences preferencias;
	SharedPreferences.Editor prefs_editor;

	//Context
	Context context;
	GoogleAnalyticsTracker tracker;



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Removing the ad view lets FingerPaint attach it again; the event still goes on to
		// default handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			relativeLayout.removeView(FingerPaint.adview);
			setResult(RESULT_CANCELED);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	//------------------------------------------------------

	//Animaciones mojonas
	Animation animHaciaLaIzquierda;
	Animation animHaciaLaDerecha;

	Animation marcoAnimHaciaLaIzquierda;
	Animation marcoAnimHaciaLaDerecha;

	Animation texto_desde_la_izquierda;

	ImageView flechaHaciaLaIzquierda;
	ImageView flechaHaciaLaDerecha;

	ImageView marcoFlechaHaciaLaIzquierda;
	ImageView marcoFlechaHaciaLaDerecha;

	RelativeLayout relativeLayout;
	//=======================================================
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;


		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", 20,this);


		//Empezamos las preferencias guardamos cositas seteadas.
		preferencias = context.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, Context.MODE_PRIVATE);
		prefs_editor = preferencias.edit();



		// Inflated by hand instead of through setContentView(int) so the ad view can be inserted
		// before the layout becomes the content view.
		relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.galerias_de_objetos,null);

		RelativeLayout.LayoutParams parametros_anuncio = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parametros_anuncio.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		parametros_anuncio.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

		// Inserted as child index 4, top-centered; any failure, such as the view still having
		// another parent, is swallowed and the screen opens without the ad.
		try {
			FingerPaint.adview.setLayoutParams(parametros_anuncio);
			relativeLayout.addView(FingerPaint.adview, 4);
		} catch (Exception e) {

		}


		setContentView(relativeLayout);


		galeria=(Gallery) findViewById(R.id.galeria_user);
		rotulo_inferior=(TextView) findViewById(R.id.rotulo_inferior);
		rotulo_inferior.setVisibility(View.VISIBLE);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/h-HennyPenny-Regular.ttf");
		rotulo_inferior.setTypeface(tf);



		// Stretches the gallery to the full screen width stored in Utilidades.
		galeria.getLayoutParams().width=Utilidades.ANCHO_PANTALLA;

		cargando_datos =(TextView)findViewById(R.id.cargando_datos);
		circulo_progreso=(ProgressBar) findViewById(R.id.circulo_progreso);

		flechaHaciaLaIzquierda =(ImageView)findViewById(R.id.animatio_hacia_izquierda);


		animHaciaLaIzquierda = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda);
		flechaHaciaLaDerecha =(ImageView)findViewById(R.id.animatio_hacia_derecha);


		animHaciaLaDerecha = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha);


		marcoFlechaHaciaLaIzquierda =(ImageView)findViewById(R.id.animatio_hacia_izquierda_marco);

		marcoAnimHaciaLaIzquierda = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda_marco);
		marcoFlechaHaciaLaDerecha =(ImageView)findViewById(R.id.animatio_hacia_derecha_marco);

		marcoAnimHaciaLaDerecha = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha_marco);


		texto_desde_la_izquierda =  AnimationUtils.loadAnimation(this, R.anim.in_from_left);
		rotulo_inferior.startAnimation(texto_desde_la_izquierda);


		spinner_lista=(Spinner) findViewById(R.id.spinner_lista);

		/* pasamos la lista de categorias al spinner */

		ArrayAdapter<String> array = new ArrayAdapter<String>(context, R.layout.elemento_lista_categorias_spinner,
				Utilidades.pasar_nombre_de_directorios_a_nombre_categorias(Utilidades.sacar_listado_de_categorias_de_objetos()));


		spinner_lista.setAdapter(array);
		// -17 marks a missing preference; a stored index restores the spinner to the category an
		// object was last picked from.
		if(preferencias.getInt("CATEGORIA_DE_OBJETOS_ELEGIDA", -17)!=-17)
			spinner_lista.setSelection(preferencias.getInt("CATEGORIA_DE_OBJETOS_ELEGIDA", -17));

		// The spinner also reports its initial selection here, so this listener starts the first
		// load as well as every later category change.
		spinner_lista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, 
					View view, int position, long id) {

				final int pos = position;

				// Runs on the UI thread before the worker starts, so the gallery is hidden while
				// its vectors are rebuilt.
				visibilidadesAntesDeCargar();


				// Listing files and decoding bitmaps run off the main thread; numero_de_categoria
				// is set inside the thread from the final copy pos just before loading.
				Thread hilo = new Thread()
				{
					@Override
					public void run() {
						numero_de_categoria=pos;
						sacarListadoDeArchivos();

					}
				};
				hilo.start();



			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}     

		});

	}

	@Override
	protected void onDestroy() {
		tracker.stopSession();
		relativeLayout.removeView(FingerPaint.adview);
		super.onDestroy();
	}

	//=======================================================

	// synchronized: a quick change of category starts a second loader thread, and both fill the
	// same vectors, so one loads after the other.
	public synchronized void sacarListadoDeArchivos(){



		// Names are rebuilt first, then vectorDeBitmaps in the same order, so index j of both
		// refers to the same file.
		vectorNombreDeBitmaps.clear();


		//--------------

		String[] objeto = Utilidades.saca_objetos_basicos_de_SD(numero_de_categoria);

		//Metemos un listadoDeArchivos en el Vector de Strings para usarlo en el resto del programa

		for(int i=0;i<objeto.length;i++){
			// .nomedia is skipped, so e.g. files a.png, .nomedia, b.png give names [a.png, b.png]
			// at gallery positions 0 and 1.
			if(!objeto[i].equals(".nomedia"))	vectorNombreDeBitmaps.add(objeto[i]);

		}
		vectorNombreDeBitmaps.trimToSize();
		vectorDeBitmaps.clear();


		for(int j=0; j<vectorNombreDeBitmaps.size();j++){

			try {

				// Each path is DIRECTORIO_IMAGENES_ZWHATSART + "objects/" + the category
				// directory, derived from the spinner's shown text and index, + the file name. The
				// loaded image goes to resizarUnBitmapAUnTamanoDado with 45% of screen width and
				// 55% of height, e.g. 216 and 440 on a 480x800 screen.
				vectorDeBitmaps.add(Utilidades.resizarUnBitmapAUnTamanoDado(
						false,
						Utilidades.cargarImagenDeLaSDCard(Utilidades.DIRECTORIO_IMAGENES_ZWHATSART+"objects/"+Utilidades.pasar_nombre_de_categoria_a_nombre_directorio(""+((TextView)spinner_lista.getSelectedView()).getText(), numero_de_categoria)+"/"+vectorNombreDeBitmaps.elementAt(j)),
						(int)(Utilidades.ANCHO_PANTALLA*0.45),
						(int)(Utilidades.ALTO_PANTALLA*0.55)));
						
			} catch (Exception e) {
				
				// A failed load adds the error drawable instead of skipping the file, keeping both
				// vectors the same length.
				vectorDeBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.error));
				
			}
		}

		vectorDeBitmaps.trimToSize();

		//tamano_de_galeria normalmente es el tamano del array
		tamano_de_galeria = vectorDeBitmaps.size();


		galeria.setOnItemClickListener(onItemClickListenerGaleria);

		// Adapter and view changes must run on the UI thread, so they are posted to mHandler,
		// which was created on the main thread with the activity.
		mHandler.post(mUpdateResults);		
		
		
		tracker.trackPageView("Categoría de objetos elegida: "+((TextView)spinner_lista.getSelectedView()).getText());
	}


	//=======================================================
	private AdapterView.OnItemClickListener onItemClickListenerGaleria = new AdapterView.OnItemClickListener() {


		public void onItemClick(AdapterView parent, View v,
				int position, long id) {


			// Saves category and position so the next opening restores the spinner in onCreate and
			// the gallery in mUpdateResults.
			prefs_editor.putInt("CATEGORIA_DE_OBJETOS_ELEGIDA", numero_de_categoria);

			prefs_editor.putInt("OBJETO_ELEGIDO", position);

			prefs_editor.commit();

			Intent intent = new Intent();

			// The path is built the same way as during loading, so it names the file whose bitmap
			// sits at this position.
			intent.putExtra(
					"RUTA_DEL_OBJETO",
					Utilidades.DIRECTORIO_IMAGENES_ZWHATSART+"objects/"+Utilidades.pasar_nombre_de_categoria_a_nombre_directorio(""+((TextView)spinner_lista.getSelectedView()).getText(), numero_de_categoria)+"/"+
					vectorNombreDeBitmaps.elementAt(position));

			

			tracker.trackPageView("Elegido objeto de la galería: "+vectorNombreDeBitmaps.elementAt(position)+" en la posición: "+position);
			
			
			// Detaches the shared ad view before finishing so FingerPaint can add it back.
			relativeLayout.removeView(FingerPaint.adview);
			
			setResult(Activity.RESULT_OK,intent);

			finish();
		}
	};
	//=================================================================================================
	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() {
		public void run() {

			// A new adapter over vectorDeBitmaps is made after every load; getView is overridden
			// to put bitmaps into an ImageView instead of using ArrayAdapter's default text
			// binding.
			galeriasAdapter = new ArrayAdapter<Bitmap>(context,  R.layout.galeria_grande, R.id.imageview_objetos_galeria, vectorDeBitmaps)
			{
				@Override
				public View getView(final int position, View convertView, ViewGroup parent)
				{
					// When convertView is not null, we can reuse it directly, there is no need
					// to reinflate it. We only inflate a new View when the convertView supplied
					// by the Gallery is null.
					View row = convertView;

					if (row == null)
					{
						row = getLayoutInflater().inflate(R.layout.galeria_grande,parent,false);



					}

					LinearLayout llay = (LinearLayout)row.findViewById(R.id.layout_para_galeria_wiggle);
					ImageView im =       (ImageView)row.findViewById(R.id.imageview_objetos_galeria);

					// An out-of-range position leaves the recycled view's previous image in place
					// instead of failing.
					try {

						im.setImageBitmap(vectorDeBitmaps.elementAt(position));

					} catch (java.lang.ArrayIndexOutOfBoundsException e) {
					}
					
					
					
					
					im.setVisibility(View.VISIBLE);

					// Each cell is 55% of screen width by 55% of height, e.g. 264x440 on 480x800,
					// wider than the 45% width passed when resizing.
					Gallery.LayoutParams parametros_celda = new Gallery.LayoutParams(
							(int)(Utilidades.ANCHO_PANTALLA*0.55),
							(int)(Utilidades.ALTO_PANTALLA*0.55));

					llay.setLayoutParams(parametros_celda);


					return row;
				}
			};

			galeria.setAdapter(galeriasAdapter);
			galeria.setOnItemSelectedListener(onItemSelectedListener);

			// -18 marks no saved object; the position is restored only on the first load and only
			// when one was saved.
			int posicion_Del_objeto_elegido = preferencias.getInt("OBJETO_ELEGIDO", -18);

			if(soloUnaVez && posicion_Del_objeto_elegido!=-18){
				soloUnaVez=false;

				// When Utilidades.ACABE_DE_COPIAR_ARCHIVOS_DEL_DIRECTORIO_ASSETS_A_LA_SD is false,
				// spinner and gallery go back to their first items instead of the saved position;
				// a spinner change here starts another load through its listener.
				if(Utilidades.ACABE_DE_COPIAR_ARCHIVOS_DEL_DIRECTORIO_ASSETS_A_LA_SD==false){
					spinner_lista.setSelection(0);
					galeria.setSelection(0);
				}else galeria.setSelection(posicion_Del_objeto_elegido);
			}
			// Shows the gallery and hides the loading indicators, then starts the four arrow
			// animations.
			visibilidadesDespuesDeCargar();
			flechaHaciaLaIzquierda.startAnimation(animHaciaLaIzquierda);
			flechaHaciaLaDerecha.startAnimation(animHaciaLaDerecha);
			marcoFlechaHaciaLaIzquierda.startAnimation(marcoAnimHaciaLaIzquierda);
			marcoFlechaHaciaLaDerecha.startAnimation(marcoAnimHaciaLaDerecha);
		}
	};

	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		// Tracks the highlighted item and its file name; an index outside the name vector keeps
		// the previous name.
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			posicion=position;


			try {
				nombre_del_archivo_con_extension=vectorNombreDeBitmaps.elementAt(position);

			} catch (ArrayIndexOutOfBoundsException e) {
			}


		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};


	/**
	 * Loading state: gallery and arrows hidden, loading text and progress circle shown; called on
	 * the UI thread from the spinner listener.
	 */
	public void visibilidadesAntesDeCargar(){

		galeria.setVisibility(View.INVISIBLE);
		cargando_datos.setVisibility(View.VISIBLE);
		circulo_progreso.setVisibility(View.VISIBLE);
		flechaHaciaLaIzquierda.setVisibility(View.INVISIBLE);
		flechaHaciaLaDerecha.setVisibility(View.INVISIBLE);
		marcoFlechaHaciaLaIzquierda.setVisibility(View.INVISIBLE);
		marcoFlechaHaciaLaDerecha.setVisibility(View.INVISIBLE);
	}
	/**
	 * The arrow views stay INVISIBLE here, as before loading; mUpdateResults starts their
	 * animations right after this call.
	 */
	public void visibilidadesDespuesDeCargar(){
		galeria.setVisibility(View.VISIBLE);
		cargando_datos.setVisibility(View.GONE);
		circulo_progreso.setVisibility(View.GONE);
		flechaHaciaLaIzquierda.setVisibility(View.INVISIBLE);
		flechaHaciaLaDerecha.setVisibility(View.INVISIBLE);
		marcoFlechaHaciaLaIzquierda.setVisibility(View.INVISIBLE);
		marcoFlechaHaciaLaDerecha.setVisibility(View.INVISIBLE);

	}


}
