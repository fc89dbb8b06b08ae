package com.velbedor.duck.ui.main;

/**
 * Destinations offered for exporting a record.
 */
public enum ExportTarget {
    ExportToSD,      // 导出到SD卡
    ExportToQQ,      // 导出到QQ
    ExportToWX,      // 导出到微信
    ExportToUStorage, // 导出到U盘
    ExportToOther    // 导出到其他应用
}
