package com.draribex.sdk.storage.control.swagger;

import com.draribex.sdk.model.gdstatic.fbObj;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * CMS content (web base URL).
 */
public interface cmsJService {

    @GET("cms/facebook-status")
    Call<fbObj> getFacebookStatus();

    // HTML or JSON text
    @GET("cms/ticket-box-instruction")
    Call<String> getTicketBoxInstruction();

    // HTML of a movie's detail
    @GET("cms/movie/{mid}")
    Call<String> getMovieDetail(@Path("mid") int movieId);
}
