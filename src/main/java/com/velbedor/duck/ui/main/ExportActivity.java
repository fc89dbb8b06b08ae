package com.velbedor.duck.ui.main;

public class ExportActivity extends BaseActivity {
}
