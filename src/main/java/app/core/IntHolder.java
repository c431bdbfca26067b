/*
 * Mutable box around one int, read and written through the public field.
 */
package app.core;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
