/*
 * Callback contract that receives a new width and height pair.
 */
package com.my.mylib.view;

public interface SizeChangeListener {
    void onSizeChanged( int w, int h);
}
