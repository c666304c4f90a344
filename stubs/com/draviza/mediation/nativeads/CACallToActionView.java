/*
 * Stand-in for the DraviZa ad mediation SDK (an ad service that no registry serves): the call to
 * action of a native ad.
 */
package com.draviza.mediation.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CACallToActionView extends TextView {

    public CACallToActionView(Context context) {
        super(context);
    }

    public CACallToActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    public void setTextSize_UNIT_SP(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
