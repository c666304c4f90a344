/*
 * Builds a movable overlay view that inflates a layout holding an image, a ring and three handle
 * buttons, and sizes itself from the given image size compared with the screen size stored in
 * Main_Activity. Dragging the image moves it by changing its margins inside its RelativeLayout
 * parent. The rotate handle turns the whole group around its centre, and the scale handle resizes
 * it along its rotated axes. All three touch handlers share the base and pivot fields and the one
 * layoutParams object. The option button opens a quick-action menu that flips the image, sends it
 * to the back, hands it to ExplosionField, or binds Main_Activity's seekbars to this image's X/Y
 * rotation and opacity.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.imgtool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.util.ExplosionField;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

/* Image clipart that can be moved, rotated, scaled, flipped and dimmed */
public class ImageClipArt extends RelativeLayout {
	public LayoutInflater mInflater;
	RelativeLayout layBg;
	public RelativeLayout layGroup;
	String[] imageUris;
	ImageButton btnscl, btnrot;
	ImageView imgring;
	String imageUri;
	int imageViewId;
	public ImageView image;
	ImageButton ImgcaOpt;
	Context cntx;
	public QuickActionImage quickAction;
	/**
	 * Action ids for the quick-action menu. Each is matched by value in onItemClick, so the ids
	 * must stay distinct from one another.
	 */
	private static final int ID_Back = 2;
	private static final int ID_Delete = 1;
	public static final int ID_Opacity = 5;
	private static final int ID_MyEffect = 6;
	public static final int FLIP_HORIZONTAL = 2;
	public static final int FLIP_HORIZONTAL1 = 3;
	private static final int VID_Flip = 3;
	private static final int HID_Flip = 7;
	private static final int ID_X_Y_Rotation = 4;
	
	Bitmap shadowBitmap;
	boolean isShadow;
	
	/**
	 * Removing the child and re-adding it at index 0 makes it first in draw order, so its siblings
	 * draw over it. A view with no parent is left as it is.
	 */
	public static void sendViewToBack(final View child) {
		 final ViewGroup parent = (ViewGroup) child.getParent();
		 if (null != parent) {
			 parent.removeView(child);
			 parent.addView(child, 0);
		 }
	}
	
	/**
	 * The position argument becomes the quick-action id, and w and h are the source image size in
	 * pixels.
	 */
	public ImageClipArt(Context context, int position, int w, int h) {
		super(context);
		this.cntx = context;
		layGroup = this;

		basex = basey = pivotx = pivoty = 0;
		 this.heights=h;
		 this.widths=w;
		Log.e("Before", "Moibile:" + Main_Activity.width + "x" + Main_Activity.height + " ImageSize: " + w + "x" + h);
	// Halve images that nearly fill the screen, double very small ones
	if(Main_Activity.width < w*1.3  || Main_Activity.height < h*1.3) {
		// For example, on a 1080x1920 screen a 900x600 image fails the test because 900*1.3=1170
		// exceeds 1080, so it is halved to 450x300.
		this.widths= w/2; this.heights= h/2;
		Log.e("large"," IW:" +  this.widths + " IH" + this.heights);
	}else {
		Log.e("Else", "forcheck: " + this.widths + "x" + this.heights);
		// Images that are at least a quarter of the screen in both dimensions keep their size. For
		// example, a 200x300 image on a 1080x1920 screen has width 200 < 270, so it is doubled to
		// 400x600.
		if (Main_Activity.height / 4 <= h && Main_Activity.width / 4 <= w) {
			 this.heights=h; this.widths=w;
			 Log.e("Small-Imj", "Resize: " + this.widths + "x" + this.heights);
		} else {
			 this.widths = w * 2; this.heights =  h * 2;
			Log.e("Small-Img", "Resize: " + this.widths + "x" + this.heights);
		}
		
	}
		
	
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.imgclipart, this, true);
		btnrot = findViewById(R.id.imgcarot);
		btnscl = findViewById(R.id.imgcascl);
		imgring = findViewById(R.id.imgcaring);
		// Move and scale change this same params object and write it back with setLayoutParams,
		// which positions the group through its margins.
		layoutParams = new RelativeLayout.LayoutParams(this.widths, this.heights);
		layGroup.setLayoutParams(layoutParams);
		image = findViewById(R.id.clipartl);
		
		
		ImgcaOpt = findViewById(R.id.imgcadel);

