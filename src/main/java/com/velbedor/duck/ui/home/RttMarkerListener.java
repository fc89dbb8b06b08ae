package com.velbedor.duck.ui.home;

/** Marks a host activity that the template tab may hand segment markers to. */
public interface RttMarkerListener {
}
