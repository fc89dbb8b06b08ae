package com.velbedor.duck.ui.main;

public class ExportRecordActivity extends BaseActivity {
}
