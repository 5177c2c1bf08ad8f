package com.ralvovio.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

public class ImageLoader {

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

    private static de createTransition(Context context) {
        return new de();
    }

    public static void load(Context context, ImageView imageView, String url) {
        int placeholderResId = rf2.draw_loading_image;
        loadWithPlaceholder(context, imageView, url, placeholderResId, placeholderResId);
    }

    static NoOpRequestListener<Drawable> transparentListener = new NoOpRequestListener<Drawable>() {
        @Override
        public boolean OooO0O0(Drawable resource, Object model, rc3<Drawable> target, iv dataSource, boolean isFirstResource) {
            ((ImageView) model).setBackgroundResource(rf2.transparent);
            return super.OooO0O0(resource, model, target, dataSource, isFirstResource);
        }
    };

    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        if (!isContextValid(context)) {
            return;
        }

        jp0.OooOo00(context)
                .OooOOoo(url)
                .o000oOoO(placeholderResId)
                .OooOO0(errorResId)
                .OooooOo(createTransition(context))
                .o0ooOOo(imageView);
    }

    public static void loadCircle(Context context, ImageView imageView, int drawableId) {
        if (!isContextValid(context)) {
            return;
        }

        int placeholderResId = rf2.draw_loading_image_circle;

        jp0.OooOo00(context)
                .OooOOo(drawableId)
                .o000oOoO(placeholderResId)
                .OooOO0(placeholderResId)
                .OoooooO(createTransition(context), new lg())
                .o0ooOOo(imageView);
    }

    public static void loadWithLogo(Context context, ImageView imageView, String url) {
        if (!isContextValid(context)) {
            return;
        }

        int placeholderResId = rf2.ic_logo_new;

        jp0.OooOo00(context)
                .OooOOoo(url)
                .o000oOoO(placeholderResId)
                .OooOO0(placeholderResId)
                .OoooooO(createTransition(context), new lg())
                .o0ooOOo(imageView);
    }

    static class NoOpRequestListener<R> implements ap2<R> {
        @Override
        public boolean OooO00o(@Nullable GlideException e, Object model, rc3<R> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean OooO0O0(R resource, Object model, rc3<R> target, iv dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
