/*
 * Lets the user choose a chat background as a solid color, a two-color gradient or an image, and
 * stores the choice in the shared preferences file named by Utilidades.NOMBRE_PREFERENCIAS.
 * onCreate reads the stored mode and colors and shows the matching panel. It then wires up three
 * radio buttons that swap panels, three color swatches that open AmbilWarnaDialog, and an image
 * icon that opens a gallery chooser whose result comes back through onActivityResult. Colors and
 * the image path are committed as soon as they are picked; only the mode key FONDO_QUE_TENGO waits
 * for the accept button, which then finishes with RESULT_OK. Page views go through a
 * GoogleAnalyticsTracker session opened in onCreate and stopped in onDestroy.
 */
package com.lantator.zwhatsartforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class DialogoFondo extends Activity {

	/**
	 * The same preferences file is read through preferencias and written through the one editor
	 * prefs_editor created in onCreate. Every write here is followed by commit, so later reads
	 * through preferencias see the new value.
	 */
	SharedPreferences preferencias;
	Context context;
	SharedPreferences.Editor prefs_editor;
	RadioButton radiobutton_imagen, radiobutton_color_solido, radiobutton_color_gradiente;
	LinearLayout linear_layout_fondo_imagen, linear_layout_color_solido, linear_layout_color_gradiente;
	TextView text_elige_foto, text_elige_color_solido, text_elige_color_gradiente;
	Button boton_aceptar;
	/**
	 * frame_color is the solid-color swatch; frame_color_inicio and frame_color_fin are the
	 * gradient's start and end swatches. Each shows its stored color and is enabled only while its
	 * mode is selected; otherwise it is greyed out.
	 */
	private FrameLayout frame_color, frame_color_inicio, frame_color_fin;
	protected static final String TAG ="DialogoFondo.java" ;
	boolean he_elegido_foto=false;
    private static int mInitialColor;
    GoogleAnalyticsTracker tracker;
    


    public interface OnColorChangedListener {
		void colorChanged(int color);
	}
    static OnColorChangedListener mListener, listener_de_cambio_de_color;

    /**
     * Stops the analytics session opened in onCreate; the null check covers a tracker that was
     * never assigned.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
        if (tracker != null) {
            tracker.stopSession();
        }

	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Opens the analytics session that all trackPageView calls below use.
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-00000000-0", 20, this);
        context = this;
        // requestWindowFeature has to run before setContentView, otherwise Android throws; the
        // left icon drawable can only be set once the content is in place.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.dialogo_fondo);
		setTitle(R.string.titulo_dialogo_fondo);
		this.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icono_3);

		 preferencias =  context.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS,Context.MODE_PRIVATE);
		 prefs_editor = preferencias.edit();
		 frame_color = (FrameLayout)findViewById(R.id.frame_color);
		 frame_color_fin = (FrameLayout)findViewById(R.id.frame_color_fin);
		 frame_color_inicio = (FrameLayout)findViewById(R.id.frame_color_inicio);
		 linear_layout_fondo_imagen = (LinearLayout)findViewById(R.id.linear_layout_fondo_imagen);
		 linear_layout_color_gradiente = (LinearLayout)findViewById(R.id.linear_layout_color_gradiente);
		 linear_layout_color_solido = (LinearLayout)findViewById(R.id.linear_layout_color_solido);
		 imageview_fotito = (ImageView)findViewById(R.id.imageview_fotito);
		 boton_aceptar = (Button) findViewById(R.id.boton_aceptar);
		 radiobutton_color_solido = (RadioButton) findViewById(R.id.radiobutton_color_solido);
		radiobutton_color_gradiente = (RadioButton) findViewById(R.id.radiobutton_color_gradiente);
		radiobutton_imagen = (RadioButton) findViewById(R.id.radiobutton_imagen);
		text_elige_color_solido =(TextView)findViewById(R.id.text_elige_color_solido);
		text_elige_foto =(TextView)findViewById(R.id.text_elige_foto);
		text_elige_color_gradiente =(TextView)findViewById(R.id.text_elige_color_gradiente);
		// Paints all three swatches with their stored colors first, and the mode branch below then
		// greys out the inactive ones. If FONDO_QUE_TENGO holds no known mode (a missing key reads
		// as "-1"), no branch runs: no radio button is checked and the swatches keep these colors.
		frame_color.setBackgroundColor(preferencias.getInt("COLOR_SOLIDO_ELEGIDO",-10));
		frame_color_fin.setBackgroundColor(preferencias.getInt("COLOR_FINAL_ELEGIDO",-10));
		frame_color_inicio.setBackgroundColor(preferencias.getInt("COLOR_INICIAL_ELEGIDO",-10));
		// These branches set the same view state as the radio listeners further down. They are
		// repeated here because setChecked runs before those listeners are attached, so checking a
		// button at this point triggers nothing.
		if(preferencias.getString("FONDO_QUE_TENGO","-1").equals("COLOR_SOLIDO"))
		{
			linear_layout_fondo_imagen.setVisibility(View.GONE);
			linear_layout_color_gradiente.setVisibility(View.GONE);
			linear_layout_color_solido.setVisibility(View.VISIBLE);
			text_elige_color_solido.setVisibility(View.VISIBLE);
			text_elige_foto.setVisibility(View.GONE);
			text_elige_color_gradiente.setVisibility(View.GONE);
			radiobutton_color_solido.setChecked(true);
			imageview_fotito.setEnabled(false);
			frame_color.setEnabled(true);
			frame_color_fin.setEnabled(false);
			frame_color_inicio.setEnabled(false);
			text_elige_foto.setTextAppearance(context, R.style.normal);
			text_elige_color_solido.setTextAppearance(context, R.style.negrita);
			text_elige_color_gradiente.setTextAppearance(context, R.style.normal);
			// Inactive swatches get a half-transparent grey (alpha 128) so they look unavailable;
			// the active swatch gets its stored color back.
			frame_color_fin.setBackgroundColor(Color.argb(128 ,128,128,128));
			frame_color_inicio.setBackgroundColor(Color.argb(128 ,128,128,128));
			frame_color.setBackgroundColor(preferencias.getInt("COLOR_SOLIDO_ELEGIDO",-10));
			imageview_fotito.setImageResource(R.drawable.icono_ir_a_galeria_gris);
		}
		else if(preferencias.getString("FONDO_QUE_TENGO","-1").equals("IMAGEN"))
		{
			linear_layout_fondo_imagen.setVisibility(View.VISIBLE);
			linear_layout_color_gradiente.setVisibility(View.GONE);
			linear_layout_color_solido.setVisibility(View.GONE);
			text_elige_color_solido.setVisibility(View.GONE);
			text_elige_foto.setVisibility(View.VISIBLE);
			text_elige_color_gradiente.setVisibility(View.GONE);
			radiobutton_imagen.setChecked(true);
			imageview_fotito.setEnabled(true);
			frame_color.setEnabled(false);
			frame_color_fin.setEnabled(false);
			frame_color_inicio.setEnabled(false);
			text_elige_color_solido.setTextAppearance(context, R.style.normal);
			text_elige_foto.setTextAppearance(context, R.style.negrita);
			text_elige_color_gradiente.setTextAppearance(context, R.style.normal);
			frame_color.setBackgroundColor(Color.argb(128 ,128,128,128));
			frame_color_fin.setBackgroundColor(Color.argb(128 ,128,128,128));
			frame_color_inicio.setBackgroundColor(Color.argb(128 ,128,128,128));
			// "-1" is the sentinel for no picked image. With the sentinel, this branch leaves
			// whatever icon the layout gives, while the image radio listener sets
			// icono_ir_a_galeria explicitly.
			if(!preferencias.getString("IMAGEN_ELEGIDA","-1").equals("-1"))
			{
				 // Whatever size the loader returns for the stored path is rescaled below so that
				 // its longer side is 55 px.
				 Bitmap bitmap_cargado = Utilidades.cargarImagenDeLaSDCard(preferencias.getString("IMAGEN_ELEGIDA","-1"), 55, 55);
				
				if(bitmap_cargado != null)
				{
					 Bitmap miniatura;
					 // Keeps the aspect ratio with integer division. A 110x55 bitmap becomes 55x27
					 // (55*55/110 = 27.5, truncated), a 40x80 one becomes 27x55, and a square one
					 // takes the else branch and becomes 55x55.
					 if(bitmap_cargado.getHeight()<bitmap_cargado.getWidth())
					 { 
						 miniatura = Bitmap.createScaledBitmap(bitmap_cargado, 55, bitmap_cargado.getHeight()*55/bitmap_cargado.getWidth(), true);
					
					 }
					 else
					 {
					     miniatura = Bitmap.createScaledBitmap(bitmap_cargado, bitmap_cargado.getWidth()*55/bitmap_cargado.getHeight(),  55, true);

					 }
					
					 // Frees the decoded bitmap once the thumbnail exists; only miniatura is kept on
					 // screen.
					 bitmap_cargado.recycle();
					 imageview_fotito.setImageBitmap(miniatura);
				}
				else
				{
					// A stored path that yields no bitmap is reset to the sentinel, so the accept
					// button refuses image mode until a new image is picked.
					prefs_editor.putString("IMAGEN_ELEGIDA","-1");
					 prefs_editor.commit();
					imageview_fotito.setImageResource(R.drawable.icono_ir_a_galeria);
				}
			}
		}
		else if(preferencias.getString("FONDO_QUE_TENGO","-1").equals("COLOR_GRADIENTE"))
		{
			linear_layout_fondo_imagen.setVisibility(View.GONE);
			linear_layout_color_gradiente.setVisibility(View.VISIBLE);
			linear_layout_color_solido.setVisibility(View.GONE);
			text_elige_color_solido.setVisibility(View.GONE);
			text_elige_foto.setVisibility(View.GONE);
			text_elige_color_gradiente.setVisibility(View.VISIBLE);
			radiobutton_color_gradiente.setChecked(true);
			imageview_fotito.setEnabled(false);
			frame_color.setEnabled(false);
			frame_color_fin.setEnabled(true);
			frame_color_inicio.setEnabled(true);
			text_elige_foto.setTextAppearance(context, R.style.normal);
			text_elige_color_solido.setTextAppearance(context, R.style.normal);
			text_elige_color_gradiente.setTextAppearance(context, R.style.negrita);
			frame_color_inicio.setBackgroundColor(preferencias.getInt("COLOR_INICIAL_ELEGIDO",-10));
			frame_color_fin.setBackgroundColor(preferencias.getInt("COLOR_FINAL_ELEGIDO",-10));
			frame_color.setBackgroundColor(Color.argb(128 ,128,128,128));
			imageview_fotito.setImageResource(R.drawable.icono_ir_a_galeria_gris);
		}
		
		// Each radio listener acts only when isChecked is true, so the callback for the button
		// being unchecked is ignored and the newly checked button alone sets the view state.
		// Disabled swatches and a disabled image icon do not fire their click listeners, so only
		// the pickers of the active mode can open.
		radiobutton_color_solido.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					linear_layout_fondo_imagen.setVisibility(View.GONE);
					linear_layout_color_gradiente.setVisibility(View.GONE);
					linear_layout_color_solido.setVisibility(View.VISIBLE);
					text_elige_color_solido.setVisibility(View.VISIBLE);
					text_elige_foto.setVisibility(View.GONE);
					text_elige_color_gradiente.setVisibility(View.GONE);
					imageview_fotito.setEnabled(false);
					frame_color.setEnabled(true);
					frame_color_fin.setEnabled(false);
					frame_color_inicio.setEnabled(false);
					text_elige_foto.setTextAppearance(context, R.style.normal);
					text_elige_color_solido.setTextAppearance(context, R.style.negrita);
					text_elige_color_gradiente.setTextAppearance(context, R.style.normal);
					frame_color_fin.setBackgroundColor(Color.argb(128 ,128,128,128));
					frame_color_inicio.setBackgroundColor(Color.argb(128 ,128,128,128));
					frame_color.setBackgroundColor(preferencias.getInt("COLOR_SOLIDO_ELEGIDO",-10));
					imageview_fotito.setImageResource(R.drawable.icono_ir_a_galeria_gris);
					
				}
				
			}
		});
        
        // Reloads the thumbnail from the stored path every time image mode is selected, using the
        // same scaling and sentinel reset as onCreate, and falls back to the plain gallery icon
        // when no image is stored.
        radiobutton_imagen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					linear_layout_fondo_imagen.setVisibility(View.VISIBLE);
					linear_layout_color_gradiente.setVisibility(View.GONE);
					linear_layout_color_solido.setVisibility(View.GONE);
					text_elige_color_solido.setVisibility(View.GONE);
					text_elige_foto.setVisibility(View.VISIBLE);
					text_elige_color_gradiente.setVisibility(View.GONE);
					imageview_fotito.setEnabled(true);
					frame_color.setEnabled(false);
					frame_color_fin.setEnabled(false);
					frame_color_inicio.setEnabled(false);
					text_elige_color_solido.setTextAppearance(context, R.style.normal);
					text_elige_foto.setTextAppearance(context, R.style.negrita);
					text_elige_color_gradiente.setTextAppearance(context, R.style.normal);
					frame_color.setBackgroundColor(Color.argb(128 ,128,128,128));
					frame_color_fin.setBackgroundColor(Color.argb(128 ,128,128,128));
					frame_color_inicio.setBackgroundColor(Color.argb(128 ,128,128,128));
					if(!preferencias.getString("IMAGEN_ELEGIDA","-1").equals("-1"))
					{
						 Bitmap bitmap_cargado = Utilidades.cargarImagenDeLaSDCard(preferencias.getString("IMAGEN_ELEGIDA","-1"), 55, 55);
						
						if(bitmap_cargado != null)
						{
							 Bitmap miniatura;
							 if(bitmap_cargado.getHeight()<bitmap_cargado.getWidth())
							 { 
								 miniatura = Bitmap.createScaledBitmap(bitmap_cargado, 55, bitmap_cargado.getHeight()*55/bitmap_cargado.getWidth(), true);
							
							 }
							 else
							 {
							     miniatura = Bitmap.createScaledBitmap(bitmap_cargado, bitmap_cargado.getWidth()*55/bitmap_cargado.getHeight(),  55, true);

							 }
							
							 bitmap_cargado.recycle();
							 imageview_fotito.setImageBitmap(miniatura);

							
						}
						else
						{
							prefs_editor.putString("IMAGEN_ELEGIDA","-1");
							 prefs_editor.commit();
							imageview_fotito.setImageResource(R.drawable.icono_ir_a_galeria);
						}
					}
					else
					{
						imageview_fotito.setImageResource(R.drawable.icono_ir_a_galeria);
					}
				}
			}
		});
			
        // Puts the stored start and end colors back into both gradient swatches, because switching
        // to another mode greyed them out.
        radiobutton_color_gradiente.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					linear_layout_fondo_imagen.setVisibility(View.GONE);
					linear_layout_color_gradiente.setVisibility(View.VISIBLE);
					linear_layout_color_solido.setVisibility(View.GONE);
					text_elige_color_solido.setVisibility(View.GONE);
					text_elige_foto.setVisibility(View.GONE);
					text_elige_color_gradiente.setVisibility(View.VISIBLE);
					imageview_fotito.setEnabled(false);
					frame_color.setEnabled(false);
					frame_color_fin.setEnabled(true);
					frame_color_inicio.setEnabled(true);
					text_elige_foto.setTextAppearance(context, R.style.normal);
					text_elige_color_solido.setTextAppearance(context, R.style.normal);
					text_elige_color_gradiente.setTextAppearance(context, R.style.negrita);
					frame_color_inicio.setBackgroundColor(preferencias.getInt("COLOR_INICIAL_ELEGIDO",-10));
					frame_color_fin.setBackgroundColor(preferencias.getInt("COLOR_FINAL_ELEGIDO",-10));
					frame_color.setBackgroundColor(Color.argb(128 ,128,128,128));
					imageview_fotito.setImageResource(R.drawable.icono_ir_a_galeria_gris);
				}
			}
		});
		
		// Accept writes only the mode key, since colors and the image path were committed by the
		// pickers. Image mode with no stored image shows a centered toast and leaves
		// FONDO_QUE_TENGO as it was. The activity still returns RESULT_OK and finishes in that
		// case, as it does when no radio button is checked and nothing is written.
		boton_aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(radiobutton_color_solido.isChecked())
				{
					prefs_editor.putString("FONDO_QUE_TENGO", "COLOR_SOLIDO");
					tracker.trackPageView("Elegido color solido  para el fondo");
					 prefs_editor.commit();
				}
				else
				{
					
					if(radiobutton_imagen.isChecked())
					{
						if(preferencias.getString("IMAGEN_ELEGIDA","-1").equals("-1"))
						{//avisar toast
							Toast tt=Toast.makeText(context, R.string.no_hay_ninguna_imagen_seleccionada,  
									 Toast.LENGTH_LONG);
						
							tt.setGravity(Gravity.CENTER, 0, 0);
							tt.show();
							tracker.trackPageView("Elegido imagen  para el fondo pero no había ninguna seleccionada");
						}
						else
						{
							prefs_editor.putString("FONDO_QUE_TENGO", "IMAGEN");
							tracker.trackPageView("Elegido imagen  para el fondo");
							prefs_editor.commit();
						}
						
					}
					else if(radiobutton_color_gradiente.isChecked())
					{
						prefs_editor.putString("FONDO_QUE_TENGO", "COLOR_GRADIENTE");
						tracker.trackPageView("Elegido gradiente  para el fondo");
						prefs_editor.commit();
					}
				}
				
				setResult(RESULT_OK);
				finish();
				
			}
		});
		
		
		frame_color.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Opens the picker at the stored solid color. On OK the swatch is repainted and
				// the color committed at once, apart from the accept button, so the color stays
				// stored even if the user leaves without accepting. Cancel leaves both the swatch
				// and the preference unchanged.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog( context, preferencias.getInt("COLOR_SOLIDO_ELEGIDO",-10), new AmbilWarnaDialog.OnAmbilWarnaListener() {
			                	        public void onCancel(AmbilWarnaDialog dialog) {
			                	            // cancel was selected by the user
			                	        }
			                	 
			                	        public void onOk(AmbilWarnaDialog dialog, int color) {
			                	            // color was selected by the user
			                	        	frame_color.setBackgroundColor(color);
			                	        	
			                	        	{
			                	        		prefs_editor.putInt("COLOR_SOLIDO_ELEGIDO", color);
			                	        		 prefs_editor.commit();
			                	        	}
			                	        }
			                	    });
			                	 
				dialog.show();
			}
		});
		
		
		frame_color_inicio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Same flow as the solid swatch, for the gradient start color under
				// COLOR_INICIAL_ELEGIDO.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog( context, preferencias.getInt("COLOR_INICIAL_ELEGIDO",-10), new AmbilWarnaDialog.OnAmbilWarnaListener() {
			                	        public void onCancel(AmbilWarnaDialog dialog) {
			                	            // cancel was selected by the user
			                	        }
			                	        public void onOk(AmbilWarnaDialog dialog, int color) {
			                	            // color was selected by the user
			                	        	frame_color_inicio.setBackgroundColor(color);
			                	        	
			                	        	{
			                	        		prefs_editor.putInt("COLOR_INICIAL_ELEGIDO", color);
			                	        		 prefs_editor.commit();
			                	        	}
			                	        }
			                	    });
			                	 
				dialog.show();
			}
		});
		
		
		frame_color_fin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Same flow as the solid swatch, for the gradient end color under
				// COLOR_FINAL_ELEGIDO.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog( context, preferencias.getInt("COLOR_FINAL_ELEGIDO",-10), new AmbilWarnaDialog.OnAmbilWarnaListener() {
			                	        public void onCancel(AmbilWarnaDialog dialog) {
			                	            // cancel was selected by the user
			                	        }
			                	        public void onOk(AmbilWarnaDialog dialog, int color) {
			                	            // color was selected by the user
			                	        	frame_color_fin.setBackgroundColor(color);
			                	        	
			                	        	{
			                	        		prefs_editor.putInt("COLOR_FINAL_ELEGIDO", color);
			                	        		 prefs_editor.commit();
			                	        	}
			                	        }
			                	    });
			                	 
				dialog.show();
			}
		});
		
		// The chooser is started with request code 77, and the picked image comes back through
		// onActivityResult.
		imageview_fotito.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				    tracker.trackPageView("Pulsado icono de imagen para elegir imagen de fondo");
					Intent intent = new Intent(Intent.ACTION_PICK); 
			        intent.setType("image/*"); 
			        List<Intent> targetedShareIntents = new ArrayList<Intent>();
			        
			         // Offer every gallery app except this one
			         List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent,0);
			         if (!resInfo.isEmpty()){
			         	for (ResolveInfo resolveInfo : resInfo) {
			 		        String packageName = resolveInfo.activityInfo.packageName;
			         		
			 		        
			 		       // Builds a fresh intent for each resolved activity and pins it with
			 		       // setPackage, so its chooser entry goes straight to that app. A package
			 		       // with several matching activities gets one entry per activity.
			 		       Intent targeted_share_intent = new Intent(Intent.ACTION_PICK);
			 		      targeted_share_intent.setType("image/*"); 
			 		    if(!packageName.equals(context.getPackageName()))
			 		       {
			 		        targeted_share_intent.setPackage(packageName);
			 		        targetedShareIntents.add(targeted_share_intent);
			         	}
	         			}

		         		// Reversed, then the first entry becomes the chooser's main intent and the
		         		// rest go in as extra initial intents, so every gallery app except this
		         		// package is offered. If this package was the only one, nothing happens.
		         		if (!targetedShareIntents.isEmpty()) {
		         		Collections.reverse(targetedShareIntents);
		         			// remove(0) takes the main intent out of the list so that it is not
		         			// offered a second time among EXTRA_INITIAL_INTENTS.
		         			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getResources().getString(R.string.selecciona_app_galeria));
		         			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
		         			startActivityForResult(chooserIntent,77);
		         		}
	         

	         				}

			         	
			         	
					}
		});
	}
	
	/**
	 * The image icon serves both as the button that opens the gallery and as the thumbnail of the
	 * stored image; it is assigned in onCreate like the other views.
	 */
	private ImageView imageview_fotito;
	
	 /**
	  * Handles any result that is RESULT_OK with a non-null intent; requestCode is not checked,
	  * and 77 is the only request this class starts. A cancelled pick or a null intent leaves the
	  * stored path and the thumbnail as they were.
	  */
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
	        super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 

	        if((imageReturnedIntent!=null) && resultCode == RESULT_OK)
	        {
	        	// Set as soon as a pick comes back, before the path is resolved, so it is true
	        	// even when the pick gives no usable image.
	        	he_elegido_foto=true;
		        Uri selectedImage = imageReturnedIntent.getData();
		        
		        // Resolves the picked content Uri to a file path through the MediaStore DATA
		        // column, because the rest of the class stores and decodes plain file paths.
		        // A provider with no cursor, no row or no such column gives no path.
		        String[] filePathColumn = { MediaStore.Images.Media.DATA };
		 
		        Cursor cursor = getContentResolver().query(
		                           selectedImage, filePathColumn, null, null, null);
		        String picturePath = null;
		        if (cursor != null) {
		        	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		        	if (cursor.moveToFirst() && columnIndex != -1) picturePath = cursor.getString(columnIndex);
		        	cursor.close();
		        }
		 
		        // The path is saved before decoding (no path removes the key); if decoding fails,
		        // the else branch below puts the "-1" sentinel back.
		        prefs_editor.putString("IMAGEN_ELEGIDA", picturePath);
		        prefs_editor.commit();
		       
		   	 	// Reads the path back through preferencias, so the decode uses exactly what was
		   	 	// committed; when picturePath was null, the loader receives the "-1" default.
		   	 	Bitmap bitmap_cargado = Utilidades.cargarImagenDeLaSDCard(preferencias.getString("IMAGEN_ELEGIDA","-1"), 55, 55);
		        if(bitmap_cargado != null)
		        {
		   	  Bitmap miniatura;
			    // Same scaling as in onCreate: the longer side becomes 55 px and the aspect ratio
			    // is kept with integer division.
			    if(bitmap_cargado.getHeight()<bitmap_cargado.getWidth())
			    { 
				 miniatura = Bitmap.createScaledBitmap(bitmap_cargado, 55, bitmap_cargado.getHeight()*55/bitmap_cargado.getWidth(), true);
				
			    }
			    else
			    {
			    miniatura = Bitmap.createScaledBitmap(bitmap_cargado, bitmap_cargado.getWidth()*55/bitmap_cargado.getHeight(),  55, true);

			    }
					
			    bitmap_cargado.recycle();
			    imageview_fotito.setImageBitmap(miniatura);
		        }
		        else
		        {
		        	// With no bitmap, the key goes back to the sentinel so image mode cannot be
		        	// accepted with this path, and the plain gallery icon is shown again.
		        	prefs_editor.putString("IMAGEN_ELEGIDA","-1");
					 prefs_editor.commit();
					imageview_fotito.setImageResource(R.drawable.icono_ir_a_galeria);
		        }
	        
	        }
	        }
	
}
