/*
 * Shows a splash screen with the version number, waits 1.5 seconds on a background thread, then
 * either shows a start dialog or opens FingerPaint directly. onCreate loads a per-version flag
 * from shared preferences into lo_saco and starts the wait thread. The thread posts runnable to
 * the main-thread handler, so the dialog and navigation run on the UI thread. The dialog's accept
 * button writes the checkbox state back under the version key, so both paths end by starting
 * FingerPaint with the HE_ENTRADO_DESDE_ICONO extra and finishing this screen.
 */
package com.lantator.zwhatsartforwhatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class ZWhatsArt extends Activity {

	private static String TAG = "ZWhatsArt.java";

	Context context;
	SharedPreferences preferencias;
	SharedPreferences.Editor prefs_editor;
	String numeroVersion;
	TextView textview_version;
	GoogleAnalyticsTracker tracker;

	/**
	 * Whether the start dialog should appear; it is loaded in onCreate from the preference named
	 * by the version string and read later by runnable.
	 */
	boolean lo_saco=false;





	/**
	 * Back finishes the screen at once; because true is returned for every key code, other keys
	 * are also consumed here and never reach default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
			finish();
		return true;    
	}



	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zwhatsart);

		tracker = GoogleAnalyticsTracker.getInstance();
		// Starts an analytics session with a 20-second dispatch interval; the dialog's banners and
		// showDialogoInicial later log page views through tracker.
		tracker.startNewSession("UA-00000000-0", 20, this);

		context = this.getApplicationContext();

		//Sacamos el número de versión
		Utilidades.saca_numero_de_version(context);

		//Empezamos las preferencias guardamos cositas seteadas.
		preferencias = context.getSharedPreferences(Utilidades.NOMBRE_PREFERENCIAS, Context.MODE_PRIVATE); 
		prefs_editor = preferencias.edit();

		textview_version = (TextView) findViewById(R.id.textview_version);
		


		numeroVersion=Utilidades.NUMERO_DE_VERSION;

		textview_version.setText("v"+numeroVersion+" ");

		//El dialogo inicial sale mientras no se desmarque para esta versión
		lo_saco = preferencias.getBoolean(numeroVersion, true);
		
		// Build.VERSION.SDK is a string, so parseInt turns e.g. "8" into the int 8 for
		// Utilidades.API_LEVEL.
		Utilidades.API_LEVEL=Integer.parseInt(Build.VERSION.SDK);



		// The wait runs off the main thread so the splash layout is drawn during it; this thread
		// must not touch views, so it hands runnable to handler.
		Thread hiloComienzo = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1500);
					handler.post(runnable);
				} catch (InterruptedException e) {
					// If the thread is interrupted, runnable is never posted and the screen stays
					// on the splash.
					e.printStackTrace();
				}
			}
		});
		hiloComienzo.start();

	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and posted runnables run on the UI thread.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		public void run() {
			// Here we implement the GUI changes needed after
			// the background wait, unless Back already closed this screen
			if (isFinishing()) {
				return;
			}
			// lo_saco defaults to true, so the first launch under a new version string shows the
			// dialog; once the dialog is accepted with the box unchecked, the stored false skips
			// straight to FingerPaint.
			if (lo_saco) {
				showDialogoInicial();
			} else {
				Intent intent = new Intent(ZWhatsArt.this, FingerPaint.class);
				intent.putExtra("HE_ENTRADO_DESDE_ICONO","SI");
				startActivity(intent);
				finish();
			}
		}
	};


	protected void showDialogoInicial() {

		View messageView = getLayoutInflater().inflate(R.layout.dialogo_inicial, null,
				false);

		final CheckBox checkbox = (CheckBox) messageView.findViewById(R.id.dialogo_inicial_enviar_datos_anonimos);
		// Starts checked because the dialog is only shown when lo_saco is true.
		checkbox.setChecked(lo_saco);
		
		LinearLayout publi_zwhatssound =(LinearLayout)  messageView.findViewById(R.id.publi_zwhatssound);
		LinearLayout publi_zdevicetest =(LinearLayout)  messageView.findViewById(R.id.publi_zdevicetest);
		LinearLayout publi_zphotofake =(LinearLayout)  messageView.findViewById(R.id.publi_zphotofake);
		
		

		
		// Each banner opens a market: URI with a referrer query, logs a page view and sets the
		// same referrer on the tracker; the dialog stays open behind the store.
		publi_zwhatssound.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
		
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String link_al_market="market://details?id=com.lantator.zwhatssoundforwhatsapp&referrer=utm_source%3DZ-WhatsArt%26utm_medium%3DToast%2520Inicial%26utm_campaign%3DZ-WhatsSound%2520for%2520WhatsApp";

				intent.setData(Uri.parse(link_al_market));
				tracker.trackPageView("Click en Banner de Z-WhatsSound");
				tracker.setReferrer("utm_source%3DZ-WhatsArt%26utm_medium%3DToast%2520Inicial%26utm_campaign%3DZ-WhatsSound%2520for%2520WhatsApp");
				startActivity(intent);
		}});
		
		publi_zdevicetest.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
		
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String link_al_market="market://details?id=lantator.zdevicetest&referrer=utm_source%3DZ-WhatsArt%26utm_medium%3DToast%2520Inicial%26utm_campaign%3DZ-DeviceTest";
				intent.setData(Uri.parse(link_al_market));
				tracker.trackPageView("Click en Banner de Z-DeviceTest");
				tracker.setReferrer("utm_source%3DZ-WhatsArt%26utm_medium%3DToast%2520Inicial%26utm_campaign%3DZ-DeviceTest");

				startActivity(intent);
		}});
		
		
		
		publi_zphotofake.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
			
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String link_al_market="market://details?id=com.lantator.zphotofakeforwhatsapp&referrer=utm_source%3DZ-WhatsArt%26utm_medium%3DToast%2520Inicial%26utm_campaign%3DZ-PhotoFake%2520for%2520WhatsApp";

				intent.setData(Uri.parse(link_al_market));
				tracker.trackPageView("Click en Banner de Z-PhotoFake");
				tracker.setReferrer("utm_source%3DZ-WhatsArt%26utm_medium%3DToast%2520Inicial%26utm_campaign%3DZ-PhotoFake%2520for%2520WhatsApp");
				startActivity(intent);
		}});
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icono_3);
		builder.setTitle(" "+getResources().getString(R.string.app_name)+ " "+ Utilidades.NUMERO_DE_VERSION);

		builder.setView(messageView);

		builder.setPositiveButton(getResources()
				.getString(R.string.aceptar),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Stores the checkbox under the version key for onCreate to read on the
						// next launch; commit writes synchronously before FingerPaint starts.
						prefs_editor.putBoolean(numeroVersion, checkbox.isChecked());
						lo_saco = checkbox.isChecked();

						prefs_editor.commit();

						Intent intent = new Intent(ZWhatsArt.this, FingerPaint.class);
						intent.putExtra("HE_ENTRADO_DESDE_ICONO","SI");
						startActivity(intent);
						finish();
					}
				});

		
		
		// The dialog returned by create() is discarded; show() builds and displays its own.
		builder.create();
		builder.show();


		
		tracker.trackPageView("ShowDialogoInicial");
		
	}

}
