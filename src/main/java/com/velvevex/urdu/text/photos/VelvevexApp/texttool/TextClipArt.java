/*
 * Turns an inflated layout into a text box that the user can drag, resize about its centre and
 * rotate, with a border, a scale handle and a rotate handle. Position and size live in the box's
 * RelativeLayout.LayoutParams: margins give position, and width and height give size. Three touch
 * listeners share the base*, marg* and piv* fields, and each one's ACTION_MOVE reads values that
 * its own ACTION_DOWN stored. Dragging the body decides which corner the scale handle sits on
 * (scaleCorner), and the scale listener uses that corner. Releasing or clicking the scale handle
 * shows a QuickAction menu.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.texttool;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

public class TextClipArt extends RelativeLayout {
	/**
	 * These are shared by all three listeners with different meanings: the finger offset for a
	 * body drag, the press point for a scale, and the start vector from the pivot for a rotation.
	 */
	int baseh;
	int basew;
	int basex;
	int basey;
	RelativeLayout layBg;
	int margl;
	int margt;
	int pivx;
	int pivy;
	float startDegree;
	Context cntx;
	public RelativeLayout layGroup;
	LayoutInflater mInflater;
	public ImageButton btnscl;
	public ImageButton btnrot;
	public ImageView imgBorder;
	public StrokeTextView tv;
	/**
	 * This is set as the box's layout params in the constructor, and moves and resizes edit it and
	 * then call setLayoutParams again.
	 */
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * These IDs identify the quick-action items created below.
	 */
	public static final int ID_EDIT = 1;
	public static final int ID_FONT = 2;
	public static final int ID_STYLE = 3;
	public static final int ID_COLOR = 4;
	public static final int ID_ALIGN = 5;
	public static final int ID_DELETE = 6;
	public static final int ID_FONTSIZ = 7;
	public static final int ID_3DTXT = 8;
	public static final int ID_SPACE = 9;
	public QuickAction quickAction;
	int scaleCorner;

	public TextClipArt(Context context) {
		super(context);
		cntx = context;
		layGroup = this;
		mInflater = (LayoutInflater) cntx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.mainclipart,
				this, true);
		btnscl = findViewById(R.id.sacleMCA);
		btnrot = findViewById(R.id.imgcarot);
		imgBorder = findViewById(R.id.imgbdrcaMCA);
		// The starting size is half the screen width by a fifth of its height, read from
		// Main_Activity's static fields, so those must be set before a box is built.
		layoutParams = new RelativeLayout.LayoutParams(
				Main_Activity.width / 2, Main_Activity.height / 5);
        layGroup.setLayoutParams(layoutParams);
		tv = findViewById(R.id.cliparttxtMCA);
		tv.setTypeface(Util.getFonts(cntx,25));
		setOnTouchListener(new OnTouchListener() {
			final GestureDetector gestureDetector = new GestureDetector(
					cntx, new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDoubleTap(MotionEvent e) {
							return false;
						}
					});
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				visiball();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layGroup.invalidate();
					gestureDetector.onTouchEvent(event);
					layGroup.bringToFront();
					layGroup.performClick();
					// This is the finger's offset from the current margins. For example, rawX 400
					// with leftMargin 150 gives basex 250, and a later move to rawX 420 sets
					// leftMargin to 170.
					basex = (int) (event.getRawX() - layoutParams.leftMargin);
					basey = (int) (event.getRawY() - layoutParams.topMargin);
					break;
				case MotionEvent.ACTION_MOVE:
					int x = (int) event.getRawX();
					int y = (int) event.getRawY();
					layBg = (RelativeLayout) getParent();

					// Each axis accepts a move only while at least a third of the box stays inside
					// the parent. For a box 300 wide in a parent 1000 wide, the left margin must
					// lie strictly between -200 and 900, and outside that range it keeps its old
					// value.
					if (((x - basex) > (-(layGroup.getWidth() * 2) / 3))
							&& ((x - basex) < (layBg.getWidth() - (layGroup
									.getWidth() / 3)))) {
						layoutParams.leftMargin = x - basex;

					}
					if (((y - basey) > (-(layGroup.getHeight() * 2) / 3))
							&& ((y - basey) < (layBg.getHeight() - (layGroup
									.getHeight() / 3)))) {
						layoutParams.topMargin = y - basey;

					}

					layoutParams.rightMargin = (int) getResources()
							.getDimension(R.dimen.margin_clipart);
					layoutParams.bottomMargin = (int) getResources()
							.getDimension(R.dimen.margin_clipart);
					layGroup.setLayoutParams(layoutParams);

					ViewGroup.LayoutParams rp1 = btnscl
							.getLayoutParams();
					Rect outRect = new Rect();
					int location[] = new int[2];
					v.getLocationOnScreen(location);
					outRect.left = location[0];
					outRect.top = location[1];
					outRect.right = outRect.left + v.getWidth();
					outRect.bottom = outRect.top + v.getHeight();
					if (rp1 instanceof RelativeLayout.LayoutParams) {

						// Moves the scale handle to a corner chosen from the box's screen position
						// and records that corner in scaleCorner (1 to 4) for the scale handler. If the
						// top is exactly at half the screen height, neither branch runs. Until the
						// first drag scaleCorner is 0, and dragging the handle does not resize.
						if (outRect.top > Main_Activity.height / 2) {
							// Because rp1 is typed as ViewGroup.LayoutParams, this copy keeps the
							// handle's size but starts with no rules, so rules from an earlier
							// corner don't pile up.
							LayoutParams prmsNew = new LayoutParams(rp1);
							prmsNew.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							btnscl.setLayoutParams(prmsNew);
							if (outRect.left > 50) {
								prmsNew.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
								btnscl.setLayoutParams(prmsNew);
								scaleCorner = 1;

							} else {
								prmsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								btnscl.setLayoutParams(prmsNew);
								scaleCorner = 2;

							}
						} else if (outRect.top < Main_Activity.height / 2) {
							LayoutParams prmsNew = new LayoutParams(rp1);
							prmsNew.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							btnscl.setLayoutParams(prmsNew);
							if (outRect.left > 50) {
								prmsNew.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
								btnscl.setLayoutParams(prmsNew);
								scaleCorner = 4;

							} else {
								prmsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								btnscl.setLayoutParams(prmsNew);
								btnscl.setVisibility(View.VISIBLE);
								scaleCorner = 3;
							}
						}

					}
					Log.e(">>>>>>>>>>", x + ":\t" + y + ":\t" + basex + ":\t"
							+ basey + ":\t" + "1");
					Log.e(">>>>>>>>>>", outRect.left + " :\t" + outRect.right
							+ " :\t" + outRect.top + ":\t" + outRect.bottom
							+ ":\t" + "1");
					break;
				default:
					break;
				}
				// Consuming every event keeps the rest of the gesture coming to this listener.
				return true;
			}
		});
	    // The ID constants tell these nine items apart, and they are added below in a different
	    // order from their IDs.
	    ActionItem edit = new ActionItem(ID_EDIT, "Edit",getResources().getDrawable(R.drawable.menu_edit));
	    ActionItem size = new ActionItem(ID_FONTSIZ, "Size", getResources().getDrawable(R.drawable.menu_fontsiz));
	    ActionItem txt3D = new ActionItem(ID_3DTXT, "Rotate", getResources().getDrawable(R.drawable.menu_3d));
	    ActionItem spaceTxt = new ActionItem(ID_SPACE, "Space", getResources().getDrawable(R.drawable.menu_space));
	    ActionItem font = new ActionItem(ID_FONT, "Fonts", getResources().getDrawable(R.drawable.menu_font));
	    ActionItem style = new ActionItem(ID_STYLE, "Style", getResources().getDrawable(R.drawable.menu_style));
	    ActionItem color = new ActionItem(ID_COLOR, "Color", getResources().getDrawable(R.drawable.menu_color));
	    ActionItem align = new ActionItem(ID_ALIGN, "Align", getResources().getDrawable(R.drawable.menu_align));
	    ActionItem del = new ActionItem(ID_DELETE, "Delete", getResources().getDrawable(R.drawable.menu_delete));
	    
	    //add action items into QuickAction
	    quickAction = new QuickAction(cntx,LinearLayout.HORIZONTAL);
	    quickAction.addActionItem(edit);
	    quickAction.addActionItem(color);
	    quickAction.addActionItem(font);
	    quickAction.addActionItem(size);
	    quickAction.addActionItem(txt3D);
	    quickAction.addActionItem(spaceTxt);
	    quickAction.addActionItem(style);
	    quickAction.addActionItem(align);
	    quickAction.addActionItem(del);
		btnscl.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				layoutParams = (RelativeLayout.LayoutParams) layGroup
						.getLayoutParams();
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					event.getX();
					event.getY();
					layGroup.invalidate();
					basex = x;
					basey = y;
					// These are the size and margins at press time; every move is measured from
					// them, not from the previous move.
					basew = layGroup.getWidth();
					baseh = layGroup.getHeight();
					int location[] = new int[2];
					layGroup.getLocationOnScreen(location);
					margl = layoutParams.leftMargin;
					margt = layoutParams.topMargin;
					break;
				case MotionEvent.ACTION_MOVE:
					// Top-left corner: the reversed drag is split into a length and an angle, and
					// subtracting getRotation() projects it onto the box's own axes. Growth is
					// doubled because the margin shifts by the same amount, which keeps the centre
					// fixed. At rotation 0, a drag 20 left and 10 up gives an angle of 26.57 and a
					// length of 22.36, so xSqr is 20 and ySqr is 10; width grows by 40, height by
					// 20, and the margins drop by 20 and 10.
					if (scaleCorner == 1) {
						
						float angle = (float) Math.toDegrees(Math.atan2(basey-y,basex-x));
						if(angle < 0){
				            angle += 360;
				        }
						
						int hw = x - basex;
						int hh = y - basey;
						int hhSqr = hh * hh;
						int xSqr = (int) (Math.sqrt((hw * hw) + hhSqr) * Math.cos(Math.toRadians(angle-layGroup.getRotation())));
						int ySqr = (int) (Math.sqrt((hw * hw) + hhSqr) * Math.sin(Math.toRadians(angle-layGroup.getRotation())));
						int dw = (xSqr * 2) + basew;
						int dh = (ySqr * 2) + baseh;
						// An axis changes only while its new size is over 100; at or below that,
						// it keeps its last size instead of being clamped to 100.
						if (dw > 100) {
							layoutParams.width = dw;
							layoutParams.leftMargin = margl - xSqr;

						}
						if (dh > 100) {
							layoutParams.height = dh;
							layoutParams.topMargin = margt - ySqr;

						}
						layGroup.setLayoutParams(layoutParams);
						layGroup.performLongClick();
					}

					else if (scaleCorner == 2) {

					    // Top-right corner: rotation minus the forward-drag angle flips the
					    // vertical part. At rotation 0, a drag 20 right and 10 up gives xSqrL 20
					    // and ySqrL 10, so moving right and up grows the box.
					    float angleL = (float) Math.toDegrees(Math.atan2(y-basey,x-basex));
						if(angleL < 0){
				            angleL += 360;
				        }
					
						int hw = x - basex;
						int hh = y - basey;
						int hhSqr = hh * hh;

						int xSqrL = (int) (Math.sqrt((hw * hw) + hhSqr) * Math.cos(Math.toRadians(layGroup.getRotation()-angleL)));
						int ySqrL = (int) (Math.sqrt((hw * hw) + hhSqr) * Math.sin(Math.toRadians(layGroup.getRotation()-angleL)));
						int dwL = (xSqrL * 2) + basew;
						int dhL = (ySqrL * 2) + baseh;
						if (dwL > 100) {
							layoutParams.width = dwL;
							layoutParams.leftMargin = margl - xSqrL;
						}
						if (dhL > 100) {
							layoutParams.height = dhL;
							layoutParams.topMargin = margt - ySqrL;
						}
						layGroup.setLayoutParams(layoutParams);
						layGroup.performLongClick();
					}
					 
					else if (scaleCorner == 3) {
						// Bottom-right corner: the forward drag is projected onto the box's axes,
						// so at rotation 0 moving right and down grows the box.
						float angle3 = (float) Math.toDegrees(Math.atan2(y-basey,x-basex));
						if(angle3 < 0){
				            angle3 += 360;
				        }
						
						int hw = x - basex;
						int hh = y - basey;
						int hhSqr = hh * hh;
						int xSqr = (int) (Math.sqrt((hw * hw) + hhSqr) * Math.cos(Math.toRadians(angle3-layGroup.getRotation())));
						int ySqr = (int) (Math.sqrt((hw * hw) + hhSqr) * Math.sin(Math.toRadians(angle3-layGroup.getRotation())));
						int dw = (xSqr * 2) + basew;
						int dh = (ySqr * 2) + baseh;
						if (dw > 100) {
							layoutParams.width = dw;
							layoutParams.leftMargin = margl - xSqr;
						}
						if (dh > 100) {
							layoutParams.height = dh;
							layoutParams.topMargin = margt - ySqr;
						}
						layGroup.setLayoutParams(layoutParams);
						layGroup.performLongClick();
					}
					 
					else if (scaleCorner == 4) {
						
						// Bottom-left corner: the drag is reversed and its angle negated, so at
						// rotation 0 moving left grows the width and moving down grows the height.
						float angle4 = (float) Math.toDegrees(Math.atan2(basey-y,basex-x));
						if(angle4 < 0){
				            angle4 += 360;
				        }
						
						int hw = x - basex;
						int hh = y - basey;
						int hhSqr = hh * hh;
						int xSqr = (int) (Math.sqrt((hw * hw) + hhSqr) * Math.cos(Math.toRadians(layGroup.getRotation()-angle4)));
						int ySqr = (int) (Math.sqrt((hw * hw) + hhSqr) * Math.sin(Math.toRadians(layGroup.getRotation()-angle4)));
						int dw = (xSqr * 2) + basew;
						int dh = (ySqr * 2) + baseh;
						if (dw > 100) {
							layoutParams.width = dw;
							layoutParams.leftMargin = margl - xSqr;
						}
						if (dh > 100) {
							layoutParams.height = dh;
							layoutParams.topMargin = margt - ySqr;
						}
						layGroup.setLayoutParams(layoutParams);
						layGroup.performLongClick();
					}
					break;

				case MotionEvent.ACTION_UP:

					float xx = event.getX();
					float yy = event.getY();
					float xPostList = 0, yPostList = 0;
					Log.e("info", Math.abs(xx - xPostList) + " "
							+ Math.abs(yy - yPostList) + " ");
					quickAction.show(v);
					break;
				}
				// Returning false lets the button's own touch handling run, and that handling is
				// what fires the click listener set below.
				return false;
			}
		});
		btnrot.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				layoutParams = (RelativeLayout.LayoutParams) layGroup
						.getLayoutParams();
				layBg = (RelativeLayout) getParent();
				int[] location = new int[2];
				layBg.getLocationOnScreen(location);
				// Coordinates are made relative to the parent so that they match the margins used
				// for the pivot.
				int x = (int) event.getRawX() - location[0];
				int y = (int) event.getRawY() - location[1];
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					layGroup.invalidate();
					startDegree = layGroup.getRotation();
					pivx = (layoutParams.leftMargin + getWidth() / 2);
					pivy = (layoutParams.topMargin + getHeight() / 2);
					// Using pivy minus y makes up positive for atan2, so start angle minus current
					// angle is a clockwise turn, as setRotation expects. For example, a start
					// vector pointing right (0) and a finger now straight below the pivot (-90)
					// give a turn of 90.
					basex = x - pivx;
					basey = pivy - y;
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = x - pivx;
					int dy = pivy - y;
					int angle = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math
							.toDegrees(Math.atan2(dy, dx)));

					if (angle < 0)
						angle += 360;

					// The turn is added to the rotation at press time and wrapped by % 360; the
					// int cast drops fractions of a degree.
					layGroup.setRotation((startDegree + angle) % 360);

					break;

				default:
					break;
				}
				return true;
			}
		});

		btnscl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				quickAction.show(v);
			}
		});

}
	/**
	 * This leaves only the text showing; visiball, run on every body touch, restores the scale
	 * handle and the border but not the rotate handle.
	 */
	public void disableAll() {
		btnscl.setVisibility(View.GONE);
		imgBorder.setVisibility(View.GONE);
		btnrot.setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);
	}

	public void visiball() {

		btnscl.setVisibility(View.VISIBLE);
		imgBorder.setVisibility(View.VISIBLE);
	}

}
