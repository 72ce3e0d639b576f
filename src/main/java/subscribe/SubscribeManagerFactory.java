/*
 * Returns a new LocalSubscribeStore on each call; since the store keeps no state of its own, every
 * instance reads and writes the same stored data.
 */
package subscribe;

/** The store of the user's subscriptions on this device. */
public final class SubscribeManagerFactory {

    private SubscribeManagerFactory() {
    }

    public static SubscribeManager create() {
        return new LocalSubscribeStore();
    }
}
