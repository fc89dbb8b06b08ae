package com.velbedor.duck.ui.home;

import java.util.List;

/** Receives a list loaded in the background (a ListUpdateTask result). */
public interface HomeCallback {
    void setList(List list);
}
