/*
 * Static helpers that start Glide image loads into an ImageView. Every public method first checks
 * the context and silently does nothing when it is null or a finishing Activity. Otherwise it
 * loads a URL or drawable resource with a placeholder, an error image and a center crop, adding a
 * circle crop for the round variants. Loads run through Glide.with(context), so they follow that
 * context's lifecycle.
 */
package com.ralvovio.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    /**
     * Non-Activity contexts always pass; a finishing Activity is rejected.
     */
    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing();
        }

        return true;

    }

    /**
     * Returns a new CenterCrop each call; the context argument does not affect it.
     */
    private static CenterCrop createTransformation(Context context) {
        return new CenterCrop();
    }

    public static void load(Context context, ImageView imageView, String url) {
        // The loading drawable serves as both placeholder and error image.
        int placeholderResId = R.drawable.draw_loading_image;
        loadWithPlaceholder(context, imageView, url, placeholderResId, placeholderResId);
    }

    /**
     * Sets a transparent background on the model cast to ImageView, then defers to the base, whose
     * false return lets Glide still set the drawable on the target.
     */
    static NoOpRequestListener<Drawable> transparentListener = new NoOpRequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            ((ImageView) model).setBackgroundResource(R.drawable.transparent);
            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        }
    };

    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        if (!isContextValid(context)) {
            return;
        }

        Glide.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(errorResId)
                .transform(createTransformation(context))
                .into(imageView);
    }

    public static void loadCircle(Context context, ImageView imageView, int drawableId) {
        if (!isContextValid(context)) {
            return;
        }

        int placeholderResId = R.drawable.draw_loading_image_circle;

        // CenterCrop runs first and CircleCrop second, so the image is cropped to the view's size
        // and then cut to a circle.
        Glide.with(context)
                .load(drawableId)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .transform(createTransformation(context), new CircleCrop())
                .into(imageView);
    }

    public static void loadWithLogo(Context context, ImageView imageView, String url) {
        if (!isContextValid(context)) {
            return;
        }

        // The logo drawable is shown while loading and on failure.
        int placeholderResId = R.drawable.ic_logo_new;

        Glide.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .transform(createTransformation(context), new CircleCrop())
                .into(imageView);
    }

    /**
     * Both callbacks return false, so Glide's default handling of success and failure still runs.
     */
    static class NoOpRequestListener<R> implements RequestListener<R> {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
