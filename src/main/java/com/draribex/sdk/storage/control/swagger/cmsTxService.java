package com.draribex.sdk.storage.control.swagger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * CMS pages as text (web base URL); lang "eng" or "chi".
 */
public interface cmsTxService {

    // type 122 party booking page, 123 about the cinema
    @GET("cms/page/{type}")
    Call<String> getPageContent(@Path("type") int type, @Query("lang") String lang);

    @GET("cms/membership/{pid}")
    Call<String> getMembershipIntro(@Path("pid") String pageId, @Query("lang") String lang);
}
