package com.velvevex.urdu.text.photos.VelvevexApp;

import static com.velvevex.urdu.text.photos.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.StandInServerRule;
import com.velvevex.urdu.text.photos.VelvevexApp.background.BGOffMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.background.BGOnMainActivity;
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

/** The editor's backgrounds, each chosen from the background sheet and seen in the saved picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsTest {
	@Rule
	public StandInServerRule server = new StandInServerRule();
	private ActivityController<Main_Activity> controller;
	private Main_Activity editor;

	@Before
	public void open() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(Main_Activity.class).setup();
		editor = controller.get();
	}

	@Test
	public void bundledPictureFromTheThirdSet() throws Exception {
		editor.findViewById(R.id.btnBgPhoto).performClick();
		controller.recreate();
		editor = controller.get();
		Activity bundled = tool(R.id.layoutItem3, BGOffMainActivity.class);
		bundled.findViewById(R.id.ivOfflineBG3).performClick();
		pick(bundled, R.id.GVOfflineBG, 2, R.id.PIMOfflineBG);
		bundled.findViewById(R.id.OfflineBG_done).performClick();

		Bitmap picture = saved();
		int diamond = BitmapFactory.decodeResource(editor.getResources(), R.drawable.ism_3).getPixel(45, 60);
		assertEquals(diamond, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
		assertEquals(Color.WHITE, picture.getPixel(1, 1));
	}

	@Test
	public void downloadedPictureIsCachedAfterTheFirstTime() throws Exception {
		File flower = new File(Environment.getExternalStorageDirectory(), ".velvevex/backgrounds/Flower");
		for (String address : new String[]{Constants.BASE_URL, "http://127.0.0.1:9/"}) {
			Constants.BASE_URL = address;
			Activity downloads = tool(R.id.layoutItem4, BGOnMainActivity.class);
			AbsListView grid = downloads.findViewById(R.id.gridBgon);
			idleUntil(() -> grid.getAdapter() != null);
			Object abstractTab = grid.getAdapter();
			downloads.findViewById(R.id.ivBgon4).performClick();
			idleUntil(() -> grid.getAdapter() != abstractTab);
			pick(downloads, R.id.gridBgon, 1, R.id.pickImageBgon);
			downloads.findViewById(R.id.Bgon_done).performClick();
			assertTrue(new File(flower, "fancy.json").isFile());
		}
		Bitmap served = BitmapFactory.decodeFile(new File(flower, "2.png").getPath());
		Bitmap picture = saved();
		assertEquals(served.getPixel(10, 10), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
	}

	/** Opens the background sheet, taps a row and runs the tool the editor starts. */
	private <T extends Activity> T tool(int row, Class<T> type) {
		editor.findViewById(R.id.btnBgPhoto).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		return Robolectric.buildActivity(type, shadowOf(editor).getNextStartedActivity()).setup().get();
	}

	/** Taps a tile once the grid holds it, and waits until it is shown large. */
	private void pick(Activity tool, int gridId, int position, int preview) throws InterruptedException {
		AbsListView grid = tool.findViewById(gridId);
		idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > position);
		grid.performItemClick(grid.getChildAt(position), position, position);
		ImageView shown = tool.findViewById(preview);
		idleUntil(() -> shown.getDrawable() != null);
	}

	private Bitmap saved() {
		editor.findViewById(R.id.btnSave).performClick();
		File[] saved = new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Util.PHOTEXDIR).listFiles();
		return BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
	}
}
