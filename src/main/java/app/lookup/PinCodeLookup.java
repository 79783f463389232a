package app.lookup;

import android.util.Log;

import app.http.HttpCall;
import app.http.HttpClientBuilder;
import app.http.HttpRequest;
import app.http.HttpRequest.HttpRequestBuilder;
import app.http.HttpResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinCodeLookup {
    /**
     * Holds the last response from fetchPincode and is overwritten by each call.
     */
    public static HttpResponse response;

    // Returns null when the request or the JSON parsing fails
    public static JSONObject fetchPincode(String pinCode) {
        try {
            HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
            httpClientBuilder.connectTimeout(TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(TimeUnit.SECONDS);
            HttpRequest httpRequest = new HttpRequestBuilder().url("https://pincodelookup.com/" + pinCode).build();
            response = new HttpCall(httpClientBuilder, httpRequest).execute();
            // The body must be a JSON object; a JSON array or other text throws JSONException and
            // yields null.
            return new JSONObject(response.body.string());
        } catch (IOException | JSONException e) {
            Log.e("TAG", "" + e.getLocalizedMessage());
            return null;
        }
    }
}
