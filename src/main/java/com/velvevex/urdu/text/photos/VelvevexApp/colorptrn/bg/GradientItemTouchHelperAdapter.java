/*
 * Declares a callback for moving a list item from one adapter position to another.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn.bg;

public interface GradientItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
}
