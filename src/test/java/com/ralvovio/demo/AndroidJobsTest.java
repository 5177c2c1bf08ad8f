package com.ralvovio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    public static class Gauge extends View {
        public float progress;

        public Gauge(Context context) {
            super(context);
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap awaitLoaded(ImageView view) throws InterruptedException {
        Drawable placeholder = view.getDrawable();
        for (int i = 0; i < 500 && view.getDrawable() == placeholder; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return bitmap(view);
    }

    @Test
    public void imageLoaderShowsThePlaceholderThenTheCroppedImage() throws Exception {
        File file = File.createTempFile("image", ".png");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
        ImageLoader.load(context, view, Uri.fromFile(file).toString());
        assertEquals(Color.rgb(158, 158, 158), bitmap(view).getPixel(5, 5));
        Bitmap loaded = awaitLoaded(view);
        assertEquals(20, loaded.getWidth());
        assertEquals(Color.RED, loaded.getPixel(10, 10));

        ImageLoader.loadCircle(context, view, R.drawable.ic_logo_new);
        loaded = awaitLoaded(view);
        assertEquals(Color.TRANSPARENT, loaded.getPixel(0, 0));
        assertEquals(Color.rgb(33, 150, 243), loaded.getPixel(10, 10));
    }

    @Test
    public void imageLoaderLoadsNothingWithoutALiveContext() {
        ImageView view = new ImageView(context);
        ImageLoader.load(null, view, "file:///logo.png");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        ImageLoader.loadWithLogo(activity, view, "file:///logo.png");
        assertNull(view.getDrawable());
    }

    @Test
    public void dialogTouchOutsideTheContentCancelsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        DialogTouchListener listener = new DialogTouchListener(dialog, new Rect(10, 10, 10, 10));
        float x = 10 + content.getLeft() + 1;
        float y = 10 + content.getTop() + 1;
        assertFalse(listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0)));
        assertTrue(dialog.isShowing());
        // inside the content view, but not once the inset is counted
        listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - 2, y, 0));
        assertFalse(dialog.isShowing());
    }

    private static ViewSpline spline(String name, float from, float to) {
        ViewSpline spline = ViewSpline.makeSpline(name);
        spline.setPoint(0, from);
        spline.setPoint(100, to);
        spline.setup(0);
        return spline;
    }

    @Test
    public void splinesSetNamedViewAttributes() {
        View view = new View(context);
        spline("alpha", 0f, 1f).setProperty(view, 0.25f);
        spline("rotation", 0f, 90f).setProperty(view, 0.5f);
        spline("scaleY", 1f, 3f).setProperty(view, 0.5f);
        assertEquals(0.25f, view.getAlpha(), 1e-4);
        assertEquals(45f, view.getRotation(), 1e-4);
        assertEquals(2f, view.getScaleY(), 1e-4);
        ((ViewSpline.PathRotateSpline) spline("transitionPathRotate", 0f, 10f)).setPathRotate(view, 0.5f, 1, 1);
        assertEquals(50f, view.getRotation(), 1e-4);
        assertNull(ViewSpline.makeSpline("unknown"));
    }

    @Test
    public void progressSplineDrivesMotionLayoutsAndViewsWithSetProgress() {
        float[] motionProgress = new float[1];
        MotionLayout motionLayout = new MotionLayout(context) {
            @Override
            public void setProgress(float pos) {
                motionProgress[0] = pos;
            }
        };
        ViewSpline progress = spline("progress", 0f, 1f);
        progress.setProperty(motionLayout, 0.5f);
        assertEquals(0.5f, motionProgress[0], 1e-4);
        Gauge gauge = new Gauge(context);
        progress.setProperty(gauge, 0.75f);
        assertEquals(0.75f, gauge.progress, 1e-4);
        progress.setProperty(new View(context), 0.5f);
    }

    @Test
    public void customSplineSetsTheCustomAttribute() {
        ViewSpline custom = spline("CUSTOM", 0f, 8f);
        custom.OooO0OO(new ConstraintAttribute("Progress", ConstraintAttribute.AttributeType.FLOAT_TYPE, 0f, false));
        Gauge gauge = new Gauge(context);
        custom.setProperty(gauge, 0.5f);
        assertEquals(4f, gauge.progress, 1e-4);
    }
}
