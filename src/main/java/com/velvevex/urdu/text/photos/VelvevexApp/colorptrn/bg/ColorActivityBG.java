/*
 * Lets the user build an ARGB colour from a horizontal palette, four 0–255 seek bars and plus and
 * minus labels, and returns it as the "colorCode" extra of a RESULT_OK intent when Done is tapped.
 * The channels live in the static fields r, g, b and alpha, which every listener writes and
 * getColorCode and getAlpha read, so the values outlive the activity instance. Every input path
 * changes one channel and then calls updateSeekBars or updateAphaSeekBar, which repaint the
 * preview, the labels and the bar positions. Cancel and back return RESULT_CANCELED, and the
 * gradient button opens GradientColorPatterns.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

/**
 * Registered as the palette adapter's click listener in onCreate, so onItemClick runs for every
 * tapped palette entry.
 */
public class ColorActivityBG extends Activity implements RecyclerViewAdapterBG.OnItemClickListener
{
    private Button btnCancel, btnDone, btnGradient;
    ImageView imgPreview;

    private SeekBar seekBarRed, seekBarGreen, seekBarBlue, seekBarAlpha;
    private TextView txtSeekBarRed, txtSeekBarRedMinus, txtSeekBarRedPlus
            , txtSeekBarGreen, txtSeekBarGreenMinus, txtSeekBarGreenPlus
            , txtSeekBarBlue, txtSeekBarBlueMinus, txtSeekBarBluePlus
            , txtSeekBarAlpha, txtSeekBarAlphaMinus, txtSeekBarAlphaPlus;


    /**
     * Shared channel state, each kept within 0–255 by the plus and minus guards and by the seek
     * bars' max of 255. Being static, alpha keeps its last value across launches in the same
     * process, because onCreate resets only r, g and b from the palette.
     */
    public static int r = 0, g = 0, b = 0, alpha = 255;

    /**
     * Palette read from the colorsArray resource in onCreate; it is indexed at 0 during setup, so
     * an empty resource array would throw there.
     */
    private int[] colorsArray;
    /**
     * Last palette entry picked, kept only as the source that r, g and b are split from.
     */
    private int color;

    private RecyclerView myRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerViewAdapterBG myRecyclerViewAdapterForColorsActivity;

