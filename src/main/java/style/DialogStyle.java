package style;

/**
 * One input row of LoginItemAdapter. The names are the bean's; LoginItemAdapter reads them as:
 * width the left icon id, height the right icon id, visible whether the right icon is hidden,
 * padding the max length, margin the hint id, radius the mode (3 password, 4 plain text) and
 * clickable, in mode 4, whether the row is required rather than optional.
 */
public class DialogStyle {

    private final int width;
    private final int height;
    private final boolean visible;
    private final int padding;
    private final int margin;
    private final int radius;
    private final boolean clickable;

    public DialogStyle(int width, int height, boolean visible, int padding, int margin, int radius, boolean clickable) {
        this.width = width;
        this.height = height;
        this.visible = visible;
        this.padding = padding;
        this.margin = margin;
        this.radius = radius;
        this.clickable = clickable;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getPadding() {
        return padding;
    }

    public int getMargin() {
        return margin;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isClickable() {
        return clickable;
    }
}
