package callback;

/**
 * The result of a background job, on the main thread: I() on success, m(message) on an error.
 */
public abstract class Callback {

    public void I() {
    }

    public void m(String message) {
    }
}
