package com.velvevex.urdu.text.photos.VelvevexApp.texttool.online;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevex.urdu.text.photos.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows at positions below OnlineFontMain.mFontArray.length show bundled asset fonts. Later rows
 * show the font file of that name in fontFiles, under OnlineFontMain.SDURL.
 */
public class ListForOnlineFonts extends ArrayAdapter<String> {
    private final Context context;
    private final ArrayList<String> fontFiles;
    Typeface face;

    public ListForOnlineFonts(Context context, ArrayList<String> fontFiles) {
        super(context, R.layout.ofontslistview_items, fontFiles);
        this.context = context;
        this.fontFiles = fontFiles;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
//        reuse views
        if (convertView == null) {
            // The cast requires the adapter to be built with an Activity context. Any other
            // Context type throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.ofontslistview_items, parent, false);
//            configure view holder
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
// set value
        //first loading fonts bundled in assets
        if (position < OnlineFontMain.mFontArray.length) {
            viewHolder.txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), OnlineFontMain.mFontArray[position]));
            viewHolder.txtTitle.setText(OnlineFontMain.limitWord);
            viewHolder.imageView.setImageResource(R.drawable.btnfontsdone);

        }
        else if (!new File(OnlineFontMain.SDURL+ fontFiles.get(position)).exists()) { //font file not downloaded yet
            // Reset to the default face so a recycled row does not keep a previous font.
            viewHolder.txtTitle.setTypeface(Typeface.DEFAULT);
            viewHolder.txtTitle.setText("Please download first ");
            viewHolder.imageView.setImageResource(R.drawable.btnfontsdownload);
        }

        else { //showing downloaded font which is not having name in fonts array
            // Text is set before the typeface, so if loading throws, the row still shows limitWord
            // but keeps the typeface and icon of the recycled row.
            try {
                viewHolder.txtTitle.setText(OnlineFontMain.limitWord);
                viewHolder.txtTitle.setTypeface(Typeface.createFromFile(OnlineFontMain.SDURL + fontFiles.get(position))); // throws if the file is not a valid font
                viewHolder.imageView.setImageResource(R.drawable.btnfontsdone);
            } catch (Exception e) {
            }

        }
        return rowView;
    }


    class ViewHolder {
        TextView txtTitle;
        ImageView imageView;


        ViewHolder(View v) {
            txtTitle = v.findViewById(R.id.listViewTextOF);
            imageView = v.findViewById(R.id.listViewImageOF);

        }
    }
}
