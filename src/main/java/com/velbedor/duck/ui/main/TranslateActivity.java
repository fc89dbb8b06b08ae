package com.velbedor.duck.ui.main;

public class TranslateActivity extends BaseActivity {
}
