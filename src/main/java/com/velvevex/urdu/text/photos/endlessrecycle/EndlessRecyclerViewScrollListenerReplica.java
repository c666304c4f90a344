package com.velvevex.urdu.text.photos.endlessrecycle;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The same listener under the name the follower and following lists use.
 */
public abstract class EndlessRecyclerViewScrollListenerReplica extends EndlessRecyclerViewScrollListener {

    public EndlessRecyclerViewScrollListenerReplica(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
