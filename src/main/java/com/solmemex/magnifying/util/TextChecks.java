/*
 * A static check on strings; an empty string counts as clean, and null text throws.
 */
package com.solmemex.magnifying.util;

public class TextChecks {

    /**
     * True when the text holds anything but letters and digits, e.g. "abc123" is fine and
     * "abc 123" or "abc_123" is not.
     */
    public static boolean hasSpecialCharacter(String text) {
        return !text.matches("[A-Za-z0-9]*");
    }
}
