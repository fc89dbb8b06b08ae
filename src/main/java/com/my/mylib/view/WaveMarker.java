/*
 * Empty marker interface; it declares no methods or behaviour.
 */
package com.my.mylib.view;

public interface WaveMarker {

}
