package com.lantator.zwhatsartforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lo que hace el teléfono en los tests: arrancar actividades, devolver resultados, tocar la pantalla. */
public class Pruebas {

	public static FingerPaint arrancarFingerPaint() throws InterruptedException {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FingerPaint.class);
		intent.putExtra("HE_ENTRADO_DESDE_ICONO", "SI");
		FingerPaint fp = Robolectric.buildActivity(FingerPaint.class, intent).setup().get();
		// Espera a que el hilo de FingerPaint copie los objetos de assets a la SD
		esperarA(() -> Utilidades.ACABE_DE_COPIAR_ARCHIVOS_DEL_DIRECTORIO_ASSETS_A_LA_SD);
		return fp;
	}

	/** Espera, hasta 5 s, a que los hilos de la app cumplan la condición, atendiendo al hilo principal. */
	public static void esperarA(BooleanSupplier condicion) throws InterruptedException {
		for (int i = 0; i < 250 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Arranca la actividad que la madre pidió con startActivityForResult. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T abrirHija(Activity madre) throws ClassNotFoundException {
		ShadowActivity.IntentForResult pedida = shadowOf(madre).peekNextStartedActivityForResult();
		Class<T> clase = (Class<T>) Class.forName(pedida.intent.getComponent().getClassName());
		T hija = Robolectric.buildActivity(clase, pedida.intent).setup().get();
		idle();
		return hija;
	}

	/** Devuelve a la madre el resultado con que terminó la hija. */
	public static void devolver(Activity madre, Activity hija) {
		ShadowActivity.IntentForResult pedida = shadowOf(madre).getNextStartedActivityForResult();
		shadowOf(madre).receiveResult(pedida.intent, shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
		idle();
	}

	/** Elige en el selector de color abierto el tono dado, saturación y brillo al máximo, y pulsa OK. */
	public static int elegirColor(float tono) {
		AlertDialog selector = (AlertDialog) ShadowDialog.getLatestDialog();
		ViewGroup panel = (ViewGroup) shadowOf(selector).getView();
		((SeekBar) panel.getChildAt(1)).setProgress((int) tono);
		((SeekBar) panel.getChildAt(2)).setProgress(100);
		((SeekBar) panel.getChildAt(3)).setProgress(100);
		selector.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return Color.HSVToColor(new float[] { tono, 1, 1 });
	}

	public static void trazo(View vista, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			vista.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2, y2, 0));
	}
}
