package com.velbedor.duck.ui.adapter;

/** Marks the host that TraditionalPagerAdapter reports to. */
public interface ConfigSelectedListener {
}
