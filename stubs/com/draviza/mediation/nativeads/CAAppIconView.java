/*
 * Stand-in for the DraviZa ad mediation SDK (an ad service that no registry serves): a view of a
 * native ad's layout.
 */
package com.draviza.mediation.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CAAppIconView extends FrameLayout {

    public CAAppIconView(Context context) {
        super(context);
    }

    public CAAppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
