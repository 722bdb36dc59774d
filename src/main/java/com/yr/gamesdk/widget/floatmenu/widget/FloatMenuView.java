/*
 * Builds the menu's entries once, at construction: one tappable row per FloatItem, with the icon
 * drawn left of the title. Taps and dismissals go to OnMenuClickListener, while FloatMenu creates
 * the view and owns its visibility.
 */
package com.yr.gamesdk.widget.floatmenu.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import floating.FloatItem;

/**
 * The float menu's entries, each with its icon and title.
 */
public class FloatMenuView extends LinearLayout {

    /**
     * Callbacks for the menu's owner: onItemClick on an entry tap, and onDismiss when FloatMenu
     * closes the menu.
     */
    public interface OnMenuClickListener {

        void onItemClick(int position, String title);

        void onDismiss();
    }

    /**
     * @param menuStyle 0 lists the entries top to bottom, any other value left to right
     */
    public FloatMenuView(Context context, List<FloatItem> items, int menuStyle, int itemColor, Drawable background,
                         final OnMenuClickListener listener) {
        super(context);
        setOrientation(menuStyle == 0 ? VERTICAL : HORIZONTAL);
        setBackground(background);
        // Eight density-independent pixels converted to pixels, used for this view's padding, each
        // title's padding and the gap beside the icon; at density 2 this is 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final FloatItem item = items.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(itemColor);
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setTextColor(item.titleColor);
            // The icon keeps its own size and sits left of the title.
            title.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), item.icon), null, null, null);
            title.setCompoundDrawablePadding(padding);
            title.setPadding(padding, padding, padding, padding);
            row.addView(title);
            // position and item are captured per loop iteration, so each row reports its own index
            // and title.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, item.title);
                }
            });
            addView(row);
        }
    }
}
