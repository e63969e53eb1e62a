/*
 * Image span that draws its drawable vertically centered on the text between ascent and descent
 * instead of sitting on the baseline.
 */
package com.quavalin.medicine.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

  public CenterAlignImageSpan(Drawable d) {
    super(d);
  }

  public CenterAlignImageSpan(Bitmap bitmap) {
    super(bitmap);
  }

  /**
   * See
   * {@link ImageSpan#draw(android.graphics.Canvas, CharSequence, int, int, float, int, int, int, Paint)}
   */

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
      int y, int bottom, @NonNull Paint paint) {
    Drawable b = getDrawable();
    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    // Midpoint of ascent and descent minus half the drawable: y=100, ascent=-40, descent=10 gives
    // 85, and a drawable whose bottom is 30 is moved to 70, spanning 70 to 100.
    int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;
    canvas.save();
    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }
}
