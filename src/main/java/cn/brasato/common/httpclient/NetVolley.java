/*
 * Sends GET and form-encoded POST requests through a Volley request queue to paths under a base
 * URL and hands the response body or the error to a caller-supplied Listener. Each public method
 * builds a StringRequest whose success and error callbacks route through listenerSuccess and
 * listenerError, which do nothing when the listener is null. A JSONException thrown by the
 * listener's success handler is caught and printed rather than passed up. getInstance lazily
 * creates one shared instance, but the constructor is public, so callers can also make separate
 * instances, each with its own queue.
 */
package cn.brasato.common.httpclient;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class NetVolley {

    private RequestQueue queue;
    private Context context;

    private static NetVolley netVolley = null;

    /**
     * Read once per instance, when the field is initialised. With no "api.base" property, a url
     * argument of "Banner/getBanner" resolves to the default host followed by
     * "/AppApi/Banner/getBanner". Callers therefore pass paths without a leading slash.
     */
    private final String BASE_URL = System.getProperty("api.base", "https://api.example") + "/AppApi/";

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static NetVolley getInstance(Context context) {
        if (netVolley == null) {
            netVolley = new NetVolley(context);
        }
        return netVolley;
    }

    /**
     * The queue is created from the given context and is shared by every request this instance
     * sends.
     */
    public NetVolley(Context context) {
        this.queue = Volley.newRequestQueue(context);
    }

    /**
     * Volley obtains the form body through getParams. The caller's map itself is returned there,
     * not a copy. If the listener is null, the request is still sent and its outcome is dropped.
     */
    public void post(String url, final Map<String, String> params, final Listener listener) {
        String tempUrl = BASE_URL + url;
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, tempUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listenerSuccess(listener, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listenerError(listener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Sends the whole JSON string as the value of one form field named "params", so the server
     * receives params=<json> rather than a JSON body.
     */
    public void post(String url, String paramsJSON, final Listener listener) {
        String tempUrl = BASE_URL + url;
        final HashMap params = new HashMap();
        params.put("params", paramsJSON);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, tempUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listenerSuccess(listener, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listenerError(listener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * There is no getParams override, so any query parameters must already be encoded in url.
     */
    public void get(String url, final Listener listener) {
        String tempUrl = BASE_URL + url;
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, tempUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listenerSuccess(listener, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listenerError(listener, volleyError);
            }
        });
        queue.add(stringRequest);
    }
    
    /**
     * success is declared to throw JSONException so implementations can parse the body without
     * their own try block. listenerSuccess catches what they throw.
     */
    public interface Listener{
        void success(String value) throws JSONException;
        void error(VolleyError volleyError);
    }
    
    /**
     * The exception is caught here, so a parsing failure in the listener only prints a stack trace
     * and does not reach Volley.
     */
    private void listenerSuccess(Listener listener,String value) throws JSONException {
        if(null!=listener){
            try {
                listener.success(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void listenerError(Listener listener,VolleyError volleyError) {
        if(null!=listener){
            listener.error(volleyError);
        }
    }
}
