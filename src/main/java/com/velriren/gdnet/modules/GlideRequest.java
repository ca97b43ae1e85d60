package com.velriren.gdnet.modules;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Typed wrapper over RequestBuilder. Every override delegates and casts the result back to
 * GlideRequest, so options chained after load keep this type. The casts rely on the superclass
 * returning the same builder type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Package-private, so outside code gets instances through GlideRequests.as rather than
   * constructing them.
   */
  GlideRequest(
      @NonNull Glide glide,
      @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> j0(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.j0(requestListener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
    return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> w0(
      @Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.w0(requestListener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> O() {
    return (GlideRequest<TranscodeType>) super.O();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> P() {
    return (GlideRequest<TranscodeType>) super.P();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> Q() {
    return (GlideRequest<TranscodeType>) super.Q();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> U(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.U(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequest<TranscodeType> set(
      @NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> sizeMultiplier(
      @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> d0(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.d0(skipMemoryCache);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> e0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.e0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transition(
      @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> i0(boolean isTransformationRequired) {
    return (GlideRequest<TranscodeType>) super.i0(isTransformationRequired);
  }
}
