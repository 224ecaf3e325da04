/*
 * Builds a per-dish sales summary for a date range and prints it as a receipt. onCreate sets both
 * date fields to today and gives the three parallel lists (names, amounts, totals) to a
 * ReportAdapter, which holds the same list objects. doTongJi refills those lists from the database
 * and refreshes the view, and it ends with a total row whose name is blank. The print button runs
 * printReport on a new thread, which formats the same lists into 48-column lines and reports a
 * failed connection or write through the handler.
 */
package app.report;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;
import adc.chdzsw.cn.SysApp;
import app.salelist.ReceiptPrinter;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.orders.db.OrderDao;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 统计
 */
public class ReportActivity extends Activity {
	// 开始日期
	private TextView beginDate;
	// 结束日期
	private TextView endDate;

	/**
	 * Parallel lists: index i of each one describes the same row, and after doTongJi the last row
	 * holds the totals. The adapter reads these same instances, so the code clears and refills
	 * them and never replaces them.
	 */
	private ArrayList<String> names = new ArrayList<>();
	private ArrayList<String> amounts = new ArrayList<>();
	private ArrayList<String> totals = new ArrayList<>();

	private ReportAdapter adapter;
	private ListView reportList;
	private Button printButton;

	private SysApp app;
	private OrderDao database;

	public void Button_Back(View view) {
		finish();
	}

	/**
	 * 打印小票
	 */
	public void printReport() {
		// 打印机名
		String printer = AppState.deptPrinterNames.get(0);

		// The first entry of AppState.deptPrinterNames is the host given to ReceiptPrinter. Any
		// IOException from connecting or writing stops the receipt there and posts message 1, so
		// the toast appears on the main thread.
		try {
			ReceiptPrinter cm15Printer = new ReceiptPrinter(printer);
			cm15Printer.write("");
			cm15Printer.writeLine(AppState.appName);
			cm15Printer.writeLine(beginDate.getText().toString());
			cm15Printer.write("");
			// 小票时间
			cm15Printer.writeLine(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(System.currentTimeMillis()));
			cm15Printer.writeLine("");
			cm15Printer.writeLine("------------------------------------------------");
			cm15Printer.write("");

			// Each row's numbers are right-aligned in 48 columns: the total is padded to 7, then
			// amount, a space and total are padded to 11. Example: total "12.5" becomes "   12.5",
			// amount "3" gives "3    12.5" (9 wide), and that is padded to "  3    12.5" (11).
			for (int i = 0; i < names.size(); i++) {
				String amount = totals.get(i);

				if (7 - amount.length() > 0)
					amount = "                                                "
							.substring(0, 7 - amount.length()) + amount;
				String temp = amounts.get(i) + " " + amount;

				if (11 - temp.length() > 0)
					temp = "                                                "
							.substring(0, 11 - temp.length()) + temp;
				int lengthNeed = temp.length();
				// one column per GBK byte: a Chinese character takes two
				byte[] bytes = names.get(i).getBytes("GBK");
				String gbkChars = new String(bytes, "ISO-8859-1");
				// The name's width counts GBK bytes, so a four-character Chinese name counts 8.
				// With lengthNeed 11, allNeed is 19 and 48 - 19 = 29 spaces go between the name
				// and the numbers.
				int allNeed = lengthNeed + gbkChars.length();

				// A row wider than 48 columns puts the name on its own line and the right-aligned
				// numbers on the next line.
				if (allNeed > 48) {
					cm15Printer.writeLine(names.get(i));
					String s = "                                                "
							.substring(0, 48 - lengthNeed) + temp;
					cm15Printer.writeLine(s);
				} else {
					cm15Printer
							.writeLine(names.get(i)
									+ "                                                "
											.substring(0, 48 - allNeed) + temp);
				}
			}
			cm15Printer.write("");
			cm15Printer.writeLine("------------------------------------------------");
			cm15Printer.write("");
			cm15Printer.close();
		} catch (IOException e) {
			handler.sendEmptyMessage(1);
		}

	}

