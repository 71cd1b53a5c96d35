// Stand-in for LoadingDialog's com.xiasuhuei321.loadingdialog.view.LoadingDialog (library not
// served here): a small dialog, built in code, showing a spinner with the loading text, or a mark
// with the success or failure text before it closes itself.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    private static final long CLOSE_DELAY = 1000;

    private final Context context;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView markView;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = this::close;
    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";

    public LoadingDialog(Context context) {
        this.context = context;
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (120 * d));
        box.setPadding((int) (20 * d), (int) (16 * d), (int) (20 * d), (int) (16 * d));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * d);
        box.setBackground(background);
        progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
        markView = new TextView(context);
        markView.setTextColor(Color.WHITE);
        markView.setTextSize(32);
        markView.setGravity(Gravity.CENTER);
        markView.setVisibility(View.GONE);
        box.addView(markView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (8 * d), 0, 0);
        box.addView(textView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /** Shows the spinner with the loading text. */
    public void show() {
        handler.removeCallbacks(closeRunnable);
        progressBar.setVisibility(View.VISIBLE);
        markView.setVisibility(View.GONE);
        textView.setText(loadingText);
        open();
    }

    public void loadSuccess() {
        finish("✓", successText);
    }

    public void loadFailed() {
        finish("✕", failedText);
    }

    public void close() {
        handler.removeCallbacks(closeRunnable);
        if (!dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone.
        }
    }

    /** Shows the outcome, then closes after a moment. */
    private void finish(String mark, String text) {
        progressBar.setVisibility(View.GONE);
        // The outcome mark here is a plain text character in a TextView, whereas the LoadingDialog
        // library draws an animated tick or cross.
        markView.setText(mark);
        markView.setVisibility(View.VISIBLE);
        textView.setText(text);
        open();
        handler.removeCallbacks(closeRunnable);
        handler.postDelayed(closeRunnable, CLOSE_DELAY);
    }

    private void open() {
        if (dialog.isShowing()) return;
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;
        dialog.show();
    }
}
