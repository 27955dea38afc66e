/*
 * No-op title-bar callbacks; returning false from left lets the bar finish the activity.
 */
package com.app.view.titlebar;

import android.view.View;

public class IButtonClickListener {
    public boolean left(final View view) {
        return false;
    }

    public void right(final View view) {

    }
}
