package request;

/**
 * Stand-in for OkGo's callback (see Request): the answer's body, or why there is none.
 */
public interface Callback {

    void onSuccess(String body);

    void onError(String message);
}
