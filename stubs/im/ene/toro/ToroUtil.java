/*
 * Stand-in for the Toro video library (im.ene.toro), which no registry serves: only the members
 * the feed adapter uses.
 */
package im.ene.toro;

public final class ToroUtil {

    private ToroUtil() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
