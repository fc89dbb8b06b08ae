package upload;

/**
 * The recorder's pending listener: what its error, save and stop tasks report to.
 */
public interface BillsAdapter {
}
