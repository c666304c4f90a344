/*
 * Lets the user cut a shape out of a picture. onCreate copies Main_Activity.fetchedImage into an
 * ImageCropLib and shows it in a FaceCropView. After that, every change of shape, rotation or
 * source photo removes that view, builds a new one and hands its face list, action and boundary to
 * the ImageCropLib. Built-in shapes set the static outlineA and maskA from UtilURL tables. Online
 * shapes go through mainMethod, GetShapeLists, a grid tap and setBoundryOutline, which downloads a
 * file pair with two tasks that rebuild the view once both finish. setBitmapInCroppedImages
 * confirms a cropped bitmap and adds it to Main_Activity.layBg as an ImageClipArt.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.imgmsk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.handcrop.MainHandCropActi;
import com.velvevex.urdu.text.photos.VelvevexApp.imgtool.ImageClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.services.BGLazyAdapter;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.online.OnlineFontsSrvsHndlr;
import com.velvevex.urdu.text.photos.VelvevexApp.shapes.CustomAdapterCrop;
import com.velvevex.urdu.text.photos.VelvevexApp.shapes.UtilURL;
import com.velvevex.urdu.text.photos.VelvevexApp.util.ConnDectect;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for btn_common_shapes, which onCreate wires to this.
 */
public class FaceCropAct extends Activity implements OnClickListener{

	FaceCropView facecropView;

	public int[] animalThumb;
	public int[] animalId;

	public int[] simpleThm;
	public int[] simpleId;

	public int[] geometryThumb;
	public int[] geometryId;

	public int[] loveThm;
	public int[] loveId;

	/**
	 * Base for the remote listings; mainMethod appends SNURLa and SNURLb to it to form URLa and
	 * URLb.
	 */
	public static String mainURL="http://203.0.113.10/cropshapes/";;
	/**
	 * Static paths shared by mainMethod, GetShapeLists, the grid listener and the two download
	 * tasks. SD* are local folders and URL* remote folders; save_* and dwnload_* hold the one file
	 * pair last tapped, so a later tap overwrites them.
	 */
	public static String URLa,URLb,SDURLa,SDURLb,
	dwnload_URLa,dwnload_URLb,SNURLa,SNURLb,
	save_URLa,save_URLb;
	/**
	 * Set to false on every built-in shape tap in onCreate's listener and by btn_common_shapes;
	 * setBoundryOutline starts downloads only while it is true.
	 */
	public static boolean isString;
	static List<Bitmap> croopedArray;
	/**
	 * Request code for the gallery pick; onActivityResult acts only on this value.
	 */
	protected static final int LOAD_IMAGE_RESULTS = 4000;
	private UtilURL utilUrl;
	private CustomAdapterCrop mCustmCrop;
	public static final String FINISH_CROP_SCREEN = "finish_crop_screen";
	Context context;
	Matrix matrix;
	/**
	 * Current rotation of the shown bitmap; the rotate runnable keeps it at 0, 90, 180 or 270.
	 */
	private int degree;
	/**
	 * Screen size in pixels, read once in onCreate and passed to every FaceCropView built here.
	 */
	private int width;
	private int height;
	private RelativeLayout editorView;
	/**
	 * Unrotated source; each rotation is applied to this, never to an already rotated bitmap.
	 */
	private Bitmap bit;
	/**
	 * Completion flags for FirstAsyncTask and SecondAsyncTask; whichever task finishes first sets
	 * its own flag, and the second sees it and resets both.
	 */
	Boolean mTask1 = false,mTask2 = false;
	public static LinearLayout shapesFrame;
	public static String maskAStr,outlineStr;
	/**
	 * Shape taken from UtilURL's shapesOutline and shapesMask at the tapped grid position, or 0
	 * after btn_common_shapes.
	 */
	public static int maskA,outlineA;
	RelativeLayout eraserRelative;
	LinearLayout optionLinear,linearOrientation;
	RelativeLayout offsetRelative;

