package com.velvevex.urdu.text.photos.VelvevexApp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.VelvevexApp.background.BGOffMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.background.BGOnMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ColorActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ColorInfoDM;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.ColorActivityBG;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.GradientColorPatterns;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ptrn.ColorPatterns;
import com.velvevex.urdu.text.photos.VelvevexApp.frames.FrameOnMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.imgmsk.FaceCropAct;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.stickers.StickerOnMainActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.QuickAction;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.StrokeTextView;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextStorage;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextStylingDialog;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.online.OnlineFontMain;
import com.velvevex.urdu.text.photos.VelvevexApp.util.ExplosionField;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.activities.UploadImageActivity;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.fragments.BackgroundToolsBottomSheetDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor: the picture being made is layBg, a background image (imgg) and a frame under the
 * text and image clip arts added to it. The editor's tools read and write its statics and return
 * into it; each tool has its button in onClick and its result in onActivityResult.
 */
public class Main_Activity extends AppCompatActivity implements View.OnClickListener,
		QuickAction.OnActionItemClickListener, SeekBar.OnSeekBarChangeListener,
		BackgroundToolsBottomSheetDialogFragment.OnBackgroundToolsItemClick {

	/** Screen size in pixels. */
	public static int width, height;
	public static RelativeLayout layBg;
	/** The photo last taken from the gallery. */
	public static Bitmap fetchedImage;
	public static Context context;
	/** Position in Util.mList of the text being styled. */
	public static int selectedTextPosition;
	/** The colour tool's style of each text, at the text's position in Util.mList; null until styled. */
	public static List<ColorInfoDM> colorInfoDMs = new ArrayList<ColorInfoDM>();
	private static Main_Activity instance;
	private static final int[] ALIGNMENTS = {Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
			Gravity.LEFT | Gravity.CENTER_VERTICAL};

	public ImageView imgg, frame;
	/**
	 * What the shared bars drive: 1 an image clip art's X/Y rotation (ImageClipArt), 2 the text's
	 * X/Y rotation, 3 its letter and line spacing, 4 its size (seekFonts).
	 */
	public int sbIndication;
	public View layoutImRot, layoutIOp;
	public TextView tvX, tvY;
	public SeekBar seekImgRotX, seekImgRotY, seekFonts;
	private BackgroundToolsBottomSheetDialogFragment backgroundTools;

	public static Main_Activity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		instance = this;
		context = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		Util.init();
		Util.mList = new ArrayList<TextStorage>();
		colorInfoDMs = new ArrayList<ColorInfoDM>();

		layBg = findViewById(R.id.layBg);
		imgg = findViewById(R.id.imgg);
		frame = findViewById(R.id.frame);
		layoutImRot = findViewById(R.id.layoutImRot);
		layoutIOp = findViewById(R.id.layoutIOp);
		tvX = findViewById(R.id.tvX);
		tvY = findViewById(R.id.tvY);
		seekImgRotX = findViewById(R.id.seekImgRotX);
		seekImgRotY = findViewById(R.id.seekImgRotY);
		seekFonts = findViewById(R.id.seekFonts);

		layBg.setOnClickListener(this);
		ViewGroup tools = findViewById(R.id.editorTools);
		for (int i = 0; i < tools.getChildCount(); i++) {
			tools.getChildAt(i).setOnClickListener(this);
		}
	}

	/** Hides the handles and border of every clip art on the picture. */
	public static void disableall() {
		for (int i = 0; i < layBg.getChildCount(); i++) {
			View child = layBg.getChildAt(i);
			if (child instanceof TextClipArt) {
				((TextClipArt) child).disableAll();
			} else if (child instanceof ImageClipArt) {
				((ImageClipArt) child).disableAll();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layBg:
				// A tap on the picture itself ends any editing.
				disableall();
				hidePanels();
				break;
			case R.id.btnAddText:
				addText();
				break;
			case R.id.btnBgPhoto:
				backgroundTools = new BackgroundToolsBottomSheetDialogFragment(this);
				backgroundTools.show(getSupportFragmentManager(), "backgroundTools");
				break;
			case R.id.btnAddImage:
				pickPhoto(Util.RQS_IMG3);
				break;
			case R.id.btnFaceCrop:
				// The crop screen cuts the last gallery photo and adds the cut to layBg itself.
				if (fetchedImage == null) {
					Util.mToast(this, getString(R.string.editor_photo_first));
				} else {
					startActivityForResult(new Intent(this, FaceCropAct.class), Util.RQS_IMG6);
				}
				break;
			case R.id.btnStickers:
				// The sticker and frame screens put their pick on the picture themselves: no result.
				startActivity(new Intent(this, StickerOnMainActivity.class));
				break;
			case R.id.btnFrames:
				startActivity(new Intent(this, FrameOnMainActivity.class));
				break;
			case R.id.btnSave:
				File saved = savePicture();
				if (saved != null) {
					Util.mToast(this, getString(R.string.editor_saved, saved.getAbsolutePath()));
				}
				break;
			case R.id.btnShare:
				sharePicture();
				break;
			case R.id.btnPost:
				postPicture();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case Util.RQS_IMG1: {
				// A gallery photo as the background.
				Bitmap photo = readPicture(resultCode, data);
				if (photo != null) {
					fetchedImage = photo;
					imgg.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imgg.setImageBitmap(photo);
					Util.ISIMAGE = true;
				}
				break;
			}
			case Util.RQS_IMG8:
				// ColorActivityBG: Done returns a colour; a gradient set from its gradient screen
				// closes it with no result but the Util gradient flags.
				if (resultCode == RESULT_OK && data != null) {
					setBackground(new ColorDrawable(data.getIntExtra("colorCode", Color.WHITE)));
				} else if (Util.isGradAct && Util.GradID == Util.COLOR_GRADT) {
					setGradientBackground();
				}
				break;
			case Util.RQS_IMG9:
				if (resultCode == RESULT_OK) {
					setGradientBackground();
				}
				break;
			case Util.RQS_IMG3: {
				// A gallery picture as an image clip art.
				Bitmap picture = readPicture(resultCode, data);
				if (picture != null) {
					fetchedImage = picture;
					addImageClipArt(picture);
				}
				break;
			}
			case Util.RQS_IMG7:
				// ColorActivity's style for the selected text.
				if (resultCode == RESULT_OK && data != null) {
					applyStyle(data);
				}
				break;
		}
	}

	/** A row of the background tools sheet: colour, gradient, bundled, downloaded, gallery photo. */
	@Override
	public void onItemClick(int position) {
		backgroundTools.dismiss();
		switch (position) {
			case 0:
				// The colour screen closes itself on resume unless isColorBack is set.
				Util.isColorBack = true;
				Util.isGradAct = false;
				startActivityForResult(new Intent(this, ColorActivityBG.class), Util.RQS_IMG8);
				break;
			case 1:
				startActivityForResult(new Intent(this, GradientColorPatterns.class), Util.RQS_IMG9);
				break;
			case 2:
				// The picture screens set imgg themselves.
				startActivity(new Intent(this, BGOffMainActivity.class));
				break;
			case 3:
				startActivity(new Intent(this, BGOnMainActivity.class));
				break;
			case 4:
				pickPhoto(Util.RQS_IMG1);
				break;
		}
	}

	private void setGradientBackground() {
		setBackground(new GradientDrawable(GradientColorPatterns.gradientOrientation, GradientColorPatterns.colorArray));
	}

	private void setBackground(Drawable background) {
		imgg.setScaleType(ImageView.ScaleType.FIT_XY);
		imgg.setImageDrawable(background);
		Util.ISIMAGE = false;
	}

	private void pickPhoto(int requestCode) {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		startActivityForResult(Intent.createChooser(pick, getString(R.string.editor_pick_photo)), requestCode);
	}

	/**
	 * The picked picture, no larger than the screen's longer side; null if none was picked or it
	 * can't be read.
	 */
	private Bitmap readPicture(int resultCode, Intent data) {
		Uri uri = resultCode != RESULT_OK || data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			Bitmap picture = BitmapFactory.decodeStream(in);
			int max = Math.max(width, height);
			if (picture != null && Math.max(picture.getWidth(), picture.getHeight()) > max) {
				picture = Util.getResizedBitmap(picture, max);
			}
			return picture;
		} catch (IOException | SecurityException e) {
			return null;
		}
	}

	public void addImageClipArt(Bitmap picture) {
		disableall();
		Util.clipartCountImg++;
		ImageClipArt clip = new ImageClipArt(this, Util.clipartCountImg, picture.getWidth(), picture.getHeight());
		clip.setId(Util.clipartCountImg);
		clip.image.setImageBitmap(picture);
		clip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disableall();
			}
		});
		layBg.addView(clip);
	}

	/** A new text box in the middle of the picture, its text entered through the edit dialog. */
	private void addText() {
		disableall();
		hidePanels();
		final TextClipArt clip = new TextClipArt(this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clip.getLayoutParams();
		params.leftMargin = (layBg.getWidth() - params.width) / 2;
		params.topMargin = (layBg.getHeight() - params.height) / 2;
		params.rightMargin = params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_clipart);
		TextStorage text = new TextStorage();
		text.setmCA(clip);
		text.setmTextSt(getString(R.string.editor_default_text));
		text.setmTyface(clip.tv.getTypeface());
		text.setmFontSize(Util.ProgressZoom);
		text.setmAlignmetent(Gravity.CENTER);
		text.setmLetterSpacing(Util.ProgressLetterSpace);
		text.setmLineSpacing(Util.ProgressLineSpace);
		clip.tv.setText(text.getmTextSt());
		clip.tv.setTextSize(text.getmFontSize());
		clip.quickAction.setOnActionItemClickListener(this);
		clip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disableall();
				selectText(clip);
			}
		});
		Util.mList.add(text);
		colorInfoDMs.add(null);
		layBg.addView(clip);
		selectText(clip);
		new TextStylingDialog().customDialogEdit();
	}

	/** Makes the text of this clip art the one the tools work on. */
	private TextStorage selectText(TextClipArt clip) {
		for (int i = 0; i < Util.mList.size(); i++) {
			TextStorage text = Util.mList.get(i);
			if (text.getmCA() == clip) {
				Util.Position = i;
				selectedTextPosition = i;
				Util.mainClip = clip;
				Util.text = text.getmTextSt();
				Util.mTypeFace = text.getmTyface();
				return text;
			}
		}
		return null;
	}

	/** A text clip art's quick action. */
	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		TextStorage text = null;
		for (TextStorage each : Util.mList) {
			if (each.getmCA().quickAction == source) {
				text = selectText(each.getmCA());
			}
		}
		if (text == null) {
			return;
		}
		switch (actionId) {
			case TextClipArt.ID_EDIT:
				new TextStylingDialog().customDialogEdit();
				break;
			case TextClipArt.ID_FONT: // the font screen applies its pick to Util.mainClip itself
				startActivity(new Intent(this, OnlineFontMain.class));
				break;
			case TextClipArt.ID_STYLE:
			case TextClipArt.ID_COLOR: // both open the colour tool, which restores this text's style, if any
				if (colorInfoDMs.get(selectedTextPosition) == null) {
					ColorActivity.reset();
				}
				startActivityForResult(new Intent(this, ColorActivity.class).putExtra("text", Util.text), Util.RQS_IMG7);
				break;
			case TextClipArt.ID_ALIGN: { // centre, right, left in turn
				int gravity = ALIGNMENTS[0];
				for (int i = 0; i < ALIGNMENTS.length; i++) {
					if (ALIGNMENTS[i] == text.getmAlignmetent()) {
						gravity = ALIGNMENTS[(i + 1) % ALIGNMENTS.length];
					}
				}
				text.setmAlignmetent(gravity);
				Util.Alignment = gravity;
				text.getmCA().tv.setGravity(gravity);
				break;
			}
			case TextClipArt.ID_DELETE:
				hidePanels();
				Util.mList.remove(Util.Position);
				colorInfoDMs.remove(Util.Position);
				ExplosionField.attach2Window(this).explode(text.getmCA());
				break;
			case TextClipArt.ID_FONTSIZ:
				showBars(4, null, null, 0, text.getmFontSize(), 0);
				break;
			case TextClipArt.ID_3DTXT: // the "Rotate" item: turns the text about its X and Y axes
				showBars(2, "X", "Y", 180, text.getmRotateX(), text.getmRotateY());
				break;
			case TextClipArt.ID_SPACE:
				showBars(3, getString(R.string.editor_letter_space), getString(R.string.editor_line_space), 50,
						text.getmLetterSpacing(), text.getmLineSpacing());
				break;
		}
	}

	/**
	 * Puts ColorActivity's result on the selected text: its colour, ColorPatterns' coloured words
	 * or gradient, or a texture; the box behind it, its shadow and stroke. Kept in colorInfoDMs.
	 */
	private void applyStyle(Intent data) {
		StrokeTextView tv = Util.mainClip.tv;
		ColorInfoDM style = new ColorInfoDM();
		style.setOperation(data.getIntExtra("operation", 0));
		style.setKey(data.getStringExtra("key"));
		style.setTextColor(data.getIntExtra("colorCode", tv.getCurrentTextColor()));
		style.setTexturePosition(data.getIntExtra("position", 0));
		style.setWidth(data.getIntExtra("width", 0));
		style.setHeight(data.getIntExtra("height", 0));
		style.setRadius(data.getIntExtra("radius", 0));
		style.setBgColor(data.getIntExtra("bgcolor", 0));
		style.setShadowX(data.getIntExtra("shadowX", 0));
		style.setShadowY(data.getIntExtra("shadowY", 0));
		style.setShadowRadius(data.getIntExtra("shadowRadius", 0));
		style.setShadowColor(data.getIntExtra("shadowColor", 0));
		style.setStrokeColor(data.getIntExtra("strokeColor", 0));
		style.setStrokeWidth(data.getIntExtra("strokeWidth", 0));

		tv.getPaint().setShader(null);
		tv.setText(Util.text);
		if (style.getOperation() == 1 && "color".equalsIgnoreCase(style.getKey())) {
			style.setSpannableStringBuilder(new SpannableStringBuilder(ColorPatterns.getPatternString()));
			tv.setText(style.getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);
		} else if (style.getOperation() == 1) {
			style.setShaderApplied(ColorPatterns.getGradient());
		} else if (style.getOperation() == 2) {
			int texture = getResources().getIdentifier("texture" + style.getTexturePosition(), "drawable", getPackageName());
			style.setShaderApplied(new BitmapShader(BitmapFactory.decodeResource(getResources(), texture),
					Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		} else {
			tv.setTextColor(style.getTextColor());
		}
		tv.getPaint().setShader(style.getShaderApplied());

		GradientDrawable box = new GradientDrawable();
		box.setColor(style.getBgColor());
		box.setCornerRadius(style.getRadius());
		tv.setBackground(box);
		tv.setPadding(style.getWidth(), style.getHeight(), style.getWidth(), style.getHeight());
		tv.setShadowLayer(style.getShadowRadius(), style.getShadowX(), style.getShadowY(), style.getShadowColor());
		tv.setStrokeColor(style.getStrokeColor());
		tv.setStrokeWidth(style.getStrokeWidth());
		colorInfoDMs.set(selectedTextPosition, style);
	}

	/** Opens the size bar (indication 4) or the X/Y bars for the selected text. */
	private void showBars(int indication, String nameX, String nameY, int max, int x, int y) {
		disableall();
		hidePanels();
		sbIndication = indication;
		if (indication == 4) {
			seekFonts.setOnSeekBarChangeListener(this);
			seekFonts.setProgress(x);
			layoutIOp.setVisibility(View.VISIBLE);
			return;
		}
		tvX.setText(nameX);
		tvY.setText(nameY);
		seekImgRotX.setOnSeekBarChangeListener(this);
		seekImgRotY.setOnSeekBarChangeListener(this);
		seekImgRotX.setMax(max);
		seekImgRotY.setMax(max);
		seekImgRotX.setProgress(x);
		seekImgRotY.setProgress(y);
		layoutImRot.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (Util.Position >= Util.mList.size()) {
			return;
		}
		TextStorage text = Util.mList.get(Util.Position);
		TextView tv = text.getmCA().tv;
		boolean x = bar == seekImgRotX;
		switch (sbIndication) {
			case 2:
				if (x) {
					text.setmRotateX(progress);
					tv.setRotationX(progress);
				} else {
					text.setmRotateY(progress);
					tv.setRotationY(progress);
				}
				break;
			case 3:
				if (x) {
					text.setmLetterSpacing(progress);
					tv.setLetterSpacing(progress / 20f);
				} else {
					text.setmLineSpacing(progress);
					tv.setLineSpacing(progress, 1f);
				}
				break;
			case 4:
				text.setmFontSize(progress);
				Util.ProgressZoom = progress;
				tv.setTextSize(progress);
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	private void hidePanels() {
		layoutImRot.setVisibility(View.GONE);
		layoutIOp.setVisibility(View.GONE);
	}

	/** Draws the picture, without handles, to a new JPEG under the app's pictures folder. */
	private File savePicture() {
		disableall();
		hidePanels();
		Bitmap picture = Bitmap.createBitmap(Math.max(layBg.getWidth(), 1), Math.max(layBg.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		layBg.draw(new Canvas(picture));
		File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), Util.PHOTEXDIR);
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
			return file;
		} catch (IOException e) {
			Util.mToast(this, getString(R.string.editor_not_saved));
			return null;
		}
	}

	/** Saves the picture and opens the upload screen with it, as the signed-in user. */
	private void postPicture() {
		File file = savePicture();
		if (file == null) {
			return;
		}
		Intent post = new Intent(this, UploadImageActivity.class);
		post.putExtra("imageFile", file.getAbsolutePath());
		post.putExtra("email", SettingManager.getUserEmail(this));
		post.putExtra("userName", SettingManager.getUserName(this));
		post.putExtra("imageURL", SettingManager.getUserPictureURL(this));
		startActivity(post);
	}

	private void sharePicture() {
		File file = savePicture();
		if (file == null) {
			return;
		}
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(share, getString(R.string.editor_share)));
	}
}
