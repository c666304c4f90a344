/*
 * Edits how a text preview looks, covering its text color, background box, shadow and stroke, and
 * hands the chosen values back to the caller. A spinner picks the target (0 text, 1 background, 2
 * shadow, 3 stroke). The shared RGB and alpha sliders, the plus/minus taps and the swatch taps
 * write into that target's static fields, and updateSeekBars or updateAphaSeekBar then repaint the
 * preview and mirror the values onto the sliders. Pattern and texture screens are started for a
 * result that installs a shader, and a later text-color change drops it again through
 * applyCurrentOperation. Done packs the static values into the result Intent.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.GradientRecylerViewAdap;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.img.ImagePatternActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ptrn.ColorPatterns;
import com.velvevex.urdu.text.photos.VelvevexApp.texttool.StrokeTextView;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three listener interfaces: swatch taps from the adapter, the width slider's changes,
 * and the spinner's open and close events. Most settings live in static fields, so they outlive
 * this activity. Reopening the screen shows the last edited values unless reset() has run or the
 * timer loads a saved entry.
 */
public class ColorActivity extends Activity implements GradientRecylerViewAdap.OnItemClickListener, SeekBar.OnSeekBarChangeListener, CustomSpinner.OnSpinnerEventsListener
{
    /**
     * The two request codes let onActivityResult tell a pattern result (1) from a texture result
     * (2). Results with any other code are ignored.
     */
    private static final int REQUEST_CODE_PATTERN = 1;
    private static final int REQUEST_CODE_IMAGE_PATTERN = 2;
    private GradientRecylerViewAdap myRecyclerViewAdapterForColorsActivity;
    /**
     * Panel with the width, height and corner controls; the spinner shows it only in background
     * mode.
     */
    private LinearLayout lay_backgrnd;
    Typeface mtypeface;
    /**
     * Swatch colors loaded from R.array.colorsArray. A swatch tap passes its adapter position,
     * which is used directly as an index into this array.
     */
    private int[]colorsArray;
     private Button btnCreatePattern,btnTestColorPattern;
    private TextView txtSeekBarWidth,txtSeekBarWidthMinus,txtSeekBarWidthPlus,
            txtSeekBarHeight,txtSeekBarHeightMinus,txtSeekBarHeightPlus,
            txtSeekBarCorner,txtSeekBarCornerMinus,txtSeekBarCornerPlus;
    /**
     * Background box geometry in pixels. Width is the left and right padding of the preview,
     * height the top and bottom padding, and radius the corner radius of gd. The plus/minus taps
     * keep each of them within 0..100.
     */
    public static int width=5;
    public static int height=5;
    public static int radius=5;
    // Applies the stored settings shortly after the screen has been set up
    CountDownTimer timer = new CountDownTimer(200, 200) {
        public void onTick(long millisUntilFinished) {
        }
        // The timer has a single 200 ms interval, so onTick has nothing to do and only this
        // callback matters. It runs once, after onCreate has built the views, gd and all sliders
        // that initilizeSetting touches.
        public void onFinish() {
            initilizeSetting();
        }
    };
    /**
     * Restores the saved item at Main_Activity.selectedTextPosition into the static fields and the
     * preview. Nothing happens when the list is null or the index is past its end. A null entry
     * leaves everything but the redraw untouched.
     */
    private void initilizeSetting() {
        if (Main_Activity.colorInfoDMs!=null) {
            if (Main_Activity.selectedTextPosition<Main_Activity.colorInfoDMs.size()) {
            if (Main_Activity.colorInfoDMs.size()!=0) {
                if (Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition)!=null) {
// Saved values go straight into the static fields, so a Done without further edits sends the
// restored values back.
ColorActivity.width=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getWidth();
ColorActivity.height=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getHeight();

            ColorActivity.radius=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getRadius();
                    bgColor=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getBgColor();
    // Splitting the saved color into channels matters because getBgColorCode later rebuilds
    // bgColor from bgRed, bgGreen, bgBlue and bgAlpha. Without it, the first slider move or Done
    // would replace the saved color with the old channel values.
    bgRed= Color.red(bgColor);
    bgBlue= Color.blue(bgColor);
    bgGreen= Color.green(bgColor);
    bgAlpha= Color.alpha(bgColor);
    gd.setColor(bgColor);
    txtHello.setPadding(width,height,width,height);
    gd.setCornerRadius(radius);
    txtHello.setBackground(gd);
                     tempShadowX=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getShadowX();
                    tempShadowY=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getShadowY();
                    // The saved offsets are real pixel offsets, while shadowX and shadowY hold
                    // slider positions shifted by 42 and 32. A saved X of -3 becomes slider
                    // position 39, and updateShadowseekbars subtracts 42 to get -3 again.
                    shadowX=tempShadowX+42; shadowY=tempShadowY+32;
                     shadowRadius=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getShadowRadius();
                    shadowColor=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getShadowColor();
                    shadowRed = Color.red(shadowColor);
                    shadowBlue = Color.blue(shadowColor);
                    shadowGreen = Color.green(shadowColor);
                    shadowAlpha = Color.alpha(shadowColor);
                    stroke_color=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getStrokeColor();
                    // stroke_progress is the width fed to txtHello.setStrokeWidth and to the
                    // stroke slider, whose max is 75.
                    stroke_progress=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getStrokeWidth();
                    strokeRed = Color.red(stroke_color);
                    strokeBlue = Color.blue(stroke_color);
                    strokeGreen = Color.green(stroke_color);
                    strokeAlpha = Color.alpha(stroke_color);
                    txtHello.setStrokeColor(stroke_color);
                    txtHello.setStrokeWidth(stroke_progress);
    txtHello.setShadowLayer (shadowRadius,tempShadowX, tempShadowY, shadowColor) ;
                    // operation uses currentOperation's codes: 1 restores a pattern, 2 a texture,
                    // and any other value a plain text color.
                    final int operation=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getOperation();
                    if (operation==1){
                        currentOperation=1;
                        // patternColorApplied mirrors the saved key, so Done returns "color" or
                        // "gradient" unchanged. A key other than those two sets the flag false and
                        // changes neither text nor shader here.
                        patternColorApplied=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getKey().equalsIgnoreCase("color");
                        if (Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getKey().equalsIgnoreCase("color")){
                            txtHello.setText(Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getSpannableStringBuilder(), TextView.BufferType.SPANNABLE);

                            txtHello.setTypeface(Util.mTypeFace);}

                        // The gradient is reinstalled only when a shader object was saved. With
                        // null, the paint keeps whatever shader it already had.
                        if (Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getKey().equalsIgnoreCase("gradient")){
                            if (Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getShaderApplied()!=null) {
                                txtHello.getPaint().setShader(Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getShaderApplied());
                                txtHello.setTypeface(Util.mTypeFace);
                            }
                        }
                    }
                    else if (operation==2){
                        currentOperation=2;
                        // Done already sends the incremented texture number as "position", so here
                        // the number is used without adding 1 again. It selects the drawable named
                        // "texture" plus that number, tiled in both directions.
                        int ImagePosition=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getTexturePosition();
                        imagePositionFromActivity=ImagePosition;
                        int textureImage=ColorActivity.this.getResources().getIdentifier("texture" + ImagePosition, "drawable", getPackageName());
                        Bitmap myTextureImage= BitmapFactory.decodeResource(getResources(),textureImage);
                        BitmapShader textureShader=new BitmapShader(myTextureImage, Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                        txtHello.getPaint().setShader(textureShader);
                        txtHello.setText(textReceived);
                        txtHello.setTypeface(Util.mTypeFace);
                    }
                   else
                    {
                        // Plain color mode clears any shader first, because a paint shader would
                        // otherwise draw in place of the text color set below. The channels are
                        // refilled so getColorCode rebuilds the same color.
                        currentOperation =0;
                        txtHello.getPaint().setShader(null);
                        txtHello.setText(textReceived, TextView.BufferType.NORMAL);
                        textColor=Main_Activity.colorInfoDMs.get(Main_Activity.selectedTextPosition).getTextColor();
                        r = Color.red(textColor);
                        b = Color.blue(textColor);
                        g = Color.green(textColor);
                        alpha = Color.alpha(textColor);
                        txtHello.setTextColor(textColor);
                        txtHello.setTypeface(Util.mTypeFace);
                    }
                }
              }
            txtHello.invalidate();
            }
        }
    }
    private TextView txtseeBarYminusshadow,txtseeBarXminusShadow,txtseeBarHardnessMinusShadow,txtseeBarXPlusShadow,txtseeBarYPlusShadow,txtseeBarHardnessPlusShadow;
    private SeekBar sbYShadow,sbXShadow,sbHardnessShadow,sbStrokeWidth;
    /**
     * tempShadowX and tempShadowY are the real offsets passed to setShadowLayer and returned by
     * Done. Each equals its slider position minus 42 for X and minus 32 for Y. With the defaults
     * 39 and 36, the shadow sits 3 px left and 4 px down.
     */
    public static int tempShadowX, tempShadowY;
    public static int shadowRadius=1,shadowX=39,shadowY=36;
    /**
     * getShadowColorCode rebuilds shadowColor from the four channels. The alpha default of 0 keeps
     * the first shadow transparent until the alpha control raises it or the Y offset slider moves
     * in shadow mode.
     */
    public static int shadowColor=Color.BLACK,shadowAlpha=0,shadowRed=0,shadowBlue=0,shadowGreen=0;
    /**
     * Holds the tiled texture shader last built in onActivityResult.
     */
    Shader imageShader;
    /**
     * Wires the six shadow plus/minus views. Each gets a click listener for single steps and a
     * touch listener that steps again for every ACTION_MOVE while the finger slides over it. The
     * touch listener returns false, so the view still handles the press and fires its click. X and
     * Y stay within 0..76 and the blur radius within 0..22. Every step ends in
     * updateShadowseekbars.
     */
    private void initliseShadowTxtListners() {
        txtseeBarYminusshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus acts only for positions 1..76, so Y bottoms out at 0, an offset of -32.
                // The plus side stops at 76, an offset of 44.
                if (shadowY>0 && shadowY<=76)
                {
                    shadowY-=1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarYminusshadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (shadowY>0 && shadowY<=76)
                    {
                        shadowY-=1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
        txtseeBarXminusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For X, the range 0..76 maps to offsets -42..34.
                if (shadowX>0 && shadowX<=76)
                {
                   shadowX-=1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarXminusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (shadowX>0 && shadowX<=76)
                    {
                        shadowX-=1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
        txtseeBarHardnessMinusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This value is the blur radius passed to setShadowLayer. Android draws no shadow
                // layer when the radius is 0, so stepping down to 0 hides the shadow.
                if (shadowRadius>0 && shadowRadius<=22)
                {
                   shadowRadius-=1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarHardnessMinusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (shadowRadius>0 && shadowRadius<=22)
                    {
                        shadowRadius-=1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
        // Plus
        txtseeBarHardnessPlusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus acts for 0..21, capping the blur at 22.
                if (shadowRadius>=0 && shadowRadius<22)
                {
                    shadowRadius+=1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarHardnessPlusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (shadowRadius>=0 && shadowRadius<22)
                    {
                        shadowRadius+=1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
        // Plus
        txtseeBarXPlusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowX>=0 && shadowX<76)
                {
                    shadowX+=1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarXPlusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (shadowX>=0 && shadowX<76)
                    {
                        shadowX+=1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
        // Plus
        txtseeBarYPlusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowY>=0 && shadowY<76)
                {
                    shadowY+=1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarYPlusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (shadowY>=0 && shadowY<76)
                    {
                        shadowY+=1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
    }
    /**
     * Recomputes the real offsets from the slider positions, repaints the shadow with the current
     * channels, then moves the three shadow sliders to match. A slider whose progress actually
     * changes also calls its listener, which in shadow mode repeats the same setShadowLayer. The Y
     * listener additionally sets shadowAlpha to 255.
     */
    private void updateShadowseekbars() {
        tempShadowX = shadowX - 42;
        tempShadowY = shadowY - 32;
        txtHello.setShadowLayer(shadowRadius,tempShadowX, tempShadowY,getShadowColorCode());
        sbHardnessShadow.setProgress(shadowRadius);
        sbXShadow.setProgress(shadowX);
        sbYShadow.setProgress(shadowY);
    }
    /**
     * Uses the same click-plus-drag stepping as the shadow controls, for width within 0..100. Each
     * step goes through updateWHCseekbars, which pushes the value onto the slider only in
     * background mode. The slider's listener (onProgressChanged of this activity) then applies the
     * padding.
     */
    private void iniTxtClickListnorWidth() {
        // Plus
        txtSeekBarWidthPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (width>=0 && width<100)
                {
                    width+=1;
                    updateWHCseekbars();
                }
            }
        });
        // Minus
        txtSeekBarWidthMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (width>0 && width<=100)
                {
                    width-=1;
                    updateWHCseekbars();
                }
            }
        });
        // Plus
        txtSeekBarWidthPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (width>=0 && width<100)
                    {
                        width+=1;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
        // Minus
        txtSeekBarWidthMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (width>0 && width<=100)
                    {
                        width-=1;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
    }
    /**
     * Height steps within 0..100. In background mode the sbheight listener, fired by
     * updateWHCseekbars, sets the top and bottom padding.
     */
    private void iniTxtClickListnorHeight() {
        // Plus
        txtSeekBarHeightPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (height>=0 && height<100)
                {
                    height+=1;
                    updateWHCseekbars();
                }
            }
        });
        // Minus
        txtSeekBarHeightMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (height>0 && height<=100)
                {
                    height-=1;
                    updateWHCseekbars();
                }
            }
        });
        // Plus
        txtSeekBarHeightPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (height>=0 && height<100)
                    {
                        height+=1;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
        // Minus
        txtSeekBarHeightMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (height>0 && height<=100)
                    {
                        height-=1;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
    }
    /**
     * Corner steps within 0..100. In background mode the sbradius listener, fired by
     * updateWHCseekbars, sets gd's corner radius.
     */
    private void iniTxtClickListnorCorner() {
        // Plus
        txtSeekBarCornerPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radius>=0 && radius<100)
                {
                    radius+=1;
                    updateWHCseekbars();
                }
            }
        });
        // Minus
        txtSeekBarCornerMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radius>0 && radius<=100)
                {
                    radius-=1;
                    updateWHCseekbars();
                }
            }
        });
        // Plus
        txtSeekBarCornerPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (radius>=0 && radius<100)
                    {
                        radius+=1;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
        // Minus
        txtSeekBarCornerMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (radius>0 && radius<=100)
                    {
                        radius-=1;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
    }
    /**
     * Only in background mode does this push width, height and radius onto their sliders and reset
     * the labels. In other modes the static values change with no visible effect until background
     * mode is chosen. The slider listeners, fired when a progress changes, are what actually
     * resize the padding and corners. setProgress clamps to each slider's max.
     */
    private void updateWHCseekbars() {
if (spinnerItemSelected==1) {
    txtSeekBarWidth.setText(getString(R.string.width));
    sbrwidth.setProgress(width);
    txtSeekBarHeight.setText(getString(R.string.height));
    sbheight.setProgress(height);
    txtSeekBarCorner.setText(getString(R.string.Corner));
    sbradius.setProgress(radius);
    sbrwidth.setProgress(width);
    sbradius.setProgress(radius);
    sbheight.setProgress(height);
}}
    /**
     * One GradientDrawable serves as the preview's background box. Later color and corner changes
     * modify this same object, so the preview updates without a new drawable.
     */
    private GradientDrawable gd;
    /**
     * Text from the launching Intent's "text" extra, or "" when there is none. Many color paths
     * set it back onto the preview, which also drops any spans a pattern added.
     */
    String textReceived="";
    /**
     * The preview view, reassigned in every onCreate. StrokeTextView supplies the setStrokeColor
     * and setStrokeWidth calls used for the stroke target.
     */
    private static StrokeTextView txtHello;
    /**
     * Each slider is fixed to one role, but the red, green, blue and alpha sliders edit whichever
     * target spinnerItemSelected names.
     */
    private SeekBar seekBarRed,seekBarGreen,seekBarBlue,seekBarAlpha,sbrwidth,sbradius,sbheight;
    private TextView txtSeekBarRed,txtSeekBarRedMinus,txtSeekBarRedPlus,
            txtSeekBarGreen,txtSeekBarGreenPlus,txtSeekBarGreenMinus,
            txtSeekBarBlue,txtSeekBarBluePlus,txtSeekBarBlueMinus,
            txtSeekBarAlpha,txtSeekBarAlphaMinus,txtSeekBarAlphaPlus;
    private CustomSpinner spinnerColors;
    /**
     * Text color channels, each 0..255. getColorCode overwrites textColor from these four, so a
     * value written only into textColor is replaced on the next call.
     */
    public static int textColor=Color.BLUE,alpha=255,r=0,g=0,b=0;
    /**
     * Background channels. bgAlpha starts at 0, so the box starts fully transparent. bgColor is
     * recomputed by getBgColorCode, so its WHITE default is replaced the first time the box is
     * built.
     */
    public static int bgRed=0,bgBlue=0,bgGreen=255,bgAlpha=0,bgColor=Color.WHITE;
    /**
     * Stroke channels, color and width. The stroke color shown on screen is rebuilt from the four
     * channels by getStrokeColor.
     */
    public static int strokeRed=0,strokeBlue=0,strokeGreen=0,strokeAlpha=255,stroke_color=Color.BLACK,stroke_progress=5;
    /**
     * Index of the last tapped swatch, kept in a static field that other classes can read.
     */
    public static int clicked_position;
    private int currentOperation=0;//0-> colors,1->Pattern,2->Image
    /**
     * Packs the channels as ARGB and stores the result in textColor. For example, alpha 255, r
     * 255, g 0, b 0 gives opaque red, 0xFFFF0000.
     */
    public static int getColorCode(){
        textColor=Color.argb(alpha, r, g, b);
        return textColor;
    }
    /**
     * With the defaults (alpha 0, red 0, green 255, blue 0) this yields 0x0000FF00, a green that
     * draws fully transparent. The result is cached in bgColor.
     */
    public static int getBgColorCode(){
        bgColor=Color.argb(bgAlpha, bgRed, bgGreen, bgBlue);
        return bgColor;
    }
    /**
     * Same packing for the shadow, cached in shadowColor. With shadowAlpha 0 the shadow is
     * invisible whatever its red, green and blue.
     */
    public static int getShadowColorCode(){
        shadowColor=Color.argb(shadowAlpha, shadowRed, shadowGreen, shadowBlue);
        return shadowColor;
    }

    public static int getAlpha() {
        return alpha;
    }
    /**
     * Builds the stroke color on demand. Unlike the other getters, it does not store the result in
     * stroke_color.
     */
    public static int getStrokeColor(){
        return Color.argb(strokeAlpha, strokeRed, strokeGreen, strokeBlue);
    }
    /**
     * Mode chosen in the spinner, in the order of its categories list: 0 text, 1 background, 2
     * shadow, 3 stroke. Every shared control branches on it to decide which set of static fields
     * to change.
     */
    private int spinnerItemSelected=0;
    /**
     * Meaningful while currentOperation is 1. True means the text carries colored spans from
     * ColorPatterns; false means a gradient shader. Done turns it into the "color" or "gradient"
     * key.
     */
    private boolean patternColorApplied=true;


    /**
     * Puts the static settings back to starting values. Because they are static, nothing else in
     * this class returns them to defaults between visits. Here shadowColor and stroke_color become
     * 0, fully transparent, whereas their declarations start at Color.BLACK.
     */
    public  static void reset()
    {
        textColor=Color.BLACK;
        r=g=b=0;

        width=5;
        height=5;
        radius=5;

        bgRed=bgBlue=0;
        bgGreen=255;
        bgAlpha=0;
         bgColor=Color.WHITE;

        shadowRed=shadowBlue=shadowGreen=shadowAlpha=0;
        shadowX=39;shadowY=36;shadowRadius=1;
        tempShadowX=tempShadowY=0;
        shadowColor=0;


        stroke_color=0;
        stroke_progress=0;

    }
    /**
     * The order of steps matters. initiseTextViews creates txtHello, gd and the width, height,
     * corner, shadow and stroke sliders, and the four color sliders must exist before
     * updateSeekBars runs. colorsArray must be loaded before colrsInitilization(0) reads its first
     * entry. Starting the timer last means initilizeSetting runs about 200 ms later and overrides
     * these defaults with a saved entry when one exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pattren_activity_color);
        // Typeface taken from Util.mList at index Util.Position; the pattern and texture paths use
        // it for the preview.
        mtypeface = Util.mList.get(Util.Position).getmTyface();
        initiseTextViews();
        seekBarRedInitilization();
        seekBarGreenInitilization();
        seekBarBlueInitilization();
        seekBarAlphaInitilization();
        RecyclerView myRecyclerView = findViewById(R.id.recyclerViewMC);
        LinearLayoutManager myHorizontalLayoutManager=new LinearLayoutManager(ColorActivity.this,LinearLayoutManager.HORIZONTAL,false);
        colorsArray=getResources().getIntArray(R.array.colorsArray);
        // The first swatch's red, green and blue become the text channels in the next call, while
        // alpha keeps its current value. updateSeekBars then repaints the text from those
        // channels.
        txtHello.setTextColor(colorsArray[0]);
        colrsInitilization(0);
        initiliseTxtClickListenor();
        initiliseTxtClickListenorGreen();
        initiliseTxtClickListenorBlue();
        initiliseTxtClickListenorAlpha();
        iniTxtClickListnorWidth();
        iniTxtClickListnorCorner();
        iniTxtClickListnorHeight();
        updateSeekBars();
        updateAphaSeekBar();
        updateWHCseekbars();
        initliseShadowTxtListners();
        // The adapter gets the same swatch array, so a clicked position indexes colorsArray in
        // onItemClick.
        myRecyclerViewAdapterForColorsActivity=new GradientRecylerViewAdap(ColorActivity.this,colorsArray);
        myRecyclerViewAdapterForColorsActivity.setOnItemClickListener(this);
        myRecyclerView.setAdapter(myRecyclerViewAdapterForColorsActivity);
        myRecyclerView.setLayoutManager(myHorizontalLayoutManager);
timer.start();



    }

    /**
     * Besides finding views, this builds gd and wires the stroke, shadow, width, height and corner
     * sliders, the four buttons and the spinner. It must run after setContentView. The red, green,
     * blue and alpha sliders used by its listeners are found separately in the
     * seekBar*Initilization methods that onCreate calls next.
     */
    private void initiseTextViews() {
        Button btnCancel=findViewById(R.id.btnCancelMC) ;
        Button btnDone=findViewById(R.id.btnDoneMC) ;
        txtHello=findViewById(R.id.txt_helloMC);
        // When the extra is missing, textReceived stays "" and the view keeps the text from its
        // layout.
        if (getIntent().getStringExtra("text")!=null)
        {
            textReceived=getIntent().getStringExtra("text");
            txtHello.setText(textReceived);
        }
        txtHello.setTypeface(mtypeface);
        txtSeekBarRed=findViewById(R.id.txtseekBarRedMC);
        txtSeekBarRedMinus=findViewById(R.id.txtseeBarredMinusMC);
        txtSeekBarRedPlus=findViewById(R.id.txtseeBarredPlusMC);
        txtSeekBarGreenMinus=findViewById(R.id.txtseeBarGreenMinusMC);
        txtSeekBarGreenPlus=findViewById(R.id.txtseeBarGreenPlusMC);
        txtSeekBarGreen=findViewById(R.id.txtSeekBarGreenMC);
        txtSeekBarBlueMinus=findViewById(R.id.txtseeBarBlueMinusMC);
        txtSeekBarBluePlus=findViewById(R.id.txtseeBarBluePlusMC);
        txtSeekBarBlue=findViewById(R.id.txtSeekBarBlueMC);
        txtSeekBarAlphaMinus=findViewById(R.id.txtseeBarAlphaMinusMC);
        txtSeekBarAlphaPlus=findViewById(R.id.txtseeBarAlphaPlusMC);
        txtSeekBarAlpha=findViewById(R.id.txtSeekBarAlphaMC);
        txtSeekBarWidth=findViewById(R.id.txtSeekBarWidthMC);
        txtSeekBarWidthMinus=findViewById(R.id.txtseeBarWidthminusMC);
        txtSeekBarWidthPlus=findViewById(R.id.txtseeBarWidthtPlusMC);
        txtSeekBarHeight=findViewById(R.id.txtSeekBarHeightMC);
        txtSeekBarHeightMinus=findViewById(R.id.txtseeBarHeightminusMC);
        txtSeekBarHeightPlus=findViewById(R.id.txtseeBarHeightPlusMC);
        txtSeekBarCorner=findViewById(R.id.txtSeekBarCornerMC);
        txtSeekBarCornerMinus=findViewById(R.id.txtseeBarCornerminusMC);
        txtSeekBarCornerPlus=findViewById(R.id.txtseeBarCornerPlusMC);
        txtseeBarHardnessMinusShadow=findViewById(R.id.txtseeBarHardnessMinusShadowMC);
        txtseeBarHardnessPlusShadow=findViewById(R.id.txtseeBarHardnessPlusShadowMC);
        txtseeBarXPlusShadow=findViewById(R.id.txtseeBarXPlusShadowMC);
        txtseeBarXminusShadow=findViewById(R.id.txtseeBarXminusShadowMC);
        txtseeBarYPlusShadow=findViewById(R.id.txtseeBarYPlusShadowMC);
        txtseeBarYminusshadow=findViewById(R.id.txtseeBarYminusshadowMC);
        btnCreatePattern=findViewById(R.id.btnCreateColorPatternMC);
        btnTestColorPattern=findViewById(R.id.btnTestColorPatternMC);
        sbStrokeWidth = findViewById(R.id.sb_y_StrokeMC);
        // Stroke width runs from 0 to 75.
        sbStrokeWidth.setMax(75);
        sbStrokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends, the exact width is applied with stroke_color, the plain text
                // is set again and the sliders are refreshed.
                txtHello.setStrokeWidth(stroke_progress);
                txtHello.setStrokeColor(stroke_color);
                txtHello.setText(textReceived);
                updateSeekBars();
                txtHello.invalidate();
                Log.e("stroke","stroke");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
               // stroke_progress follows every change, but the preview redraws only on multiples
               // of 5. Dragging from 10 to 14 changes nothing on screen until 15, or until the
               // finger lifts and onStopTrackingTouch applies the exact value.
               stroke_progress=progress;
               if (progress%5==0)
               {
                   txtHello.setStrokeWidth(stroke_progress);
                   txtHello.setStrokeColor(stroke_color);
                   updateSeekBars();
                   txtHello.invalidate();

               }
            }
        });
        btnCreatePattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pattern picker gets the current plain text. Its result arrives in
                // onActivityResult under REQUEST_CODE_PATTERN.
                Intent intent=new Intent(ColorActivity.this, ColorPatterns.class);
                intent.putExtra("text",textReceived);
                startActivityForResult(intent,REQUEST_CODE_PATTERN);
            }
        });
        btnTestColorPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texture picker also gets the plain text. Its result arrives under
                // REQUEST_CODE_IMAGE_PATTERN.
                Intent intent=new Intent(ColorActivity.this, ImagePatternActivity.class);
                intent.putExtra("text",textReceived);
                startActivityForResult(intent,REQUEST_CODE_IMAGE_PATTERN);
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras depend on currentOperation: "colorCode" only for plain color, "key"
                // only for a pattern, and "position" only for a texture. The box, shadow, stroke
                // and "operation" extras are always sent.
                Intent intent=new Intent();
                if (currentOperation==0)
                    intent.putExtra("colorCode",getColorCode());
                if (currentOperation==1) {
                  if (patternColorApplied)
                    intent.putExtra("key", "color");
                  else
                      intent.putExtra("key", "gradient");
                    }
                if (currentOperation==2) {
                    intent.putExtra("position",imagePositionFromActivity);
                }
                // The offsets are recomputed from the slider positions just before sending, so
                // they match the shadow on screen.
                tempShadowX = shadowX - 42;
                tempShadowY = shadowY - 32;

                intent.putExtra("width",  width);
                intent.putExtra("height",  height);
                intent.putExtra("radius",  radius);
                intent.putExtra("bgcolor",  getBgColorCode());
                intent.putExtra("shadowX",tempShadowX);
                intent.putExtra("shadowY",tempShadowY);
                intent.putExtra("shadowRadius",shadowRadius);
                intent.putExtra("shadowColor",getShadowColorCode());
                intent.putExtra("operation",currentOperation);
                intent.putExtra("strokeColor",getStrokeColor());
                intent.putExtra("strokeWidth",stroke_progress);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel returns an empty Intent with RESULT_CANCELED. The static fields still
                // hold any edits made on this screen.
                setResult(RESULT_CANCELED,new Intent());
                finish();
            }
        });
        // Button that shows or hides the red, green, blue and alpha slider panel.
        final Button btnMenu=findViewById(R.id.btnMenuMC);
        final LinearLayout layout_sekbar_basic_colors=findViewById(R.id.layout_sekbar_basic_colorsMC);
        // In text mode a tap only ever shows the color sliders. In the other modes each tap
        // toggles them between visible and gone.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerItemSelected==0) {
                    layout_sekbar_basic_colors.setVisibility(View.VISIBLE);
                }
                else
                {
                    if(layout_sekbar_basic_colors.getVisibility()==View.VISIBLE) {
                        layout_sekbar_basic_colors.setVisibility(View.GONE);
                    }
                    else
                    {
                        layout_sekbar_basic_colors.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        lay_backgrnd=findViewById(R.id.lay_backgrndMC);
        final LinearLayout layout_shadow=findViewById(R.id.lay_backgrndShadowMC);
        sbheight=findViewById(R.id.sb_heightMC);
        sbrwidth=findViewById(R.id.sb_widthMC);
        sbradius=findViewById(R.id.sb_radiusMC);
        sbYShadow=findViewById(R.id.sb_y_shadowMC);
        // The listener acts only in shadow mode, so progress changes made from code in other modes
        // leave shadowY as it is.
        sbYShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (spinnerItemSelected==2) {
                    shadowY=progress;
                    Log.e("shadowY", shadowY + "");
                    tempShadowX = shadowX - 42;
                    tempShadowY = shadowY - 32;
                    // Moving Y forces shadowAlpha to 255, making the shadow fully opaque whatever
                    // the alpha control showed before.
                    shadowAlpha=255;
                    txtHello.setShadowLayer(shadowRadius,tempShadowX, tempShadowY,getShadowColorCode());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Like the Y slider, but it keeps the current shadowAlpha.
        sbXShadow=findViewById(R.id.sb_x_shadowMC);
        sbXShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (spinnerItemSelected==2) {
                    shadowX=progress;
                    Log.e("shadowX",  shadowX+"");
                    tempShadowX = shadowX - 42;
                    tempShadowY = shadowY - 32;
                    txtHello.setShadowLayer(shadowRadius,tempShadowX, tempShadowY,getShadowColorCode());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The hardness slider sets the blur radius passed to setShadowLayer, again only in shadow
        // mode.
        sbHardnessShadow=findViewById(R.id.sb_hardness_shadowMC);
        sbHardnessShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (spinnerItemSelected==2) {
                    shadowRadius=progress;
                    tempShadowX = shadowX - 42;
                    tempShadowY = shadowY - 32;
                    txtHello.setShadowLayer(shadowRadius,tempShadowX, tempShadowY,getShadowColorCode());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The box is built once here from the current static values. Later color and corner
        // changes modify this same gd.
        gd=new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(getBgColorCode());
        // With width 5 and height 5, the preview gets 5 px of padding on every side inside the
        // box.
        txtHello.setPadding(width,height,width,height);
        gd.setCornerRadius(radius);
        txtHello.setBackground(gd);
        // In background mode the height slider sets the top and bottom padding; the left and right
        // padding stay at width.
        sbheight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (spinnerItemSelected==1) {
                    height=progress;
                    txtHello.setPadding(width,height,width,height);
                    txtSeekBarHeight.setText(getString(R.string.height));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // In background mode the corner slider sets gd's radius directly; the drawable redraws
        // itself.
        sbradius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (spinnerItemSelected==1) {
                    radius=progress;
                    gd.setCornerRadius(radius);
                    txtSeekBarCorner.setText(getString(R.string.Corner));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only the width slider uses the activity itself as listener; see onProgressChanged and
        // onStopTrackingTouch at the end of the class.
        sbrwidth.setOnSeekBarChangeListener(this);
        spinnerColors=findViewById(R.id.spinnerColorsMC);
        spinnerColors.setSpinnerEventsListener(this);
        List<String> categories=new ArrayList<>();
        categories.add("Text Color");
        categories.add("Background Color");
        categories.add("Shadow Color");
        categories.add("Stroke Color");

        // The spinner's positions, not its labels, drive every branch. Reordering these strings
        // would change which fields each position edits.
        ArrayAdapter<String> dataAdapter= new ArrayAdapter<String>(this,R.layout.pattrens_pinner_item,categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerColors.setAdapter(dataAdapter);
        final LinearLayout layout_stroke=findViewById(R.id.lay_backgrndStrokeMC);
        spinnerColors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch shows the panel for its mode and hides the others. The shared
                // sliders are refreshed at the end so they show the new target's values.
                spinnerItemSelected=position;
                if (position==1)
                {
                    btnMenu.setVisibility(View.VISIBLE);
                    btnCreatePattern.setVisibility(View.GONE);
                    btnTestColorPattern.setVisibility(View.GONE);
                    lay_backgrnd.setVisibility(View.VISIBLE);
                    layout_shadow.setVisibility(View.GONE);
                    layout_stroke.setVisibility(View.GONE);
                    txtSeekBarWidth.setText(getString(R.string.width));
                    // setProgress fires the slider listener when the value changes. In this mode
                    // that writes the value back into width and the padding, and the max is
                    // lowered to 90 afterwards.
                    sbrwidth.setProgress(width);
                    sbrwidth.setMax(90);
                    txtSeekBarHeight.setText(getString(R.string.height));
                    sbheight.setProgress(height);
                    sbheight.setMax(90);
                    txtSeekBarCorner.setText(getString(R.string.Corner));
                    sbradius.setProgress(radius);
                    sbradius.setMax(100);
                    // Entering background mode forces bgAlpha to 100 of 255. The box becomes
                    // partly visible even though its default alpha is 0, and an earlier background
                    // alpha is replaced on every entry.
                    bgAlpha=100;
                    layout_sekbar_basic_colors.setVisibility(View.GONE);
                    updateWHCseekbars();
                }
                else if (position==2)
                {
                    btnMenu.setVisibility(View.VISIBLE);
                    btnCreatePattern.setVisibility(View.GONE);
                    btnTestColorPattern.setVisibility(View.GONE);
                    layout_shadow.setVisibility(View.VISIBLE);
                    lay_backgrnd.setVisibility(View.GONE);
                    // Setting these sliders in shadow mode can fire their listeners. If the Y
                    // position changes, its listener also sets shadowAlpha to 255.
                    sbHardnessShadow.setProgress(shadowRadius);
                    sbXShadow.setProgress(shadowX);
                    sbYShadow.setProgress(shadowY);
                    layout_stroke.setVisibility(View.GONE);
                    layout_sekbar_basic_colors.setVisibility(View.GONE);
                    updateWHCseekbars();
                }  else if (position==3)
                {
                    // The stroke slider is set to the current width before its panel appears,
                    // together with the color sliders.
                    sbStrokeWidth.setProgress(stroke_progress);
                    lay_backgrnd.setVisibility(View.GONE);
                    layout_stroke.setVisibility(View.VISIBLE);
                    btnCreatePattern.setVisibility(View.GONE);
                    btnTestColorPattern.setVisibility(View.GONE);
                    layout_shadow.setVisibility(View.GONE);
                    layout_sekbar_basic_colors.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Text mode is the only mode that shows the pattern and texture buttons, and
                    // it hides the menu button.
                    btnMenu.setVisibility(View.GONE);
                    lay_backgrnd.setVisibility(View.GONE);
                    layout_stroke.setVisibility(View.GONE);
                    btnCreatePattern.setVisibility(View.VISIBLE);
                    btnTestColorPattern.setVisibility(View.VISIBLE);
                    layout_sekbar_basic_colors.setVisibility(View.VISIBLE);
                    layout_shadow.setVisibility(View.GONE);
                }
                // In text mode both refresh calls go through applyCurrentOperation. Returning to
                // the text target therefore removes an applied pattern or texture.
                updateSeekBars();
                updateAphaSeekBar();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Applies the current mode's alpha and moves the alpha slider to it. In text mode it first
     * drops any pattern or texture through applyCurrentOperation, then colors the text and resets
     * it to textReceived, so span patterns are lost.
     */
    private void updateAphaSeekBar() {
            if (spinnerItemSelected==1)
            {
                gd.setColor(getBgColorCode());
                seekBarAlpha.setProgress(bgAlpha);
                txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
            }
            else if(spinnerItemSelected==2) {
                tempShadowX = shadowX - 42;
                tempShadowY = shadowY - 32;
                txtHello.setShadowLayer(shadowRadius,tempShadowX, tempShadowY,getShadowColorCode());
                seekBarAlpha.setProgress(shadowAlpha);
                txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
            }
        else if(spinnerItemSelected==3) {
                seekBarAlpha.setProgress(strokeAlpha);
                txtHello.setStrokeColor(getStrokeColor());
                txtHello.setStrokeWidth(stroke_progress);
                txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
            }
            else {
                applyCurrentOperation();
                txtHello.setTextColor(getColorCode());
                seekBarAlpha.setProgress(alpha);
                txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
                txtHello.setText(textReceived);
                txtHello.invalidate();
            }
    }

    /**
     * Copies only the red, green and blue of the swatch into the current target's fields; each
     * target keeps its own alpha. A swatch with red 255, green 136, blue 0 picked in shadow mode
     * becomes the shadow color at shadowAlpha, which is 0 by default, so nothing shows until alpha
     * is raised. Callers move the sliders afterwards with updateSeekBars.
     */
    private void colrsInitilization(int position) {
        int mycolorValue=colorsArray[position];
        if (spinnerItemSelected==1)
        {
            bgRed=Color.red(mycolorValue);
            bgGreen=Color.green(mycolorValue);
            bgBlue=Color.blue(mycolorValue);
        }
        else if (spinnerItemSelected==2) {
            shadowRed = Color.red(mycolorValue);
            shadowGreen = Color.green(mycolorValue);
            shadowBlue = Color.blue(mycolorValue);
            // The shadow is repainted at once with the new channels and the current offsets and
            // blur.
            sbHardnessShadow.setProgress(shadowRadius);
            tempShadowX = shadowX - 42;
            tempShadowY = shadowY - 32;
            txtHello.setShadowLayer(shadowRadius,tempShadowX, tempShadowY,getShadowColorCode());
        }
        else if (spinnerItemSelected==3) {
            strokeRed = Color.red(mycolorValue);
            strokeGreen = Color.green(mycolorValue);
            strokeBlue = Color.blue(mycolorValue);
        }
        else
        {
            r = Color.red(mycolorValue);
            g = Color.green(mycolorValue);
            b = Color.blue(mycolorValue);
            txtHello.setText(textReceived);
            txtHello.invalidate();
        }

    }

    /**
     * Pushes the active target's channels onto the labels and the red, green and blue sliders,
     * then repaints the preview. It is also called from those sliders' own listeners. Setting a
     * slider to the value it already has does not call its listener again, so this does not loop.
     */
    private void updateSeekBars() {
            if (spinnerItemSelected==1)
          {
              // In background mode the box color is recomputed from the channels before the labels
              // change.
              gd.setColor(getBgColorCode());
              txtSeekBarRed.setText(bgRed + "");
              txtSeekBarGreen.setText(bgGreen + "");
              txtSeekBarBlue.setText(bgBlue + "");
              seekBarRed.setProgress(bgRed);
              seekBarGreen.setProgress(bgGreen);
              seekBarBlue.setProgress(bgBlue);
          }
          else if(spinnerItemSelected==2)
          {
              tempShadowX = shadowX - 42;
              tempShadowY = shadowY - 32;
              txtHello.setShadowLayer(shadowRadius,tempShadowX, tempShadowY,getShadowColorCode());
              txtSeekBarRed.setText(shadowRed + "");
              txtSeekBarGreen.setText(shadowGreen + "");
              txtSeekBarBlue.setText(shadowBlue + "");
              seekBarRed.setProgress(shadowRed);
              seekBarGreen.setProgress(shadowGreen);
              seekBarBlue.setProgress(shadowBlue);
          }
          else if(spinnerItemSelected==3)
            {
                txtSeekBarRed.setText(strokeRed+ "");
                txtSeekBarGreen.setText(strokeGreen + "");
                txtSeekBarBlue.setText(strokeBlue+ "");
                seekBarRed.setProgress(strokeRed);
                seekBarGreen.setProgress(strokeGreen);
                seekBarBlue.setProgress(strokeBlue);
                // In stroke mode the stroke slider and the preview's stroke follow the channels
                // through getStrokeColor.
                sbStrokeWidth.setProgress(stroke_progress);
                txtHello.setStrokeColor(getStrokeColor());
                txtHello.setStrokeWidth(stroke_progress);
            }
          else
          {
              // In text mode any pattern or texture is dropped first, so the plain color below is
              // what shows.
              applyCurrentOperation();
              txtHello.setTextColor(getColorCode());
              txtSeekBarRed.setText(r + "");
              txtSeekBarGreen.setText(g + "");
              txtSeekBarBlue.setText(b + "");
              seekBarRed.setProgress(r);
              seekBarGreen.setProgress(g);
              seekBarBlue.setProgress(b);
              txtHello.setText(textReceived);
              txtHello.invalidate();
          }



    }


    /**
     * A swatch tap clears a pattern or texture first, whatever the mode, then copies the swatch
     * channels and refreshes the sliders.
     */
    @Override
    public void onItemClick(GradientRecylerViewAdap.ItemHolder item, int position) {
        clicked_position=position;
        // The whole swatch strip is rebound after clicked_position changes.
        myRecyclerViewAdapterForColorsActivity.notifyDataSetChanged();
        applyCurrentOperation();
        colrsInitilization(position);
        updateSeekBars();
    }

    /**
     * Uses the same click-plus-drag stepping as the other controls, but each step changes the red
     * channel of the current mode within 0..255. updateSeekBars then repaints and moves the red
     * slider.
     */
    private void initiliseTxtClickListenor() {
        txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (spinnerItemSelected==1) {
                     if (bgRed >=0 && bgRed <255) {bgRed++;}
                }
                else if (spinnerItemSelected==2) { if (shadowRed >=0 && shadowRed <255) {shadowRed++;} }
                else if (spinnerItemSelected==3) { if (strokeRed >=0 && strokeRed <255) {strokeRed++;} }
                else
                {
                    if (r >=0 && r <255) {r++;}
                }

                updateSeekBars();
            }
        });
// Minus
        txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (spinnerItemSelected==1) { if (bgRed >0 && bgRed <=255) {bgRed--;}
                }
                else if (spinnerItemSelected==2) { if (shadowRed >0 && shadowRed <=255) {shadowRed--;} }
                else if (spinnerItemSelected==3) { if (strokeRed >0 && strokeRed <=255) {strokeRed--;} }
                else
                {
                    if (r >0 && r <=255) { r--;}
                }

                updateSeekBars();
            }
        });       // Plus

        txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (spinnerItemSelected==1) {
                        if (bgRed >=0 && bgRed <255) {bgRed++;}
                    }
                    else if (spinnerItemSelected==2) { if (shadowRed >=0 && shadowRed <255) {shadowRed++;} }
                    else if (spinnerItemSelected==3) { if (strokeRed >=0 && strokeRed <255) {strokeRed++;} }
                    else
                    {
                        if (r >=0 && r <255) {r++;}
                    }

                    updateSeekBars();
                }
                return false;
            }
        });
        // Minus
        txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (spinnerItemSelected==1) { if (bgRed >0 && bgRed <=255) {bgRed--;}
                    }
                    else if (spinnerItemSelected==2) { if (shadowRed >0 && shadowRed <=255) {shadowRed--;} }
                    else if (spinnerItemSelected==3) { if (strokeRed >0 && strokeRed <=255) {strokeRed--;} }
                    else
                    {
                        if (r >0 && r <=255) { r--;}
                    }

                    updateSeekBars();
                }

                return false;
            }
        });

    }

    /**
     * Same scheme as red, applied to the green channel of the current mode.
     */
    private void initiliseTxtClickListenorGreen() {
        txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (spinnerItemSelected==1) {
                    if (bgGreen >=0 && bgGreen <255){bgGreen++;}
                }
                else if (spinnerItemSelected==2) { if (shadowGreen >=0 && shadowGreen <255) {shadowGreen++;} }
                else if (spinnerItemSelected==3) { if (strokeGreen >=0 && strokeGreen <255) {strokeGreen++;} }
                else
                {
                    if (g >=0 && g <255){g++;}
                }

                updateSeekBars();
            }
        });
