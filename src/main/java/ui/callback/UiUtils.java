/*
 * Static holder whose setListener takes an ItemClickCallback and has an empty body.
 */
package ui.callback;

public final class UiUtils {

    public static void setListener(ItemClickCallback callback) {

    }

}
