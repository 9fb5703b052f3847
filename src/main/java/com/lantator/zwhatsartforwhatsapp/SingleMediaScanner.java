package com.lantator.zwhatsartforwhatsapp;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;

import java.io.File;

/** Pasa un archivo guardado al escáner de medios para que la galería lo vea, y se desconecta al terminar. */
public class SingleMediaScanner implements MediaScannerConnectionClient {

	private MediaScannerConnection conexion;
	private File archivo;

	public SingleMediaScanner(Context context, File archivo) {
		this.archivo = archivo;
		conexion = new MediaScannerConnection(context, this);
		conexion.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		conexion.scanFile(archivo.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		conexion.disconnect();
	}
}
