/*
 * Holds the fixed settings of one input row: every field is final and set once by the constructor,
 * and each getter only returns its field.
 */
package style;

/**
 * One input row of LoginItemAdapter: its icons, whether the right icon is hidden, the max length,
 * the hint, the mode (3 password, 4 plain text) and clickable, in mode 4, whether the row is
 * required rather than optional.
 */
public class DialogStyle {

    private final int leftIcon;
    private final int rightIcon;
    /**
     * When true, the row's right icon is left INVISIBLE rather than GONE, as DialogsTest checks,
     * so it still takes up its space.
     */
    private final boolean rightIconHidden;
    /**
     * Becomes the length filter of the row's field: a style built with 8 lets at most 8 characters
     * in.
     */
    private final int maxLength;
    /**
     * Callers pass a string resource id here, such as R.string.yr_sdk_account_hint, which the row
     * shows as its hint.
     */
    private final int hint;
    private final int mode;
    private final boolean clickable;

    public DialogStyle(int leftIcon, int rightIcon, boolean rightIconHidden, int maxLength, int hint, int mode, boolean clickable) {
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.rightIconHidden = rightIconHidden;
        this.maxLength = maxLength;
        this.hint = hint;
        this.mode = mode;
        this.clickable = clickable;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public boolean isRightIconHidden() {
        return rightIconHidden;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getHint() {
        return hint;
    }

    public int getMode() {
        return mode;
    }

    public boolean isClickable() {
        return clickable;
    }
}