		// Any touch first shows the handles. While frozen the handler returns false, so the touch
		// is not consumed.
		image.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				visiball();
				if (freeze == false) {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						layGroup.invalidate();
						layGroup.performClick();
						// basex/basey hold the finger's offset from the current margins, so
						// ACTION_MOVE sets the margin to raw position minus offset and the view
						// does not jump under the finger.
						basex = (int) (event.getRawX() - layoutParams.leftMargin);
						basey = (int) (event.getRawY() - layoutParams.topMargin);
						
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						break;
					case MotionEvent.ACTION_POINTER_UP:
						break;
					case MotionEvent.ACTION_UP:
						btnscl.bringToFront();
						break;
					case MotionEvent.ACTION_MOVE:
						int x = (int) event.getRawX();
						int y = (int) event.getRawY();
						
						layBg = (RelativeLayout) getParent();
						// The left margin must stay below the parent width minus a third of the
						// clipart. For example, a parent 900 wide and a clipart 300 wide give a
						// limit of 800.
						int rightlimx = layBg.getWidth() - (layGroup.getWidth() / 3);
						int limitx = x - basex;
						
						// Keep at least a third of the clipart inside the parent
						if (limitx > -(layGroup.getWidth() * 2 / 3) && limitx < (rightlimx)) {
							layoutParams.leftMargin = x - basex;
						}
						int bottomlimy = layBg.getHeight() - (layGroup.getHeight() / 3);
						
						int limity = y - basey;	
						if (limity > -(layGroup.getHeight() * 2 / 3) && limity < (bottomlimy)) {
							layoutParams.topMargin = y - basey;
						}
						
						layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.margin_clipart);
						layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_clipart);
						layGroup.setLayoutParams(layoutParams);
						
						break;
					}
					return true;
				} else
					return false;
			}
		});

		btnrot.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touch positions are made relative to the parent's screen origin so they match
				// the margin-based centre computed on ACTION_DOWN.
				layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
				layBg = (RelativeLayout) getParent();
				int iPosres[] = new int[2];
				layBg.getLocationOnScreen(iPosres);

				int rawx = (int) event.getRawX() - iPosres[0];
				int rawy = (int) event.getRawY() - iPosres[1];
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					layGroup.invalidate();

					startDegree = layGroup.getRotation();
					// The pivot is the group's centre in parent coordinates. basey is taken as
					// pivot minus touch, so y grows upward for atan2.
					pivotx = layoutParams.leftMargin + getWidth() / 2;
					pivoty = layoutParams.topMargin + getHeight() / 2;
					
					basex = rawx - pivotx;
					basey = pivoty - rawy;
					break;

				case MotionEvent.ACTION_MOVE:
					// Angle between the touch-down vector and the current vector around the pivot
					int angle =
							(int) (Math.toDegrees(Math.atan2((basey), (basex))) -Math.toDegrees(Math.atan2(
							(pivoty - rawy), (rawx - pivotx))));
					// The difference, truncated to whole degrees, is folded into 0..359.
					// The % 360 wraps the sum with the start rotation.
					if (angle < 0) {
						angle += 360;
					}
					// For example, with a start of 350, a touch-down vector at 90 degrees and a
					// current vector at 60 degrees, angle is 30 and the rotation becomes
					// (350+30)%360 = 20.
					layGroup.setRotation(((startDegree + angle) % 360));
					
					break;
				}
				return true;
				
			}
		});
		ActionItemImage iBack = new ActionItemImage(ID_Back, "Back",
				getResources().getDrawable(R.drawable.menu_camove));
		ActionItemImage iDel = new ActionItemImage(ID_Delete, "Delete",
				getResources().getDrawable(R.drawable.menu_delete));
		ActionItemImage iFlipV  = new ActionItemImage(VID_Flip, "V Flip ",
				getResources().getDrawable(R.drawable.menu_caflip));
		ActionItemImage iFlipH  = new ActionItemImage(HID_Flip, "H Flip ",
						getResources().getDrawable(R.drawable.menu_cahflip));
		ActionItemImage iRotation  = new ActionItemImage(ID_X_Y_Rotation, "Rotate", 
				getResources().getDrawable(R.drawable.menu_carotate));
		ActionItemImage iOpacity = new ActionItemImage(ID_Opacity, "Dim", 
				getResources().getDrawable(R.drawable.menu_caopacity));
		 quickAction = new QuickActionImage(cntx, LinearLayout.HORIZONTAL);
		 quickAction.setQAIID(position);
		
		quickAction.addActionItem(iBack);
		quickAction.addActionItem(iFlipV);
		quickAction.addActionItem(iFlipH);
		quickAction.addActionItem(iRotation);
		quickAction.addActionItem(iOpacity);
		quickAction.addActionItem(iDel);
		quickAction.setOnActionItemClickListener(new QuickActionImage.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickActionImage source, int pos, int actionId) {
						
						// The quick-action id minus one is stored in a shared static before any
						// action runs and is then passed to the option layouts.
						Util.posiForQAImg  = quickAction.getQAIID() - 1;
					if(actionId == HID_Flip){
						if(image != null){
						// flipCountY starts at 1, so the first H Flip sets Y rotation to 180 and
						// the next sets it back to 0, alternating on each click.
						if ((flipCountY % 2) == 1) {
							image.setRotationY(180);
							flipCountY++;
						} else {
							image.setRotationY(0);
							flipCountY++;
						}
					}
					}else if(actionId == VID_Flip){
						if(image != null){
							// V Flip alternates the X rotation between 180 and 0 in the same way,
							// using flipCountX.
							if ((flipCountX % 2) == 1) {
								
								image.setRotationX(180);
								flipCountX++;
							} else {
								image.setRotationX(0);
								flipCountX++;
							}
						}
					}else if (actionId == ID_Back) {
						layGroup.invalidate();
						visiball();
						// The group moves to index 0 of its parent so other cliparts draw on top
						// of it.
						sendViewToBack(layGroup);
						layGroup.performClick();
					}else if (actionId == ID_Delete) {
						// The parent is clicked before the group is passed to ExplosionField for
						// the explode effect.
						layBg = (RelativeLayout) getParent();
						layBg.performClick();
						 ExplosionField.attach2Window((Activity)cntx).explode(layGroup);
					} else if (actionId == ID_X_Y_Rotation) {
						
						// Main_Activity's shared rotation seekbars are limited to 0..180 and then
						// bound to this image by ShowOptRotLayout.
						Main_Activity.getInstance().disableall();
						Main_Activity.getInstance().sbIndication =1; // For linear rotate seekbar
						Main_Activity.getInstance().layoutImRot.setVisibility(View.VISIBLE);
						Main_Activity.getInstance().tvX.setText("X");
						Main_Activity.getInstance().tvY.setText("Y");
						Main_Activity.getInstance().seekImgRotX.setMax(180);
						Main_Activity.getInstance().seekImgRotY.setMax(180);
						ShowOptRotLayout(Util.posiForQAImg);
					}else if (actionId == ID_Opacity) {
						ShowOptLayout(Util.posiForQAImg);
					}else if (actionId == ID_MyEffect) {
						Toast.makeText(cntx,"UnderProcess MyEffect Items", Toast.LENGTH_SHORT).show();
					}
				}
			});
		
		
		ImgcaOpt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				quickAction.show(v);		
			}
		});

		
		btnscl.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// While frozen the handler returns freeze, which is true, so the touch is consumed
				// without any resizing.
				if(freeze == false) {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();

				layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					layGroup.invalidate();
					// Records the touch start, the current size and the current margins. Every
					// later move computes from these bases rather than from the previous move.
					basex = x;
					basey = y;
					basew = layGroup.getWidth();
					baseh = layGroup.getHeight();
					int[] vp = new int[2];
					layGroup.getLocationOnScreen(vp);

					margl = layoutParams.leftMargin;
					margt = layoutParams.topMargin;

					break;
				case MotionEvent.ACTION_MOVE:

					double rad = Math.atan2((y - basey), (x - basex));
					float angle = (float) Math.toDegrees(rad);
					if (angle < 0) {
						angle = 360 + angle;
					}

					// Project the drag onto the clipart's rotated axes
					int xlen = (x - basex);
					int ylen = (y - basey);
					// radl and radb are the drag length times the cos and sin of the drag
					// direction minus the group's rotation. For example, a 50 px drag along the
					// rotated x axis gives radl 50 and radb 0.
					int radl = (int) (Math.sqrt((xlen * xlen) + (ylen * ylen)) * (Math.cos(Math.toRadians(angle - layGroup.getRotation()))));
					int radb = (int) (Math.sqrt((xlen * xlen) + (ylen * ylen)) * (Math.sin(Math.toRadians(angle - layGroup.getRotation()))));

					// Growing by twice the projection while shifting the margin by the projection
					// keeps the centre fixed. For example, radl 50 widens the view by 100 and
					// moves the left margin 50 px left.
					int growWidth = radl * 2;
					int growHeight = radb * 2;

					int newlen = basew + growWidth;
					int newh = baseh + growHeight;
					// Each dimension changes only while the new size exceeds 150 px, so shrinking
					// stops at that size.
					if (newlen > 150) {
						layoutParams.width = newlen;
						layoutParams.leftMargin = margl - radl;
					}
					if (newh > 150) {
						layoutParams.height = newh;
						layoutParams.topMargin = margt - radb;
					}

					layGroup.setLayoutParams(layoutParams);
					layGroup.performLongClick();

					break;
				case MotionEvent.ACTION_UP:
					btnscl.bringToFront();
					break;
				}
				return true;
				}
				else
					return freeze;
				}
		});

	}
	
	/**
	 * Rebinds Main_Activity's shared X/Y seekbars to this clipart's image, replacing any listener
	 * another clipart set earlier.
	 */
	protected void ShowOptRotLayout(final int posi) {
		
		Main_Activity.getInstance().layoutImRot.setVisibility(View.VISIBLE);
		Main_Activity.getInstance().seekImgRotX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// The progress value is used directly as degrees, within the 0..180 maximum set in
				// onItemClick.
				progressX = progress;
				image.setRotationX(progressX);
			}
		});
		
		Main_Activity.getInstance().seekImgRotY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				progressY = progress;
					image.setRotationY(progressY);
			}
		});

	}
	
	protected void ShowOptLayout(final int posi) {

        // Shows the opacity panel and points its shared seekbar at this image, replacing the
        // previous listener.
        Main_Activity.getInstance().layoutIOp.setVisibility(View.VISIBLE);
    
        Main_Activity.getInstance().seekFonts.setKeyProgressIncrement(2);
        
        Main_Activity.getInstance().seekFonts.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

        	// Image opacity on seekbar
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				
				// Progress is scaled by 0.01, so 40 gives alpha 0.4 and 100 gives 1.0. A
				// zero-duration AlphaAnimation with fillAfter keeps that alpha after it ends.
				float alpha = progress * 0.01F;
				final AlphaAnimation textViewAnim = new AlphaAnimation(alpha,
						alpha);
				textViewAnim.setDuration(0);
				textViewAnim.setFillAfter(true);
				image.startAnimation(textViewAnim);
			}
		});
        

}
	
	/**
	 * Hides the ring and every handle. visiball reverses this and runs on every touch of the
	 * image.
	 */
	public void disableAll() {
		btnrot.setVisibility(View.GONE);
		btnscl.setVisibility(View.GONE);
		imgring.setVisibility(View.GONE);
		ImgcaOpt.setVisibility(View.GONE);
	}
	
	public void visiball(){
		ImgcaOpt.setVisibility(View.VISIBLE);
		btnrot.setVisibility(View.VISIBLE);
		btnscl.setVisibility(View.VISIBLE);
		imgring.setVisibility(View.VISIBLE);
	}
	
	RelativeLayout.LayoutParams layoutParams;
	
	int index, pos, h, maxHeightValue, maxWidthValue, heights, widths;
	boolean freeze = false, doubleClick = false;
	int flipCountY = 1, flipCountX = 1, progressX = 0, progressY = 0;

	/**
	 * Scratch state shared by the three touch handlers. basex/basey mean the drag offset, the
	 * pivot vector or the scale start point depending on the handler, and each ACTION_DOWN
	 * overwrites them.
	 */
	int hMainLayout, basex, basey, basew, margl, margt, baseh, pivotx, pivoty;
	float startDegree;
	
}
