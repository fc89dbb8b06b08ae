/*
 * Declares an empty holder type that HomeRecordAdapter's view binding takes.
 */
package com.velbedor.duck.ui.adapter;

public class HomeRecordAdapter$ViewHolder {}
