/*
 * Draws a grey ring, an arc over it in proportion to progress, and the percentage in the middle.
 * Every size comes from the view's shorter side, so the ring always fits.
 */
package com.melvetro.gohealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页的圆环进度：灰色底环上画出进度弧，中间显示百分比。进度保持在 0 到 max（100）之间。
 * setProgress 可在后台线程调用。
 */
public class RoundProgressBar extends View {

	/**
	 * With max at 100, the percentage shown equals progress itself.
	 */
	private final int max = 100;
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		// Clamped: 130 becomes 100, and -5 becomes 0.
		this.progress = Math.max(0, Math.min(max, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		// The stroke is centred on the circle's path, so pulling the radius in by half a stroke
		// keeps the ring inside the view. For a 200 by 150 view: size 150, stroke 15, radius 67.5.
		float radius = size / 2 - stroke / 2;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFDDDDDD);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(0xFFF37574);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts at twelve o'clock (−90°) and sweeps clockwise; progress 25 gives 90°.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF333333);
		paint.setTextSize(radius / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		// The baseline sits a sixth of the radius below the centre, so text of size radius/2
		// appears roughly centred vertically.
		canvas.drawText(progress * 100 / max + "%", cx, cy + radius / 6, paint);
	}
}
