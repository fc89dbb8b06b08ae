/*
 * Lists three result modes: streaming text, saved result, or none.
 */
package com.velbedor.duck.ui.home;

public enum ResultMode
{
  STREAMING_TEXT,
  SAVED_RESULT,
  NONE;
}
