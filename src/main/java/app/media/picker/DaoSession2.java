/*
 * Empty class; BannerAdapter keeps one instance but only calls getClass on it.
 */
package app.media.picker;

public final class DaoSession2 {
}
