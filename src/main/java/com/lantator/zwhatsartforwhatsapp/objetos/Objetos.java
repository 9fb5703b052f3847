/*
 * Relay activity with no layout of its own until a child screen returns. onCreate reads the
 * requested code from the intent and starts either the object gallery or the text screen.
 * onActivityResult loads the chosen bitmap, either from a file path or from the static text
 * bitmap, wraps it with the static background in a SandboxView, adds the shared ad above it and
 * shows the result. The merge menu item combines both bitmaps with the view's transform and writes
 * the merged image back into Utilidades.bitmap_de_fondo_para_objetos for the caller.
 */
package com.lantator.zwhatsartforwhatsapp.objetos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lantator.zwhatsartforwhatsapp.DialogoInsertarObjetosOTexto;
import com.lantator.zwhatsartforwhatsapp.FingerPaint;
import com.lantator.zwhatsartforwhatsapp.R;
import com.lantator.zwhatsartforwhatsapp.Utilidades;

/**
 * Relay screen: it starts the gallery (REQUEST_CODE_OBJETOS) or the text screen
 * (REQUEST_CODE_TEXTO), then lets the user place the result over
 * Utilidades.bitmap_de_fondo_para_objetos.
 */
public class Objetos extends Activity {
	private static final String TAG = "Objetos.java";
	Context context;
	/**
	 * Set only in onActivityResult, and only when a background bitmap exists.
	 */
	SandboxView view;
	GoogleAnalyticsTracker tracker;
	/**
	 * Stays null until a child result is shown, which is why the back key and onDestroy check it
	 * before removing the ad.
	 */
	RelativeLayout relativeLayout;	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// onDestroy calls stopSession again after this finish.
			tracker.stopSession();
			if ( relativeLayout!=null) {
				relativeLayout.removeView(FingerPaint.adview); // Quita el anuncio del layout.
			}
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
		
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	    tracker = GoogleAnalyticsTracker.getInstance();
	    tracker.startNewSession("UA-00000000-0", 20, this); //reporte de actividad
	    
		Intent intentRecibido = getIntent();
		
		// A missing extra reads as -1, which equals neither request code, so nothing is started
		// and no content view is set.
		if (intentRecibido.getIntExtra("EL_REQUEST_CODE_DE_LO_QUE_QUIERO_INSERTAR", -1)==DialogoInsertarObjetosOTexto.REQUEST_CODE_OBJETOS){ // GALERÍA
			final Intent intent = new Intent(Objetos.this,GaleriaDeObjetos.class);  
			startActivityForResult(intent, DialogoInsertarObjetosOTexto.REQUEST_CODE_OBJETOS);
		}
		else if (intentRecibido.getIntExtra("EL_REQUEST_CODE_DE_LO_QUE_QUIERO_INSERTAR", -1)==DialogoInsertarObjetosOTexto.REQUEST_CODE_TEXTO){ // TEXTO
			final Intent intent = new Intent(Objetos.this,InsertarTexto.class);  
			startActivityForResult(intent, DialogoInsertarObjetosOTexto.REQUEST_CODE_TEXTO);
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
	  tracker.stopSession();
	  if ( relativeLayout!=null) {
			relativeLayout.removeView(FingerPaint.adview); // Quita el anuncio del layout.
		}
	  super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_objetos, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    super.onPrepareOptionsMenu(menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.boton_menu_fusionar: // PARA FUSIONAR
			
			
			// view is null until onActivityResult has built it.
			Bitmap bitmap = Utilidades.combineBitmapDeFondoConObjeto(view.transform, view.bitmap_movil, view.bitmap2_fondo);
			
					
			// The background static is replaced by a mutable copy of the merge; the merge and both
			// of the view's bitmaps are then recycled, so the view cannot draw them again.
			Utilidades.bitmap_de_fondo_para_objetos = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmap.recycle();
			view.bitmap_movil.recycle();
			view.bitmap2_fondo.recycle();
			tracker.trackPageView("Boton menú Fusionar");
			relativeLayout.removeView(FingerPaint.adview); // Quita el anuncio del layout.
			setResult(Activity.RESULT_OK); 	
			finish();
			return true;
		case R.id.boton_menu_volver_sin_fusionar: // PARA CANCELAR 
			tracker.trackPageView("Boton menú Volver sin fusionar");
			relativeLayout.removeView(FingerPaint.adview); // Quita el anuncio del layout.
			// Leaves the background bitmap untouched but still returns RESULT_OK, the same code as
			// a merge.
			setResult(Activity.RESULT_OK); 	
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        
	    // Stays null if the request code matches neither branch.
	    Bitmap bitmap_movil = null;
		
        if (resultCode == RESULT_OK) {
        	
    		if (requestCode == DialogoInsertarObjetosOTexto.REQUEST_CODE_OBJETOS) { // GALERÍA
				Toast tt = Toast.makeText(context, R.string.toast_objetos, Toast.LENGTH_LONG);
				tt.setGravity(Gravity.CENTER, 0, -90); //Centrar
				tt.show();
				// The gallery returns a file path; BitmapFactory.decodeFile returns null when the
				// file cannot be decoded.
				bitmap_movil = BitmapFactory.decodeFile(data.getStringExtra("RUTA_DEL_OBJETO")); //cargamos el objeto como bmp
			}
			
			else if (requestCode == DialogoInsertarObjetosOTexto.REQUEST_CODE_TEXTO) { // TEXTO
				Toast tt = Toast.makeText(context, R.string.toast_texto, Toast.LENGTH_LONG);
				tt.setGravity(Gravity.CENTER, 0, -90); //Centrar
				tt.show();
				// The static text bitmap is copied, then recycled and cleared, so the next text
				// insertion has to come from a fresh InsertarTexto run.
				bitmap_movil = Utilidades.bitmap_de_texto_para_insertar.copy(Bitmap.Config.ARGB_8888,true);
				Utilidades.bitmap_de_texto_para_insertar.recycle();
				Utilidades.bitmap_de_texto_para_insertar = null;
			}
    		
    		// The view is built only when the background bitmap is present; without it there is
    		// nothing to edit, so the screen ends as if cancelled.
    		if (Utilidades.bitmap_de_fondo_para_objetos != null) { //si se ha podido obtener el bitmap
    			view =  new SandboxView(this, bitmap_movil, Utilidades.bitmap_de_fondo_para_objetos);
    		}
    		else {
    			finish();
    			return;
    		}
    		
    		
    		//****** ANUNCIOS ******

    		relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.objetos, null);
    		// The drawing view goes in at index 0 and the ad at index 1, so the ad is drawn over
    		// the top of the canvas.
    		relativeLayout.addView(view,0);
    	    RelativeLayout.LayoutParams parametros_anuncio = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    		parametros_anuncio.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
    		parametros_anuncio.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
    		try {
    			FingerPaint.adview.setLayoutParams(parametros_anuncio);
        		relativeLayout.addView(FingerPaint.adview,1);
    		}catch (Exception e) { }
        
    		setContentView(relativeLayout);
        }
        
        else if (resultCode == RESULT_CANCELED) {
        	// A cancelled child ends this screen too, with no result set, so the caller receives
        	// RESULT_CANCELED.
        	finish();
        }
    }
}
