/*
 * Builds its two text views in code instead of from XML and lays them out in one vertically
 * centred row; callers fill them through the two setters.
 */
package com.zennovio.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's top bar: its title and, after it, a smaller line of introduction.
 */
public class CustomTopBar extends LinearLayout {

    private final TextView title;
    private final TextView intro;

    public CustomTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        // Both sizes are in sp, the unit setTextSize uses when none is given.
        title.setTextSize(24);
        intro = new TextView(context);
        intro.setTextSize(14);
        // This left padding, in raw pixels rather than dp, keeps the intro apart from the title.
        intro.setPadding(24, 0, 0, 0);
        addView(title);
        addView(intro);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setIntroText(String text) {
        intro.setText(text);
    }
}
