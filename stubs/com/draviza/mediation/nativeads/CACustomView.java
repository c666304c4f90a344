/*
 * Stand-in for the DraviZa ad mediation SDK (an ad service that no registry serves): a view of a
 * native ad's layout.
 */
package com.draviza.mediation.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CACustomView extends FrameLayout {

    public CACustomView(Context context) {
        super(context);
    }

    public CACustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
