/*
 * Wraps one anchor record from the loaded anchor list as a read-only view for the selection
 * screen, pairing it with an avatar colour chosen by the caller. Every text getter trims its value
 * and falls back to an empty string when the record or its inner anchor is missing, so list rows
 * can bind it without null checks. Preview getters prefer the first sample entry and fall back to
 * the anchor's own name or URL. The boolean flags compare trimmed fields against fixed strings.
 */
package com.velbedor.duck.ui.tts;

import android.graphics.Color;
import android.text.TextUtils;

import com.my.mylib.bizinterface.model.AnchorDetails;

public class Anchor {

    /**
     * Id prefixes that the selection screen's category filter matches with startsWith to hide or
     * keep anchors from a given source.
     */
    public static final String BDTAG = "bd_";
    public static final String XZSTAG = "xzs_";
    public static final String SBCTAG = "sbc_";
    public static final String YZSTAG = "xzs_";
    public static final String ALITAG = "al_";
    /**
     * Compared against the trimmed gender, svip and valid fields alike, so each of those flags is
     * true only when its field is exactly "1" after trimming.
     */
    private static final String MAN = "1";

    private final AnchorDetails.AnchorsBean detail;
    private final int avatarColor;

    public Anchor(AnchorDetails.AnchorsBean detail, int avatarColor) {

        this.detail = detail;
        this.avatarColor = avatarColor;
    }

    /**
     * Maps any position onto the fixed palette by taking its absolute value modulo the palette
     * size; position 13 gives 13 % 10 = 3, the fourth colour, and position -2 gives the third.
     */
    public static int colorForIndex(int position) {
        int[] colors = new int[]{
                Color.parseColor("#5B6BFF"),
                Color.parseColor("#D39351"),
                Color.parseColor("#47A7E8"),
                Color.parseColor("#7888A7"),
                Color.parseColor("#AE7CFF"),
                Color.parseColor("#3FA77D"),
                Color.parseColor("#F06A8E"),
                Color.parseColor("#B4925A"),
                Color.parseColor("#5283F1"),
                Color.parseColor("#7D8AA8")
        };
        return colors[Math.abs(position) % colors.length];
    }

    /**
     * Null-safe trim used by every getter, so a missing field reads as an empty string.
     */
    private String trim(String text) {
        return text == null ? "" : text.trim();
    }

    public int getAvatarColor() {
        return avatarColor;
    }

    /**
     * Prefers the character text; only when that trims to empty does it fall back to the
     * description, itself trimmed.
     */
    public String getDescription() {
        if (detail == null || detail.getAnchor() == null) {
            return "";
        }
        String character = trim(detail.getAnchor().getCharacter());
        if (!TextUtils.isEmpty(character)) {
            return character;
        }
        return trim(detail.getAnchor().getDesc());
    }

    public AnchorDetails.AnchorsBean getDetail() {
        return detail;
    }

    public String getIconUrl() {
        return detail != null && detail.getAnchor() != null ? trim(detail.getAnchor().getIcon()) : "";
    }

    public String getId() {
        return detail != null && detail.getAnchor() != null ? trim(detail.getAnchor().getId()) : "";
    }

    /**
     * Falls back to a fixed one-character placeholder when the name is empty; otherwise returns
     * the name's first UTF-16 character.
     */
    public String getInitial() {
        String name = getName();
        return TextUtils.isEmpty(name) ? "播" : name.substring(0, 1);
    }

    /**
     * Defaults to "zh" only when the record or anchor is absent; an anchor with a null language
     * yields an empty string instead.
     */
    public String getLanguage() {
        return detail != null && detail.getAnchor() != null ? trim(detail.getAnchor().getLg()) : "zh";
    }

    public String getName() {
        return detail != null && detail.getAnchor() != null ? trim(detail.getAnchor().getName()) : "";
    }

    /**
     * Uses the first sample's name only when the sample list is non-empty and its first entry is
     * non-null; otherwise it reuses the anchor name.
     */
    public String getPreviewTitle() {
        if (detail != null
                && detail.getSample() != null
                && !detail.getSample().isEmpty()
                && detail.getSample().get(0) != null) {
            return trim(detail.getSample().get(0).getName());
        }
        return getName();
    }

    /**
     * Same first-sample check as the title, falling back to the anchor's own URL and then to an
     * empty string.
     */
    public String getPreviewUrl() {
        if (detail != null
                && detail.getSample() != null
                && !detail.getSample().isEmpty()
                && detail.getSample().get(0) != null) {
            return trim(detail.getSample().get(0).getUrl());
        }
        return detail != null && detail.getAnchor() != null ? trim(detail.getAnchor().getUrl()) : "";
    }

    /**
     * Substring match, so a type such as "6" or "16" both count.
     */
    public boolean isChild() {
        return detail != null && detail.getAnchor() != null && trim(detail.getAnchor().getType()).contains("6");
    }

    /**
     * Case-insensitive prefix test, so "en", "EN" and "en-US" all count.
     */
    public boolean isForeigner() {
        return getLanguage().toUpperCase().startsWith("EN");
    }

    public boolean isMan() {
        return detail != null && detail.getAnchor() != null && MAN.equals(trim(detail.getAnchor().getGender()));
    }

    public boolean isSVip() {
        return detail != null && detail.getAnchor() != null && MAN.equals(trim(detail.getAnchor().getIssvip()));
    }

    public boolean isValid() {
        return detail != null && detail.getAnchor() != null && MAN.equals(trim(detail.getAnchor().getVaild()));
    }
}
