// Sustituto (stand-in) del SDK de anuncios: una franja fija donde iría el anuncio.
// No pide ni muestra ningún anuncio.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float densidad = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * densidad));
		setMinimumHeight((int) (50 * densidad));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(60, 60, 60));
		setTextColor(Color.WHITE);
		setText("Anuncio");
	}

	/** El sustituto no pide nada: la franja se queda como está. */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
