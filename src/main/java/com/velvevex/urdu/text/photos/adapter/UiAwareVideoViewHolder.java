package com.velvevex.urdu.text.photos.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The feed's video row. Nothing in the app fetches video items, so the row only shows its layout;
 * bind keeps BaseViewHolder's empty fill.
 */
public class UiAwareVideoViewHolder extends BaseViewHolder {

    UiAwareVideoViewHolder(FeedsAdapter adapter, ViewGroup parent, LayoutInflater inflater, int layoutID) {
        super(parent, inflater, layoutID);
    }
}
