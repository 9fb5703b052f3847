// Sustituto (stand-in) del SDK de anuncios: no sirve ningún anuncio.
package com.google.ads;

/** Avisos del ciclo de vida de un anuncio; el sustituto nunca los envía. */
public interface AdListener {
	void onReceiveAd(Ad ad);
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
	void onPresentScreen(Ad ad);
	void onDismissScreen(Ad ad);
	void onLeaveApplication(Ad ad);
}
