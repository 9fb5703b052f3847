/*
 * Robolectric tests for the dialogs FingerPaint opens from its options menu: brush colour, stroke
 * type and background. Most tests start FingerPaint, pick a menu item, take the child activity it
 * started, click through its views and hand the result back. They then check the saved
 * preferences, the Paint of the newest stroke, or pixels of fp.bitmap_fondo. Some tests skip the
 * dialog: they write the preferences directly and feed RESULT_OK back with receiveResult. This
 * shows that FingerPaint reloads its settings from the shared preferences file whenever a dialog
 * result arrives.
 */
package com.lantator.zwhatsartforwhatsapp;

import static com.lantator.zwhatsartforwhatsapp.Pruebas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DialogosTest {

	/**
	 * Casts the background to ColorDrawable, so it throws if the view has any other kind of
	 * background.
	 */
	static int colorDe(Activity a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	/**
	 * Each call adds a new horizontal stroke at y 100 from x 20 to x 200. It then returns the
	 * Paint stored in slot 1 of the last entry of main_points.
	 */
	static Paint ultimoTrazo(FingerPaint fp) {
		trazo(fp.myView, 20, 100, 200, 100);
		return (Paint) fp.main_points.lastElement()[1];
	}

	@Test
	public void colorNuevoDelPincelSeGuardaEnLosRecientesYPinta() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_color));
		DialogoColorTrazo dialogo = abrirHija(fp);
		// Before any choice, the brush swatch shows the default colour naranja2.
		assertEquals(fp.getResources().getColor(R.color.naranja2), colorDe(dialogo, R.id.frame_color_pincel));
		dialogo.findViewById(R.id.frame_color_pincel).performClick();
		int verde = elegirColor(120);
		assertTrue(dialogo.isFinishing());
		devolver(fp, dialogo);
		assertEquals(verde, ultimoTrazo(fp).getColor());
		// The pixel (100, 100) lies on the stroke just drawn, so it must take the new colour.
		assertEquals(verde, fp.bitmap_fondo.getPixel(100, 100));

		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_color));
		dialogo = abrirHija(fp);
		// The new colour fills the first recent slot. The second is still -1, which as an ARGB int
		// is opaque white.
		assertEquals(verde, colorDe(dialogo, R.id.frame_color_1));
		assertEquals(-1, colorDe(dialogo, R.id.frame_color_2));
	}

	@Test
	public void losOchoRecientesRotanYUnoRecienteNoLosToca() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		SharedPreferences prefs = fp.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, 0);
		// The pointer is set to 8 and slot 3 is pre-filled. A new colour must land in slot 8, and
		// the pointer must wrap around to 1.
		prefs.edit().putInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 8).putInt("ULTIMO_COLOR_3", Color.MAGENTA).commit();
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_color));
		DialogoColorTrazo dialogo = abrirHija(fp);
		dialogo.findViewById(R.id.frame_color_pincel).performClick();
		int rojo = elegirColor(0);
		assertEquals(rojo, prefs.getInt("ULTIMO_COLOR_8", 0));
		assertEquals(1, prefs.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 0));

		// The dialog is built on its own here, without FingerPaint. Picking a recent colour must
		// set COLOR_DE_PINCEL while leaving the slots and the pointer untouched.
		dialogo = Robolectric.buildActivity(DialogoColorTrazo.class).setup().get();
		dialogo.findViewById(R.id.frame_color_3).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(dialogo).getResultCode());
		assertEquals(Color.MAGENTA, prefs.getInt("COLOR_DE_PINCEL", 0));
		assertEquals(rojo, prefs.getInt("ULTIMO_COLOR_8", 0));
		assertEquals(1, prefs.getInt("QUE_COLOR_DE_LOS_8_ME_TOCA", 0));
	}

	@Test
	public void atrasEnElColorNoCambiaNada() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_color));
		DialogoColorTrazo dialogo = abrirHija(fp);
		// Back from the dialog returns no change, so the next stroke keeps the default orange.
		dialogo.onBackPressed();
		devolver(fp, dialogo);
		assertEquals(fp.getResources().getColor(R.color.naranja2), ultimoTrazo(fp).getColor());
	}

	@Test
	public void tipoDeTrazoSeGuardaYSeAplicaAlSiguienteTrazo() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_tipo_trazo));
		DialogoTipoTrazo dialogo = abrirHija(fp);
		// The defaults are flat stroke, the "0" transparency button and a thickness of 14 on the
		// bar.
		assertTrue(((RadioButton) dialogo.findViewById(R.id.radiobutton_plano)).isChecked());
		assertTrue(((RadioButton) dialogo.findViewById(R.id.radiobutton_0)).isChecked());
		assertEquals(14, ((SeekBar) dialogo.findViewById(R.id.seekBar)).getProgress());
		dialogo.findViewById(R.id.radiobutton_3D).performClick();
		dialogo.findViewById(R.id.radiobutton_50).performClick();
		((SeekBar) dialogo.findViewById(R.id.seekBar)).setProgress(30);
		dialogo.findViewById(R.id.boton_aceptar).performClick();
		devolver(fp, dialogo);
		Paint trazo = ultimoTrazo(fp);
		// The "50" button stores a transparency of 128, so the alpha is 255 - 128 = 127.
		assertEquals(255 - 128, trazo.getAlpha());
		// The bar position becomes the stroke width as it is.
		assertEquals(30, trazo.getStrokeWidth(), 0);
		assertTrue(trazo.getMaskFilter() instanceof EmbossMaskFilter);
	}

	/** PLANO gana a 3D y 3D a SPRAY; la opacidad es 255 menos TRANSPARENCIA. */
	@Test
	public void reglasDelTipoDeTrazo() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		SharedPreferences prefs = fp.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, 0);
		// Each row holds the PLANO, 3D and SPRAY flags and the mask filter class expected on the
		// stroke. null means no filter, as when PLANO wins over everything.
		Object[][] casos = { { true, true, true, null }, { false, true, true, EmbossMaskFilter.class }, { false, false, true, BlurMaskFilter.class } };
		for (Object[] caso : casos) {
			prefs.edit().putBoolean("PLANO", (Boolean) caso[0]).putBoolean("3D", (Boolean) caso[1]).putBoolean("SPRAY", (Boolean) caso[2]).putString("TRANSPARENCIA", "192").commit();
			fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_tipo_trazo));
			// Hands back the intent FingerPaint just started with RESULT_OK, as if the dialog had
			// been accepted without running it.
			shadowOf(fp).receiveResult(shadowOf(fp).getNextStartedActivity(), Activity.RESULT_OK, null);
			Paint trazo = ultimoTrazo(fp);
			assertEquals(caso[3], trazo.getMaskFilter() == null ? null : trazo.getMaskFilter().getClass());
			// TRANSPARENCIA is stored as the string "192", so the alpha is 255 - 192 = 63 in every
			// case.
			assertEquals(63, trazo.getAlpha());
		}
		// Un color nuevo no quita la transparencia
		prefs.edit().putInt("COLOR_DE_PINCEL", Color.BLUE).commit();
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_color));
		shadowOf(fp).receiveResult(shadowOf(fp).getNextStartedActivity(), Activity.RESULT_OK, null);
		Paint trazo = ultimoTrazo(fp);
		// Only the RGB bits are compared, because the colour must come back with alpha 63 instead
		// of blue's 255.
		assertEquals(Color.BLUE & 0xFFFFFF, trazo.getColor() & 0xFFFFFF);
		assertEquals(63, trazo.getAlpha());

		// La primera vez, sin grosor guardado, se guarda el que muestra la barra
		prefs.edit().clear().commit();
		DialogoTipoTrazo primera = Robolectric.buildActivity(DialogoTipoTrazo.class).setup().get();
		primera.findViewById(R.id.boton_aceptar).performClick();
		assertEquals(((SeekBar) primera.findViewById(R.id.seekBar)).getProgress(), prefs.getInt("GROSOR", -10));
	}

	@Test
	public void fondoDeColorSolidoYDeGradienteDelSelector() throws Exception {
		FingerPaint fp = arrancarFingerPaint();
		// The stroke is drawn first, so the checks below also show that it is redrawn on top of
		// the new background.
		trazo(fp.myView, 20, 100, 200, 100);
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_fondo));
		DialogoFondo dialogo = abrirHija(fp);
		assertTrue(((RadioButton) dialogo.findViewById(R.id.radiobutton_color_gradiente)).isChecked());
		// The solid colour panel stays hidden until the solid option is chosen.
		assertEquals(View.GONE, dialogo.findViewById(R.id.linear_layout_color_solido).getVisibility());
		dialogo.findViewById(R.id.radiobutton_color_solido).performClick();
		assertEquals(View.VISIBLE, dialogo.findViewById(R.id.linear_layout_color_solido).getVisibility());
		dialogo.findViewById(R.id.frame_color).performClick();
		int amarillo = elegirColor(60);
		dialogo.findViewById(R.id.boton_aceptar).performClick();
		devolver(fp, dialogo);
		// (5, 5) and (300, 400) are away from the stroke and take the solid colour. (100, 100) is
		// on the stroke and keeps orange.
		assertEquals(amarillo, fp.bitmap_fondo.getPixel(5, 5));
		assertEquals(amarillo, fp.bitmap_fondo.getPixel(300, 400));
		assertEquals(fp.getResources().getColor(R.color.naranja2), fp.bitmap_fondo.getPixel(100, 100));

		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_fondo));
		dialogo = abrirHija(fp);
		// The option chosen last time is the one checked when the dialog is reopened.
		assertTrue(((RadioButton) dialogo.findViewById(R.id.radiobutton_color_solido)).isChecked());
		dialogo.findViewById(R.id.radiobutton_color_gradiente).performClick();
		dialogo.findViewById(R.id.frame_color_inicio).performClick();
		int rojo = elegirColor(0);
		dialogo.findViewById(R.id.frame_color_fin).performClick();
		int azul = elegirColor(240);
		dialogo.findViewById(R.id.boton_aceptar).performClick();
		devolver(fp, dialogo);
		// Compared with a tolerance. The start colour is expected at the top-left pixel and the
		// end colour at the bottom-right pixel of the screen-sized bitmap.
		assertTrue(FingerPaintTest.parecido(rojo, fp.bitmap_fondo.getPixel(0, 0)));
		assertTrue(FingerPaintTest.parecido(azul, fp.bitmap_fondo.getPixel(Utilidades.ANCHO_PANTALLA - 1, Utilidades.ALTO_PANTALLA - 1)));
		assertEquals(fp.getResources().getColor(R.color.naranja2), fp.bitmap_fondo.getPixel(100, 100));
	}

	@Test
	public void fondoDeImagenDeLaGaleriaAbajoYAjustada() throws Exception {
		// Writes a 200x100 green PNG to a temp file. The fake provider maps a MediaStore row to
		// that path, so the dialog can resolve the row to a file path.
		File foto = File.createTempFile("foto", ".png");
		Bitmap verde = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		verde.eraseColor(Color.GREEN);
		verde.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(foto));
		Uri fila = Uri.parse("content://media/external/images/media/7");
		ProveedorMediaDePrueba.rutas.put(fila, foto.getPath());
		Robolectric.setupContentProvider(ProveedorMediaDePrueba.class, MediaStore.AUTHORITY);

		FingerPaint fp = arrancarFingerPaint();
		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_fondo));
		DialogoFondo dialogo = abrirHija(fp);
		dialogo.findViewById(R.id.radiobutton_imagen).performClick();
		dialogo.findViewById(R.id.boton_aceptar).performClick();
		// Accepting the image option with no image shows a toast. The background pixel read before
		// is unchanged after the result comes back.
		assertEquals(dialogo.getString(R.string.no_hay_ninguna_imagen_seleccionada), ShadowToast.getTextOfLatestToast());
		int antes = fp.bitmap_fondo.getPixel(100, 400);
		devolver(fp, dialogo);
		assertEquals(antes, fp.bitmap_fondo.getPixel(100, 400));

		fp.onOptionsItemSelected(new RoboMenuItem(R.id.boton_menu_fondo));
		dialogo = abrirHija(fp);
		dialogo.findViewById(R.id.radiobutton_imagen).performClick();
		// Si solo esta app responde a PICK image/*, no hay galería que ofrecer
		dialogo.findViewById(R.id.imageview_fotito).performClick();
		// The request is started with the dialog itself as its target component.
		assertEquals(DialogoFondo.class.getName(), shadowOf(dialogo).peekNextStartedActivityForResult().intent.getComponent().getClassName());
		// La galería del teléfono: otra app que responde a PICK image/*, y la fila de su imagen en el MediaStore
		Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
		ResolveInfo galeria = new ResolveInfo();
		galeria.activityInfo = new ActivityInfo();
		galeria.activityInfo.packageName = "com.ejemplo.galeria";
		galeria.activityInfo.name = "com.ejemplo.galeria.Elegir";
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, galeria);
		dialogo.findViewById(R.id.imageview_fotito).performClick();
		Intent selector = shadowOf(dialogo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		// The chooser wraps a PICK intent limited to the gallery package.
		assertEquals("com.ejemplo.galeria", ((Intent) selector.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		// Una galería sin MediaStore no da la ruta: se sigue sin imagen
		shadowOf(dialogo).receiveResult(selector, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://otra.galeria/1")));
		// The URI has no MediaStore row, so IMAGEN_ELEGIDA keeps "-1".
		assertEquals("-1", dialogo.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, 0).getString("IMAGEN_ELEGIDA", null));
		shadowOf(dialogo).receiveResult(selector, Activity.RESULT_OK, new Intent().setData(fila));
		// After a resolvable row, the preview is loaded at 55 pixels wide.
		assertEquals(55, ((BitmapDrawable) ((ImageView) dialogo.findViewById(R.id.imageview_fotito)).getDrawable()).getBitmap().getWidth());
		dialogo.findViewById(R.id.boton_aceptar).performClick();
		devolver(fp, dialogo);
		// 200x100 ajustada a 320 de ancho: 320x160, apoyada en el borde de abajo
		assertEquals(Color.GREEN, fp.bitmap_fondo.getPixel(5, Utilidades.ALTO_PANTALLA - 5));
		assertEquals(Color.GREEN, fp.bitmap_fondo.getPixel(315, Utilidades.ALTO_PANTALLA - 155));
		assertEquals(0, fp.bitmap_fondo.getPixel(5, Utilidades.ALTO_PANTALLA - 165));

		// Borrada la foto, deshacer deja el fondo vacío sin el trazo
		foto.delete();
		trazo(fp.myView, 20, 100, 200, 100);
		fp.myView.deshacer_trazo();
		// With the file gone, undo rebuilds the background and cannot load the image. Both the old
		// stroke pixel and the old image pixel read 0.
		assertEquals(0, fp.bitmap_fondo.getPixel(100, 100));
		assertEquals(0, fp.bitmap_fondo.getPixel(5, Utilidades.ALTO_PANTALLA - 5));
	}
}
