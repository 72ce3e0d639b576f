/*
 * A holder of one static getter; its private constructor prevents instances.
 */
package alias;

/** The organisation alias a flavour of the app runs under; the plain app has none. */
public final class AliasHelper {

    private AliasHelper() {
    }

    public static String getAlias() {
        return "";
    }
}
