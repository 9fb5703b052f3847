package com.lantator.zwhatsartforwhatsapp.satellite_menu;

import android.widget.ImageView;

/** Un satélite del menú: el id que recibe el listener al pulsarlo y su imagen. */
public class SatelliteMenuItem {

	final int id;
	final int drawable;
	ImageView vista;

	public SatelliteMenuItem(int id, int drawable) {
		this.id = id;
		this.drawable = drawable;
	}
}
