/*
 * Fetches CMS content through a Retrofit-generated cmsJService and passes each result to an
 * ObjectCallback through the shared enqueue. The constructor stores retrofit before enqueue can
 * run, because enqueue's error path hands it to parseErrorMessage. CmsAPITX extends this class and
 * sends its page requests through the same enqueue, so both classes report errors in the same way.
 */
package com.draribex.sdk.storage.control;

import android.app.Application;

import com.draribex.sdk.model.gdstatic.fbObj;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.draribex.sdk.storage.control.swagger.cmsJService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * CMS content: the Facebook login switch, the ticket box instruction, movie details.
 */
public class CmsAPIJ extends RetrofitLy {
    /**
     * Protected so that enqueue's error parsing and subclasses use the instance given to the
     * constructor.
     */
    protected Retrofit retrofit;
    private final cmsJService cmsService;

    public CmsAPIJ(Application application, Retrofit retrofit) {
        super(application);
        this.retrofit = retrofit;
        cmsService = retrofit.create(cmsJService.class);
    }

    public final void getFacebookStatus(ObjectCallback<fbObj> callback) {
        enqueue(cmsService.getFacebookStatus(), callback);
    }

    public final void getTicketBoxInstruction(ObjectCallback<String> callback) {
        enqueue(cmsService.getTicketBoxInstruction(), callback);
    }

    public final void fetchMovieDetail(int movieId, ObjectCallback<String> callback) {
        enqueue(cmsService.getMovieDetail(movieId), callback);
    }

    /**
     * 2xx hands back the body; other codes the error body's message; no answer is code 500.
     */
    protected <T> void enqueue(Call<T> call, ObjectCallback<T> callback) {
        // Asynchronous: each method returns at once, and the callback fires later from Retrofit.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // For example, a 404 whose body is {"error":{"code":404,"message":"Not
                    // found"}} becomes onError(Throwable("Not found"), 404). If the body cannot be
                    // parsed, the message is "network issue." and the code is still 404.
                    callback.onError(new Throwable(parseErrorMessage(retrofit, response.errorBody())), response.code());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }
}
