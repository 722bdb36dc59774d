/*
 * Builds the rows of a login-style form, each row an input field set up from one DialogStyle:
 * icons, length limit, hint, input type and keyboard action. getView inflates or reuses a row,
 * focuses the first field, then applies the style. Mode 3 makes a password field whose right icon
 * toggles the text between hidden and shown. Mode 4 makes a plain field whose hint may lose its
 * optional marker, and any other mode a plain field. The last row's keyboard action finishes
 * input, while earlier rows move to the next field.
 */
package adapters;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.gamesdk.R;
import com.yr.gamesdk.utils.UiUtils;
import com.yr.gamesdk.widget.DeleteEditText;

import java.util.List;

import style.DialogStyle;

/**
 * 对话框适配器
 */
public class LoginItemAdapter extends BaseAdapter {
	private Context context;
	private List<DialogStyle> items;
	private LayoutInflater inflater = null;

	/**
	 * Each row is one input field described by a DialogStyle.
	 */
	public LoginItemAdapter(Context context, List<DialogStyle> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.yr_sdk_dialog_adapter_item,
					null);
			holder.leftIcon = convertView
					.findViewById(R.id.yr_sdk_login_item_iv_left);
			holder.rightIcon = convertView
					.findViewById(R.id.yr_sdk_login_item_iv_right);
			holder.input = convertView
					.findViewById(R.id.yr_sdk_login_item_login_edtext);
			holder.rightText = convertView
					.findViewById(R.id.yr_sdk_login_item_tv_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first row asks for focus, so the form opens with the cursor in its first field.
		if (position == 0) {
			UiUtils.requestFocus(holder.input);
		}
		final DialogStyle item = items.get(position);

		// A null entry leaves the row as it was inflated or recycled and returns it unchanged.
		if (item != null) {
			int leftIcon = item.getLeftIcon();
			int rightIcon = item.getRightIcon();
			// Resource ids of zero or less are skipped, so the icon keeps whatever the layout or a
			// recycled row set.
			if (leftIcon > 0) {
				holder.leftIcon.setImageResource(leftIcon);
			}
			if (rightIcon > 0) {
				holder.rightIcon.setImageResource(rightIcon);
			}
			boolean rightIconHidden = item.isRightIconHidden();
			if (rightIconHidden) {
				holder.rightIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.rightIcon.setVisibility(View.VISIBLE);
			}
			int length = item.getMaxLength();
			// A positive length replaces the field's filters with a single length filter; for
			// example, 11 stops input at 11 characters.
			if (length > 0) {
				InputFilter[] filters = { new InputFilter.LengthFilter(
						length) };
				holder.input.setFilters(filters);
			}
			// hint
			int hint = item.getHint();
			if (hint > 0) {
				holder.input.setHint(hint);
			}
			int mode = item.getMode();
			// Mode 3 is a password field. The right icon toggles visibility only when it is shown,
			// that is when isRightIconHidden is false.
			if (mode == 3) {// 显示密码小眼睛和密码类型
				holder.rightText.setVisibility(View.GONE);
				holder.input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				if (!rightIconHidden) {
					holder.rightIcon
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// The icon's selected flag holds the toggle state: selected
									// means the text shows as a visible password, unselected means
									// it is masked.
									if (holder.rightIcon.isSelected()) {
										holder.rightIcon.setSelected(false);
										holder.rightIcon
												.setImageResource(R.mipmap.yr_sdk_icon_eye);
										holder.input
												.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
														| InputType.TYPE_CLASS_TEXT);
									} else {
										holder.rightIcon.setSelected(true);
										holder.rightIcon
												.setImageResource(R.mipmap.yr_sdk_icon_eye2);
										holder.input
												.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
														| InputType.TYPE_CLASS_TEXT);
									}
									// After the input type changes, the cursor is moved to the end
									// of any existing text; an empty field needs no selection.
									if (holder.input.length() > 0) {
										holder.input.setSelection(holder.input
												.length());
									}
								}
							});
				}
			} else if (mode == 4) {
				holder.input.setInputType(InputType.TYPE_CLASS_TEXT);
				if(item.isClickable()){
					holder.rightText.setVisibility(View.GONE);
				}else{
					holder.rightText.setVisibility(View.GONE);
					// 去掉“选填”后缀作为提示
					String message = String.valueOf(holder.input.getHint());
					// Takes the field's hint, removes the "，选填" marker and uses the rest as the
					// hint. A hint without the marker is left unchanged.
					if(message.contains("，选填")){
						String mes = message.replace("，选填", "");
						holder.input.setHint(mes);
					}
				}
			} else {
				holder.rightText.setVisibility(View.GONE);
				holder.input.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen editor in
			// both branches.
			if(position==items.size()-1){//最后一个输入框回车为完成，其余为下一项
				holder.input.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			}else{
				holder.input.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			}
		}
		return convertView;
	}

	/**
	 * Holds the four child views, looked up once per inflated row, so recycled rows skip the
	 * findViewById calls.
	 */
	class ViewHolder {
		ImageView rightIcon;
		DeleteEditText input;
		ImageView leftIcon;
		TextView rightText;
	}
}
