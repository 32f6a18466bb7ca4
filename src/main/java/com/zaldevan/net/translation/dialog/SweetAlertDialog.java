/*
 * Shows a plain alert whose title carries an icon chosen by alert type, with a content line and a
 * cancel button that the caller may hide. The constructor inflates the layout and wires both
 * buttons to close(), which calls whichever listener is stored at click time and then dismisses.
 * Listeners may therefore be set or replaced at any time after construction; the other setters
 * change only the views.
 */
package com.zaldevan.net.translation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaldevan.net.translation.R;

/**
 * Alert with a title marked by its kind, an optional content line and a cancel and a confirm
 * button; either button calls its listener, then closes the alert.
 */
public class SweetAlertDialog extends Dialog {
    public static final int ERROR_TYPE = 2;

    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;

    public SweetAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancel_button);
        confirmButton = findViewById(R.id.confirm_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field when clicked, so a listener set after construction is the one
                // that runs.
                close(cancelListener);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(confirmListener);
            }
        });
    }

    /**
     * A null listener only dismisses; a given listener runs first, while the dialog is still
     * showing.
     */
    private void close(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        }
        dismiss();
    }

    public void changeAlertType(int alertType) {
        // Only ERROR_TYPE, 2, gets the alert icon; any other value, such as 0, falls to the info
        // icon, drawn left of the title text.
        int icon = alertType == ERROR_TYPE ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info;
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    // A null text keeps the button's default word.
    public void setConfirmText(String text) {
        if (text != null) {
            confirmButton.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (text != null) {
            cancelButton.setText(text);
        }
    }

    public void showCancelButton(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button gives up its space; DialogsTest checks
        // GONE on the market alert.
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showContentText(boolean show) {
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
