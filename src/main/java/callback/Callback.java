package callback;

/**
 * The result of a background job, on the main thread: success(), or error(message) when it failed.
 */
public abstract class Callback {

    public void success() {
    }

    public void error(String message) {
    }
}
