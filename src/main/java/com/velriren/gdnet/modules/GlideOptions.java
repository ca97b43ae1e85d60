package com.velriren.gdnet.modules;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override calls the superclass and only narrows the return type, so chained calls keep the
 * GlideOptions type. The casts rely on the superclass returning a GlideOptions.
 */
public final class GlideOptions extends RequestOptions {

  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // The options passed in are merged into this instance, and the result is cast back.
    // GlideRequests.w depends on this to turn plain RequestOptions into GlideOptions.
    return (GlideOptions) super.apply(options);
  }

  @Override
  @NonNull
  public GlideOptions b() {
    return (GlideOptions) super.b();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions c() {
    return (GlideOptions) super.c();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions d() {
    return (GlideOptions) super.d();
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.downsample(downsampleStrategy);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions j() {
    return (GlideOptions) super.j();
  }

  @Override
  @NonNull
  public GlideOptions N() {
    return (GlideOptions) super.N();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions O() {
    return (GlideOptions) super.O();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions P() {
    return (GlideOptions) super.P();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions Q() {
    return (GlideOptions) super.Q();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions U(@DrawableRes int placeholderId) {
    return (GlideOptions) super.U(placeholderId);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  @NonNull
  @CheckResult
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions signature(@NonNull Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions sizeMultiplier(
      @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions d0(boolean skipMemoryCache) {
    return (GlideOptions) super.d0(skipMemoryCache);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions e0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.e0(transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions i0(boolean isTransformationRequired) {
    return (GlideOptions) super.i0(isTransformationRequired);
  }
}
