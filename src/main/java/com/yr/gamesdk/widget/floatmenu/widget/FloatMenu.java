/*
 * Adds a logo over an activity's decor view, with a menu of entries beside it in one wrap-content
 * row, and opens or closes that menu on a tap. FloatMenuBuilder collects the settings, and build
 * hands them to the private constructor, which creates the views and attaches them at once. A tap
 * on the logo toggles the menu. When dragging is on, DragListener moves the whole row and turns a
 * touch without movement into that same tap. hide closes the menu, dims the logo again under
 * auto-hide and tells the listener; destroy takes the row off the window.
 */
package com.yr.gamesdk.widget.floatmenu.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yr.gamesdk.R;

import java.util.List;

import floating.FloatItem;

/**
 * A logo floating over the activity's content; a tap on it opens the menu of items beside it.
 */
public class FloatMenu {

    /**
     * The activity window's decor view; the row is added to it in the constructor and removed from
     * it in destroy.
     */
    private final ViewGroup root;
    /**
     * A LinearLayout keeps its default horizontal orientation, so the logo comes first and the
     * menu opens to its right, and both move together when the row is dragged.
     */
    private final LinearLayout container;
    private final ImageView logo;
    private final FloatMenuView menu;
    private final FloatMenuView.OnMenuClickListener listener;
    private final boolean autoHide;

    private FloatMenu(FloatMenuBuilder builder, FloatMenuView.OnMenuClickListener listener) {
        Activity activity = builder.activity;
        this.listener = listener;
        autoHide = builder.autoHide;
        root = (ViewGroup) activity.getWindow().getDecorView();
        container = new LinearLayout(activity);
        logo = new ImageView(activity);
        logo.setImageBitmap(builder.logo);
        logo.setContentDescription(activity.getString(R.string.yr_sdk_float_logo));
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu lifts the logo to full opacity; closing goes through hide so
                // that the dimming and the listener's onDismiss happen in one place.
                if (menu.getVisibility() == View.VISIBLE) {
                    hide();
                } else {
                    menu.setVisibility(View.VISIBLE);
                    logo.setAlpha(1f);
                }
            }
        });
        // With dragging on, the touch listener consumes every event, so taps reach onClick only
        // through performClick in DragListener.
        if (builder.draggable) {
            logo.setOnTouchListener(new DragListener(ViewConfiguration.get(activity).getScaledTouchSlop()));
        }
        // The click listener above reads menu only when a tap happens, and by then this assignment
        // has run.
        menu = new FloatMenuView(activity, builder.items, builder.menuStyle, builder.backgroundColor,
                builder.menuBackground, listener);
        // The menu starts closed, so only the logo shows.
        menu.setVisibility(View.GONE);
        container.addView(logo);
        container.addView(menu);
        // With no gravity set, the row starts at the decor view's top-left corner.
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Auto-hide keeps the logo at half opacity whenever the menu is closed.
        if (autoHide) {
            logo.setAlpha(0.5f);
        }
    }

    /**
     * Closes the open menu; the logo stays.
     */
    public void hide() {
        // Does nothing when the menu is already closed, so onDismiss fires once for each opening.
        if (menu.getVisibility() == View.VISIBLE) {
            menu.setVisibility(View.GONE);
            if (autoHide) {
                logo.setAlpha(0.5f);
            }
            listener.onDismiss();
        }
    }

    /**
     * Removes the logo and the menu.
     */
    public void destroy() {
        root.removeView(container);
    }

    /**
     * Moves the logo and its menu with the finger; a touch that does not move is a tap.
     */
    private class DragListener implements View.OnTouchListener {

        /**
         * Distance in pixels a finger must travel before the touch counts as a drag.
         */
        private final int touchSlop;
        /**
         * Raw screen position at ACTION_DOWN and the row's position at that moment; each move
         * places the row at its start plus the finger's offset.
         */
        private float downX, downY, startX, startY;
        private boolean moved;
        /** The game's window closes the menu on every touch release, before the logo sees it. */
        private boolean openAtDown;

        DragListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Offsets from the last down point; they are computed for every event but read only on
            // moves.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = container.getX();
                    startY = container.getY();
                    moved = false;
                    openAtDown = menu.getVisibility() == View.VISIBLE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once past the slop, the touch stays a drag. With a slop of 8 px, moves of 5
                    // px and then 10 px set moved on the second event, and the row jumps to the
                    // full 10 px offset.
                    moved |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                    if (moved) {
                        container.setX(startX + dx);
                        container.setY(startY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A menu that was open at touch-down is closed on release whether or not the
                    // finger moved. Otherwise a still touch becomes a click, which opens the menu
                    // through onClick.
                    if (openAtDown) {
                        hide();
                    } else if (!moved) {
                        v.performClick();
                    }
                    break;
                default:
                    break;
            }
            // Consuming every event keeps this listener receiving the move and up events of the
            // gesture.
            return true;
        }
    }

    /**
     * Fields default to Java's zero values: no dragging, no auto-hide, style 0 (vertical) and
     * colour 0. activity and items must be set before build, since the constructor and
     * FloatMenuView use them directly.
     */
    public static class FloatMenuBuilder {

        private Activity activity;
        private Bitmap logo;
        private boolean draggable;
        private int backgroundColor;
        private Drawable menuBackground;
        private List<FloatItem> items;
        /**
         * 0 stacks the entries vertically; any other value lays them out side by side.
         */
        private int menuStyle;
        /** The logo dims while the menu is closed. */
        private boolean autoHide;

        public FloatMenuBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public FloatMenuBuilder setLogo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public FloatMenuBuilder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /** The colour behind each entry. */
        public FloatMenuBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public FloatMenuBuilder setMenuBackground(Drawable menuBackground) {
            this.menuBackground = menuBackground;
            return this;
        }

        public FloatMenuBuilder setItems(List<FloatItem> items) {
            this.items = items;
            return this;
        }

        public FloatMenuBuilder setMenuStyle(int menuStyle) {
            this.menuStyle = menuStyle;
            return this;
        }

        public FloatMenuBuilder setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        /**
         * Shows the logo on the activity.
         */
        public FloatMenu build(FloatMenuView.OnMenuClickListener listener) {
            // The menu appears on the activity as soon as this returns; the listener receives item
            // taps and onDismiss.
            return new FloatMenu(this, listener);
        }
    }
}
