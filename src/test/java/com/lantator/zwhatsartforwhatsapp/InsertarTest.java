/*
 * Robolectric tests that walk the insertion chain: FingerPaint starts
 * DialogoInsertarObjetosOTexto, which starts Objetos, which starts GaleriaDeObjetos or
 * InsertarTexto. Each child is started with abrirHija. Results go back up with devolver, in
 * reverse order, child to parent. The fields dialogo, objetos and galeria hold the chain of the
 * running test. The checks cover what a merge or a cancel leaves in bitmap_fondo, that the shared
 * FingerPaint.adview returns to the drawing's layout, the conversion of category names, and that
 * SandboxView's gesture matrix gives the same image as the merge.
 */
package com.lantator.zwhatsartforwhatsapp;

import static com.lantator.zwhatsartforwhatsapp.Pruebas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantator.zwhatsartforwhatsapp.objetos.GaleriaDeObjetos;
import com.lantator.zwhatsartforwhatsapp.objetos.InsertarTexto;
import com.lantator.zwhatsartforwhatsapp.objetos.Objetos;
import com.lantator.zwhatsartforwhatsapp.objetos.SandboxView;
import com.lantator.zwhatsartforwhatsapp.satellite_menu.SatelliteMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InsertarTest {

	/** Espera a que el hilo de la galería cargue la categoría y la muestre. */
	static Gallery esperarGaleria(GaleriaDeObjetos galeria) throws Exception {
		// The gallery is filled on another thread, so this waits for an adapter and visibility.
		// After the 5 s limit it returns the view anyway, and the caller's assertions then fail.
		Gallery vista = galeria.findViewById(R.id.galeria_user);
		esperarA(() -> vista.getAdapter() != null && vista.getVisibility() == android.view.View.VISIBLE);
		return vista;
	}

	DialogoInsertarObjetosOTexto dialogo;
	Objetos objetos;
	GaleriaDeObjetos galeria;

	/** Menú insertar, botón de objetos, Objetos y la galería ya cargada; las tres quedan en los campos. */
	Gallery abrirGaleria(FingerPaint fp) throws Exception {
		// Each abrirHija starts whatever the parent last asked for. Objetos is launched by the
		// button click, while GaleriaDeObjetos is started by Objetos itself during creation, since
		// nothing is clicked in between.
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_insertar));
		dialogo = abrirHija(fp);
		dialogo.findViewById(R.id.boton_insertar_objetos).performClick();
		objetos = abrirHija(dialogo);
		galeria = abrirHija(objetos);
		return esperarGaleria(galeria);
	}

	static SandboxView sandbox(Objetos objetos) {
		android.view.ViewGroup contenido = objetos.findViewById(android.R.id.content);
		// Assumes SandboxView is the first child of the first child of the content frame; a
		// different layout gives a ClassCastException.
		return (SandboxView) ((android.view.ViewGroup) contenido.getChildAt(0)).getChildAt(0);
	}

	/**
	 * One finger down at (100, 100), a single move and an up; with one pointer this is a pure
	 * translation by (dx, dy).
	 */
	static void arrastrar(android.view.View vista, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}

	@Test
	public void insertarUnObjetoDeLaGaleriaYFusionarlo() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		trazo(fp.myView, 20, 100, 200, 100);
		Gallery vista = abrirGaleria(fp);
		// The gallery shows the same static ad view instance that FingerPaint uses, moved between
		// screens.
		assertSame(galeria.findViewById(R.id.ad), FingerPaint.adview);
		Spinner categorias = galeria.findViewById(R.id.spinner_lista);
		assertEquals("Circulos", categorias.getItemAtPosition(0));
		assertEquals(2, vista.getCount());
		// Changing category reloads the gallery on its thread, so the test waits again.
		categorias.setSelection(1);
		idle();
		vista = esperarGaleria(galeria);
		// Position 1 of the second category, whose path is returned in RUTA_DEL_OBJETO.
		vista.performItemClick(null, 1, 1);
		assertEquals(Utilidades.DIRECTORIO_IMAGENES_ZWHATSART + "objects/02_Cuadrados/cuadrado_verde.png", shadowOf(galeria).getResultIntent().getStringExtra("RUTA_DEL_OBJETO"));
		devolver(objetos, galeria);

		// El cuadrado verde (96x96, lleno de 4 a 91) empieza centrado; se arrastra 100 hacia abajo
		SandboxView sandbox = sandbox(objetos);
		arrastrar(sandbox, 0, 100);
		// The object starts centred, so after the 100 px drag its centre is the view's centre plus
		// 100 in y. The pixel 100 above that is the old centre, which is now outside the square.
		int x = fp.myView.getWidth() / 2, y = fp.myView.getHeight() / 2 + 100;
		// Merging finishes Objetos, and the dialog reports OBJETO back to FingerPaint.
		objetos.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_fusionar));
		devolver(dialogo, objetos);
		assertEquals("OBJETO", shadowOf(dialogo).getResultIntent().getStringExtra("QUE_INSERTO"));
		devolver(fp, dialogo);
		int verde = 0xFF43A047;
		assertEquals(verde, fp.bitmap_fondo.getPixel(x, y));
		assertNotEquals(verde, fp.bitmap_fondo.getPixel(x, y - 100));
		// The stroke drawn before inserting survives the merge.
		assertEquals(fp.getResources().getColor(R.color.naranja2), fp.bitmap_fondo.getPixel(100, 100));
		assertSame(fp.relativeLayout, FingerPaint.adview.getParent());

		// Deshacer no va más atrás de la imagen fusionada
		trazo(fp.myView, 20, y, 300, y);
		fp.myView.deshacer_trazo();
		fp.myView.deshacer_trazo();
		assertEquals(verde, fp.bitmap_fondo.getPixel(x, y));
		assertEquals(fp.getResources().getColor(R.color.naranja2), fp.bitmap_fondo.getPixel(100, 100));

		// La galería vuelve a abrirse en la categoría y el objeto elegidos
		galeria = org.robolectric.Robolectric.buildActivity(GaleriaDeObjetos.class).setup().get();
		vista = esperarGaleria(galeria);
		assertEquals(1, ((Spinner) galeria.findViewById(R.id.spinner_lista)).getSelectedItemPosition());
		assertEquals(1, vista.getSelectedItemPosition());
	}

	@Test
	public void insertarUnTextoConSuColorTamanoYFuente() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		SatelliteMenu menu = fp.findViewById(R.id.satellite_menu);
		// Opens the satellite menu and clicks child 1. The dialog then starts Objetos, which
		// starts InsertarTexto, with no further clicks.
		menu.getChildAt(5).performClick();
		idle();
		menu.getChildAt(1).performClick();
		dialogo = abrirHija(fp);
		objetos = abrirHija(dialogo);
		InsertarTexto texto = abrirHija(objetos);
		assertSame(texto.findViewById(R.id.ad), FingerPaint.adview);
		((EditText) texto.findViewById(R.id.edittext)).setText("Hola");
		TextView vista_previa = texto.findViewById(R.id.textview_preview);
		assertEquals("Hola", vista_previa.getText().toString());
		texto.findViewById(R.id.frame_color).performClick();
		// Hue 240 with full saturation and brightness; the returned colour must reach the preview
		// and be stored under COLOR_TEXTO.
		int azul = elegirColor(240);
		assertEquals(azul, vista_previa.getCurrentTextColor());
		assertEquals(azul, texto.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, 0).getInt("COLOR_TEXTO", 0));
		((SeekBar) texto.findViewById(R.id.seekBar1)).setProgress(60);
		// Progress 60 means 60 sp, so the size in pixels is 60 × scaledDensity, for example 60 px
		// at density 1.
		assertEquals(60 * texto.getResources().getDisplayMetrics().scaledDensity, vista_previa.getTextSize(), 0.5);
		texto.findViewById(R.id.boton_tipo_fuente).performClick();
		ListView fuentes = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(2, fuentes.getCount());
		// Picking the second of the two fonts stores index 1 in FUENTE_ELEGIDA.
		shadowOf(fuentes).performItemClick(1);
		assertEquals(1, texto.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, 0).getInt("FUENTE_ELEGIDA", 0));
		idle();
		texto.findViewById(R.id.boton_aceptar).performClick();
		devolver(objetos, texto);

		SandboxView sandbox = sandbox(objetos);
		// A copy of the text bitmap held by SandboxView, kept to count its blue pixels after the
		// merge.
		Bitmap pegado = sandbox.bitmap_movil.copy(Bitmap.Config.ARGB_8888, false);
		assertEquals(vista_previa.getWidth(), pegado.getWidth());
		objetos.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_fusionar));
		devolver(dialogo, objetos);
		assertEquals("TEXTO", shadowOf(dialogo).getResultIntent().getStringExtra("QUE_INSERTO"));
		devolver(fp, dialogo);
		// En el dibujo está el texto tal como se veía en la vista previa: los mismos píxeles azules
		assertTrue(contar(pegado, azul) > 100);
		assertEquals(contar(pegado, azul), contar(fp.bitmap_fondo, azul));
		assertSame(fp.relativeLayout, FingerPaint.adview.getParent());
	}

	@Test
	public void atrasOVolverSinFusionarDejanElDibujoIgual() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		trazo(fp.myView, 20, 100, 200, 100);
		// Snapshot of the top 300 rows at full width, which includes the stroke at y 100.
		int[] antes = new int[Utilidades.ANCHO_PANTALLA * 300];
		fp.bitmap_fondo.getPixels(antes, 0, Utilidades.ANCHO_PANTALLA, 0, 0, Utilidades.ANCHO_PANTALLA, 300);
		abrirGaleria(fp);
		// Back in the gallery closes it without a choice, and Objetos then finishes as well.
		galeria.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		devolver(objetos, galeria);
		assertTrue(objetos.isFinishing());
		devolver(dialogo, objetos);
		devolver(fp, dialogo);
		assertSame(fp.relativeLayout, FingerPaint.adview.getParent());

		abrirGaleria(fp).performItemClick(null, 0, 0);
		devolver(objetos, galeria);
		// An object is placed, then dropped with the menu option that returns without merging.
		objetos.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_volver_sin_fusionar));
		devolver(dialogo, objetos);
		devolver(fp, dialogo);
		int[] despues = new int[antes.length];
		fp.bitmap_fondo.getPixels(despues, 0, Utilidades.ANCHO_PANTALLA, 0, 0, Utilidades.ANCHO_PANTALLA, 300);
		assertArrayEquals(antes, despues);
		assertSame(fp.relativeLayout, FingerPaint.adview.getParent());

		// Sin la captura del dibujo no hay dónde colocar el objeto: la pantalla se cierra como al cancelar
		abrirGaleria(fp).performItemClick(null, 0, 0);
		// The static capture is cleared before Objetos receives the gallery result, so it has no
		// background to place the object on.
		Utilidades.bitmap_de_fondo_para_objetos = null;
		devolver(objetos, galeria);
		assertTrue(objetos.isFinishing());
		devolver(dialogo, objetos);
		devolver(fp, dialogo);
		fp.bitmap_fondo.getPixels(despues, 0, Utilidades.ANCHO_PANTALLA, 0, 0, Utilidades.ANCHO_PANTALLA, 300);
		assertArrayEquals(antes, despues);
		assertSame(fp.relativeLayout, FingerPaint.adview.getParent());
	}

	@Test
	public void nombreDeCategoriaYCarpetaEnLosDosSentidos() {
		// The number prefix and its underscore are dropped, and the remaining underscores become
		// spaces. Going back, index 11 gives prefix 12, so the prefix is the index plus one.
		String[] nombres = Utilidades.pasar_nombre_de_directorios_a_nombre_categorias(new String[] { "01_Circulos", "12_Formas_de_estrella" });
		assertArrayEquals(new String[] { "Circulos", "Formas de estrella" }, nombres);
		assertEquals("12_Formas_de_estrella", Utilidades.pasar_nombre_de_categoria_a_nombre_directorio(nombres[1], 11));
	}

	/** Lo fusionado es lo que enseña SandboxView tras arrastrar, escalar y girar con dos dedos. */
	@Test
	public void laFusionEsLoQueSeVeTrasLosGestos() {
		Bitmap fondo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		fondo.eraseColor(Color.WHITE);
		Bitmap objeto = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		objeto.eraseColor(Color.RED);
		SandboxView sandbox = new SandboxView(org.robolectric.RuntimeEnvironment.getApplication(), objeto, fondo);
		// A 40×20 red object, first centred on the 300×300 white background at (150, 150), is
		// dragged 30 px left to centre (120, 150).
		arrastrar(sandbox, -30, 0);
		// Dos dedos en horizontal a 40 px que acaban en vertical a 80 px: el doble y 90 grados
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		p[1].id = 1;
		// Only one pointer counts here; the second set of coordinates is ignored.
		sandbox.dispatchTouchEvent(dosDedos(t, MotionEvent.ACTION_DOWN, p, 1, 130, 150, 130, 150));
		// The second finger goes down at index 1. The fingers are at x 100 and 140: 40 apart, with
		// midpoint (120, 150).
		sandbox.dispatchTouchEvent(dosDedos(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p, 2, 100, 150, 140, 150));
		// The fingers move to (120, 110) and (120, 190): 80 apart, vertical, same midpoint. That
		// gives scale 2 and a 90 degree turn about the object's centre.
		sandbox.dispatchTouchEvent(dosDedos(t, MotionEvent.ACTION_MOVE, p, 2, 120, 110, 120, 190));
		float[] centro = { 20, 10 };
		sandbox.transform.mapPoints(centro);
		assertEquals(120, centro[0], 0.5);
		assertEquals(150, centro[1], 0.5);
		// The corner is (-20, -10) from the centre. Doubled it becomes (-40, -20), and turned 90
		// degrees ((x, y) → (-y, x)) it becomes (20, -40). Added to (120, 150), that is (140,
		// 110).
		float[] esquina = { 0, 0 };
		sandbox.transform.mapPoints(esquina);
		assertEquals(140, esquina[0], 0.5);
		assertEquals(110, esquina[1], 0.5);

		// The merge uses the same matrix, so it must equal what the view draws on screen.
		Bitmap fusion = Utilidades.combineBitmapDeFondoConObjeto(sandbox.transform, objeto, fondo);
		Bitmap pantalla = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		sandbox.draw(new Canvas(pantalla));
		assertTrue(fusion.sameAs(pantalla));
		// The turned object spans x 100 to 140 and y 110 to 190. (120, 120) is inside it; (95,
		// 150) is outside.
		assertEquals(Color.RED, fusion.getPixel(120, 120));
		assertEquals(Color.WHITE, fusion.getPixel(95, 150));
	}

	static int contar(Bitmap bitmap, int color) {
		int n = 0;
		// Counts exact ARGB matches over every pixel.
		for (int x = 0; x < bitmap.getWidth(); x++) for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) == color) n++;
		return n;
	}

	static MotionEvent dosDedos(long t, int accion, MotionEvent.PointerProperties[] p, int dedos, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		c[0].x = x0; c[0].y = y0; c[1].x = x1; c[1].y = y1;
		// Both coordinate pairs are always filled; the pointer count decides how many are used.
		// Pressure and size are 1, and the remaining fields are zero.
		return MotionEvent.obtain(t, t, accion, dedos, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
