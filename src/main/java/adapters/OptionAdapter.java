/*
 * Shows a list of strings, each row with a text and a delete icon, and reports clicks to an
 * OptionListener. Tapping the row calls onSelect and tapping the icon calls onDelete, each with
 * the row's position. The listener must be set, through setListener or the public field, before
 * any row is tapped.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.gamesdk.R;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends BaseAdapter {

	private List<String> options = new ArrayList<String>();
	private Context context;
	public OptionListener listener;
	public OptionAdapter(Context context, List<String> options) {
		this.context = context;
		this.options = options;
	}

	public int getCount() {
		return options.size();
	}

	public Object getItem(int position) {
		return options.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yr_sdk_use_option_item, null);

			holder.layout = convertView
					.findViewById(R.id.option_item_layout);
			holder.text = convertView
					.findViewById(R.id.option_item_text);
			holder.deleteIcon = convertView
					.findViewById(R.id.iv_option_item_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String item=options.get(position);
		holder.text.setText(item);
		
		// Both click listeners are replaced on every bind, so a recycled row reports the position
		// it now shows rather than an earlier one.
		holder.layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onSelect(position);
			}
		});
		holder.deleteIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDelete(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView text;
		RelativeLayout layout;
		ImageView deleteIcon;
	}
	/**
	 * Positions are indexes into the list passed to the constructor; the adapter itself removes
	 * nothing when onDelete is called.
	 */
	public interface OptionListener{
		public void onSelect(int position);
		public void onDelete(int position);
	}
	public void setListener(OptionListener listener){
		this.listener=listener;
	}
}
