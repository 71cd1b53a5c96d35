// Stand-in for EasyWindow's com.hjq.window.EasyWindow (library not served here): a floating
// overlay window added through WindowManager (TYPE_APPLICATION_OVERLAY), optionally dragged by
// touch, and removed again by recycleAll/cancelAll. The shown windows are kept in a static list.
package com.hjq.window;

import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyWindow {

    private static final List<EasyWindow> sShowing = new ArrayList<>();

    private final Application application;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private String tag;
    private boolean draggable;
    private boolean showing;

    private EasyWindow(Application application) {
        this.application = application;
        windowManager = (WindowManager) application.getSystemService(Application.WINDOW_SERVICE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
    }

    public static EasyWindow with(Application application) {
        return new EasyWindow(application);
    }

    public EasyWindow setTag(String tag) {
        // The tag is only stored: nothing in this stub looks windows up by it, unlike EasyWindow,
        // which can cancel or recycle windows by their tag.
        this.tag = tag;
        return this;
    }

    public EasyWindow setContentView(int layoutId) {
        View old = contentView;
        contentView = LayoutInflater.from(application).inflate(layoutId, new FrameLayout(application), false);
        if (draggable) contentView.setOnTouchListener(new DragListener());
        if (showing) {
            windowManager.removeViewImmediate(old);
            windowManager.addView(contentView, params);
        }
        return this;
    }

    /** The window follows the finger. */
    public EasyWindow setDraggable() {
        draggable = true;
        if (contentView != null) contentView.setOnTouchListener(new DragListener());
        return this;
    }

    public EasyWindow setGravity(int gravity) {
        params.gravity = gravity;
        update();
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public void show() {
        if (contentView == null) throw new IllegalArgumentException("setContentView first");
        if (showing) {
            update();
            return;
        }
        windowManager.addView(contentView, params);
        showing = true;
        synchronized (sShowing) {
            sShowing.add(this);
        }
    }

    /** Takes the window off the screen. */
    private void cancel() {
        if (!showing) return;
        showing = false;
        windowManager.removeViewImmediate(contentView);
        synchronized (sShowing) {
            sShowing.remove(this);
        }
    }

    /** Takes the window off the screen and lets go of its view. */
    private void recycle() {
        cancel();
        contentView = null;
    }

    public static void cancelAll() {
        for (EasyWindow window : shown()) window.cancel();
    }

    public static void recycleAll() {
        for (EasyWindow window : shown()) window.recycle();
    }

    private static List<EasyWindow> shown() {
        synchronized (sShowing) {
            return new ArrayList<>(sShowing);
        }
    }

    private void update() {
        if (showing) windowManager.updateViewLayout(contentView, params);
    }

    /** Moves the window by the finger's travel; x/y count from the edges its gravity names. */
    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int gravity = Gravity.getAbsoluteGravity(params.gravity, v.getLayoutDirection());
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    params.x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? startX - dx : startX + dx;
                    params.y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? startY - dy : startY + dy;
                    update();
                    return true;
                default:
                    return false;
            }
        }
    }
}