	/**
	 * Rebuilds the report from the two date fields. The dates are compared as text with the first
	 * 10 characters of sale.dates, so both ends are inclusive and must use the same yyyy-MM-dd
	 * form that onCreate writes.
	 */
	public void doTongJi(View view) {
		names.clear();
		amounts.clear();
		totals.clear();
		// Each dish sold from the begin date through the end date: name, amount, money.
		Cursor c = database.query("select goods_name,sum(amount),sum(amount*price) from sale,sale_list"
				+ " where sale.list_no=sale_list.list_no and substr(sale.dates,1,10) between ? and ?"
				+ " group by goods_name", new String[] { beginDate.getText().toString(),
				endDate.getText().toString() });
		int allAmount = 0;
		BigDecimal allTotal = BigDecimal.ZERO; // the sum of the row totals as shown

		while (c.moveToNext()) {
			allAmount += c.getInt(1);
			// The float becomes its shortest decimal string before it goes into BigDecimal, so the
			// shown values add exactly: "0.1" and "0.2" sum to "0.3", not to the float sum.
			String total = String.valueOf(c.getFloat(2));
			allTotal = allTotal.add(new BigDecimal(total));
			names.add(c.getString(0));
			amounts.add(String.valueOf(c.getInt(1)));
			totals.add(total.replace("", ""));
		}
		c.close();
		// Total row: a blank name marks it, and the other columns hold the summed amount and
		// summed money.
		names.add("");
		amounts.add(String.valueOf(allAmount));
		totals.add(String.valueOf(allTotal).replace("", ""));
		// The adapter holds these same lists, so this redraw is enough to show the new rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		beginDate = findViewById(R.id.BeginDate);
		endDate = findViewById(R.id.EndDate);
		// Both dates start as today. Calendar.MONTH counts from 0, hence the +1, and month and day
		// are zero-padded so the text matches the query's yyyy-MM-dd comparison; for example, 5
		// March gives "03" and "05".
		Calendar calendar = Calendar.getInstance();
		int curyear = calendar.get(Calendar.YEAR);
		int curmonth = calendar.get(Calendar.MONTH);
		int curdate = calendar.get(Calendar.DAY_OF_MONTH);
		String month = "";
		String date = "";
		if ((curmonth + 1) < 10) {
			month = "0" + (curmonth + 1);
		} else {
			month = "" + (curmonth + 1);
		}

		if (curdate < 10) {
			date = "0" + curdate;
		} else {
			date = "" + curdate;
		}
		beginDate.setText(curyear + "-" + month + "-" + date + "");
		endDate.setText(curyear + "-" + month + "-" + date + "");
		reportList = findViewById(R.id.ListView_report);
		app = (SysApp) getApplication();
		database = app.database;
		// The adapter keeps references to these three lists, so doTongJi's changes reach it
		// without passing them again.
		adapter = new ReportAdapter(ReportActivity.this, names, amounts, totals);
		reportList
				.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Selecting a row only moves the highlight, and the redraw repaints the
						// old and new rows.
						adapter.setSelectedPosition(position);
						adapter.notifyDataSetChanged();
					}
				});
		reportList.setAdapter(adapter);

		// 打印
		printButton = findViewById(R.id.doPrint);
		printButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Printing opens a socket, which Android does not allow on the main thread, so it
				// runs on a new thread.
				new Thread() {
					@Override
					public void run() {
						printReport();
					}
				}.start();
			}
		});
	}

	/**
	 * It is created on the main thread with no looper argument, so handleMessage runs there.
	 * printReport's background thread uses it to show the toast, and only message 1 does anything.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(ReportActivity.this, "", Toast.LENGTH_SHORT)
						.show();

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Clears the references that onCreate took from the application object.
		this.database = null;
		this.app = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
