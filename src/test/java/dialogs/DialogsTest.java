/*
 * Checks the invite dialogs and the list adapters on a plain Activity with no SDK or server. Each
 * dialog is read from the newest shown dialog after the main looper has run. Buttons are clicked
 * and their toasts, clipboard text or follow-up dialogs are checked. The adapters' rows are built
 * with getView and checked for text, input settings and click reports.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yr.gamesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import adapters.InviteTextAdapter;
import adapters.LoginItemAdapter;
import adapters.OptionAdapter;
import style.DialogStyle;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A bare activity, so the dialogs need no login or init.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View latest() {
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs opened by a click are posted, so the looper runs before the newest one is read.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private String clipboard() {
        // Reads the text the dialogs copied to the system clipboard.
        return ((ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void inviteDialogShowsTheGridAndOpensItsCells() {
        new InviteDialog(activity, "Invite");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = latest();
        assertEquals("Invite", text(view, R.id.yr_sdk_tv_title));
        assertEquals("Every friend you invite earns you a reward, up to 6 friends", text(view, R.id.tv_desc));
        assertEquals("Rewards arrive once your friends log in", text(view, R.id.tv_bottom_desc_right));
        GridView grid = view.findViewById(R.id.gridView);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item is a map whose "text" entry is the cell label.
            cells.add((String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("text"));
        }
        assertEquals(Arrays.asList("Check award", "Invite 10 friends", "Invite 15 friends"), cells);

        view.findViewById(R.id.yr_sdk_tv_btn).performClick();
        assertEquals("Keep inviting", ShadowToast.getTextOfLatestToast());
        // Cell 2 opens an alert dialog that shows its label.
        grid.performItemClick(null, 2, 2);
        assertEquals("Invite 15 friends", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Cell 0 opens a new dialog, which then becomes the latest one.
        grid.performItemClick(null, 0, 0);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Invite 5 friends to get 1000个钻石", text(latest(), R.id.tv_ed_flag));

        // Runs pending work once more, so the close click meets the invite dialog in its current
        // state.
        latest();
        view.findViewById(R.id.yr_sdk_iv_title_rigth).performClick();
        // The close icon dismisses the invite dialog itself.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inviteCodeAndLinkDialogsCopyTheCode() {
        new InviteCodeDialog(activity, "Code");
        // Button 1 copies the dialog's fixed code and confirms with a toast.
        latest().findViewById(R.id.yr_sdk_tv_btn1).performClick();
        assertEquals("KJKLJIIIILLLL", clipboard());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());

        new InviteLinkDialog(activity, "Link");
        latest().findViewById(R.id.yr_sdk_tv_btn1).performClick();
        assertEquals("test123456789", clipboard());
        // In the link dialog, button 2 only toasts.
        latest().findViewById(R.id.yr_sdk_tv_btn2).performClick();
        assertEquals("Invite now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputCodeDialogAsksForACode() {
        new InputCodeDialog(activity, "Input");
        View view = latest();
        EditText code = view.findViewById(R.id.yr_sdk_edit_text);
        // An empty entry and a blank one of spaces are refused alike, so whitespace counts as
        // empty.
        for (String entry : new String[]{"", "   "}) {
            code.setText(entry);
            view.findViewById(R.id.yr_sdk_tv_btn2).performClick();
            assertEquals("Please enter an invite code", ShadowToast.getTextOfLatestToast());
        }
        code.setText("ABC");
        view.findViewById(R.id.yr_sdk_tv_btn2).performClick();
        // A real code is accepted and answered with a toast.
        assertEquals("Confirm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardDialogSharesAndOpensTheClaimCode() {
        new RewardDialog(activity, "Reward");
        View view = latest();
        view.findViewById(R.id.yr_sdk_tv_btn1).performClick();
        assertEquals("立即分享", ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.yr_sdk_tv_btn2).performClick();
        // Button 2 opens a second dialog titled Get award, whose button 2 copies another fixed
        // code.
        assertEquals("Get award", text(latest(), R.id.yr_sdk_tv_title));
        latest().findViewById(R.id.yr_sdk_tv_btn2).performClick();
        assertEquals("XSADFSSFFFFSSSS", clipboard());
    }

    @Test
    public void loginItemAdapterBuildsTheInputRows() {
        LoginItemAdapter adapter = new LoginItemAdapter(activity, Arrays.asList(
                new DialogStyle(0, 0, true, 8, R.string.yr_sdk_account_hint, 0, true),
                new DialogStyle(0, R.mipmap.yr_sdk_icon_eye, false, 16, R.string.yr_sdk_password_hint, 3, true)));
        View account = adapter.getView(0, null, null);
        View password = adapter.getView(1, null, null);
        EditText accountField = account.findViewById(R.id.yr_sdk_login_item_login_edtext);
        EditText passwordField = password.findViewById(R.id.yr_sdk_login_item_login_edtext);
        assertEquals("Account", accountField.getHint().toString());
        assertEquals(8, ((InputFilter.LengthFilter) accountField.getFilters()[0]).getMax());
        // The first row moves on to the next field and the last row finishes input.
        assertEquals(EditorInfo.IME_ACTION_NEXT, accountField.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals(EditorInfo.IME_ACTION_DONE, passwordField.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // A hidden right icon stays INVISIBLE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, account.findViewById(R.id.yr_sdk_login_item_iv_right).getVisibility());

        int hidden = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
        // A mode 3 row starts with its text masked.
        assertEquals(hidden, passwordField.getInputType());
        View eye = password.findViewById(R.id.yr_sdk_login_item_iv_right);
        // Each tap on the eye switches between masked and visible password input, so two taps
        // restore the mask.
        eye.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT, passwordField.getInputType());
        eye.performClick();
        assertEquals(hidden, passwordField.getInputType());
    }

    @Test
    public void optionAndInviteTextAdaptersReportAndLabelTheirRows() {
        final List<String> calls = new ArrayList<>();
        OptionAdapter options = new OptionAdapter(activity, Arrays.asList("a", "b"));
        options.setListener(new OptionAdapter.OptionListener() {
            public void onSelect(int position) {
                calls.add("select " + position);
            }

            public void onDelete(int position) {
                calls.add("delete " + position);
            }
        });
        View row = options.getView(1, null, null);
        assertEquals("b", text(row, R.id.option_item_text));
        // Both the row click and the delete icon report the row's position, here 1.
        row.findViewById(R.id.option_item_layout).performClick();
        row.findViewById(R.id.iv_option_item_del).performClick();
        assertEquals(Arrays.asList("select 1", "delete 1"), calls);

        InviteTextAdapter labels = new InviteTextAdapter(activity, Arrays.asList(R.string.yr_sdk_copy, R.string.yr_sdk_sure));
        // The labels are string resources; position 1 holds yr_sdk_sure, shown as Confirm.
        assertEquals("Confirm", text(labels.getView(1, null, null), R.id.yr_sdk_tv_btn));
    }
}
