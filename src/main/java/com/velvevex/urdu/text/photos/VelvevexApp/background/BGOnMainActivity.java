/*
 * Lets the user browse background images by category, preview one with pan, pinch-zoom and
 * two-finger rotation, and apply it to the main screen's image. Each category's file list comes
 * from a JSON "data" array, read either from a cached fancy.json in the category folder or from
 * the server; GetJSONTmbnil fills mList off the UI thread and then puts a new BGLazyAdapter on the
 * grid. Tapping an item decodes the local copy, or downloads it through Glide and saves it as PNG,
 * while DownloadAllURL fetches every listed file of the category. SDURL and selectedTabParam name
 * the current category and are set together before refreshGridAdapter, whose results the tasks
 * read back through weak references; myBitmap carries the chosen image to the done button.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.background;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.services.BGLazyAdapter;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.online.OnlineFontsSrvsHndlr;
import com.velvevex.urdu.text.photos.VelvevexApp.util.ConnDectect;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BGOnMainActivity extends AppCompatActivity {
	ImageClipArt mImageCA;
	BGLazyAdapter adapter;
	private ProgressBar mProgressBar;
	private ProgressDialog pDialog;
	public static final int progress_bar_type = 0;
	
	private GridView mGrid;
	ArrayList<String> mList;
	File mFile;
	Context context;

	
	/**
	 * List endpoint; downloadFromUrl appends the category as a "path" query, while makeServiceCall
	 * gets the category as a separate argument.
	 */
	public String mainURL = Constants.BASE_URL+"api/v2/velvevex/backgrounds/";
	/**
	 * Root folder on external storage; each category gets a subfolder under it, e.g. mainSDC +
	 * "Abstract/", which holds both fancy.json and the downloaded images.
	 */
	public String mainSDC = Environment.getExternalStorageDirectory()+"/.velvevex/backgrounds/";
	/**
	 * Base URL for full image files; a file's URL is FLURL + category + file name, e.g. FLURL +
	 * "Abstract/" + "a.jpg".
	 */
	private String FLURL = Constants.BASE_URL +"storeold/Backgrounds/";
	JSONArray fileNames = null;
	/**
	 * Set on every grid tap; downloadImageFromUrl copies save_URL into a local when it starts, so
	 * a later tap does not change where an earlier download is written.
	 */
	public static String dwnload_URL = null;
	public static String save_URL = null;
	/**
	 * Folder of the current category, always mainSDC plus selectedTabParam; the tasks build every
	 * local path from it.
	 */
	public String SDURL;

	/**
	 * Bitmap shown in the preview; the done button applies it, and null means nothing has been
	 * picked yet.
	 */
	private Bitmap myBitmap;
	
	// These matrices will be used to move and zoom image
	Matrix matrix = new Matrix();
	
	Button Bgon_btnRefresh, Bgon_btnSave, Bgon_done;
	private ImageView pickImage;
	/**
	 * Snapshot of matrix taken when a gesture starts; every move rebuilds matrix from it, so
	 * offsets and scales are measured from the gesture's start and do not compound from one event
	 * to the next.
	 */
	Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	// Remember some things for zooming
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;
	int width;
	int value = 0;
	int height;
	int mode = NONE;
	/**
	 * Non-null only while two fingers are down; only its null state is read later, as the switch
	 * that turns rotation on.
	 */
	float[] lastEvent = null;
	/**
	 * Angle of the line between the two fingers when the second one touched down; the rotation
	 * applied is the current angle minus this.
	 */
	float startRotation = 0f;
	float newRot = 0f;
	HorizontalScrollView hsv;
	private String selectedTabParam;
	/**
	 * Counts files handled in the last download-all run, including those skipped as already
	 * present; onPostExecute resets it to 0.
	 */
	private int totalCount = 0;


	/**
	 * One Dialog reused by showProgressDialog and hideProgressDialog for both background tasks.
	 */
	Dialog dialog;
	Context mCtx;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bgmainonline);

		dialog = new Dialog(this);
		mCtx = this;
		context = this;
		// Transparent window background, so the areas the layout does not cover show what is
		// behind the activity.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		pickImage = findViewById(R.id.pickImageBgon);
		mProgressBar = findViewById(R.id.progressBarBgon);
		mGrid = findViewById(R.id.gridBgon);
		Bgon_btnRefresh = findViewById(R.id.Bgon_btnRefresh);
		Bgon_btnSave = findViewById(R.id.Bgon_btnSave);
		Bgon_done=findViewById(R.id.Bgon_done);
	
		// Deleting fancy.json and clearing the adapter's image cache makes the category reload
		// from the server instead of from cache; the broadcast tells the media scanner that the
		// file has changed.
		Bgon_btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				try
				{
			
					ConnDectect cd =new ConnDectect(mCtx);
				        Boolean isInternetPresent = cd.isConnectingToInternet();	
				        
				        if (isInternetPresent)
				        {
				          // Internet Connection is Present
							if (jsonFile.exists()) {
								jsonFile.delete();
								mCtx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(jsonFile)));
							}
							if (adapter != null) {
								adapter.imageLoader.clearCache();
								adapter.notifyDataSetChanged();
							}

				        	mProgressBar.setVisibility(View.VISIBLE);
							 new GetJSONTmbnil(BGOnMainActivity.this).execute(false);
				        }
				        else {
				        	mProgressBar.setVisibility(View.GONE);
							Util.mToast(mCtx, "No Internet Connection");
				        }
					
				}
				catch(Exception e)
				{
					// Any failure here, including jsonFile not yet set, is reported as missing
					// storage.
					Toast.makeText(BGOnMainActivity.this, "No External Storage", Toast.LENGTH_SHORT).show();
				}
			}
		});

		Bgon_done.setOnClickListener(new View.OnClickListener() {
			// Applies the selected background to the main image
			@Override
			public void onClick(View view) {
				if(myBitmap!=null){
					// FIT_XY stretches the background over the whole target view, ignoring the
					// aspect ratio.
					Main_Activity.getInstance().imgg.setScaleType(ImageView.ScaleType.FIT_XY);
					Main_Activity.getInstance().imgg.setImageBitmap(myBitmap);
					finish();
					Util.ISIMAGE =false;
				}else {
					Toast.makeText(BGOnMainActivity.this, "No any background is selected", Toast.LENGTH_SHORT).show();
					finish();
				}


			}
		});
		
		// Downloads every file of the current category to its local folder, so later taps load
		// without the network.
		Bgon_btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ConnDectect cd =new ConnDectect(mCtx);
			        Boolean isInternetPresent = cd.isConnectingToInternet();	
			        
			        if (isInternetPresent)
			        {
			          // Internet Connection is Present
						new DownloadAllURL(BGOnMainActivity.this).execute();
			        }
			        else {
						Util.mToast(mCtx, "No Internet Connection");
			        }
			}
		});
		
	    // Returning true claims the whole gesture, so the MOVE and POINTER events after
	    // ACTION_DOWN keep arriving here.
	    pickImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
					ImageView view = (ImageView) v;
					// make the image scalable as a matrix
					
					// handle touch events here
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						// Snapshot the transform and the touch point; drag offsets are measured
						// from here.
						savedMatrix.set(matrix);

						startPoint.set(event.getX(), event.getY());
						mode = DRAG;
						lastEvent = null;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						oldDist = spacing(event);
						// Zoom starts only if the fingers are more than 10 px apart, which keeps
						// oldDist away from tiny values that would blow up newDist / oldDist.
						if (oldDist > 10f) {
							savedMatrix.set(matrix);
							midPoint(midPoint, event);
							mode = ZOOM;
						}
						// Both finger positions are stored, but only the array's presence is
						// checked later to allow rotation.
						lastEvent = new float[4];
						lastEvent[0] = event.getX(0);
						lastEvent[1] = event.getX(1);
						lastEvent[2] = event.getY(0);
						lastEvent[3] = event.getY(1);
						startRotation = rotation(event);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
						// Lifting any finger ends the gesture; if one finger stays down, its moves
						// are ignored until the next ACTION_DOWN because mode is NONE.
						mode = NONE;
						lastEvent = null;
						break;
					case MotionEvent.ACTION_MOVE:

						if (mode == DRAG) {
							// E.g. touch at (100,200) moving to (130,180) gives a translation of
							// (30,-20) on top of the saved transform.
							matrix.set(savedMatrix);
							float dx = event.getX() - startPoint.x; // create the
																	// transformation
																	// in the
																	// matrix of
																	// points
							float dy = event.getY() - startPoint.y;
							matrix.postTranslate(dx, dy); // apply transformation
															// to the matrix
						} 
						else if (mode == ZOOM && event.getPointerCount() == 2) {

							// pinch zooming
							float newDist = spacing(event);
							// E.g. fingers 100 px apart at the start and 150 px now give scale 1.5
							// about their starting midpoint; a start angle of 30° and 45° now add
							// 15° of rotation.
							matrix.set(savedMatrix);
							// create the transformation in the matrix of points
							if (newDist > 10f) {
								float scale = (newDist / oldDist); // setting the
																	// scaling of
																	// the
								// matrix...if scale > 1 means
								// zoom in...if scale < 1 means zoom
								// out
								matrix.postScale(scale, scale, midPoint.x,
										midPoint.y);
							}
							if (lastEvent != null) {
								newRot = rotation(event);
								float r = newRot - startRotation;
								// Rotation pivots on the view's centre, while scaling pivots on
								// the fingers' starting midpoint.
								matrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
							}

						}
						break;
					
					}

					// The latest coordinates of two fingers are set in the
					// matrix, and this matrix is used to transform our ImageView.
					view.setImageMatrix(matrix);
					return true; // indicate event was handled
				

			}
			
			// Midpoint of the first two pointers, written into the given PointF to avoid
			// allocating during moves.
			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}
			
			/** Determine the space between the first two fingers */
			private float spacing(MotionEvent event)
			{
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}
			
			/** Calculate the rotation in degrees from the first two fingers */
			private float rotation(MotionEvent event)
			{
				// atan2 returns the angle of the line between the two fingers in -180..180
				// degrees, so only the difference between two readings has meaning.
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				return (float) Math.toDegrees(Math.atan2(delta_y, delta_x));
			}

				
		});

		
	
		
		// The first category is set before the first load because refreshGridAdapter and the tasks
		// read SDURL and selectedTabParam.
		SDURL = mainSDC + "Abstract/";
		selectedTabParam = "Abstract/";
		try
		{
	
			refreshGridAdapter();	
		
			
		}catch(Exception e) {
			
			mProgressBar.setVisibility(View.GONE);
			Toast.makeText(BGOnMainActivity.this, "No External Storage", Toast.LENGTH_SHORT).show();
		}

		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// Local path and remote URL come from the same list entry, e.g. "a.jpg" in
				// Abstract gives SDURL + "a.jpg" and FLURL + "Abstract/a.jpg".
				save_URL = SDURL + mList.get(position);
				dwnload_URL = FLURL + selectedTabParam + mList.get(position);

				try {
					File localFile = new File(save_URL);

					if (localFile.exists()) {
						try {
							myBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
							// decodeFile returns null for content that is not an image; throwing
							// sends that case to the catch below, which deletes the file.
							if (myBitmap == null) throw new IOException("not a picture: " + localFile);
							pickImage.setImageBitmap(myBitmap);

						} catch (Exception e) {
							// If it does not decode, the local file is deleted and the list is
							// reloaded, so the next tap downloads it again.
							if (localFile.exists()) {
								localFile.delete();
							}
							refreshGridAdapter();
						}
					}
					else {

				        ConnDectect cd =new ConnDectect(mCtx);
					    Boolean isInternetPresent = cd.isConnectingToInternet();
					    if (isInternetPresent)
					       {
					          // Internet Connection is Present
							downloadImageFromUrl(dwnload_URL);
					       }
					       else {
								mProgressBar.setVisibility(View.GONE);
							    Util.mToast(mCtx, "No Internet Connection");
					       }
				
					}
				
				}
				catch(Exception e) {}
			}
		});
	   
	}
	
	
	
	//---------------------------------*****************----------------------------//
	
	 private void refreshGridAdapter() throws Exception
	 {
		 
		 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				mFile = new File(SDURL);
			}
			else
			{
				mFile = context.getCacheDir();
			}
 
			if (!mFile.exists())
			{
				mFile.mkdirs();
			}
		    
		    // A new list object on each call; GetJSONTmbnil fills whichever mList is current when
		    // it runs, and the adapter is built on that same object.
		    mList = new ArrayList<String>();
		    // jsonFile is set only here, so the refresh handlers depend on this having run at
		    // least once, as onCreate does.
		    jsonFile = new File(SDURL + "fancy.json");
		    if (jsonFile.exists()) {
				if(jsonFile.length()>0)
					new GetJSONTmbnil(BGOnMainActivity.this).execute(true);
				else
				{
					ConnDectect cd = new ConnDectect(mCtx);
					Boolean isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent)
					{   // Internet Connection is Present
						mProgressBar.setVisibility(View.VISIBLE);
						new GetJSONTmbnil(BGOnMainActivity.this).execute(false);
					}
					else {
						mProgressBar.setVisibility(View.GONE);
						Util.mToast(mCtx, "No Internet Connection");
					}
				}
			}
		    else
		    {
		    	 ConnDectect cd =new ConnDectect(mCtx);
			     Boolean isInternetPresent = cd.isConnectingToInternet();
			     if (isInternetPresent)
			     {          // Internet Connection is Present
			    	mProgressBar.setVisibility(View.VISIBLE);
					 new GetJSONTmbnil(BGOnMainActivity.this).execute(false);
			     }
			     else {
			    	mProgressBar.setVisibility(View.GONE);
					Util.mToast(mCtx, "No Internet Connection");
			     }
		    }
		    
		   
		    
	}    //------------------------

	 /**
	  * Maps each category view to its folder name; the trailing slash matters because names are
	  * appended straight onto paths and URLs, and ids not listed do nothing.
	  */
	 public void setImageBgon(View view)
		{
			switch (view.getId())
			{
			case R.id.ivBgon1:setPathsnAdapter("Abstract/");
				break;
			case R.id.ivBgon2:setPathsnAdapter("Classic/");
				break;
			case R.id.ivBgon3:setPathsnAdapter("Colorful/");
				break;
			case R.id.ivBgon4:setPathsnAdapter("Flower/");
				break;
			case R.id.ivBgon5:setPathsnAdapter("Islamic/");
				break;
			case R.id.ivBgon6:setPathsnAdapter("Linedpage/");
				break;
			case R.id.ivBgon7:setPathsnAdapter("Love/");
				break;
			}
			
		}

		/**
		 * Both fields change together before the reload, since local paths use SDURL and remote
		 * URLs use selectedTabParam.
		 */
		private void setPathsnAdapter(String tabParam)
		{
			SDURL = mainSDC + tabParam;
			selectedTabParam = tabParam;
			try
			{
				refreshGridAdapter();
			}
			catch(Exception e) {
				
				mProgressBar.setVisibility(View.GONE);
				Toast.makeText(BGOnMainActivity.this, "No External Storage", Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) 
		{
			MenuInflater inf=getMenuInflater();
			inf.inflate(R.menu.strickermenubtn, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			switch (item.getItemId()) 
			{
			case R.id.refreshstickerbtn: 
					// Same reset as the refresh button: drop the cached list and image cache, then
					// fetch the list again.
					if (jsonFile.exists()) {

						try {
							jsonFile.delete();
							mCtx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(jsonFile)));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					if (adapter != null) {
						adapter.imageLoader.clearCache();
						adapter.notifyDataSetChanged();
					}

					ConnDectect cd =new ConnDectect(mCtx);
				    Boolean isInternetPresent = cd.isConnectingToInternet();
				    if (isInternetPresent)
				    {
				          // Internet Connection is Present
						 new GetJSONTmbnil(BGOnMainActivity.this).execute(false);
				     }
				     else {
						 Util.mToast(mCtx, "No Internet Connection");
				     }
				 return true;
			case android.R.id.home:
				finish();
				return true;
			// Same as the save button: download the whole current category.
			case R.id.downloadstickerbtn:
				 ConnDectect cf =new ConnDectect(mCtx);
			     Boolean isOnline = cf.isConnectingToInternet();
			     if (isOnline)
			      { // Internet Connection is Present
				     new DownloadAllURL(BGOnMainActivity.this).execute();
			       }
			    else {
				     Util.mToast(mCtx, "No Internet Connection");
				     }
			     return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
		 //------------------------------------------------------//
		
		@Override
		public void onDestroy() {
			try
			{
		
				adapter.imageLoader.stopThread();
			
				mGrid.setAdapter(null);
			}
			catch(Exception e) {}
			super.onDestroy();
		}
		
	 
		 
		 //===============================***************************########################****************************========================
		 
	
		public void downloadFromUrl(String fileLoc, String localFile) {
		    try {
		    	
		        URL url = new URL(fileLoc);
		        File file = new File(localFile);
		          
		            URLConnection ucon = url.openConnection();
		            InputStream is = ucon.getInputStream();
		            BufferedInputStream bis = new BufferedInputStream(is);

		            // The buffer starts at 50 bytes and grows as bytes are appended.
		            ByteArrayBuffer baf = new ByteArrayBuffer(50);
		            int current = 0;
		            while ((current = bis.read()) != -1) {
		                baf.append((byte) current);
		            }

		            FileOutputStream fos = new FileOutputStream(file);
		            fos.write(baf.toByteArray());
		            fos.close();
		    } catch (IOException e) {
		    }
		}
		
	
		//********************* ------------  ******************////////////////////
		 private static class GetJSONTmbnil extends AsyncTask<Boolean, Void, Void> {

			 private WeakReference<BGOnMainActivity> activityReference;

			 // only retain a weak reference to the activity
			 GetJSONTmbnil(BGOnMainActivity context) {
				 activityReference = new WeakReference<>(context);
			 }

			 @Override
			 protected void onPreExecute() 
				{
				 super.onPreExecute();
					try
					{
						BGOnMainActivity activity = activityReference.get();
						if (activity == null || activity.isFinishing()) return;
						activity.mGrid.setVisibility(View.GONE);
						activity.mProgressBar.setVisibility(ProgressBar.VISIBLE);
						// Hides the grid and shows both the inline progress bar and the shared
						// dialog until onPostExecute.
						activity.showProgressDialog();
					}
					catch(NullPointerException e)
					{
						e.printStackTrace();
						Toast.makeText(activityReference.get(), "slow down...!!!", Toast.LENGTH_SHORT).show();


					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(activityReference.get(), "slow down...!!!", Toast.LENGTH_SHORT).show();

					}
				}

			 // params[0]: true reads the cached list from fancy.json, false fetches it from the server
			 @Override
			 protected Void doInBackground(Boolean... params)
			 {
				 BGOnMainActivity activity = activityReference.get();
				 try
				 {
					 if (activity == null || activity.isFinishing()) return null;
					 OnlineFontsSrvsHndlr sh = new OnlineFontsSrvsHndlr();
					 // Making a request to url and getting response
					 String jsonStr = null;
					 // True maps the cached file into memory and decodes it with the platform's
					 // default charset.
					 if (params[0])
					 {
						 File file = new File(activity.SDURL + "fancy.json");
						 FileInputStream is = new FileInputStream(file);

						 try
						 {
							 FileChannel fc = is.getChannel();
							 MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
							 jsonStr = Charset.defaultCharset().decode(bb).toString();
						 }
						 catch(Exception e){}
						 finally {is.close();}
					 }
					 else {
						 // The list is saved to fancy.json for later offline use, while the string
						 // parsed in this run comes from makeServiceCall.
						 activity.downloadFromUrl(activity.mainURL + "?path=" + activity.selectedTabParam, activity.SDURL + "fancy.json");
						 jsonStr = sh.makeServiceCall(activity.mainURL, activity.selectedTabParam, 1);
					 }

					 if (jsonStr != null) {

						 try {

							 JSONObject jsonObj = new JSONObject(jsonStr);

							 // The response must be an object whose "data" array holds file names
							 // as strings.
							 activity.fileNames = jsonObj.getJSONArray( "data");



							 // mList is cleared and refilled in place, so an adapter holding this
							 // same list sees the new entries.
							 if (activity.mList != null) {
								 activity.mList.clear();

								 for (int i = 0; i < activity.fileNames.length(); i++) {

									 String fileName = activity.fileNames.getString(i);

									 // Names that resolve outside the category folder, such as
									 // "../x.jpg", are dropped before they become local paths.
									 if (!isInsideFolder(activity.SDURL, fileName)) continue;

									 activity.mList.add(fileName);

								 }
							 }

						 } catch (JSONException e) {
							 e.printStackTrace();
						 }
					 }

				 }
				 catch (IOException e)
				 {
					 e.printStackTrace();
				 }
				 catch(NullPointerException e)
				 {
					 e.printStackTrace();
				}
				return null;
		 }


			 /**
			  * Builds a new adapter on each run, with the list, the category's remote base URL and
			  * its local folder, and shows the grid again.
			  */
			 @Override
			 protected void onPostExecute(Void result) 
			 {
				 super.onPostExecute(result);

				BGOnMainActivity activity = activityReference.get();
				try
				{

					if (activity == null || activity.isFinishing()) return;

					activity.hideProgressDialog();
					activity.mProgressBar.setVisibility(ProgressBar.GONE);
					activity.mGrid.setVisibility(View.VISIBLE);
					if (activity.mList != null)
					{
						activity.adapter = new BGLazyAdapter(activity, activity.mList, activity.FLURL + activity.selectedTabParam,
								activity.SDURL);
						activity.mGrid.setAdapter(activity.adapter);
					}

				}
				catch(Exception e) {
					Toast.makeText(activity, "slow down...!!!", Toast.LENGTH_SHORT).show();
				}
			}
	 }
	
	
	//========================___________   -----------------
	
		private class DisplayImageFromURL extends AsyncTask<String, String, Bitmap>
		{

			private ProgressDialog pd;

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				
				// SHOW PROGRESS DIALOG
				pd = new ProgressDialog(mCtx);
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setMessage("Loading file...");
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected Bitmap doInBackground(String... params) {

				String link = params[0];
				Bitmap bitmap = null;
				
				String savFile = save_URL;  
				
				FileOutputStream fos = null;
		    	int read = 0;
				byte data[] = new byte[1024];
				long count=0;

				try {
					URL url = new URL(link);
			        File file = new File(savFile);

					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoOutput(true);

					// connect
					urlConnection.connect();
					int responceCode= urlConnection.getResponseCode();
					int total =urlConnection.getContentLength();
					if(responceCode==HttpURLConnection.HTTP_OK)
					{
						fos =new FileOutputStream(file);

				        InputStream inputstream = urlConnection.getInputStream();

				        while ((read = inputstream.read(data)) > 0) {
				        	count+=read;
							// Multiplying in long before dividing keeps the percent exact, e.g.
							// 512 of 2048 bytes gives 25.
							publishProgress("" + (int)((count*100)/total));
				            fos.write(data, 0, read);
				        }
			        
				        fos.close();
				        bitmap = BitmapFactory.decodeFile(savFile);
			        }	
					
				} catch (Exception e) {
				}

				return bitmap;
			}
			@Override
			protected void onProgressUpdate(String... values) {
				pd.setProgress(Integer.parseInt(values[0]));
			}
			
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				
				// CLOSE PROGRESS DIALOG
				if (pd.isShowing()) {
	                pd.dismiss();
	            }

		        if(bitmap != null) {
		        	myBitmap = bitmap; 
		        	pickImage.setImageBitmap(myBitmap);
		        } else {
					Util.mToast(BGOnMainActivity.this, "connection fail");
		        }

			 }
		}
		
		//========================^^^^^^^^^________   -----------------
		
		static class DownloadAllURL extends AsyncTask<Void, Integer, String>
		{

			private boolean isDONE;
			private WeakReference<BGOnMainActivity> activityReference;

			// only retain a weak reference to the activity
			DownloadAllURL(BGOnMainActivity context) {
				activityReference = new WeakReference<>(context);
			}

				@Override
			    protected void onPreExecute()
				{

					super.onPreExecute();
					BGOnMainActivity activity = activityReference.get();
					activity.showProgressDialog();
					
				}
				@Override
				protected String doInBackground(Void... params)
				{

					BGOnMainActivity activity = activityReference.get();

					if (activity == null || activity.isFinishing()) return null;

					try {

						for (int i = 0; i < activity.mList.size(); i++) {
							String filpath = activity.SDURL + activity.mList.get(i);
							// Local path and remote URL come from the same entry, as in the grid
							// tap handler.
							String flurl = activity.FLURL + activity.selectedTabParam + activity.mList.get(i);

							File localFile = new File(filpath);

							// Non-empty files already on disk are not fetched again but still
							// count toward totalCount. A zero-length file is downloaded again. A
							// download is written to a ".part" file that takes the name only once
							// it is whole.
							if (localFile.exists() && localFile.length() > 0) {
								activity.totalCount++;
								continue;
							}
							int count;
							URL url = new URL(flurl);
							URLConnection conection = url.openConnection();
							conection.connect();
							// this will be useful so that you can show a typical 0-100% progress bar
							int lenghtOfFile = conection.getContentLength();

							// download the file
							InputStream input = new BufferedInputStream(url.openStream(), 8192);
							OutputStream output = new FileOutputStream(filpath + ".part");

							byte[] data = new byte[1024];

							long total = 0;
							activity.totalCount++;

							while ((count = input.read(data)) != -1) {
								total += count;
								// publishing the progress....
								publishProgress((int) ((total * 100) / lenghtOfFile));

								// writing data to file
								output.write(data, 0, count);
							}
							// flushing output
							output.flush();
							// closing streams
							output.close();
							input.close();
							// Renaming after the streams close means a file under its real name is
							// always complete, so the existence check above never skips a partial
							// file.
							new File(filpath + ".part").renameTo(localFile);
							isDONE = true;

						}

				} catch (Exception e) {
					isDONE = false;
				}

		            return null;
			    }

				@Override
				protected void onPostExecute(String file_url) {

					BGOnMainActivity activity = activityReference.get();

					if (activity == null || activity.isFinishing()) return;

					try {
						// Reset so the next run starts counting from zero.
						activity.totalCount = 0;
						activity.hideProgressDialog();
						if (!isDONE)
	            		Util.mToast(activity.mCtx, "No External Storage");
					}
					catch(NullPointerException e)
					{
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}
		}
		
		private File jsonFile;
		/**
		 * Reuses the single dialog, setting a fresh content view on each call; it cannot be
		 * cancelled by the user and is closed only by hideProgressDialog.
		 */
		private void showProgressDialog() {
			View view = LayoutInflater.from(BGOnMainActivity.this).inflate(R.layout.progress_dialog, null);
			dialog.setContentView(view);
			dialog.setCancelable(false);
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			dialog.show();
		}

	private void hideProgressDialog()
	{
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links, and the target must start with the
	 * folder plus a separator. E.g. folder ".../Abstract/" with name "../Love/x.jpg" resolves to
	 * ".../Love/x.jpg" and fails; "sub/a.jpg" passes; an empty name resolves to the folder itself
	 * and fails, as does a sibling such as ".../Abstract2". An IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String name)
	{
		try {
			File base = new File(folder).getCanonicalFile();
			File target = new File(folder + name).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Glide fetches and decodes the image; onResourceReady writes it as PNG to the path copied
	 * from save_URL, then shows it and stores it in myBitmap.
	 */
	private void downloadImageFromUrl(String url)
		{
			final ProgressDialog pd = new ProgressDialog(mCtx);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage("Loading file...");
			pd.setCancelable(false);
			pd.show();

			final String save_URL = BGOnMainActivity.save_URL;
			// A one-element array lets the anonymous callback store and clear the result.
			final Bitmap[] bitmaps = new Bitmap[1];
			final File file = new File(save_URL);
			Glide.with(BGOnMainActivity.this)
					.load(url)
					.asBitmap()
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							bitmaps[0] = resource;
							FileOutputStream outputStream;
							try {
								outputStream = new FileOutputStream(file);
								// PNG is lossless, so Android ignores the quality value 90 here.
								resource.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
								outputStream.flush();
								outputStream.close();
							}
							catch (Exception e) {
								e.printStackTrace();
								// If the file cannot be written, the image is not shown and
								// "connection fail" appears, even though it was decoded.
								bitmaps[0] = null;
							}
							finally {
								// The dialog is horizontal, but its progress jumps straight to 100
								// just before it closes.
								pd.setProgress(100);
								if (pd.isShowing()) pd.dismiss();
								if (bitmaps[0] != null) {
									pickImage.setImageBitmap(bitmaps[0]);
									myBitmap = bitmaps[0];
								}
								else
									Util.mToast(BGOnMainActivity.this, "connection fail");
							}

						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							// A failed load closes the dialog and leaves the preview and myBitmap
							// unchanged.
							if (pd.isShowing()) pd.dismiss();
							Util.mToast(BGOnMainActivity.this, "connection fail");
						}
					});
		}

}
