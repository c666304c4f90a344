/*
 * Lets the user pick a tiled texture for the text of a preview view, then returns the chosen index
 * to the caller. onCreate styles the preview from static values in ColorActivity and the current
 * font in Util. It then fills a grid with drawables named texture1 to texture56 and applies the
 * texture at clickedPosition. Each pick decodes its drawable, wraps it in a repeating BitmapShader
 * and sets that shader on the preview's paint. Save, Cancel and Back finish with a "position"
 * extra holding clickedPosition; Save gives RESULT_OK only once a shader exists and otherwise
 * shows a toast.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.img;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.ColorActivity;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

import java.util.ArrayList;

public class ImagePatternActivity extends Activity implements ImagePatternAdapter.OnItemClickListener {

    Typeface mtypef;
    private TextView txtTest;
    private Bitmap bitmap;
    private BitmapShader shader;
    /**
     * Resource ids filled by getImageLIst; index i holds the id found for the name "texture" + (i
     * + 1), and getIdentifier gives 0 for a name with no drawable.
     */
    private ArrayList<Integer> imageList = new ArrayList<Integer>();
    /**
     * Index into imageList of the current texture; starting at 0 shows the first texture when the
     * screen opens.
     */
    private int clickedPosition = 0;
    private Button btnSave, btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pattren_image_activity);

        // Font taken from the shared Util list at Util.Position; it is set again after each shader
        // change.
        mtypef = Util.mList.get(Util.Position).getmTyface();

        txtTest = findViewById(R.id.txtTest);
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);

        // Without a "text" extra the preview keeps the text from the layout.
        if (getIntent().getStringExtra("text") != null) {

            String text = getIntent().getStringExtra("text");
            txtTest.setText(text);
        }
        txtTest.setTypeface(mtypef);

        GradientDrawable background = new GradientDrawable();
        // Set the shape
        background.setShape(GradientDrawable.RECTANGLE);
        // Set the color
        background.setColor(ColorActivity.getBgColorCode());
        // Left and right padding come from width, top and bottom from height.
        txtTest.setPadding(ColorActivity.width, ColorActivity.height, ColorActivity.width, ColorActivity.height);

        background.setCornerRadius(ColorActivity.radius);
        txtTest.setBackground(background);

        // Shadow radius, offsets and colour are all taken from ColorActivity's static values.
        txtTest.setShadowLayer(ColorActivity.shadowRadius, ColorActivity.tempShadowX, ColorActivity.tempShadowY, ColorActivity.getShadowColorCode());

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A shader is built by onCreate's runnable and by each pick; with none, a toast
                // shows and the screen stays open.
                if(shader!=null){
                    sendResultBack(RESULT_OK,clickedPosition);
                }
                else
                    Toast.makeText(getApplicationContext(),"Please Select Pattern",Toast.LENGTH_LONG).show();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still reports the last picked position.
                sendResultBack(RESULT_CANCELED,clickedPosition);
            }
        });





        GridView gv = findViewById(R.id.grid_view);

        // getImageLIst fills imageList as it returns, so it must run before the runnable below
        // reads imageList. The grid receives that same list, so grid position n maps to index n.
        gv.setAdapter(new GridViewAdapter(this, getImageLIst()));

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                applyPattern(position);
            }
        });
        // Called from the main thread, runOnUiThread runs this at once, so the first texture is
        // applied before onCreate returns.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                bitmap = BitmapFactory.decodeResource(getResources(), imageList.get(clickedPosition));

                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                txtTest.getPaint().setShader(shader);
                // Setting the same text again makes the view redraw with the new shader.
                txtTest.setText(txtTest.getText().toString());
                txtTest.setTypeface(mtypef);

            }
        });

    }

    private ArrayList<Integer> getImageLIst() {
        // Runs i from 1 to 56, giving 56 ids.
        for (int i = 1; i < 57; i++) {
            imageList.add(getResources().getIdentifier("texture" + i, "drawable", getPackageName()));
        }
        return imageList;
    }


    /**
     * Stores the position before decoding, so Save reports it even if decoding fails.
     */
    private void applyPattern(final int position) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clickedPosition = position;
                // decodeResource returns null when the resource cannot be decoded, for example an
                // id of 0, and that case goes to the else branch.
                bitmap = BitmapFactory.decodeResource(getResources(), imageList.get(position));
                try {

                    if (bitmap != null) {

                        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                        txtTest.getPaint().setShader(shader);
                        txtTest.setText(txtTest.getText().toString());
                        txtTest.setTypeface(mtypef);

                    } else {
                        Util.mToast(ImagePatternActivity.this, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(ImagePatternAdapter.ItemHolder item, int position) {
        clickedPosition = position;
        applyPattern(clickedPosition);
    }

    /**
     * The extra comes from the field clickedPosition; finish closes the screen and the caller
     * receives the result in onActivityResult.
     */
    private void sendResultBack(int resultCode, int position) {


        Intent intent = new Intent();
        intent.putExtra("position", clickedPosition);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        sendResultBack(RESULT_CANCELED, clickedPosition);
        super.onBackPressed();
    }
}
