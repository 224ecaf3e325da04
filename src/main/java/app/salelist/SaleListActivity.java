/*
 * Shows the lines of the open sale that the app's current list number selects. Rows are read from
 * sale_list in flow_id order into five parallel lists, which the adapter draws. The title carries
 * AppState's desk label, and the back button only finishes.
 */
package app.salelist;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;
import adc.chdzsw.cn.SysApp;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/** 已点菜品: the lines of the selected desk's open sale. */
public class SaleListActivity extends Activity {
	private ArrayList<String> names = new ArrayList<>();
	private ArrayList<String> requires = new ArrayList<>();
	private ArrayList<String> amounts = new ArrayList<>();
	private ArrayList<String> prices = new ArrayList<>();
	private ArrayList<Integer> states = new ArrayList<>();

	public void Button_Back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_list);
		((TextView) findViewById(R.id.SaleListTitle)).setText("已点［" + AppState.deskLabel + "］");
		SysApp app = (SysApp) getApplication();
		// amount and price are numeric columns: a whole value reads back without ".0".
		Cursor c = app.database.query("select goods_name,goods_spec,amount,price,status_goods from sale_list"
				+ " where list_no=? order by flow_id", new String[] { app.getListNo() });
		// Each row adds to all five lists at once, so index i means the same sale line in every
		// list. A sale with no lines leaves them empty, and the list shows no rows.
		while (c.moveToNext()) {
			names.add(c.getString(0));
			requires.add(c.getString(1));
			amounts.add(c.getString(2));
			prices.add(c.getString(3));
			states.add(c.getInt(4));
		}
		c.close();
		FlipperListView listView = findViewById(R.id.ListView_sale_list);
		listView.setAdapter(new SaleListAdapter(this, names, requires, amounts, prices, states));
	}
}
