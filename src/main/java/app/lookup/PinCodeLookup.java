package app.lookup;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinCodeLookup {
    /**
     * Holds the last response from fetchPincode and is overwritten by each call.
     */
    public static Response response;

    /**
     * Address every request path is appended to; tests point it at a local stand-in server.
     */
    public static String baseUrl = "https://pincodelookup.com/";

    // Returns null when the request or the JSON parsing fails
    public static JSONObject fetchPincode(String path) {
        try {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
            Request httpRequest = new Request.Builder().url(baseUrl + path).build();
            response = httpClientBuilder.build().newCall(httpRequest).execute();
            // The body must be a JSON object; a JSON array or other text throws JSONException and
            // yields null.
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.e("TAG", "" + e.getLocalizedMessage());
            return null;
        }
    }
}
