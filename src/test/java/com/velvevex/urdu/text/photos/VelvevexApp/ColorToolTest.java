/*
 * Exercises the text colour tool as it is reached from a text clip's quick-action popup. Each test
 * adds a text through the add-text dialog and opens ColorActivity with colorTool. It switches tabs
 * with the spinner and may start ColorPatterns or ImagePatternActivity. Each result is passed back
 * up the chain with done, and then the clip's TextView is checked: text colour, background,
 * shadow, spans, shader and drawn pixels. Static editor state is read directly through Util.mList
 * and Main_Activity.colorInfoDMs. The main looper is advanced by fixed amounts of time so that
 * delayed UI work also runs.
 */
package com.velvevex.urdu.text.photos.VelvevexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ColorActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.GradientRecyclerViewPatternAdapter;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.img.ImagePatternActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ptrn.ColorPatterns;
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

import java.time.Duration;
import java.util.ArrayList;

/** The text's colour tool as a person uses it from the editor's "Color" quick action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorToolTest {
	/**
	 * Palette positions that the tests take to hold these colours; for example, picking RED must
	 * later give the clip Color.RED.
	 */
	private static final int RED = 3, GREEN = 11, BLUE = 19, YELLOW = 7; // in colorsArray
	private Main_Activity editor;

	@Before
	public void open() {
		editor = Robolectric.buildActivity(Main_Activity.class).setup().get();
	}

	@Test
	public void colourBoxShadowAndStrokeShowOnTheText() {
		TextClipArt clip = addText("سلام");
		Activity tool = colorTool(clip);
		swatch(tool, R.id.recyclerViewMC, RED);
		choose(tool, R.id.spinnerColorsMC, 1); // background
		swatch(tool, R.id.recyclerViewMC, YELLOW);
		// Three taps on the width plus button must leave the box padding at 8.
		tap(tool, R.id.txtseeBarWidthtPlusMC, 3);
		choose(tool, R.id.spinnerColorsMC, 2); // shadow
		swatch(tool, R.id.recyclerViewMC, BLUE);
		// After two taps the shadow must have dy 6 and dx −3.
		tap(tool, R.id.txtseeBarYPlusShadowMC, 2);
		choose(tool, R.id.spinnerColorsMC, 3); // stroke
		swatch(tool, R.id.recyclerViewMC, GREEN);
		((SeekBar) tool.findViewById(R.id.sb_y_StrokeMC)).setProgress(4);
		// Done on the colour tool hands every tab's settings back to the editor at once.
		done(tool, R.id.btnDoneMC, editor);

		assertEquals(Color.RED, clip.tv.getCurrentTextColor());
		GradientDrawable box = (GradientDrawable) clip.tv.getBackground();
		// The box must be yellow with alpha 100, taken from the background tab.
		assertEquals(Color.argb(100, 255, 255, 0), box.getColor().getDefaultColor());
		assertEquals(8, clip.tv.getPaddingLeft());
		assertEquals(Color.BLUE, clip.tv.getShadowColor());
		assertEquals(-3f, clip.tv.getShadowDx(), 0f);
		assertEquals(6f, clip.tv.getShadowDy(), 0f);
		// The stroke is checked by counting exactly green pixels in a drawing of the text. More
		// than 10 shows that the stroke was drawn.
		assertTrue(count(draw(clip.tv), Color.GREEN) > 10);
	}

	@Test
	public void gradientFromAPresetWithAnAddedColour() {
		TextClipArt clip = addText("سلام دنیا سلام");
		Activity tool = colorTool(clip);
		ColorPatterns patterns = start(tool, R.id.btnCreateColorPatternMC, ColorPatterns.class);
		patterns.findViewById(R.id.btnMenu).performClick();
		idle();
		RecyclerView presets = patterns.findViewById(R.id.recyclerViewParent);
		// The first child of the first parent row is its own horizontal list of presets.
		RecyclerView first = (RecyclerView) ((ViewGroup) presets.getChildAt(0)).getChildAt(0);
		first.getChildAt(0).performClick();
		patterns.findViewById(R.id.layout_add_color1).performClick();
		choose(patterns, R.id.spinnerPattern, 1); // horizontal
		Bitmap preview = draw(patterns.findViewById(R.id.txt_hello));
		// The preview's opaque pixels between x 105 and 155 must average over 60 more red than
		// those between 165 and 215. This shows the colours change from left to right across the
		// text.
		assertTrue(meanRed(preview, 105, 155) > meanRed(preview, 165, 215) + 60);
		done(patterns, R.id.btnGradiant, tool);
		done(tool, R.id.btnDoneMC, editor);

		assertTrue(clip.tv.getPaint().getShader() instanceof LinearGradient);
		// The clip must hold the very shader instance that ColorPatterns keeps statically.
		assertSame(ColorPatterns.getGradient(), clip.tv.getPaint().getShader());
		// The first colour record must be keyed "gradient" after the clip's gradient is applied.
		assertEquals("gradient", Main_Activity.colorInfoDMs.get(0).getKey());
	}

	@Test
	public void textureFillsTheTextAndStaysOnReopen() {
		TextClipArt clip = addText("سلام سلام");
		Activity tool = colorTool(clip);
		ImagePatternActivity textures = start(tool, R.id.btnTestColorPatternMC, ImagePatternActivity.class);
		GridView grid = textures.findViewById(R.id.grid_view);
		// Position 3 is taken to show texture4, whose first pixel is looked for below.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		done(textures, R.id.btnSave, tool);
		done(tool, R.id.btnDoneMC, editor);

		assertTrue(clip.tv.getPaint().getShader() instanceof BitmapShader);
		// The resource is found by name, and its top-left pixel serves as the colour to count in
		// the drawn text.
		int texture4 = BitmapFactory.decodeResource(editor.getResources(), editor.getResources()
				.getIdentifier("texture4", "drawable", editor.getPackageName())).getPixel(0, 0);
		assertTrue(count(draw(clip.tv), texture4) > 10);

		// Reopening the tool and pressing Done without changes must keep the texture on the text.
		done(colorTool(clip), R.id.btnDoneMC, editor);
		assertTrue(count(draw(clip.tv), texture4) > 10);
	}

	@Test
	public void reopeningRestoresWordColoursAndShadow() {
		TextClipArt first = addText("سلام دنیا");
		Activity tool = colorTool(first);
		choose(tool, R.id.spinnerColorsMC, 2);
		// Five taps on shadow X plus; reopening later must show dx 2.
		tap(tool, R.id.txtseeBarXPlusShadowMC, 5);
		ColorPatterns patterns = start(tool, R.id.btnCreateColorPatternMC, ColorPatterns.class);
		choose(patterns, R.id.spinnerPattern, 0);
		done(patterns, R.id.btnGradiant, tool);
		done(tool, R.id.btnDoneMC, editor);
		TextClipArt second = addText("دوسرا");
		tool = colorTool(second);
		choose(tool, R.id.spinnerColorsMC, 2);
		// Nine taps on X minus give −12. With a step of 1 from −3, this matches the first clip's
		// −3 + 5 = 2.
		tap(tool, R.id.txtseeBarXminusShadowMC, 9);
		done(tool, R.id.btnDoneMC, editor);

		tool = colorTool(first);
		TextView preview = tool.findViewById(R.id.txt_helloMC);
		int[] pattern = editor.getResources().getIntArray(R.array.colorsArrayPattern);
		// One span per word is expected, in the first two colours of colorsArrayPattern, each
		// followed by a space as wordColours writes them.
		String words = Integer.toHexString(pattern[0]) + " " + Integer.toHexString(pattern[1]) + " ";
		assertEquals(2f, preview.getShadowDx(), 0f);
		assertEquals(words, wordColours(preview.getText()));
		done(tool, R.id.btnDoneMC, editor);
		assertEquals(2f, first.tv.getShadowDx(), 0f);
		assertEquals(words, wordColours(first.tv.getText()));
		// Reopening and finishing the first clip must leave the second clip's shadow untouched.
		assertEquals(-12f, second.tv.getShadowDx(), 0f);
	}

	@Test
	public void aTapOnPlusOrMinusStepsTheChosenTabsColour() {
		Activity tool = colorTool(addText("سلام"));
		choose(tool, R.id.spinnerColorsMC, 3); // stroke
		// On the stroke tab, touches on plus and minus must still step that tab's colour bars.
		fingerTap(tool, R.id.txtseeBarredPlusMC, R.id.seekBarRedMC, 1);
		fingerTap(tool, R.id.txtseeBarAlphaMinusMC, R.id.seekBarAlphaMC, -1);
		ColorPatterns patterns = start(tool, R.id.btnCreateColorPatternMC, ColorPatterns.class);
		fingerTap(patterns, R.id.txtseeBarGreenPlus, R.id.seekBarGreen, 1);
	}

	@Test
	public void aColourDraggedToAnotherSlotIsTheOneTapped() {
		Activity tool = colorTool(addText("سلام دنیا"));
		ColorPatterns patterns = start(tool, R.id.btnCreateColorPatternMC, ColorPatterns.class);
		RecyclerView strip = patterns.findViewById(R.id.recyclerViewPattern);
		GradientRecyclerViewPatternAdapter colours = (GradientRecyclerViewPatternAdapter) strip.getAdapter();
		colours.onItemMove(0, 1); // as the drag does
		// Idling lets the adapter rebind the moved rows before the tap.
		idle();
		strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text).performClick();
		// A tap in slot 1 after the move must report position 1, the holder's current place.
		assertEquals(1, colours.getCurrentClickedPosition());
	}

	@Test
	public void patternsOpenWithoutAText() {
		addText("سلام");
		// ColorPatterns is built with no starting intent; Gradiant must still return RESULT_OK.
		ColorPatterns patterns = Robolectric.buildActivity(ColorPatterns.class).setup().get();
		patterns.findViewById(R.id.btnGradiant).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(patterns).getResultCode());
	}

	private TextClipArt addText(String text) {
		editor.findViewById(R.id.btnAddText).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextView1)).setText(text);
		dialog.findViewById(R.id.dialogEditButtonOK).performClick();
		idle();
		// The new clip is taken as the last entry of Util.mList.
		return (TextClipArt) Util.mList.get(Util.mList.size() - 1).getmCA();
	}

	/** The clip's "Color" quick action; the colour tool it starts, with its settings applied. */
	private Activity colorTool(TextClipArt clip) {
		// The button opens a popup, and its "Color" item is found by its text.
		clip.btnscl.performClick();
		ArrayList<View> items = new ArrayList<View>();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewsWithText(items, "Color", View.FIND_VIEWS_WITH_TEXT);
		items.get(0).performClick();
		Activity tool = started(editor, ColorActivity.class);
		// The clock is advanced 300 ms so that the tool's delayed start-up work runs before the
		// test touches it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return tool;
	}

	private <T extends Activity> T start(Activity from, int button, Class<T> type) {
		from.findViewById(button).performClick();
		return started(from, type);
	}

	private <T extends Activity> T started(Activity from, Class<T> type) {
		// Taking the intent consumes it, and the class check makes a wrong activity fail here
		// instead of later.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next.intent).setup().get();
		idle();
		return activity;
	}

	/** Taps the button that ends the activity and hands its result to the one that started it. */
	private void done(Activity activity, int button, Activity caller) {
		activity.findViewById(button).performClick();
		ShadowActivity shadow = shadowOf(activity);
		shadowOf(caller).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}

	private void swatch(Activity activity, int list, int position) {
		RecyclerView palette = activity.findViewById(list);
		// The list is scrolled first, because findViewHolderForAdapterPosition gives null for rows
		// that are not laid out.
		palette.scrollToPosition(position);
		idle();
		palette.findViewHolderForAdapterPosition(position).itemView.performClick();
		idle();
	}

	private void choose(Activity activity, int spinner, int position) {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		idle();
	}

	private void tap(Activity activity, int id, int times) {
		for (int i = 0; i < times; i++) {
			// Uses plain clicks, unlike fingerTap, which sends touch events.
			activity.findViewById(id).performClick();
		}
	}

	/** A finger's tap (down and up) on the plus or minus button steps the bar by step. */
	public static void fingerTap(Activity activity, int button, int bar, int step) {
		View view = activity.findViewById(button);
		int before = ((SeekBar) activity.findViewById(bar)).getProgress();
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Down and up are sent at the button's centre, so the button's touch handling runs
			// rather than only its click listener.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		}
		idle();
		assertEquals(before + step, ((SeekBar) activity.findViewById(bar)).getProgress());
	}

	private static void idle() {
		// Advancing the clock 50 ms also runs tasks posted with a short delay, not only tasks
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Only exact matches count, so anti-aliased edge pixels are missed; this is why
				// callers ask only for more than 10.
				n += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	/** The colours of the words, in order. */
	private static String wordColours(CharSequence text) {
		StringBuilder colours = new StringBuilder();
		Spanned spanned = (Spanned) text;
		for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			// Spans of zero length carry no word and are skipped.
			if (spanned.getSpanStart(span) < spanned.getSpanEnd(span)) {
				colours.append(Integer.toHexString(span.getForegroundColor())).append(' ');
			}
		}
		return colours.toString();
	}

	/** Mean red of the text's opaque pixels between the two x positions. */
	private static int meanRed(Bitmap bitmap, int from, int to) {
		int sum = 0, n = 0;
		for (int x = from; x < to; x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				if (Color.alpha(pixel) > 200) {
					sum += Color.red(pixel);
					n++;
				}
			}
		}
		// More than 20 opaque pixels are required, so the mean does not rest on a few edge pixels
		// and the division below is never by zero.
		assertTrue(n > 20);
		return sum / n;
	}
}
