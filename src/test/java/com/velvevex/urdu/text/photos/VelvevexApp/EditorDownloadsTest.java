/*
 * Drives the editor's sticker, frame and font tools under Robolectric against the server that
 * StandInServerRule provides, checking what each tool shows, what it adds to the editor and what
 * it leaves in external storage. Each test opens Main_Activity, presses a tool button, builds the
 * activity the editor started from that intent, and then waits on the main looper until the tool's
 * grid or list takes a new adapter. Constants.BASE_URL, FrameOnMainActivity.mainSDC and FLURL,
 * OnlineFontMain's FLURL, and Util's clip list and typeface are statics shared with the tools, so
 * changing one changes what every later step of that test reaches. Cached lists are fancy.json
 * files holding {"data":[names]}, kept beside the downloaded pictures.
 */
package com.velvevex.urdu.text.photos.VelvevexApp;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.VelvevexApp.frames.FrameOnMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.stickers.StickerOnMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.online.OnlineFontMain;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

/** The editor's downloaded stickers, frames and fonts, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorDownloadsTest {
	/**
	 * Supplies the server the tools download from; its idleUntil helper is the wait used after
	 * each asynchronous step below.
	 */
	@Rule
	public StandInServerRule server = new StandInServerRule();
	/**
	 * The editor each test starts from; tool(), addText() and font() click its buttons and read
	 * the intents it starts.
	 */
	private Main_Activity editor;

	@Before
	public void open() {
		// The tools save under getExternalStorageDirectory(), so storage is reported as mounted
		// before the editor opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The frames' folder is a static, read once, and each test has storage of its own.
		FrameOnMainActivity.mainSDC = Environment.getExternalStorageDirectory() + "/.velvevex/frame/";
		// setup() takes the editor through create, start and resume, so its buttons can be clicked
		// at once.
		editor = Robolectric.buildActivity(Main_Activity.class).setup().get();
	}

	@Test
	public void stickerFromATabIsDownloadedOnceThenTakenFromTheCache() throws Exception {
		// Runs the same steps twice, and the second pass first replaces the static
		// Constants.BASE_URL with another address; the asserts after the loop cover the sticker
		// added in each pass.
		for (String address : new String[]{Constants.BASE_URL, "http://127.0.0.1:9/"}) {
			Constants.BASE_URL = address;
			Activity stickers = tool(R.id.btnStickers, StickerOnMainActivity.class);
			// With null as the old adapter, this waits only for the grid's first adapter.
			AbsListView grid = loaded(stickers, R.id.gridSticker, null);
			// Switching to the second tab sets a new adapter, so the next wait passes the first
			// adapter as old to tell the two apart.
			stickers.findViewById(R.id.ivSticker2).performClick();
			grid = loaded(stickers, R.id.gridSticker, grid.getAdapter());
			assertEquals(3, grid.getCount());
			// Position 1 is the second tile, whose file is checked at the end as Birds/2.png.
			pick(stickers, grid, 1, R.id.pickImageSticker);
			stickers.findViewById(R.id.sticker_done).performClick();
			// Done hands the sticker to the editor and finishes the tool.
			assertTrue(stickers.isFinishing());
		}
		// The clip picked in EditorTest lands at layBg index 2, so two children come before any
		// clip; one sticker per pass makes four, and the second pass's sticker is at index 3.
		assertEquals(4, Main_Activity.layBg.getChildCount());
		Bitmap sticker = ((BitmapDrawable) ((ImageClipArt) Main_Activity.layBg.getChildAt(3)).image.getDrawable()).getBitmap();
		// The sticker keeps its 128-pixel width, and its centre pixel (64, 64) must be fully
		// opaque, so the decoded picture has content.
		assertEquals(128, sticker.getWidth());
		assertEquals(255, Color.alpha(sticker.getPixel(64, 64)));
		// The download stays on disk in the tab's folder, named after the tile.
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".velvevex/sticker/Birds/2.png").isFile());
	}

	@Test
	public void refreshReplacesTheCachedListAndSaveAllDownloadsEveryFile() throws Exception {
		// A one-name list is cached before the tool opens, so the first grid comes from disk with
		// one tile; after Refresh it must show the three the server lists.
		File art = new File(Environment.getExternalStorageDirectory(), ".velvevex/sticker/Art");
		art.mkdirs();
		try (FileWriter cached = new FileWriter(new File(art, "fancy.json"))) {
			cached.write("{\"data\":[\"3.png\"]}");
		}
		Activity stickers = tool(R.id.btnStickers, StickerOnMainActivity.class);
		AbsListView grid = loaded(stickers, R.id.gridSticker, null);
		assertEquals(1, grid.getCount());
		stickers.findViewById(R.id.sticker_btnRefresh).performClick();
		grid = loaded(stickers, R.id.gridSticker, grid.getAdapter());
		assertEquals(3, grid.getCount());

		stickers.findViewById(R.id.sticker_btnSave).performClick();
		// Save all is done once the folder holds four files (fancy.json plus 1.png, 2.png and
		// 3.png) and the latest dialog has closed.
		idleUntil(() -> art.list().length == 4 && !ShadowDialog.getLatestDialog().isShowing());
		for (String name : new String[]{"1.png", "2.png", "3.png"}) {
			// Each saved file must decode as a picture, not merely exist.
			assertNotNull(BitmapFactory.decodeFile(new File(art, name).getPath()));
		}
	}

	@Test
	public void frameShowsInTheSavedPicture() throws Exception {
		Activity frames = tool(R.id.btnFrames, FrameOnMainActivity.class);
		AbsListView grid = loaded(frames, R.id.gridFAon, null);
		// Tile 0 is the frame that must be saved as frame/1.png, under the folder open() set.
		pick(frames, grid, 0, R.id.pickImageFAon);
		frames.findViewById(R.id.FAon_done).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".velvevex/frame/1.png").isFile());

		// Save writes into the app's pictures folder under Util.PHOTEXDIR; saved[0] is the picture
		// this test wrote.
		editor.findViewById(R.id.btnSave).performClick();
		File[] saved = new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Util.PHOTEXDIR).listFiles();
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		// Both samples lie on the vertical middle line: one is two pixels from the left edge and
		// one is at the centre.
		int edge = picture.getPixel(2, picture.getHeight() / 2);
		int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		// Channel sums run from 0 to 765; the edge must sum below 600 and the centre above 740,
		// nearly white, so the frame darkens the edge but not the middle.
		assertTrue(Color.red(edge) + Color.green(edge) + Color.blue(edge) < 600);
		assertTrue(Color.red(middle) + Color.green(middle) + Color.blue(middle) > 740);
	}

	@Test
	public void refreshLoadsTheListThatStartingOfflineLeftOut() throws Exception {
		// Offline before each tool opens; refreshes() turns the network back on, so it is turned
		// off again before the frames tool.
		network(false);
		refreshes(tool(R.id.btnStickers, StickerOnMainActivity.class), R.id.sticker_btnRefresh, R.id.gridSticker);
		network(false);
		refreshes(tool(R.id.btnFrames, FrameOnMainActivity.class), R.id.FAon_btnRefresh, R.id.gridFAon);
	}

	@Test
	public void brokenCopyIsFetchedAgainAndAFileTheServerLacksClosesItsDialog() throws Exception {
		// The same broken cache and the same steps run for both tools, the sticker folder first
		// and then the frame folder.
		brokenCopy(".velvevex/sticker/Art");
		tapsBrokenThenMissing(tool(R.id.btnStickers, StickerOnMainActivity.class), R.id.gridSticker, R.id.pickImageSticker);
		brokenCopy(".velvevex/frame");
		tapsBrokenThenMissing(tool(R.id.btnFrames, FrameOnMainActivity.class), R.id.gridFAon, R.id.pickImageFAon);
	}

	@Test
	public void saveAllBrokenOffKeepsNoPartOfTheFile() throws Exception {
		// Each folder's cached list names only 2.png, the one file Save all must fetch.
		File art = cache(".velvevex/sticker/Art", "2.png");
		File frame = cache(".velvevex/frame", "2.png");
		// The frames' FLURL is kept so the finally block can put it back.
		String frames = FrameOnMainActivity.FLURL;
		// Both BASE_URL and FLURL point at the address breaksOff() returns, so sticker and frame
		// files both come from it.
		Constants.BASE_URL = StandInServerRule.breaksOff();
		FrameOnMainActivity.FLURL = Constants.BASE_URL;
		try {
			savesAll(tool(R.id.btnStickers, StickerOnMainActivity.class), R.id.gridSticker, R.id.sticker_btnSave);
			savesAll(tool(R.id.btnFrames, FrameOnMainActivity.class), R.id.gridFAon, R.id.FAon_btnSave);
		} finally {
			FrameOnMainActivity.FLURL = frames;
		}
		// A download that breaks off must leave no 2.png, not even part of one.
		assertFalse(new File(art, "2.png").exists());
		assertFalse(new File(frame, "2.png").exists());
	}

	@Test
	public void textTakesABundledFontThenADownloadedOne() throws Exception {
		// The first text clip of the test; Util.mList.get(0) below is its entry.
		TextClipArt clip = addText();
		Typeface before = clip.tv.getTypeface();

		Activity fonts = font(clip);
		AbsListView list = fonts.findViewById(R.id.listOnlineFonts);
		// Row 0, shown before any online tab is opened, is a bundled font.
		list.performItemClick(list.getChildAt(0), 0, 0);
		fonts.findViewById(R.id.onlinefont_done).performClick();
		Typeface bundled = clip.tv.getTypeface();
		assertNotEquals(before, bundled);
		// The very Typeface object the clip shows is stored on its Util.mList entry.
		assertSame(bundled, Util.mList.get(0).getmTyface());

		fonts = font(clip);
		// The adapter that holds only bundled fonts, kept so loaded() can wait for the one that
		// replaces it.
		Object bundledOnly = ((AbsListView) fonts.findViewById(R.id.listOnlineFonts)).getAdapter();
		fonts.findViewById(R.id.ivOnlineFonts1).performClick();
		list = loaded(fonts, R.id.listOnlineFonts, bundledOnly);
		// Bundled fonts fill the first mFontArray.length rows; if that array held 4 fonts, rows 0
		// to 3 would be bundled and row 4 would be the first online font.
		int first = OnlineFontMain.mFontArray.length;
		assertTrue(list.getCount() > first);
		list.performItemClick(list.getChildAt(first), first, first);
		// The download finishes before Util.mTypeFace changes, so the wait is for that static to
		// move off the bundled value.
		idleUntil(() -> Util.mTypeFace != bundled);
		fonts.findViewById(R.id.onlinefont_done).performClick();
		// Done gives the clip the font that Util.mTypeFace now holds.
		assertSame(Util.mTypeFace, clip.tv.getTypeface());
		// The downloaded file is named after the list item, in the English font folder.
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".velvevex/font/English/"
				+ list.getAdapter().getItem(first)).isFile());
	}

	@Test
	public void aFontDownloadCutShortLeavesNoFileToBeTakenForTheFont() throws Exception {
		Activity fonts = font(addText());
		Object bundledOnly = ((AbsListView) fonts.findViewById(R.id.listOnlineFonts)).getAdapter();
		fonts.findViewById(R.id.ivOnlineFonts1).performClick();
		AbsListView list = loaded(fonts, R.id.listOnlineFonts, bundledOnly);
		int first = OnlineFontMain.mFontArray.length;
		// FLURL is a private static of OnlineFontMain, so it is read and replaced by reflection;
		// get(null) and set(null, ...) reach the static field.
		Field files = OnlineFontMain.class.getDeclaredField("FLURL");
		files.setAccessible(true);
		Object served = files.get(null);
		files.set(null, StandInServerRule.breaksOff());
		try {
			list.performItemClick(list.getChildAt(first), first, first);
			// Waits for the download's dialog to close, however the download ends.
			idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// Restored in finally, so a failed step still leaves the static as it was for the rest
			// of the run.
			files.set(null, served);
		}
		// No file may remain under the font's name, so a later pick cannot load part of one.
		assertFalse(new File(Environment.getExternalStorageDirectory(), ".velvevex/font/English/"
				+ list.getAdapter().getItem(first)).exists());
	}

	/** Turns the device's network off or on. */
	static void network(boolean on) {
		Context app = RuntimeEnvironment.getApplication();
		// Only the shadow's default-network flag changes; the rest of the connectivity state stays
		// as it was.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(on);
	}

	/** A tool opened offline, with no list: its menu's refresh is taken; online again, its Refresh button loads the list. */
	static void refreshes(Activity tool, int refresh, int grid) throws InterruptedException {
		// The frames tool is asked with R.id.refreshstickerbtn too, and true means the tool
		// consumed that menu item.
		assertTrue(tool.onOptionsItemSelected(new RoboMenuItem(R.id.refreshstickerbtn)));
		network(true);
		tool.findViewById(refresh).performClick();
		// With null as old, any adapter counts; three items are what the server lists.
		assertEquals(3, loaded(tool, grid, null).getCount());
	}

	/** A tool's folder with a cached list of these names. */
	static File cache(String path, String... names) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), path);
		folder.mkdirs();
		// Example: names "1.png" and "9.png" give {"data":["1.png","9.png"]}.
		Files.write(new File(folder, "fancy.json").toPath(), ("{\"data\":[\"" + String.join("\",\"", names) + "\"]}").getBytes());
		return folder;
	}

	/** A tool's folder with a cached list of 1.png, broken on disk, and 9.png, which the server lacks. */
	static void brokenCopy(String path) throws IOException {
		// Text bytes go over 1.png, so the cached file exists but is not a picture.
		Files.write(new File(cache(path, "1.png", "9.png"), "1.png").toPath(), "half a picture".getBytes());
	}

	/** The broken copy (item 0) is dropped at a tap and fetched at the next; a file the server lacks closes its dialog with a message. */
	static void tapsBrokenThenMissing(Activity tool, int gridId, int preview) throws InterruptedException {
		AbsListView grid = loaded(tool, gridId, null);
		// Runs pending main-looper work so the grid has child views before getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		// The first tap on the broken copy; loaded() then waits for the grid's new adapter, and
		// pick() taps item 0 again and waits for its preview.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		pick(tool, loaded(tool, gridId, grid.getAdapter()), 0, preview);
		// Item 1 is 9.png; loaded() returned the same grid view, so getChildAt(1) reads the
		// redrawn grid.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The toast the tool shows when the file cannot be fetched.
		assertEquals("connection fail", ShadowToast.getTextOfLatestToast());
	}

	/** Save all of a tool whose list is cached, until its dialog closes. */
	static void savesAll(Activity tool, int grid, int save) throws InterruptedException {
		// The cached list must be in the grid before Save all is tapped.
		loaded(tool, grid, null);
		tool.findViewById(save).performClick();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Starts the tool the editor opened with this button (or quick action) and runs it. */
	private <T extends Activity> T tool(int button, Class<T> type) {
		// Button 0 means the editor already started the tool another way, as font() does through
		// the popup menu.
		if (button != 0) editor.findViewById(button).performClick();
		// The tool is built from the intent the editor last started, so the extras the editor set
		// reach it.
		return Robolectric.buildActivity(type, shadowOf(editor).getNextStartedActivity()).setup().get();
	}

	private TextClipArt addText() {
		editor.findViewById(R.id.btnAddText).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextView1)).setText("Salam");
		// OK adds the clip; get(0) assumes no earlier text clip in this test.
		dialog.findViewById(R.id.dialogEditButtonOK).performClick();
		return Util.mList.get(0).getmCA();
	}

	private Activity font(TextClipArt clip) {
		// btnscl opens the clip's popup menu; its "Fonts" item makes the editor start the font
		// tool.
		clip.btnscl.performClick();
		ArrayList<View> items = new ArrayList<View>();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewsWithText(items, "Fonts", View.FIND_VIEWS_WITH_TEXT);
		items.get(0).performClick();
		return tool(0, OnlineFontMain.class);
	}

	/** The grid or list once an adapter other than the old one is set. */
	private static AbsListView loaded(Activity tool, int id, Object old) throws InterruptedException {
		AbsListView view = tool.findViewById(id);
		// No adapter, or the old one, keeps the wait going.
		idleUntil(() -> view.getAdapter() != null && view.getAdapter() != old);
		return view;
	}

	/** Taps a tile and waits until it is shown large. */
	private static void pick(Activity tool, AbsListView grid, int position, int preview) throws InterruptedException {
		// Runs pending main-looper work so the grid's children exist before the tap.
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(position), position, position);
		ImageView shown = tool.findViewById(preview);
		// The preview gets a drawable once the tapped picture has loaded.
		idleUntil(() -> shown.getDrawable() != null);
	}
}
