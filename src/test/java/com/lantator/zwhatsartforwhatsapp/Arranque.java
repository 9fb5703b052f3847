package com.lantator.zwhatsartforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Arranque de la app bajo Robolectric, como lo haría el lanzador de un teléfono:
 * mvn -B test -Dtest=Arranque
 * Hace solo lo que haría una persona (Aceptar en el diálogo inicial), sigue cada actividad que
 * la app arranca hasta FingerPaint y deja un PNG de cada pantalla en target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	private int pantallas = 0;

	@Test
	public void arrancar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (true) {
			Activity actividad = arrancar(intent);
			System.out.println("Se muestra: " + actividad.getClass().getSimpleName());
			foto(actividad.getWindow().getDecorView(), actividad.getClass().getSimpleName());
			if (actividad instanceof FingerPaint) return;
			// Pasa el tiempo (el splash espera 1,5 s) hasta que la app muestra un diálogo o arranca otra actividad
			long limite = System.currentTimeMillis() + 10000;
			while ((intent = shadowOf(actividad).getNextStartedActivity()) == null) {
				if (System.currentTimeMillis() > limite) throw new AssertionError("La app no sigue desde " + actividad);
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
				if (dialogo != null && dialogo.isShowing()) {
					System.out.println("Se muestra el diálogo: " + shadowOf(dialogo).getTitle());
					foto(dialogo.getWindow().getDecorView(), "dialogo");
					dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Activity arrancar(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	private void foto(View vista, String nombre) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
		// Las animaciones empiezan en el primer dibujo: se dibuja otra vez, con la hora del
		// dibujo un segundo después, como haría la pantalla
		vista.draw(new Canvas(bitmap));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ReflectionHelpers.setField(ReflectionHelpers.getField(vista, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		vista.draw(new Canvas(bitmap));
		String archivo = "target/pantalla-" + (++pantallas) + "-" + nombre + ".png";
		try (FileOutputStream salida = new FileOutputStream(archivo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("  " + archivo);
	}
}
