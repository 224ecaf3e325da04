/*
 * Lists the names in AppState.tasteNames as cells of the taste dialog's grid. The dialog's click
 * handler appends the tapped name to the requirement text.
 */
package app.ordering;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 备注要求适配器 */
public class TasteAdapter extends BaseAdapter {
	private Context context;

	public TasteAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return AppState.tasteNames.size();
	}

	public Object getItem(int position) {
		// Returns the position; the dialog reads the name from AppState.tasteNames by that
		// position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TasteHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
			convertView = inflater.inflate(R.layout.item_taste, null);
			holder = new TasteHolder();
			holder.textView = convertView.findViewById(R.id.TextView_Require);
			// The holder is stored as the view's tag, so recycled cells keep their TextView
			// lookup.
			convertView.setTag(holder);
		} else {
			holder = (TasteHolder) convertView.getTag();
		}

		holder.textView.setText(AppState.tasteNames.get(position));

		return convertView;
	}

	// 创建一个ViewHolder类将item控件都包装起来
	static class TasteHolder {
		TextView textView;
	}
}
