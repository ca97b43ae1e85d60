/*
 * Request options whose overrides each delegate to RequestOptions and cast the result back, so
 * chained calls keep returning GlideOptions. Each cast holds as long as the parent returns this
 * instance or a copy of it, whose runtime class stays GlideOptions. GlideRequests wraps any plain
 * RequestOptions it is given into this type, so stored default options also meet that condition.
 */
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

public final class GlideOptions extends RequestOptions {

  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // Merges the other options into these; a plain RequestOptions argument is accepted, and the
    // merged result keeps this class.
    return (GlideOptions) super.apply(options);
  }

  @Override
  @NonNull
  public GlideOptions autoClone() {
    // Unlike the builder methods this carries no @CheckResult, so lint accepts a call whose return
    // value is ignored.
    return (GlideOptions) super.autoClone();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    // The copy keeps the runtime class GlideOptions, which is what lets this cast succeed.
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
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  @NonNull
  public GlideOptions lock() {
    // No @CheckResult here either; the call may be made only for its effect on this instance.
    return (GlideOptions) super.lock();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions optionalCircleCrop() {
    // The optional variants apply the crop when the decoded resource type supports it and skip it
    // otherwise, instead of failing the load.
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions override(int width, int height) {
    // Width and height are the target size in pixels that the loaded image is sized for.
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions placeholder(@DrawableRes int placeholderId) {
    return (GlideOptions) super.placeholder(placeholderId);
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
    // Y ties the value's type to the option's declared type, so a mismatched value fails at
    // compile time rather than at load time.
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
    // The annotation documents a valid range of 0.0 to 1.0; for example, 0.5 asks for half the
    // target width and half the target height.
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    // Passing true bypasses only the in-memory cache for this load; the disk cache is governed
    // separately by diskCacheStrategy.
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions useAnimationPool(boolean isTransformationRequired) {
    return (GlideOptions) super.useAnimationPool(isTransformationRequired);
  }
}