// Minus
        txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (spinnerItemSelected==1) { if (bgGreen >0 && bgGreen <=255) {bgGreen--;}
                }
                else if (spinnerItemSelected==2) { if (shadowGreen >0 && shadowGreen <=255) {shadowGreen--;} }
                else if (spinnerItemSelected==3) { if (strokeGreen >0 && strokeGreen <=255) {strokeGreen--;} }
                else
                {
                    if (g >0 && g <=255) { g--;}
                }

                updateSeekBars();
            }
        });       // Plus

        txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (spinnerItemSelected==1) {
                        if (bgGreen >=0 && bgGreen <255){bgGreen++;}
                    }
                    else if (spinnerItemSelected==2) { if (shadowGreen >=0 && shadowGreen <255) {shadowGreen++;} }
                    else if (spinnerItemSelected==3) { if (strokeGreen >=0 && strokeGreen <255) {strokeGreen++;} }
                    else
                    {
                        if (g >=0 && g <255){g++;}
                    }

                    updateSeekBars();
                }
                return false;
            }
        });
        // Minus
        txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (spinnerItemSelected==1) { if (bgGreen >0 && bgGreen <=255) {bgGreen--;}
                    }
                    else if (spinnerItemSelected==2) { if (shadowGreen >0 && shadowGreen <=255) {shadowGreen--;} }
                    else if (spinnerItemSelected==3) { if (strokeGreen >0 && strokeGreen <=255) {strokeGreen--;} }
                    else
                    {
                        if (g >0 && g <=255) { g--;}
                    }

                    updateSeekBars();
                }

                return false;
            }
        });

    }

    /**
     * Same scheme as red, applied to the blue channel of the current mode.
     */
    private void initiliseTxtClickListenorBlue() {
        txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (spinnerItemSelected==1) {
                    if (bgBlue >=0 && bgBlue <255){bgBlue++;}
                }
                else if (spinnerItemSelected==2) { if (shadowBlue >=0 && shadowBlue <255) {shadowBlue++;} }
                else if (spinnerItemSelected==3) { if (strokeBlue >=0 && strokeBlue <255) {strokeBlue++;} }
                else
                {
                    if (b >=0 && b <255){b++;}
                }

                updateSeekBars();
            }
        });
