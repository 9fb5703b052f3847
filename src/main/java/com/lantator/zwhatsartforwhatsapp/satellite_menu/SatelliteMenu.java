/*
 * The main button flips an open flag and calls the opening or closing routine. Added items get
 * their own ImageView, hidden and stacked under the main button. Opening asks the degree provider
 * for one angle per item and animates each view outward. Closing animates them back to the button
 * and hides them when the animation ends. Distance, duration and total angle are read only when
 * the menu opens or closes, so changing them has no effect on an animation already running.
 */
package com.lantator.zwhatsartforwhatsapp.satellite_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantator.zwhatsartforwhatsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menú satélite: un botón principal en la esquina inferior izquierda que abre y cierra los
 * satélites. Abierto, cada satélite queda a la distancia dada del botón, en el ángulo que le da
 * el IDegreeProvider (0 grados hacia arriba, 90 hacia la derecha).
 */
public class SatelliteMenu extends FrameLayout {

	/** Recibe el id del satélite pulsado. */
	public interface SateliteClickedListener {
		void eventOccured(int id);
	}

	/**
	 * Items are inserted at this view's index, so the main button always stays the topmost child
	 * and keeps receiving taps.
	 */
	private final ImageView boton_principal;
	private final List<SatelliteMenuItem> satelites = new ArrayList<SatelliteMenuItem>();
	private IDegreeProvider proveedor_de_grados = new ProveedorDeGrados();
	private SateliteClickedListener listener;
	/**
	 * Until the setters are called, distance, duration and total angle are 0, so every item would
	 * open on top of the main button with no animation.
	 */
	private int distancia;
	private int duracion;
	private boolean cerrar_al_pulsar;
	private float grados_totales;
	/**
	 * Flipped only by the opening and closing routines; the main button's click decides which one
	 * to run.
	 */
	private boolean abierto = false;

	public SatelliteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		boton_principal = new ImageView(context);
		boton_principal.setImageResource(R.drawable.mas_3);
		boton_principal.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (abierto) cerrar(); else abrir();
			}
		});
		addView(boton_principal, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
	}

	public void setSatelliteDistance(int distancia) {
		this.distancia = distancia;
	}

	public void setExpandDuration(int duracion) {
		this.duracion = duracion;
	}

	public void setCloseItemsOnClick(boolean cerrar_al_pulsar) {
		this.cerrar_al_pulsar = cerrar_al_pulsar;
	}

	public void setTotalSpacingDegree(float grados_totales) {
		this.grados_totales = grados_totales;
	}

	public void setOnItemClickedListener(SateliteClickedListener listener) {
		this.listener = listener;
	}

	/**
	 * Items added while the menu is open stay invisible until it is opened again, because only the
	 * opening routine makes them visible.
	 */
	public void addItems(List<SatelliteMenuItem> items) {
		for (final SatelliteMenuItem item : items) {
			item.vista = new ImageView(getContext());
			item.vista.setImageResource(item.drawable);
			item.vista.setVisibility(View.INVISIBLE);
			item.vista.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (listener != null) listener.eventOccured(item.id);
					if (cerrar_al_pulsar) cerrar();
				}
			});
			// Centrados sobre el botón principal; el botón queda por encima
			addView(item.vista, indexOfChild(boton_principal), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
			satelites.add(item);
		}
	}

	private void abrir() {
		abierto = true;
		// Returns one angle per item. With one item the default provider gives half the total;
		// with none it gives an empty array and the loop does nothing.
		float[] grados = proveedor_de_grados.getDegrees(satelites.size(), grados_totales);
		for (int i = 0; i < satelites.size(); i++) {
			final ImageView vista = satelites.get(i).vista;
			// 0 degrees gives x 0 and y -distancia (straight up, since screen y grows downward).
			// With distancia 100, 90 degrees gives x 100 and y about 0 (to the right).
			double radianes = Math.toRadians(grados[i]);
			// Made visible before the animation starts, so the item is seen sliding out from the
			// button.
			vista.setVisibility(View.VISIBLE);
			vista.animate().setDuration(duracion)
				.translationX((float) (distancia * Math.sin(radianes)))
				.translationY((float) (-distancia * Math.cos(radianes)));
		}
	}

	private void cerrar() {
		abierto = false;
		for (SatelliteMenuItem item : satelites) {
			final ImageView vista = item.vista;
			// The view is hidden only in the end action, so it stays visible while it slides back
			// to the button.
			vista.animate().setDuration(duracion).translationX(0).translationY(0)
				.withEndAction(new Runnable() {
					public void run() {
						vista.setVisibility(View.INVISIBLE);
					}
				});
		}
	}
}
