/*
 * Stand-in for the Toro video library (im.ene.toro), which no registry serves: only the types and
 * members the feed adapter uses. Maps a player's order to the key its playback state is kept under.
 */
package im.ene.toro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CacheManager {

    @Nullable
    Object getKeyForOrder(int order);

    @Nullable
    Integer getOrderForKey(@NonNull Object key);
}
