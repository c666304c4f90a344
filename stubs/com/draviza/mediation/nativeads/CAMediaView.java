/*
 * Stand-in for the DraviZa ad mediation SDK (an ad service that no registry serves): a view of a
 * native ad's layout.
 */
package com.draviza.mediation.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CAMediaView extends FrameLayout {

    public CAMediaView(Context context) {
        super(context);
    }

    public CAMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
