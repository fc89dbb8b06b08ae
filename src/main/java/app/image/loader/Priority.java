/*
 * Four priority levels, in ordinal order IMMEDIATE, HIGH, NORMAL, LOW.
 */
package app.image.loader;

public enum Priority {
  IMMEDIATE,
  HIGH,
  NORMAL,
  LOW
}
