/*
 * Feeds the dish-category grid from the shared AppState.classNames list, so the row count and
 * labels follow that list directly. The activity sets the highlighted row with setSelectedPosition
 * and then calls notifyDataSetChanged. getView paints that row light blue with red text and every
 * other row white with black text.
 */
package app.ordering;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 点菜菜品类别适配器 */
public class CategoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * -1 matches no row, so nothing is highlighted until a category is picked.
	 */
	private int selectedPosition = -1; // 选中的位置

	public CategoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 設置選中的position
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return AppState.classNames.size();
	}

	public Object getItem(int position) {
		return AppState.classNames.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 复用已有的布局，减少重新创建布局的次数
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
			convertView = inflater.inflate(R.layout.item_category, null);
		}

		// The holder is built again on each call instead of being kept as a tag. Both colours are
		// set every time because a recycled row may still carry the previous highlight.
		CategoryHolder holder = new CategoryHolder();
		holder.layout = convertView.findViewById(R.id.LinearLayout_category);
		holder.nameView = convertView.findViewById(R.id.goods_class_name);

		if (selectedPosition == position) {
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.lightblue));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
		}
		holder.nameView.setText(AppState.classNames.get(position));

		return convertView;
	}

	// 创建一个ViewHolder类将item控件都包装起来
	static class CategoryHolder {
		LinearLayout layout;
		TextView nameView;
	}
}
