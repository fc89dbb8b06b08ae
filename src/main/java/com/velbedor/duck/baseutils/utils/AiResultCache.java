package com.velbedor.duck.baseutils.utils;

/** The saved AI results of one record, by tab: meeting minutes, to-do list and polished text. */
public final class AiResultCache {
    public String meetingText;
    public String todoText;
    public String polishText;
}
