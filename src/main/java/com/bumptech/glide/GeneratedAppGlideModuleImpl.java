/*
 * Forwards Glide's setup calls to one UnsafeOkHttpGlideModule created in the constructor. Glide
 * therefore applies that module's options, registered components and manifest-parsing choice, and
 * every request manager it builds is a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.velriren.gdnet.modules.GlideRequests;
import com.velriren.gdnet.modules.UnsafeOkHttpGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's compiler generates for the app's AppGlideModule (UnsafeOkHttpGlideModule). Glide
 * finds it by name through reflection; without it the module is never applied and GlideApp's cast
 * to GlideRequests fails.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final UnsafeOkHttpGlideModule appGlideModule;

    /**
     * The context argument is not used. The module is created once per instance, and every later
     * call goes to that same object.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new UnsafeOkHttpGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether manifest modules are parsed is left to the wrapped module, not decided here.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no module class.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every request manager Glide creates comes from this lambda, so each is a GlideRequests
        // built from the glide, lifecycle, tree node and context Glide passes in.
        return (glide, lifecycle, treeNode, context) -> new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
