package com.briterel.powerassist.networking;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose JSON answer is read with Gson into the given class. An answer that is a JSON
 * list (the components service answers with one) gives its first entry. Answers are not cached,
 * and a request waits up to two minutes and is not repeated, as in the main version's HTTP client.
 */
class GsonRequest<T> extends Request<T> {

    private static final int TIMEOUT_IN_MS = 2 * 60 * 1000;

    private final Gson mGson = new Gson();
    private final Class<T> mClass;
    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;
    private final Response.Listener<T> mListener;

    /**
     * @param params the form fields sent as the body of a POST, null for a GET
     */
    GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClass = clazz;
        mHeaders = headers;
        mParams = params;
        mListener = listener;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_IN_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonArray()) {
                element = element.getAsJsonArray().get(0);
            }
            return Response.success(mGson.fromJson(element, mClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
