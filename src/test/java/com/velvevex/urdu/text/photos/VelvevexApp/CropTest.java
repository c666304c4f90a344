/*
 * Tests face crop and hand crop as they are opened from the editor. Setup builds a two-colour
 * photo, feeds it to the editor through the background sheet's gallery row, and opens FaceCropAct
 * with the intent the editor started. The tests then work shapes, turns, touch drags and the
 * confirm dialog. They read each cut either from the dialog's preview or from the last
 * ImageClipArt added to Main_Activity.layBg. The helper photo writes its PNG files into the
 * editor's cache directory.
 */
package com.velvevex.urdu.text.photos.VelvevexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvevex.urdu.text.photos.AppLauncher;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.VelvevexApp.handcrop.MainHandCropActi;
import com.velvevex.urdu.text.photos.VelvevexApp.imgmsk.FaceCropAct;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Face crop and hand crop, opened from the editor on its photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
	private Main_Activity editor;
	private FaceCropAct crop;

	/** The editor's photo is red on the left half and blue on the right; the face crop opens on it. */
	@Before
	public void openFaceCrop() throws Exception {
		editor = Robolectric.buildActivity(Main_Activity.class).setup().get();
		editor.findViewById(R.id.btnBgPhoto).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.layoutItem5).performClick();
		// The gallery pick that the sheet row starts is answered by hand with the file's URI.
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo("photo.png", Color.RED, Color.BLUE))));
		editor.findViewById(R.id.btnFaceCrop).performClick();
		ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
		// The face crop must be started with request code Util.RQS_IMG6.
		assertEquals(Util.RQS_IMG6, open.requestCode);
		crop = Robolectric.buildActivity(FaceCropAct.class, open.intent).setup().get();
	}

	@Test
	public void roundCropOfTheTurnedMovedAndReplacedPhotoJoinsTheEditor() throws Exception {
		((GridView) crop.findViewById(R.id.gridViewLayout)).performItemClick(null, 0, 0);
		ViewGroup editorView = crop.findViewById(R.id.editor_view);
		assertEquals(1, editorView.getChildCount());
		// Two presses give the half turn that the later pixel checks assume, with 20 ms idled
		// after each.
		for (int turn = 0; turn < 2; turn++) {
			crop.findViewById(R.id.btn_empty).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		View face = editorView.getChildAt(0);
		// A drag of 30 pixels to the right moves the photo under the shape.
		touch(face, MotionEvent.ACTION_DOWN, 100, 100);
		touch(face, MotionEvent.ACTION_MOVE, 130, 100);
		touch(face, MotionEvent.ACTION_UP, 130, 100);

		// Turned half way round, blue is on the left, and moved 30 to the right under the shape.
		crop.findViewById(R.id.btn_crop).performClick();
		// The negative button only reads the preview; the crop stays open for more changes.
		Bitmap cut = answer(DialogInterface.BUTTON_NEGATIVE);
		int c = cut.getWidth() / 2;
		// With c the centre, the point (c+15, c+30) must be blue and (c+50, c−30) red.
		assertEquals(Color.BLUE, cut.getPixel(c + 15, c + 30));
		assertEquals(Color.RED, cut.getPixel(c + 50, c - 30));

		crop.findViewById(R.id.btn_cross).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(crop).getNextStartedActivityForResult();
		// The replacement photo is all green, so any pixel inside the shape must be green.
		Uri picked = AppLauncher.galleryEntry(crop, photo("green.png", Color.GREEN, Color.GREEN).getPath());
		shadowOf(crop).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		crop.findViewById(R.id.btn_empty).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

		crop.findViewById(R.id.btn_crop).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(crop.isFinishing());
		// The finished crop must report result code 2, not RESULT_OK.
		assertEquals(2, shadowOf(crop).getResultCode());
		ViewGroup layBg = Main_Activity.layBg;
		ImageClipArt clip = (ImageClipArt) layBg.getChildAt(layBg.getChildCount() - 1);
		cut = ((BitmapDrawable) clip.image.getDrawable()).getBitmap();
		int last = cut.getWidth() - 1;
		// Both corners must be fully transparent and the middle green, so the round shape masks
		// the square's corners.
		assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
		assertEquals(0, Color.alpha(cut.getPixel(last, last)));
		assertEquals(Color.GREEN, cut.getPixel(last / 2, last / 2));
	}

	@Test
	public void builtInShapeChosenAfterGoingBackToTheCommonShapes() {
		// Going back to the common shapes and picking position 1 must give a cut whose point at a
		// tenth in from the corner is red.
		crop.findViewById(R.id.btn_common_shapes).performClick();
		((GridView) crop.findViewById(R.id.gridViewLayout)).performItemClick(null, 1, 1);
		crop.findViewById(R.id.btn_crop).performClick();
		Bitmap square = answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.RED, square.getPixel(square.getWidth() / 10, square.getHeight() / 10));
	}

	@Test
	public void handCropAlongASquareJoinsTheEditorAtThatSize() {
		crop.findViewById(R.id.next).performClick();
		// Next finishes the face crop and starts the hand crop with the photo.
		assertTrue(crop.isFinishing());
		Intent next = shadowOf(crop).getNextStartedActivity();
		MainHandCropActi hand = Robolectric.buildActivity(MainHandCropActi.class, next).setup().get();
		View area = ((ViewGroup) hand.findViewById(R.id.handCropArea)).getChildAt(0);
		// The finger traces a closed square 100 pixels wide, from (40, 60) round and back to its
		// start.
		touch(area, MotionEvent.ACTION_DOWN, 40, 60);
		touch(area, MotionEvent.ACTION_MOVE, 140, 60);
		touch(area, MotionEvent.ACTION_MOVE, 140, 160);
		touch(area, MotionEvent.ACTION_MOVE, 40, 160);
		touch(area, MotionEvent.ACTION_UP, 40, 60);
		hand.findViewById(R.id.handCropDone).performClick();

		assertTrue(hand.isFinishing());
		ViewGroup layBg = Main_Activity.layBg;
		ImageClipArt clip = (ImageClipArt) layBg.getChildAt(layBg.getChildCount() - 1);
		Bitmap cut = ((BitmapDrawable) clip.image.getDrawable()).getBitmap();
		// The added clip must be exactly the traced size, 100 by 100, and red at its centre.
		assertEquals(100, cut.getWidth());
		assertEquals(100, cut.getHeight());
		assertEquals(Color.RED, cut.getPixel(50, 50));
	}

	/** Answers the confirm dialog and gives back the cut it showed. */
	private Bitmap answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The cut is read from the dialog's image before the button is pressed, because the press
		// may dismiss the dialog.
		Bitmap shown = ((BitmapDrawable) ((ImageView) shadowOf(dialog).getView()).getDrawable()).getBitmap();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	private void touch(View view, int action, float x, float y) {
		// Events use time 0, and idling after each one lets the view handle it before the next.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A 60x60 picture, its left half one colour and its right half another. */
	private File photo(String name, int left, int right) throws Exception {
		Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		picture.eraseColor(left);
		Paint paint = new Paint();
		paint.setColor(right);
		// The left 30 columns keep the erase colour and columns 30 to 59 get the right colour; PNG
		// is lossless, so both colours survive exactly.
		new Canvas(picture).drawRect(30, 0, 60, 60, paint);
		File file = new File(editor.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
