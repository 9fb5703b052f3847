/*
 * Robolectric tests of the ZWhatsArt splash screen: its version label, the per-version welcome
 * dialog and the preference that hides it, the move to FingerPaint, back during the 1.5 s wait,
 * and the dialog banner that opens a store page. One more test scans every source under
 * src/main/java for R.type.name references. Each one must resolve to a packaged resource with that
 * same entry name and type.
 */
package com.lantator.zwhatsartforwhatsapp;

import static com.lantator.zwhatsartforwhatsapp.Pruebas.esperarA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ZWhatsArtTest {

	private ZWhatsArt lanzarYEsperarElSplash() throws InterruptedException {
		ZWhatsArt splash = Robolectric.buildActivity(ZWhatsArt.class).setup().get();
		// The version label includes a trailing space.
		assertEquals("v1.0 ", ((TextView) splash.findViewById(R.id.textview_version)).getText().toString());
		// El splash espera 1,5 s en otro hilo antes de seguir
		esperarA(() -> ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
		return splash;
	}

	@Test
	public void versionNuevaMuestraElDialogoYAceptarLlevaAPintar() throws Exception {
		ZWhatsArt splash = lanzarYEsperarElSplash();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		assertEquals(" ZWhatsArt 1.0", shadowOf(dialogo).getTitle().toString());
		CheckBox otra_vez = dialogo.findViewById(R.id.dialogo_inicial_enviar_datos_anonimos);
		// Checked by default; unchecking it stores false under the key "1.0", and the second
		// launch then skips the dialog.
		assertTrue(otra_vez.isChecked());
		otra_vez.setChecked(false);
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pintar = shadowOf(splash).getNextStartedActivity();
		assertEquals(FingerPaint.class.getName(), pintar.getComponent().getClassName());
		assertEquals("SI", pintar.getStringExtra("HE_ENTRADO_DESDE_ICONO"));
		assertTrue(splash.isFinishing());
		assertFalse(splash.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, 0).getBoolean("1.0", true));

		// Reset so that any dialog seen afterwards can only come from the second launch.
		ShadowAlertDialog.reset();
		ZWhatsArt otra = lanzarYEsperarElSplash();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(FingerPaint.class.getName(), shadowOf(otra).getNextStartedActivity().getComponent().getClassName());
		assertTrue(otra.isFinishing());
	}

	@Test
	public void atrasDuranteLaEsperaNoSigueAdelante() throws Exception {
		ZWhatsArt splash = Robolectric.buildActivity(ZWhatsArt.class).setup().get();
		// Back during the wait finishes the splash at once.
		splash.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
		// Sleeping longer than the 1.5 s wait gives the background thread time to act; neither a
		// dialog nor an activity may appear.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}

	@Test
	public void unBannerDelDialogoAbreSuPaginaDeLaTienda() throws Exception {
		ZWhatsArt splash = lanzarYEsperarElSplash();
		// The banner opens a market URI whose id parameter names the advertised app.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.publi_zdevicetest).performClick();
		Intent tienda = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertEquals("market", tienda.getData().getScheme());
		assertEquals("lantator.zdevicetest", tienda.getData().getQueryParameter("id"));
	}

	/** Cada R.tipo.nombre que usa el código está empaquetado con el número y el nombre de R.java. */
	@Test
	public void losRecursosUsadosTienenElNumeroDeRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Group 1 is the resource type and group 2 the name. For example,
		// R.string.error_al_guardar maps to field error_al_guardar of class R$string.
		Pattern uso = Pattern.compile("R\\.(\\w+)\\.(\\w+)");
		int comprobados = 0;
		try (Stream<Path> fuentes = Files.walk(Paths.get("src/main/java"))) {
			for (Path fuente : (Iterable<Path>) fuentes.filter(p -> p.toString().endsWith(".java") && !p.endsWith("R.java"))::iterator) {
				Matcher m = uso.matcher(new String(Files.readAllBytes(fuente), "UTF-8"));
				while (m.find()) {
					// A reference with no matching R field makes the test fail here with an
					// exception.
					Field campo = Class.forName(R.class.getName() + "$" + m.group(1)).getField(m.group(2));
					// The matched text is the failure message, so a mismatch shows which reference
					// is wrong.
					assertEquals(m.group(0), m.group(2), res.getResourceEntryName(campo.getInt(null)));
					assertEquals(m.group(0), m.group(1), res.getResourceTypeName(campo.getInt(null)));
					comprobados++;
				}
			}
		}
		// Requires more than 100 references, so a walk that finds no sources cannot pass with
		// nothing checked.
		assertTrue(comprobados > 100);
	}
}
