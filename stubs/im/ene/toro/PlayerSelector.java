/*
 * Stand-in for the Toro video library (im.ene.toro), which no registry serves: only the types and
 * members the feed adapter uses. A selector picks which of the playable players may play.
 */
package im.ene.toro;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import im.ene.toro.widget.Container;

public interface PlayerSelector {

    /** Picks the first playable player, in the order given. */
    PlayerSelector DEFAULT = new PlayerSelector() {
        @NonNull
        @Override
        public Collection<ToroPlayer> select(@NonNull Container container, @NonNull List<ToroPlayer> items) {
            return items.isEmpty() ? Collections.<ToroPlayer>emptyList() : Collections.singletonList(items.get(0));
        }

        @NonNull
        @Override
        public PlayerSelector reverse() {
            return DEFAULT_REVERSE;
        }
    };

    /** Picks the last playable player. */
    PlayerSelector DEFAULT_REVERSE = new PlayerSelector() {
        @NonNull
        @Override
        public Collection<ToroPlayer> select(@NonNull Container container, @NonNull List<ToroPlayer> items) {
            return items.isEmpty() ? Collections.<ToroPlayer>emptyList()
                    : new ArrayList<>(Collections.singletonList(items.get(items.size() - 1)));
        }

        @NonNull
        @Override
        public PlayerSelector reverse() {
            return DEFAULT;
        }
    };

    @NonNull
    Collection<ToroPlayer> select(@NonNull Container container, @NonNull List<ToroPlayer> items);

    @NonNull
    PlayerSelector reverse();
}
