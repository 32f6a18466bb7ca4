/*
 * Rating prompt with a title, a message, a star toggle, and rate and later actions. Callers set
 * texts and listeners through setRateAction and setLaterAction before showing it, because onCreate
 * applies the texts only once, after inflating and finding the views. Each click goes to whichever
 * listener is set at that moment. A rate click also stores rate = 1 in the given PreferenceStore
 * when the star is on. The star state is a static field, shared by all instances and reset each
 * time a dialog is created.
 */
package com.zaldevan.net.translation.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;

import com.zaldevan.net.translation.data.PreferenceStore;

public class RatingDialog extends Dialog {

    private Context context;
    private PreferenceStore preferences;

    /**
     * Static, so one dialog's state is visible to any other instance; onCreate sets it back to
     * false.
     */
    private static boolean starred;

    private TextView titleView;
    private TextView messageView;
    private ImageView starImage;

    private TextView laterButton;
    private TextView rateButton;
    private LinearLayout buttonLayout;

    private String titleText;
    private String laterText;
    private String rateText;
    private String messageText;

    private OnLaterListener laterListener;
    private OnRateListener rateListener;

    public RatingDialog(Context context, PreferenceStore preferences) {
        // Applies a fixed theme resource; views are not looked up until onCreate.
        super(context, 2131689956);
        this.context = context;
        this.preferences = preferences;
    }

    /**************************************************************************
     * --------------------------- Private methods ---------------------------
     *************************************************************************/

    private void applyTexts() {
        // Only non-null texts replace the layout defaults.
        if (titleText != null) {
            titleView.setText(titleText);
        }

        if (messageText != null) {
            messageView.setText(messageText);
        }

        if (rateText != null) {
            rateButton.setText(rateText);
        }

        if (laterText != null) {
            laterButton.setText(laterText);
        }
    }

    private void bindListeners() {
        // Taps on this layout that no child handles also go to the later callback, the same as the
        // later button.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (laterListener != null) {
                    laterListener.onLater();
                }

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved when no rate listener is set, even with the star on; when both
                // are present, the listener runs before the flag is written.
                if (rateListener != null) {
                    rateListener.onRate();
                    if (starred) {
                        preferences.putInt("rate", 1);
                    }
                }
            }
        });

        starImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap swaps the star background between two drawables and flips starred,
                // which the rate click reads.
                if (starred) {
                    starImage.setBackground(context.getResources().getDrawable(2131165372));
                    starred = false;
                } else {
                    starImage.setBackground(context.getResources().getDrawable(2131165373));
                    starred = true;
                }
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (laterListener != null) {
                    laterListener.onLater();
                }

            }
        });
    }

    private void findViews() {
        rateButton = findViewById(2131230918);
        // The title and message ids come from library R classes; the other four are numeric
        // resource ids.
        titleView = findViewById(R.id.title);
        messageView = findViewById(com.google.android.material.R.id.message);
        laterButton = findViewById(2131230942);
        buttonLayout = findViewById(2131230943);
        starImage = findViewById(2131230921);
    }


    /**************************************************************************
     * ---------------------------- Public methods ---------------------------
     *************************************************************************/

    /**
     * Set label and on-click listener for rate button
     */
    public void setRateAction(String text, OnRateListener listener) {
        // A null text keeps any label set earlier, but the listener is always replaced, so passing
        // a null listener clears it.
        if (text != null)
            rateText = text;

        rateListener = listener;
    }

    /**
     * Set label and on-click listener for later button
     */
    public void setLaterAction(String text, OnLaterListener listener) {
        // Same rule as setRateAction: a null text keeps the old label, while a null listener turns
        // later clicks into no-ops.
        if (text != null)
            laterText = text;

        laterListener = listener;
    }


    /**************************************************************************
     * ---------------------------- Override methods -------------------------
     *************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427389);
        // Only outside touches are blocked; Back still cancels, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        // Reset before binding, so each newly created dialog starts with the star off, whatever an
        // earlier one left.
        starred = false;
        // Views must be found before applyTexts and bindListeners use them.
        findViews();
        applyTexts();
        bindListeners();
    }


    /**************************************************************************
     * --------------------------- OnRate interface --------------------------
     *************************************************************************/

    public interface OnRateListener {

        /**
         * On rate button clicked callback
         */
        void onRate();
    }


    /**************************************************************************
     * --------------------------- OnLater interface -------------------------
     *************************************************************************/

    public interface OnLaterListener {

        /**
         * On Later button clicked callback
         */
        void onLater();
    }

}
