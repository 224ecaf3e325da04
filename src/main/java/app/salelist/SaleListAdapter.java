/*
 * Shows sale lines from five parallel lists, one row for each entry in names, so each of the other
 * lists needs at least that many entries. Row colors come from states: 9 gives red, 0 gives
 * gainsboro, and any other value gives light blue, and the state text is set to empty in every
 * case. The first column shows position plus one as a running number.
 */
package app.salelist;

import adc.chdzsw.cn.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SaleListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> names;
	private ArrayList<String> requires;
	private ArrayList<String> amounts;
	private ArrayList<String> prices;
	private ArrayList<Integer> states;

	public SaleListAdapter(Context context, ArrayList<String> names,
			ArrayList<String> requires, ArrayList<String> amounts,
			ArrayList<String> prices, ArrayList<Integer> states) {
		this.context = context;
		this.names = names;
		this.requires = requires;
		this.amounts = amounts;
		this.prices = prices;
		this.states = states;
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
		// Each call inflates a new row view and never reuses convertView, so every row is built
		// from scratch.
		View view = LayoutInflater.from(context.getApplicationContext())
				.inflate(R.layout.item_sale_list, null);
		ViewHolder holder = new ViewHolder();
		holder.background = view
				.findViewById(R.id.LinearLayout_Bg);
		holder.flowIdView = view.findViewById(R.id.TextView_FlowID);
		holder.nameView = view.findViewById(R.id.TextView_Name);
		holder.requireView = view
				.findViewById(R.id.TextView_Require);
		holder.amountView = view.findViewById(R.id.TextView_Amount);
		holder.priceView = view.findViewById(R.id.TextView_Price);
		holder.stateView = view.findViewById(R.id.TextView_State);

		holder.flowIdView.setText(String.valueOf(position + 1));
		holder.nameView.setText(names.get(position));
		holder.requireView.setText(requires.get(position));
		holder.amountView.setText(amounts.get(position));
		holder.priceView.setText(prices.get(position));
		// states holds Integer objects and the switch unboxes them, so a null entry throws
		// NullPointerException.
		switch (states.get(position)) {
		case 9:
			holder.stateView.setText("");
			holder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.red));
			break;
		case 0:
			holder.stateView.setText("");
			holder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.gainsboro));
			break;
		default:
			holder.stateView.setText("");
			holder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.lightblue));
			break;
		}
		return view;
	}

	static class ViewHolder {
		LinearLayout background;
		TextView flowIdView;
		TextView nameView;
		TextView requireView;
		TextView amountView;
		TextView priceView;
		TextView stateView;
	}

}
