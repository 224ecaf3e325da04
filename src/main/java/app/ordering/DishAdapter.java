/*
 * Feeds the dish grid from AppState.shownDishes, which the activity refills when the category or
 * the search changes. Each cell shows the name and price, and the price is replaced by 沽清 when the
 * goods code is in AppState.soldOutCodes. The row at selectedPosition is purple with white text.
 * Other rows whose SaleItem.selected flag is set are deep green, and the rest are white. isEnabled
 * turns off sold-out rows and the current selection, so those cells ignore taps.
 */
package app.ordering;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 点菜菜品适配器 */
public class DishAdapter extends BaseAdapter {
	// 构造函数传进来
	private Context context;
	// 选中的position
	private int selectedPosition = -1;

	public DishAdapter(Context context) {
		this.context = context;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return AppState.shownDishes.size();
	}

	public Object getItem(int position) {
		// Returns the position; callers read the SaleItem from AppState.shownDishes themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DishHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
			convertView = inflater.inflate(R.layout.item_foods, null);
			holder = new DishHolder();
			holder.layout = convertView.findViewById(R.id.RelativeLayout_foods);
			holder.nameView = convertView.findViewById(R.id.TextView_Dishes_Name);
			holder.priceView = convertView.findViewById(R.id.TextView_Dishes_Price);
			// The holder is stored as the tag, so a recycled view skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (DishHolder) convertView.getTag();
		}

		if (position < AppState.shownDishes.size()) {
			holder.nameView.setText(AppState.shownDishes.get(position).goodsName);
			holder.priceView.setText(AppState.shownDishes.get(position).price);

			// 显示所有沽清商品
			if (AppState.soldOutCodes.indexOf(AppState.shownDishes.get(position).goodsCode) > -1) {
				// This runs after the price was set above, so for a sold-out dish the label
				// overwrites the price.
				holder.priceView.setText("沽清");
			}
		}

		if (selectedPosition == position) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
			holder.layout.setBackgroundResource(R.color.purple);
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
			if (AppState.shownDishes.get(position).selected) {
				holder.layout.setBackgroundResource(R.color.deepgreen);
			} else {
				holder.layout.setBackgroundResource(R.color.white);
			}
		}

		return convertView;
	}

	public boolean isEnabled(int position) {
		if (AppState.soldOutCodes.indexOf(AppState.shownDishes.get(position).goodsCode) > -1) {
			return false;
		}
		if (selectedPosition == position) {
			return false;
		}
		return super.isEnabled(position);
	}

	// 创建一个ViewHolder类将item控件都包装起来
	static class DishHolder {
		RelativeLayout layout;
		TextView nameView;
		TextView priceView;
	}
}
