/*
 * Returns the request manager for a context, cast to GlideRequests so chained calls keep this
 * package's subclass types.
 */
package com.velriren.gdnet.modules;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {

  @NonNull
  public static GlideRequests getRequests(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
