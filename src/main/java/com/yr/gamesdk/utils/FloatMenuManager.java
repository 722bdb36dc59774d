/*
 * Builds and shows one floating menu on an activity from server-supplied entries, keeping it in
 * the shared static floatMenu. showFloatMenu turns the data list into FloatItems, always ending
 * with a fixed hide item, then destroys any existing menu and builds a new one. The activity's
 * window callback is wrapped once, so that any touch release in the window hides the menu. A click
 * on the last item destroys the menu. A click on any other item opens the configured mailing
 * address plus that item's endPath, then hides the menu.
 */
package com.yr.gamesdk.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.Window;

import com.yr.gamesdk.R;
import com.yr.gamesdk.bean.FloatBean;
import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.utils.logger.SDKLoggerUtil;
import com.yr.gamesdk.widget.floatmenu.widget.FloatMenu;
import com.yr.gamesdk.widget.floatmenu.widget.FloatMenuView;

import floating.FloatItem;
import web.UrlOpener;

import java.util.ArrayList;
import java.util.List;

public class FloatMenuManager {
    /**
     * The single live menu shared by every static method; null means none is built. buildFloatMenu
     * only builds when it is null.
     */
    static FloatMenu floatMenu;

    /**
     * Indexed by role: 0 is customer service, 1 is top-up, 2 is the hide item appended last.
     */
    private static int[] floatIconIds = new int[]{R.mipmap.yr_sdk_icon_gm, R.mipmap.yr_sdk_icon_topup, R.mipmap.yr_sdk_icon_ride};


    public static void showFloatMenu(final Activity context, List<FloatBean.DataBean> dataList) {
        final ArrayList<FloatItem> items = new ArrayList<>();
        for (FloatBean.DataBean item : dataList) {
            // Entries whose ID is neither "2" nor "1" are skipped. For example, IDs ["1","2"] give
            // [service, top-up] before the hide item is added.
            final String id = item.getID();
            // customer service goes first, top-up is appended
            if (id.equals("2")) {
                items.add(0, createFloatItem(context, context.getString(R.string.yr_sdk_float_custom_service), floatIconIds[0], item.getUrl()));
            } else if (id.equals("1")) {
                items.add(createFloatItem(context, context.getString(R.string.yr_sdk_float_pay), floatIconIds[1], item.getUrl()));
            }
        }
        // This entry must stay last because the click listener treats position items.size() - 1 as
        // the hide action. Its empty endPath is never used to open a URL.
        items.add(createFloatItem(context, context.getString(R.string.yr_sdk_float_view_hide), floatIconIds[2], ""));
        SDKLoggerUtil.getLogger().e("float item size:" + items.size());
        Window window = context.getWindow();
        // the window is wrapped once; a later call finds its wrapper in place
        if (!(window.getCallback() instanceof WindowCallbackWrapper)) {
            // The touch event is always passed on to the original callback through super, so the
            // activity still receives it. The wrapper only hides the menu; it does not destroy it.
            window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        FloatMenuManager.hideFloatMenu();
                    }
                    return super.dispatchTouchEvent(event);
                }
            });
        }
        // This destroy is required because buildFloatMenu does nothing while floatMenu is
        // non-null. Without it, the new items would never replace the old menu.
        destroyFloatMenu();
        buildFloatMenu(context, items);
    }

    public static FloatItem createFloatItem(Activity context, String title, int drawableId, String endPath) {
        // Both colour arguments are the same translucent black, with alpha 0x99. endPath is later
        // appended to the configured mailing address when the item is clicked.
        return new FloatItem(title, 0x99000000, 0x99000000,
                BitmapFactory.decodeResource(context.getResources(), drawableId),
                "0", endPath
        );
    }

    //初始化菜单
    private static void buildFloatMenu(final Activity context, final ArrayList<FloatItem> items) {
        if (floatMenu == null) {
            floatMenu = new FloatMenu.FloatMenuBuilder()
                    .setActivity(context)
                    .setLogo(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yr_sdk_float_logo))
                    .setDraggable(true)
                    .setBackgroundColor(0xFFE4E3E1)
                    .setMenuBackground(context.getResources().getDrawable(R.drawable.yr_sdk_float_menu_bg))
                    .setItems(items)
                    .setMenuStyle(0)
                    .setAutoHide(false)
                    .build(new FloatMenuView.OnMenuClickListener() {
                        @Override
                        public void onItemClick(int position, String title) {
                            // the last item hides the float menu
                            if (position == items.size() - 1) {
                                FloatMenuManager.destroyFloatMenu();
                            } else {
                                FloatItem inlet = items.get(position);
                                // The URL is the mailing address from GameSDKConfig followed
                                // directly by the item's endPath, with no separator added.
                                new UrlOpener(context, inlet.getTitle(), GameSDKConfig.getInstance().getMailingAddress() + inlet.endPath);
                                FloatMenuManager.hideFloatMenu();
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
    }

    // 隐藏
    public static void hideFloatMenu() {
        if (floatMenu != null) {
            floatMenu.hide();
        }
    }

    //注销
    public static void destroyFloatMenu() {
        // The assignment to null sits outside the check, so repeated calls are harmless and always
        // leave no menu.
        if (floatMenu != null) {
            floatMenu.destroy();
        }
        floatMenu = null;
    }
}
