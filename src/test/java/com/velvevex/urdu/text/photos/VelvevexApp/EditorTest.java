/*
 * Uses Main_Activity under Robolectric as a person would: text clips come through the edit dialog
 * and image clips through a faked gallery result, and they are then flipped, dragged, deleted,
 * saved and shared. The helpers find the latest dialog or popup window, click an item by its text,
 * and idle the main looper after each step so that posted work has run before the asserts. Clip
 * state is read from the statics Util.mList and Main_Activity.layBg, and saved pictures from the
 * app's pictures folder.
 */
package com.velvevex.urdu.text.photos.VelvevexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The editor as a person uses it: text and pictures put on a photo, moved, deleted, saved, shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	private Main_Activity editor;

	@Before
	public void open() {
		// A new editor for each test.
		editor = Robolectric.buildActivity(Main_Activity.class).setup().get();
	}

	@Test
	public void textIsAddedEditedMovedAndDeleted() {
		TextClipArt clip = addText("سلام");
		assertEquals("سلام", clip.tv.getText().toString());

		// btnscl opens the clip's popup menu, from which chooseAction() picks.
		clip.btnscl.performClick();
		chooseAction("Edit");
		type("پاکستان زندہ باد");
		assertEquals("پاکستان زندہ باد", clip.tv.getText().toString());
		// Editing also updates the clip's Util.mList entry, not just its view.
		assertEquals("پاکستان زندہ باد", Util.mList.get(0).getmTextSt());

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clip.getLayoutParams();
		int left = params.leftMargin, top = params.topMargin;
		// A down at (50, 50) and a move to (80, 90) is a drag of 30 right and 40 down, and the
		// margins must follow it one for one: a left margin of 10 would become 40.
		touch(clip, MotionEvent.ACTION_DOWN, 50, 50);
		touch(clip, MotionEvent.ACTION_MOVE, 80, 90);
		assertEquals(left + 30, params.leftMargin);
		assertEquals(top + 40, params.topMargin);

		clip.btnscl.performClick();
		chooseAction("Delete");
		// The clip is removed only after posted work up to two seconds ahead has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(clip.getParent());
		assertTrue(Util.mList.isEmpty());
	}

	@Test
	public void galleryPictureFlipsAndExplodes() throws Exception {
		editor.findViewById(R.id.btnAddImage).performClick();
		pick(Color.BLUE);
		// The clip for the picked picture is child 2 of layBg.
		ImageClipArt clip = (ImageClipArt) Main_Activity.layBg.getChildAt(2);

		clip.findViewById(R.id.imgcadel).performClick();
		chooseAction("V Flip");
		// V Flip turns the image view 180 degrees about X and leaves its Y rotation at 0.
		assertEquals(180f, clip.image.getRotationX(), 0f);
		assertEquals(0f, clip.image.getRotationY(), 0f);

		clip.findViewById(R.id.imgcadel).performClick();
		chooseAction("Delete");
		// The clip is hidden at once and taken off its parent only after the delayed work has run.
		assertEquals(View.INVISIBLE, clip.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(clip.getParent());
	}

	@Test
	public void saveWritesTheTextOnTheBackgroundWithoutHandles() throws Exception {
		// The background dialog's layoutItem5 starts the gallery request that pick(Color.RED)
		// answers.
		editor.findViewById(R.id.btnBgPhoto).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.layoutItem5).performClick();
		pick(Color.RED);
		TextClipArt clip = addText("سلام سلام");

		editor.findViewById(R.id.btnSave).performClick();
		File[] saved = new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Util.PHOTEXDIR).listFiles();
		// One save in this test's own storage makes exactly one file.
		assertEquals(1, saved.length);
		Bitmap picture;
		try (FileInputStream in = new FileInputStream(saved[0])) {
			picture = BitmapFactory.decodeStream(in);
		}
		// The picture is saved at layBg's width.
		assertEquals(Main_Activity.layBg.getWidth(), picture.getWidth());
		int corner = picture.getPixel(2, 2);
		// Corner pixel (2, 2) is the red background: high red, low green and low blue.
		assertTrue(Color.red(corner) > 200 && Color.green(corner) < 40 && Color.blue(corner) < 40);
		int dark = 0, handles = 0;
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				int pixel = picture.getPixel(x, y);
				// A pixel is dark only when red and green are both below 80, so the red background
				// (255, 0, 0) never counts; every dark pixel must lie within the text clip's
				// bounds.
				if (Color.red(pixel) < 80 && Color.green(pixel) < 80) {
					dark++;
					assertTrue(x >= clip.getLeft() && x < clip.getRight() && y >= clip.getTop() && y < clip.getBottom());
				}
				// The red background has green and blue at 0, so any pixel with green above 120 or
				// blue above 150 counts as a drawn handle, and none may reach the file.
				if (Color.green(pixel) > 120 || Color.blue(pixel) > 150) {
					handles++;
				}
			}
		}
		// More than 50 dark pixels shows that the text was drawn.
		assertTrue(dark > 50);
		assertEquals(0, handles);
	}

	@Test
	public void shareSendsTheSavedPicture() throws Exception {
		// Share sends the editor's picture even with no clip added.
		editor.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		// The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream goes out under the app's FileProvider authority and must open through the
		// content resolver as a decodable image.
		assertEquals("com.velvevex.urdu.text.photos.fileprovider", picture.getAuthority());
		assertNotNull(BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(picture)));
	}

	private TextClipArt addText(String text) {
		editor.findViewById(R.id.btnAddText).performClick();
		type(text);
		// The newest Util.mList entry is the clip just added.
		return (TextClipArt) Util.mList.get(Util.mList.size() - 1).getmCA();
	}

	private void type(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextView1)).setText(text);
		// OK applies the dialog's text, and the idle runs what it posts.
		dialog.findViewById(R.id.dialogEditButtonOK).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void chooseAction(String title) {
		ArrayList<View> items = new ArrayList<View>();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewsWithText(items, title, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches text contained in a view, ignoring case; the first match is
		// clicked.
		items.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(View view, int action, float x, float y) {
		// Down and event times are 0, the meta state is 0, and x and y are in the view's own
		// coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the gallery with a small picture of one colour. */
	private void pick(int color) throws Exception {
		// A 40 by 30 picture of one colour, written as PNG into the cache folder.
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		File file = new File(editor.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the editor's pending startActivityForResult with RESULT_OK and the file's Uri,
		// which delivers onActivityResult.
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
