/*
 * Declares an empty interface; AtomicDisposable's explicit RxJava import shadows it there.
 */
package reactive.internal;

public interface Disposable {
}
