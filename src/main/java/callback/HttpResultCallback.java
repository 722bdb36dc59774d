package callback;

/**
 * Answer of one HttpRequest, handed back on the main thread.
 */
public interface HttpResultCallback {

    /**
     * @param result      the response body, null when nothing was read
     * @param requestCode the HTTP status code, -1 when the request failed before an answer
     * @param tag         the tags given to HttpRequest.setTags
     * @param msg         the error text, null on HTTP 200
     */
    void onHttpResult(String result, int requestCode, String[] tag, String msg);
}
