/*
 * Callback contract with a single method that receives an integer alpha value.
 */
package app.ui.flip;

public interface OnModeChangeListener {
     void onAlphaChanged(int alpha);
}
