package com.lantator.zwhatsartforwhatsapp.objetos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.lantator.zwhatsartforwhatsapp.Utilidades;

/**
 * Muestra el fondo y encima el objeto a través de transform. Un dedo arrastra el objeto; dos
 * dedos lo escalan y lo giran alrededor de su punto medio.
 */
public class SandboxView extends View {

	public Matrix transform = new Matrix();
	public Bitmap bitmap_movil;
	public Bitmap bitmap2_fondo;

	// Último punto (un dedo) o punto medio (dos dedos), y distancia y ángulo entre los dos dedos
	private float x_anterior, y_anterior, distancia_anterior, angulo_anterior;

	public SandboxView(Context context, Bitmap bitmap_movil, Bitmap bitmap2_fondo) {
		super(context);
		this.bitmap_movil = bitmap_movil;
		this.bitmap2_fondo = bitmap2_fondo;
		// El objeto empieza centrado sobre el fondo
		transform.setTranslate((bitmap2_fondo.getWidth() - bitmap_movil.getWidth()) / 2f,
				(bitmap2_fondo.getHeight() - bitmap_movil.getHeight()) / 2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Utilidades.dibujarFondoConObjeto(canvas, transform, bitmap_movil, bitmap2_fondo);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				x_anterior = event.getX();
				y_anterior = event.getY();
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				guardarDosDedos(event);
				break;

			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() >= 2) {
					float x_medio = (event.getX(0) + event.getX(1)) / 2;
					float y_medio = (event.getY(0) + event.getY(1)) / 2;
					float escala = distancia(event) / distancia_anterior;
					transform.postTranslate(x_medio - x_anterior, y_medio - y_anterior);
					transform.postScale(escala, escala, x_medio, y_medio);
					transform.postRotate(angulo(event) - angulo_anterior, x_medio, y_medio);
					guardarDosDedos(event);
				} else {
					transform.postTranslate(event.getX() - x_anterior, event.getY() - y_anterior);
					x_anterior = event.getX();
					y_anterior = event.getY();
				}
				invalidate();
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// Sigue arrastrando el dedo que queda
				if (event.getPointerCount() == 2) {
					int queda = event.getActionIndex() == 0 ? 1 : 0;
					x_anterior = event.getX(queda);
					y_anterior = event.getY(queda);
				}
				break;
		}
		return true;
	}

	private void guardarDosDedos(MotionEvent event) {
		x_anterior = (event.getX(0) + event.getX(1)) / 2;
		y_anterior = (event.getY(0) + event.getY(1)) / 2;
		distancia_anterior = distancia(event);
		angulo_anterior = angulo(event);
	}

	private static float distancia(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private static float angulo(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
