/*
 * Lets the user pick the brush color, stored in shared preferences under COLOR_DE_PINCEL, either
 * by opening an AmbilWarna color picker from the current-color swatch or by tapping one of eight
 * swatches that hold recent picks. onCreate loads all nine swatch colors from the preferences, and
 * every click handler writes through the one shared editor, commits, logs page views to the
 * analytics tracker, sets RESULT_OK and finishes. A color accepted in the picker is also saved
 * into one of the eight recent slots, chosen by the counter QUE_COLOR_DE_LOS_8_ME_TOCA, which
 * cycles through 1 to 8 so the oldest pick is overwritten. The tracker session opens in onCreate
 * and closes in onDestroy.
 */
package com.lantator.zwhatsartforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 *  Muestra un diálogo en el cual el usuario elige el color del pincel,
 * bien uno nuevo o uno de los 8 últimos colores usados.
 */
public class DialogoColorTrazo extends Activity {
	
	//////////// Constantes del diálogo /////////////////////////////
	///////////////////////////////////////////////////////////////
	protected static final String TAG = "DialogoColorTrazo.java";
	
	
	///////////////// Widgets //////////////////////////////////////
	//////////////////////////////////////////////////////////////	
	private FrameLayout 	frame_color_1,
							frame_color_2,
							frame_color_3,
							frame_color_4,
							frame_color_5,
							frame_color_6,
							frame_color_7,
							frame_color_8,
							frame_color_pincel;
	/**
	 * Shown in the layout but not given an image or a listener anywhere in this class.
	 */
	private ImageView	imageview_fotito;
	Button 			    boton_aceptar;
	RadioButton 		radiobutton_color_solido, radiobutton_color_gradiente, radiobutton_imagen;
	TextView			text_elige_color_solido, text_elige_foto, text_elige_color_gradiente;
	
	///////////////// Variables de clase //////////////////////////
	///////////////////////////////////////////////////////////////	
	boolean 		he_elegido_foto = false;
	/**
	 * Holds this activity; it is passed to getSharedPreferences and to the AmbilWarnaDialog
	 * constructor, which needs an activity context to show its window.
	 */
	Context			context;
	SharedPreferences	preferencias;	
	/**
	 * One editor shared by every click handler; its puts stay invisible to preferencias until
	 * commit is called.
	 */
	SharedPreferences.Editor prefs_editor;
	private static int mInitialColor;
	static OnColorChangedListener mListener;
	static OnColorChangedListener listener_de_cambio_de_color;
	/**
	 * Assigned in onCreate and read by every click handler, so the handlers rely on onCreate
	 * having run first.
	 */
	GoogleAnalyticsTracker tracker;
	
	
    
  @Override
    protected void onDestroy() {
        // The null check below covers the case where onCreate never reached the line that assigns
        // the tracker.
        super.onDestroy();

        // Stop the tracker.
    if (tracker != null) {
        tracker.stopSession();
    }
  }
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	tracker = GoogleAnalyticsTracker.getInstance();
    // The 20 is passed as the tracker's dispatch period; the session must be started before any
    // trackPageView call in the handlers.
    tracker.startNewSession("UA-00000000-0", 20, this);
	
		context = DialogoColorTrazo.this;
		
		//para mostrar un icono a la izquierda de la barra del título
		requestWindowFeature(Window.FEATURE_LEFT_ICON); 
		
