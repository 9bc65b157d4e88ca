/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.utils;

public class BelsarioError extends Exception {
    public BelsarioError(String message) {
        super(message);
    }
}
