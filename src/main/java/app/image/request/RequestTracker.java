/*
 * Reports whether a given Recyclable request may be cancelled or retried.
 */
package app.image.request;

public interface RequestTracker {

    boolean isCancelable(Recyclable request);

    boolean isRetryable(Recyclable request);
}
