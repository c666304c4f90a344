/*
 * Runs a sticker picker over categories of sticker images. For the chosen category it loads a list
 * of file names from a JSON "data" array, either from a cached fancy.json or from the server, and
 * shows the names in a grid backed by BGLazyAdapter. Tapping a cell decodes the local copy, or
 * fetches it through Glide and saves it, into a preview that can be dragged, pinched and rotated.
 * Done adds the chosen bitmap as an ImageClipArt to Main_Activity.layBg. SDURL and
 * selectedTabParam are always set together before refreshGridAdapter runs, because every local
 * path and download URL is built from that pair.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.stickers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View.OnClickListener;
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

@SuppressWarnings("unchecked")
public class StickerOnMainActivity extends Activity
{
	/**
	 * save_URL is the local file path of the last tapped cell and dwnload_URL its remote address;
	 * downloadImageFromUrl and DisplayImageFromURL read save_URL as the destination.
	 */
	private String save_URL, dwnload_URL, mainURL;

	Context mCtx, context;
	private final int progress_bar_type = 0;
	BGLazyAdapter adapter;

	/**
	 * mainSDC is the root sticker folder on external storage; SDURL is mainSDC plus the current
	 * category folder, such as "Art/".
	 */
	private String mainSDC, SDURL;
	private String FLURL;
	/**
	 * Bitmap shown in the preview; the Done button turns it into clip art, so it stays null until
	 * a sticker is loaded.
	 */
	private Bitmap myBitmap;
	private ImageView pickImage;
	Button sticker_done, sticker_btnRefresh, sticker_btnSave;
	private ProgressBar mProgressBar;
	private GridView mGrid;
	int width, height;
	HorizontalScrollView hsv;
	/**
	 * File names of the current category, filled by GetJSONTmbnil and shared by the grid adapter,
	 * item clicks and DownloadAllURL.
	 */
	ArrayList<String> mList;
	File mFile, jsonFile;
	ImageClipArt mImageCA;
	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sticker_main);

		mCtx = this;
		context = this;
		// Category listings come from this endpoint with "?path=<category>", while sticker images
		// are fetched from FLURL plus the category plus the file name.
		mainURL= Constants.BASE_URL + "/api/v2/velvevex/sticker/";
		mainSDC= Environment.getExternalStorageDirectory()+"/.velvevex/sticker/";
		FLURL = Constants.BASE_URL + "/storeold/Stickers/";
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		pickImage= findViewById(R.id.pickImageSticker);
		mProgressBar = this.findViewById(R.id.progressBarSticker);
		mGrid = this.findViewById(R.id.gridSticker);

		sticker_btnRefresh = findViewById(R.id.sticker_btnRefresh);
		sticker_btnSave = findViewById(R.id.sticker_btnSave);
		sticker_done = this.findViewById(R.id.sticker_done);

		// Refresh deletes the cached fancy.json, clears the adapter's image cache and rebuilds the
		// list from the network; any exception here ends in the "No External Storage" toast.
		sticker_btnRefresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					if (new ConnDectect(mCtx).isConnectingToInternet())
					{
						if (jsonFile.exists())
						{
							jsonFile.delete();
							mCtx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(jsonFile)));
						}

						if (adapter != null)
						{
							adapter.imageLoader.clearCache();
							adapter.notifyDataSetChanged();
						}

						mProgressBar.setVisibility(View.VISIBLE);
						new GetJSONTmbnil().execute(false);
					} else
					{
						mProgressBar.setVisibility(View.GONE);
						Util.mToast(mCtx, "No Internet Connection");
					}
				} catch (Exception e)
				{
					Toast.makeText(StickerOnMainActivity.this,"No External Storage", Toast.LENGTH_SHORT).show();
				}
			}
		});

		sticker_done.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The clip art is sized to the bitmap and takes the incremented global counter as
				// its id, so each added sticker gets a new id. Both branches close the activity.
				if (myBitmap != null) {
					int mWidth = myBitmap.getWidth();
					int mHeight= myBitmap.getHeight();

					Util.clipartCountImg++;
					mImageCA = new ImageClipArt(mCtx, Util.clipartCountImg,mWidth,mHeight);
					mImageCA.setId(Util.clipartCountImg);
					mImageCA.image.setImageBitmap(myBitmap);
					mImageCA.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Main_Activity.disableall();
						}
					});
					Main_Activity.layBg.addView(mImageCA);
					finish();
				}else{
					Toast.makeText(StickerOnMainActivity.this, "No any sticker is selected", Toast.LENGTH_SHORT).show();
					finish();
				}

			}
		});
		sticker_btnSave.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(new ConnDectect(mCtx).isConnectingToInternet())
				{
					new DownloadAllURL().execute();
				}
				else
				{
					Util.mToast(mCtx, "No Internet Connection");
				}
			}
		});

		// The preview's image matrix is rebuilt from savedMatrix on every move, so changes are
		// measured from the gesture start rather than stacked frame by frame.
		pickImage.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				ImageView view = (ImageView) v;

				switch (event.getAction() & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
					// Snapshot of the current matrix and the touch point; a drag translates by the
					// offset from this point.
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// A second finger closer than 10 px to the first does not switch to ZOOM,
					// which keeps the scale divisor away from tiny or zero values.
					if (oldDist > 10)
					{
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}

					// A non-null lastEvent marks that two fingers are down, which turns on
					// rotation during ZOOM moves.
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					startRotation = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG)
					{
						matrix.set(savedMatrix);
						// Example: start at (100, 100), finger now at (130, 80), so the image
						// moves 30 px right and 20 px up from its saved position.
						matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					} else if (mode == ZOOM && event.getPointerCount() == 2)
					{
						float newDist = spacing(event);

						matrix.set(savedMatrix);
						if (newDist > 10)
						{
							// Example: fingers first 100 px apart and now 150 px apart give a
							// scale of 1.5 around the first midpoint.
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x, midPoint.y);
						}

						if (lastEvent != null)
						{
							newRot = rotation(event);
							// Rotation pivots on the view's center, not on the finger midpoint,
							// and uses the change in angle since the second finger went down.
							float r = newRot - startRotation;
							matrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
						}
					}
					break;
				}

				view.setImageMatrix(matrix);
				return true;
			}

			private float rotation(MotionEvent event)
			{
				// Angle of the line from pointer 1 to pointer 0 in degrees, from atan2; for
				// example dx = -10 and dy = -10 gives -135.
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			private float spacing(MotionEvent event)
			{
				// Straight-line distance between the two pointers; dx 30 and dy 40 give 50.
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event)
			{
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}
		});

		// Opens on the "Art/" category.
		SDURL = mainSDC+ "Art/";
		selectedTabParam = "Art/";

		try
		{
			refreshGridAdapter();
		} catch (Exception e)
		{
			mProgressBar.setVisibility(View.GONE);
			Toast.makeText(StickerOnMainActivity.this,"No External Storage", Toast.LENGTH_SHORT).show();
		}

		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// Local and remote paths are stored in fields because downloadImageFromUrl reads
				// save_URL when it starts.
				save_URL = SDURL + mList.get(position);
				dwnload_URL = FLURL+ selectedTabParam + mList.get(position);

				try
				{
					File mFile = new File(save_URL);
					// A local copy is used without any network access; if it fails to decode it is
					// deleted and the grid is rebuilt, so the next tap downloads it again.
					if (mFile.exists())
					{
						try
						{
							myBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
							if (myBitmap == null) throw new IOException("not a picture: " + mFile);
							pickImage.setImageBitmap(myBitmap);
						} catch (Exception e)
						{
							if (mFile.exists())
							{
								mFile.delete();
							}

							refreshGridAdapter();
						}
					} else
					{
						if(new ConnDectect(mCtx).isConnectingToInternet())
						{
							downloadImageFromUrl(dwnload_URL);
						}
						else
						{
							mProgressBar.setVisibility(View.GONE);
							Util.mToast(mCtx, "No Internet Connection");
						}
					}
				} catch (Exception e)
				{
				}
			}
		});

	}

	/**
	 * Makes sure the category folder exists, or the cache directory when external storage is not
	 * mounted. A non-empty cached fancy.json is parsed offline (flag true). Otherwise it is
	 * fetched from the network (flag false), or a toast is shown when there is no connection.
	 * jsonFile always points under SDURL, whichever directory was chosen.
	 */
	private void refreshGridAdapter() throws Exception
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			mFile = new File(SDURL);
		else
			mFile = context.getCacheDir();

		if (!mFile.exists()) mFile.mkdirs();
		mList = new ArrayList<>();
		jsonFile=new File(SDURL+ "fancy.json");

		if (jsonFile.exists() && jsonFile.length() > 0)
		{
			new GetJSONTmbnil().execute(true);
		} else
		{
			if(new ConnDectect(mCtx).isConnectingToInternet())
			{
				mProgressBar.setVisibility(View.VISIBLE);
				new GetJSONTmbnil().execute(false);
			}
			else
			{
				mProgressBar.setVisibility(View.GONE);
				Util.mToast(mCtx, "No Internet Connection");
			}
		}
	}

	/**
	 * Number of list entries handled so far in a DownloadAllURL run, shown as "file N of M" and
	 * reset when the run ends.
	 */
	private int totalCount = 0;
	/**
	 * Downloads every sticker of the current category that is missing or empty, with a horizontal
	 * progress dialog. The first exception stops the loop, so later files are left for the next
	 * run.
	 */
	class DownloadAllURL extends AsyncTask<Void, Integer, String>
	{
		private boolean isDONE;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The managed dialog is built by onCreateDialog and stored in pDialog, which
			// onProgressUpdate then updates.
			showDialog(progress_bar_type);
		}

		@Override
		protected String doInBackground(Void... voids)
		{
			try
			{
				for (int i = 0; i < mList.size(); i++)
				{
					String save_URL = SDURL + mList.get(i);
					String dwnload_URL = FLURL + selectedTabParam + mList.get(i);
					File mFile = new File(save_URL);

					// Zero-length files count as missing and are fetched again; present ones still
					// advance the counter so the message shows overall position. A download is
					// written to a ".part" file that takes the name only once it is whole.
					if (mFile.exists() && mFile.length() > 0)
					{
						totalCount++;
					} else
					{
						URL url = new URL(dwnload_URL);
						URLConnection conexion = url.openConnection();
						conexion.connect();
						int lenghtOfFile = conexion.getContentLength();
						InputStream input = new BufferedInputStream(url.openStream(), 8192);
						OutputStream output = new FileOutputStream(save_URL + ".part");

						byte data[] = new byte[1024];
						long total = 0;
						int count;
						totalCount++;
						while ((count = input.read(data)) != -1)
						{
							total += count;
							// Per-file percentage; for example 512 of 2048 bytes gives 25.
							publishProgress((int) ((total * 100) / lenghtOfFile));
							output.write(data, 0, count);
						}

						output.flush();
						output.close();
						input.close();
						// Renaming only after the stream is fully written means an interrupted
						// transfer leaves a ".part" file, and the real name never holds a partial
						// image.
						new File(save_URL + ".part").renameTo(mFile);
						isDONE = true;
					}
				}
			} catch (Exception e)
			{
				isDONE = false;
			}
			return null;
		}

		protected void onProgressUpdate(Integer... progress)
		{
			pDialog.setProgress(progress[0]);
			pDialog.setMessage("Downloading file "+ totalCount + " of " + mList.size());
		}

		protected void onPostExecute(String file_url)
		{
			try
			{
				// The managed dialog is reused by later showDialog calls, so its text is set back
				// to the initial message before it is dismissed.
				pDialog.setMessage("Downloading files...");
				totalCount = 0;
				dismissDialog(progress_bar_type);

				if (!isDONE) Util.mToast(mCtx, "No External Storage");
			} catch (Exception ex)
			{
			}
		}
	}

	private String selectedTabParam;
	/**
	 * Maps each of the sixteen category views to a folder name that serves as both the local
	 * subfolder and the remote path segment; any other view id does nothing.
	 */
	public void setImageSticker(View v)
	{
		switch (v.getId())
		{
		case R.id.ivSticker1:
			setPathsnAdapter("Art/");
			break;
		case R.id.ivSticker2:
			setPathsnAdapter("Birds/");
			break;
		case R.id.ivSticker3:
			setPathsnAdapter("Boom/");
			break;
		case R.id.ivSticker4:
			setPathsnAdapter("Flower/");
			break;
		case R.id.ivSticker5:
			setPathsnAdapter("Islamic/");
			break;
		case R.id.ivSticker6:
			setPathsnAdapter("Indication/");
			break;
		case R.id.ivSticker7:
			setPathsnAdapter("Kids/");
			break;
		case R.id.ivSticker8:
			setPathsnAdapter("Label/");
			break;
		case R.id.ivSticker9:
			setPathsnAdapter("Love/");
			break;
		case R.id.ivSticker10:
			setPathsnAdapter("Poetry/");
			break;
		case R.id.ivSticker11:
			setPathsnAdapter("Ribbon/");
			break;
		case R.id.ivSticker12:
			setPathsnAdapter("Smileys/");
			break;
		case R.id.ivSticker13:
			setPathsnAdapter("Thankyou/");
			break;
		case R.id.ivSticker14:
			setPathsnAdapter("Header/");
			break;
		case R.id.ivSticker15:
			setPathsnAdapter("Party/");
			break;
		case R.id.ivSticker16:
			setPathsnAdapter("Event/");
			break;

		}
	}

	/**
	 * Switches category and reloads its list; if that fails, the spinner is hidden and a storage
	 * toast is shown.
	 */
	private void setPathsnAdapter(String path)
	{
		SDURL = mainSDC + path;
		selectedTabParam = path;

		try
		{
			refreshGridAdapter();
		} catch (Exception e)
		{
			mProgressBar.setVisibility(View.GONE);
			Toast.makeText(StickerOnMainActivity.this,"No External Storage", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.strickermenubtn, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();

		if (itemId == android.R.id.home)
		{
			finish();
			return true;
		}

		if (itemId == R.id.downloadstickerbtn)
		{
			if(new ConnDectect(mCtx).isConnectingToInternet())
			{
				new DownloadAllURL().execute();
			}
			else
			{
				Util.mToast(mCtx, "No Internet Connection");
			}

			return true;
		}

		// Same as the refresh button, except that no spinner is shown here before the network
		// reload.
		if (itemId == R.id.refreshstickerbtn)
		{
			if (jsonFile.exists())
			{
				try
				{
					jsonFile.delete();
					mCtx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(jsonFile)));
				} catch (Exception e)
				{
				}
			}

			if (adapter != null)
			{
				adapter.imageLoader.clearCache();
				adapter.notifyDataSetChanged();
			}

			if(new ConnDectect(mCtx).isConnectingToInternet())
			{
				new GetJSONTmbnil().execute(false);
			}
			else
			{
				Util.mToast(mCtx, "No Internet Connection");
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads the category listing. When the flag is true it reads the cached file; when false it
	 * writes the server response to fancy.json and fetches the listing again through
	 * OnlineFontsSrvsHndlr. onPostExecute then gives the grid a new adapter.
	 */
	@SuppressWarnings("rawtypes")
	private class GetJSONTmbnil extends AsyncTask<Boolean, Void, Void>
	{
		private ProgressDialog pds;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			try{
				mProgressBar.setVisibility(View.VISIBLE);
				// The grid is hidden while mList is being rebuilt off the UI thread, and shown
				// again in onPostExecute.
				mGrid.setVisibility(View.GONE);
				pds = new ProgressDialog(mCtx, ProgressDialog.THEME_TRADITIONAL);
				pds.setMessage("Downloading sticker repository...");
				pds.setCancelable(false);
				pds.show();
			}catch (Exception e){
				Toast.makeText(StickerOnMainActivity.this,"slow down...!!!", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Void doInBackground(Boolean... flag)
		{
			try
			{
				OnlineFontsSrvsHndlr sh = new OnlineFontsSrvsHndlr();
				String jsonStr = null;

				if (flag[0])
				{
					final File jsonFile=new File(SDURL+ "fancy.json");
					FileInputStream stream = new FileInputStream(jsonFile);
					try
					{
						FileChannel fc = stream.getChannel();
						// The whole file is memory-mapped and decoded with the platform's default
						// charset.
						MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
						jsonStr = Charset.defaultCharset().decode(bb).toString();
					}
					catch (Exception e)
					{
						jsonStr = null;
					}
					finally
					{
						stream.close();
					}
				} else
				{
					DownloadFromUrl(mainURL+"?path="+selectedTabParam, SDURL + "fancy.json");
					jsonStr = sh.makeServiceCall(mainURL,selectedTabParam, 1);
				}

				if (jsonStr != null)
				{
					try
					{
						JSONObject jsonObj = new JSONObject(jsonStr);
						fileNames = jsonObj.getJSONArray("data");
						// Entries are filtered through isInsideFolder, so only names that resolve
						// to a file inside the category folder reach the grid and the download
						// paths.
						mList.clear();

						for (int i = 0; i < fileNames.length(); i++)
						{
							String c = fileNames.getString(i);
							if (isInsideFolder(SDURL, c))
							{
								mList.add(c);
							}
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			try{
				if (pds.isShowing())
				{
					pds.dismiss();
				}

				mProgressBar.setVisibility(View.GONE);
				mGrid.setVisibility(View.VISIBLE);
				// The adapter gets the remote folder URL and the local folder, so it can look up
				// each cell's image in either place.
				adapter = new BGLazyAdapter(StickerOnMainActivity.this, mList, FLURL+ selectedTabParam, SDURL);
				mGrid.setAdapter(adapter);
			}catch (Exception e){
				Toast.makeText(StickerOnMainActivity.this,"slow down...!!!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Last parsed "data" array of the current category.
	 */
	JSONArray fileNames = null;
	// Matrix Variables
	Matrix matrix = new Matrix(), savedMatrix = new Matrix();
	/**
	 * startPoint is where a drag began; midPoint is the pivot for pinch scaling.
	 */
	PointF startPoint = new PointF(), midPoint = new PointF();
	float oldDist = 1f;
	int value = 0;
	// Matrix Modes
	int mode = 0;
	/**
	 * mode takes one of these values: NONE between gestures, DRAG with one finger, and ZOOM after
	 * a second finger lands far enough away.
	 */
	private final int NONE = 0, DRAG = 1, ZOOM = 2;
	// Rotation Variables
	float[] lastEvent = null;
	/**
	 * Finger angle when the second pointer went down, and the latest angle during a move.
	 */
	float startRotation = 0f, newRot = 0f;

	@Override
	public void onDestroy()
	{
		try
		{
			// If no adapter has been created yet, the resulting exception is caught and teardown
			// goes on.
			adapter.imageLoader.stopThread();
			mGrid.setAdapter(null);
		} catch (Exception e)
		{
		}
		super.onDestroy();
	}

	/**
	 * Called by the activity's managed-dialog system the first time showDialog(progress_bar_type)
	 * runs; the dialog is cancelable false and measures 0 to 100 percent.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case progress_bar_type:
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Downloading files...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(false);
			pDialog.show();
			return pDialog;
		default:
			return null;
		}
	}

	/**
	 * Compares canonical paths, so "." and ".." segments are resolved first. Example: folder
	 * /x/Art with "a.png" gives /x/Art/a.png and passes, while "../Birds/b.png" gives
	 * /x/Birds/b.png and fails. An empty name resolves to the folder itself and fails because the
	 * base plus separator must be a prefix. Any IOException counts as outside.
	 */
	private boolean isInsideFolder(String folder, String name)
	{
		try
		{
			String base = new File(folder).getCanonicalPath();
			String target = new File(folder, name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Reads the whole response into memory one byte at a time, in a buffer that starts at 50 bytes
	 * and grows, before opening the file. A read failure therefore leaves any existing file
	 * untouched; IOExceptions are ignored.
	 */
	public void DownloadFromUrl(String fileUrl, String filePath)
	{
		BufferedInputStream bufferinstream;
		FileOutputStream outstream;
		int len1;
		try
		{
			URL url = new URL(fileUrl);
			File file = new File(filePath);
			URLConnection ucon = url.openConnection();
			InputStream instream = ucon.getInputStream();
			bufferinstream = new BufferedInputStream(instream);

			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			while ((len1 = bufferinstream.read()) != -1)
			{
				baf.append((byte) len1);
			}

			outstream = new FileOutputStream(file);
			outstream.write(baf.toByteArray());
			outstream.close();
		} catch (IOException e)
		{
		}
	}

	/**
	 * Glide downloads and decodes the image, which is then written as PNG to the path captured at
	 * call time. PNG is lossless, so the 90 quality value has no effect.
	 */
	private void downloadImageFromUrl(String url)
	{
		final ProgressDialog pd = new ProgressDialog(mCtx);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("Loading file...");
		pd.setCancelable(false);
		pd.show();

		final String path = save_URL;
		final Bitmap[] resObject = new Bitmap[1];
		final File mFile = new File(path);

		Glide.with(StickerOnMainActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>()
		{
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1)
			{
				resObject[0] = bitmap;

				try {
					FileOutputStream mOut = new FileOutputStream(mFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, mOut);
					mOut.flush();
					mOut.close();
				} catch (Exception e) {
					e.printStackTrace();
					resObject[0] = null;
				} finally {
					pd.setProgress(100);
					if (pd.isShowing())pd.dismiss();

					// The preview and myBitmap change only when the save succeeded; if the write
					// failed, the user sees "connection fail" even though the image arrived.
					if(resObject[0]!=null){
						pickImage.setImageBitmap(resObject[0]);
						myBitmap=resObject[0];
					} else {
						Util.mToast(StickerOnMainActivity.this, "connection fail");
					}
				}
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable)
			{
				if (pd.isShowing())pd.dismiss();
				Util.mToast(StickerOnMainActivity.this, "connection fail");
			}
		});
	}


	/**
	 * Another loader that downloads with an HTTP GET, writes the file only on a 200 response,
	 * decodes the saved file, and shows it if decoding succeeded.
	 */
	private class DisplayImageFromURL extends AsyncTask<String, String, Bitmap>
	{
		private ProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = new ProgressDialog(mCtx);
			pd.setMessage("Loading file...");
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.show();
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection httpConnection = null;
			String dwnload_URL= params[0];
			// The destination is read from the activity when the task starts, so it follows the
			// most recent grid tap.
			String save_URL= StickerOnMainActivity.this.save_URL;
			Bitmap mBmp = null;

			try
			{
				URL url = new URL(dwnload_URL);
				File file = new File(save_URL);
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setRequestMethod("GET");
				httpConnection.setDoOutput(true);
				httpConnection.connect();
				int respCode = httpConnection.getResponseCode();
				int lengthOfFile = httpConnection.getContentLength();

				if (respCode == HttpURLConnection.HTTP_OK)
				{
					output = new FileOutputStream(file);
					input = httpConnection.getInputStream();
					byte data[] = new byte[1024];
					long total = 0;
					int count;

					while ((count = input.read(data)) > 0)
					{
						total += count;
						// Progress is sent as text and turned back into an int in
						// onProgressUpdate.
						publishProgress("" + (int) ((total * 100) / lengthOfFile));
						output.write(data, 0, count);
					}
					if (output != null) output.close();
					mBmp = BitmapFactory.decodeFile(save_URL);
				}
			} catch (Exception e)
			{
			}
			return mBmp;
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			pd.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			if (pd.isShowing()) pd.dismiss();

			if (result != null)
			{
				myBitmap = result;
				pickImage.setImageBitmap(myBitmap);
			}
		}
	}
}
