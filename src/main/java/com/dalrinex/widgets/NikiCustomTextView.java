/*
 * TextView that applies a bundled font asset when it is built; both constructors reach the
 * two-argument one, so every instance gets it.
 */
package com.dalrinex.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView set in the SDK's font.
 */
public class NikiCustomTextView extends TextView {

    public NikiCustomTextView(final Context context) {
        this(context, null);
    }

    public NikiCustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // A fresh Typeface is read from the asset for each new view.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/GothamRoundedBook.ttf"));
    }
}
