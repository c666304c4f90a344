/*
 * Drives the editor's background choices from start to finish. Each test opens the background
 * sheet through tool and works the activity that the sheet starts. It then hands that activity's
 * result back to the editor with receiveResult and checks the newest picture that saved writes.
 * Colours are compared with near, which allows a tolerance on red, green and blue and never looks
 * at alpha. The download tests wait with idleUntil for grids that fill asynchronously, and they
 * share cache folders under external storage with the EditorDownloadsTest helpers.
 */
package com.velvevex.urdu.text.photos.VelvevexApp;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static com.velvevex.urdu.text.photos.VelvevexApp.ColorToolTest.fingerTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.VelvevexApp.background.BGOffMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.background.BGOnMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.ColorActivityBG;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.GradientColorPatterns;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

/** The editor's backgrounds, each chosen from the background sheet and seen in the saved picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();
	/**
	 * The controller is kept so that a test can recreate the editor; after recreate, editor must
	 * be read again from it.
	 */
	private ActivityController<Main_Activity> controller;
	private Main_Activity editor;

	@Before
	public void open() {
		// Marked as mounted before the editor is built, because the download cache and the saved
		// pictures both live on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(Main_Activity.class).setup();
		editor = controller.get();
	}

	@Test
	public void colourIsPreviewedAndAppliedWithItsAlpha() {
		ColorActivityBG colour = tool(R.id.layoutItem1, ColorActivityBG.class).get();
		RecyclerView palette = colour.findViewById(R.id.recyclerViewBG);
		// The expected colour below is opaque red with alpha 128, so palette position 3 is taken
		// to be red.
		palette.findViewHolderForAdapterPosition(3).itemView.performClick();
		((SeekBar) colour.findViewById(R.id.seekBarAlphaBG)).setProgress(128);
		int chosen = Color.argb(128, 255, 0, 0);
		// The preview is expected to show the half-transparent red composited over 0xFFECEFF1,
		// within 3 per channel. This is read from the pixels actually drawn on screen.
		near(ColorUtils.compositeColors(chosen, 0xFFECEFF1), pixel(colour.findViewById(R.id.imgbgcolorBG)), 3);
		colour.findViewById(R.id.btnDoneBG).performClick();
		// The result is passed to the editor by hand, because the test has no real activity stack
		// to deliver it.
		shadowOf(editor).receiveResult(colour.getIntent(), shadowOf(colour).getResultCode(), shadowOf(colour).getResultIntent());

		// In the saved picture the same red sits over white: red 255, and green and blue about 255
		// × 127/255 ≈ 127.
		near(ColorUtils.compositeColors(chosen, Color.WHITE), centre(saved()), 3);
	}

	@Test
	public void gradientFromTheColourScreenThenFromItsOwnRow() {
		// The controller is kept rather than only the activity, because the screen is paused and
		// resumed later in the test.
		ActivityController<ColorActivityBG> screen = tool(R.id.layoutItem1, ColorActivityBG.class);
		screen.get().findViewById(R.id.btnGradBG).performClick();
		GradientColorPatterns gradient = Robolectric.buildActivity(GradientColorPatterns.class,
				shadowOf(screen.get()).getNextStartedActivity()).setup().get();
		// The looper is idled so that the preset rows are laid out before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView presets = gradient.findViewById(R.id.recyclerViewParentGR);
		RecyclerView first = presets.getChildAt(0).findViewById(R.id.recyclerViewChild);
		first.getChildAt(0).performClick(); // yellow, green
		gradient.findViewById(R.id.layout_add_color1GR).performClick(); // and black
		gradient.findViewById(R.id.btnReverseGR).performClick();
		((Spinner) gradient.findViewById(R.id.spinnerPatternGR)).setSelection(2); // LEFT_RIGHT
		shadowOf(Looper.getMainLooper()).idle();
		gradient.findViewById(R.id.btnGradiantGR).performClick();
		// Pausing and resuming the colour screen after the gradient is applied must make it finish
		// itself, as the assertion checks.
		screen.pause().resume();
		assertTrue(screen.get().isFinishing());
		// Only the result code is delivered; no data intent goes with it.
		shadowOf(editor).receiveResult(screen.get().getIntent(), shadowOf(screen.get()).getResultCode(), null);

		Bitmap picture = saved();
		int y = picture.getHeight() / 2;
		// After the reverse and LEFT_RIGHT, black is expected at the left edge, 0xFF40FF7D in the
		// middle and 0xFFFFD200 at the right edge, each within 3 per channel.
		near(Color.BLACK, picture.getPixel(0, y), 3);
		near(0xFF40FF7D, centre(picture), 3);
		near(0xFFFFD200, picture.getPixel(picture.getWidth() - 1, y), 3);

		// The gradient row is now opened directly from the sheet and applied unchanged. The
		// top-middle pixel is then checked, using the width of the previous picture.
		gradient = tool(R.id.layoutItem2, GradientColorPatterns.class).get();
		gradient.findViewById(R.id.btnGradiantGR).performClick();
		shadowOf(editor).receiveResult(gradient.getIntent(), shadowOf(gradient).getResultCode(), null);
		near(0xFFE53935, saved().getPixel(picture.getWidth() / 2, 0), 3);
		// A fresh colour screen opened afterwards must not be finishing at once, unlike the one
		// left behind after the gradient.
		assertFalse(tool(R.id.layoutItem1, ColorActivityBG.class).get().isFinishing());
	}

	@Test
	public void aTapOnPlusOrMinusStepsTheColour() {
		ColorActivityBG colour = tool(R.id.layoutItem1, ColorActivityBG.class).get();
		// Each finger tap must move its bar by exactly the given step: +1 for plus, −1 for minus.
		fingerTap(colour, R.id.txtseeBarredPlusBG, R.id.seekBarRedBG, 1);
		fingerTap(colour, R.id.txtseeBarAlphaMinusBG, R.id.seekBarAlphaBG, -1);
		GradientColorPatterns gradient = tool(R.id.layoutItem2, GradientColorPatterns.class).get();
		fingerTap(gradient, R.id.txtseeBarBluePlusGR, R.id.seekBarBlueGR, 1);
	}

	@Test
	public void bundledPictureFromTheThirdSet() throws Exception {
		editor.findViewById(R.id.btnBgPhoto).performClick();
		// The sheet is opened once before the recreate, so the pick that follows runs on a new
		// editor instance.
		controller.recreate();
		editor = controller.get();
		Activity bundled = tool(R.id.layoutItem3, BGOffMainActivity.class).get();
		// Switches the bundled screen to its third set; position 2 of the grid is then picked.
		bundled.findViewById(R.id.ivOfflineBG3).performClick();
		pick(bundled, R.id.GVOfflineBG, 2, R.id.PIMOfflineBG);
		bundled.findViewById(R.id.OfflineBG_done).performClick();

		Bitmap picture = saved();
		// The centre of the saved picture must equal the bundled resource's pixel at (45, 60)
		// exactly, and pixel (1, 1) must be pure white.
		int diamond = BitmapFactory.decodeResource(editor.getResources(), R.drawable.ism_3).getPixel(45, 60);
		assertEquals(diamond, centre(picture));
		assertEquals(Color.WHITE, picture.getPixel(1, 1));
	}

	@Test
	public void downloadedPictureIsCachedAfterTheFirstTime() throws Exception {
		File flower = new File(Environment.getExternalStorageDirectory(), ".velvevex/backgrounds/Flower");
		// Two passes run: the first uses the current BASE_URL, and the second uses a loopback
		// address the test does not serve. The second pass can therefore pass only from what the
		// first one cached.
		for (String address : new String[]{Constants.BASE_URL, "http://127.0.0.1:9/"}) {
			Constants.BASE_URL = address;
			Activity downloads = tool(R.id.layoutItem4, BGOnMainActivity.class).get();
			AbsListView grid = downloads.findViewById(R.id.gridBgon);
			// The first adapter belongs to the tab that opens by default; it is remembered so that
			// the wait below can see when ivBgon4 replaces it.
			idleUntil(() -> grid.getAdapter() != null);
			Object abstractTab = grid.getAdapter();
			downloads.findViewById(R.id.ivBgon4).performClick();
			idleUntil(() -> grid.getAdapter() != abstractTab);
			pick(downloads, R.id.gridBgon, 1, R.id.pickImageBgon);
			downloads.findViewById(R.id.Bgon_done).performClick();
			// fancy.json must be present in the Flower cache after both the served pass and the
			// unserved pass.
			assertTrue(new File(flower, "fancy.json").isFile());
		}
		Bitmap served = BitmapFactory.decodeFile(new File(flower, "2.png").getPath());
		Bitmap picture = saved();
		// The centre of the saved picture must match pixel (10, 10) of the cached 2.png exactly.
		assertEquals(served.getPixel(10, 10), centre(picture));
	}

	@Test
	public void refreshLoadsTheListThatStartingOfflineLeftOut() throws Exception {
		// The network is reported as off before the downloads screen opens, so its list stays
		// empty until refresh.
		EditorDownloadsTest.network(false);
		EditorDownloadsTest.refreshes(tool(R.id.layoutItem4, BGOnMainActivity.class).get(), R.id.Bgon_btnRefresh, R.id.gridBgon);
	}

	@Test
	public void brokenCopyIsFetchedAgainAndAFileTheServerLacksClosesItsDialog() throws Exception {
		EditorDownloadsTest.brokenCopy(".velvevex/backgrounds/Abstract");
		EditorDownloadsTest.tapsBrokenThenMissing(tool(R.id.layoutItem4, BGOnMainActivity.class).get(), R.id.gridBgon, R.id.pickImageBgon);
	}

	@Test
	public void saveAllBrokenOffKeepsNoPartOfTheFile() throws Exception {
		File abstractTab = EditorDownloadsTest.cache(".velvevex/backgrounds/Abstract", "2.png");
		// BASE_URL is pointed at a server that breaks off partway through, so save-all meets an
		// interrupted download.
		Constants.BASE_URL = StandInServerRule.breaksOff();
		EditorDownloadsTest.savesAll(tool(R.id.layoutItem4, BGOnMainActivity.class).get(), R.id.gridBgon, R.id.Bgon_btnSave);
		// After the broken-off save, no 2.png may remain in the Abstract cache.
		assertFalse(new File(abstractTab, "2.png").exists());
	}

	/** Opens the background sheet, taps a row and runs the tool the editor starts. */
	private <T extends Activity> ActivityController<T> tool(int row, Class<T> type) {
		editor.findViewById(R.id.btnBgPhoto).performClick();
		// Idling lets the sheet dialog show before getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		// The intent is peeked rather than consumed, and the started tool is run through setup.
		ActivityController<T> tool = Robolectric.buildActivity(type, shadowOf(editor).peekNextStartedActivity()).setup();
		// A second idle runs the work the tool posts while starting up.
		shadowOf(Looper.getMainLooper()).idle();
		return tool;
	}

	/** The view's middle pixel as it shows on its screen. */
	private static int pixel(View view) {
		// The whole root view is drawn, so the pixel shows what sits under the view as well, such
		// as a backdrop showing through a transparent colour.
		View screen = view.getRootView();
		Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shown));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return shown.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	private static int centre(Bitmap picture) {
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
	}

	/** Each colour channel of actual lies within tolerance of expected's. */
	public static void near(int expected, int actual, int tolerance) {
		// The shifts 0, 8 and 16 pick out blue, green and red; alpha at bit 24 is never compared.
		// A failure message shows actual in hex.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, tolerance);
		}
	}

	/** Taps a tile once the grid holds it, and waits until it is shown large. */
	private void pick(Activity tool, int gridId, int position, int preview) throws InterruptedException {
		AbsListView grid = tool.findViewById(gridId);
		// Tiles arrive asynchronously, so the wait needs an adapter and more than position
		// children before getChildAt(position) can be used.
		idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > position);
		// Position is also passed as the row id.
		grid.performItemClick(grid.getChildAt(position), position, position);
		ImageView shown = tool.findViewById(preview);
		idleUntil(() -> shown.getDrawable() != null);
	}

	private Bitmap saved() {
		editor.findViewById(R.id.btnSave).performClick();
		String[] saved = new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Util.PHOTEXDIR).list();
		// Names are sorted and the last one is taken as the newest, so this relies on file names
		// sorting in the order they were saved.
		Arrays.sort(saved);
		return BitmapFactory.decodeFile(new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				Util.PHOTEXDIR + "/" + saved[saved.length - 1]).getPath());
	}
}
