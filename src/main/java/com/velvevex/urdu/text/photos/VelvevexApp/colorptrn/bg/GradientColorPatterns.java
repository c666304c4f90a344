/*
 * Lets the user build a gradient of two to five colors, preview it on an image view, and report
 * the choice through Util flags and the activity result. The colors being edited live in the
 * static mItems list of GradientRecyclerViewPatternAdapter. The palette list, the preset patterns
 * loaded from resources, the add-color slots, and the red, green, blue and alpha sliders with
 * their plus and minus buttons all write into that list, mostly at the adapter's current clicked
 * position. Most edits end in fillCustomGradient, which turns the list into a GradientDrawable
 * using the orientation picked in the spinner. It also stores the colors and the orientation in
 * public static fields. onCreate must load the arrays and views before it wires the sliders and
 * adapters, because the later setup steps read them.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the listener for palette taps, for finished swaps in the pattern list, and for both
 * the item and parent callbacks of the preset adapter. Both preset callbacks lead to
 * applyColorChangesOnPatternAvailable.
 */
public class GradientColorPatterns extends Activity implements GradientRecylerViewAdap.OnItemClickListener,
        GradientRecyclerViewPatternAdapter.SwapCompletedListener,
        GradientPatternsAdapterParent.OnItemClickListener,
        GradientPatternsAdapterParent.ParentItemClickedListener {
    ImageView imgPreview;
    private TextView txtSeekBarRed, txtSeekBarBlue, txtSeekBarGreen, txtSeekBarAlpha;
    private SeekBar seekBarRed, seekBarBlue, seekBarGreen, seekBarAlpha;
    private TextView txtSeekBarRedMinus, txtSeekBarGreenMinus, txtSeekBarBlueMinus, txtSeekBarAlphaMinus;
    private TextView txtSeekBarRedPlus, txtSeekBarGreenPlus, txtSeekBarBluePlus, txtSeekBarAlphaPlus;
    /**
     * Channels of the color being edited. The plus and minus guards and the sliders' maximum of
     * 255 keep each one within 0 to 255.
     */
    private int r, g, b;
    /**
     * Last palette color picked, as packed ARGB. Its alpha byte is dropped when it is split into
     * r, g and b.
     */
    private int color;
    /**
     * Starts fully opaque, so edited colors stay opaque until the alpha controls move.
     */
    private int alpha = 255;
    private int[] colorsArray;
    /**
     * Color array of the preset most recently applied, copied into mItems by
     * applyColorChangesOnPatternAvailable.
     */
    private int[] childList;
    private int[] colorsArrayPattern;
    private RecyclerView myRecyclerView;
    private GradientRecylerViewAdap myGradientRecylerViewAdap;
    private RecyclerView recyclerView;
    private GradientRecyclerViewPatternAdapter patternAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Button btnMenu, btnReverse, btnSetGradient, btnBackGR;
    private RecyclerView recyclerViewPatternParent;

    /**
     * Colors of the last drawn gradient, replaced on every fillCustomGradient call. Being static,
     * it outlives this activity instance.
     */
    public static int[] colorArray;
    public static LinearGradient lin_grad;

    private LinearLayout layoutAddColor;
    private LinearLayout layoutAddColor1;
    private LinearLayout layoutAddColor2;
    private LinearLayout layoutAddColor3;


    private LinearLayout layout_seekbars;
    public LinearLayout layoutButtons;
    /**
     * Layout params of the button row, shared by every panel toggle. Each toggle replaces the
     * BELOW rule and applies the params again.
     */
    public RelativeLayout.LayoutParams params;


    private GradientPatternsAdapterParent gradientPatternsAdapterParent;
    /**
     * One entry per preset. Each entry is a one-element list whose only item is the preset's whole
     * int array, so readers take get(0).
     */
    private ArrayList<List<int[]>> listAllPatterns = new ArrayList<>();

    /**
     * ARGB value written into the selected slot of the pattern list. It is recomputed from alpha,
     * r, g and b in colrsInitilization, updateSeekBars, updateAphaSeekBar and the palette tap
     * handler.
     */
    private int currentColor = 0;

    private Spinner spinnerPattern;


    /**
     * Spinner index that fillCustomGradient switches on. Indexes 0 to 7 map to the eight
     * orientations. It starts at 0, which matches the TOP_BOTTOM default below.
     */
    public static int spinnerItemSelected;

    /**
     * Orientation of the last drawn gradient, kept alongside colorArray.
     */
    public static GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gradient_bg_patterns);

        // initializing views
        initiseTextViews();
        //initialsing SeekBars
        seekBarRedInitilization();
        seekBarGreenInitilization();
        seekBarBlueInitilization();
        seekBarAlphaInitilization();


        // RecycleView color array initialization

        myRecyclerView = findViewById(R.id.recyclerViewGR);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Needs colorsArray, which initiseTextViews has just loaded. Seeds r, g, b and
        // currentColor from the first palette color.
        colrsInitilization(0);
        initiliseTxtClickListenor();
        initiliseTxtClickListenorGreen();
        initiliseTxtClickListenorBlue();
        initiliseTxtClickListenorAlpha();
        // Runs before patternAdapter exists, so updatePatternList skips its write here, and so do
        // the slider callbacks that setProgress triggers. Only the labels and sliders are set.
        updateSeekBars();
        updateAphaSeekBar();

        initiliseAddColorClickListner();

        // Palette list. A tap on it comes back to onItemClick with the palette index.
        myGradientRecylerViewAdap = new GradientRecylerViewAdap(this, colorsArray);
        myGradientRecylerViewAdap.setOnItemClickListener(this);
        myRecyclerView.setAdapter(myGradientRecylerViewAdap);
        myRecyclerView.setLayoutManager(linearLayoutManager);

        //Pattern recyclerView

        recyclerView = findViewById(R.id.recyclerViewPatternGR);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // From here on, this class reads and writes the adapter's static mItems rather than
        // colorsArrayPattern.
        patternAdapter = new GradientRecyclerViewPatternAdapter(this, colorsArrayPattern);
        recyclerView.setAdapter(patternAdapter);
        // The adapter calls onSwapComplete when a swap finishes, which redraws the preview in the
        // new order.
        patternAdapter.setSwapCompletedListener(this);

        // The callback handles touch gestures on the pattern list items through the adapter.
        ItemTouchHelper.Callback callback = new GradientSimpleItemTouchHelperCallback(patternAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        //Pattern Parent recyclerView

        recyclerViewPatternParent = findViewById(R.id.recyclerViewParentGR);
        recyclerViewPatternParent.setHasFixedSize(true);
        recyclerViewPatternParent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // makeList fills listAllPatterns, and the same list object is used later to look up
        // presets by position.
        gradientPatternsAdapterParent = new GradientPatternsAdapterParent(this, makeList());
        recyclerViewPatternParent.setAdapter(gradientPatternsAdapterParent);
        gradientPatternsAdapterParent.setParentItemClickedListener(this);


        layout_seekbars = findViewById(R.id.layout_seekbars);
        layoutButtons = findViewById(R.id.layout_buttons_gr);
        // The cast holds only if layout_buttons_gr sits in a RelativeLayout, otherwise a
        // ClassCastException is thrown. The same params object is changed again by every panel
        // toggle.
        params = (RelativeLayout.LayoutParams) layoutButtons.getLayoutParams();


        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps between the preset list and the slider panel, and anchors the button row
                // below whichever one is showing.
                if (recyclerViewPatternParent.getVisibility() == View.VISIBLE) {
                    recyclerViewPatternParent.setVisibility(View.GONE);
                    layout_seekbars.setVisibility(View.VISIBLE);
                    // addRule with BELOW replaces the previous anchor. The change takes effect
                    // only once setLayoutParams is called.
                    params.addRule(RelativeLayout.BELOW, R.id.scrollViewgrd);
                    layoutButtons.setLayoutParams(params);
                } else {
                    recyclerViewPatternParent.setVisibility(View.VISIBLE);
                    layout_seekbars.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.BELOW, R.id.recyclerViewParentGR);
                    layoutButtons.setLayoutParams(params);
                }


            }
        });


        spinnerPattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored in the static field that fillCustomGradient switches on, so the list
                // order in initiseTextViews must match that switch's cases.
                spinnerItemSelected = position;
                Log.e("position selected", "" + position);
                setGradientBG();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Draws the first preview from whatever mItems holds, once all adapters are in place.
        onSwapComplete();


    }


    //initising method for ParentPatternList
    private ArrayList<List<int[]>> makeList() {

        // Looks up the resources colorsArrayPattern1 through colorsArrayPattern99 by name at run
        // time, so each of these array resources must exist. Arrays.asList on an int[] gives a
        // one-element List<int[]>, which is why readers call get(0).
        for (int i = 1; i < 100; i++) {

            List<int[]> myList = Arrays.asList(getResources().getIntArray(getResources().getIdentifier("colorsArrayPattern" + i, "array", getPackageName())));
            listAllPatterns.add(myList);

        }

        // Appends to the field. It is called once from onCreate, and a second call would add
        // another 99 entries after the first ones.
        return listAllPatterns;

    }


    /**
     * Besides finding views, it loads both color arrays and sets up the spinner and the reverse,
     * set and back buttons. It must run before any method that reads these fields, which is why
     * onCreate calls it first.
     */
    private void initiseTextViews() {

        //initialsing color arrays
        colorsArray = getResources().getIntArray(R.array.colorsArray);

        //initialsing colorsPattern Array
        colorsArrayPattern = getResources().getIntArray(R.array.colorsArrayPattern);


        //initialsing the preview
        imgPreview = findViewById(R.id.txt_helloGR);

        txtSeekBarRed = findViewById(R.id.txtSeekBarRedGR);
        txtSeekBarRedMinus = findViewById(R.id.txtseeBarredMinusGR);
        txtSeekBarRedPlus = findViewById(R.id.txtseeBarredPlusGR);


        txtSeekBarGreenMinus = findViewById(R.id.txtseeBarGreenMinusGR);
        txtSeekBarGreenPlus = findViewById(R.id.txtseeBarGreenPlusGR);
        txtSeekBarGreen = findViewById(R.id.txtSeekBarGreenGR);


        txtSeekBarBlueMinus = findViewById(R.id.txtseeBarBlueMinusGR);
        txtSeekBarBluePlus = findViewById(R.id.txtseeBarBluePlusGR);
        txtSeekBarBlue = findViewById(R.id.txtSeekBarBlueGR);


        txtSeekBarAlphaMinus = findViewById(R.id.txtseeBarAlphaMinusGR);
        txtSeekBarAlphaPlus = findViewById(R.id.txtseeBarAlphaPlusGR);
        txtSeekBarAlpha = findViewById(R.id.txtSeekBarAlphaGR);


        //btns

        btnMenu = findViewById(R.id.btnMenuGR);
        btnReverse = findViewById(R.id.btnReverseGR);
        btnSetGradient = findViewById(R.id.btnGradiantGR);
        btnBackGR = findViewById(R.id.btnBackGR);


        //add color layouts
        layoutAddColor = findViewById(R.id.layout_add_colorGR);
        layoutAddColor1 = findViewById(R.id.layout_add_color1GR);
        layoutAddColor2 = findViewById(R.id.layout_add_color2GR);
        layoutAddColor3 = findViewById(R.id.layout_add_color3GR);


        //Spinner List

        spinnerPattern = findViewById(R.id.spinnerPatternGR);


        //Gradient orientation names

        List<String> spinnerList = new ArrayList<>();

        // Order matters, because position i here is case i in fillCustomGradient. Picking BL_TR,
        // for example, gives position 4, and case 4 uses Orientation.BL_TR.
        spinnerList.add("TOP_BOTTOM");
        spinnerList.add("BOTTOM_TOP");
        spinnerList.add("LEFT_RIGHT");
        spinnerList.add("RIGHT_LEFT");
        spinnerList.add("BL_TR");
        spinnerList.add("BR_TL");
        spinnerList.add("TL_BR");
        spinnerList.add("TR_BL");


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.gradient_spinner_item, spinnerList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPattern.setAdapter(adapter);
        // Sets a drawable background on the spinner.
        spinnerPattern.setBackgroundResource(R.drawable.sp_down);


        btnReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reverses the shared list in place and redraws. The selected index is not
                // changed, so it now holds a different color: with three colors and slot 0
                // selected, slot 0 now holds what was slot 2.
                Collections.reverse(GradientRecyclerViewPatternAdapter.mItems);
                patternAdapter.notifyDataSetChanged();
                setGradientBG();
            }
        });

        btnSetGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records in Util that a gradient, not a single color, was chosen. GradID takes
                // the COLOR_GRADT value set just before it.
                Util.isColorBack=false;
                Util.isGradAct=true;
                Util.COLOR_GRADT=2011;
                Util.GradID=Util.COLOR_GRADT;
                // The caller receives RESULT_OK. The chosen gradient itself is left in the static
                // colorArray and gradientOrientation fields.
                setResult(RESULT_OK);
                finish();
            }
        });

        btnBackGR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags a single-color choice and closes without calling setResult, so the caller
                // gets the activity's default result, RESULT_CANCELED.
                Util.isColorBack=true;
                Util.isGradAct=false;
                Util.COLOR_SING=2010;
                Util.GradID=Util.COLOR_SING;
                finish();

            }
        });

    }

    /**
     * The label shows the fixed alpha string, not the number. setProgress can fire the alpha
     * slider's onProgressChanged, which only assigns the same value back to alpha.
     * updatePatternList then writes the new ARGB into the selected slot and redraws the preview.
     */
    private void updateAphaSeekBar() {

        currentColor = Color.argb(alpha, r, g, b);

        seekBarAlpha.setProgress(alpha);
        txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));


        updatePatternList();
    }


    /**
     * Shift binds tighter than &, so each line works as (color >> n) & 0xFF. For 0xFF3366CC this
     * gives r 51, g 102, b 204. The palette alpha is ignored and the current alpha field is used
     * instead. clickedValue must be a valid index into colorsArray.
     */
    private void colrsInitilization(int clickedValue) {

        color = colorsArray[clickedValue];
        r = color >> 16 & 0xFF;
        g = color >> 8 & 0xFF;
        b = color >> 0 & 0xFF;

        currentColor = Color.argb(alpha, r, g, b);

    }


    /**
     * Copies r, g and b into the labels and sliders, then writes the color. setProgress fires each
     * slider's onProgressChanged, which reads back the same value, so no chain of changes follows.
     */
    private void updateSeekBars() {
        txtSeekBarRed.setText("" + r);
        txtSeekBarGreen.setText("" + g);
        txtSeekBarBlue.setText("" + b);

        seekBarRed.setProgress(r);
        seekBarGreen.setProgress(g);
        seekBarBlue.setProgress(b);

        currentColor = Color.argb(alpha, r, g, b);

        updatePatternList();


    }

    /**
     * Replaces one entry of the shared list, refreshes the whole list and redraws the preview
     * through onSwapComplete. The null checks matter during early onCreate, when patternAdapter
     * has not been built yet.
     */
    private void updatePatternList() {

        if (GradientRecyclerViewPatternAdapter.mItems != null && patternAdapter != null) {
            // Removing and then inserting at the same index keeps the list size and the order of
            // the other colors. Only the color in the selected slot changes.
            GradientRecyclerViewPatternAdapter.mItems.remove(patternAdapter.getCurrentClickedPosition());

            GradientRecyclerViewPatternAdapter.mItems.add(patternAdapter.getCurrentClickedPosition(), currentColor);

            patternAdapter.notifyDataSetChanged();

            onSwapComplete();
        }


    }


    @Override
    public void onItemClick(GradientRecylerViewAdap.ItemHolder item, int position) {

        // Loads the tapped palette color into r, g and b. updateSeekBars then writes it into the
        // selected slot and redraws the preview, and testUpdateSingleItem refreshes that slot once
        // more.
        colrsInitilization(position);

        updateSeekBars();


        txtSeekBarRed.setText("" + r);
        txtSeekBarGreen.setText("" + g);
        txtSeekBarBlue.setText("" + b);

        seekBarRed.setProgress(r);
        seekBarGreen.setProgress(g);
        seekBarBlue.setProgress(b);

        currentColor = Color.argb(alpha, r, g, b);

        testUpdateSingleItem();
    }

    /**
     * Each tap steps the channel by one and goes through updateSeekBars, so it also rewrites the
     * selected slot and redraws the preview. The guards hold the range: at r = 255 plus does
     * nothing, and at r = 0 minus does nothing.
     */
    private void initiliseTxtClickListenor() {

        txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (r >= 0 && r < 255) {
                    r++;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (r > 0 && r <= 255) {
                    r--;
                    updateSeekBars();

                }
            }
        });

        // This runs on every ACTION_MOVE event, so sliding a finger over the button steps the
        // value by one per event until the bound stops it. Returning false leaves the gesture to
        // the view, so a tap still clicks. The green, blue and alpha buttons below behave the same way.
        txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (r >= 0 && r < 255) {
                        r++;
                        updateSeekBars();
                    }
                }
                return false;
            }

        });

        txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (r > 0 && r <= 255) {
                        r--;
                        updateSeekBars();
                    }
                }
                return false;
            }

        });

    }

    /**
     * Same scheme as the red buttons, applied to g.
     */
    private void initiliseTxtClickListenorGreen() {

        txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g >= 0 && g < 255) {
                    g++;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g > 0 && g <= 255) {
                    g--;
                    updateSeekBars();

                }
            }
        });

        txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (g >= 0 && g < 255) {
                        g++;
                        updateSeekBars();
                    }
                }
                return false;
            }

        });

        txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (g > 0 && g <= 255) {
                        g--;
                        updateSeekBars();
                    }
                }
                return false;
            }

        });

    }

    /**
     * Same scheme as the red buttons, applied to b.
     */
    private void initiliseTxtClickListenorBlue() {

        txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b >= 0 && b < 255) {
                    b++;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b > 0 && b <= 255) {
                    b--;
                    updateSeekBars();

                }
            }
        });

        txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (b >= 0 && b < 255) {
                        b++;
                        updateSeekBars();
                    }
                }
                return false;
            }

        });

        txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (b > 0 && b <= 255) {
                        b--;
                        updateSeekBars();
                    }
                }
                return false;
            }

        });

    }

    /**
     * Same bounds as the color buttons, but each step goes through updateAphaSeekBar, which
     * recomputes currentColor with the new alpha before writing it.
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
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
     * setMax(255) maps progress one to one onto the channel. While the thumb moves, only progress
     * values that are multiples of 10 (0, 10 and so on up to 250) push currentColor into the
     * selected swatch, which limits item refreshes. 255 is never one of these values. Releasing
     * the thumb calls updateSeekBars, which recomputes currentColor from r, g and b and redraws
     * the preview.
     */
    private void seekBarRedInitilization() {

        seekBarRed = findViewById(R.id.seekBarRedGR);
        seekBarRed.setMax(255);
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // This callback also runs for setProgress calls made in code, because fromUser is
                // not checked.
                progress = progressValue;
                r = progress;


                if (r % 10 == 0) {

                    testUpdateSingleItem();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBars();
            }
        });

    }

    /**
     * Replaces the same slot as updatePatternList but refreshes only that item and does not redraw
     * the preview. This makes it the lighter step used while a slider moves.
     */
    private void testUpdateSingleItem() {

        if (GradientRecyclerViewPatternAdapter.mItems != null && patternAdapter != null) {
            GradientRecyclerViewPatternAdapter.mItems.remove(patternAdapter.getCurrentClickedPosition());

            GradientRecyclerViewPatternAdapter.mItems.add(patternAdapter.getCurrentClickedPosition(), currentColor);

            patternAdapter.notifyItemChanged(patternAdapter.getCurrentClickedPosition());

        }

    }

    /**
     * Same scheme as the red slider, applied to g.
     */
    private void seekBarGreenInitilization() {

        seekBarGreen = findViewById(R.id.seekBarGreenGR);
        seekBarGreen.setMax(255);
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                g = progress;
                if (g % 10 == 0) {
                    testUpdateSingleItem();

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBars();
            }
        });

    }

    /**
     * Same scheme as the red slider, applied to b.
     */
    private void seekBarBlueInitilization() {

        seekBarBlue = findViewById(R.id.seekBarBlueGR);
        seekBarBlue.setMax(255);
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                b = progress;
                if (b % 10 == 0) {
                    testUpdateSingleItem();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBars();
            }
        });

    }

    /**
     * Same scheme as the red slider, applied to alpha. The only difference is the release handler
     * below.
     */
    private void seekBarAlphaInitilization() {

        seekBarAlpha = findViewById(R.id.seekBarAlphaGR);
        seekBarAlpha.setMax(255);
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                alpha = progress;
                if (alpha % 10 == 0) {
                    testUpdateSingleItem();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Goes through updateAphaSeekBar, which rebuilds currentColor with the released
                // alpha, writes it and redraws.
                updateAphaSeekBar();
            }
        });

    }

    /**
     * Called by the pattern adapter after a swap, and directly by this class after most edits, so
     * the preview follows the current list order.
     */
    @Override
    public void onSwapComplete() {

        setGradientBG();

    }

    private void setGradientBG() {


        fillCustomGradient();


    }


    /**
     * Tap on a preset in the parent list. It takes the same path as the parent callback below.
     */
    @Override
    public void onItemClick(GradientPatternsAdapterParent.ItemHolder item, int position) {
        applyColorChangesOnPatternAvailable(position);
    }


    /**
     * Replaces the whole edited list with the preset at this position and selects slot 0. The
     * switch then shows add-color slots for the room left up to five colors. With 2 colors all
     * slots show and slot 1 is highlighted as next. With 3, slot 1 hides and slot 2 is
     * highlighted. With 4, only slot 3 remains. Any other count hides them all.
     */
    private void applyColorChangesOnPatternAvailable(int position) {
        GradientRecyclerViewPatternAdapter.mItems.clear();
        GradientRecyclerViewPatternAdapter.currentClickedPosition = 0;
        // Each entry of listAllPatterns is a one-element list, so get(0) returns the preset's full
        // color array.
        childList = listAllPatterns.get(position).get(0);

        for (int i = 0; i < childList.length; i++) {
            GradientRecyclerViewPatternAdapter.mItems.add(childList[i]);

        }
        switch (childList.length) {

            case 2:
                layoutAddColor.setVisibility(View.VISIBLE);
                layoutAddColor1.setVisibility(View.VISIBLE);
                layoutAddColor2.setVisibility(View.VISIBLE);
                layoutAddColor3.setVisibility(View.VISIBLE);

                layoutAddColor1.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
                layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add);
                layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
                break;

            case 3:
                layoutAddColor.setVisibility(View.VISIBLE);

                layoutAddColor1.setVisibility(View.GONE);
                layoutAddColor2.setVisibility(View.VISIBLE);
                layoutAddColor3.setVisibility(View.VISIBLE);

                layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
                layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);

                break;


            case 4:
                layoutAddColor.setVisibility(View.VISIBLE);

                layoutAddColor1.setVisibility(View.GONE);
                layoutAddColor2.setVisibility(View.GONE);
                layoutAddColor3.setVisibility(View.VISIBLE);
                layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add_hover);

                break;


            default:
                layoutAddColor.setVisibility(View.GONE);
                layoutAddColor1.setVisibility(View.GONE);
                layoutAddColor2.setVisibility(View.GONE);
                layoutAddColor3.setVisibility(View.GONE);
        }

        // Redraws the preview from the new list, then refreshes the pattern list so both show the
        // same preset.
        setGradientBG();

        patternAdapter.notifyDataSetChanged();

    }

    /**
     * Each add slot acts only at one list size, so colors are appended strictly in order, up to
     * five. Color.rgb makes the new color opaque whatever the alpha field holds. The new index (2,
     * 3 or 4) becomes the selected slot, so the sliders edit it, and the panel switches to the
     * sliders. None of these handlers redraws the preview; the new color appears there on the next
     * call that reaches setGradientBG.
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
                    // With two colors at indexes 0 and 1, the new color lands at index 2, which is
                    // why currentClickedPosition is set to 2.
                    GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(r, g, b));
                    GradientRecyclerViewPatternAdapter.currentClickedPosition = 2;
                    patternAdapter.notifyDataSetChanged();
                    recyclerViewPatternParent.setVisibility(View.GONE);
                    layout_seekbars.setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.BELOW, R.id.scrollViewgrd);
                    layoutButtons.setLayoutParams(params);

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
                    // The list grows from three to four colors, and the new one is selected at
                    // index 3.
                    GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(r, g, b));
                    GradientRecyclerViewPatternAdapter.currentClickedPosition = 3;
                    patternAdapter.notifyDataSetChanged();
                    recyclerViewPatternParent.setVisibility(View.GONE);
                    layout_seekbars.setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.BELOW, R.id.scrollViewgrd);
                    layoutButtons.setLayoutParams(params);
                }

            }
        });

        layoutAddColor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (GradientRecyclerViewPatternAdapter.mItems.size() == 4) {

                    layoutAddColor.setVisibility(View.GONE);
                    layoutAddColor1.setVisibility(View.GONE);
                    layoutAddColor2.setVisibility(View.GONE);
                    layoutAddColor3.setVisibility(View.GONE);


                    // This is the fifth color. No add slot is left visible, so the list cannot
                    // grow any further from here.
                    GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(r, g, b));
                    GradientRecyclerViewPatternAdapter.currentClickedPosition = 4;
                    patternAdapter.notifyDataSetChanged();
                    recyclerViewPatternParent.setVisibility(View.GONE);
                    layout_seekbars.setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.BELOW, R.id.scrollViewgrd);
                    layoutButtons.setLayoutParams(params);
                }

            }
        });

    }

    /**
     * Parent-level callback of the preset adapter. It applies the preset at position just as
     * onItemClick does.
     */
    @Override
    public void parentItemClickedListener(int position) {

        applyColorChangesOnPatternAvailable(position);

    }


    /**
     * Unboxes mItems into a new int array, publishes it, and builds a GradientDrawable for the
     * orientation at spinnerItemSelected. Each case also stores its orientation in
     * gradientOrientation, so that field and colorArray describe the same drawn gradient. A value
     * outside 0 to 7 matches no case: colorArray is still replaced, but the preview and
     * gradientOrientation stay as they were.
     */
    private void fillCustomGradient() {
        int[] colorArray = new int[GradientRecyclerViewPatternAdapter.mItems.size()];
        for (int i = 0; i < GradientRecyclerViewPatternAdapter.mItems.size(); i++) {
            colorArray[i] = GradientRecyclerViewPatternAdapter.mItems.get(i);
        }

        GradientColorPatterns.colorArray = colorArray;


        // The cases follow the spinner order set in initiseTextViews, so a reordered list would
        // need these cases reordered too.
        switch (spinnerItemSelected) {

            case 0:
                GradientDrawable topbottomg = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, colorArray);

                // Radius 0 gives the preview square corners.
                topbottomg.setCornerRadius(0f);
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                // setBackground exists from API 16, and older devices use setBackgroundDrawable.
                // The same check is repeated in every case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgPreview.setBackground(topbottomg);
                } else {
                    imgPreview.setBackgroundDrawable(topbottomg);
                }

                break;

            case 1:
                GradientDrawable bttomTopg = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP, colorArray);
                bttomTopg.setCornerRadius(0f);
                gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgPreview.setBackground(bttomTopg);
                } else {
                    imgPreview.setBackgroundDrawable(bttomTopg);
                }

                break;


            case 2:
                GradientDrawable leftRightg = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, colorArray);
                leftRightg.setCornerRadius(0f);
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgPreview.setBackground(leftRightg);
                } else {
                    imgPreview.setBackgroundDrawable(leftRightg);
                }
                break;


            case 3:
                GradientDrawable rightLeftg = new GradientDrawable(
                        GradientDrawable.Orientation.RIGHT_LEFT, colorArray);
                rightLeftg.setCornerRadius(0f);
                gradientOrientation = GradientDrawable.Orientation.RIGHT_LEFT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgPreview.setBackground(rightLeftg);
                } else {
                    imgPreview.setBackgroundDrawable(rightLeftg);
                }

                break;


            case 4:
                GradientDrawable blToTrg = new GradientDrawable(
                        GradientDrawable.Orientation.BL_TR, colorArray);
                blToTrg.setCornerRadius(0f);
                gradientOrientation = GradientDrawable.Orientation.BL_TR;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgPreview.setBackground(blToTrg);
                } else {
                    imgPreview.setBackgroundDrawable(blToTrg);
                }

                break;


            case 5:
                GradientDrawable brTotLg = new GradientDrawable(
                        GradientDrawable.Orientation.BR_TL, colorArray);
                brTotLg.setCornerRadius(0f);
                gradientOrientation = GradientDrawable.Orientation.BR_TL;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgPreview.setBackground(brTotLg);
                } else {
                    imgPreview.setBackgroundDrawable(brTotLg);
                }

                break;


            case 6:
                GradientDrawable tlToBrg = new GradientDrawable(
                        GradientDrawable.Orientation.TL_BR, colorArray);
                tlToBrg.setCornerRadius(0f);
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgPreview.setBackground(tlToBrg);
                } else {
                    imgPreview.setBackgroundDrawable(tlToBrg);
                }


                break;

            case 7:
                GradientDrawable trTolbg = new GradientDrawable(
                        GradientDrawable.Orientation.TR_BL, colorArray);
                trTolbg.setCornerRadius(0f);
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgPreview.setBackground(trTolbg);
                } else {
                    imgPreview.setBackgroundDrawable(trTolbg);
                }
                break;
        }


    }


    /**
     * Back reports RESULT_CANCELED and leaves the Util flags as they were, unlike btnBackGR, which
     * rewrites them before closing.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