	ImageView loading;

	ImageView imgCircle,imgTriangle,imgHeart,imgSquare,imgStar,imgDiamond,imgLeaf,imgBox;
	ImageView imgCommonShapes,imgTextShapes,imgShape;
	ImageView butterflyShap,catShap,circleShape,cruccoShape,diamondShape,heart2Shap,heartShape,houseShap,
	ovalShape,sign2Shap,simpleShape,squareshape,startShape,triangleShape;

	RelativeLayout applyCancel;
	ScrollView scrollview;
	FrameLayout  stickerFrame;

	SeekBar ereaserBar,colorSimilarity,cursorOffset;
	ImageButton eraser,manual,undo,redo;
	float brushWidth = 0;
	private ImageCropLib image;
	/**
	 * File names from the two online listings; entry i of mList1 pairs with entry i of mList2.
	 */
	ArrayList<String> mList1,mList2;
	JSONArray shapesA = null,shapesB = null; 
	BGLazyAdapter adapter;
	GridView grid;
	ProgressBar HCProgDialog;
	/**
	 * Shown while a shape pair downloads and dismissed by the second task to finish.
	 */
	private ProgressDialog pd;
	AlertDialog.Builder builderShapes;

	/**
	 * Shape panel: galleryShpes shows it, and the first back press hides it.
	 */
	LinearLayout croppedImages,llout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.facecrop_layoutcrop);
		llout=findViewById(R.id.completeGrid);
		degree = 0;
		Util.scrop = false;
		shapesFrame = findViewById(R.id.shapeContainer);
		grid=findViewById(R.id.gridViewLayout);
		HCProgDialog = findViewById(R.id.handcropProgDialog);
		
		utilUrl=new UtilURL();
		// The grid starts on the built-in shapes; online listings replace its adapter only when
		// GetShapeLists finishes.
		mCustmCrop=new CustomAdapterCrop(this, utilUrl.gridShapes);
		if(mCustmCrop!=null){
			HCProgDialog.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
			grid.setAdapter(mCustmCrop);
		}
		else{
			Util.mToast(FaceCropAct.this, "Not Data Found");
		}
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				final int posn, long id) {
					isString = false;
					outlineA=utilUrl.shapesOutline[posn];
					maskA=utilUrl.shapesMask[posn];
					// A new FaceCropView is built for every shape; image is then given the new
					// view's face list, action and boundary. Every rebuild in this class repeats
					// these five steps in this order.
					editorView.removeView(facecropView);
					facecropView = new FaceCropView(FaceCropAct.this,image,width, height);
					image.setFaceList(facecropView.faceList);
					image.setCurrentAction(facecropView.currentAction);
					image.setBoundry(facecropView.boundry);
					editorView.addView(facecropView);
				}
			});
		
		// Screen dimensions
			loading = findViewById(R.id.loading);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		
		imgCommonShapes = findViewById(R.id.btn_common_shapes);
		imgCommonShapes.setOnClickListener(this);
		editorView = findViewById(R.id.editor_view);

		// The picture to crop: a copy of the editor's last gallery photo
		bit = Main_Activity.fetchedImage.copy(Config.ARGB_8888, true);
		// Rotating by 0 makes createBitmap return an unrotated, filtered copy of bit, so image
		// never holds bit itself and later rotations still start from the original.
		matrix=new Matrix();
		matrix.postRotate(0);
		Bitmap bitmap=Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
		// Passed half the screen width and three tenths of its height, e.g. 540 and 576 on a 1080
		// by 1920 display.
		image = new ImageCropLib(bitmap, width*0.5f, height*0.3f,FaceCropAct.this);

		facecropView = new FaceCropView(FaceCropAct.this, image, width, height);

		image.setFaceList(facecropView.faceList);
		image.setCurrentAction(facecropView.currentAction);
		image.setBoundry(facecropView.boundry);
		editorView.addView(facecropView);

		// Rotates the source image by a further 90 degrees and rebuilds the crop view
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The angle steps by 90 and wraps to 0 once it reaches 360. Each new bitmap is
				// built from the unrotated copy in bit, turned by the whole angle.
				degree=degree+90;
				if(degree>=360)
				degree=0;
				matrix.setRotate(degree);  
				image.setImage(null);
				editorView.removeView(facecropView);
				image.setImage(Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true));
				facecropView = new FaceCropView(FaceCropAct.this, image, width, height);
				image.setFaceList(facecropView.faceList);
				image.setCurrentAction(facecropView.currentAction);
				image.setBoundry(facecropView.boundry);
				editorView.addView(facecropView);
			}
		};

		findViewById(R.id.btn_empty).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // The rotation is posted to run 10 ms later on the main thread rather than inside
			    // the click.
			    new Handler().postDelayed(runnable,10);
			    
			    
			 
			}
		});
		
		
		findViewById(R.id.next).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaves this screen for the hand-crop screen; this activity is finished, so back
				// will not return to it.
				startActivity(new Intent(FaceCropAct.this, MainHandCropActi.class));
				finish();
			}
		});
		
		
		findViewById(R.id.btn_crop).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any exception from getBitmapFromView is reported as a request to place a marker,
				// and nothing else happens.
				try{
					facecropView.getBitmapFromView(loading ,FaceCropAct.this);
				}
				catch (Exception e) {
					e.printStackTrace();
					Util.mToast(FaceCropAct.this, "Put marker on image!");
				}
			}
		});

		findViewById(R.id.btn_cross).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the gallery; the chosen photo comes back through onActivityResult with
				// LOAD_IMAGE_RESULTS.
				final Intent imageSelectionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(imageSelectionIntent, LOAD_IMAGE_RESULTS);
			}
		});

		findViewById(R.id.galleryShpes).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only shown here; onBackPressed is what hides it again.
				llout.setVisibility(View.VISIBLE);
			}
		});

		
		
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == LOAD_IMAGE_RESULTS && resultCode == Activity.RESULT_OK && null != data) {
			final Uri selectedImage = data.getData();
			final String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// Looks up the file path of the picked item through its DATA column and decodes the
			// file at full size.
			final Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			cursor.moveToFirst();

			final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			final String picturePath = cursor.getString(columnIndex);

			final Bitmap myselectedBitmap = BitmapFactory.decodeFile(picturePath);
			// image receives the decode result before the null check, while bit and degree change
			// only when decoding produced a bitmap.
			image.setImage(myselectedBitmap);
			// The rotate button turns the chosen picture from here on, starting again at 0 degrees.
			if (myselectedBitmap != null) {
				bit = myselectedBitmap;
				degree = 0;
			}
			cursor.close();

			// The view is redrawn, not rebuilt, so its face list and boundary stay as they were.
			facecropView.invalidate();
		}
	}
	
	/**
	 * Shows bit in a dialog that the user cannot dismiss without pressing a button. On Yes it sets
	 * result code 2 and wraps the bitmap in an ImageClipArt sized to it. The clip art is added to
	 * Main_Activity.layBg and this activity finishes. A null bitmap only produces a toast.
	 */
	public void setBitmapInCroppedImages(final Bitmap bit){
		if (bit!=null) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Cropped Image");
		
		final ImageView img = new ImageView(this);
		img.setImageBitmap(bit);
		builder.setView(img);
		builder.setMessage("Click yes to send Image!")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, final int id) {
				dialog.dismiss();
				try{
					Intent in = new Intent();
					setResult(2, in);
					int width = bit.getWidth();
					int height = bit.getHeight();
					// The shared counter is raised first, so each new clip art gets a fresh value
					// as both its constructor number and its view id.
					Util.clipartCountImg++;
					final ImageClipArt imgClip = new ImageClipArt(FaceCropAct.this,Util.clipartCountImg,width,height);
					imgClip.setId(Util.clipartCountImg);
					imgClip.image.setImageBitmap(bit);
					
					imgClip.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Main_Activity.disableall();
						}
					});
					Main_Activity.layBg.addView(imgClip);
					// An exception or OutOfMemoryError anywhere in this block is caught and
					// ignored, so the activity then stays open.
					finish();
				}catch(OutOfMemoryError | Exception e){}
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, final int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = null;
		try{
			alert = builder.create();
			alert.show();
		}
		catch(Exception e){
			
		}
	}
	
		else {
			Util.mToast(this, "Image too large select with in a boundary");
		}
		
	}

	@Override
	public void onBackPressed() {
		// Back first closes the shape panel if it is open; only a press with the panel hidden
		// leaves the screen.
		if(llout.getVisibility() == View.VISIBLE){
			llout.setVisibility(View.GONE);
		}
		else{
		super.onBackPressed();
		finish();
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_common_shapes){
			// Resets to the built-in shapes: outline and mask go to 0 and isString to false. A tap
			// on this grid puts the built-in shape on at once, with no download.
			outlineA=0;
			maskA=0;
			isString = false;
			mCustmCrop=new CustomAdapterCrop(FaceCropAct.this, utilUrl.gridShapes);
			if(mCustmCrop!=null){
				HCProgDialog.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				grid.setAdapter(mCustmCrop);
			}
			else{
				Util.mToast(FaceCropAct.this, "Not Data Found");
			}
			// Replaces whichever listener the grid had, including the online one set by
			// GetShapeLists. Unlike onCreate's listener, this one does not touch isString.
			grid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
					final int posn, long id) {
						outlineA=utilUrl.shapesOutline[posn];
						maskA=utilUrl.shapesMask[posn];
						editorView.removeView(facecropView);
						facecropView = new FaceCropView(FaceCropAct.this,image,width, height);
						image.setFaceList(facecropView.faceList);
						image.setCurrentAction(facecropView.currentAction);
						image.setBoundry(facecropView.boundry);
						editorView.addView(facecropView);
					}
				});
		}
	}

	/**
	 * Downloads URL into filename. Bytes are read one at a time into a buffer that starts at 50
	 * and grows as needed.
	 */
	public void downloadFromUrlOutline(String URL, String filename) {   
		try {
			URL url = new URL(URL);
			File file = new File(filename);

			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			// The file is opened only after the whole body is read, so a read failure leaves any
			// existing file unchanged; an IOException at any step is only logged.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.close();
		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}   
	}

	/**
	 * Same steps as downloadFromUrlOutline; GetShapeLists uses it for the second listing.
	 */
	public void downloadFromUrlMask(String URL, String filename){
		try {
			URL url = new URL(URL);
			File file = new File(filename);

			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.close();
		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}

	}

	/**
	 * SNURLa and SNURLb must be set before the call, since the local and remote paths are built by
	 * plain concatenation. It also creates mList1 and mList2, which GetShapeLists fills.
	 */
	void mainMethod() throws Exception{
		SDURLa= UtilURL.PHOTEXPATH+SNURLa;
		SDURLb= UtilURL.PHOTEXPATH+SNURLb;
		URLa=mainURL+SNURLa;
		URLb=mainURL+SNURLb;

		File sdCardDirectory1, sdCardDirectory2;
		// With external storage unavailable, the app cache folder is created instead.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sdCardDirectory1 = new File(SDURLa);
			sdCardDirectory2 = new File(SDURLb);
		} else {
			sdCardDirectory1 = context.getCacheDir();
			sdCardDirectory2 = context.getCacheDir();
		}

		if(!sdCardDirectory1.exists())
			sdCardDirectory1.mkdirs();
		if(!sdCardDirectory2.exists())
			sdCardDirectory2.mkdirs();

		mList1 = new ArrayList<String>();
		mList2 = new ArrayList<String>();

		File fileA = new File(SDURLa+"fancy_a.json");
		File fileB = new File(SDURLb+"fancy_b.json");
		// The cache counts only when both listing files exist and are non-empty; one missing or
		// empty file triggers a fresh download of both.
		if( !((fileA).exists() && (fileA).length() > 0) || 
				!((fileB).exists() && (fileB).length() > 0) ){
			ConnDectect connection = new ConnDectect(this);
			if(connection.isConnectingToInternet()){
				HCProgDialog.setVisibility(View.VISIBLE);
				grid.setVisibility(View.GONE);
				// false makes GetShapeLists download the listings; true makes it read the cached
				// files.
				new GetShapeLists(this).execute(false);
			}else{
				HCProgDialog.setVisibility(View.GONE);
				grid.setVisibility(View.GONE);
				Util.mToast(this, "No Internet Connection");
			}
		}else{
			HCProgDialog.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
			new GetShapeLists(this).execute(true);
		}
	}

	/**
	 * Loads the two shape listings off the main thread and, back on it, puts them in the grid.
	 * Only a weak reference to the activity is kept, and each stage returns early if the activity
	 * is gone or finishing.
	 */
	private static class GetShapeLists extends AsyncTask<Boolean, Void, Void> {
		private WeakReference<FaceCropAct> activityReference;

		GetShapeLists(FaceCropAct context) {
			activityReference = new WeakReference<>(context);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress bar
			FaceCropAct activity = activityReference.get();
			if (activity == null || activity.isFinishing()) return;
			activity.HCProgDialog.setVisibility(View.VISIBLE);
			activity.grid.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Boolean... params) {
			FaceCropAct activity = activityReference.get();
			if (activity == null || activity.isFinishing()) return null;
			try {
				String jsonStr1 = null;
				String jsonStr2 = null;
				OnlineFontsSrvsHndlr sh = new OnlineFontsSrvsHndlr();
				// Cached path: both files are memory-mapped and decoded with the default charset.
				// A failure here leaves the strings null, so parsing is skipped.
				if(params[0]){
					File fileA = new File(SDURLa+"fancy_a.json");
					File fileB = new File(SDURLb+"fancy_b.json");
					FileInputStream streamA = new FileInputStream(fileA); 
					FileInputStream streamB = new FileInputStream(fileB); 
					try {
					    FileChannel fcA = streamA.getChannel(); 
					    FileChannel fcB = streamB.getChannel(); 
					    MappedByteBuffer bufferA = fcA.map(FileChannel.MapMode.READ_ONLY, 0, fcA.size());
					    MappedByteBuffer bufferB = fcB.map(FileChannel.MapMode.READ_ONLY, 0, fcB.size());
					    jsonStr1 = Charset.defaultCharset().decode(bufferA).toString();
					    jsonStr2 = Charset.defaultCharset().decode(bufferB).toString();
					}catch (Exception e) {
					}finally{
						streamA.close();
						streamB.close();
					}
				}else{
					// Online path: each listing is fetched twice, once saved to the cache for next
					// time and once as the string parsed now.
					activity.downloadFromUrlOutline(URLa, SDURLa + "fancy_a.json");
					activity.downloadFromUrlMask(URLb, SDURLb + "fancy_b.json");
					jsonStr1 = sh.makeServiceCall(URLa, OnlineFontsSrvsHndlr.GET);
					jsonStr2 = sh.makeServiceCall(URLb, OnlineFontsSrvsHndlr.GET);
				}
				if (jsonStr1 != null && jsonStr2 != null) {
					try {
						JSONObject jsonObj1 = new JSONObject(jsonStr1);
						JSONObject jsonObj2 = new JSONObject(jsonStr2);

						// Each listing must be an object with a "dir" array whose items carry a
						// "file" name. Items are paired by index over A's length, so if B is
						// shorter, the JSONException ends the loop with the lists filled up to
						// that point.
						activity.shapesA = jsonObj1.getJSONArray("dir");
						activity.shapesB = jsonObj2.getJSONArray("dir");
						// Cleared first so a second run does not duplicate entries.
						activity.mList1.clear();
						activity.mList2.clear();
						for (int i = 0; i < activity.shapesA.length(); i++) {
							JSONObject itemA = activity.shapesA.getJSONObject(i);
							JSONObject itemB = activity.shapesB.getJSONObject(i);
							//fancy a list of images getting
							String fileA = itemA.getString("file");
							//fancy b list of images getting
							String fileB = itemB.getString("file");
							activity.mList1.add(fileA);
							activity.mList2.add(fileB);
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
			final FaceCropAct activity = activityReference.get();
			if (activity == null || activity.isFinishing()) return;
			try{
			// Updating parsed JSON data into GridView
			activity.adapter = new BGLazyAdapter(activity, activity.mList1,URLa, SDURLa);
			if(activity.adapter!=null){
				activity.HCProgDialog.setVisibility(View.GONE);
				activity.grid.setVisibility(View.VISIBLE);
				activity.grid.setAdapter(activity.adapter);
			}
			else{
				Util.mToast(activity, "Not Data Found");
			}

			activity.grid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
					final int posn, long id) {
						// Rejects any listed name that would resolve outside its local folder, for
						// either half of the pair, before it is used in a path.
						if (!isInsideFolder(SDURLa, activity.mList1.get(posn))
								|| !isInsideFolder(SDURLb, activity.mList2.get(posn))) {
							Util.mToast(activity, "Try Again...");
							return;
						}
						// The local and remote paths for both files of the pair are stored in
						// static fields; the download tasks read the save paths from there.
						save_URLa = SDURLa + activity.mList1.get(posn);
						dwnload_URLa = URLa + activity.mList1.get(posn);

						save_URLb = SDURLb + activity.mList2.get(posn);
						dwnload_URLb = URLb + activity.mList2.get(posn);

						ConnDectect connection = new ConnDectect(activity);
						// Connectivity is checked even when both files are already saved.
						if(connection.isConnectingToInternet()){
							activity.setBoundryOutline();
						}else{
							Util.mToast(activity, "No Internet Connection");
						}
					}
				});

			}catch (Exception e) {
				Util.mToast(activity, "Try Again...");
			}
		}
	}

	/**
	 * Compares canonical paths so that ".." and links are resolved first. A separator is added to
	 * the base, so "/s/shapes" does not accept "/s/shapes2/x". E.g. base "/s/shapes/" with name
	 * "../o.png" gives "/s/o.png", which fails the prefix test. An IOException also returns false.
	 */
	private static boolean isInsideFolder(String base, String name) {
		try {
			String basePath = new File(base).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			String filePath = new File(base + name).getCanonicalPath();
			return filePath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	private void setBoundryOutline(){
		try{
			File saveA = new File(save_URLa);
			File saveB = new File(save_URLb);
			// If both files of the chosen pair are already saved and non-empty, the view is
			// rebuilt at once with no download.
			if( !((saveA).exists() && (saveA).length() > 0) || 
					!((saveB).exists() && (saveB).length() > 0) ){
				if(isString){
					pd = new ProgressDialog(FaceCropAct.this,ProgressDialog.THEME_TRADITIONAL);
					pd.setMessage("Downloading cropping shape...");
					pd.show();

					// Both files download in parallel; the task that finishes second rebuilds the
					// view and closes pd.
					new FirstAsyncTask(this).execute(dwnload_URLa);
					new SecondAsyncTask(this).execute(dwnload_URLb);
				}
			}else{
				// The boundary is cleared before the old view is removed and a new one built.
				image.setBoundry(null);
				editorView.removeView(facecropView);
				facecropView = new FaceCropView(FaceCropAct.this,image,width, height);
				image.setFaceList(facecropView.faceList);
				image.setCurrentAction(facecropView.currentAction);
				image.setBoundry(facecropView.boundry);
				editorView.addView(facecropView);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the first file of the chosen pair to save_URLa, read from the static field when
	 * the task runs rather than passed in.
	 */
	private static class FirstAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private WeakReference<FaceCropAct> activityReference;
		// only retain a weak reference to the activity
		FirstAsyncTask(FaceCropAct context) {
			activityReference = new WeakReference<>(context);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... sUrl) {
			Bitmap bit = null;
			String URL = sUrl[0], filename = save_URLa;
			try {
				URL url = new URL(URL);
				File file = new File(filename);

				URLConnection ucon = url.openConnection();
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				// Any failure, including a bad URL or a file that cannot be decoded, ends in a
				// null result.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}

				FileOutputStream fos = new FileOutputStream(file);
				fos.write(baf.toByteArray());
				fos.close();
				bit = BitmapFactory.decodeFile(filename);
			} catch (Exception e) {}

			return bit;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			try{
				FaceCropAct activity = activityReference.get();
				if (activity == null || activity.isFinishing()) return;
				// Both onPostExecute calls run on the main thread, so the flags are never updated
				// at the same time. E.g. Second ends first and sets mTask2; First then sees it and
				// rebuilds. If pd is no longer showing, First only sets mTask1.
				if(activity.mTask2 && activity.pd.isShowing()){
					activity.image.setBoundry(null);
					activity.editorView.removeView(activity.facecropView);
					activity.facecropView = new FaceCropView(activity,activity.image,activity.width, activity.height);
					activity.image.setFaceList(activity.facecropView.faceList);
					activity.image.setCurrentAction(activity.facecropView.currentAction);
					activity.image.setBoundry(activity.facecropView.boundry);
					activity.editorView.addView(activity.facecropView);
					activity.mTask1  = false;
					activity.mTask2 = false;
					activity.pd.dismiss();
				}else
					activity.mTask1  = true;
			}catch (Exception e) {
				// Any exception in the rebuild, including pd not yet created, ends here with a
				// toast.
				Toast.makeText(activityReference.get(), "slow down...!!!", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Mirrors FirstAsyncTask for the second file, saving to save_URLb and checking mTask1 instead
	 * of mTask2.
	 */
	private static class SecondAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private WeakReference<FaceCropAct> activityReference;
		// only retain a weak reference to the activity
		SecondAsyncTask(FaceCropAct context) {
			activityReference = new WeakReference<>(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... sUrl) {
			Bitmap bit = null;
			String  URL = sUrl[0], filename = save_URLb;
			try {
				URL url = new URL(URL);
				File file = new File(filename);
				URLConnection ucon = url.openConnection();
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}

				FileOutputStream fos = new FileOutputStream(file);
				fos.write(baf.toByteArray());
				fos.close();

				bit = BitmapFactory.decodeFile(filename);
			} catch (Exception e) {
			}
			return bit;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			try{
				FaceCropAct activity = activityReference.get();
				if (activity == null || activity.isFinishing()) return;
				// Rebuilds only if FirstAsyncTask already finished and pd is still showing;
				// otherwise it only records that this task is done.
				if(activity.mTask1 && activity.pd.isShowing()){
					activity.image.setBoundry(null);
					activity.editorView.removeView(activity.facecropView);
					activity.facecropView = new FaceCropView(activity,activity.image,activity.width, activity.height);
					activity.image.setFaceList(activity.facecropView.faceList);
					activity.image.setCurrentAction(activity.facecropView.currentAction);
					activity.image.setBoundry(activity.facecropView.boundry);
					activity.editorView.addView(activity.facecropView);
					activity.mTask1  = false;
					activity.mTask2 = false;
					activity.pd.dismiss();
				}else
					activity.mTask2  = true;
			}catch (Exception e) {
				Toast.makeText(activityReference.get(), "slow down...!!!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
