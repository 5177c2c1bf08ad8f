/*
 * Decides, for touches on a dialog's window view, whether they fall inside the content area.
 * Inside touches are left for normal dispatch; outside ones are copied and passed to the dialog's
 * onTouchEvent so it can treat them as outside touches. The copied event is rewritten according to
 * the API level before it is forwarded.
 */
package com.ralvovio.demo;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogTouchListener implements View.OnTouchListener {

    @NonNull private final Dialog dialog;
    private final int insetLeft;
    private final int insetTop;
    private final int touchSlop;

    public DialogTouchListener(
            @NonNull Dialog dialog,
            @NonNull Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        touchSlop =
                ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        // touch 的对象是 dialog view，但是我们希望用 content view 的范围来进行判断
        View contentView = view.findViewById(android.R.id.content);
        // Insets shift the content box; with insetLeft 24 and content left 0, the box starts at x
        // 24.
        int left = insetLeft + contentView.getLeft();
        int right = left + contentView.getWidth();
        int top = insetTop + contentView.getTop();
        int bottom = top + contentView.getHeight();

        // 如果 touch 在范围内，不做处理
        if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            // Returning false leaves the event unconsumed.
            return false;
        }

        // 下面是 touch 范围外的处理
        // 创建一个新的 event，交给 dialog 处理
        MotionEvent wrappedEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            wrappedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28 the copy becomes a DOWN at (-slop-1, -slop-1), one pixel past the slop,
        // replacing any OUTSIDE set above; with slop 8 it sits at (-9, -9).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            wrappedEvent.setAction(MotionEvent.ACTION_DOWN);
            // 把位置移到 touch slop 范围之外
            wrappedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        view.performClick();

        return dialog.onTouchEvent(wrappedEvent);
    }
}
