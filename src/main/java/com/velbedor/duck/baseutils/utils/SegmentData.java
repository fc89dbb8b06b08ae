package com.velbedor.duck.baseutils.utils;

import java.util.ArrayList;

public final class SegmentData
{
  public long startTime;
  public long finished;
  public long elapsedTime;
  /**
   * All lists are final and start empty; callers clear or add to them, never replace them.
   */
  public final ArrayList<String> results = new ArrayList<>();
  public final ArrayList<String> partials = new ArrayList<>();
  public final ArrayList<String> texts = new ArrayList<>();
  public final ArrayList<String> translations = new ArrayList<>();
  public final ArrayList<String> sources = new ArrayList<>();
  public final ArrayList<String> errors = new ArrayList<>();
  /**
   * Strings start empty rather than null.
   */
  public String sessionId = "";
  public String label = "";
  public String text = "";
  public boolean recording = false;
  public boolean paused = false;
  /**
   * Raw-typed list, so no element type is enforced.
   */
  public final ArrayList segments = new ArrayList<>();
}
