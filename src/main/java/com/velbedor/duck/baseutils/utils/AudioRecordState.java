package com.velbedor.duck.baseutils.utils;

import java.util.ArrayList;

/**
 * State of one real-time transcription record: its segments' texts, translations and flags.
 */
public final class AudioRecordState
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
  /** The transcript lines: the same list as texts. */
  public final ArrayList<String> textLines = texts;
  /** Per-segment notes (the speaker of each segment). */
  public final ArrayList<String> notes = new ArrayList<>();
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
