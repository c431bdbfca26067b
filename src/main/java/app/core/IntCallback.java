/*
 * Callback that receives a single int value and returns nothing.
 */
package app.core;

public interface IntCallback {
    void accept(int value);
}
