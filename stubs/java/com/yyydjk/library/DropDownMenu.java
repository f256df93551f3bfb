/*
 * Stand-in for DropDownMenu (com.yyydjk.library): a row of tabs over a content view. Tapping a tab
 * opens its page over the content, with a dimmed mask below it; tapping the same tab or the mask,
 * or closeMenu, closes it.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabs;
    private final FrameLayout container;
    private final View mask;
    private final FrameLayout popup;
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes such as the library's tab colours, divider and selected or unselected
        // arrow icons are ignored here: tabs are always dark grey text, and the menu opens and
        // closes without the library's animation.
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popup = new FrameLayout(context);
        popup.setBackgroundColor(Color.WHITE);
        popup.setVisibility(GONE);
    }

    /** Tab i opens popupViews[i]; contentView fills the space below the tabs. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setTextColor(Color.DKGRAY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            popupViews.get(i).setVisibility(GONE);
            popup.addView(popupViews.get(i));
        }
    }

    /** Sets the label of the open tab. */
    public void setTabText(String text) {
        if (current != -1) {
            ((TextView) tabs.getChildAt(current)).setText(text);
        }
    }

    public void closeMenu() {
        if (current == -1) {
            return;
        }
        popup.getChildAt(current).setVisibility(GONE);
        popup.setVisibility(GONE);
        mask.setVisibility(GONE);
        current = -1;
    }

    private void switchMenu(int index) {
        boolean open = index != current;
        closeMenu();
        if (open) {
            current = index;
            popup.getChildAt(index).setVisibility(VISIBLE);
            popup.setVisibility(VISIBLE);
            mask.setVisibility(VISIBLE);
        }
    }
}
