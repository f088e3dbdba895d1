package network;

import request.Request;

/**
 * Stand-in for OkGo's POST request (see request.Request): the form parameters go as the body.
 */
public class PostRequest<T> extends Request<T> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        return builder().post(formBody()).build();
    }
}
