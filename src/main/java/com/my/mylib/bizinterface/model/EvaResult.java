package com.my.mylib.bizinterface.model;

/**
 * Answer to a feedback submission.
 */
public class EvaResult extends BaseResult {
}