// Minus
        txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (spinnerItemSelected==1) { if (bgBlue >0 && bgBlue <=255) {bgBlue--;}
                }
                else if (spinnerItemSelected==2) { if (shadowBlue >0 && shadowBlue <=255) {shadowBlue--;} }
                else if (spinnerItemSelected==3) { if (strokeBlue >0 && strokeBlue <=255) {strokeBlue--;} }
                else
                {
                    if (b >0 && b <=255) { b--;}
                }

                updateSeekBars();
            }
        });       // Plus

        txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (spinnerItemSelected==1) {
                        if (bgBlue >=0 && bgBlue <255){bgBlue++;}
                    }
                    else if (spinnerItemSelected==2) { if (shadowBlue >=0 && shadowBlue <255) {shadowBlue++;} }
                    else if (spinnerItemSelected==3) { if (strokeBlue >=0 && strokeBlue <255) {strokeBlue++;} }
                    else
                    {
                        if (b >=0 && b <255){b++;}
                    }

                    updateSeekBars();
                }
                return false;
            }
        });
        // Minus
        txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (spinnerItemSelected==1) { if (bgBlue >0 && bgBlue <=255) {bgBlue--;}
                    }
                    else if (spinnerItemSelected==2) { if (shadowBlue >0 && shadowBlue <=255) {shadowBlue--;} }
                    else if (spinnerItemSelected==3) { if (strokeBlue >0 && strokeBlue <=255) {strokeBlue--;} }
                    else
                    {
                        if (b >0 && b <=255) { b--;}
                    }

                    updateSeekBars();
                }

                return false;
            }
        });

    }

    /**
     * Alpha steps go through updateAphaSeekBar instead of updateSeekBars, because the alpha slider
     * and its label are what need refreshing.
     */
    private void initiliseTxtClickListenorAlpha() {
        txtSeekBarAlphaPlus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (spinnerItemSelected==1) {
                    if (bgAlpha >=0 && bgAlpha <255) {bgAlpha++;}
                }
                else  if (spinnerItemSelected==2) {
                    if (shadowAlpha >=0 && shadowAlpha <255) {shadowAlpha++;}
                }
                else if (spinnerItemSelected==3) { if (strokeAlpha >=0 && strokeAlpha <255) {strokeAlpha++;} }
                else
                {
                    if (alpha >=0 && alpha <255) {alpha++;}
                }

                updateAphaSeekBar();
            }
        });
