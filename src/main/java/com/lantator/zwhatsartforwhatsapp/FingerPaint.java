/*
 * A finger-painting screen. A custom view turns touch strokes into smoothed quadratic paths and
 * commits them onto a screen-sized offscreen bitmap that already holds the background. Each
 * finished stroke is also recorded as its points plus a copy of the brush paint, so the drawing
 * can be rebuilt. Options-menu and satellite-menu choices open child activities for brush colour,
 * stroke type, background and insertions, and onActivityResult reads their choices back from
 * shared preferences. When the background changes, a stroke is undone or an insertion returns, the
 * code repaints a fresh background into the same canvas and replays the recorded strokes. The view
 * and the activity share mCanvas, bitmap_fondo, mPath and the last-point pair mX/mY, so replay and
 * live drawing both use the same path object.
 */
package com.lantator.zwhatsartforwhatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lantator.zwhatsartforwhatsapp.satellite_menu.SatelliteMenu;
import com.lantator.zwhatsartforwhatsapp.satellite_menu.SatelliteMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Implements the colour-change callback, so a colour chooser can recolour the brush directly, and
 * the ad listener, whose callbacks are all empty here.
 */
public class FingerPaint extends Activity implements DialogoColorTrazo.OnColorChangedListener,
												     AdListener  {
	
	private static String TAG = "FingerPaint";
	
	/**
	 * The single drawing view, created in onCreate and inserted at child index 0 of the layout so
	 * the ad, re-added at index 1, sits above it.
	 */
	MyView myView;

	/**
	 * Brush used for the live stroke and for committing strokes; each finished stroke keeps its
	 * own copy, so later colour or filter changes leave earlier strokes unchanged on replay.
	 */
	private Paint       mPaint;
    /**
     * Rebuilt from the GROSOR preference each time the stroke type is applied;
     * establecer_tipo_de_trazo_segun_preferencias compares the paint's current filter to these
     * fields by reference.
     */
    private MaskFilter  mask_blur_spray;
    private MaskFilter  mask_emboss_tresD;
	
    /**
     * Root layout inflated in onCreate; the ad view is removed from it while an insertion screen
     * is open and added back afterwards.
     */
    RelativeLayout relativeLayout;

    /**
     * Request codes that onActivityResult uses to tell which child activity returned.
     */
    private static final int REQUEST_CODE_COLOR_DE_PINCEL = 997;
    private static final int REQUEST_CODE_TIPO_DE_TRAZO = 999;
    private static final int REQUEST_CODE_FONDO		= 998;
    private static final int REQUEST_CODE_INSERTAR = 1000;
    
    SatelliteMenu satellite_menu;
	
	Context context;
	/**
	 * Always drawn into the current bitmap_fondo: every place that replaces bitmap_fondo calls
	 * setBitmap right after, otherwise commits would go to the discarded bitmap.
	 */
	public Canvas  mCanvas;
	/**
	 * Holds the stroke in progress; replay reuses and resets the same object.
	 */
	private Path       mPath;
	/**
	 * Screen-sized ARGB_8888 bitmap with the background and every committed stroke; onDraw paints
	 * it first.
	 */
	public  Bitmap   bitmap_fondo;

	private Paint       mBitmapPaint;		//Para el fondo donde añadimos las líneas

	SharedPreferences preferencias;
	SharedPreferences.Editor prefs_editor;
	
	/**
	 * Mutable copy of the resized image background, kept so the image can be redrawn
	 * bottom-aligned.
	 */
	private Bitmap bitmap_con_imagen;
	
	private Bitmap bitmap_resizado;
	private ImageView foto_fondo;

	/**
	 * Snapshot taken when an insertion returns; while he_fusionado is true, undo repaints from
	 * this instead of from the chosen background.
	 */
	Bitmap bitmap_con_fusion;

	/**
	 * Integer points of the stroke in progress: created on ACTION_DOWN, extended on ACTION_MOVE,
	 * handed to main_points and cleared on ACTION_UP.
	 */
	Vector<Point> puntos_del_trazo;

	
	/**
	 * One entry per finished stroke, in drawing order: element 0 is the Vector<Point>, element 1
	 * the Paint copy. Undo removes the last entry; an insertion clears the list because the
	 * snapshot already contains those strokes.
	 */
	Vector<Object[]> main_points = new Vector<Object[]>();
	
	
	public Activity activity;

	private static final float MINP = 0.25f;
	private static final float MAXP = 0.75f;
	
	/**
	 * Last point added to mPath; touch handlers and refrescar_vista_anadiendo_path both update it,
	 * so they must not run interleaved.
	 */
	private float mX, mY;
    /**
     * So small that any real movement adds a segment: a move from (10,10) to (12,10) gives dx=2
     * and adds a curve, while a repeated identical point adds nothing.
     */
    private static final float TOUCH_TOLERANCE = 0.0000001f;
	
    
    /**
     * Builds the five-item satellite menu; each item id here must match a case in the click switch
     * below.
     */
    private void creamos_menu_satelite() {
	   	 satellite_menu = (SatelliteMenu) findViewById(R.id.satellite_menu);
	   	 satellite_menu.setVisibility(View.VISIBLE);
	   	 
		 List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		 
		 items.add(new SatelliteMenuItem(5, R.drawable.icono_menu_satelite_undo));    
		 items.add(new SatelliteMenuItem(4, R.drawable.icono_menu_satelite_texto));    
		 items.add(new SatelliteMenuItem(3, R.drawable.icono_menu_satelite_insertar_objeto));    
		 items.add(new SatelliteMenuItem(2, R.drawable.icono_menu_satelite_tipo_trazo));    
		 items.add(new SatelliteMenuItem(1, R.drawable.icono_menu_satelite_color));
	           
            
        // Converts 240 dp to pixels for the current density, for example 480 px at density 2.0.
        float distance = TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, 240,
        		getResources().getDisplayMetrics());
        
        satellite_menu.setSatelliteDistance((int)distance);
        satellite_menu.setExpandDuration(400);
        satellite_menu.setCloseItemsOnClick(true);
        // The five items are spread over a 90-degree arc.
        satellite_menu.setTotalSpacingDegree(90);
        satellite_menu.addItems(items);

        satellite_menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            public void eventOccured(int id) {
            	switch(id) {
				 								
				 case 5:
					 tracker.trackPageView("Boton SAT menú Undo");
					 myView.deshacer_trazo();
					 break;
				 
					 
				 // The ad is taken out while the insertion screen is open; onActivityResult adds
				 // it back on a cancel, or on an OBJETO or TEXTO result.
				 case 4:
					 relativeLayout.removeView(adview);
					 tracker.trackPageView("Botón SAT menú insertar Texto");
					 // The snapshot goes into a static field before the child activity starts,
					 // because onActivityResult later copies that same field back as the new base.
					 myView.pasar_bitmap_de_fondo_para_insertar();
					 Intent intent_texto = new Intent(FingerPaint.this, DialogoInsertarObjetosOTexto.class);
					 // Tells the shared insertion activity whether to offer text or objects; both
					 // use the same request code.
					 intent_texto.putExtra("QUE_QUIERO_INSERTAR", DialogoInsertarObjetosOTexto.REQUEST_CODE_TEXTO);					 
					 startActivityForResult(intent_texto, REQUEST_CODE_INSERTAR);					
					 break;
					 
				 case 3:
					 relativeLayout.removeView(adview);
					 tracker.trackPageView("Botón SAT menú insertar Objetos");
					 myView.pasar_bitmap_de_fondo_para_insertar();
					 Intent intent_objetos = new Intent(FingerPaint.this, DialogoInsertarObjetosOTexto.class);
					 intent_objetos.putExtra("QUE_QUIERO_INSERTAR", DialogoInsertarObjetosOTexto.REQUEST_CODE_OBJETOS);
					 startActivityForResult(intent_objetos, REQUEST_CODE_INSERTAR);
					 break;
					 
				 case 2:
					 tracker.trackPageView("Botón SAT menú Tipo Trazo");
					 Intent intent_tipo_trazo = new Intent(context, DialogoTipoTrazo.class);
					 startActivityForResult(intent_tipo_trazo, REQUEST_CODE_TIPO_DE_TRAZO);
					 break;
				 		 
				 case 1:
					 tracker.trackPageView("Boton SAT menú Color Trazo");			 
					 Intent intent = new Intent(context, DialogoColorTrazo.class);
					 startActivityForResult(intent, REQUEST_CODE_COLOR_DE_PINCEL);
					 break;
			 
			 	}
            }
        });
    }
	
	
	GoogleAnalyticsTracker tracker;

	public void saca_log_de_preferencias() {
	}
	

	/**
	 * Static, so it is reachable from the ad-handling code; set from the layout in onCreate and
	 * destroyed in onDestroy.
	 */
	public static AdView adview;

	
	/**
	 * Back opens a save-or-leave dialog instead of closing. Saving goes through guardarFoto, which
	 * finishes the activity only if the file was written.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	AlertDialog b = new AlertDialog.Builder(this)            	
			.setIcon(R.drawable.icono_3)
			.setTitle(getResources().getString(R.string.salir_sin_guardar))
			.setPositiveButton(R.string.guardar, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	tracker.trackPageView("Boton Guardar (de diálogo)");
			    	myView.guardarFoto();
			    }
			})
			.setNegativeButton(R.string.no_guardar, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					tracker.trackPageView("Boton No Guardar (de diálogo)");
					finish();
				}
			})
			.create();
			b.show();    
			// Back is consumed here, so only the dialog's buttons save or close the drawing.
			return true;
        }
     	return super.onKeyDown(keyCode, event);
    }
   
	
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Preferences and screen size must be ready before MyView is built, because its
    	// constructor reads and writes preferences and sizes its bitmap from
    	// Utilidades.ANCHO_PANTALLA and ALTO_PANTALLA.
    	context = this;    	
    	
    	preferencias = context.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, Context.MODE_PRIVATE);
    	prefs_editor = preferencias.edit();
    	
    	Utilidades.sacaTamannoDeLaPantalla(this);
    	Utilidades.saca_numero_de_version(context);
		Utilidades.API_LEVEL = Integer.parseInt(android.os.Build.VERSION.SDK);
    	// Cleared before the copy thread starts and set to true only when it finishes, so other
    	// code can check whether the asset files are on the SD card yet.
    	Utilidades.ACABE_DE_COPIAR_ARCHIVOS_DEL_DIRECTORIO_ASSETS_A_LA_SD = false;

		Thread hilo = new Thread () {
			public void run() {
				//Se crean los directorios y se copian los archivos de assets a la SD en segundo plano
				Utilidades.crearTodosLosDirectorios(context);				
				Utilidades.copiarArchivosDelDirectorioAssetsALaSD(context);
				Utilidades.ACABE_DE_COPIAR_ARCHIVOS_DEL_DIRECTORIO_ASSETS_A_LA_SD = true;
			}
		};
		hilo.start();
		
    	
        super.onCreate(savedInstanceState);
                
        
        Toast t = Toast.makeText(getApplicationContext(), R.string.comienza_a_pintar, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
        
        // On a first run the constructor writes the default preferences, so the mPaint setup below
        // already reads GROSOR as 14, not the fallback 50.
        myView = new MyView(this);
        
        relativeLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.finger_paint, null);
        // Index 0 puts the drawing view underneath the layout's other children, such as the ad and
        // the satellite menu.
        relativeLayout.addView(myView, 0);
        setContentView(relativeLayout);
                
         
		mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(preferencias.getInt("COLOR_DE_PINCEL", getResources().getColor(R.color.naranja2)));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(preferencias.getInt("GROSOR", 50));
        
        // Emboss blur radius is half the thickness with integer division, for example GROSOR 15
        // gives 7.
        mask_emboss_tresD = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, preferencias.getInt("GROSOR", 50)/2);    
        
        // Must come after mPaint is created; it sets the mask filter, alpha and stroke width from
        // the stored stroke-type choices.
        establecer_tipo_de_trazo_segun_preferencias();
        
        adview = (AdView)findViewById(R.id.ad);
        adview.loadAd(new AdRequest());
        
         
    	//------------------ GOOGLE ANALYTICS ---------------------------------------
        tracker = GoogleAnalyticsTracker.getInstance();        
     	// Starts the analytics session with a dispatch interval of 20; every later trackPageView
     	// call relies on this tracker.
     	tracker.startNewSession("UA-00000000-0", 20, this);
     	tracker.trackPageView("Aplicación iniciada");
     	tracker.trackPageView("API_LEVEL: "+Utilidades.API_LEVEL);
     	tracker.trackPageView("ANCHO DE PANTALLA: "+Utilidades.ANCHO_PANTALLA+" - ALTO DE PANTALLA: "+Utilidades.ALTO_PANTALLA);
     	tracker.trackPageView("Modelo de teléfono: "+android.os.Build.MODEL);
     
     	tracker.trackPageView("Versión de la aplicación: v"+Utilidades.NUMERO_DE_VERSION);
     	     	
     	// The presence of the extra, whatever its value, decides which of the two launch-source
     	// page views is logged.
     	if (getIntent().getStringExtra("HE_ENTRADO_DESDE_ICONO") != null) {
     		tracker.trackPageView("NO he entrado desde WhatsApp");
     	} else {
     		tracker.trackPageView("SÍ he entrado desde WhatsApp");
     	}
     	
		//-------------------- ANUNCIOS --------------------------------------
		showAd();

        
        // Built last, once tracker, myView and relativeLayout exist, since its click handler uses
        // all three.
        creamos_menu_satelite();
     	

    }


    
    /**
     * Fades the ad in over 400 ms; setFillAfter keeps it at full opacity once the animation ends.
     */
    private void showAd() {
		adview.setVisibility(View.VISIBLE);

		AlphaAnimation alpha_anim = new AlphaAnimation(0f, 1f);
		alpha_anim.setDuration(400);
		alpha_anim.setFillAfter(true);
		alpha_anim.setInterpolator(new AccelerateInterpolator());	
		adview.startAnimation(alpha_anim);
    }
	

	
	 @Override
	 protected void onDestroy() {
	    if(adview != null) {
	      adview.destroy();
	    }
	    if (tracker!= null ) {
	    	tracker.stopSession();
	    }
	    super.onDestroy();
	 }
	 
	 
	 
	 
	 @Override 
	 protected void onPause() {
	    super.onPause();
	 }
	 
	 
	 /**
	  * Safe to use tracker here because onCreate, which sets it, always runs before onResume.
	  */
	 @Override
	 protected void onResume() {
		 tracker.trackPageView("OnResume()");
		 super.onResume();
	 }

	 
	 @Override 
	 protected void onStart() {
	    super.onStart();        
	 }
	 
	 
	 @Override 
	 protected void onStop() {
	      super.onStop();
	 }
	 
	 
    @Override
    public void onReceiveAd(Ad arg0) {
            
    }

    @Override
    public void onDismissScreen(Ad arg0) {
            
    }

    @Override
    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
    	
    }

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	

	/**
	 * Draws the background bitmap with the live stroke on top, and turns touch events into both
	 * drawn paths and recorded point lists.
	 */
	public class MyView extends View {
		
		/**
		 * True after an insertion result. It selects the undo base and is set back to false when a
		 * new background is chosen.
		 */
		private boolean he_fusionado = false;
		
		Context context;
						
		public MyView(Context c) {	
			super(c);
			
			context = c;
			// The drawing cache is what guardarFoto compresses and what
			// pasar_bitmap_de_fondo_para_insertar copies.
			this.setDrawingCacheEnabled(true);
			saca_log_de_preferencias();
			// Sized to the screen, not the view; onSizeChanged does not resize it.
			bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
	        mCanvas = new Canvas(bitmap_fondo);
	        
	        // Needs mCanvas already bound to bitmap_fondo, because it paints the starting
	        // background.
	        comprobar_preferencias_iniciales();

	        
	        saca_log_de_preferencias();
	        mPath = new Path();
	        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		}
		
		
		/**
		 * A GROSOR value of -10, the fallback when the key is missing, marks a first run and
		 * writes all defaults. The stored background is then painted: an IMAGEN or unknown value
		 * takes the gradient branch and is rewritten as COLOR_GRADIENTE, so an image background is
		 * not restored at startup.
		 */
		private void comprobar_preferencias_iniciales() {
			
			//Aquí pondremos una comprobación de las preferencias iniciales por si es la primera vez que se ejecuta la aplicación
			if (preferencias.getInt("GROSOR", -10) == -10) {
		    	//Significa que es la primera vez que se va a ejecutar la aplicación. Hay que establecer todas las prefs. con valor por defecto	    	
		    	prefs_editor.putInt("GROSOR",14);
		    	prefs_editor.putBoolean("PLANO", true);
		    	prefs_editor.putBoolean("3D", false);
		    	prefs_editor.putBoolean("SPRAY", false);
		    	prefs_editor.putString("TRANSPARENCIA", "0");
		    	prefs_editor.putInt("COLOR_SOLIDO_ELEGIDO", 0xFF00BCFF);
		    	prefs_editor.putInt("COLOR_INICIAL_ELEGIDO", 0xFFCCCCCC); //PREFERENCIA UTILIZADA TAMBIÉN PARA EL 1º POR DEFECTO EN GRADIENTE EN INICIO
		    	prefs_editor.putInt("COLOR_FINAL_ELEGIDO", 0xFF00BCFF);	 //PREFERENCIA UTILIZADA TAMBIÉN PARA EL 2º POR DEFECTO EN GRADIENTE EN INICIO
		    	prefs_editor.putInt("COLOR_DE_PINCEL", getResources().getColor(R.color.naranja2));
	    		    	
		    	//Al principio no habrá ningún color en la lista de 8 últimos colores
		    	prefs_editor.putInt("ULTIMO_COLOR_1", -1);
		    	prefs_editor.putInt("ULTIMO_COLOR_2", -1);
		    	prefs_editor.putInt("ULTIMO_COLOR_3", -1);
		    	prefs_editor.putInt("ULTIMO_COLOR_4", -1);
		    	prefs_editor.putInt("ULTIMO_COLOR_5", -1);
		    	prefs_editor.putInt("ULTIMO_COLOR_6", -1);
		    	prefs_editor.putInt("ULTIMO_COLOR_7", -1);
		    	prefs_editor.putInt("ULTIMO_COLOR_8", -1);

		    	prefs_editor.putInt("COLOR_TEXTO", Color.BLACK);
				prefs_editor.putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 1);
				prefs_editor.putInt("CATEGORIA_DE_OBJETOS_ELEGIDA", 0);				
				prefs_editor.putInt("OBJETO_ELEGIDO", 0);				
				prefs_editor.putInt("FUENTE_ELEGIDA", 0);
		    }
	        
	        prefs_editor.commit();
			
	        
	        
	        // Gradient runs diagonally from the top-left corner to the bottom-right corner,
	        // mirrored beyond those ends.
	        if (preferencias.getString("FONDO_QUE_TENGO", "-1").equals("COLOR_GRADIENTE")) {
	        	LinearGradient linear_gradient = new LinearGradient(0, 0, Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, preferencias.getInt("COLOR_INICIAL_ELEGIDO", Color.WHITE), preferencias.getInt("COLOR_FINAL_ELEGIDO", Color.WHITE), Shader.TileMode.MIRROR);
		    	Paint p = new Paint();
		    	p.setDither(true);
		    	p.setShader(linear_gradient);
	        	mCanvas.drawPaint(p);
		        } else if (preferencias.getString("FONDO_QUE_TENGO", "-1").equals("COLOR_SOLIDO")) {
		        	mCanvas.drawColor(preferencias.getInt("COLOR_SOLIDO_ELEGIDO", Color.WHITE));
			        } else {
			        	//Por defecto, gradiente
						LinearGradient linear_gradient = new LinearGradient(0, 0, Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, preferencias.getInt("COLOR_INICIAL_ELEGIDO", Color.WHITE), preferencias.getInt("COLOR_FINAL_ELEGIDO", Color.WHITE), Shader.TileMode.MIRROR);
						Paint p = new Paint();
				    	p.setDither(true);
				    	p.setShader(linear_gradient);
						mCanvas.drawPaint(p);
						
						prefs_editor.putString("FONDO_QUE_TENGO","COLOR_GRADIENTE");
						prefs_editor.commit();
			        }
	        
					
					// The key is versioned. When it is missing the read yields true and true is
					// stored; when it was already false it stays false.
					if (preferencias.getBoolean("PASO_OBJETOS_A_LA_SD:"+Utilidades.NUMERO_DE_VERSION, true)) {
						prefs_editor.putBoolean("PASO_OBJETOS_A_LA_SD:"+Utilidades.NUMERO_DE_VERSION, true);
					}
					prefs_editor.commit();
			
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
	    }

		/**
		 * The background is drawn first so the live stroke shows on top; the live stroke is only
		 * in mPath until touch_up commits it.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap_fondo, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
		}
		
		private void touch_start(float x, float y) {
	        mPath.reset();
	        mPath.moveTo(x, y);
	        mX = x;
	        mY = y;
	    }
		
		/**
		 * Adds a quadratic curve whose control point is the previous point and whose end is the
		 * midpoint. For example, from (0,0) to (10,4) the curve ends at (5,2), which smooths
		 * corners between samples.
		 */
		private void touch_move(float x, float y) {
	        float dx = Math.abs(x - mX);
	        float dy = Math.abs(y - mY);
	        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
	            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
	            mX = x;
	            mY = y;
	        }
	    }
		
		/**
		 * lineTo finishes the path at the last sampled point. The path is then committed into the
		 * bitmap and reset, so onDraw does not paint it a second time.
		 */
		private void touch_up() {
	        mPath.lineTo(mX, mY);
	        // commit the path to our offscreen
	        mCanvas.drawPath(mPath, mPaint);
	        // kill this so we don't double draw
	        mPath.reset();
	    }
		
		/**
		 * Two passes over the same event: the first records integer points for replay, the second
		 * draws. The recorded points are truncated to ints, so a replayed stroke can differ by
		 * under a pixel from the live one, and the ACTION_UP point itself is not recorded.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
	        float x = event.getX();
	        float y = event.getY();
	        int x_int = (int)event.getX();
	        int y_int = (int)event.getY();
	        
	        
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	// A new list for each stroke, because main_points keeps a reference to the
	        	// previous one.
	        	puntos_del_trazo = new Vector<Point>();
	        	puntos_del_trazo.add(new Point(x_int, y_int));
	        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
	        	//Se supone que al llegar aquí siempre habrá partido de un ACTION_DOWN previamente
	        	if (puntos_del_trazo != null) puntos_del_trazo.add(new Point(x_int, y_int));
	        } else if (event.getAction() == MotionEvent.ACTION_UP) {
	        	// Stores the points and a paint copy as one pair, the format
	        	// refrescar_vista_anadiendo_path casts back from.
	        	Object[] par_puntos_color = new Object[2];
	        	
	        	par_puntos_color[0] = puntos_del_trazo;      	
	        	par_puntos_color[1] = new Paint(mPaint);	//Ha de ser una copia, pues si este mPaint se cambia de color, ya no se puede cambiar el color anterior.
	        	
	        	main_points.add(par_puntos_color);
	        	
	        	// Clearing the field detaches the stored list, so the next ACTION_DOWN cannot add
	        	// points to it.
	        	puntos_del_trazo = null;
	        }
	        
	        
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                touch_start(x, y);
	                invalidate();
	                break;
	                
	            case MotionEvent.ACTION_MOVE:
	                touch_move(x, y);
	                invalidate();
	                break;
	                
	            case MotionEvent.ACTION_UP:
	                touch_up();               
	                invalidate();
	                break;
	                
	            default: break;
	        }
	        // Returning true on ACTION_DOWN is what makes the view receive the rest of the
	        // gesture.
	        return true;
	    }

		/**
		 * Saves what the view shows (background plus committed strokes) as a JPEG at quality 90,
		 * named after the current time. On success the activity finishes with RESULT_OK and the
		 * file's Uri; if anything throws, a toast says so and the drawing stays open.
		 */
		public void guardarFoto() {
            try {
                // The file name is the current time in Utilidades' format, placed under the app's
                // image directory.
                SimpleDateFormat sdf = new SimpleDateFormat(Utilidades.formato_para_mas_legible);
                String fechaFormateada = sdf.format(new Date());
                String nuevo_nombre = Utilidades.DIRECTORIO_IMAGENES_ZWHATSART+fechaFormateada+".jpg";
                
                File file = new File(nuevo_nombre);                                
                FileOutputStream salida = new FileOutputStream(file);
                // The drawing cache renders the whole view, so a stroke that has not been
                // committed yet would also be saved.
                this.getDrawingCache().compress(CompressFormat.JPEG, 90, salida);
                salida.close();
                this.getDrawingCache().recycle();
                Intent intent = new Intent();
                
                intent.setData(Uri.fromFile(file));
                @SuppressWarnings("unused")
				SingleMediaScanner msc = new SingleMediaScanner(context, file);
                
                Toast t = Toast.makeText(getApplicationContext(), R.string.imagen_guardada_correctamente, Toast.LENGTH_LONG);
        		t.setGravity(Gravity.CENTER, 0, 0);
        		t.show();
                
                // On success the result carries the file Uri, and the activity finishes.
                setResult(RESULT_OK, intent);
                this.setDrawingCacheEnabled(false);
                this.destroyDrawingCache();
                finish();
            } catch (Exception e) {
            	// The drawing cache stays enabled and is dropped, so a later save or insertion
            	// draws it again.
            	this.destroyDrawingCache();
            	Toast t = Toast.makeText(getApplicationContext(), R.string.error_al_guardar, Toast.LENGTH_LONG);
            	t.setGravity(Gravity.CENTER, 0, 0);
            	t.show();
            	setResult(RESULT_CANCELED);
            }
        }
		
		
		
		/**
		 * Copies the rendered view, including all committed strokes, into a mutable static bitmap.
		 * Turning the cache off and on discards the cached render, so the next read draws the view
		 * again.
		 */
		public void pasar_bitmap_de_fondo_para_insertar() {
			Utilidades.bitmap_de_fondo_para_objetos = this.getDrawingCache().copy(Config.ARGB_8888, true);	//Ahora sí que está el trazo
			
			this.setDrawingCacheEnabled(false);
			this.destroyDrawingCache();
			this.setDrawingCacheEnabled(true);		//Cuando lo hemos desactivado, lo vuelvo a activar
		}
	    
	    
		/**
		 * Does nothing on an empty list. Otherwise it drops the last stroke, repaints the base and
		 * replays the rest. After an insertion the base is the snapshot, which already contains
		 * every stroke drawn before the insertion, so only later strokes can be undone.
		 */
		public void deshacer_trazo() {
	    	if(main_points.size() > 0) {
		    	main_points.remove(main_points.size()-1);
		    	
		    	if (he_fusionado) {	
			    	// A new bitmap replaces the old one, so no pixels of the removed stroke remain
			    	// under the repainted snapshot.
			    	bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
				    mCanvas.setBitmap(bitmap_fondo);
				    		    	
				    mCanvas.drawBitmap(bitmap_con_fusion, 0, 0, mBitmapPaint);
				    refrescar_vista_anadiendo_path();		//Aquí hago el rewrite de todos los paths
		    	} else {
		    		if (preferencias.getString("FONDO_QUE_TENGO", "-1").equals("IMAGEN")) {			
						Bitmap bitmap_cargado = Utilidades.cargarImagenDeLaSDCard(preferencias.getString("IMAGEN_ELEGIDA", "-1"));
						bitmap_resizado = Utilidades.resizarUnBitmapAUnTamanoDado(true, bitmap_cargado, Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA);
						// As in onActivityResult, an image that no longer loads leaves an empty
						// background under the replayed strokes.
						if (bitmap_resizado != null) {
							bitmap_con_imagen = bitmap_resizado.copy(Bitmap.Config.ARGB_8888, true);
							bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
							bitmap_cargado.recycle();
							bitmap_resizado.recycle();
							bitmap_resizado = null;
							mCanvas.setBitmap(bitmap_fondo);
							// The image is bottom-aligned: with a screen 800 tall and an image 600
							// tall it is drawn at y=200, leaving the top 200 pixels empty.
							mCanvas.drawBitmap(bitmap_con_imagen, 0, Utilidades.ALTO_PANTALLA-bitmap_con_imagen.getHeight(), mBitmapPaint);
						} else {
							bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
							mCanvas.setBitmap(bitmap_fondo);
						}
		    		} else if (preferencias.getString("FONDO_QUE_TENGO", "-1").equals("COLOR_SOLIDO")) {
		        		// Solid and gradient backgrounds reuse the current bitmap and paint over
		        		// it entirely before the replay.
		        		mCanvas.setBitmap(bitmap_fondo);
				        mCanvas.drawColor(preferencias.getInt("COLOR_SOLIDO_ELEGIDO", -10));
			        } else if (preferencias.getString("FONDO_QUE_TENGO", "-1").equals("COLOR_GRADIENTE")) {
					    mCanvas.setBitmap(bitmap_fondo);
					    LinearGradient linear_gradient = new LinearGradient(0, 0, Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, preferencias.getInt("COLOR_INICIAL_ELEGIDO", Color.WHITE), preferencias.getInt("COLOR_FINAL_ELEGIDO", Color.WHITE), Shader.TileMode.MIRROR);
					    Paint p = new Paint();
					    p.setDither(true);
					    p.setShader(linear_gradient);
				        mCanvas.drawPaint(p);
			        }	  
		    		
				    refrescar_vista_anadiendo_path();		//Aquí hago el rewrite de todos los paths
		    	}
	    	}
	    }
	}
	
    
	/**
	 * setColor also replaces the alpha, so a colour set through this path overrides the chosen
	 * transparency.
	 */
	@Override
	public void colorChanged(int color) {
		mPaint.setColor(color);
	}
	
	
	
	 @Override 
	 public boolean onCreateOptionsMenu(Menu menu) {
		 super.onCreateOptionsMenu(menu);         
		 MenuInflater inflater = getMenuInflater();
		 inflater.inflate(R.menu.options_menu_fingerpaint, menu);
		 return true;
	 }
	 
	 
	 @Override 
	 public boolean onPrepareOptionsMenu(Menu menu){
		 super.onPrepareOptionsMenu(menu);         
		 return true;
	 }
	 
	 
	 /**
	  * Mirrors the satellite menu and adds save and background. The insert item here sends no
	  * QUE_QUIERO_INSERTAR extra.
	  */
	 @Override 
	 public boolean onOptionsItemSelected(MenuItem item) {
		 boolean result = true;
		 Intent intent;
		 
		 switch(item.getItemId()) {
		 
		 	case R.id.boton_menu_guardar:
		 		tracker.trackPageView("Boton menú Guardar");
				this.myView.guardarFoto();			
				break;
			
			case R.id.boton_menu_color:
				tracker.trackPageView("Boton menú Color Trazo");
				
				intent = new Intent(this, DialogoColorTrazo.class);
				startActivityForResult(intent, REQUEST_CODE_COLOR_DE_PINCEL); 
				break;
		
			 case R.id.boton_menu_tipo_trazo:
				 tracker.trackPageView("Botón menú Tipo Trazo");
				 intent = new Intent(this, DialogoTipoTrazo.class);
				 startActivityForResult(intent, REQUEST_CODE_TIPO_DE_TRAZO); 
			 break;
			 
			 case R.id.boton_menu_fondo:
				 tracker.trackPageView("Botón menú Fondo");
				 intent = new Intent(this, DialogoFondo.class);
				 startActivityForResult(intent, REQUEST_CODE_FONDO);
				 break;
				 
			 case R.id.boton_menu_insertar:
				 relativeLayout.removeView(adview);
				 tracker.trackPageView("Botón menú insertar");
				 myView.pasar_bitmap_de_fondo_para_insertar();
				 intent = new Intent(this, DialogoInsertarObjetosOTexto.class);
				 startActivityForResult(intent, REQUEST_CODE_INSERTAR);
				 break;
				 
			 case R.id.boton_menu_deshacer:
				 tracker.trackPageView("Boton menú Deshacer");
				 myView.deshacer_trazo();
				 break;
			 
			 default:
				result = super.onOptionsItemSelected(item);
		}
		
		return result;
	 }
	 
	
	 /**
	  * Only RESULT_OK is processed for the four request codes; a cancel matters only for
	  * insertion, where the ad is put back.
	  */
	 @Override 
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {	 
		 	
			if (requestCode == REQUEST_CODE_TIPO_DE_TRAZO) {
				 establecer_tipo_de_trazo_segun_preferencias();
		    } else if (requestCode == REQUEST_CODE_FONDO) {
		    	
		    	// A new background discards the insertion snapshot. Strokes that were merged into
		    	// it are no longer in main_points, so they are not replayed onto the new
		    	// background.
		    	myView.he_fusionado = false;
		    	
		    	if (bitmap_con_fusion != null ) {
		    		bitmap_con_fusion.recycle();
		    		bitmap_con_fusion = null;
		    	}
		    	
		    	saca_log_de_preferencias();
			    // Each branch makes a new bitmap and retargets mCanvas before painting, so the
			    // replay below draws onto the fresh background.
			    if (preferencias.getString("FONDO_QUE_TENGO", "-1").equals("COLOR_SOLIDO")) {
			    	if (bitmap_con_imagen != null) {
			    		bitmap_con_imagen.recycle();
			    		bitmap_con_imagen = null;
			    	}
			    	
			    	bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
			    	mCanvas.setBitmap(bitmap_fondo);
					mCanvas.drawColor(preferencias.getInt("COLOR_SOLIDO_ELEGIDO", -10));
			    } else if (preferencias.getString("FONDO_QUE_TENGO", "-1").equals("IMAGEN")) {
			    	Bitmap bitmap_cargado = Utilidades.cargarImagenDeLaSDCard(preferencias.getString("IMAGEN_ELEGIDA", "-1"));
					// Utilidades.resizarUnBitmapAUnTamanoDado can return null here; in that case
					// the background is left as an empty new bitmap.
					bitmap_resizado = Utilidades.resizarUnBitmapAUnTamanoDado(true, bitmap_cargado, Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA);
					
					if (bitmap_resizado!=null) {
						bitmap_con_imagen = bitmap_resizado.copy(Bitmap.Config.ARGB_8888, true);
						bitmap_cargado.recycle();
						bitmap_resizado.recycle();
						bitmap_resizado = null;
						
						bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
						mCanvas.setBitmap(bitmap_fondo);
					    mCanvas.drawBitmap(bitmap_con_imagen, 0, Utilidades.ALTO_PANTALLA-bitmap_con_imagen.getHeight(), mBitmapPaint);
					} else {
						bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
						mCanvas.setBitmap(bitmap_fondo);
					}
			    	
			    } else if (preferencias.getString("FONDO_QUE_TENGO", "-1").equals("COLOR_GRADIENTE")) {
			    	if (bitmap_con_imagen != null) {
			    		bitmap_con_imagen.recycle();
			    		bitmap_con_imagen = null;
			    	}
			    	
			    	bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
			    	mCanvas.setBitmap(bitmap_fondo);
				    LinearGradient linear_gradient = new LinearGradient(0, 0, Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, preferencias.getInt("COLOR_INICIAL_ELEGIDO", Color.WHITE), preferencias.getInt("COLOR_FINAL_ELEGIDO", Color.WHITE), Shader.TileMode.MIRROR);
				    
					Paint p = new Paint();
			    	p.setDither(true);
			    	p.setShader(linear_gradient);
			        mCanvas.drawPaint(p);         
			    }
			    
			    // Replays all recorded strokes over whichever background was just painted.
			    refrescar_vista_anadiendo_path();
				
		    } else if (requestCode == REQUEST_CODE_COLOR_DE_PINCEL) {
		        
		        saca_log_de_preferencias();				
		        // The colour dialog stores its choice in preferences, and it is read back from
		        // there. setColor also sets the alpha, so the chosen transparency is put back.
		        int opacidad = mPaint.getAlpha();
		        mPaint.setColor(preferencias.getInt("COLOR_DE_PINCEL", Color.WHITE));
		        mPaint.setAlpha(opacidad);
			    
		    }
		    
		    else if (requestCode == REQUEST_CODE_INSERTAR) {	
				
				// The text and object results are handled identically: the strokes are dropped
				// from the list because they are already in the snapshot taken before the dialog
				// opened.
				if (data.getStringExtra("QUE_INSERTO").equals("OBJETO")) {
					myView.he_fusionado = true;					
					main_points.removeAllElements();
					RelativeLayout.LayoutParams parametros_anuncio = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
		    		parametros_anuncio.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE); // align top
					parametros_anuncio.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	// horizontal center
					try {
						adview.setLayoutParams(parametros_anuncio);
						// addView throws if the ad already has a parent; the empty catch absorbs
						// that, so the ad is never added twice.
						relativeLayout.addView(adview, 1);  // Justamente después del myView (1)
					} catch (Exception e) {
						
					}
					
				    // A mutable copy becomes the new base, which deshacer_trazo later redraws from
				    // while he_fusionado is true.
				    bitmap_con_fusion = Utilidades.bitmap_de_fondo_para_objetos.copy(Config.ARGB_8888, true);
				    
				    bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
				    mCanvas.setBitmap(bitmap_fondo);
				    mCanvas.drawBitmap(bitmap_con_fusion, 0, 0, mBitmapPaint);
					// main_points was just emptied, so this mainly invalidates the view to show
					// the new bitmap.
					refrescar_vista_anadiendo_path();
					
									    
				}  else if (data.getStringExtra("QUE_INSERTO").equals("TEXTO")) {
					myView.he_fusionado = true;	
					main_points.removeAllElements();
					RelativeLayout.LayoutParams parametros_anuncio = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
		    		parametros_anuncio.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE); // align top
					parametros_anuncio.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	// horizontal center
					try {
						adview.setLayoutParams(parametros_anuncio);
						relativeLayout.addView(adview, 1);  // Justamente después del myView (1)
					} catch (Exception e) {
						
					}
					
				    bitmap_con_fusion = Utilidades.bitmap_de_fondo_para_objetos.copy(Config.ARGB_8888, true);
				    
				    bitmap_fondo = Bitmap.createBitmap(Utilidades.ANCHO_PANTALLA, Utilidades.ALTO_PANTALLA, Bitmap.Config.ARGB_8888);
				    mCanvas.setBitmap(bitmap_fondo);
				    mCanvas.drawBitmap(bitmap_con_fusion, 0, 0, mBitmapPaint);
					refrescar_vista_anadiendo_path();
				}
				
		    }	    
	        
		} else if (resultCode == RESULT_CANCELED) {
			if (requestCode == REQUEST_CODE_INSERTAR) {
				RelativeLayout.LayoutParams parametros_anuncio = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT,
                        													 RelativeLayout.LayoutParams.WRAP_CONTENT);
				parametros_anuncio.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE); // align top
				parametros_anuncio.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	// horizontal center
				try {
					adview.setLayoutParams(parametros_anuncio);
					relativeLayout.addView(adview, 1);  // Justamente después del myView (1)
				} catch (Exception e) {
					
				}
			}
		}
	
		 // The superclass is called for every result, including codes this activity does not
		 // handle.
		 super.onActivityResult(requestCode, resultCode, data);
	}

	 
	 
	/**
	 * Builds both mask filters from GROSOR, picks one by the PLANO, 3D and SPRAY flags (checked in
	 * that order), then sets alpha and width. For example, GROSOR 10 gives a blur radius of 12 and
	 * an emboss radius of 5; GROSOR 0 uses a blur radius of 1.2 instead of 0. If no flag is true,
	 * the current filter is kept.
	 */
	private void establecer_tipo_de_trazo_segun_preferencias() {	
		 if (preferencias.getInt("GROSOR", 50) == 0) {
		 	mask_blur_spray = new BlurMaskFilter(1.2f, BlurMaskFilter.Blur.NORMAL);
		 } else {		 	
		 	mask_blur_spray = new BlurMaskFilter(preferencias.getInt("GROSOR", 50) * 1.2f, BlurMaskFilter.Blur.NORMAL);
		 }
		 mask_emboss_tresD = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, preferencias.getInt("GROSOR", 50)/2);
		 
		 
		 if (preferencias.getBoolean("PLANO", false)) {
			 mPaint.setMaskFilter(null);
		 } else if (preferencias.getBoolean("3D", false)) {
			 mPaint.setMaskFilter(null);
			 mPaint.setMaskFilter(mask_emboss_tresD);
		 } else if (preferencias.getBoolean("SPRAY", false)) {
			 mPaint.setMaskFilter(null);
			 mPaint.setMaskFilter(mask_blur_spray);
		 }
		 
		 
		//La transparencia guardada se resta de la opacidad máxima
		String transparencia = preferencias.getString("TRANSPARENCIA", "-1");
		int num_porcentaje = Integer.parseInt(transparencia);
		int opacidad = 255-num_porcentaje;		 
	             	        
		mPaint.setAlpha(opacidad);
		
		// After the first-run defaults GROSOR is always present, so this branch runs. Each
		// sub-branch matches the filter set just above by reference, rebuilds both filters and
		// attaches the new matching one.
		if (preferencias.getInt("GROSOR", -1) != -1) {	//Si no es la 1ª vez que se utiliza.
			mPaint.setStrokeWidth( preferencias.getInt("GROSOR", 50) );	//Establece el grosor del trazo
			
			if (mPaint.getMaskFilter() == null) {	//Cuando sea de tipo PLANO (no tiene filtro)
				if (preferencias.getInt("GROSOR", 50) == 0) {
					mask_blur_spray = new BlurMaskFilter(1.2f, BlurMaskFilter.Blur.NORMAL);
				} else {		 	
					mask_blur_spray = new BlurMaskFilter(preferencias.getInt("GROSOR", 50) * 1.2f, BlurMaskFilter.Blur.NORMAL);
				}
				mask_emboss_tresD = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, preferencias.getInt("GROSOR", 50)/2);		 
				 
				//Hay que encerarlo
				mPaint.setMaskFilter(null);
			
			} else if (mPaint.getMaskFilter() == mask_blur_spray) {
				if (preferencias.getInt("GROSOR", 50) == 0) {
					mask_blur_spray = new BlurMaskFilter(1.2f, BlurMaskFilter.Blur.NORMAL);
				} else {		 	
					mask_blur_spray = new BlurMaskFilter(preferencias.getInt("GROSOR", 50) * 1.2f, BlurMaskFilter.Blur.NORMAL);
				}
				mask_emboss_tresD = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, preferencias.getInt("GROSOR", 50)/2);		 
				//Hay que encerarlo y ponerle el nuevo
				mPaint.setMaskFilter(null);
				mPaint.setMaskFilter(mask_blur_spray);
		
			} else if (mPaint.getMaskFilter() == mask_emboss_tresD) {
				if (preferencias.getInt("GROSOR", 50) == 0) {
					mask_blur_spray = new BlurMaskFilter(1.2f, BlurMaskFilter.Blur.NORMAL);
				} else {		 	
					mask_blur_spray = new BlurMaskFilter(preferencias.getInt("GROSOR", 50) * 1.2f, BlurMaskFilter.Blur.NORMAL);
				}
				mask_emboss_tresD = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, preferencias.getInt("GROSOR", 50)/2);		 
				//Hay que encerarlo y ponerle el nuevo
				mPaint.setMaskFilter(null);
				mPaint.setMaskFilter(mask_emboss_tresD);
			}
		}
	}
	
	
	
	
	/**
	 * Replays every recorded stroke into mCanvas with its stored paint, using the same
	 * midpoint-quadratic steps as the touch handlers. It resets mPath and overwrites mX/mY, so
	 * callers must already have retargeted mCanvas and painted the background.
	 */
	private void refrescar_vista_anadiendo_path() {
		myView.invalidate();
		
		for (int i=0; i<main_points.size(); i++) {
			mPath.reset();
			for (int j=0; j<((Vector<Point>)main_points.elementAt(i)[0]).size(); j++) {
				// On the first point the distance to mX/mY is zero, so only moveTo happens and no
				// curve is added.
				if (j==0) {
    				mPath.reset();
    			    mPath.moveTo(((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).x,
    			    		     ((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).y);
    			    mX = ((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).x;
    			    mY = ((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).y;
    			    myView.invalidate();
    			}    				
				
				float dx = Math.abs(((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).x - mX);
				float dy = Math.abs(((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).y - mY);
				
				if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
					mPath.quadTo(mX, mY, (((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).x + mX)/2, (((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).y + mY)/2);
    				mX = ((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).x;
    				mY = ((Vector<Point>)main_points.elementAt(i)[0]).elementAt(j).y;	
		        }
				myView.invalidate();
			}
			
			// Like touch_up, the path is closed with a line to the last kept point before it is
			// committed.
			mPath.lineTo(mX, mY);
			// Element 1 holds the paint copy made on ACTION_UP, so each stroke keeps its own
			// colour, alpha, width and filter.
			mCanvas.drawPath(mPath, (Paint)main_points.elementAt(i)[1]);
			mPath.reset();
			myView.invalidate();
		}
	}
	
}
