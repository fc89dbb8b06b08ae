package com.velbedor.duck.baseutils.utils;

import java.util.ArrayList;

/**
 * State of one real-time transcription record: its segments' texts, translations and flags.
 */
public final class AudioRecordState
{
  // As RecordDao fills it: results the segment times, partials their text, texts their speakers,
  // translations their titles, sources their checklists, errors their attachments; sessionId,
  // label and text the meeting notes, to-dos and polished text, finished, startTime and
  // elapsedTime when each was made; segments the saved AI briefs; paused whether the speaker
  // flag was ever saved and recording its value.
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
  public final ArrayList sources = new ArrayList<>();
  public final ArrayList errors = new ArrayList<>();
  /** The transcript lines: the same list as partials. */
  public final ArrayList<String> textLines = partials;
  /** The speaker of each segment: the same list as texts. */
  public final ArrayList<String> notes = texts;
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
