/*
 * Lets the user pick a typeface for the text item at Util.Position and preview it on txtViewOF.
 * The list starts with one blank placeholder per bundled asset font. For a language tab, it can
 * then gain font file names from a JSON "data" array, read from a cached fancy.json under SDURL or
 * fetched from the server by GetFontNames. Tapping a row below the asset count loads the asset
 * font; a later row loads the file under SDURL, and DownloadFileAsync downloads it first if it is
 * missing. The click handler and both tasks share state through the statics SDURL, FontPosi,
 * onlineFontsURL and mFontArray. The done button writes the Util globals back into Util.mList.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.texttool.online;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextStorage;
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

public class OnlineFontMain extends AppCompatActivity implements View.OnClickListener {

    public static final int ONLINE_FONTS_DOWNLOAD_PROGRESS = 0;
    static File oFontsFile;
    public static File onlineFontJsonFile;
    static int iO;
    /**
     * Server endpoint for the JSON font list; callers append "?path=" plus the tab folder, for
     * example "Urdu/".
     */
    public static String mainUrl = Constants.BASE_URL + "api/v2/velvevex/fonts/";
    /**
     * Root folder on external storage; a tab folder is appended to form SDURL, for example
     * OFSDCURL + "Arabic/".
     */
    public static String OFSDCURL = Environment.getExternalStorageDirectory() + "/.velvevex/font/";
    /**
     * Static so the background tasks can read the current tab folder; both fancy.json and the
     * downloaded fonts live here.
     */
    static String SDURL;
    JSONArray fontNames;
    public static String onlineFontsURL;

    /**
     * Index of the last tapped row, read later by DownloadFileAsync; mList must still hold that
     * index when the download ends.
     */
    static int FontPosi;
    public static String limitWord;
    private ProgressDialog mProgressDialog;
    private Button onlinefont_done;
    ListView onlineFontsList;
    /**
     * Asset font paths for the current set; a row whose index is below its length is an asset
     * font.
     */
    public static String[] mFontArray;
    /**
     * Selects which bundled set Util.getFontArray returns; the tab handlers change it.
     */
    public static int mAssetArray;
    /**
     * A font file's URL is FLURL + tab folder + file name.
     */
    static String FLURL = Constants.BASE_URL + "storeold/Fonts/";
    TextView ivOnlineFonts1, ivOnlineFonts2, ivOnlineFonts3,
            ivOnlineFonts4, ivOnlineFonts5, ivOnlineFonts6, ivOnlineFonts7;
    private String selectedTabParam;
    private ProgressBar mProgressBar;
    TextView txtViewOF;
    ArrayList<String> mList;
    ListForOnlineFonts onlineFontsAdapter;
    private Button btnRefreshOF;
    Context mCtx;
    String[] WordCount;
    Context context;
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.oofantsmain);
        dialog = new Dialog(this);


        mCtx = this;
        context = this;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        vInitilize();

        // Needs vInitilize to have run first, because it writes to txtViewOF.
        setTextValue(Util.Position);
        // SDURL and selectedTabParam must name the same tab; English is the tab at start.
        SDURL = OFSDCURL + "English/";

        selectedTabParam = "English/";


        mAssetArray = 1;
        // At start only the bundled fonts are listed; the server list is loaded once a tab is
        // picked.
        try {
            addLocalFonts();
            mProgressBar.setVisibility(View.GONE);
            setmAdapter();

        } catch (Exception e) {
            Toast.makeText(this, "Fonts are not available right now", Toast.LENGTH_LONG).show();

        }


        // The refresh button only reports a missing connection; it does not reload the list.
        btnRefreshOF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                boolean isInternet = new ConnDectect(mCtx).isOnline();
                if (!isInternet) {
                    mProgressBar.setVisibility(View.GONE);
                    Util.mToast(mCtx, "No Internet Connection");
                }


            }
        });


        onlinefont_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Saves the chosen Util.mTypeFace and the other Util values into Util.mList before
               // the activity closes.
               saveTextInfor();
               Util.mainClip.tv.setTypeface(Util.mTypeFace);
                finish();
            }

        });

        onlineFontsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                FontPosi = position;

                // Built for every tap but only used by the download path. For example, tab "Urdu/"
                // and name "a.ttf" give FLURL + "Urdu/a.ttf".
                onlineFontsURL = FLURL + selectedTabParam + mList.get(position);
                Log.d("LinkTAG", onlineFontsURL);
                try {


                    // JSON names are appended after the asset placeholders. With 10 assets,
                    // position 12 is the third server font and takes the else branch.
                    if (FontPosi < mFontArray.length) {
                        try {
                            Util.mTypeFace = Typeface.createFromAsset(getAssets(), mFontArray[FontPosi]);
                            txtViewOF.setTypeface(Util.mTypeFace);

                        } catch (Exception e) {
                        }
                    } else {
                        File f = new File(SDURL + mList.get(FontPosi));

                        // A font already on disk is used without touching the network.
                        if (f.exists()) {

                            try {
                                Util.mTypeFace = Typeface.createFromFile(SDURL + mList.get(FontPosi));
                                txtViewOF.setTypeface(Util.mTypeFace);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (new ConnDectect(mCtx).isConnectingToInternet()) {

                                // The preview is updated in DownloadFileAsync.onPostExecute, once
                                // the file exists.
                                startDownload();

                            } else {

                                Util.mToast(mCtx, "No Internet Connection");
                            }
                        }


                    }
                } catch (Exception e) {

                }

            }
        });
    }

    private void vInitilize() {

        onlineFontsList = findViewById(R.id.listOnlineFonts);
        mProgressBar = findViewById(R.id.progressBarOnlineFonts);
        txtViewOF = findViewById(R.id.pickImageOnlineFonts);
        onlinefont_done = findViewById(R.id.onlinefont_done);
        btnRefreshOF = findViewById(R.id.OnlineFonts_btnRefresh);

        ivOnlineFonts1 = findViewById(R.id.ivOnlineFonts1);
        ivOnlineFonts2 = findViewById(R.id.ivOnlineFonts2);
        ivOnlineFonts3 = findViewById(R.id.ivOnlineFonts3);
        ivOnlineFonts4 = findViewById(R.id.ivOnlineFonts4);
        ivOnlineFonts5 = findViewById(R.id.ivOnlineFonts5);
        ivOnlineFonts6 = findViewById(R.id.ivOnlineFonts6);
        ivOnlineFonts7 = findViewById(R.id.ivOnlineFonts7);

    }
    /**
     * The same Dialog instance is reused by every task; its content view is replaced on each show.
     */
    private void showProgressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    private void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    @Override
    public
    void onDestroy() {

        // Detaches the adapter before the activity is torn down.
        onlineFontsList.setAdapter(null);
        super.onDestroy();

    }


    /**
     * Fills mList off the UI thread. With the parameter true, it reads the cached fancy.json. With
     * false, it downloads fancy.json and also fetches the list string from the server. The adapter
     * is rebuilt afterwards in onPostExecute.
     */
    private static class GetFontNames extends AsyncTask<Boolean, Void, Void> {
        OnlineFontsSrvsHndlr sh;
        String jsonStr;
        Boolean isErrorOccur = false;

        private WeakReference<OnlineFontMain> activityReference;

        GetFontNames(OnlineFontMain context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // If the activity is gone, get() returns null and the catch below absorbs the
                // exception.
                activityReference.get().onlineFontsList.setVisibility(View.GONE);
                activityReference.get().showProgressDialog();
            } catch (Exception e) {
                if (activityReference.get() != null) {
                    activityReference.get().hideProgressDialog();
                    Toast.makeText(activityReference.get(), "slow down...!!!" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected Void doInBackground(Boolean... params) {
            try {
                OnlineFontMain activity = activityReference.get();

                sh = new OnlineFontsSrvsHndlr();

                if (params[0]) {
                    File catogeryFile = new File(OnlineFontMain.SDURL + "fancy.json");
                    FileInputStream fis = new FileInputStream(catogeryFile);

                    try {
                        FileChannel fc = fis.getChannel();

                        // Maps the whole file read-only and decodes it with the platform default
                        // charset.
                        MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());

                        try {
                            jsonStr = Charset.defaultCharset().decode(bb).toString();

                        } catch (Exception e) {

                            isErrorOccur = true;


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isErrorOccur = true;
                    } finally {
                        fis.close();
                    }
                } else {
                    Log.d("CheckingTAG", "doInBackground: " + mainUrl + "?path=" + activity.selectedTabParam);
                    Log.d("CheckingTAG", "making service call");
                    // Saving the response as fancy.json lets the next visit to this tab take the
                    // cached branch. The string parsed below comes from a second request.
                    downloadFromUrl(mainUrl + "?path=" + activity.selectedTabParam, SDURL + "fancy.json");

                    jsonStr = sh.makeServiceCall(mainUrl, activity.selectedTabParam, OnlineFontsSrvsHndlr.GET);
                }

                // jsonStr stays null when the service call failed; mList is then left as it was.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        activity.fontNames = jsonObj.getJSONArray("data");


                        // Replaces mList with fresh asset placeholders before the server names are
                        // appended, so repeated loads do not add duplicates.
                        activity.addLocalFonts();

                        for (int i = 0; i < activity.fontNames.length(); i++) {

                            activity.mList.add(activity.fontNames.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isErrorOccur = true;

                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                isErrorOccur = true;
            }

            return null;

        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                activityReference.get().hideProgressDialog();
            } catch (Exception e) {
                isErrorOccur = true;
            }
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                OnlineFontMain mContext = activityReference.get();
                // Runs on the UI thread, which is why the adapter is set here rather than in
                // doInBackground.
                mContext.hideProgressDialog();
                mContext.setmAdapter();
            } catch (Exception e) {
                // The error toast is shown only while the activity still exists.
                if(activityReference.get()!=null){
                    isErrorOccur = true;

                }
                if (isErrorOccur) {
                    Toast.makeText(activityReference.get(),"Error occur please try again, if the issue isn't resolved try clearing data of UrduFace from settings", Toast.LENGTH_SHORT).show();
                }
            }

            super.onPostExecute(result);
        }

        /**
         * Reads the body byte by byte into a buffer that starts at 50 bytes and grows, then writes
         * the file in one go. Failures are only logged, so doInBackground carries on to the
         * service call.
         */
        public void downloadFromUrl(String fileUrl, String fileName) {
            try {
                URL myFileUrl = new URL(fileUrl);

                File file = new File(fileName);

                URLConnection ucon = myFileUrl.openConnection();
                InputStream is = ucon.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);

                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                int current;
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baf.toByteArray());
                fos.close();

            } catch (IOException e) {
                Log.d("CheckingTAG", "downloadFromUrl: " + e.getMessage());
            } catch (Exception e) {
                Log.d("CheckingTAG", "downloadFromUrl:Exception " + e.getMessage());
            }
        }

    }

    /**
     * Downloads onlineFontsURL to SDURL + mList.get(FontPosi). It reads these statics when it
     * runs, not the URL passed to execute. Success is judged afterwards by whether the file
     * exists.
     */
    static class DownloadFileAsync extends AsyncTask<String, String, String> {
        private WeakReference<OnlineFontMain> activityReference;

        DownloadFileAsync(OnlineFontMain context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityReference.get().showProgressDialog();
        }

        @Override
        protected String doInBackground(String... aurl) {
            OnlineFontMain activity = activityReference.get();

            // Does nothing if the activity is gone or closing.
            if (activity == null || activity.isFinishing()) return null;
            File outputFile = null;
            InputStream input = null;
            OutputStream output = null;
            try {

                outputFile = new File(SDURL + activity.mList.get(FontPosi));
                // The file name comes from the server; a name such as "../x.ttf" resolves outside
                // SDURL and is refused.
                if (!isInsideFolder(new File(SDURL), outputFile)) {
                    return null;
                }

                URL url = new URL(onlineFontsURL);

                URLConnection conection = url.openConnection();

                conection.connect();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                output = new FileOutputStream(outputFile);

                // Copies in 1 KB chunks and publishes each chunk's byte count as progress.
                byte data[] = new byte[1024];

                int count;
                while ((count = input.read(data)) != -1) {
                    // publishing the progress....
                    publishProgress("" + count);

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                // A download cut short leaves no part of the font behind, so it is fetched again
                // and not taken from disk; its streams are closed.
                try {
                    if (output != null) {
                        outputFile.delete();
                        output.close();
                    }
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        /**
         * The trailing separator stops a sibling folder from matching: ".../English2/x" does not
         * start with ".../English/".
         */
        private static boolean isInsideFolder(File folder, File file) throws IOException {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                OnlineFontMain mContext  = activityReference.get();
                // The download is judged by whether the file now exists, not by the result value.
                File f = new File(SDURL + mContext.mList.get(FontPosi));

                if (f.exists()) {
                    iO = 0;

                    if (mContext.mList != null) {
                        // Rebuilds the list from the current mList after the new file has landed.
                        mContext.onlineFontsAdapter = new ListForOnlineFonts(mContext, mContext.mList);
                        mContext.onlineFontsList.setAdapter(mContext.onlineFontsAdapter);

                    }
                    try {
                        if (mContext.mList != null) {
                            Util.mTypeFace = Typeface.createFromFile(SDURL + mContext.mList.get(FontPosi));
                            mContext.txtViewOF.setTypeface(Util.mTypeFace);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(mContext , "something wrong try again", Toast.LENGTH_SHORT).show();
                }

                // Hides the dialog on both the success and the failure branch.
                mContext.hideProgressDialog();
            } catch (Exception e) {
                activityReference.get().hideProgressDialog();
                Toast.makeText(activityReference.get(), "slow down...!!!" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }
    }

    private void startDownload() {
        new DownloadFileAsync(OnlineFontMain.this).execute(onlineFontsURL);

    }

    /**
     * Picks the list source for the current tab. A non-empty cached fancy.json means no network;
     * otherwise the server is used when online, and the asset fonts only when offline. The folder
     * check falls back to the cache dir when storage is not mounted, but the JSON path still uses
     * SDURL.
     */
    private void refreshGridAdapter()
            throws Exception {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            oFontsFile = new File(SDURL);

        } else {
            oFontsFile = context.getCacheDir();

        }

        if (!oFontsFile.exists()) {
            oFontsFile.mkdirs();
        }

        onlineFontJsonFile = new File(SDURL + "fancy.json");

        // A zero-length fancy.json counts as missing, so a failed earlier download is fetched
        // again.
        if (onlineFontJsonFile.exists() && onlineFontJsonFile.length() > 0) {

            new GetFontNames(this).execute(true);
        } else {

            boolean isInternet = new ConnDectect(mCtx).isConnectingToInternet();

            if (isInternet) {

                mProgressBar.setVisibility(View.VISIBLE);
                Log.d("CheckingTAG", "getting json");
                new GetFontNames(this).execute(false);
            } else {
                addLocalFonts();
                mProgressBar.setVisibility(View.GONE);
                setmAdapter();
            }
        }
    }

    /**
     * Maps the tapped tab view to an asset set number and a folder. For example, ivOnlineFonts4
     * sets mAssetArray = 2 and the folder "Urdu/".
     */
    public void setImageOnlineFonts(View v) {

        switch (v.getId()) {
            case R.id.ivOnlineFonts1:

                mAssetArray = 1;
                setPathsnAdapter("English/");
                break;

            case R.id.ivOnlineFonts2:
                mAssetArray = 3;
                setPathsnAdapter("Arabic/");

                break;

            case R.id.ivOnlineFonts3:
                mAssetArray = 4;
                setPathsnAdapter("Farsi/");

                break;

            case R.id.ivOnlineFonts4:
                mAssetArray = 2;
                setPathsnAdapter("Urdu/");

                break;

            case R.id.ivOnlineFonts5:
                mAssetArray = 5;
                setPathsnAdapter("Hindi/");

                break;

            case R.id.ivOnlineFonts6:
                mAssetArray = 6;
                setPathsnAdapter("Sindhi/");

                break;

            case R.id.ivOnlineFonts7:

                mAssetArray = 7;
                setPathsnAdapter("Pashto/");
                break;

            default:
                break;
        }

    }

    private void setPathsnAdapter(String type) {
        // SDURL and selectedTabParam are both updated before refreshGridAdapter reads them.
        SDURL = OFSDCURL + type;

        selectedTabParam = "";
        selectedTabParam = type;
        try {

            refreshGridAdapter();
            Log.d("CheckingTAG", "setPathsnAdapter: try");
        } catch (Exception e) {
            // On any failure, the code falls back to the bundled fonts and tells the user that
            // storage is needed for more.
            Log.d("CheckingTAG", "setPathsnAdapter: Catch");
            addLocalFonts();
            mProgressBar.setVisibility(View.GONE);
            setmAdapter();
            Toast.makeText(this, "SDcard Required for more fonts", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Copies the stored state of entry pos into the Util globals, then applies them to the
     * preview.
     */
    private void setTextValue(int pos) {
        TextStorage TS = Util.mList.get(pos);
        Util.ProgressZoom = TS.getmFontSize();
        Util.xval = TS.getmRotateX();
        Util.yval = TS.getmRotateY();
        Util.ProgressZRotation = TS.getmRotateZ();
        Util.Alignment = TS.getmAlignmetent();
        Util.FontValue = TS.getmFontValue();
        Util.text = TS.getmTextSt();
        Util.mainClip = TS.getmCA();
        Util.mTypeFace = TS.getmTyface();
        // Splits on runs of whitespace, so the preview shows at most five words. For example, "a b
        // c d e f" becomes "a b c d e".
        WordCount = Util.text.split("\\s+");

        txtViewOF.setGravity(Util.Alignment);
        txtViewOF.setTypeface(null, Util.FontValue);
        txtViewOF.setTextSize(Util.ProgressZoom);
        txtViewOF.setRotationX(Util.xval);
        txtViewOF.setRotationY(Util.yval);
        txtViewOF.setRotation(Util.ProgressZRotation);

        if (Util.text.length() >= 0) {
            txtViewOF.setTypeface(Util.mTypeFace);
            if (WordCount.length > 4) {
                limitWord = WordCount[0] + " " + WordCount[1] + " " + WordCount[2] + " " + WordCount[3] + " " + WordCount[4];
                txtViewOF.setText(limitWord);
            } else {
                limitWord = Util.text;
                txtViewOF.setText(Util.text);
            }
            Util.mainClip.tv.setText(Util.text);
        } else {
            txtViewOF.setTypeface(Util.mTypeFace);
            Util.mainClip.tv.setText("");
            txtViewOF.setText("");
        }

    }

    /**
     * Builds a new TextStorage from the Util globals, keeps the current entry's TextClipArt, and
     * replaces the entry at Util.Position.
     */
    protected void saveTextInfor() {
        TextStorage TS = new TextStorage();
        TextClipArt copyCA = Util.mList.get(Util.Position).getmCA();

        TS.setmTextSt(Util.text);
        TS.setmFontSize(Util.ProgressZoom);
        TS.setmRotateX(Util.xval);
        TS.setmRotateY(Util.yval);
        TS.setmRotateZ(Util.ProgressZRotation);
        TS.setmAlignmetent(Util.Alignment);
        TS.setmLineSpacing(Util.ProgressLineSpace);
        TS.setmLetterSpacing(Util.ProgressLetterSpace);
        TS.setmFontValue(Util.FontValue);
        TS.setmTyface(Util.mTypeFace);
        TS.setmCA(copyCA);
        Util.mList.set(Util.Position, TS);

    }


    /**
     * Set on no view: the tabs call setImageOnlineFonts from the layout. A tab id here would only
     * swap the bundled asset set, without changing SDURL or contacting the server.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivOnlineFonts1:

                mAssetArray = 1;
                addLocalFonts();
                setmAdapter();

                break;

            case R.id.ivOnlineFonts2:

                mAssetArray = 2;
                addLocalFonts();
                setmAdapter();

                break;

            case R.id.ivOnlineFonts3:

                mAssetArray = 3;
                addLocalFonts();
                setmAdapter();

                break;

            case R.id.ivOnlineFonts4:

                mAssetArray = 4;
                addLocalFonts();
                setmAdapter();

                break;

            case R.id.ivOnlineFonts5:

                mAssetArray = 5;
                addLocalFonts();
                setmAdapter();

                break;

            case R.id.ivOnlineFonts6:

                mAssetArray = 6;
                addLocalFonts();
                setmAdapter();

                break;

            case R.id.ivOnlineFonts7:

                mAssetArray = 7;
                addLocalFonts();
                setmAdapter();

                break;

            default:
                break;
        }
    }

    /**
     * Adds one blank entry per asset font, so mList indices line up with mFontArray and server
     * names start right after them.
     */
    private void addLocalFonts() {
        mList = new ArrayList<String>();
        mList.clear();

        mFontArray = Util.getFontArray(this, mAssetArray);

        for (int i = 0; i < mFontArray.length; i++) {
            mList.add("");
        }
    }

    /**
     * Also hides the progress bar and shows the list again, since GetFontNames hid the list in
     * onPreExecute.
     */
    private void setmAdapter() {
        mProgressBar.setVisibility(View.GONE);
        onlineFontsList.setVisibility(View.VISIBLE);
        if (mList != null) {
            onlineFontsAdapter = new ListForOnlineFonts(this, mList);
            onlineFontsList.setAdapter(onlineFontsAdapter);
        }
    }

}
