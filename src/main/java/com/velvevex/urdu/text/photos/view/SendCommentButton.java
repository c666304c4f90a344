/*
 * Shows a send or sent label and passes each tap to one registered listener. Entering the done
 * state schedules a return to send after two seconds; every state change first cancels any pending
 * return, so only the latest done state's timer runs.
 */
package com.velvevex.urdu.text.photos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.velvevex.urdu.text.photos.R;

/**
 * The send button of the comment and reply screens. A tap goes to the OnSendClickListener;
 * setCurrentState(STATE_DONE) shows that the text was sent, then the button turns back to send.
 */
public class SendCommentButton extends AppCompatButton implements View.OnClickListener {

    public static final int STATE_SEND = 0;
    public static final int STATE_DONE = 1;
    private static final long RESET_STATE_DELAY_MILLIS = 2000;

    private OnSendClickListener onSendClickListener;

    /**
     * One shared instance, so removeCallbacks matches what postDelayed queued.
     */
    private final Runnable revertStateRunnable = new Runnable() {
        @Override
        public void run() {
            setCurrentState(STATE_SEND);
        }
    };

    /**
     * Delegates with null attributes, so no XML attributes are applied.
     */
    public SendCommentButton(Context context) {
        this(context, null);
    }

    public SendCommentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setCurrentState(STATE_SEND);
    }

    public void setCurrentState(int state) {
        // Example: DONE at 0 ms, then DONE again at 1500 ms, reverts at 3500 ms rather than 2000
        // ms.
        removeCallbacks(revertStateRunnable);
        if (state == STATE_DONE) {
            setText(R.string.sent);
            postDelayed(revertStateRunnable, RESET_STATE_DELAY_MILLIS);
        } else {
            setText(R.string.send);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if (onSendClickListener != null) {
            onSendClickListener.onSendClickListener(v);
        }
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public interface OnSendClickListener {
        void onSendClickListener(View v);
    }
}
