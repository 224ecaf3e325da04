/*
 * Feeds the report list from three parallel string lists. The caller owns these lists and the
 * adapter reads them live, so changes show after notifyDataSetChanged. The row count comes from
 * names, so amounts and totals must be at least as long. One row can be marked as selected:
 * getView paints it light blue with red text and paints every other row white with black text.
 */
package app.report;

import adc.chdzsw.cn.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> names;
	private ArrayList<String> amounts;
	private ArrayList<String> totals;

	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public ReportAdapter(Context context, ArrayList<String> names,
			ArrayList<String> amounts, ArrayList<String> totals) {
		this.context = context;
		this.names = names;
		this.amounts = amounts;
		this.totals = totals;
	}

	/**
	 * Does not redraw; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row view is reused as it is, and a new one is inflated only when none is
		// given.
		if (view == null) {
			view = LayoutInflater.from(context.getApplicationContext())
					.inflate(R.layout.item_report, null);
		}
		ViewHolder holder = new ViewHolder();
		holder.background = view
				.findViewById(R.id.LinearLayout_Bg);
		holder.nameView = view.findViewById(R.id.report_goods_name);
		holder.amountView = view.findViewById(R.id.report_amount);
		holder.moneyView = view.findViewById(R.id.report_money);

		// Both branches set every color because a reused view still carries the previous row's
		// colors, which would otherwise leave a stale highlight.
		if (selectedPosition == position) {
			holder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.lightblue));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.red));
			holder.amountView.setTextColor(context.getResources().getColor(
					R.color.red));
			holder.moneyView.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			holder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.amountView.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.moneyView.setTextColor(context.getResources().getColor(
					R.color.black));
		}

		holder.nameView.setText(names.get(position));
		holder.amountView.setText(amounts.get(position));
		holder.moneyView.setText(totals.get(position));
		return view;
	}

	static class ViewHolder {
		LinearLayout background;
		TextView nameView;
		TextView amountView;
		TextView moneyView;
	}
}