// Minus
        txtSeekBarAlphaMinus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (spinnerItemSelected==1) { if (bgAlpha >0 && bgAlpha <=255) {bgAlpha--;}
                }
                else if (spinnerItemSelected==2) {
                    if (shadowAlpha >0 && shadowAlpha <=255) {shadowAlpha--;}
                }
                else if (spinnerItemSelected==3) { if (strokeAlpha >0 && strokeAlpha <=255) {strokeAlpha--;} }
                else
                {
                    if (alpha >0 && alpha <=255) { alpha--;}
                }

                updateAphaSeekBar();
            }
        });       // Plus

        txtSeekBarAlphaPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (spinnerItemSelected==1) {
                        if (bgAlpha >=0 && bgAlpha <255) {bgAlpha++;}
                    }
                    else if (spinnerItemSelected==2) {
                        if (shadowAlpha >=0 && shadowAlpha <255) {shadowAlpha++;}
                    }
                    else if (spinnerItemSelected==3) { if (strokeAlpha >=0 && strokeAlpha <255) {strokeAlpha++;} }
                    else
                    {
                        if (alpha >=0 && alpha <255) {alpha++;}
                    }

                    updateAphaSeekBar();
                }
                return false;
            }
        });
        // Minus
        txtSeekBarAlphaMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if (spinnerItemSelected==1) { if (bgAlpha >0 && bgAlpha <=255) {bgAlpha--;}
                    }
                    else if (spinnerItemSelected==2) {
                        if (shadowAlpha >0 && shadowAlpha <=255) {shadowAlpha--;}
                    }
                    else if (spinnerItemSelected==3) { if (strokeAlpha >0 && strokeAlpha <=255) {strokeAlpha--;} }
                    else
                    {
                        if (alpha >0 && alpha <=255) { alpha--;}
                    }

                    updateAphaSeekBar();
                }

                return false;
            }
        });

    }

    /**
     * The slider range 0..255 matches one color channel. The listener writes the progress into the
     * current mode's red field, whether the change came from the user or from code, then calls
     * updateSeekBars.
     */
    private void seekBarRedInitilization() {
        seekBarRed = findViewById(R.id.seekBarRedMC);
        seekBarRed.setMax(255);
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        // This field keeps the last progress and is read only inside this listener.
        int progress=0;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress=progress;
                if (spinnerItemSelected==1)
                {
                    bgRed=this.progress;
                }
                else if (spinnerItemSelected==2)
                {
                    shadowRed=this.progress;
                }
                else if (spinnerItemSelected==3)
                {
                    strokeRed=this.progress;
                }
                else
                {
                    r=this.progress;
                }

                updateSeekBars();
            }
        });
    }

    /**
     * Same as the red slider, for the green channel of the current mode.
     */
    private void seekBarGreenInitilization() {
        seekBarGreen=findViewById(R.id.seekBarGreenMC);
        seekBarGreen.setMax(255);
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress=0;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress=progress;
                if (spinnerItemSelected==1)
                {
                    bgGreen=this.progress;
                }
                else if (spinnerItemSelected==2)
                {
                    shadowGreen=this.progress;
                }
                else if (spinnerItemSelected==3)
                {
                    strokeGreen=this.progress;
                }
                else
                {
                    g=this.progress;
                }

                updateSeekBars();
            }
        });
    }

    /**
     * Same as the red slider, for the blue channel of the current mode.
     */
    private void seekBarBlueInitilization() {
        seekBarBlue=findViewById(R.id.seekBarBlueMC);
        seekBarBlue.setMax(255);
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress=0;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress=progress;
                if (spinnerItemSelected==1)
                {
                    bgBlue=this.progress;
                }
                else if (spinnerItemSelected==2)
                {
                    shadowBlue=this.progress;

                }
                else if (spinnerItemSelected==3)
                {
                    strokeBlue=this.progress;
                }
                else
                {
                    b=this.progress;
                }

                updateSeekBars();
            }
        });
    }

    /**
     * Same pattern for alpha, refreshed through updateAphaSeekBar.
     */
    private void seekBarAlphaInitilization() {
        seekBarAlpha=findViewById(R.id.seekBarAlphaMC);
        seekBarAlpha.setMax(255);
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress=0;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress=progress;
                if (spinnerItemSelected==1)
                {
                    bgAlpha=this.progress;
                }
                else if (spinnerItemSelected==2)
                {
                    shadowAlpha=this.progress;
                }
                else if (spinnerItemSelected==3)
                {
                    strokeAlpha=this.progress;
                }
                else
                {
                    alpha=this.progress;
                }

                updateAphaSeekBar();
            }
        });
    }
    /**
     * Back reports RESULT_CANCELED like the cancel button; the static fields keep their edits.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED,new Intent());
        super.onBackPressed();
    }

    /**
     * Texture number used in "texture" drawable names, already offset by one from the picker's
     * index. Done returns it as "position".
     */
    private int imagePositionFromActivity=0;
    /**
     * Requests other than the two codes, or results other than RESULT_OK, change nothing. A color
     * pattern replaces the text with the spans from ColorPatterns.getPatternString and removes the
     * shader. A gradient installs ColorPatterns.getGradient as the paint shader. currentOperation
     * becomes 1 before the gradient check, so a null gradient still sets the operation while the
     * preview stays as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data)
    {
            super.onActivityResult(requestCode, resultCode, data);
             if (REQUEST_CODE_PATTERN == requestCode && resultCode == RESULT_OK)
            {
                currentOperation=1;
                // The key from the pattern screen is compared without regard to case.
                String patternType=data.getStringExtra("key");

                if (patternType.equalsIgnoreCase("color")) {
                    patternColorApplied=true;
                    txtHello.getPaint().setShader(null);
                    txtHello.setText(ColorPatterns.getPatternString(), TextView.BufferType.SPANNABLE);
                    txtHello.setTypeface(mtypeface);
                }
                else {
                    if (ColorPatterns.getGradient()!=null) {
                        patternColorApplied=false;
                        tempShadowX = shadowX - 42;
                        tempShadowY = shadowY - 32;
                        // The paint's shadow layer is cleared before the shader goes on and
                        // rebuilt right after from the stored shadow fields, so the gradient text
                        // keeps the same shadow.
                        txtHello.getPaint().clearShadowLayer();
                        txtHello.getPaint().setShader(ColorPatterns.getGradient());
                        txtHello.setTypeface(mtypeface);
                        tempShadowX = shadowX - 42;
                        tempShadowY = shadowY - 32;
                        txtHello.setShadowLayer(shadowRadius,tempShadowX, tempShadowY,getShadowColorCode());
                    }
                    else {
                        Log.e("gradient","null");
                    }
                }
            }
             if (REQUEST_CODE_IMAGE_PATTERN == requestCode && resultCode == RESULT_OK)
            {
                currentOperation=2;
                // A missing "position" extra counts as 0.
                imagePositionFromActivity = data.getIntExtra("position",0);
                // Picker index 0 maps to the drawable texture1. getIdentifier looks the name up
                // among this app's drawables.
                imagePositionFromActivity+=1;
                int textureImage=this.getResources().getIdentifier("texture" + imagePositionFromActivity, "drawable", getPackageName());
                Bitmap myTextureImage= BitmapFactory.decodeResource(getResources(),textureImage);
                imageShader=new BitmapShader(myTextureImage, Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                 txtHello.getPaint().setShader(imageShader);
                // Setting the text again as a plain String drops any spans from an earlier color
                // pattern, leaving only the texture shader to color it.
                txtHello.setText(txtHello.getText().toString());
                txtHello.setTypeface(mtypeface);


            }

    }

    /**
     * Returns the preview to plain color mode. A pattern loses both its shader and its spans by
     * restoring textReceived; a texture loses only its shader, since its text is already plain.
     * currentOperation always ends at 0, so Done then sends "colorCode".
     */
    private void applyCurrentOperation() {
        if (currentOperation==1)
        {
            txtHello.getPaint().setShader(null);
            txtHello.setText(textReceived, TextView.BufferType.NORMAL);
        }
        else if (currentOperation==2)
        {
            txtHello.getPaint().setShader(null);
        }
        currentOperation=0;
        Log.e("applyCurrentOperation","applyCurrentOperation");
    }
    /**
     * In background mode the width slider sets the left and right padding. For example, progress
     * 12 with height 5 gives padding 12, 5, 12, 5.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (seekBar.getId() == R.id.sb_widthMC) {
            if (spinnerItemSelected==1) {
                width = progress;
                txtHello.setPadding(progress, height, progress, height);
                txtSeekBarWidth.setText(getString(R.string.width));
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When a width drag ends in background mode, the box color is applied again from the current
     * channels.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    if (spinnerItemSelected==1) {
        gd.setColor(getBgColorCode());
    }
    }
    /**
     * Opening and closing the spinner swap its background drawable between the selected and normal
     * arrow.
     */
    @Override
    public void onSpinnerOpened() {
        Log.e("Opened","Opened");
        spinnerColors.setBackgroundResource(R.drawable.sp_down_sel);
    }

    @Override
    public void onSpinnerClosed() {
        Log.e("closed","closed");
        spinnerColors.setBackgroundResource(R.drawable.sp_down);
    }

}
