// Sustituto (stand-in) del SDK de anuncios: no sirve ningún anuncio.
package com.google.ads;

/** Petición de anuncio que se pasa a AdView.loadAd. */
public class AdRequest {

	/** Motivo por el que no llega un anuncio. */
	public enum ErrorCode {
	}
}
