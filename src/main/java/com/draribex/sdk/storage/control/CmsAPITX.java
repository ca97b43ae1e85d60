package com.draribex.sdk.storage.control;

import android.app.Application;

import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.draribex.sdk.storage.control.swagger.cmsTxService;

import retrofit2.Retrofit;

/**
 * CMS pages as text (JSON or HTML put into the app's page templates).
 */
public class CmsAPITX extends CmsAPIJ {
    private final cmsTxService pageService;

    public CmsAPITX(Application application, Retrofit retrofit) {
        super(application, retrofit);
        pageService = retrofit.create(cmsTxService.class);
    }

    /**
     * type 122 party booking page, 123 about the cinema; lang "eng" or "chi".
     */
    public final void fetchPageContent(String lang, int type, ObjectCallback<String> callback) {
        enqueue(pageService.getPageContent(type, lang), callback);
    }

    public final void fetchMembershipIntro(String lang, String pageId, ObjectCallback<String> callback) {
        enqueue(pageService.getMembershipIntro(pageId, lang), callback);
    }
}
