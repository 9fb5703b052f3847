/*
 * Lets the user choose between inserting text or objects, then opens the same Objetos activity for
 * a result. The chosen request code is passed both as the request code and as the
 * EL_REQUEST_CODE_DE_LO_QUE_QUIERO_INSERTAR extra, so Objetos can tell which mode it is in. A
 * caller can skip the choice by sending QUE_QUIERO_INSERTAR with one of the two codes. In that
 * case the layout is still shown, but its buttons are never wired. onActivityResult turns the
 * child's answer into this dialog's own result and finishes.
 */
package com.lantator.zwhatsartforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lantator.zwhatsartforwhatsapp.objetos.Objetos;

public class DialogoInsertarObjetosOTexto extends Activity {
	
	protected static final String TAG = "DialogoInsertarObjetosOTexto.java";
	/**
	 * The two request codes double as the mode values sent to Objetos and as the accepted values
	 * of QUE_QUIERO_INSERTAR.
	 */
	public static final int REQUEST_CODE_TEXTO = 995;
	public static final int REQUEST_CODE_OBJETOS = 996;
	Button boton_insertar_objetos, boton_insertar_texto;	
	GoogleAnalyticsTracker tracker;
	Context context;
	
	@Override
    protected void onDestroy() {
            super.onDestroy();
            // tracker is only assigned partway through onCreate, so this check keeps stopSession
            // from being called on null.
            if(tracker != null) 
     		   tracker.stopSession();   
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.dialogo_insertar_objetos_o_texto);
		setTitle(R.string.titulo_dialogo_insertar_objetos_o_texto);			        
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icono_3);
		
		tracker = GoogleAnalyticsTracker.getInstance();        
		// This session is the one stopped in onDestroy.
		tracker.startNewSession("UA-00000000-0", 20, this); 		
		
        context = getApplicationContext();	
        
        // -36 indica que no se ha pedido nada concreto: se muestran los botones
        final int que_quiero_insertar = getIntent().getIntExtra("QUE_QUIERO_INSERTAR", -36);
        
		  // A value other than -36, REQUEST_CODE_TEXTO or REQUEST_CODE_OBJETOS launches nothing and
		  // skips the button setup below.
		  if(que_quiero_insertar != -36){
			  
			  /**
		  		 * En funcion de lo que quieran añadir lanzamos una Activity u otra
		  		 */		
		  			if(que_quiero_insertar == REQUEST_CODE_OBJETOS){
		  				Intent intent  = new Intent(DialogoInsertarObjetosOTexto.this, Objetos.class);
		  				// Solicita una avtividad con un resultado 
		  				intent.putExtra("EL_REQUEST_CODE_DE_LO_QUE_QUIERO_INSERTAR", REQUEST_CODE_OBJETOS);
		  				// For example, a caller sending QUE_QUIERO_INSERTAR = 996 opens Objetos
		  				// straight away with request code 996, and the answer comes back to
		  				// onActivityResult.
		  				startActivityForResult(intent, REQUEST_CODE_OBJETOS);
		  			}
		  			
		  			else if(que_quiero_insertar == REQUEST_CODE_TEXTO){
		  				Intent intent  = new Intent(DialogoInsertarObjetosOTexto.this, Objetos.class);
		  				// Solicita una avtividad con un resultado 
		  				intent.putExtra("EL_REQUEST_CODE_DE_LO_QUE_QUIERO_INSERTAR", REQUEST_CODE_TEXTO);
		  				startActivityForResult(intent, REQUEST_CODE_TEXTO);		  				
		  			}
		  		
		  }
		  else{
		  
		  
		  // The buttons are looked up only when no preset choice was passed, so they stay null on
		  // the direct-launch path.
		  boton_insertar_objetos = (Button) findViewById(R.id.boton_insertar_objetos);
		  boton_insertar_texto = (Button) findViewById(R.id.boton_insertar_texto);
		  
		  
		  /**
		  		 * ACtivity que permite insertar texto
		  		 */
		  		boton_insertar_texto.setOnClickListener(new View.OnClickListener() {
		  			
		  			@Override
		  			public void onClick(View view) {		  				
		  				Intent intent  = new Intent(DialogoInsertarObjetosOTexto.this, Objetos.class);
		  				// Solicita una avtividad con un resultado
		  				intent.putExtra("EL_REQUEST_CODE_DE_LO_QUE_QUIERO_INSERTAR", REQUEST_CODE_TEXTO);
		  				startActivityForResult(intent, REQUEST_CODE_TEXTO);
		  			}
		  		});
		  		
		  		/**
		  		 * Activity que permite insertar objetos
		  		 */		
		  		boton_insertar_objetos.setOnClickListener(new View.OnClickListener() {
		  			
		  			@Override
		  			public void onClick(View view) {		  				
		  				Intent intent  = new Intent(DialogoInsertarObjetosOTexto.this, Objetos.class);
		  				// Solicita una avtividad con un resultado 
		  				intent.putExtra("EL_REQUEST_CODE_DE_LO_QUE_QUIERO_INSERTAR", REQUEST_CODE_OBJETOS);
		  				startActivityForResult(intent, REQUEST_CODE_OBJETOS);
		  			}
		  		});
		  		
		  	}		  
		
	}
	
	 @Override
		protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    	// Only RESULT_OK and RESULT_CANCELED are handled; any other result code leaves this
	    	// dialog open with no result set.
	    	super.onActivityResult(requestCode, resultCode, data);
	    	
			// Determina el codigo de peticion 
			if (resultCode == Activity.RESULT_OK) {
				
				if(requestCode == REQUEST_CODE_OBJETOS){
					Intent intent = new Intent();
					// Only the kind of insertion is reported back; the data intent returned by
					// Objetos is not forwarded to the caller.
					intent.putExtra("QUE_INSERTO", "OBJETO");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
		        
		        else if(requestCode == REQUEST_CODE_TEXTO){
        			Intent intent = new Intent();
					intent.putExtra("QUE_INSERTO", "TEXTO");
					setResult(Activity.RESULT_OK, intent);
					finish(); 		
		        }
			} 
			
			else if (resultCode == Activity.RESULT_CANCELED ){
				
				if(requestCode == REQUEST_CODE_OBJETOS){
					// A cancellation carries no data, so the caller sees just RESULT_CANCELED.
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
				
				else if(requestCode == REQUEST_CODE_TEXTO){
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
				
			}
	
	}
}
