/*
 * Robolectric tests that drive the FingerPaint activity the way a user would. Strokes are sent as
 * touch events to myView, and the results are read back as pixels of bitmap_fondo. The tests cover
 * undo from the view, the options menu and the satellite menu, the activities those menus launch,
 * saving a JPEG and having it scanned, leaving with the back key, and how FingerPaint is offered
 * to other apps. Each test starts a fresh activity with arrancarFingerPaint, which also waits for
 * the thread that copies the assets.
 */
package com.lantator.zwhatsartforwhatsapp;

import static com.lantator.zwhatsartforwhatsapp.Pruebas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.google.ads.AdView;
import com.lantator.zwhatsartforwhatsapp.satellite_menu.SatelliteMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FingerPaintTest {

	/**
	 * True when each of the red, green and blue channels differs by less than 12; alpha is
	 * ignored. For example, 0xFFCCCCCC and 0xFFC0CCCC differ by exactly 12 in red, so they do not
	 * match. It is used where a gradient or JPEG compression can shift values slightly.
	 */
	static boolean parecido(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12 && Math.abs(Color.blue(a) - Color.blue(b)) < 12;
	}

	@Test
	public void pintaConElPincelPorDefectoSobreElGradiente() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		int naranja = fp.getResources().getColor(R.color.naranja2);
		// Opposite corners of the starting background must be close to the gradient's two end
		// colours; the last pixel is one less than the screen size because coordinates start at
		// zero.
		assertTrue(parecido(0xFFCCCCCC, fp.bitmap_fondo.getPixel(0, 0)));
		assertTrue(parecido(0xFF00BCFF, fp.bitmap_fondo.getPixel(Utilidades.ANCHO_PANTALLA - 1, Utilidades.ALTO_PANTALLA - 1)));
		// Two horizontal strokes from x 20 to 200, at y 100 and y 200, so x 100 lies on both.
		trazo(fp.myView, 20, 100, 200, 100);
		trazo(fp.myView, 20, 200, 200, 200);
		assertEquals(naranja, fp.bitmap_fondo.getPixel(100, 100));
		assertEquals(naranja, fp.bitmap_fondo.getPixel(100, 200));
		// Grosor 14: llega a 6 píxeles del centro, no a 10
		assertEquals(naranja, fp.bitmap_fondo.getPixel(100, 106));
		assertNotEquals(naranja, fp.bitmap_fondo.getPixel(100, 110));
	}

	@Test
	public void deshacerQuitaElUltimoTrazoYNadaMas() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		// Sampled before anything is drawn, so these are the plain background values.
		int fondo = fp.bitmap_fondo.getPixel(100, 200), fondo_arriba = fp.bitmap_fondo.getPixel(100, 100);
		// Undo with an empty history must leave the drawing untouched.
		fp.myView.deshacer_trazo();
		assertEquals(fondo, fp.bitmap_fondo.getPixel(100, 200));
		trazo(fp.myView, 20, 100, 200, 100);
		trazo(fp.myView, 20, 200, 200, 200);
		// Undo from the options menu removes only the later stroke at y 200; the stroke at y 100
		// stays orange.
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_deshacer));
		assertEquals(fondo, fp.bitmap_fondo.getPixel(100, 200));
		assertEquals(fp.getResources().getColor(R.color.naranja2), fp.bitmap_fondo.getPixel(100, 100));
		// A second undo removes the first stroke as well.
		fp.myView.deshacer_trazo();
		assertEquals(fondo_arriba, fp.bitmap_fondo.getPixel(100, 100));
	}

	@Test
	public void elMenuSateliteAbreSusCincoTrabajos() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		SatelliteMenu menu = fp.findViewById(R.id.satellite_menu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Children 0 to 4 are the items and child 5 is the button that opens them; the items stay
		// invisible until it is clicked.
		View principal = menu.getChildAt(5);
		View deshacer = menu.getChildAt(0), color = menu.getChildAt(4);
		assertEquals(View.INVISIBLE, deshacer.getVisibility());
		principal.performClick();
		idle();
		// 240 dp: el primero (5, deshacer) justo encima, el último (1, color) justo a la derecha
		assertEquals(-240, deshacer.getTranslationY(), 0.5);
		assertEquals(0, deshacer.getTranslationX(), 0.5);
		assertEquals(240, color.getTranslationX(), 0.5);
		// Items are spread over 90 degrees in steps of 22.5 (π/8). Item 1 therefore sits 22.5
		// degrees from vertical, at x = 240·sin(π/8) ≈ 91.8.
		assertEquals(240 * Math.sin(Math.PI / 8), menu.getChildAt(1).getTranslationX(), 0.5);
		// Indexed by child; slot 0 is null because child 0 is undo, which starts no activity.
		String[] esperadas = { null, "QUE_QUIERO_INSERTAR=995", "QUE_QUIERO_INSERTAR=996", DialogoTipoTrazo.class.getName(), DialogoColorTrazo.class.getName() };
		for (int i = 1; i < 5; i++) {
			// Clicking an item closes the menu (checked just below), so the menu is reopened
			// before every item after the first.
			if (i > 1) { principal.performClick(); idle(); }
			menu.getChildAt(i).performClick();
			idle();
			assertEquals(View.INVISIBLE, menu.getChildAt(i).getVisibility());
			// This call consumes the recorded intent, so each pass reads the one its own click
			// started.
			Intent intent = shadowOf(fp).getNextStartedActivityForResult().intent;
			// Children 1 and 2 open the same insertion dialog and differ only by the extra, 995 or
			// 996. A missing extra reads as -1, so the string comparison would fail.
			if (i < 3) {
				assertEquals(DialogoInsertarObjetosOTexto.class.getName(), intent.getComponent().getClassName());
				assertEquals(esperadas[i], "QUE_QUIERO_INSERTAR=" + intent.getIntExtra("QUE_QUIERO_INSERTAR", -1));
			} else {
				assertEquals(esperadas[i], intent.getComponent().getClassName());
			}
		}
		int fondo = fp.bitmap_fondo.getPixel(100, 100);
		trazo(fp.myView, 20, 100, 200, 100);
		principal.performClick();
		idle();
		// Undo from the satellite menu acts at once and restores the pixel under the new stroke.
		deshacer.performClick();
		assertEquals(fondo, fp.bitmap_fondo.getPixel(100, 100));
	}

	@Test
	public void guardarEscribeElJpegLoEscaneaYLoDevuelve() throws Exception {
		// Registers the test provider under the MediaStore authority, so the app's media queries
		// and scan requests reach ProveedorMediaDePrueba.
		Robolectric.setupContentProvider(ProveedorMediaDePrueba.class, MediaStore.AUTHORITY);
		FingerPaint fp = arrancarFingerPaint();
		trazo(fp.myView, 20, 100, 200, 100);
		// Sin carpeta no se puede guardar: se avisa y el dibujo sigue abierto
		String carpeta = Utilidades.DIRECTORIO_IMAGENES_ZWHATSART;
		// Points the static folder at a directory that does not exist so the save fails. The
		// folder is restored right after, because the second save and other tests read the same
		// field.
		Utilidades.DIRECTORIO_IMAGENES_ZWHATSART = carpeta + "no_existe/";
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_guardar));
		Utilidades.DIRECTORIO_IMAGENES_ZWHATSART = carpeta;
		assertFalse(fp.isFinishing());
		assertEquals(fp.getString(R.string.error_al_guardar), ShadowToast.getTextOfLatestToast());
		trazo(fp.myView, 20, 300, 200, 300);
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_guardar));
		// A successful save finishes the activity with RESULT_OK and the file's URI as result
		// data.
		assertTrue(fp.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(fp).getResultCode());
		assertEquals(fp.getString(R.string.imagen_guardada_correctamente), ShadowToast.getTextOfLatestToast());
		File archivo = new File(shadowOf(fp).getResultIntent().getData().getPath());
		assertEquals(new File(Utilidades.DIRECTORIO_IMAGENES_ZWHATSART), archivo.getParentFile());
		Bitmap guardado = BitmapFactory.decodeFile(archivo.getPath());
		assertEquals(fp.myView.getWidth(), guardado.getWidth());
		// parecido rather than equality, because JPEG compression shifts colours.
		assertTrue(parecido(fp.getResources().getColor(R.color.naranja2), guardado.getPixel(100, 100)));
		assertTrue(parecido(fp.getResources().getColor(R.color.naranja2), guardado.getPixel(100, 300)));
		// An undrawn spot must still show the background.
		assertTrue(parecido(fp.bitmap_fondo.getPixel(100, 400), guardado.getPixel(100, 400)));
		// El escáner trabaja en otro hilo
		esperarA(() -> !ProveedorMediaDePrueba.escaneados.isEmpty());
		assertTrue(ProveedorMediaDePrueba.escaneados.contains(archivo.getCanonicalPath()));
	}

	@Test
	public void atrasYNoGuardarTerminaSinArchivo() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		File[] antes = new File(Utilidades.DIRECTORIO_IMAGENES_ZWHATSART).listFiles();
		// Both key-down and key-up are sent, so the back press is complete.
		fp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		fp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(fp.isFinishing());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(fp.getString(R.string.salir_sin_guardar), shadowOf(dialogo).getTitle());
		// The negative button leaves without saving; the unchanged file count then shows nothing
		// was written.
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(fp.isFinishing());
		assertEquals(antes.length, new File(Utilidades.DIRECTORIO_IMAGENES_ZWHATSART).listFiles().length);
	}

	@Test
	public void otraAppPideUnaImagenYSeAbreConAnuncioYAviso() throws Exception {
		// A GET_CONTENT request for any image must resolve to FingerPaint first.
		Intent pedir = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		List<ResolveInfo> apps = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(pedir, 0);
		assertEquals(FingerPaint.class.getName(), apps.get(0).activityInfo.name);
		FingerPaint fp = arrancarFingerPaint();
		assertEquals(fp.getString(R.string.comienza_a_pintar), ShadowToast.getTextOfLatestToast());
		AdView anuncio = fp.findViewById(R.id.ad);
		// The canvas view is child 0 and the ad child 1, so the ad is laid out over the drawing;
		// its height is positive because AdView sets a minimum height.
		assertSame(fp.myView, fp.relativeLayout.getChildAt(0));
		assertEquals(1, fp.relativeLayout.indexOfChild(anuncio));
		assertEquals(View.VISIBLE, anuncio.getVisibility());
		assertTrue(anuncio.getHeight() > 0);
	}
}
