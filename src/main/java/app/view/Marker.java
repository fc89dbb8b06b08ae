/*
 * Empty interface that ItemState casts to an Android View.
 */
package app.view;

public interface Marker {}
