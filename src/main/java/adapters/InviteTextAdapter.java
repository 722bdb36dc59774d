/*
 * Binds a list of integer string-resource ids to the rows of a list, one text label per row, and
 * reuses inflated rows through a ViewHolder stored in each row's tag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yr.gamesdk.R;

import java.util.List;

public class InviteTextAdapter extends BaseAdapter{
	private Context context;
	private List<Integer> items;
	private LayoutInflater inflater = null;

	public InviteTextAdapter(Context context, List<Integer> items) {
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

	/**
	 * A row is inflated only when no recycled view is passed in, and its label is cached in the
	 * tag. A value of zero or less skips setText, so a recycled row keeps the text of the row it
	 * last showed.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.yr_sdk_adapter_invite_main_item, null);
			holder.label = convertView.findViewById(R.id.yr_sdk_tv_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Integer label = items.get(position);
		if(label.intValue()>0){
			holder.label.setText(label.intValue());
		}
		return convertView;
	}

	class ViewHolder {
		TextView label;
	}
}
