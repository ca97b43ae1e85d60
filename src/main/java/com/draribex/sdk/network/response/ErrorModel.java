/*
 * Turns a failed Retrofit response into a numeric status plus an ErrorBase, using the body's error
 * object when present and otherwise the HTTP code and reason.
 */
package com.draribex.sdk.network.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import retrofit2.Response;

public class ErrorModel {
    // 收到的回應代碼
    private int statusCode;
    /**
     * Gson fills this from whichever of the keys "error", "fatal" or "invalid" is present.
     */
    @SerializedName(value ="error",alternate ={"fatal","invalid"})
    private ErrorBase error;

    public ErrorModel(ErrorBase error) {
        this.error = error;
    }

    public static ErrorModel fromResponse(Response response) {
        Gson gson = new GsonBuilder().create();
        ErrorModel error;
        try {
            error = gson.fromJson(response.errorBody().string(), ErrorModel.class);

            // When a body parses but has none of the three keys, the HTTP status becomes the code
            // text, for example 404 gives "404".
            if (error.getError() == null) {
                error.setError(new ErrorBase("" + response.code(), response.message()));
            }
        } catch (Exception e) { error = new ErrorModel(new ErrorBase(""+response.code(), response.message())); }

        // Runs on both paths. The catch above also covers a null or empty body and JSON that
        // cannot be read, and both fall back to the code and reason.
        error.setStatusCode(response.code());
        return error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ErrorBase getError() {
        return error;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setError(ErrorBase error) {
        this.error = error;
    }
}
