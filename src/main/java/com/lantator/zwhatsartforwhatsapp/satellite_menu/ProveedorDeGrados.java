package com.lantator.zwhatsartforwhatsapp.satellite_menu;

/** Reparte los satélites a partes iguales de 0 al total de grados, los dos extremos incluidos. */
public class ProveedorDeGrados implements IDegreeProvider {

	public float[] getDegrees(int itemCount, float totalSpacingDegree) {
		float[] grados = new float[itemCount];
		if (itemCount == 1) {
			grados[0] = totalSpacingDegree / 2;
			return grados;
		}
		for (int i = 0; i < itemCount; i++) {
			grados[i] = totalSpacingDegree * i / (itemCount - 1);
		}
		return grados;
	}
}
