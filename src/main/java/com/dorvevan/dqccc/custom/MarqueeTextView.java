/*
 * TextView that always reports itself selected, so a marquee ellipsize keeps scrolling without
 * focus. Its only constructor takes the AttributeSet that layout inflation supplies.
 */
package com.dorvevan.dqccc.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isSelected() {
        return true;
    }

}
