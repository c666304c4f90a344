package com.velvevex.urdu.text.photos.VelvevexApp.imgmsk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The crop screen's picture: the photo (ImageCropLib) under the chosen shape, dimmed outside it and
 * edged by its outline. One finger moves the photo, two size it.
 */
public class FaceCropView extends View {

	/** The chosen shape (FaceCropAct.maskA, outlineA) at its size on the screen: mask, then outline. */
	public ArrayList<Bitmap> faceList = new ArrayList<Bitmap>();
	public int currentAction = ImageCropLib.NONE;
	/** Where the shape stands: a square about the photo's first centre; null if no shape is chosen. */
	public RectF boundry;

	private final ImageCropLib image;
	private final int w, h;
	private final Paint dimOut = new Paint();

	public FaceCropView(FaceCropAct act, ImageCropLib image, int w, int h) {
		super(act);
		this.image = image;
		this.w = w;
		this.h = h;
		dimOut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		if (FaceCropAct.maskA != 0 && FaceCropAct.outlineA != 0) {
			float side = 0.7f * Math.min(w, 0.6f * h);
			boundry = new RectF(w * 0.5f - side / 2, h * 0.3f - side / 2, w * 0.5f + side / 2, h * 0.3f + side / 2);
			int size = Math.round(side);
			faceList.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FaceCropAct.maskA), size, size, true));
			faceList.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FaceCropAct.outlineA), size, size, true));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		image.draw(canvas);
		if (boundry != null) {
			canvas.saveLayer(null, null);
			canvas.drawColor(0x99000000);
			canvas.drawBitmap(faceList.get(0), boundry.left, boundry.top, dimOut);
			canvas.restore();
			canvas.drawBitmap(faceList.get(1), boundry.left, boundry.top, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			currentAction = ImageCropLib.DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			currentAction = ImageCropLib.ZOOM;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			currentAction = ImageCropLib.NONE;
			break;
		}
		image.setCurrentAction(currentAction);
		image.touch(event);
		invalidate();
		return true;
	}

	/** Cuts the shape out of the photo as it stands and hands it to the screen to confirm. */
	public void getBitmapFromView(ImageView loading, FaceCropAct act) {
		loading.setVisibility(View.VISIBLE);
		try {
			act.setBitmapInCroppedImages(image.crop());
		} finally {
			loading.setVisibility(View.GONE);
		}
	}
}
