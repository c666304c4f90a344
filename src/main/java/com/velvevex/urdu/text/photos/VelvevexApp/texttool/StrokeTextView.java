package com.velvevex.urdu.text.photos.VelvevexApp.texttool;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that draws an outline of strokeWidth pixels in strokeColor under its text; a width
 * of 0 draws none.
 */
public class StrokeTextView extends AppCompatTextView {
	private int strokeColor;
	private int strokeWidth;
	private boolean drawingStroke;

	public StrokeTextView(Context context) {
		super(context);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
		invalidate();
	}

	public void setStrokeWidth(int width) {
		strokeWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeWidth > 0) {
			// The outline is the text drawn once more with a stroking paint in the stroke colour;
			// the colour swap must not schedule another draw.
			drawingStroke = true;
			TextPaint paint = getPaint();
			ColorStateList textColors = getTextColors();
			Shader shader = paint.getShader();
			paint.setShader(null);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(strokeWidth);
			setTextColor(strokeColor);
			super.onDraw(canvas);
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(shader);
			setTextColor(textColors);
			drawingStroke = false;
		}
		super.onDraw(canvas);
	}

	@Override
	public void invalidate() {
		if (!drawingStroke) {
			super.invalidate();
		}
	}
}
