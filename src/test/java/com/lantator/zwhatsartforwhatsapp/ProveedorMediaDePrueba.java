package com.lantator.zwhatsartforwhatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * La parte del teléfono que la app usa del MediaStore: la fila (columna DATA) de una imagen que
 * devuelve la galería, y el escáner de medios, que anota cada archivo que recibe.
 */
public class ProveedorMediaDePrueba extends ContentProvider {

	public static final Map<Uri, String> rutas = new HashMap<Uri, String>();
	public static final List<String> escaneados = new ArrayList<String>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		cursor.addRow(new Object[] { rutas.get(uri) });
		return cursor;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		escaneados.add(arg);
		return new Bundle();
	}

	@Override public String getType(Uri uri) { return null; }
	@Override public Uri insert(Uri uri, ContentValues values) { return null; }
	@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
	@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
