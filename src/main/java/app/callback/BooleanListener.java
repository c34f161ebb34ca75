/*
 * Single-method callback that receives one boolean value through onChanged.
 */
package app.callback;

public interface BooleanListener {
    void onChanged(boolean value);
}
