// Sustituto (stand-in) del SDK de estadísticas: acepta las llamadas y no envía nada.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCIA = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCIA;
	}

	public void startNewSession(String cuenta, int periodoDeEnvio, Context context) {
	}

	public void trackPageView(String pagina) {
	}

	public void setReferrer(String referrer) {
	}

	public void stopSession() {
	}
}
