package com.velbedor.duck.ui.adapter;

/**
 * 索引变化监听接口
 */
public interface OnIndexChangeListener {
    /**
     * 索引变化回调
     */
    void onIndexChanged(int position);
}
