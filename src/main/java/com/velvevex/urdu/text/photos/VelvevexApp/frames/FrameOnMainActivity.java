/*
 * Lets the user pick a frame image from a remote list, preview it with drag, pinch-zoom and rotate
 * gestures, and hand it to Main_Activity's frame view. The list of file names comes from a JSON
 * file, either cached as fancy.json under SDURL or fetched from mainURL by GetJSONTmbnil, which
 * fills mList and installs a fresh BGLazyAdapter in the grid. Tapping a grid item shows the copy
 * on disk or fetches it through Glide and saves it. DownloadAllURL fetches every listed file that
 * is not yet on disk. The tasks share mList, jsonFile, adapter, myBitmap and mProgressDialog, so
 * initializeProgressBar and the SDURL assignment must both run before refreshGridAdapter.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.frames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.services.BGLazyAdapter;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.online.OnlineFontsSrvsHndlr;
import com.velvevex.urdu.text.photos.VelvevexApp.util.ConnDectect;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.utils.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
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

public class FrameOnMainActivity extends Activity {

	/**
	 * Grid of frame names; its adapter is replaced each time GetJSONTmbnil finishes.
	 */
	private GridView mGrid; 
	ImageClipArt mImageCA;
	private ImageView pickImage;
	Button FAon_btnRefresh,FAon_btnSave,FAon_done;
	/**
	 * Directory that holds fancy.json and the downloaded frames; every local path is formed as
	 * SDURL plus a file name, and it is set in onCreate before any task reads it.
	 */
	public static String SDURL;
	private ProgressDialog pDialog;
	public static final int progress_bar_type = 0; 
	private ProgressBar mProgressBar;
	Context mCtx;
	File mFile;

	BGLazyAdapter adapter;
	Context context;
	
	/**
	 * Endpoint whose JSON holds a "data" array of frame file names.
	 */
	public static String mainURL = Constants.BASE_URL + "/api/v2/velvevex/frame";
	public static String mainSDC = Environment.getExternalStorageDirectory()+"/.velvevex/frame/";

	/**
	 * Base of the remote frame files; the remote address of an item is FLURL plus its name.
	 */
	public static String FLURL = Constants.BASE_URL + "storeold/Frames/Frame1/";
	/**
	 * File names parsed from the JSON; a grid position is an index into this list.
	 */
	ArrayList<String> mList;; 
	/**
	 * Local and remote paths of the most recently tapped item; downloadImageFromUrl writes to
	 * save_URL.
	 */
	public static String  save_URL, dwnload_URL; 
	JSONArray fileNames = null;
	private File jsonFile;
	ProgressDialog mProgressDialog;
	/**
	 * Frame currently in the preview; it stays null until one loads, and the done button passes it
	 * on.
	 */
	private Bitmap myBitmap;
	
	/**
	 * matrix is what pickImage shows; savedMatrix is a snapshot taken when a gesture starts, so
	 * each move rebuilds from it instead of adding to the last move.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	
	int value = 0;
	/**
	 * Selects how ACTION_MOVE is handled: NONE ignores moves, DRAG translates, ZOOM scales and
	 * rotates.
	 */
	int mode = NONE;

	// Remember some things for zooming
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger lands; later scale is newDist / oldDist, e.g. 100 px
	 * growing to 150 px gives 1.5.
	 */
	float oldDist = 1f;
	/**
	 * Non-null only between a second finger landing and a finger lifting; rotation is applied only
	 * while it is set.
	 */
	float[] lastEvent = null;
	
	int height,width;
	/**
	 * Counts items handled by DownloadAllURL, whether skipped or fetched; reset to 0 when the task
	 * ends.
	 */
	private int totalCount = 0;
	HorizontalScrollView hsv;

	/**
	 * Angle of the two-finger line when the second finger landed; rotation applied is newRot minus
	 * this.
	 */
	float startRotation = 0f;
	float newRot = 0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frameonlinemain);
		mCtx = this;
		context = this;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		pickImage = findViewById(R.id.pickImageFAon);
		mProgressBar = findViewById(R.id.progressBarFAon);
		mGrid = findViewById(R.id.gridFAon);
		FAon_btnRefresh = findViewById(R.id.FAon_btnRefresh);
		FAon_btnSave = findViewById(R.id.FAon_btnSave);
		FAon_done = findViewById(R.id.FAon_done);
		// Must run before refreshGridAdapter, because GetJSONTmbnil.onPreExecute shows
		// mProgressDialog.
		initializeProgressBar();

		FAon_btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Any exception in this handler is reported to the user as missing storage.
					if (new ConnDectect(mCtx).isConnectingToInternet()) {
						if (jsonFile.exists()) {
							// Deleting the cached JSON forces the list to be fetched again rather
							// than read from disk.
							jsonFile.delete();
							mCtx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(jsonFile)));
						}
						if (adapter != null) {
							// Clearing the loader cache makes thumbnails reload for the new list.
							adapter.imageLoader.clearCache();
							adapter.notifyDataSetChanged();
						}
						mProgressBar.setVisibility(View.VISIBLE);
						new GetJSONTmbnil(FrameOnMainActivity.this).execute(false);

					} else {

						mProgressBar.setVisibility(View.GONE);
						Util.mToast(mCtx, "No Internet Connection");
					}
				} catch (Exception e) {
					Toast.makeText(FrameOnMainActivity.this, "No External Storage", Toast.LENGTH_SHORT).show();
				}
			}
		});

		FAon_done.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// With no frame chosen the screen still closes, only with a toast.
				if (myBitmap != null) {

					// FIT_XY stretches the chosen frame over the whole frame view of the main
					// screen.
					Main_Activity.getInstance().frame.setScaleType(ImageView.ScaleType.FIT_XY);
					Main_Activity.getInstance().frame.setImageBitmap(myBitmap);
					Main_Activity.getInstance().frame.setBackgroundColor(Color.TRANSPARENT);
					finish();
				} else {
					Toast.makeText(FrameOnMainActivity.this, "No any background is selected", Toast.LENGTH_SHORT).show();

					finish();
				}
			}
		

		});

		FAon_btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (new ConnDectect(mCtx).isConnectingToInternet()) {
					final DownloadAllURL downloadTask = new DownloadAllURL(FrameOnMainActivity.this);
					downloadTask.execute();
					// Cancelling the dialog cancels the task with interruption of its worker
					// thread.
					mProgressDialog.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							downloadTask.cancel(true);
						}
					});
				} else {
					Util.mToast(mCtx, "No Internet Connection");
				}
			}
		});

		pickImage.setOnTouchListener(new OnTouchListener() {

		

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				ImageView view = (ImageView) v;
				// Masking removes the pointer index, so POINTER_DOWN and POINTER_UP match
				// whichever finger changes.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:
					// Snapshot of the current transform; every following move is applied relative
					// to it.
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;

					lastEvent = null;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);

					// Zoom starts only when the fingers are more than 10 px apart, which keeps
					// newDist / oldDist away from a near-zero divisor; otherwise mode stays DRAG.
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}

					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					// Starting angle for rotation, recorded even when zoom did not start.
					startRotation = rotation(event);
					break;

				case MotionEvent.ACTION_POINTER_UP:

					// Lifting either finger ends the gesture; the remaining finger does nothing
					// until a new ACTION_DOWN.
					mode = NONE;

					lastEvent = null;
					break;

				case MotionEvent.ACTION_UP:

					mode = NONE;

					lastEvent = null;
					break;

				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);

						// Offset from the touch-down point, e.g. down at (100,200) and now at
						// (130,180) translates the snapshot by (30,-20).
						matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					} else if (mode == ZOOM) {
						if (event.getPointerCount() == 2) {
							float newDist = spacing(event);

							matrix.set(savedMatrix);
							if (newDist > 10f) {
								// Scales about the midpoint recorded when the second finger
								// landed, not the current midpoint.
								float scale = newDist / oldDist;
								matrix.postScale(scale, scale, midPoint.x, midPoint.y);
							}

							if (lastEvent != null) {
								newRot = rotation(event);
								// Rotation is relative to the starting angle and pivots on the
								// view centre, applied after the scale.
								float r = newRot - startRotation;
								matrix.postRotate(r, (view.getMeasuredWidth()) / 2, (view.getMeasuredHeight()) / 2);

							}
						}
					}
					break;
				}
				// The matrix is pushed to the view on every event; returning true keeps the rest
				// of the gesture coming here.
				view.setImageMatrix(matrix);
				return true;
			}


			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				// Straight-line distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50.
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);

			}

			private void midPoint(PointF point, MotionEvent event) {

				// Average of the two pointer positions, stored into the given point.
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				// atan2 of the vector from pointer 1 to pointer 0, in degrees from -180 to 180; dx
				// = 10, dy = 10 gives 45.
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);

			}

		});

		// Must be set before refreshGridAdapter, which builds jsonFile from it.
		SDURL = mainSDC + "/";
		try {
			refreshGridAdapter();
		} catch (Exception e) {
			mProgressBar.setVisibility(View.GONE);
			Toast.makeText(this, "No External Storage", Toast.LENGTH_SHORT).show();
		}
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String itemName = mList.get(position);
				// Names that would resolve outside SDURL, such as "../x.png", are ignored.
				if (!isInsideFolder(SDURL, SDURL + itemName)) {
					return;
				}
				save_URL = SDURL + itemName;
				dwnload_URL = FLURL + itemName;
				try {

					File mFile = new File(save_URL);
					// A copy already on disk is shown without using the network. If it does not
					// decode, the file is removed and the grid is rebuilt.
					if (mFile.exists()) {
						try {
							myBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
							// decodeFile returns null instead of throwing on data that is not an
							// image, so the throw routes that case to the cleanup below.
							if (myBitmap == null) throw new IOException("not a picture: " + mFile);
							pickImage.setImageBitmap(myBitmap);

						} catch (Exception e) {
							if (mFile.exists()) {
								mFile.delete();
							}
							refreshGridAdapter();
						}
					} else {

						if (new ConnDectect(mCtx).isConnectingToInternet()) {

							// Saves into save_URL, assigned just above, so the next tap finds the
							// file on disk.
							downloadImageFromUrl(dwnload_URL);
						} else {
							mProgressBar.setVisibility(View.GONE);
							Util.mToast(mCtx, "No Internet Connection");
						}

					}
				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * Shared dialog: indeterminate until DownloadAllURL reports progress, then a 0 to 100 bar;
	 * setCancelable(false) keeps the back key from closing it.
	 */
	private void initializeProgressBar() {

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Please wait");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
	}

	@SuppressLint("SdCardPath")
	private void refreshGridAdapter() throws Exception {

		// Without mounted storage the directory created is the cache dir, but jsonFile and every
		// later path still use SDURL.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			mFile = new File(SDURL);
		} else {
			mFile = context.getCacheDir();
		}
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		// A new empty list; GetJSONTmbnil clears and refills whichever list is current.
		mList = new ArrayList<String>();

		jsonFile = new File(SDURL + "fancy.json");
		// A non-empty cached JSON is read without the network (true); otherwise it is fetched
		// (false), or a toast is shown when offline.
		if (jsonFile.exists() && jsonFile.length() > 0) {
			new GetJSONTmbnil(FrameOnMainActivity.this).execute(true);
		} else {
			if (new ConnDectect(mCtx).isConnectingToInternet()) {
				mProgressBar.setVisibility(View.VISIBLE);
				new GetJSONTmbnil(FrameOnMainActivity.this).execute(false);
			} else {
				mProgressBar.setVisibility(View.GONE);
				Util.mToast(mCtx, "No Internet Connection");
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.strickermenubtn, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		// Same bulk download as the save button, but with no cancel hook on the dialog.
		case R.id.downloadstickerbtn:
			if (new ConnDectect(mCtx).isConnectingToInternet()) {
				new DownloadAllURL(FrameOnMainActivity.this).execute();
			} else {
				Util.mToast(mCtx, "No Internet Connection");
			}
			return true;
		// Same steps as the refresh button: drop the cached JSON, clear thumbnails, fetch again.
		case R.id.refreshstickerbtn:
			if (jsonFile.exists()) {
				try {
					jsonFile.delete();
					mCtx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(jsonFile)));
				} catch (Exception e) {

				}
			}
			if (adapter != null) {
				adapter.imageLoader.clearCache();
				adapter.notifyDataSetChanged();
			}

			if (new ConnDectect(mCtx).isConnectingToInternet()) {
				new GetJSONTmbnil(FrameOnMainActivity.this).execute(false);
			} else {
				Util.mToast(mCtx, "No Internet Connection");
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		try {
			// adapter is null if no list ever loaded; the catch lets destruction go on in that
			// case.
			adapter.imageLoader.stopThread();
			mGrid.setAdapter(null);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Reads the whole response one byte at a time into a growing buffer, starting at 50 bytes,
	 * then writes it to entryPath in one go; an IOException ends the method silently.
	 */
	public void DownloadFromUrl(String fileurl, String entryPath) {
		try {

			URL mUrl = new URL(fileurl);
			File file = new File(entryPath);
			/* Open a connection to that URL. */
			URLConnection ucon = mUrl.openConnection();
			/* Define InputStreams to read from the URLConnection. */
			InputStream is = ucon.getInputStream();
			BufferedInputStream mbis = new BufferedInputStream(is);
			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = mbis.read()) != -1) {
				baf.append((byte) current);
			}
			/* Write the bytes read to the file. */
			FileOutputStream fileOutput = new FileOutputStream(file);
			fileOutput.write(baf.toByteArray());
			fileOutput.close();
		} catch (IOException e) {
		}
	}

	private class DisplayImageFromURL extends AsyncTask<String, String, Bitmap> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(mCtx);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage("Loading file...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			final File file = new File(save_URL);
			final Bitmap[] myBitmap = new Bitmap[1];
			Glide.with(FrameOnMainActivity.this)
					.load(url)
					.asBitmap()
					.into(new SimpleTarget<Bitmap>(){
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							myBitmap[0] = resource;
							try {
								FileOutputStream out = new FileOutputStream(file);
								resource.compress(Bitmap.CompressFormat.PNG, 90, out);
								out.flush();
								out.close();
							} catch (Exception e) {
								e.printStackTrace();
								myBitmap[0] = null;
							}
						}
					});

			return myBitmap[0];
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// Progress values come as strings and are parsed to ints for the bar.
			pd.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
			if (result != null) {
				// A loaded bitmap becomes the activity's selection and the preview.
				myBitmap = result;
				pickImage.setImageBitmap(myBitmap);
			} else {
				Util.mToast(FrameOnMainActivity.this, "connection fail");
			}
		}
	}

	private void downloadImageFromUrl(String url) {




		// Glide loads on its own threads and calls the target back on the main thread, so the
		// dialog and views are touched from there.
		final ProgressDialog pd = new ProgressDialog(mCtx);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("Loading file...");
		pd.setCancelable(false);
		pd.show();

		final File file = new File(save_URL);
		// One-element array so the anonymous target can store the result.
		final Bitmap[] myBitmap = new Bitmap[1];
		Glide.with(FrameOnMainActivity.this)
				.load(url)
				.asBitmap()
				.into(new SimpleTarget<Bitmap>(){
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						myBitmap[0] = resource;
						try {
							FileOutputStream out = new FileOutputStream(file);
							// PNG is lossless, so the quality value 90 has no effect.
							resource.compress(Bitmap.CompressFormat.PNG, 90, out);
							out.flush();
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
							myBitmap[0] = null;
						}finally {
							// The preview and selection change only when saving to disk also
							// succeeded; otherwise a toast is shown and the previous frame stays.
							pd.setProgress(100);
							if (pd.isShowing()) {
								pd.dismiss();
							}
							if (myBitmap[0] != null) {
								pickImage.setImageBitmap(myBitmap[0]);
								FrameOnMainActivity.this.myBitmap = myBitmap[0];
							} else {
								Util.mToast(FrameOnMainActivity.this, "connection fail");
							}
						}
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						if (pd.isShowing()) {
							pd.dismiss();
						}
						Util.mToast(FrameOnMainActivity.this, "connection fail");
					}
				});
	}

	public void setImageFAon(View btn) {
	
	}

	private static boolean isInsideFolder(String base, String path) {
		try {
			// Canonical paths resolve ".." and symbolic links before comparing.
			String basePath = new File(base).getCanonicalPath();
			String filePath = new File(path).getCanonicalPath();
			// The separator keeps a sibling such as "/a/frame2/x" from matching base "/a/frame";
			// an IOException counts as outside.
			return filePath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Loads the frame list; the argument true reads the cached fancy.json, false uses the network.
	 * It holds the activity only weakly and checks it again in each phase, so a finished activity
	 * is not touched.
	 */
	private static class GetJSONTmbnil extends AsyncTask<Boolean, Void, Void> {
		private WeakReference<FrameOnMainActivity> activityReference;

		// only retain a weak reference to the activity
		GetJSONTmbnil(FrameOnMainActivity context) {
			activityReference = new WeakReference<FrameOnMainActivity>(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			FrameOnMainActivity activity = activityReference.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}

			try {
				activity.mProgressDialog.show();
				activity.mProgressBar.setVisibility(View.VISIBLE);
				// The grid is hidden until onPostExecute installs the new adapter.
				activity.mGrid.setVisibility(View.GONE);
			} catch (Exception e) {
				Toast.makeText(activity, "slow down...!!!", Toast.LENGTH_SHORT).show();
			}

		}

		@SuppressWarnings("resource")
		@Override
		protected Void doInBackground(Boolean... params) {

			FrameOnMainActivity activity = activityReference.get();
			if (activity == null || activity.isFinishing()) {
				return null;
			}
			if (activity == null) {
				return null;
			}
			try {

				if (activity.isFinishing()) {
					return null;
				}
				OnlineFontsSrvsHndlr sh = new OnlineFontsSrvsHndlr();
				String jsonStr = null;
				if (params[0]) {

					File infile = new File(SDURL + "fancy.json");
					FileInputStream in = new FileInputStream(infile);
					try {
						FileChannel mFC = in.getChannel();
						// Maps the whole file read-only and decodes it with the platform default
						// charset.
						MappedByteBuffer mBB = mFC.map(FileChannel.MapMode.READ_ONLY, 0, mFC.size());
						jsonStr = Charset.defaultCharset().decode(mBB).toString();
					} catch (Exception e) {
						jsonStr = null;
					} finally {
						in.close();
					}
				} else {
					// Two requests: the first saves the response to fancy.json for later offline
					// starts, the second returns the text that is parsed here.
					activity.DownloadFromUrl(mainURL, SDURL + "fancy.json");
					jsonStr = sh.makeServiceCall(mainURL, 1);
				}

				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						// A missing "data" array throws before mList is cleared, leaving the old
						// names in place.
						activity.fileNames = jsonObj.getJSONArray("data");
						activity.mList.clear();

						for (int i = 0; i < activity.fileNames.length(); i++) {
							String item = activity.fileNames.getString(i);
							activity.mList.add(item);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			FrameOnMainActivity activity = activityReference.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			try {
				activity.mProgressDialog.dismiss();
				activity.mProgressBar.setVisibility(View.GONE);
				activity.mGrid.setVisibility(View.VISIBLE);
				// A new adapter over the refreshed mList, with the remote base and local directory
				// for loading thumbnails.
				activity.adapter = new BGLazyAdapter(activity, activity.mList,
						FLURL, SDURL);
				activity.mGrid.setAdapter(activity.adapter);

			} catch (Exception e) {
				Toast.makeText(activity, "slow down...!!!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// FInal ASync Task

	static class DownloadAllURL extends AsyncTask<Void, Integer, String> {
		/**
		 * Set true once any file is fetched in this run and false when an exception stops the
		 * loop.
		 */
		private boolean isDONE;
		private WeakReference<FrameOnMainActivity> activityReference;

		// only retain a weak reference to the activity
		DownloadAllURL(FrameOnMainActivity context) {
			activityReference = new WeakReference<FrameOnMainActivity>(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			FrameOnMainActivity activity = activityReference.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			activity.mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			FrameOnMainActivity activity = activityReference.get();
			if (activity == null || activity.isFinishing()) {
				return null;
			}
			int count;
			try {

				for (int i = 0; i < activity.mList.size(); i++) {

					String localPath = SDURL + activity.mList.get(i);
					String remoteUrl = FLURL + activity.mList.get(i);
					// Names that resolve outside SDURL are skipped and not counted.
					if (!isInsideFolder(SDURL, localPath)) {
						continue;
					}
					File mFile = new File(localPath);

					// A non-empty local file counts as done and is not fetched again. A download
					// is written to a ".part" file that takes the name only once it is whole.
					if (mFile.exists() && mFile.length() > 0) {
						activity.totalCount += 1;
					} else {
						URL url = new URL(remoteUrl);
						URLConnection conexion = url.openConnection();
						conexion.connect();
						// Used only to scale progress: 512 bytes read of 2048 gives 25.
						int lenghtOfFile = conexion.getContentLength();
						InputStream input = new BufferedInputStream(url.openStream(), 8192);
						OutputStream output = new FileOutputStream(localPath + ".part");
						byte data[] = new byte[1024];
						long total = 0;

						activity.totalCount += 1;
						while ((count = input.read(data)) != -1) {
							total += count;
							// Progress is per file, so the bar restarts from 0 for each download.
							publishProgress((int) ((total * 100) / lenghtOfFile));
							output.write(data, 0, count);
						}
						output.flush();
						output.close();
						input.close();
						new File(localPath + ".part").renameTo(mFile);
						isDONE = true;
					}
				}

			} catch (Exception e) {
				isDONE = false;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			FrameOnMainActivity activity = activityReference.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// The first progress report turns the shared dialog into a determinate 0 to 100 bar.
			activity.mProgressDialog.setIndeterminate(false);
			activity.mProgressDialog.setMax(100);
			activity.mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String file_url) {
			FrameOnMainActivity activity = activityReference.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			try {
				activity.mProgressDialog.dismiss();
				// Reset so the next bulk download counts from zero.
				activity.totalCount = 0;
				if (isDONE) {

				} else {
					Util.mToast(activity.mCtx, "No External Storage");
				}
			} catch (Exception e) {
			}
		}
	}
}
