/*
 * Binds the layout's sign-in button into GooglePlusSignIn.sign_in_button and clears the field
 * again on unbind; ButterKnife.bind(this) uses this binder for that activity.
 */
package com.velvevex.urdu.text.photos.googleSignIn;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvevex.urdu.text.photos.R;

public class GooglePlusSignIn_ViewBinding implements Unbinder {

    private GooglePlusSignIn target;

    @UiThread
    public GooglePlusSignIn_ViewBinding(GooglePlusSignIn target) {
        // Uses the window's decor view as the root that is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GooglePlusSignIn_ViewBinding(GooglePlusSignIn target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a Button, naming the field in the message.
        target.sign_in_button = Utils.findRequiredViewAsType(
                source, R.id.sign_in_button, "field 'sign_in_button'", Button.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        GooglePlusSignIn target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

    target.sign_in_button = null;

    }
}
