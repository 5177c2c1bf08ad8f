/*
 * Maps a MotionLayout attribute name to a spline subclass that writes one value into a View.
 * makeSpline picks the subclass from the name; each setProperty takes the value OooO00o returns
 * for f2 and applies it to a single View property. Custom attributes go through
 * ConstraintAttribute, progress through MotionLayout or a reflective setProgress, and path
 * rotation through setPathRotate.
 */
package com.ralvovio.demo;

import android.view.View;

import androidx.constraintlayout.motion.utils.CustomSupport;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewSpline extends x91 {

    public static ViewSpline makeSpline(String str) {
        // The prefix is checked before the switch and is case-sensitive, so CUSTOM_color gives a
        // CustomSpline while custom_color falls to the switch; a null name throws
        // NullPointerException here.
        if (str.startsWith("CUSTOM")) {
            return new CustomSpline();
        }
        // waveVariesBy, alpha and waveOffset all produce an AlphaSpline.
        switch (str) {
            case "waveVariesBy":
                return new AlphaSpline();
            case "transitionPathRotate":
                return new PathRotateSpline();
            case "elevation":
                return new ElevationSpline();
            case "rotation":
                return new RotationSpline();
            case "progress":
                return new ProgressSpline();
            case "rotationX":
                return new RotationXSpline();
            case "rotationY":
                return new RotationYSpline();
            case "translationX":
                return new TranslationXSpline();
            case "translationY":
                return new TranslationYSpline();
            case "translationZ":
                return new TranslationZSpline();
            case "scaleX":
                return new ScaleXSpline();
            case "scaleY":
                return new ScaleYSpline();
            case "alpha":
                return new AlphaSpline();
            case "waveOffset":
                return new AlphaSpline();
            default:
                // Any other name returns null, so callers must check the result.
                return null;
        }
    }

    public abstract void setProperty(View view, float f2);

    static class CustomSpline extends ViewSpline {
        /**
         * One-element buffer reused on each call, as CustomSupport.setInterpolatedValue takes an
         * array.
         */
        float[] mTempValues = new float[1];
        protected ConstraintAttribute mCustom;

        @Override
        protected void setCustom(Object obj) {
            // Throws ClassCastException for anything other than a ConstraintAttribute; until this
            // is called mCustom is null.
            this.mCustom = (ConstraintAttribute) obj;
        }

        @Override
        public void setProperty(View view, float f2) {
            this.mTempValues[0] = OooO00o(f2);
            CustomSupport.setInterpolatedValue(this.mCustom, view, this.mTempValues);
        }
    }

    public static class PathRotateSpline extends ViewSpline {
        /**
         * Does nothing; this spline only moves the view through setPathRotate.
         */
        @Override
        public void setProperty(View view, float f2) {
        }

        public void setPathRotate(View view, float f2, double d2, double d3) {
            // atan2(d3, d2) is the direction of the vector (d2, d3) in degrees, added to the
            // spline value; for d2 0, d3 1 and a value of 10 the rotation is 100.
            view.setRotation(OooO00o(f2) + ((float) Math.toDegrees(Math.atan2(d3, d2))));
        }
    }

    static class ProgressSpline extends ViewSpline {
        /**
         * Set once a lookup fails, so later calls skip reflection on that spline; a found method
         * is not cached and is looked up again each call.
         */
        boolean mNoMethod = false;

        ProgressSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            // MotionLayout gets its progress set directly, without reflection.
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(OooO00o(f2));
            } else if (!this.mNoMethod) {
                Method method = null;
                try {
                    // getMethod finds only a public setProgress(float), including inherited ones.
                    method = view.getClass().getMethod("setProgress", Float.TYPE);
                } catch (NoSuchMethodException ignored) {
                    this.mNoMethod = true;
                }
                if (method != null) {
                    try {
                        // Access and invocation failures are swallowed, leaving no error for the
                        // caller.
                        method.invoke(view, OooO00o(f2));
                    } catch (IllegalAccessException ignored) {
                    } catch (InvocationTargetException ignored) {
                    }
                }
            }
        }
    }

    static class AlphaSpline extends ViewSpline {
        AlphaSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            // Each remaining subclass writes the value straight into one View setter, here alpha.
            view.setAlpha(OooO00o(f2));
        }
    }

    static class ElevationSpline extends ViewSpline {
        ElevationSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            // Elevation and translationZ both change the view's z position.
            view.setElevation(OooO00o(f2));
        }
    }

    static class RotationSpline extends ViewSpline {
        RotationSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            view.setRotation(OooO00o(f2));
        }
    }

    static class RotationXSpline extends ViewSpline {
        RotationXSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            view.setRotationX(OooO00o(f2));
        }
    }

    static class RotationYSpline extends ViewSpline {
        RotationYSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            view.setRotationY(OooO00o(f2));
        }
    }

    static class ScaleXSpline extends ViewSpline {
        ScaleXSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            view.setScaleX(OooO00o(f2));
        }
    }

    static class ScaleYSpline extends ViewSpline {
        ScaleYSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            view.setScaleY(OooO00o(f2));
        }
    }

    static class TranslationXSpline extends ViewSpline {
        TranslationXSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            view.setTranslationX(OooO00o(f2));
        }
    }

    static class TranslationYSpline extends ViewSpline {
        TranslationYSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            view.setTranslationY(OooO00o(f2));
        }
    }

    static class TranslationZSpline extends ViewSpline {
        TranslationZSpline() {
        }

        @Override
        public void setProperty(View view, float f2) {
            view.setTranslationZ(OooO00o(f2));
        }
    }
}
