// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the view shown while pulling down.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
