/*
 * Lets the user colour the words of a text passed in the "text" extra, either word by word from a
 * short list of colours or with a linear or radial gradient shader over the whole text. The
 * working colour list is the static GradientRecyclerViewPatternAdapter.mItems. The seek bars,
 * plus/minus taps, the palette, the pattern catalogue, the reverse button and the add-colour slots
 * all edit that list, and splitStringAndSetColors re-renders the text from it. Rendering splits
 * the text into words and cycles the colours over them into the static builder. It then sets or
 * clears a shader on txtHello's paint, depending on the spinner. On confirm, cancel or back, the
 * activity returns a "key" extra of "color" or "gradient" and finishes, while the static builder
 * and shaders stay readable through getPatternString and getGradient.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ptrn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ColorActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.GradientPatternsAdapterParent;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.GradientRecyclerViewPatternAdapter;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.GradientSimpleItemTouchHelperCallback;
import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg.GradientRecylerViewAdap;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Receives palette taps from GradientRecylerViewAdap, drag-reorder completion from
 * GradientRecyclerViewPatternAdapter, and catalogue taps through both listener interfaces of
 * GradientPatternsAdapterParent; each of these callbacks ends by editing mItems and re-rendering
 * the text.
 */
public class ColorPatterns extends Activity
        implements GradientRecylerViewAdap.OnItemClickListener, GradientRecyclerViewPatternAdapter.SwapCompletedListener,
        GradientPatternsAdapterParent.OnItemClickListener, GradientPatternsAdapterParent.ParentItemClickedListener {


    private TextView txtHello;
    /**
     * Value labels for the seek bars; the red, green and blue ones show numbers, while the alpha
     * one only ever shows a fixed string label.
     */
    private TextView txtSeekBarRed, txtSeekBarBlue, txtSeekBarGreen, txtSeekBarAlpha;
    private TextView txtSeekBarRedPlus, txtSeekBarBluePlus, txtSeekBarGreenPlus, txtSeekBarAlphaPlus;
    private TextView txtSeekBarRedMinus, txtSeekBarBlueMinus, txtSeekBarGreenMinus, txtSeekBarAlphaMinus;
    /**
     * Channels of the colour being edited, each kept in 0..255 by the seek bar maximum and the
     * plus/minus guards. Only alpha has an initializer, so red, green and blue start at 0 until
     * colrsInitilization fills them.
     */
    private int color, red, green, blue, alpha = 255;
    /**
     * ARGB colour built from the four channels; this is the value written into the selected slot
     * of the working pattern.
     */
    private int currentColor = 0;
    /**
     * colorsArray feeds the single-colour palette and colorsArrayPattern the pattern adapter; both
     * are loaded from int-array resources in initiseTextViews.
     */
    private int[] colorsArray, colorsArrayPattern;
    private RecyclerView myRecyclerView, recyclerView, recyclerViewPatternParent;
    private GradientRecylerViewAdap myRecyclerViewAdapterForColorsActivity;
    private GradientRecyclerViewPatternAdapter patternAdapter;
    private GradientPatternsAdapterParent patternsAdapterParent;
    private SeekBar seekBarRed, seekBarGreen, seekBarBlue, seekBarAlpha;
    private LinearLayout layout_seekbars, layoutAddColor, layoutAddColor1, layoutAddColor2, layoutAddColor3;
    private Spinner spinnerPattern;
    private Button btnReverse;
    private Button btnSetGradient;
    private Button btnMenu;
    private Button btnCancel;
    /**
     * Colours of the catalogue pattern applied most recently.
     */
    private int childList[];
    /**
     * Text to colour, taken from the "text" extra. It stays empty when the extra is missing, and
     * initilizeTextAndBuilders splits this value, not what txtHello shows.
     */
    String textReceived = "";
    private LinearLayoutManager linearLayoutManager;
    private TextView txtAddColor1, txtAddColor2, txtAddColor3;
    /**
     * One entry per catalogue pattern. Each entry is a one-element list whose only element is the
     * pattern's int array, because Arrays.asList on an int[] wraps the whole array.
     */
    private ArrayList<List<int[]>> listAllPatterns = new ArrayList<>();
    /**
     * Colour stop positions for gradients of five, four, three and two colours; fillCustomGradient
     * picks one by the colour count. posArray4 is uneven: with four colours the stops fall at 0%,
     * 40%, 80% and 100% of the span.
     */
    private float posArray5[] = new float[]{0.0f, 0.25f, 0.50f, 0.75f, 1.0f};
    private float posArray4[] = new float[]{0.0f, 0.4f, 0.8f, 1f};
    private float posArray3[] = new float[]{0.0f, 0.5f, 1.0f};
    private float posArray2[] = new float[]{0.0f, 1.0f};
    // this is a selected item of spinner
    public static int spinnerItemSelected;
    /**
     * Spinner positions. The order of the labels in initiseTextViews must match these values: 0
     * for plain colours, 1 horizontal, 2 vertical, 3 radial. spinnerItemSelected above is static,
     * so getGradient can still read it after this activity finishes.
     */
    private static final int COLOR_SELECTED = 0;
    public static final int GRADIENT_H_SELECTED = 1;
    public static final int GRADIENT_V_SELECTED = 2;
    public static final int GRADIENT_R_SELECTED = 3;
    /**
     * REPEAT tiles the gradient past its ends: a horizontal gradient spanning x 100 to 500 starts
     * over again left of 100 and right of 500.
     */
    private Shader.TileMode tile_mode = Shader.TileMode.REPEAT;
    /**
     * The shaders fillCustomGradient built most recently, static so getGradient can return them
     * after this activity finishes. Each redraw builds a new object rather than changing the old
     * one.
     */
    public static RadialGradient radialGradient;
    public static LinearGradient lin_grad;
    private int height;
    private int textLength;
    private int wordCount;

    /**
     * Loop state of splitStringAndSetColors: charIndex walks the words, count indexes the colour
     * list, and counterNo counts the words coloured so far and is used to wrap count.
     */
    private int charIndex = 0, count = 0;
    private int counterNo = 0;
    private SpannableString spannable;
    private Spannable span;
    /**
     * Shared with getPatternString; it is cleared and refilled on every render.
     */
    public static SpannableStringBuilder builder;
    /**
     * Words of textReceived, each with its trailing space put back by initilizeTextAndBuilders.
     */
    private String[] splitString;
    private int width;
    /**
     * Typeface taken from Util's list at Util.Position in onCreate; it is set again after every
     * setText on txtHello.
     */
    private Typeface mtypef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattern_color_activity);

        // Requires Util.mList to hold an entry at Util.Position before this activity starts.
        mtypef = Util.mList.get(Util.Position).getmTyface();
        //initlize and reterive all uid from the layout
        initiseTextViews();

        // Must run after initiseTextViews, because it splits the textReceived value that method
        // sets.
        initilizeTextAndBuilders();
        seekBarRedInitilization();
        seekBarGreenInitilization();
        seekBarBlueInitilization();
        seekBarAlphaInitilization();
        myRecyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Loads the first palette colour as the starting red, green and blue, keeping alpha at
        // 255.
        colrsInitilization(0);

        initiliseTxtClickListenor();
        initiliseTxtClickListenorGreen();
        initiliseTxtClickListenorBlue();
        initiliseTxtClickListenorAlpha();
        // patternAdapter is still null at this point, so these two calls only set the seek bars,
        // labels and currentColor.
        updateSeekBars();
        updateAphaSeekBar();

        initiliseButtonClickListner();
        initiliseAddColorClickListner();
        // Palette of single colours; a tap comes back to
        // onItemClick(GradientRecylerViewAdap.ItemHolder, int).
        myRecyclerViewAdapterForColorsActivity = new GradientRecylerViewAdap(this, colorsArray);
        // listener for single item in adapter
        myRecyclerViewAdapterForColorsActivity.setOnItemClickListener(this);
        myRecyclerView.setAdapter(myRecyclerViewAdapterForColorsActivity);
        myRecyclerView.setLayoutManager(linearLayoutManager);

        //this is recycle view for pattern color animation
        recyclerView = findViewById(R.id.recyclerViewPattern);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        patternAdapter = new GradientRecyclerViewPatternAdapter(this, colorsArrayPattern);

        recyclerView.setAdapter(patternAdapter);
        patternAdapter.setSwapCompletedListener(this);  //listener for complete swap

        // Drag support for the working pattern: the ItemTouchHelper moves items through
        // patternAdapter, and the SwapCompletedListener set above brings control back to
        // onSwapComplete to re-render.
        GradientSimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new GradientSimpleItemTouchHelperCallback(patternAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        //this is recycler view parent of all pattern
        recyclerViewPatternParent = findViewById(R.id.recyclerViewParent);
        recyclerViewPatternParent.setHasFixedSize(true);
        recyclerViewPatternParent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // makeList loads every catalogue pattern from resources before the catalogue adapter is
        // built.
        patternsAdapterParent = new GradientPatternsAdapterParent(this, makeList());
        recyclerViewPatternParent.setAdapter(patternsAdapterParent);

        //this is listener of complete parent
        patternsAdapterParent.setParentItemClickedListener(this);
        layout_seekbars = findViewById(R.id.layout_seekbars);


        // Toggles between the pattern catalogue and the editing panel of seek bars and spinner, so
        // only one of the two is shown after each tap.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewPatternParent.getVisibility() == View.VISIBLE) {
                    recyclerViewPatternParent.setVisibility(View.GONE);
                    layout_seekbars.setVisibility(View.VISIBLE);
                    spinnerPattern.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewPatternParent.setVisibility(View.VISIBLE);
                    layout_seekbars.setVisibility(View.GONE);
                    spinnerPattern.setVisibility(View.GONE);
                }
            }
        });
        // The position is stored before rendering because splitStringAndSetColors reads
        // spinnerItemSelected to choose the shader.
        spinnerPattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerItemSelected = position;
                Log.e("position selected", "" + position);
                splitStringAndSetColors();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Renders the text once with the starting pattern. GradientRecyclerViewPatternAdapter.mItems must
        // already hold at least one colour here.
        onSwapComplete();
        // Background for the preview: a rectangle in ColorActivity's background colour, rounded by
        // ColorActivity.radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ColorActivity.getBgColorCode());
        txtHello.setPadding(ColorActivity.width, ColorActivity.height, ColorActivity.width, ColorActivity.height);
        drawable.setCornerRadius(ColorActivity.radius);
        // View.setBackground exists from API 16; older devices fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            txtHello.setBackground(drawable);
        } else {
            txtHello.setBackgroundDrawable(drawable);
        }
    }

    private void initiliseButtonClickListner() {

        // Reverses the working colours in place. currentClickedPosition is not changed, so the
        // selected slot now holds a different colour: with five colours and slot 0 selected, the
        // selection now points at what was the last colour.
        btnReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Collections.reverse(GradientRecyclerViewPatternAdapter.mItems);
                // The adapter is refreshed before rendering, and rendering reads the reversed
                // order, so the words take the colours back to front.
                patternAdapter.notifyDataSetChanged();
                splitStringAndSetColors();
            }
        });

        // Confirm and cancel both end the activity through sendResultBack; only the result code
        // differs.
        btnSetGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResultBack(RESULT_OK);
            }
        });

        //in case person pressed cancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResultBack(RESULT_CANCELED);
            }
        });
    }

    /**
     * Returns a "key" extra of "color" when the spinner is on plain colours and "gradient" for any
     * of the three gradient modes, then finishes. The coloured text and the shader are not put in
     * the intent; they stay available through the static getPatternString and getGradient.
     */
    private void sendResultBack(int resultCode) {
        Intent intent = new Intent();
        if (spinnerItemSelected == COLOR_SELECTED) {
            intent.putExtra("key", "color");
        } else {
            intent.putExtra("key", "gradient");
        }
        setResult(resultCode, intent);
        finish();

    }

    /**
     * Looks up int-array resources by name, colorsArrayPattern1 to colorsArrayPattern99, so it
     * adds 99 entries and index n holds resource n+1. Each name must exist: getIdentifier returns
     * 0 for an unknown name, and getIntArray then throws. It appends to the field, so a second
     * call would add another 99 entries.
     */
    private ArrayList<List<int[]>> makeList() {
        for (int counter = 1; counter < 100; counter++) {
            String patternsTitle = "colorsArrayPattern" + counter;
            int pattrensResId = getResources().getIdentifier(patternsTitle, "array", getPackageName());
            // Arrays.asList of an int[] yields a one-element List<int[]>, which is why readers of
            // this list use get(0).
            List<int[]> list = Arrays.asList(getResources().getIntArray(pattrensResId));
            listAllPatterns.add(list);
        }
        return listAllPatterns;
    }


    private void initiseTextViews() {
        // Both arrays are read here, before any adapter is built from them.
        colorsArray = getResources().getIntArray(R.array.colorsArray);
        colorsArrayPattern = getResources().getIntArray(R.array.colorsArrayPattern);
        txtHello = findViewById(R.id.txt_hello);
        // Only a non-null extra becomes textReceived; otherwise the view shows a single space
        // while textReceived stays empty.
        if (getIntent().getStringExtra("text") != null) {
            textReceived = getIntent().getStringExtra("text");
            txtHello.setText(textReceived);
        } else {
            txtHello.setText(" ");
        }
        // 0 before layout; fillCustomGradient reads the size again when it draws.
        width = txtHello.getWidth();
        height = txtHello.getHeight();
        // Length of what the view now shows, so a missing extra counts as 1 for the single space.
        textLength = txtHello.length();
        txtHello.setTypeface(mtypef);

        span = new SpannableString(textReceived);
        txtSeekBarRed = findViewById(R.id.txtSeekBarRed);
        txtSeekBarRedMinus = findViewById(R.id.txtseeBarredMinus);
        txtSeekBarRedPlus = findViewById(R.id.txtseeBarredPlus);

        txtSeekBarGreenMinus = findViewById(R.id.txtseeBarGreenMinus);
        txtSeekBarGreenPlus = findViewById(R.id.txtseeBarGreenPlus);
        txtSeekBarGreen = findViewById(R.id.txtSeekBarGreen);

        txtSeekBarBlueMinus = findViewById(R.id.txtseeBarBlueMinus);
        txtSeekBarBluePlus = findViewById(R.id.txtseeBarBluePlus);
        txtSeekBarBlue = findViewById(R.id.txtSeekBarBlue);

        txtSeekBarAlphaMinus = findViewById(R.id.txtseeBarAlphaMinus);
        txtSeekBarAlphaPlus = findViewById(R.id.txtseeBarAlphaPlus);
        txtSeekBarAlpha = findViewById(R.id.txtSeekBarAlpha);

        //btns of layout
        btnMenu = findViewById(R.id.btnMenu);
        btnReverse = findViewById(R.id.btnReverse);
        btnSetGradient = findViewById(R.id.btnGradiant);
        btnCancel = findViewById(R.id.btnCancel);

        //add color layout of pattern
        layoutAddColor = findViewById(R.id.layout_add_color);
        layoutAddColor1 = findViewById(R.id.layout_add_color1);
        layoutAddColor2 = findViewById(R.id.layout_add_color2);
        layoutAddColor3 = findViewById(R.id.layout_add_color3);

        //add color 1 2 3
        txtAddColor1 = findViewById(R.id.txt_add_color1);
        txtAddColor2 = findViewById(R.id.txt_add_color2);
        txtAddColor3 = findViewById(R.id.txt_add_color3);

        spinnerPattern = findViewById(R.id.spinnerPattern);

        // The order of these four labels must match COLOR_SELECTED and the GRADIENT_*_SELECTED
        // constants, since the spinner position is compared with them directly.
        List<String> categories = new ArrayList<String>();
        categories.add(getResources().getString(R.string.color_pattern));
        categories.add(getResources().getString(R.string.gradient_horizental) + Html.fromHtml("&rarr"));
        categories.add(getResources().getString(R.string.gradient_vertical) + Html.fromHtml("&darr"));
        categories.add(getResources().getString(R.string.gradient_radial));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.pattrens_pinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerPattern.setAdapter(dataAdapter);
        spinnerPattern.setBackgroundResource(R.drawable.sp_down);
    }

    /**
     * Counterpart of updateSeekBars for alpha: it rebuilds currentColor, moves the alpha seek bar,
     * sets the alpha label and writes the colour into the selected slot. For example, alpha 128
     * with red 255, green 0 and blue 0 gives 0x80FF0000.
     */
    private void updateAphaSeekBar() {

        currentColor = Color.argb(alpha, red, green, blue);
        seekBarAlpha.setProgress(alpha);
        txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
        updatePatternList();
    }

    /**
     * Splits a palette colour into channels by shifting and masking; for example, 0xFF336699 gives
     * red 51, green 102 and blue 153. The palette colour's own alpha byte is dropped, and
     * currentColor uses the alpha field instead.
     */
    private void colrsInitilization(int position) {
        color = colorsArray[position];
        red = (color >> 16) & 0xFF;
        green = (color >> 8) & 0xFF;
        blue = (color >> 0) & 0xFF;
        currentColor = Color.argb(alpha, red, green, blue);
    }

    /**
     * Brings labels and seek bars in line with the channels, rebuilds currentColor and writes it
     * into the working pattern. setProgress can call back into the seek bar listeners, which store
     * the same value back into the channel.
     */
    private void updateSeekBars() {
        txtSeekBarRed.setText("" + red);
        txtSeekBarGreen.setText("" + green);
        txtSeekBarBlue.setText("" + blue);
        seekBarRed.setProgress(red);
        seekBarGreen.setProgress(green);
        seekBarBlue.setProgress(blue);
        currentColor = Color.argb(alpha, red, green, blue);
        updatePatternList();
    }

    /**
     * Replaces the colour in the selected slot by removing it and inserting currentColor at the
     * same position, so the list size does not change. It then refreshes the whole adapter and
     * re-renders through onSwapComplete. The null checks make it do nothing until patternAdapter
     * exists.
     */
    private void updatePatternList() {
        //updating the pattern list
        if (GradientRecyclerViewPatternAdapter.mItems != null && patternAdapter != null) {
            GradientRecyclerViewPatternAdapter.mItems.remove(patternAdapter.getCurrentClickedPosition());
            GradientRecyclerViewPatternAdapter.mItems.add(patternAdapter.getCurrentClickedPosition(), currentColor);
            patternAdapter.notifyDataSetChanged();
            onSwapComplete();
        }
    }


    @Override
    public void onItemClick(GradientRecylerViewAdap.ItemHolder item, int position) {
        colrsInitilization(position);
        updateSeekBars();
        txtSeekBarRed.setText("" + red);
        txtSeekBarGreen.setText("" + green);
        txtSeekBarBlue.setText("" + blue);
        seekBarRed.setProgress(red);
        seekBarGreen.setProgress(green);
        seekBarBlue.setProgress(blue);
        currentColor = Color.argb(alpha, red, green, blue);
        testUpdateSingleItem();
    }


    private void initiliseTxtClickListenor() {

        // Each tap steps red by one; the guard stops at 255, so a tap at 255 changes nothing.
        txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (red >= 0 && red < 255) {
                    red++;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (red > 0 && red <= 255) {
                    red--;
                    updateSeekBars();
                }
            }
        });

        // While a finger moves on the button, every move event steps red once more, so holding and
        // sliding changes the value quickly. Returning false lets the click listener still receive
        // the tap.
        txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (red >= 0 && red < 255) {
                        red++;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });

        // Same move-to-repeat stepping as the plus button, stopping at 0.
        txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (red > 0 && red <= 255) {
                        red--;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Same plus/minus scheme as for red, applied to green and ending in updateSeekBars.
     */
    private void initiliseTxtClickListenorGreen() {
        txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (green >= 0 && green < 255) {
                    green++;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (green > 0 && green <= 255) {
                    green--;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (green >= 0 && green < 255) {
                        green++;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });

        txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (green > 0 && green <= 255) {
                        green--;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Same plus/minus scheme as for red, applied to blue.
     */
    private void initiliseTxtClickListenorBlue() {
        txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blue >= 0 && blue < 255) {
                    blue++;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blue > 0 && blue <= 255) {
                    blue--;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (blue >= 0 && blue < 255) {
                        blue++;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });

        txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (blue > 0 && blue <= 255) {
                        blue--;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Same scheme for alpha, but every step goes through updateAphaSeekBar so the alpha seek bar
     * is refreshed as well.
     */
    private void initiliseTxtClickListenorAlpha() {
        txtSeekBarAlphaPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alpha >= 0 && alpha < 255) {
                    alpha++;
                    updateAphaSeekBar();
                }
            }
        });

        txtSeekBarAlphaMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alpha > 0 && alpha <= 255) {
                    alpha--;
                    updateAphaSeekBar();
                }
            }
        });

        txtSeekBarAlphaPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (alpha >= 0 && alpha < 255) {
                        alpha++;
                        updateAphaSeekBar();
                    }
                }
                return false;
            }
        });

        txtSeekBarAlphaMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (alpha > 0 && alpha <= 255) {
                        alpha--;
                        updateAphaSeekBar();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Red seek bar with range 0..255. While dragging, red follows the bar, and only at multiples
     * of ten does testUpdateSingleItem write currentColor into the selected slot, without
     * re-rendering the text. Releasing the bar calls updateSeekBars, which rebuilds currentColor
     * and re-renders.
     */
    private void seekBarRedInitilization() {
        //#################### red seekbar ############

        seekBarRed = findViewById(R.id.seekBarRed);
        seekBarRed.setMax(255);
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                red = progress;
                // A drag that passes through 10, 20 and 30 updates the slot at those values only,
                // which keeps adapter refreshes few.
                if (red % 10 == 0) {
                    testUpdateSingleItem();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBars();
            }
        });

    }

    /**
     * A lighter form of updatePatternList: it replaces the selected slot with currentColor and
     * refreshes only that item, leaving the rendered text unchanged.
     */
    private void testUpdateSingleItem() {
        if (GradientRecyclerViewPatternAdapter.mItems != null && patternAdapter != null) {
            GradientRecyclerViewPatternAdapter.mItems.remove(patternAdapter.getCurrentClickedPosition());
            GradientRecyclerViewPatternAdapter.mItems.add(patternAdapter.getCurrentClickedPosition(), currentColor);
            patternAdapter.notifyItemChanged(patternAdapter.getCurrentClickedPosition());
        }
    }

    /**
     * Green seek bar; it works like the red one, with updates at multiples of ten and
     * updateSeekBars on release.
     */
    private void seekBarGreenInitilization() {
        //#################### Green seekbar ############
        seekBarGreen = findViewById(R.id.seekBarGreen);
        seekBarGreen.setMax(255);
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                green = progress;
                if (green % 10 == 0) {
                    testUpdateSingleItem();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBars();
            }
        });
    }

    /**
     * Blue seek bar; it works like the red one.
     */
    private void seekBarBlueInitilization() {
        //#################### blue seekbar ############
        seekBarBlue = findViewById(R.id.seekBarBlue);
        seekBarBlue.setMax(255);
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                blue = progress;
                if (blue % 10 == 0) {
                    testUpdateSingleItem();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBars();
            }
        });

    }

    /**
     * Alpha seek bar; it works like the red one, but on release it calls updateAphaSeekBar.
     */
    private void seekBarAlphaInitilization() {
        //#################### alpha seekbar ############
        seekBarAlpha = findViewById(R.id.seekBarAlpha);
        seekBarAlpha.setMax(255);
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                alpha = progress;
                if (alpha % 10 == 0) {
                    testUpdateSingleItem();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                updateAphaSeekBar();
            }
        });

    }

    @Override
    public void onSwapComplete() {
        splitStringAndSetColors();
    }

    @Override
    public void onItemClick(GradientPatternsAdapterParent.ItemHolder item, int position) {
        applyColorChangesOnPatternAvailable(position);
    }

    /**
     * Replaces the working colours with catalogue pattern position and shows the add-colour slots
     * still open, since a pattern can grow to five colours. Two colours show all three slots with
     * the first highlighted, three show slots two and three, and four show only slot three. Any
     * other count hides them all. It then re-renders and refreshes the pattern adapter.
     */
    private void applyColorChangesOnPatternAvailable(int position) {
        // GradientRecyclerViewPatternAdapter.mItems is a static list shared with the adapter. Clearing and
        // refilling it replaces the working pattern, and selection returns to the first colour.
        GradientRecyclerViewPatternAdapter.mItems.clear();
        // Resetting the selection keeps it inside the new list, which can be shorter than the old
        // one.
        GradientRecyclerViewPatternAdapter.currentClickedPosition = 0;
        // Each listAllPatterns entry holds the pattern array as its only element.
        childList = listAllPatterns.get(position).get(0);
        for (int i = 0; i < childList.length; i++) {
            GradientRecyclerViewPatternAdapter.mItems.add(childList[i]);
        }
        if (childList.length == 2) {
            layoutAddColor.setVisibility(View.VISIBLE);
            layoutAddColor1.setVisibility(View.VISIBLE);
            layoutAddColor2.setVisibility(View.VISIBLE);
            layoutAddColor3.setVisibility(View.VISIBLE);
            layoutAddColor1.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
            layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add);
            layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
        } else if (childList.length == 3) {
            layoutAddColor.setVisibility(View.VISIBLE);
            layoutAddColor1.setVisibility(View.GONE);
            layoutAddColor2.setVisibility(View.VISIBLE);
            layoutAddColor3.setVisibility(View.VISIBLE);
            layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
            layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
        } else if (childList.length == 4) {
            layoutAddColor.setVisibility(View.VISIBLE);
            layoutAddColor1.setVisibility(View.GONE);
            layoutAddColor2.setVisibility(View.GONE);
            layoutAddColor3.setVisibility(View.VISIBLE);
            layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
        } else {
            layoutAddColor.setVisibility(View.GONE);
            layoutAddColor1.setVisibility(View.GONE);
            layoutAddColor2.setVisibility(View.GONE);
            layoutAddColor3.setVisibility(View.GONE);
        }
        splitStringAndSetColors();
        patternAdapter.notifyDataSetChanged();

    }

    /**
     * Each slot appends one colour and acts only when the list has the size it expects: slot 1 at
     * two colours, slot 2 at three, slot 3 at four. Colours are therefore added in order, and the
     * list stops at five, the largest count fillCustomGradient has stop positions for.
     */
    private void initiliseAddColorClickListner() {
        layoutAddColor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GradientRecyclerViewPatternAdapter.mItems.size() == 2) {
                    layoutAddColor.setVisibility(View.VISIBLE);
                    layoutAddColor1.setVisibility(View.GONE);
                    layoutAddColor2.setVisibility(View.VISIBLE);
                    layoutAddColor3.setVisibility(View.VISIBLE);
                    layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
                    layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
                    // Color.rgb builds an opaque colour from the current channels, ignoring alpha.
                    // The new colour at index 2 becomes the selected slot, and the editing panel
                    // replaces the catalogue.
                    GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
                    GradientRecyclerViewPatternAdapter.currentClickedPosition = 2;
                    patternAdapter.notifyDataSetChanged();

                    recyclerViewPatternParent.setVisibility(View.GONE);
                    layout_seekbars.setVisibility(View.VISIBLE);

                }
            }
        });


        layoutAddColor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GradientRecyclerViewPatternAdapter.mItems.size() == 3) {
                    layoutAddColor.setVisibility(View.VISIBLE);
                    layoutAddColor1.setVisibility(View.GONE);
                    layoutAddColor2.setVisibility(View.GONE);
                    layoutAddColor3.setVisibility(View.VISIBLE);
                    layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
                    GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
                    GradientRecyclerViewPatternAdapter.currentClickedPosition = 3;
                    patternAdapter.notifyDataSetChanged();

                    recyclerViewPatternParent.setVisibility(View.GONE);
                    layout_seekbars.setVisibility(View.VISIBLE);
                }
            }
        });

        layoutAddColor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaching five colours hides every slot.
                if (GradientRecyclerViewPatternAdapter.mItems.size() == 4) {
                    layoutAddColor.setVisibility(View.GONE);
                    layoutAddColor1.setVisibility(View.GONE);
                    layoutAddColor2.setVisibility(View.GONE);
                    layoutAddColor3.setVisibility(View.GONE);
                    GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
                    GradientRecyclerViewPatternAdapter.currentClickedPosition = 4;
                    patternAdapter.notifyDataSetChanged();
                    recyclerViewPatternParent.setVisibility(View.GONE);
                    layout_seekbars.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the static builder with the words coloured in turn from mItems, starting over after
     * each full cycle: with three colours and five words, the words get colours 0, 1, 2, 0, 1. It
     * then sets the text and applies the shader that matches the spinner. mItems must hold at
     * least one colour whenever there is a word, because the first word reads index 0.
     */
    private void splitStringAndSetColors() {
        wordCount = splitString.length;
        charIndex = 0;
        count = 0;
        counterNo = 0;
        builder.clear();
        while (charIndex < wordCount) {
            spannable = new SpannableString(splitString[charIndex]);
            // Each span covers the whole word, including its trailing space.
            spannable.setSpan(new ForegroundColorSpan(GradientRecyclerViewPatternAdapter.mItems.get(count)), 0, splitString[charIndex].length(), 0);
            builder.append(spannable);
            charIndex++;
            counterNo++;
            count++;
            // counterNo counts the words done; when it reaches a multiple of the list size, count
            // wraps back to 0.
            if (counterNo % GradientRecyclerViewPatternAdapter.mItems.size() == 0) {
                count = 0;
            }
        }
        txtHello.setText(builder, TextView.BufferType.SPANNABLE);
        txtHello.setTypeface(mtypef);
        // Plain colours clear the shader; any spinner value other than 0, 1 or 2 falls through to
        // the radial gradient.
        if ((spinnerItemSelected == COLOR_SELECTED)) {
            removeGradient();
        } else if ((spinnerItemSelected == GRADIENT_V_SELECTED)) {
            fillCustomGradient(txtHello, GRADIENT_V_SELECTED);
        } else if (spinnerItemSelected == GRADIENT_H_SELECTED) {
            fillCustomGradient(txtHello, GRADIENT_H_SELECTED);
        } else {
            fillCustomGradient(txtHello, GRADIENT_R_SELECTED);
        }
    }

    /**
     * Splits textReceived at single spaces and adds a space back after every word, so the rebuilt
     * text keeps its spacing. A run of spaces gives empty words that become one space each; for
     * example, "a  b" becomes "a ", " " and "b ". An empty text gives one word, a single space.
     */
    private void initilizeTextAndBuilders() {
        builder = new SpannableStringBuilder();
        splitString = textReceived.split(" ");
        for (int i = 0; i < splitString.length; i++) {
            splitString[i] = splitString[i] + " ";
        }
    }

    @Override
    public void parentItemClickedListener(int position) {
        applyColorChangesOnPatternAvailable(position);
    }

    /**
     * Builds a shader from the working colours and sets it on the view's paint, reading the view
     * size now because it is 0 before layout. For two to five colours the stops come from the
     * posArray fields; for any other count the stop array stays at its initial 0f values. The
     * vertical gradient runs from y 25 to height−25 and the horizontal one from x 100 to
     * width−100; a 600 px wide view gets a gradient across x 100..500. The radial gradient is
     * centred on the view with radius 10, so with REPEAT the colours cycle in rings every 10 px.
     */
    private void fillCustomGradient(TextView txt, int gradVorH) {
        width = txt.getWidth();
        height = txt.getHeight();
        int fillColors[] = new int[GradientRecyclerViewPatternAdapter.mItems.size()];
        float posArr[] = new float[GradientRecyclerViewPatternAdapter.mItems.size()];
        for (int i = 0; i < GradientRecyclerViewPatternAdapter.mItems.size(); i++) {
            fillColors[i] = GradientRecyclerViewPatternAdapter.mItems.get(i);
        }
        switch (GradientRecyclerViewPatternAdapter.mItems.size()) {
            case 5:
                posArr = posArray5;
                break;
            case 4:
                posArr = posArray4;
                break;
            case 3:
                posArr = posArray3;
                break;
            case 2:
                posArr = posArray2;
                break;
            default:
                break;
        }
        // The vertical gradient varies along y (top to bottom) and the horizontal one along x.
        if (gradVorH == GRADIENT_V_SELECTED) {
            lin_grad = null;
            lin_grad = new LinearGradient(0, 25, 0, height - 25, fillColors, posArr, tile_mode);//25 is padding from both end
            txt.getPaint().setShader(lin_grad);
            // Removes any shadow layer on the paint, so no shadow is drawn under the gradient
            // text.
            txt.getPaint().clearShadowLayer();
        } else if (gradVorH == GRADIENT_H_SELECTED) {
            lin_grad = null;
            lin_grad = new LinearGradient(100, 0, width - 100, 0, fillColors, posArr, tile_mode);//100 is padding from both end
            txt.getPaint().setShader(lin_grad);
            txt.getPaint().clearShadowLayer();
        } else {// in case of radial
            radialGradient = null;
            radialGradient = new RadialGradient(txt.getWidth() / 2, txt.getHeight() / 2, 10, fillColors, posArr, tile_mode); // 10 is radius for radial patterns
            txt.getPaint().setShader(radialGradient);
            txt.getPaint().clearShadowLayer();
        }
    }

    /**
     * Removes the shader so the text is painted with its span colours.
     */
    private void removeGradient() {
        txtHello.getPaint().setShader(null);
    }

    /**
     * Returns the radial shader in radial mode and the linear one in every other mode, plain
     * colours included. It can therefore return a shader from an earlier mode, or null if none has
     * been built.
     */
    public static Shader getGradient() {
        if (spinnerItemSelected == GRADIENT_R_SELECTED) {
            return radialGradient;
        } else {
            return lin_grad;
        }
    }

    /**
     * Returns the shared builder that splitStringAndSetColors last filled, or null before any
     * instance has built it.
     */
    public static SpannableStringBuilder getPatternString() {
        if (builder != null) {
            return builder;
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        sendResultBack(RESULT_CANCELED);
        super.onBackPressed();
    }
}
