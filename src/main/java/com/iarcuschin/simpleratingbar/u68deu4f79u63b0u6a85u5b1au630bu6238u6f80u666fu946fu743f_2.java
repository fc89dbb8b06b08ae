package com.iarcuschin.simpleratingbar;

/** Told the new rating whenever the user changes a rating bar. */
public interface u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 {
    void 鼾觛项塘灅荩钭蘸烞愯堣(float rating);
}