		// The FEATURE_LEFT_ICON request above has to happen before setContentView, or Android
		// rejects it; the icon itself can only be set afterwards, as done two lines below.
		setContentView(R.layout.dialogo_color_trazo);
		setTitle(R.string.titulo_dialogo_color_trazo);
		getWindow().setFeatureDrawableResource( Window.FEATURE_LEFT_ICON, R.drawable.icono_3 ); 
		// Same preferences file as the rest of the app uses through Utilidades, so the colors
		// written here are what the drawing code will find.
		preferencias = context.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, Context.MODE_PRIVATE);
		prefs_editor = preferencias.edit();

   		// Every id must exist in dialogo_color_trazo, otherwise findViewById returns null and the
   		// setBackgroundColor calls below throw.
   		frame_color_1	= ((FrameLayout) findViewById(R.id.frame_color_1));
   		frame_color_2	= ((FrameLayout) findViewById(R.id.frame_color_2));
   		frame_color_3	= ((FrameLayout) findViewById(R.id.frame_color_3));
   		frame_color_4	= ((FrameLayout) findViewById(R.id.frame_color_4));
   		frame_color_5	= ((FrameLayout) findViewById(R.id.frame_color_5));
   		frame_color_6	= ((FrameLayout) findViewById(R.id.frame_color_6));
   		frame_color_7	= ((FrameLayout) findViewById(R.id.frame_color_7));
   		frame_color_8	= ((FrameLayout) findViewById(R.id.frame_color_8));
   		frame_color_pincel	= ((FrameLayout) findViewById(R.id.frame_color_pincel));
		imageview_fotito	= ((ImageView) findViewById(R.id.imageview_fotito)); 

		boton_aceptar		= ((Button) findViewById(R.id.boton_aceptar));
			

		
		radiobutton_color_solido		= ((RadioButton) findViewById(R.id.radiobutton_color_solido));
		radiobutton_color_gradiente		= ((RadioButton) findViewById(R.id.radiobutton_color_gradiente));
		radiobutton_imagen				= ((RadioButton) findViewById(R.id.radiobutton_imagen));
		
		text_elige_color_solido  		= ((TextView) findViewById(R.id.text_elige_color_solido));
		text_elige_foto		  			= ((TextView) findViewById(R.id.text_elige_foto));
		text_elige_color_gradiente		= ((TextView) findViewById(R.id.text_elige_color_gradiente));
		
		
		//Mostramos los 8 últimos colores y el color actual del pincel
		frame_color_1.setBackgroundColor(preferencias.getInt("ULTIMO_COLOR_1", Color.WHITE));	
		// Slots never filled yet fall back to white, so on a first run all eight swatches show
		// white.
		frame_color_2.setBackgroundColor(preferencias.getInt("ULTIMO_COLOR_2", Color.WHITE));	
		frame_color_3.setBackgroundColor(preferencias.getInt("ULTIMO_COLOR_3", Color.WHITE));	
		frame_color_4.setBackgroundColor(preferencias.getInt("ULTIMO_COLOR_4", Color.WHITE));	
		frame_color_5.setBackgroundColor(preferencias.getInt("ULTIMO_COLOR_5", Color.WHITE));	
		frame_color_6.setBackgroundColor(preferencias.getInt("ULTIMO_COLOR_6", Color.WHITE));	
		frame_color_7.setBackgroundColor(preferencias.getInt("ULTIMO_COLOR_7", Color.WHITE));	
		frame_color_8.setBackgroundColor(preferencias.getInt("ULTIMO_COLOR_8", Color.WHITE));
		// The current brush color, also white until one is saved; tapping this swatch opens the
		// full picker.
		frame_color_pincel.setBackgroundColor(preferencias.getInt("COLOR_DE_PINCEL", Color.WHITE));

		// Opens the picker seeded with the stored brush color rather than the swatch's background,
		// though both hold the same value here.
		frame_color_pincel.setOnClickListener(new OnClickListener(){
        	public void onClick(View v) {
        		// Nuevo Color para el pincel
     			AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, preferencias.getInt("COLOR_DE_PINCEL", Color.WHITE), new OnAmbilWarnaListener() {
    					// Runs when the user accepts a color: it becomes the brush color and also
    					// enters the recent-color ring.
    					public void onOk(AmbilWarnaDialog dialog, int color) {
    						// Only staged in the editor; it is written together with the slot and
    						// counter by the commit at the end of onOk.
    						prefs_editor.putInt("COLOR_DE_PINCEL", color);
    						// Se guarda el color en el hueco que toca de los 8 últimos, de forma rotatoria
    						switch(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)){
    						// The counter names the slot to overwrite: with counter 3 the color
    						// goes to ULTIMO_COLOR_3 and the counter becomes 4; a stored value
    						// outside 1 to 8 matches no case, so only the brush color is saved.
    						case 1:
    							prefs_editor.putInt("ULTIMO_COLOR_1", color);
    							// preferencias still returns the old counter here because the
    							// editor has not committed yet, so the increment starts from the
    							// slot just written, not from a staged value.
    							if(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)<8){prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)+1);}
    							else{prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);}
    							break;
    						case 2:
    							prefs_editor.putInt("ULTIMO_COLOR_2", color);
    							if(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)<8){prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)+1);}
    							else{prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);}
    							break;
    						case 3:
    							prefs_editor.putInt("ULTIMO_COLOR_3", color);
    							if(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)<8){prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)+1);}
    							else{prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);}
    							break;
    						case 4:
    							prefs_editor.putInt("ULTIMO_COLOR_4", color);
    							if(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)<8){prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)+1);}
    							else{prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);}
    							break;
    						case 5:
    							prefs_editor.putInt("ULTIMO_COLOR_5", color);
    							if(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)<8){prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)+1);}
    							else{prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);}
    							break;
    						case 6:
    							prefs_editor.putInt("ULTIMO_COLOR_6", color);
    							if(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)<8){prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)+1);}
    							else{prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);}
    							break;
    						case 7:
    							prefs_editor.putInt("ULTIMO_COLOR_7", color);
    							if(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)<8){prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)+1);}
    							else{prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);}
    							break;
    						case 8:
    							prefs_editor.putInt("ULTIMO_COLOR_8", color);
    							// Slot 8 is the last, so this branch always resets the counter to
    							// 1 and the next pick overwrites ULTIMO_COLOR_1.
    							if(preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)<8){prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", preferencias.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1)+1);}
    							else{prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);}
    							break;
    						}//end switch
    						// Writes brush color, slot and counter in one synchronous commit, so
    						// they are saved before the activity finishes.
    						prefs_editor.commit();
    						// Two page views are logged per picker choice: one for the way the
    						// color was chosen and one shared by every path that changes the brush
    						// color.
    						tracker.trackPageView("Elegido nuevo color de pincel");							
    					tracker.trackPageView("Cambio de color de pincel");	
    					// The result carries no data; the chosen color travels only through the
    					// COLOR_DE_PINCEL preference.
    					setResult(RESULT_OK);
    					finish();	
    					}//end void onOk
    						// Cancelling changes no preference and leaves this activity open, so
    						// the user can still tap a recent swatch.
    						public void onCancel(AmbilWarnaDialog dialog) {
    						}
 				});	
 					// show is asynchronous; onCreate's listener returns at once and onOk or
 					// onCancel runs later.
 					dialog.show();
 				}
       });

	 // Elegir uno de los 8 últimos colores
        frame_color_1.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) { 
    			// Copies slot 1 straight into the brush color; neither the slots nor the counter
    			// change, so reusing a recent color does not rotate the ring.
    			prefs_editor.putInt("COLOR_DE_PINCEL", preferencias.getInt("ULTIMO_COLOR_1", Color.WHITE));
    			// Committed before finish so the new brush color is on disk before RESULT_OK
    			// reaches the caller.
    			prefs_editor.commit();
    			tracker.trackPageView("Elegido uno de los 8 últimos colores");
    			tracker.trackPageView("Cambio de color de pincel");
    			setResult(RESULT_OK);
    			finish();
    		}
        });
        
        // Same steps as slot 1, reading ULTIMO_COLOR_2; slots 3 to 8 below repeat the pattern with
        // their own keys.
        frame_color_2.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) { 
    			prefs_editor.putInt("COLOR_DE_PINCEL", preferencias.getInt("ULTIMO_COLOR_2", Color.WHITE));
    			prefs_editor.commit();
    			tracker.trackPageView("Elegido uno de los 8 últimos colores");
    			tracker.trackPageView("Cambio de color de pincel");
    			setResult(RESULT_OK);
    			finish();
    		}
        });
        frame_color_3.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) { 
    			prefs_editor.putInt("COLOR_DE_PINCEL", preferencias.getInt("ULTIMO_COLOR_3", Color.WHITE));
    			prefs_editor.commit();
    			tracker.trackPageView("Elegido uno de los 8 últimos colores");
    			tracker.trackPageView("Cambio de color de pincel");
    			setResult(RESULT_OK);
    			finish();
    		}
        });
        frame_color_4.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) { 
    			prefs_editor.putInt("COLOR_DE_PINCEL", preferencias.getInt("ULTIMO_COLOR_4", Color.WHITE));
    			prefs_editor.commit();
    			tracker.trackPageView("Elegido uno de los 8 últimos colores");
    			tracker.trackPageView("Cambio de color de pincel");
    			setResult(RESULT_OK);
    			finish();
    		}
        });
        frame_color_5.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) { 
    			prefs_editor.putInt("COLOR_DE_PINCEL", preferencias.getInt("ULTIMO_COLOR_5", Color.WHITE));
    			prefs_editor.commit();
    			tracker.trackPageView("Elegido uno de los 8 últimos colores");
    			tracker.trackPageView("Cambio de color de pincel");
    			setResult(RESULT_OK);
    			finish();
    		}
        });
        frame_color_6.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) { 
    			prefs_editor.putInt("COLOR_DE_PINCEL", preferencias.getInt("ULTIMO_COLOR_6", Color.WHITE));
    			prefs_editor.commit();
    			tracker.trackPageView("Elegido uno de los 8 últimos colores");
    			tracker.trackPageView("Cambio de color de pincel");
    			setResult(RESULT_OK);
    			finish();
    		}
        });
        frame_color_7.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) { 
    			prefs_editor.putInt("COLOR_DE_PINCEL", preferencias.getInt("ULTIMO_COLOR_7", Color.WHITE));
    			prefs_editor.commit();
    			tracker.trackPageView("Elegido uno de los 8 últimos colores");
    			tracker.trackPageView("Cambio de color de pincel");
    			setResult(RESULT_OK);
    			finish();
    		}
        });
        frame_color_8.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) { 
    			// The last recent slot; like the others it falls back to white if never filled.
    			prefs_editor.putInt("COLOR_DE_PINCEL", preferencias.getInt("ULTIMO_COLOR_8", Color.WHITE));
    			prefs_editor.commit();
    			tracker.trackPageView("Elegido uno de los 8 últimos colores");
    			tracker.trackPageView("Cambio de color de pincel");
    			setResult(RESULT_OK);
    			finish();
    		}
        });
	       	      
		
	}// end void onCreate
	
	/**
	 * Callback type that receives one color as an int, the same packed ARGB form that Color.WHITE
	 * and the stored preference values use.
	 */
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}
	
}// end class DialogoColorTrazo
