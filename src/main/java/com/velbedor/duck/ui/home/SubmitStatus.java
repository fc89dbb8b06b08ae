/*
 * Lists the six outcomes that a submit attempt can report.
 */
package com.velbedor.duck.ui.home;

// 提交结果
public enum SubmitStatus {
    SUBMITTED, ALREADY_PROCESSING, SKIPPED, QUOTA_EXHAUSTED, FEATURE_BLOCKED, MANAGER_UNAVAILABLE
}
