/*
 * Renders desk names as grid cells for the dialog that lists desks with an open sale of the chosen
 * dish. The constructor keeps the list it is given as it is, so changes the caller makes to that
 * list show up when the grid redraws.
 */
package app.ordering;

import adc.chdzsw.cn.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** 台位数量适配器 */
public class DeskAdapter extends BaseAdapter {
	private Context context; // 构造函数传过来
	private ArrayList<String> deskNames; // 台位名称
	private int selectedPosition = -1; // 选中的position

	public DeskAdapter(Context context, ArrayList<String> deskNames) {
		this.context = context;
		this.deskNames = deskNames;
	}

	public int getCount() {
		return deskNames.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the desk name.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call; convertView is not reused.
		LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
		convertView = inflater.inflate(R.layout.item_desk, null);
		DeskHolder holder = new DeskHolder();
		holder.layout = convertView.findViewById(R.id.LinearLayout_desk);
		holder.numberView = convertView.findViewById(R.id.TextView_Number);

		// 设置数据
		if (position < deskNames.size()) {
			holder.numberView.setText(deskNames.get(position));
		}

		// 设置选中效果
		if (selectedPosition == position) {
			holder.layout.setBackgroundResource(R.drawable.btn_style_one_normal);
		} else {
			holder.layout.setBackgroundResource(R.drawable.btn_style_white);
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	// 创建一个ViewHolder类将item控件都包装起来
	static class DeskHolder {
		LinearLayout layout;
		TextView numberView;
	}
}
