package com.velvevex.urdu.text.photos.VelvevexApp.handcrop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;

/**
 * Hand crop: the person draws round a part of the editor's photo (Main_Activity.fetchedImage) with
 * a finger; Crop cuts that part out along the drawn path and adds it to the editor's picture as an
 * image clip art, as the editor adds a gallery picture.
 */
public class MainHandCropActi extends Activity {

	private HandCropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handcrop_layout);
		cropView = new HandCropView(this, Main_Activity.fetchedImage);
		((FrameLayout) findViewById(R.id.handCropArea)).addView(cropView);

		findViewById(R.id.handCropDone).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap bit = cropView.cutOut();
				if (bit == null) {
					Util.mToast(MainHandCropActi.this, getString(R.string.handcrop_draw_first));
					return;
				}
				Main_Activity.getInstance().addImageClipArt(bit);
				finish();
			}
		});
	}

	/** The photo fitted to the view, and the path the finger draws on it. */
	static class HandCropView extends View {

		private final Bitmap photo;
		private final Matrix fit = new Matrix();
		private final Path path = new Path();
		private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

		HandCropView(Context context, Bitmap photo) {
			super(context);
			this.photo = photo;
			line.setStyle(Paint.Style.STROKE);
			line.setStrokeWidth(4);
			line.setColor(Color.YELLOW);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			fit.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h),
					Matrix.ScaleToFit.CENTER);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(photo, fit, null);
			canvas.drawPath(path, line);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				path.reset();
				path.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				path.close();
				break;
			}
			invalidate();
			return true;
		}

		/** The photo inside the drawn path, as large as the path's bounds; null if nothing is drawn round. */
		Bitmap cutOut() {
			RectF bounds = new RectF();
			path.computeBounds(bounds, true);
			int w = Math.round(bounds.width()), h = Math.round(bounds.height());
			if (w < 1 || h < 1) {
				return null;
			}
			Bitmap out = Bitmap.createBitmap(w, h, Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			canvas.translate(-bounds.left, -bounds.top);
			canvas.clipPath(path);
			canvas.drawBitmap(photo, fit, new Paint(Paint.FILTER_BITMAP_FLAG));
			return out;
		}
	}
}
