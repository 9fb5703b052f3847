package com.lantator.zwhatsartforwhatsapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Datos y utilidades compartidos por todas las pantallas: preferencias, tamaño de la pantalla,
 * directorios de la SD, objetos, fuentes y bitmaps que se pasan entre actividades.
 */
public class Utilidades {

	public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_ZWHATSART";

	public static String NUMERO_DE_VERSION = "";
	public static int API_LEVEL;
	public static int ANCHO_PANTALLA;
	public static int ALTO_PANTALLA;

	// Se escribe desde el hilo que copia los objetos y se lee desde el hilo principal
	public static volatile boolean ACABE_DE_COPIAR_ARCHIVOS_DEL_DIRECTORIO_ASSETS_A_LA_SD = false;

	// Carpeta de la app en la SD (termina en '/'): dibujos guardados y objects/<categoría>/
	public static String DIRECTORIO_IMAGENES_ZWHATSART = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZWhatsArt/";

	// Patrón de fecha con el que se nombran los dibujos guardados
	public static String formato_para_mas_legible = "yyyy-MM-dd_HH-mm-ss";

	// Captura del dibujo que se pasa a Objetos y, tras fusionar, vuelve a FingerPaint
	public static Bitmap bitmap_de_fondo_para_objetos;
	// Texto convertido en bitmap por InsertarTexto para colocarlo en Objetos
	public static Bitmap bitmap_de_texto_para_insertar;

	private static final String OBJETOS = "objects";


