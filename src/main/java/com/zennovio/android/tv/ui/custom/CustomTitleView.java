/*
 * A title text view whose clicks are sent through a MenuClickListener that wraps the given
 * Listener.
 */
package com.zennovio.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.tv.listeners.MenuClickListener;

/**
 * The home screen's title; a click goes to its Listener.
 */
public class CustomTitleView extends AppCompatTextView {

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        // Replaces any earlier click listener; until this is called a click does nothing.
        setOnClickListener(new MenuClickListener(listener, 10));
    }

    public interface Listener {

        void onTitleClick();
    }
}
