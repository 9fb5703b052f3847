/*
 * Edits the drawing stroke settings kept in the shared preferences file: style (flat, 3D or
 * spray), transparency and thickness. onCreate reads the stored values to preset the radio buttons
 * and the seek bar. The seek bar callback keeps the grosor field in step with the bar. The accept
 * button writes everything back in a single commit and finishes with RESULT_OK.
 */
package com.lantator.zwhatsartforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class DialogoTipoTrazo extends Activity implements SeekBar.OnSeekBarChangeListener{

	RadioButton radiobutton_0, radiobutton_25, radiobutton_50, radiobutton_75, radiobutton_3D, radiobutton_plano, radiobutton_spray;
	
	Button boton_aceptar;
	
	SharedPreferences preferencias;
	SharedPreferences.Editor prefs_editor;
	GoogleAnalyticsTracker tracker;
	
	protected static final String TAG = "DialogoTipoTrazo.java";
	
	TextView textview_grosor;
	SeekBar seekBar;
	
	/**
	 * -1 is a placeholder until onCreate loads the stored thickness or reads the bar's default.
	 */
	int grosor = -1;
	
	Context context;
	
	@Override
    protected void onDestroy() {
            super.onDestroy();
            if(tracker != null) 
     		   tracker.stopSession();   
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.dialogo_tipo_trazo);
		setTitle(R.string.titulo_dialogo_tipo_trazo);			        
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icono_3);
        
        tracker = GoogleAnalyticsTracker.getInstance();        
		tracker.startNewSession("UA-00000000-0", 20, this);
        
        
        context = getApplicationContext();
        
        preferencias = context.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, Context.MODE_PRIVATE); 
		// The editor is shared with the accept listener, and nothing is committed until accept is
		// pressed, so leaving with Back keeps the old settings.
		prefs_editor = preferencias.edit(); 
        
        boton_aceptar = (Button) findViewById(R.id.boton_aceptar);
        radiobutton_0 = (RadioButton) findViewById(R.id.radiobutton_0);
        radiobutton_25 = (RadioButton) findViewById(R.id.radiobutton_25);
        radiobutton_50 = (RadioButton) findViewById(R.id.radiobutton_50);
        radiobutton_75 = (RadioButton) findViewById(R.id.radiobutton_75);
        radiobutton_3D = (RadioButton) findViewById(R.id.radiobutton_3D);
        radiobutton_plano = (RadioButton) findViewById(R.id.radiobutton_plano);
        radiobutton_spray = (RadioButton) findViewById(R.id.radiobutton_spray);
        
        textview_grosor = (TextView) findViewById(R.id.textview_grosor);
        
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The listener is registered before setProgress below, so loading a stored thickness that
        // differs from the bar's current value also runs onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);//establecemos listener de seekbar
        
        //Comprobamos cual es el tipo de trazo establecido
        if(preferencias.getBoolean("PLANO", false)){
        	radiobutton_plano.setChecked(true);
        }
        
        
        else if(preferencias.getBoolean("3D", false)){
        	radiobutton_3D.setChecked(true);
        }
        
        else if(preferencias.getBoolean("SPRAY", false)){
        	radiobutton_spray.setChecked(true);
        }
        
        //Comprobamos cuanl es la transparencia establecida
        if(preferencias.getString("TRANSPARENCIA", "-1").equals("0")){
        	radiobutton_0.setChecked(true);
        }
        
        else if(preferencias.getString("TRANSPARENCIA", "-1").equals("64")){
        	radiobutton_25.setChecked(true);
        }
        
        else if(preferencias.getString("TRANSPARENCIA", "-1").equals("128")){
        	radiobutton_50.setChecked(true);
        }
        
        else if(preferencias.getString("TRANSPARENCIA", "-1").equals("192")){
        	radiobutton_75.setChecked(true);
        }
        
        /**
         * Cargamos el grosor del trazo
         */
        this.grosor = preferencias.getInt("GROSOR", -1);
        // -1 means no thickness has been saved yet. The seek bar then keeps its layout default,
        // and that shown value is the one saved on accept.
        if(grosor != -1){
        	seekBar.setProgress(grosor);
        	// The text is set explicitly because setProgress does not fire onProgressChanged when
        	// the stored value equals the bar's current one.
        	textview_grosor.setText("" + grosor);
        }
        else{
        	grosor = seekBar.getProgress();
        }
        
        boton_aceptar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				//PLANO
				if(radiobutton_plano.isChecked()){
					prefs_editor.putBoolean("PLANO", true);
					prefs_editor.putBoolean("3D", false);
					prefs_editor.putBoolean("SPRAY", false);
					tracker.trackPageView("Elegido trazo plano");		
				}
				
				//3D
				else if(radiobutton_3D.isChecked()){
					prefs_editor.putBoolean("PLANO", false);
					prefs_editor.putBoolean("3D", true);
					prefs_editor.putBoolean("SPRAY", false);	
					tracker.trackPageView("Elegido trazo 3D");					
				}
				//sPRAY
				else if(radiobutton_spray.isChecked()){
					prefs_editor.putBoolean("PLANO", false);
					prefs_editor.putBoolean("3D", false);
					prefs_editor.putBoolean("SPRAY", true);
					tracker.trackPageView("Elegido trazo spray");						
				}
				
				//0%
				if(radiobutton_0.isChecked()){
					// The saved strings are a 0–255 scale of the percentage in the tracking label.
					// For example, 25% is stored as "64", since 64 is 255 × 0.25 rounded up.
					prefs_editor.putString("TRANSPARENCIA", "0");	
					tracker.trackPageView("Elegido trazo tranparencia 0%");	
				}
				//25%
				else if(radiobutton_25.isChecked()){
					prefs_editor.putString("TRANSPARENCIA", "64");	
					tracker.trackPageView("Elegido trazo tranparencia 25%");						
				}
				//50%
				else if(radiobutton_50.isChecked()){
					prefs_editor.putString("TRANSPARENCIA", "128");	
					tracker.trackPageView("Elegido trazo tranparencia 50%");						
				}
				//75%
				else if(radiobutton_75.isChecked()){
					prefs_editor.putString("TRANSPARENCIA", "192");	
					tracker.trackPageView("Elegido trazo tranparencia 75%");						
				}
				
				//Grosor
				prefs_editor.putInt("GROSOR", grosor);
				// commit writes synchronously, so the preferences are saved before the caller
				// resumes after finish.
				prefs_editor.commit();
				
				tracker.trackPageView("Elegido trazo grosor: " + grosor + "pixels");
				
				// This is the only path that returns RESULT_OK; leaving any other way gives the
				// caller the default RESULT_CANCELED.
				setResult(RESULT_OK);		        
		        finish();
				
			}
		});
        
        
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// This runs for both user drags and programmatic setProgress calls, so grosor always
		// mirrors the bar's position.
		textview_grosor.setText("" + progress);
		this.grosor = progress;
	}

	/**
	 * Required by SeekBar.OnSeekBarChangeListener; the value is already tracked in
	 * onProgressChanged, so nothing is done here.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
