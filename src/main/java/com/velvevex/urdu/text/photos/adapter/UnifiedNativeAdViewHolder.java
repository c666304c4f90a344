/*
 * Wraps a row view with no lookups or state; only this package constructs it.
 */
package com.velvevex.urdu.text.photos.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    UnifiedNativeAdViewHolder(View view) {
        super(view);
    }

}
