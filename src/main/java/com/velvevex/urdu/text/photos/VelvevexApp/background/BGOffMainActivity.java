/*
 * Lets the user pick a bundled background drawable from a grid, switching between three category
 * arrays from UtilBG. A tapped item is decoded into myBitmap and shown in a preview that can be
 * dragged, pinch-scaled and rotated through a Matrix. The done button pushes myBitmap into
 * Main_Activity's image view and closes the screen. The touch state machine (mode, saved matrix,
 * start and mid points, distances, rotation) lives in fields shared by the touch handler's
 * callbacks.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

public class BGOffMainActivity extends Activity {

	private ImageView pickImage;

	BGOffLazyAdapter adapter;
	int[] imageArray = null;
	private Bitmap myBitmap;
	Context mCtx;

	Button BG_done;

	private GridView mGrid;
	int width,height;

	HorizontalScrollView hsv;

	ImageClipArt mImageCA;

	/**
	 * matrix is what is shown; savedMatrix is the snapshot taken when a gesture starts. Each move
	 * rebuilds from the snapshot so that deltas don't compound.
	 */
	Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int value = 0;
    int mode = NONE;

    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDist = 1f;
    float[] lastEvent = null;
    float lastRotation = 0, newRot = 0;

	private UtilBG utilBG;

	private ProgressBar mProgressBar;

	  public static final int progress_bar_type = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bgofflineactivity);
		mCtx = this;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
       
		pickImage = findViewById(R.id.PIMOfflineBG);

		mProgressBar = findViewById(R.id.PBOfflineBG);
		mGrid = findViewById(R.id.GVOfflineBG);

		BG_done=findViewById(R.id.OfflineBG_done);
		
		BG_done.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// myBitmap is set only by a successful grid tap, so without a tap this
						// branch just shows a toast and closes.
						if (myBitmap != null) {
							Main_Activity.getInstance().imgg.setScaleType(ImageView.ScaleType.FIT_XY);
	                        Main_Activity.getInstance().imgg.setImageBitmap(myBitmap);
	                        finish();
	                        // finish only schedules the close, so this flag is still reset.
	                        Util.ISIMAGE = false;
	                        
	                      
						} else {
							Toast.makeText(BGOffMainActivity.this,
									"No any background is selected",
									Toast.LENGTH_SHORT).show();
							finish();
                        }
					 }
				});
			
		pickImage.setOnTouchListener(new View.OnTouchListener() {

	            private float rotation(MotionEvent event) {
	                double delta_x = (event.getX(0) - event.getX(1));
	                double delta_y = (event.getY(0) - event.getY(1));
	                double radians = Math.atan2(delta_y, delta_x);
	                return (float) Math.toDegrees(radians);
	            }

	            private float spacing(MotionEvent event) {
	                float x = event.getX(0) - event.getX(1);
	                float y = event.getY(0) - event.getY(1);
	                return (float) Math.sqrt(x * x + y * y);
	            }

	            /** Calculate the mid point of the first two fingers */
	            private void midPoint(PointF point, MotionEvent event) {
	                float x = event.getX(0) + event.getX(1);
	                float y = event.getY(0) + event.getY(1);
	                point.set(x / 2, y / 2);
	            }

	            @Override
	            public boolean onTouch(View view, MotionEvent event) {
	                ImageView view1 = (ImageView) view;
	                switch (event.getAction() & MotionEvent.ACTION_MASK) {
	                    case MotionEvent.ACTION_DOWN:
	                        savedMatrix.set(matrix);
	                        startPoint.set(event.getX(), event.getY());
	                        mode = DRAG;
	                        lastEvent = null;
	                        break;
	                    case MotionEvent.ACTION_POINTER_DOWN:
	                        oldDist = spacing(event);
	                        // Distances of 10 pixels or less keep the mode unchanged, which avoids
	                        // a near-zero oldDist in the later scale division.
	                        if (oldDist > 10f) {
	                            savedMatrix.set(matrix);
	                            midPoint(midPoint, event);
	                            mode = ZOOM;
	                        }

	                        // A non-null lastEvent is what enables rotation during a two-finger
	                        // move. It is cleared on any up or new down.
	                        lastEvent = new float[4];
	                        lastEvent[0] = event.getX(0);
	                        lastEvent[1] = event.getX(1);
	                        lastEvent[2] = event.getY(0);
	                        lastEvent[3] = event.getY(1);
	                        lastRotation = rotation(event);
	                        break;
	                    case MotionEvent.ACTION_UP:
	                    // Lifting either finger ends the gesture. The remaining finger does
	                    // nothing until the next ACTION_DOWN.
	                    case MotionEvent.ACTION_POINTER_UP:
	                        mode = NONE;
	                        lastEvent = null;
	                        break;
	                    case MotionEvent.ACTION_MOVE:
	                        if (mode == DRAG) {
	                            matrix.set(savedMatrix);
	                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
	                        } else if (mode == ZOOM && event.getPointerCount() == 2) {
	                            float newDist = spacing(event);
	                            matrix.set(savedMatrix);
	                            if (newDist > 10f) {
	                                // Scales relative to the distance at gesture start, around the
	                                // fingers' midpoint. Example: 100 pixels growing to 200 gives
	                                // 2x.
	                                float scale = (newDist / oldDist);
	                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
	                            }
	                            if (lastEvent != null) {
	                                newRot = rotation(event);
	                                float r = newRot - lastRotation;
	                                // Rotates by the angle change since the second finger went
	                                // down, around the view's centre rather than the touch
	                                // midpoint.
	                                matrix.postRotate(r, (view1.getMeasuredWidth()/2), (view1.getMeasuredHeight()/2));

	                            }
	                        }
	                        break;
	                }
	                view1.setImageMatrix(matrix);
	                // Returning true consumes the event so that the view keeps receiving the rest
	                // of the gesture.
	                return true;
	            }
	        });

		// If this fails, the grid gets no adapter.
		try {
			
			utilBG = new UtilBG();
			// The general set is shown first. If this block throws, the grid has no adapter and a
			// storage toast is shown.
			imageArray = utilBG.getGernlImgs();
			refreshGridAdapter();
		} catch (Exception e) {
			mProgressBar.setVisibility(View.GONE);
			Toast.makeText(BGOffMainActivity.this, "No External Storage",
					Toast.LENGTH_SHORT).show();
		}
			mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> av, View v, int position,
						long id) {

					try {
						// Position indexes into whichever array is current. A decode failure is
						// swallowed, and the preview keeps its previous image.
						myBitmap = BitmapFactory.decodeResource(getResources(), imageArray[position]);
						pickImage.setImageBitmap(myBitmap);
					} catch (Exception e) {
					}
				}

			});
		
	}

	private void refreshGridAdapter(){
		// A new adapter is built for each category switch, reading imageArray at call time.
		mProgressBar.setVisibility(View.GONE);
		adapter = new BGOffLazyAdapter(BGOffMainActivity.this, imageArray);
		mGrid.setAdapter(adapter);
	}
	/**
	 * An unrecognised view id keeps the current array but still rebuilds the adapter.
	 */
	public void setImageBG(View v){
		switch (v.getId()){
			case R.id.ivOfflineBG1:
				imageArray = utilBG.getGernlImgs();
				break;
			case R.id.ivOfflineBG2:
				imageArray = utilBG.getPoetryBImgs();
				break;
			case R.id.ivOfflineBG3:
				imageArray = utilBG.getIslamicBImgs();
				break;
		}
		refreshGridAdapter();
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.strickermenubtn, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	 @Override
		public void onDestroy() {
		 try{
		 // Detaching the adapter drops the grid's references before destruction; any failure here
		 // is ignored.
		 mGrid.setAdapter(null);
		 }catch(Exception e){}
           
        	
            super.onDestroy();
		 }
	 
}
