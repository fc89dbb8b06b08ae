/*
 * Plain holder of six public, mutable String fields, each null until assigned.
 */
package com.velbedor.duck.ui.home;

public final class PointInfo {
    public String title, subtitle, remark, actionText, actionUrl, footer;
}
