/*
 * A single callback through which the implementer closes its own screen.
 */
package callbacks;

/** Told when the player is done with its screen. */
public interface LivePlayCallback {
    void finishActivity();
}
