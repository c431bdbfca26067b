/*
 * One global static gate for all callers that allows a click only after 800 ms have passed.
 */
package app.util;

public class ClickThrottle {
    public static long lastClickTime = 0;

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // A rejected click does not move the mark: a click at 1000 ms is allowed, one at 1500 is
        // rejected and one at 1800 is allowed.
        if (currentTime - lastClickTime < 800) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
}
