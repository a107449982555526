/*
 * Custom view that draws download progress as a ring: a light grey full circle as the track, a
 * blue arc over it sweeping clockwise from 12 o'clock in proportion to the percentage, and the
 * percentage as text in the middle. setProgress may be called from any thread because the value is
 * volatile and the redraw goes through postInvalidate.
 */
package com.zenralio.putonghua.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环下载进度: 灰色底环上按百分比画蓝色圆弧, 中间写百分数.
 */
public class RoundProgressBar extends View {
	private Paint mPaint = new Paint();
	private RectF mOval = new RectF();
	// 0-100
	private volatile int mProgress = 0;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setAntiAlias(true);
	}

	/**
	 * 设置进度(0-100), 可在任意线程调用
	 */
	public void setProgress(int progress) {
		mProgress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Read once into a local so the arc and the text in one frame use the same value even if
		// another thread sets a new one mid-draw.
		int progress = mProgress;
		// Sizes come from the smaller side. For 120x120, center 60, ring 10 and radius 55 put the
		// stroke, centred on the path, between 50 and 60 so it stays inside the view.
		float center = Math.min(getWidth(), getHeight()) / 2f;
		float ringWidth = center / 6f;
		float radius = center - ringWidth / 2f;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ringWidth);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(center, center, radius, mPaint);

		mPaint.setColor(0xFF1E88E5);
		mOval.set(center - radius, center - radius, center + radius, center + radius);
		// Starts at -90 degrees (top); e.g. progress 25 sweeps 90 degrees. The value is drawn as
		// given.
		canvas.drawArc(mOval, -90, 360f * progress / 100, false, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(0);
		mPaint.setTextSize(center / 2.5f);
		String text = progress + "%";
		float textWidth = mPaint.measureText(text);
		// Adding a third of the text size to the baseline roughly centres the digits vertically.
		canvas.drawText(text, center - textWidth / 2, center + mPaint.getTextSize() / 3, mPaint);
	}
}