	public static void saca_numero_de_version(Context context) {
		try {
			NUMERO_DE_VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void sacaTamannoDeLaPantalla(FingerPaint activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ANCHO_PANTALLA = metrics.widthPixels;
		ALTO_PANTALLA = metrics.heightPixels;
	}


	/** Crea la carpeta de la app y una carpeta por cada categoría de objetos de assets. */
	public static void crearTodosLosDirectorios(Context context) {
		new File(DIRECTORIO_IMAGENES_ZWHATSART + OBJETOS).mkdirs();
		for (String categoria : categoriasDeAssets(context)) {
			new File(DIRECTORIO_IMAGENES_ZWHATSART + OBJETOS + "/" + categoria).mkdirs();
		}
	}

	/** Copia assets objects/<categoría>/* a la misma ruta bajo la carpeta de la app, sin pisar lo que ya está. */
	public static void copiarArchivosDelDirectorioAssetsALaSD(Context context) {
		for (String categoria : categoriasDeAssets(context)) {
			for (String archivo : listarAssets(context, OBJETOS + "/" + categoria)) {
				String ruta = OBJETOS + "/" + categoria + "/" + archivo;
				File destino = new File(DIRECTORIO_IMAGENES_ZWHATSART + ruta);
				if (destino.exists()) continue;
				try {
					InputStream entrada = context.getAssets().open(ruta);
					OutputStream salida = new FileOutputStream(destino);
					byte[] buffer = new byte[8192];
					int leidos;
					while ((leidos = entrada.read(buffer)) != -1) {
						salida.write(buffer, 0, leidos);
					}
					entrada.close();
					salida.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Hay AssetManager que listan también lo de dentro de las carpetas ("01_Circulos/a.png"):
	// la categoría es lo que va antes de la primera '/'
	private static Set<String> categoriasDeAssets(Context context) {
		Set<String> categorias = new LinkedHashSet<String>();
		for (String entrada : listarAssets(context, OBJETOS)) {
			categorias.add(entrada.split("/")[0]);
		}
		return categorias;
	}

	private static String[] listarAssets(Context context, String ruta) {
		try {
			return context.getAssets().list(ruta);
		} catch (IOException e) {
			return new String[0];
		}
	}


	/** Las categorías son las carpetas de objects/, ordenadas por nombre ("01_Circulos", ...). */
	public static String[] sacar_listado_de_categorias_de_objetos() {
		File[] carpetas = new File(DIRECTORIO_IMAGENES_ZWHATSART + OBJETOS).listFiles();
		ArrayList<String> categorias = new ArrayList<String>();
		if (carpetas != null) {
			for (File carpeta : carpetas) {
				if (carpeta.isDirectory()) categorias.add(carpeta.getName());
			}
		}
		String[] listado = categorias.toArray(new String[0]);
		Arrays.sort(listado);
		return listado;
	}

	/** "01_Formas_basicas" se muestra como "Formas basicas": sin el número de orden y con espacios. */
	public static String[] pasar_nombre_de_directorios_a_nombre_categorias(String[] directorios) {
		String[] nombres = new String[directorios.length];
		for (int i = 0; i < directorios.length; i++) {
			nombres[i] = directorios[i].replaceFirst("^[0-9]+_", "").replace('_', ' ');
		}
		return nombres;
	}

	/** El camino de vuelta: el nombre mostrado en la posición 0 es la carpeta "01_...". */
	public static String pasar_nombre_de_categoria_a_nombre_directorio(String nombre_categoria, int posicion) {
		return String.format("%02d_%s", posicion + 1, nombre_categoria.replace(' ', '_'));
	}

	/** Nombres de los archivos de la categoría, ordenados. */
	public static String[] saca_objetos_basicos_de_SD(int categoria) {
		String[] archivos = new File(DIRECTORIO_IMAGENES_ZWHATSART + OBJETOS + "/" + sacar_listado_de_categorias_de_objetos()[categoria]).list();
		if (archivos == null) return new String[0];
		Arrays.sort(archivos);
		return archivos;
	}

	/** Nombres de los archivos de fuentes de assets/fonts. */
	public static String[] saca_lista_de_fuentes_de_assets(Context context) {
		return listarAssets(context, "fonts");
	}

	/** La imagen de la ruta, sin decodificarla más grande que la pantalla entera. */
	public static Bitmap cargarImagenDeLaSDCard(String ruta) {
		return cargarImagenDeLaSDCard(ruta, ANCHO_PANTALLA, ALTO_PANTALLA);
	}

	/**
	 * La imagen de la ruta, reducida a la mitad (inSampleSize) mientras siga midiendo al menos
	 * ancho x alto, para que una foto grande de la cámara no se decodifique a tamaño completo solo
	 * para escalarla después. Null si no se puede decodificar.
	 */
	public static Bitmap cargarImagenDeLaSDCard(String ruta, int ancho, int alto) {
		BitmapFactory.Options opciones = new BitmapFactory.Options();
		opciones.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ruta, opciones);
		opciones.inJustDecodeBounds = false;
		opciones.inSampleSize = 1;
		while (ancho > 0 && opciones.outWidth / (opciones.inSampleSize * 2) >= ancho
				&& opciones.outHeight / (opciones.inSampleSize * 2) >= alto) {
			opciones.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(ruta, opciones);
	}

	/**
	 * Con mantener_proporcion cabe entero en ancho x alto sin deformarse (fondo de imagen); sin
	 * él queda exactamente de ancho x alto (objetos de la galería). Null si no hay bitmap.
	 */
	public static Bitmap resizarUnBitmapAUnTamanoDado(boolean mantener_proporcion, Bitmap bitmap, int ancho, int alto) {
		if (bitmap == null) return null;
		if (mantener_proporcion) {
			float escala = Math.min((float) ancho / bitmap.getWidth(), (float) alto / bitmap.getHeight());
			ancho = Math.max(1, Math.round(bitmap.getWidth() * escala));
			alto = Math.max(1, Math.round(bitmap.getHeight() * escala));
		}
		return Bitmap.createScaledBitmap(bitmap, ancho, alto, true);
	}

	/** El fondo con el objeto encima a través de transform, igual que lo dibuja SandboxView. */
	public static Bitmap combineBitmapDeFondoConObjeto(Matrix transform, Bitmap bitmap_movil, Bitmap bitmap2_fondo) {
		Bitmap resultado = Bitmap.createBitmap(bitmap2_fondo.getWidth(), bitmap2_fondo.getHeight(), Bitmap.Config.ARGB_8888);
		dibujarFondoConObjeto(new Canvas(resultado), transform, bitmap_movil, bitmap2_fondo);
		return resultado;
	}

	public static void dibujarFondoConObjeto(Canvas canvas, Matrix transform, Bitmap bitmap_movil, Bitmap bitmap2_fondo) {
		canvas.drawBitmap(bitmap2_fondo, 0, 0, null);
		canvas.drawBitmap(bitmap_movil, transform, null);
	}
}
