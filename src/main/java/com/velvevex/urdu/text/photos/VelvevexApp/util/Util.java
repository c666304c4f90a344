/*
 * Holds editor state shared across the whole process in mutable static fields, and offers static
 * helpers that load bundled font assets, check connectivity, scale bitmaps, show toasts and split
 * text into words. Fonts are read from the app's assets by file name in four ways: by numbered
 * position in getFonts, as preloaded arrays from getFontUr and getFontEn, or as name lists from
 * getFontArray. For ids 1 and 2, getFontArray lists the same files as those arrays, shifted down
 * one slot. init resets only part of the shared state. setDefaultFont is the only member that
 * needs an instance, reading the Context given to the constructor.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextClipArt;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.TextStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Every static field lives as long as the process and is seen by every caller, with no
 * synchronization, so a value written by one screen stays visible to the next until something
 * reassigns it.
 */
public class Util {

    public static final String PHOTEXDIR = "UrduFace";
    public static final String TEMP_PHOTO="temp_photo.jpg";
    public static final String TAG = "PHOTEXLOG";
    /**
     * Each int constant from here to TAKEPX_WSTRG has its own value, so no two can be mistaken for
     * one another when compared.
     */
    public static final int RQS_IMG1=1;
    public static final int RQS_IMG3=3;
    public static final int RQS_IMG6=6;
    public static final int RQS_IMG7=7;
    public static final int RQS_IMG8=8;
    public static final int RQS_IMG9=9;


    public static final int STRICK_WSTRG=1030;
    public static final int BGRUND_WSTRG=1031;
    public static final int GRID_RDSD=1032;
    public static final int SENTOPEN=1033;
    public static final int RESQ_WSTRG=1122;
    public static final int FONT_WSTRG=1123;

    public static final int SAVE_WSTRG=1124;
    public static final int SHARE_WSTRG=1125;
    public static final int UPLOAD_ARWSTRG=1126;
    public static final int TAKEPX_WSTRG=1127;

    /**
     * Nothing in this class changes these counters, flags or progress values after they start, and
     * init leaves them untouched, so their starting values hold only until some caller assigns
     * them.
     */
    public static int counter=0;
    /**
     * COLOR_SING and COLOR_GRADT are not final, unlike the constants above, so a caller can
     * reassign them.
     */
    public static int COLOR_SING=2010;
    public static int COLOR_GRADT=2011;
    public static boolean ISIMAGE=false;
    /**
     * The undo list starts empty and is never cleared by init, so entries pile up across uses
     * until a caller clears it.
     */
    public static List<TextClipArt> mListForUndo=new ArrayList<TextClipArt>();
    public static int clipartCount=0;
    public static int btnCount=0;
    public static int clipartCountImg=0;
    public static boolean isKeyboard=false;
    public static int ProgressLetterSpace=1;
    public static int ProgressLineSpace=8;
    public static int ProgressZoom=25;
    public static int xval=0;
    public static int yval=0;
    public static int ProgressZRotation=0;
    public static int Alignment;
    public static int FontValue=0;
    public static int underLine=0;
    public static int Position;
    public static int GradID;
    public static boolean isColorBack=false;
    public static boolean isGradAct=false;
    /**
     * Unlike mListForUndo, mList has no initializer and is null until a caller assigns it.
     */
    public static List<TextStorage> mList;

    public static Typeface mTypeFace;
    public static int posiForQAImg;
    public static TextClipArt mainClip;
    public static boolean isText=false;

    /**
     * This group, from text through SELECTED_PROFILE, is exactly the set that init puts back to
     * these same starting values.
     */
    public static String text="";
    public static Bitmap BITMAP=null;
    public static boolean ISCHANGE=false;
    public static int IMG2=-1;
    public static float CX=0;
    public static float CY=0;
    public static float SX=0;
    public static float SY=0;
    public static float ANG=0;

    public static Bitmap BITMAP2=null;
    public static int SELECTED_PROFILE=-1;
    public static boolean scrop=false;


    /**
     * Set once by the constructor and read only by setDefaultFont.
     */
    public Context context;

    public Util(Context c){
        this.context=c;
    }



    /**
     * Restores the fields declared from text onward to their starting values; the fields declared
     * above text, the undo list included, keep whatever they hold.
     */
    public static void init(){
        text="";
        BITMAP=null;
        ISCHANGE=false;
        IMG2=-1;
        CX=0;
        CY=0;
        SX=0;
        SY=0;
        ANG=0;

        BITMAP2=null;
        SELECTED_PROFILE=-1;
    }

