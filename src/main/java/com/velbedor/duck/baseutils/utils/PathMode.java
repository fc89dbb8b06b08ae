/*
 * Holds just two constants, LINE and POINT, with no fields or methods.
 */
package com.velbedor.duck.baseutils.utils;

public enum PathMode
{
  LINE, POINT
}
