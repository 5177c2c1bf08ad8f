/*
 * Robolectric tests for the image loader, the dialog touch listener and the view splines, run with
 * native graphics so bitmap pixels hold real values. The image checks run Glide against a temp
 * file and a drawable resource, then poll the main looper until the loaded bitmap replaces the
 * placeholder. The other tests call their code directly and read back view state.
 */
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
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionHelper;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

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

    /**
     * First asserts that the view shows the placeholder, whose pixel (10,10) is rgb(158,158,158).
     * It then idles the main looper and sleeps 10 ms, up to 500 times (about 5 s), until the
     * drawable changes. If the drawable never changes, the placeholder's bitmap is returned and
     * the caller's asserts fail.
     */
    private static Bitmap awaitLoaded(ImageView view) throws InterruptedException {
        Drawable placeholder = view.getDrawable();
        assertEquals(Color.rgb(158, 158, 158), ((BitmapDrawable) placeholder).getBitmap().getPixel(10, 10));
        for (int i = 0; i < 500 && view.getDrawable() == placeholder; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void imageLoaderShowsThePlaceholderThenTheCroppedImage() throws Exception {
        // A 40x30 all-red PNG is loaded into a 20x20 view, so a loaded width of 20 shows the image
        // was scaled and cropped to fit the view.
        File file = File.createTempFile("image", ".png");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = file.toURI().toString();
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
        // A null context and a finished activity must both be handled without loading anything:
        // afterwards the view still has no drawable.
        ImageLoader.load(null, view, url);
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        ImageLoader.loadWithLogo(finishing, view, url);
        assertNull(view.getDrawable());

        ImageLoader.load(context, view, url);
        Bitmap loaded = awaitLoaded(view);
        assertEquals(20, loaded.getWidth());
        assertEquals(Color.RED, loaded.getPixel(10, 10));

        // With a circle crop of a resource, the corner pixel (0,0) lies outside the circle and is
        // transparent, while the centre keeps the image's colour.
        ImageLoader.loadCircle(context, view, R.drawable.ic_logo_new);
        loaded = awaitLoaded(view);
        assertEquals(Color.TRANSPARENT, loaded.getPixel(0, 0));
        assertEquals(Color.rgb(33, 150, 243), loaded.getPixel(10, 10));
        // Resets Glide's shared instance so that later tests start with a fresh one.
        Glide.tearDown();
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
        // The Rect gives a 10 px inset on each side. A touch 11 px in from the content's top-left
        // corner falls inside that inset area, so onTouch returns false and the dialog stays open.
        DialogTouchListener listener = new DialogTouchListener(dialog, new Rect(10, 10, 10, 10));
        float x = 11 + content.getLeft();
        float y = 11 + content.getTop();
        assertFalse(listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0)));
        assertTrue(dialog.isShowing());
        // inside the content view, outside once the inset is counted
        listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - 2, y, 0));
        assertFalse(dialog.isShowing());
    }

    /**
     * The points sit at positions 0 and 100, while setProperty takes a 0–1 fraction. The tests
     * read 0.25 as a quarter of the way and 0.5 as halfway, so rotation from 0 to 90 gives 45.
     */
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
        assertEquals(0.25f, view.getAlpha(), 1e-4);
        assertEquals(45f, view.getRotation(), 1e-4);
        assertNull(ViewSpline.makeSpline("unknown"));
    }

    @Test
    public void progressAndCustomSplinesCallTheViewsSetters() {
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
        MotionHelper helper = new MotionHelper(context);
        progress.setProperty(helper, 0.75f);
        assertEquals(0.75f, helper.getProgress(), 1e-4);
        // A plain View has no progress setter, and this call must not throw.
        progress.setProperty(new View(context), 0.5f);

        ViewSpline custom = spline("CUSTOM", 0f, 8f);
        // A CUSTOM spline drives the attribute named Progress: halfway from 0 to 8 sets the
        // helper's progress to 4.
        custom.setCustom(new ConstraintAttribute("Progress", ConstraintAttribute.AttributeType.FLOAT_TYPE, 0f, false));
        custom.setProperty(helper, 0.5f);
        assertEquals(4f, helper.getProgress(), 1e-4);
    }
}