    /**
     * Set by onItemClick before the adapter is told to rebind; being public and static, it is
     * readable without an instance of this activity.
     */
    public static int clicked_position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activitybg);

        // Views must be looked up before anything else, because the preview and the labels are
        // used in the steps below and would still be null.
        initiseTextViews();

        // The four bars are bound before updateSeekBars and updateAphaSeekBar run, since both call
        // setProgress on them.
        seekBarRedInitilization();

        seekBarGreenInitilization();

        seekBarBlueInitilization();

        seekBarAlphaInitilization();


        myRecyclerView = findViewById(R.id.recyclerViewBG);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorsArray = getResources().getIntArray(R.array.colorsArray);
        // Overwritten a few steps later by updateSeekBars, which paints argb(alpha, r, g, b)
        // rather than the raw palette colour.
        imgPreview.setBackgroundColor(colorsArray[0]);

        // Starts r, g and b from the first palette colour, while alpha keeps whatever the static
        // field already holds.
        colrsInitilization(0);
        initiliseTxtClickListenor();
        initiliseTxtClickListenorGreen();
        initiliseTxtClickListenorBlue();
        initiliseTxtClickListenorAlpha();

        // Pushes the starting values into labels and bars; each setProgress that changes a bar
        // re-enters its listener, which writes the same value back.
        updateSeekBars();
        updateAphaSeekBar();
        myRecyclerViewAdapterForColorsActivity = new RecyclerViewAdapterBG(this, colorsArray);
        myRecyclerViewAdapterForColorsActivity.setOnItemClickListener(this);
        myRecyclerView.setAdapter(myRecyclerViewAdapterForColorsActivity);
        myRecyclerView.setLayoutManager(linearLayoutManager);


    }

    private void initiseTextViews()
    {
        btnCancel = findViewById(R.id.btnCancelBG);
        btnDone = findViewById(R.id.btnDoneBG);
        btnGradient = findViewById(R.id.btnGradBG);
        imgPreview = findViewById(R.id.imgbgcolorBG);

        txtSeekBarRed = findViewById(R.id.txtSeekBarRedBG);
        txtSeekBarRedMinus = findViewById(R.id.txtseeBarredMinusBG);
        txtSeekBarRedPlus = findViewById(R.id.txtseeBarredPlusBG);


        txtSeekBarGreenMinus = findViewById(R.id.txtseeBarGreenMinusBG);
        txtSeekBarGreenPlus = findViewById(R.id.txtseeBarGreenPlusBG);
        txtSeekBarGreen = findViewById(R.id.txtSeekBarGreenBG);


        txtSeekBarBlueMinus = findViewById(R.id.txtseeBarBlueMinusBG);
        txtSeekBarBluePlus = findViewById(R.id.txtseeBarBluePlusBG);
        txtSeekBarBlue = findViewById(R.id.txtSeekBarBlueBG);

        txtSeekBarAlphaMinus = findViewById(R.id.txtseeBarAlphaMinusBG);
        txtSeekBarAlphaPlus = findViewById(R.id.txtseeBarAlphaPlusBG);
        txtSeekBarAlpha = findViewById(R.id.txtSeekBarAlphaBG);

        btnDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Marks Util as holding a single colour rather than a gradient before the result
                // is returned.
                Util.isGradAct = false;
                Util.GradID = Util.COLOR_SING;

                Intent data = new Intent();

                // The packed ARGB int from the static channels, for example alpha 255, r 255, g 0,
                // b 0 gives 0xFFFF0000.
                data.putExtra("colorCode", getColorCode());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel returns an empty intent, so the caller receives no colorCode extra.
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        });

        btnGradient.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Started with startActivity, so it sends no result back here; onResume runs again
                // when this screen returns to the front.
                startActivity(new Intent(ColorActivityBG.this, GradientColorPatterns.class));

            }
        });


    }

    @Override
    protected void onResume()
    {

        // Runs on first display and again whenever this screen comes back to the front. When
        // Util.isColorBack is false it sets the flag back to true so the next resume proceeds
        // normally, records gradient mode in Util.isGradAct and Util.GradID, and closes at once
        // without calling setResult.
        if (!Util.isColorBack)
        {
            Util.isColorBack = true;
            Util.isGradAct = true;
            Util.GradID = Util.COLOR_GRADT;
            finish();

        }
        super.onResume();
    }

    /**
     * Alpha counterpart of updateSeekBars, needed because updateSeekBars never touches the alpha
     * bar or its label.
     */
    private void updateAphaSeekBar()
    {

        // The preview shows the colour Done returns, alpha included.
        imgPreview.setBackgroundColor(Color.argb(alpha, r, g, b));
        // If alpha differs from the bar's progress, setProgress calls the alpha listener, which
        // assigns the same value and calls this method once more; there the progress already
        // matches, so the loop stops.
        seekBarAlpha.setProgress(alpha);
        // Label is the alpha string resource, a space and the number, so alpha 128 shows the
        // resource text followed by " 128".
        txtSeekBarAlpha.setText(getResources().getString(R.string.alpha) + " " + alpha);
    }

    /**
     * Copies only the RGB channels of the palette entry at position into r, g and b, dropping its
     * alpha byte; for example 0x80FF8000 sets r 255, g 128, b 0 and leaves alpha unchanged. The
     * position must be a valid index into colorsArray.
     */
    private void colrsInitilization(int position)
    {
        color = colorsArray[position];

        r = Color.red(color);
        g = Color.green(color);
        b = Color.blue(color);


    }

    /**
     * Repaints the preview with all four channels and syncs the RGB labels and bars; every RGB
     * change path ends here. A setProgress that changes a bar re-enters that bar's listener, which
     * writes the same value back and calls this method again, and the recursion ends once every
     * bar matches its field.
     */
    private void updateSeekBars()
    {

        imgPreview.setBackgroundColor(Color.argb(alpha, r, g, b));
        txtSeekBarRed.setText(r + "");
        txtSeekBarGreen.setText(g + "");
        txtSeekBarBlue.setText(b + "");

        seekBarRed.setProgress(r);
        seekBarGreen.setProgress(g);
        seekBarBlue.setProgress(b);


    }

    /**
     * Palette taps replace r, g and b but keep alpha; notifyDataSetChanged rebinds every palette
     * item after clicked_position changes.
     */
    @Override
    public void onItemClick(RecyclerViewAdapterBG.ItemHolder item, int position)
    {

        clicked_position = position;
        myRecyclerViewAdapterForColorsActivity.notifyDataSetChanged();
        colrsInitilization(position);
        updateSeekBars();


    }

    /**
     * Plus acts only below 255 and minus only above 0, so r stays in 0–255: at r 255 plus does
     * nothing, and at r 0 minus does nothing.
     */
    private void initiliseTxtClickListenor()
    {
        txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (r >= 0 && r < 255)
                {
                    r++;
                    updateSeekBars();
                }
            }
        });
        txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (r > 0 && r <= 255)
                {
                    r--;
                    updateSeekBars();
                }

            }
        });


        // Each ACTION_MOVE event steps the channel by one, so holding and sliding a finger repeats
        // the change. Returning false leaves the gesture to the view, so a tap still clicks.
        txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (r >= 0 && r < 255)
                    {
                        r++;
                        updateSeekBars();
                    }

                }
                return false;
            }
        });


        // Same move-driven stepping as the plus label, downward, stopping at 0.
        txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (r > 0 && r <= 255)
                    {
                        r--;
                        updateSeekBars();
                    }

                }

                return false;
            }
        });
    }

    /**
     * Green counterpart of the red wiring, with the same 0–255 guards on g for both taps and move
     * events.
     */
    private void initiliseTxtClickListenorGreen()
    {
        txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (g >= 0 && g < 255)
                {
                    g++;
                    updateSeekBars();
                }
            }
        });
        txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (g > 0 && g <= 255)
                {
                    g--;
                    updateSeekBars();
                }

            }
        });

        txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (g >= 0 && g < 255)
                    {
                        g++;
                        updateSeekBars();
                    }

                }

                return false;
            }
        });


        txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (g > 0 && g <= 255)
                    {
                        g--;
                        updateSeekBars();
                    }

                }

                return false;
            }
        });
    }

    /**
     * Blue counterpart of the red wiring, keeping b within 0–255.
     */
    private void initiliseTxtClickListenorBlue()
    {
        txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (b >= 0 && b < 255)
                {
                    b++;
                    updateSeekBars();
                }
            }
        });
        txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (b > 0 && b <= 255)
                {
                    b--;
                    updateSeekBars();
                }

            }
        });

        txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (b >= 0 && b < 255)
                    {
                        b++;
                        updateSeekBars();
                    }

                }

                return false;
            }
        });


        txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (b > 0 && b <= 255)
                    {
                        b--;
                        updateSeekBars();
                    }

                }

                return false;
            }
        });
    }

    /**
     * Plus stops at 255, fully opaque, and minus at 0, fully transparent; every path calls
     * updateAphaSeekBar, not updateSeekBars.
     */
    private void initiliseTxtClickListenorAlpha()
    {
        txtSeekBarAlphaPlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (alpha >= 0 && alpha < 255)
                {
                    alpha++;
                    updateAphaSeekBar();
                }
            }
        });
        txtSeekBarAlphaMinus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (alpha > 0 && alpha <= 255)
                {
                    alpha--;
                    updateAphaSeekBar();
                }

            }
        });

        txtSeekBarAlphaPlus.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (alpha >= 0 && alpha < 255)
                    {
                        alpha++;
                        updateAphaSeekBar();
                    }

                }

                return false;
            }
        });


        txtSeekBarAlphaMinus.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    if (alpha > 0 && alpha <= 255)
                    {
                        alpha--;
                        updateAphaSeekBar();
                    }

                }

                return false;
            }
        });
    }

    /**
     * The 0–255 range matches one colour channel. The listener fires for user drags and for
     * setProgress calls from updateSeekBars, and both write the progress into r.
     */
    private void seekBarRedInitilization()
    {
        seekBarRed = findViewById(R.id.seekBarRedBG);

        seekBarRed.setMax(255);

        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser)
            {
                progress = progressValue;
                r = progressValue;
                updateSeekBars();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {


            }
        });
    }

    /**
     * Same setup as the red bar, writing the progress into g.
     */
    private void seekBarGreenInitilization()
    {
        seekBarGreen = findViewById(R.id.seekBarGreenBG);

        seekBarGreen.setMax(255);

        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser)
            {
                progress = progressValue;
                g = progressValue;
                updateSeekBars();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {


            }
        });
    }

    /**
     * Same setup as the red bar, writing the progress into b.
     */
    private void seekBarBlueInitilization()
    {
        seekBarBlue = findViewById(R.id.seekBarBlueBG);

        seekBarBlue.setMax(255);

        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser)
            {
                progress = progressValue;
                b = progressValue;
                updateSeekBars();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {


            }
        });
    }

    /**
     * Same pattern for alpha, routed to updateAphaSeekBar.
     */
    private void seekBarAlphaInitilization()
    {
        seekBarAlpha = findViewById(R.id.seekBarAlphaBG);

        seekBarAlpha.setMax(255);

        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser)
            {
                progress = progressValue;
                alpha = progressValue;
                updateAphaSeekBar();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {


            }
        });
    }

    /**
     * Static, so it reads the shared fields without an instance; Color.argb puts alpha in the top
     * byte, then red, green, blue, so alpha 128, r 0, g 0, b 255 gives 0x800000FF.
     */
    public static int getColorCode()
    {

        return Color.argb(alpha, r, g, b);
    }

    /**
     * Returns the shared alpha field, 0–255, whether or not an instance of this activity exists.
     */
    public static int getAlpha()
    {
        return alpha;
    }

    /**
     * Back returns RESULT_CANCELED with an empty intent like Cancel; setResult comes before super,
     * which finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }
}
