package com.pelronor.uimchat.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide generates GlideApp, GlideRequests, GlideRequest and GlideOptions
 * in this package from it.
 */
@GlideModule
public final class UIMGlideModule extends AppGlideModule {
}
