/*
 * Stand-in for the Toro video library (im.ene.toro), which no registry serves: only the types and
 * members the feed adapter uses. A player in a Container has an order: its adapter position.
 */
package im.ene.toro;

public interface ToroPlayer {

    int getPlayerOrder();
}
