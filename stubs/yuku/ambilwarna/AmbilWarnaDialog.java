// Sustituto (stand-in) del selector de color: un diálogo pequeño con tono, saturación y brillo
// que parte del color dado. Aceptar entrega el color a onOk; Cancelar o Atrás llaman a onCancel.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);
		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialogo;
	private final float[] hsv = new float[3];
	private final View muestra;

	/**
	 * This picker is built from three SeekBars (hue, saturation and value) inside an AlertDialog.
	 * The AmbilWarna library instead shows a hue strip and a saturation-value square that are
	 * dragged by touch.
	 */
	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		Color.colorToHSV(color, hsv);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		muestra = new View(context);
		panel.addView(muestra, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (48 * context.getResources().getDisplayMetrics().density)));
		// Tono 0-360, saturación y brillo 0-100
		float[] maximos = { 360, 100, 100 };
		for (int i = 0; i < 3; i++) {
			final int componente = i;
			final float maximo = maximos[i];
			SeekBar barra = new SeekBar(context);
			barra.setMax((int) maximo);
			barra.setProgress(Math.round(componente == 0 ? hsv[0] : hsv[componente] * 100));
			barra.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					hsv[componente] = componente == 0 ? progress : progress / maximo;
					muestra.setBackgroundColor(Color.HSVToColor(hsv));
				}
				public void onStartTrackingTouch(SeekBar seekBar) { }
				public void onStopTrackingTouch(SeekBar seekBar) { }
			});
			panel.addView(barra);
		}
		muestra.setBackgroundColor(Color.HSVToColor(hsv));

		dialogo = new AlertDialog.Builder(context)
			.setView(panel)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onCancel(AmbilWarnaDialog.this);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					listener.onCancel(AmbilWarnaDialog.this);
				}
			})
			.create();
	}

	public void show() {
		dialogo.show();
	}
}
