/*
 * Plain holder for one menu entry's title, colours, icon, unread count and page path, all public
 * and set through the constructor.
 */
package floating;

import android.graphics.Bitmap;

/**
 * One entry of the float menu.
 */
public class FloatItem {

    /**
     * Shown as the entry's text, and passed back to onItemClick when the entry is tapped.
     */
    public String title;
    public int titleColor;
    public int bgColor;
    public Bitmap icon;
    /** The unread count shown on the entry; "0" shows none. */
    public String dotNum;
    /** The page's path below the server's address. */
    public String endPath;

    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String dotNum, String endPath) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotNum = dotNum;
        this.endPath = endPath;
    }

    public String getTitle() {
        return title;
    }
}
