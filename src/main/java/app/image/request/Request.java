package app.image.request;

/**
 * Marker interface for requests.
 */
public interface Request extends app.target.SizeCallback {

}
