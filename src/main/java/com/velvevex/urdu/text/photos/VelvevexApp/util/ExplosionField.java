/*
 * attach2Window adds a field that fills the activity's content view, and explode samples the
 * view's drawing on a 16 by 16 grid, hides the view and runs a one-second animation. onDraw uses
 * the animated fraction t, from 0 to 1, to place, fade and shrink each piece. Each explode call
 * replaces the pieces of any earlier one, and at the end the field takes itself out of the window.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Random;

/**
 * A see-through layer over an activity's content on which a view breaks up into coloured pieces
 * that fly apart and fade; when they are gone the view is removed from its parent and the layer
 * from the window.
 */
public class ExplosionField extends View {
	private static final int PARTS = 16;
	private static final long DURATION = 1000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float[] pieces = new float[0];
	private int[] colors = new int[0];
	private float radius;
	private float fraction;

	public ExplosionField(Context context) {
		super(context);
	}

	public static ExplosionField attach2Window(Activity activity) {
		ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
		ExplosionField field = new ExplosionField(activity);
		content.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return field;
	}

	public void explode(final View view) {
		// A view that is not laid out has zero size, and createBitmap rejects a zero width or
		// height, so each side is at least 1.
		int w = Math.max(view.getWidth(), 1);
		int h = Math.max(view.getHeight(), 1);
		Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		int[] at = new int[2];
		int[] own = new int[2];
		view.getLocationOnScreen(at);
		getLocationOnScreen(own);
		// The view's rectangle in this field's coordinates: the view's screen position minus the
		// field's.
		Rect bounds = new Rect(at[0] - own[0], at[1] - own[1], at[0] - own[0] + w, at[1] - own[1] + h);

		// Each piece: start x, start y, speed x, speed y, taking the colour of the view under it.
		Random random = new Random();
		pieces = new float[PARTS * PARTS * 4];
		colors = new int[PARTS * PARTS];
		radius = Math.max(w, h) / (float) PARTS / 2f;
		for (int i = 0; i < PARTS * PARTS; i++) {
			// For a 160 by 80 view, piece 17 samples px = 10 + 5 = 15 and py = 5 + 2 = 7, the
			// centre of its cell, and radius is 160 / 16 / 2 = 5.
			int px = (i % PARTS) * w / PARTS + w / PARTS / 2;
			int py = (i / PARTS) * h / PARTS + h / PARTS / 2;
			colors[i] = picture.getPixel(px, py);
			pieces[i * 4] = bounds.left + px;
			pieces[i * 4 + 1] = bounds.top + py;
			pieces[i * 4 + 2] = (px - w / 2f) * (1 + random.nextFloat());
			// Speed grows with the distance from the view's centre, times a random 1 to 2; the
			// vertical speed also subtracts up to h, so pieces tend to rise first.
			pieces[i * 4 + 3] = (py - h / 2f) * (1 + random.nextFloat()) - h * random.nextFloat();
		}
		picture.recycle();
		view.setVisibility(View.INVISIBLE);

		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				fraction = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				if (getParent() instanceof ViewGroup) {
					((ViewGroup) getParent()).removeView(ExplosionField.this);
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float t = fraction;
		for (int i = 0; i < colors.length; i++) {
			if (Color.alpha(colors[i]) == 0) {
				continue;
			}
			paint.setColor(colors[i]);
			paint.setAlpha((int) (Color.alpha(colors[i]) * (1 - t)));
			// Pieces fly out from the centre and fall, shrinking as they fade.
			float x = pieces[i * 4] + pieces[i * 4 + 2] * t;
			// The t * t term adds a fall of up to the field's height; at t = 0.5 a piece has
			// dropped a quarter of it and is drawn at three quarters of radius.
			float y = pieces[i * 4 + 1] + pieces[i * 4 + 3] * t + getHeight() * t * t;
			canvas.drawCircle(x, y, radius * (1 - t / 2), paint);
		}
	}
}
