package com.velvevex.urdu.text.photos.VelvevexApp.imgmsk;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.List;

/**
 * The photo under the crop shape: where it stands and how large, moved by one finger and sized by
 * two, and the cut of it that the shape's mask lets through.
 */
public class ImageCropLib {

	public static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private Bitmap image;
	/** Where the photo's centre starts; it first fits a box twice these sizes. */
	private final float homeX, homeY;
	private float centreX, centreY, scale;
	private float lastX, lastY, lastDist;
	private int currentAction = NONE;
	/** The chosen shape: its mask, then its outline; empty before a shape is chosen. */
	private List<Bitmap> faceList;
	/** Where the shape stands on the screen; null before a shape is chosen. */
	private RectF boundry;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public ImageCropLib(Bitmap image, float x, float y, FaceCropAct act) {
		homeX = x;
		homeY = y;
		setImage(image);
	}

	/** A new photo, or null for none; it starts centred and fitted again. */
	public void setImage(Bitmap image) {
		this.image = image;
		centreX = homeX;
		centreY = homeY;
		scale = image == null ? 1 : Math.min(2 * homeX / image.getWidth(), 2 * homeY / image.getHeight());
	}

	public void setFaceList(List<Bitmap> faceList) {
		this.faceList = faceList;
	}

	public void setCurrentAction(int currentAction) {
		this.currentAction = currentAction;
	}

	public void setBoundry(RectF boundry) {
		this.boundry = boundry;
	}

	public void draw(Canvas canvas) {
		if (image == null) {
			return;
		}
		Matrix m = new Matrix();
		m.setTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
		m.postScale(scale, scale);
		m.postTranslate(centreX, centreY);
		canvas.drawBitmap(image, m, paint);
	}

	/** Moves the photo while the action is DRAG, sizes it while it is ZOOM. */
	public void touch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			lastX = event.getX(0);
			lastY = event.getY(0);
			lastDist = spacing(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentAction == DRAG) {
				centreX += event.getX(0) - lastX;
				centreY += event.getY(0) - lastY;
				lastX = event.getX(0);
				lastY = event.getY(0);
			} else if (currentAction == ZOOM && event.getPointerCount() > 1) {
				float dist = spacing(event);
				if (lastDist > 10) {
					scale *= dist / lastDist;
				}
				lastDist = dist;
			}
			break;
		}
	}

	private static float spacing(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0;
		}
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	/** The part of the photo inside the shape, the size of the shape; outside it is transparent. */
	public Bitmap crop() {
		if (boundry == null || faceList == null || faceList.isEmpty()) {
			throw new IllegalStateException("No shape chosen");
		}
		int w = Math.round(boundry.width()), h = Math.round(boundry.height());
		Bitmap out = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.translate(-boundry.left, -boundry.top);
		draw(canvas);
		canvas.translate(boundry.left, boundry.top);
		Paint mask = new Paint(Paint.FILTER_BITMAP_FLAG);
		mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(faceList.get(0), null, new Rect(0, 0, w, h), mask);
		return out;
	}
}
