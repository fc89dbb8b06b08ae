/*
 * Input filter that caps the dialogue input length by passing, trimming or rejecting each edit
 * before Android applies it to the text.
 */
package com.velbedor.duck.ui.main;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * {@link AIDialogueActivity} 输入框的长度过滤器，限制最多 1000 字。逻辑：
 * <ol>
 *     <li>空序列或 start/end 范围为空：放行（返回 {@code null}）；</li>
 *     <li>剩余可用长度 = {@code 1000 - (当前文本长度 - 被替换区间长度)}，
 *         若 ≥ 本次插入长度则放行；</li>
 *     <li>否则 toast 提示，并按剩余可用长度截断插入片段，
 *         避免在 surrogate pair 中间截断后返回截取的片段。</li>
 * </ol>
 */
public final class AiDialogueLengthFilter implements InputFilter {

    private static final int MAX_LENGTH = 1000;

    public final AIDialogueActivity activity;

    public AiDialogueLengthFilter(AIDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source == null || start >= end) return null;
        // The replaced span is subtracted first. With 990 chars present and 5 of them selected for
        // replacement, remaining is 1000 - 985 = 15.
        int remaining = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (remaining >= end - start) return null;
        activity.showErrorToast("最多输入" + MAX_LENGTH + "字");
        if (remaining <= 0) return "";
        int safeEnd = start + remaining;
        // Cutting right after a high surrogate would split a pair, so the cut steps back one char.
        // If only that one char fitted, safeEnd equals start and an empty string is returned.
        if (safeEnd > start && safeEnd < end && Character.isHighSurrogate(source.charAt(safeEnd - 1))) {
            safeEnd--;
        }
        return safeEnd > start ? source.subSequence(start, safeEnd) : "";
    }
}
