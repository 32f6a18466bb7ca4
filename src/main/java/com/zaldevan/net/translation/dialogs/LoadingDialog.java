/*
 * Modal progress dialog showing a message beside an endlessly spinning image. The constructors
 * only store the message, image and cancel flag; the view, window size and animation are built in
 * onCreate through setupView, so they exist only once the dialog is shown. dismiss stops the spin,
 * and onKeyDown keeps Back from closing the dialog unless cancelable is set.
 */
package com.zaldevan.net.translation.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class LoadingDialog extends Dialog {

    private int imageResId;
    private String message;
    private boolean cancelable;
    private RotateAnimation animation;

    public LoadingDialog(@NonNull Context context, String message, int imageResId) {
        // Uses a fixed theme and is never cancelable, so Back and outside touches are ignored.
        this(context, 2131689665, message, imageResId, false);
    }

    private void setupView() {
        setContentView(2131427381);
        // The window becomes a square a third of the display width; for example, 1080 px gives 360
        // by 360. Alpha 0.3 makes the whole window translucent.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams windowLayout = getWindow().getAttributes();
        windowLayout.alpha = 0.3f;
        windowLayout.width = (width / 3);
        windowLayout.height = (width / 3);
        getWindow().setAttributes(windowLayout);

        setCancelable(cancelable);
        TextView messageTv = findViewById(2131231040);
        ImageView imgIv = findViewById(2131230882);

        messageTv.setText(message);
        imgIv.setImageResource(imageResId);

        // The image is measured before layout so its size is known for the pivot, which is given
        // in pixels from its top-left corner and lands at its centre.
        imgIv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        animation = new RotateAnimation(0.0f, 360.0f,
                imgIv.getMeasuredWidth() / 2,
                imgIv.getMeasuredHeight() / 2);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);//设置无限循环
        imgIv.startAnimation(animation);
    }

    /**
     * animation is set only in onCreate, so it is still null when a dialog that was never shown is
     * dismissed.
     */
    @Override
    public void dismiss() {
        if (animation != null) {
            animation.cancel();
        }
        super.dismiss();
    }

    public LoadingDialog(@NonNull Context context, int theme, String message, int imageResId, boolean cancelable) {
        super(context, theme);
        this.message = message;
        this.imageResId = imageResId;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LoadingDialog", "onCreate: ");
        setupView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Swallows Back when the dialog cannot be cancelled; otherwise Dialog tracks it and cancels.
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