    /**
     * Maps a position to one asset font and builds a new Typeface on each call, with no caching.
     * Positions 0 to 14 and 26 to 30 load script fonts, 15 to 24 load Latin display fonts, and any
     * position outside 0 to 30 falls through to jameel.ttf. For example, position 9 loads
     * xebec.ttf and position 42 loads jameel.ttf.
     */
    public static Typeface getFonts(Context mContext,int position){
        Typeface type=null;
        switch (position){
            case 0:
                type=Typeface.createFromAsset(mContext.getAssets(), "jameel.ttf");
                break;

            case 1:
                type=Typeface.createFromAsset(mContext.getAssets(), "Akram.ttf");
                break;

            case 2:
                type=Typeface.createFromAsset(mContext.getAssets(), "Aseer.ttf");
                break;

            case 3:
                try {
                    type=Typeface.createFromAsset(mContext.getAssets(), "Electron.ttf");
                }catch (Exception e){}
                break;

            case 4:
                type=Typeface.createFromAsset(mContext.getAssets(), "Iqram.ttf");
                break;

            case 5:
                type=Typeface.createFromAsset(mContext.getAssets(), "Khat-e-Sulas Shipped.ttf");
                break;

            case 6:
                try {
                    type=Typeface.createFromAsset(mContext.getAssets(), "Masjid.ttf");
                }catch (Exception e){}
                break;

            case 7:
                type=Typeface.createFromAsset(mContext.getAssets(), "Sulus.ttf");
                break;

            case 8:
                type=Typeface.createFromAsset(mContext.getAssets(), "diwani.ttf");
                break;

            case 9:
                type=Typeface.createFromAsset(mContext.getAssets(), "xebec.ttf");
                break;

            case 10:
                type=Typeface.createFromAsset(mContext.getAssets(), "makkah.ttf");
                break;

            case 11:
                type=Typeface.createFromAsset(mContext.getAssets(), "rouqa.ttf");
                break;

            case 12:
                type=Typeface.createFromAsset(mContext.getAssets(), "sadaf.ttf");
                break;

            case 13:
                type=Typeface.createFromAsset(mContext.getAssets(), "talat.ttf");
                break;

            case 14:

                type=Typeface.createFromAsset(mContext.getAssets(), "tradarabicbold.ttf");
                break;

            /*---------------English------------*/
            case 15:

                type=Typeface.createFromAsset(mContext.getAssets(), "carton.ttf");
                break;
            case 16:

                type=Typeface.createFromAsset(mContext.getAssets(), "dsleter.ttf");
                break;
            case 17:

                type=Typeface.createFromAsset(mContext.getAssets(), "edbsi.ttf");
                break;
            case 18:

                type=Typeface.createFromAsset(mContext.getAssets(), "egyptienne.ttf");
                break;
            case 19:

                type=Typeface.createFromAsset(mContext.getAssets(), "ferrorosso.ttf");
                break;
            case 20:

                type=Typeface.createFromAsset(mContext.getAssets(), "flash.ttf");
                break;
            case 21:

                type=Typeface.createFromAsset(mContext.getAssets(), "fruitopia.ttf");
                break;
            case 22:

                type=Typeface.createFromAsset(mContext.getAssets(), "quadaptor.ttf");
                break;
            case 23:

                type=Typeface.createFromAsset(mContext.getAssets(), "sfsportsnight.ttf");
                break;
            case 24:

                type=Typeface.createFromAsset(mContext.getAssets(), "themachine.ttf");
                break;
            /*---------------English------------*/

             /*---------Default First---------------*/
            case 25:
                // Position 25 is the default entry. Below API 17 it loads tradarabicbold.ttf
                // instead of jameel.ttf; setDefaultFont gives Typeface.DEFAULT there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    type=Typeface.createFromAsset(mContext.getAssets(), "tradarabicbold.ttf");
                }else {
                    type=Typeface.createFromAsset(mContext.getAssets(), "jameel.ttf");
                }

                break;
            /*---------Default First---------------*/

            case 26:

                type=Typeface.createFromAsset(mContext.getAssets(), "BahijAbanBold.ttf");
                break;
            case 27:

                type=Typeface.createFromAsset(mContext.getAssets(), "BahijHomaBold.ttf");
                break;
            case 28:

                type=Typeface.createFromAsset(mContext.getAssets(), "XPZiba.ttf");
                break;
            case 29:

                type=Typeface.createFromAsset(mContext.getAssets(), "XMYekan.ttf");
                break;
            case 30:

                type=Typeface.createFromAsset(mContext.getAssets(), "jnasta04.ttf");
                break;

            /*------------Default--------------------*/
            default:
                type=Typeface.createFromAsset(mContext.getAssets(), "jameel.ttf");
                break;
            /*----------------Default------------------*/

        }
        return type;
    }

    /**
     * Gives true only when an active network exists and its type is Wi-Fi or mobile. No active
     * network gives a null NetworkInfo, which yields false, and any other network type also yields
     * false.
     */
    public static boolean isNetworkAvailable(Context mContext){
        boolean result=false;
        ConnectivityManager conMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo isWifi = conMgr.getActiveNetworkInfo();
        if(isWifi!=null) {
            if(isWifi.getType() == ConnectivityManager.TYPE_WIFI){
                result=true;
            }else if(isWifi.getType() == ConnectivityManager.TYPE_MOBILE) {
                result=true;
            }
        }
        return result;
    }

    /**
     * Fits the bitmap into a maxSize square while keeping its shape: the longer side becomes
     * maxSize and the other side is scaled down and truncated. A source smaller than maxSize is
     * scaled up, not left as it is.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = width /
                (float) height;

        int finalWidth = maxSize;
        int finalHeight = maxSize;
        // A square image, with a ratio of exactly 1, takes the else branch and comes out maxSize
        // by maxSize. For example, 4000x3000 with maxSize 1000 gives ratio 1.333 and a 1000x750
        // result, while 3000x4000 gives ratio 0.75 and a 750x1000 result.
        if (aspectRatio > 1) {
            finalWidth = maxSize;
            finalHeight = (int) (maxSize / aspectRatio);
        } else {
            finalHeight = maxSize;
            finalWidth = (int) (maxSize * aspectRatio);
        }

        // The filter flag asks for smooth scaling. The source bitmap is left as it is, and the
        // caller owns both bitmaps.
        return Bitmap.createScaledBitmap(bm,finalWidth,finalHeight, true);
    }

    /**
     * Both overloads show the text as a short toast, which needs a Context that can display UI.
     */
    public static void mToast(Context mContext, String txt){
        Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
    }

    public static void mToast(Context mContext, String txt,int val){
        Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads all eleven fonts at once. Slot 0 is left null, so callers must treat index 0 as having
     * no font. Slots 1 to 11 match, in order, the names returned by getFontArray with id 2 at
     * indexes 0 to 10.
     */
    public static Typeface[] getFontUr(Context mContext){
        Typeface tf[]=new Typeface[12];
        tf[0]=null;
        tf[1]=Typeface.createFromAsset(mContext.getAssets(), "Iqram.ttf");
        tf[2]=Typeface.createFromAsset(mContext.getAssets(), "Khat-e-Sulas Shipped.ttf");
        tf[3]=Typeface.createFromAsset(mContext.getAssets(), "Sulus.ttf");
        tf[4]=Typeface.createFromAsset(mContext.getAssets(), "diwani.ttf");
        tf[5]=Typeface.createFromAsset(mContext.getAssets(), "makkah.ttf");
        tf[6]=Typeface.createFromAsset(mContext.getAssets(), "rouqa.ttf");
        tf[7]=Typeface.createFromAsset(mContext.getAssets(), "talat.ttf");
        tf[8]=Typeface.createFromAsset(mContext.getAssets(), "tradarabicbold.ttf");
        tf[9]=Typeface.createFromAsset(mContext.getAssets(), "Akram.ttf");
        tf[10]=Typeface.createFromAsset(mContext.getAssets(), "Aseer.ttf");
        tf[11]=Typeface.createFromAsset(mContext.getAssets(), "jameel.ttf");
        return tf;
    }

    /**
     * Slot 0 is null here as well. Slots 1 to 11 line up with getFontArray id 1 at indexes 0 to
     * 10; for example, tf[1] is themachine.ttf, which is name index 0.
     */
    public static Typeface[] getFontEn(Context mContext){
        Typeface tf[]=new Typeface[12];
        tf[0]=null;
        tf[1]=Typeface.createFromAsset(mContext.getAssets(), "themachine.ttf");
        tf[2]=Typeface.createFromAsset(mContext.getAssets(), "carton.ttf");
        tf[3]=Typeface.createFromAsset(mContext.getAssets(), "dsleter.ttf");
        tf[4]=Typeface.createFromAsset(mContext.getAssets(), "edbsi.ttf");
        tf[5]=Typeface.createFromAsset(mContext.getAssets(), "egyptienne.ttf");
        tf[6]=Typeface.createFromAsset(mContext.getAssets(), "ferrorosso.ttf");
        tf[7]=Typeface.createFromAsset(mContext.getAssets(), "flash.ttf");
        tf[8]=Typeface.createFromAsset(mContext.getAssets(), "fruitopia.ttf");
        tf[9]=Typeface.createFromAsset(mContext.getAssets(), "quadaptor.ttf");
        tf[10]=Typeface.createFromAsset(mContext.getAssets(), "sfsportsnight.ttf");
        tf[11]=Typeface.createFromAsset(mContext.getAssets(), "sadaf.ttf");
        return tf;
    }

    /**
     * Creates a new jameel.ttf Typeface on every call, without checking the API level the way
     * setDefaultFont does.
     */
    public static Typeface defaultFont(Context mContext){
        return Typeface.createFromAsset(mContext.getAssets(), "jameel.ttf");
    }

    /**
     * Splits on runs of whitespace, so "a  b\tc" gives three words. Leading whitespace yields an
     * empty first element, and a null text throws. FIWRDS below behaves the same.
     */
    public static String[] FOWRDS(String text){
        return text.split("\\s+");
    }

    public static String[] FIWRDS(String text){
        return text.split("\\s+");
    }

    /**
     * The array must hold at least five entries, or the loop indexes past its end and throws. Each
     * word is followed by one space, so {"a","b","c","d","e","f"} gives "a b c d e " with a
     * trailing space, and any words past the fifth are dropped.
     */
    public static String getFiveWRD(String wrd[]){
        String txt="";
        int count=5;
        for (int c = 0; c < count; c++)
        {
            txt=txt+wrd[c]+" ";
        }
        return txt;
    }

    /**
     * An instance method because it reads the stored context; the constructor must have been given
     * a Context that can reach the assets.
     */
    public Typeface setDefaultFont(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Typeface.DEFAULT;
        }else {
            return Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
        }
    }

    /**
     * Returns asset file names rather than loaded fonts, so callers must load them themselves;
     * names with a folder prefix resolve under that assets subfolder. Although default is written
     * first, Java still matches ids 1 to 7 to their own cases, and any other id, 0 included, gets
     * the default list.
     */
    public static String[] getFontArray(Context mContext,int id){
        String str[]=null;
        switch (id){
            // This default list shares most names with case 2 but swaps in other files at indexes
            // 0, 4 and 5, so it must not be read as lining up with getFontUr.
            default:

                str=new String[]{"fedraarabicregular.ttf","Khat-e-Sulas Shipped.ttf","Sulus.ttf","diwani.ttf",
                        "hindi/aparaj.ttf","rouqa.ttf","talat.ttf","tradarabicbold.ttf","Akram.ttf","Aseer.ttf",
                        "jameel.ttf"};
                break;

            case 1:

                str=new String[]{"themachine.ttf","carton.ttf","dsleter.ttf","edbsi.ttf","egyptienne.ttf",
                        "ferrorosso.ttf","flash.ttf","fruitopia.ttf","quadaptor.ttf","sfsportsnight.ttf",
                        "sadaf.ttf"};
                break;

            case 2:
                str=new String[]{"Iqram.ttf","Khat-e-Sulas Shipped.ttf","Sulus.ttf","diwani.ttf",
                        "makkah.ttf","rouqa.ttf","talat.ttf","tradarabicbold.ttf","Akram.ttf","Aseer.ttf","jameel.ttf"};
                break;

            case 3:
                str=new String[]{"arabic/15ae_arab.ttf","arabic/154hadee.ttf","arabic/Ah-moharram-bold.ttf",
                        "arabic/PalatinoSansArabic-Bold.ttf","rouqa.ttf","talat.ttf","tradarabicbold.ttf",
                        "Akram.ttf","Aseer.ttf","jameel.ttf","makkah.ttf"};
                break;

            case 4:
                str=new String[]{"farsi/aali.ttf","farsi/AFarhood.ttf","Sulus.ttf","diwani.ttf",
                        "makkah.ttf","rouqa.ttf","talat.ttf","tradarabicbold.ttf","Akram.ttf","farsi/afetnebold.ttf","joltapen.ttf"};
                break;


            case 5:
                // Lists differ in length: ids 0 to 4 give eleven names, 5 and 6 give three, and 7
                // gives five, so callers must size by the returned length rather than assuming
                // eleven.
                str=new String[]{"hindi/aparaj.ttf","hindi/cdacotygn.ttf","hindi/mangal.ttf"};
                break;
            case 6:
                str=new String[]{"sindi/abanbold.ttf","sindi/asvcodarbold.ttf","sindi/asvcodarregular.ttf"};
                break;
            case 7:
                str=new String[]{"pashto/fedraarabicregular.ttf","pashto/helveticaneuebold.ttf","pashto/homabold.ttf","pashto/kapisa.ttf","pashto/swat.ttf"};
                break;


        }
        // Every branch assigns the array, so the result is never null.
        return str;
    }
}
