package adc.chdzsw.cn;

import android.app.Application;
import android.database.Cursor;

import app.orders.db.OrderDao;

/**
 * Process-wide state: the open list number, its next flow id, the database, and the lists loaded
 * once into AppState when the app starts.
 */
public class SysApp extends Application {

	private int flowId;
	private String listNo;

	public int userId = 0;
	public OrderDao database;
	public boolean hasPermission = false;
	public boolean hasUserInfo;
	public String userName;
	public boolean isEnabled = true;
	public boolean isNewOrder = true;
	public boolean hasBluetoothPrinter = false;
	public String bluetoothPrinterAddress = "";

	public int getFlowId() {
		return flowId;
	}

	public String getListNo() {
		return listNo;
	}

	public void incrementFlowId() {

		++flowId;
	}

	public void setFlowId(int n) {

		flowId = n;
	}

	public void setListNo(String no) {

		listNo = no;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Flow ids start at 1 until showSelectedDesk sets them from the open list.
		flowId = 1;
		database = new OrderDao(getApplicationContext());

		// Only departments with code greater than 0 are loaded. printer_kind 1 marks a department
		// enabled.
		String sql = "select produce_dept_code,produce_dept_name,printer_kind,printer_name from eat_produce_dept where produce_dept_code>0 order by produce_dept_code";
		Cursor c = database.query(sql);
		while (c.moveToNext()) {
			AppState.deptCodes.add(c.getInt(0));
			AppState.deptNames.add(c.getString(1));
			if (c.getInt(2) == 1)
				AppState.deptEnabled.add(true);
			else
				AppState.deptEnabled.add(false);
			String printerName = c.getString(3);
			// deptPrinters gets one entry per department, in step with deptCodes.
			// deptPrinterNames keeps each name once, with a matching deptSortOrders entry starting
			// at 0. For example, printers A, B, A give [A, B, A] and [A, B].
			AppState.deptPrinters.add(printerName);
			if (AppState.deptPrinterNames.indexOf(printerName) == -1) {
				AppState.deptPrinterNames.add(printerName);
				AppState.deptSortOrders.add(0);
			}
		}
		c.close();
		sql = "select class_id,class_name from goods_class order by class_id";
		c = database.query(sql);

		while (c.moveToNext()) {
			AppState.classIds.add(c.getString(0));
			AppState.classNames.add(c.getString(1));
		}
		c.close();

		sql = "select taste,flow_id from taste order by flow_id";
		c = database.query(sql);
		while (c.moveToNext()) {
			// Taste rows fill tasteNames and tasteFlowIds in flow_id order.
			AppState.tasteNames.add(c.getString(0));
			AppState.tasteFlowIds.add(c.getInt(1));
		}
		c.close();
	}

	@Override
	public void onTerminate() {

		super.onTerminate();
	}
}
