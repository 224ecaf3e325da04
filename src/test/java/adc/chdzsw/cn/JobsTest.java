/*
 * Runs the app's user tasks end to end under Robolectric. Each test starts the main screen with
 * RunApp helpers such as startMain, pickDesk, openSale and order, then taps views, items and
 * dialog buttons as a user would. It checks the resulting screens, the toasts and the database
 * rows with exact values. The asserts depend on the seeded data (three departments, 23 desks, five
 * dishes in the first class) and on today's date inside list numbers. Static AppState fields are
 * read directly alongside the views.
 */
package adc.chdzsw.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adc.chdzsw.desk.SelectDeskActivity;
import app.ordering.OrderingActivity;
import app.report.ReportActivity;
import app.salelist.SaleListActivity;
import menu.edit.BluetoothDeviceListActivity;
import menu.edit.BrowseDeptActivity;
import menu.edit.BrowseGoodsActivity;
import menu.edit.BrowseTasteActivity;
import menu.edit.EditGoodsActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.hms.iap.IapClient;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of shared/JOBS.md, started as a user starts it. */
public class JobsTest extends RunApp {

	@Test
	public void start() {
		MainActivity main = startMain();
		// The seed holds three departments, eight classes, ten tastes, 23 desks and three cancel
		// reasons. Later asserts, such as the new taste's flow_id of 11, follow from these counts.
		assertEquals(Arrays.asList(1, 2, 3), AppState.deptCodes);
		assertEquals(8, AppState.classIds.size());
		assertEquals(10, AppState.tasteNames.size());
		assertEquals(23, AppState.desks.size());
		assertEquals(3, AppState.cancelReasons.size());
		// The first start shows the privacy dialog. Cancel must leave it open, and only OK closes
		// it.
		Dialog privacy = ShadowDialog.getLatestDialog();
		tap(privacy.findViewById(R.id.yszc_Cancel));
		assertTrue(privacy.isShowing());
		tap(privacy.findViewById(R.id.yszc_Ok));
		assertFalse(privacy.isShowing());
		View panel = main.findViewById(R.id.sys_fun);
		// Each tap on 维护 toggles the maintenance panel between visible and invisible.
		tap(main, "维护");
		assertEquals(View.VISIBLE, panel.getVisibility());
		tap(main, "维护");
		assertEquals(View.INVISIBLE, panel.getVisibility());
		// After consent, a second start shows no privacy dialog, so the latest dialog has no OK
		// button of that layout.
		startMain();
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.yszc_Ok));
	}

	@Test
	public void pickDeskAndOpenSale() {
		MainActivity main = startMain();
		SelectDeskActivity grid = pickDesk(main, "选台", 0);
		assertEquals("选　台", text(grid.getWindow().getDecorView(), R.id.DeskActivityTitle));
		Dialog kaitai = ShadowDialog.getLatestDialog();
		assertTrue(kaitai.isShowing());
		tap(kaitai.findViewById(R.id.Kaitai_Ok));
		// A list number is S, then today's yyyy-mm-dd with its first two digits and its dashes
		// removed, then a three-digit counter for the day.
		String listNo = "S" + today().substring(2).replace("-", "") + "-001";
		assertEquals(Arrays.asList(listNo), rows("select list_no from sale where desk_no=? and guest_amount=1", "01"));
		// Opening a sale sets the desk status to 3 in eat_desk_no and in the cached AppState.desks
		// entry alike.
		assertEquals(Arrays.asList("3"), rows("select status from eat_desk_no where desk_no=?", "01"));
		assertEquals(3, AppState.desks.get(0).status);
		started(main, OrderingActivity.class);
	}

	@Test
	public void orderDishes() {
		MainActivity main = startMain();
		openSale(main, 0);
		OrderingActivity order = started(main, OrderingActivity.class);
		AdapterView<?> dishes = order.findViewById(R.id.GridView_Dishes);
		// The first class shows five dishes. Tapping one fills the amount and price hints from
		// that dish, here 1 and 2.
		assertEquals(5, dishes.getCount());
		tapItem(dishes, 0);
		assertEquals("1", ((EditText) order.findViewById(R.id.EditText_Amount)).getHint().toString());
		assertEquals("2", ((EditText) order.findViewById(R.id.EditText_Price)).getHint().toString());
		tap(order.findViewById(R.id.Button_Taste));
		Dialog taste = ShadowDialog.getLatestDialog();
		// The two tapped tastes end up joined in goods_spec as 打包叫起, and the name field renames
		// only this line, as the saved row shows.
		tapItem(taste.findViewById(R.id.GridView_Require), 0);
		tapItem(taste.findViewById(R.id.GridView_Require), 1);
		((EditText) taste.findViewById(R.id.EditText_Name)).setText("大餐具");
		tap(taste.findViewById(R.id.Button_Determine));
		tapItem(dishes, 1);
		// Back saves the lines in flow_id order. The untouched second dish has an empty spec,
		// which leaves two spaces in its row.
		tap(order.findViewById(R.id.Button_Back));
		assertEquals(Arrays.asList("00 大餐具 打包叫起 1 2", "01 纸巾  1 1"), rows(
				"select goods_code||' '||goods_name||' '||goods_spec||' '||amount||' '||price from sale_list order by flow_id"));
	}

	@Test
	public void seeWhatWasOrdered() {
		MainActivity main = startMain();
		// With no desk selected, 已点 only shows the toast 没选台.
		tap(main, "已点");
		assertEquals("没选台", ShadowToast.getTextOfLatestToast());
		openSale(main, 0);
		OrderingActivity order = started(main, OrderingActivity.class);
		tapItem(order.findViewById(R.id.GridView_Dishes), 0);
		tapItem(order.findViewById(R.id.GridView_Dishes), 4);
		tap(order.findViewById(R.id.Button_Show_SaleList));
		// Ordering's button and the main screen must show the same list, so one loop checks both.
		ListView fromOrdering = started(order, SaleListActivity.class).findViewById(R.id.ListView_sale_list);
		tap(main, "已点");
		ListView fromMain = started(main, SaleListActivity.class).findViewById(R.id.ListView_sale_list);
		for (ListView list : new ListView[] { fromOrdering, fromMain }) {
			assertEquals(2, list.getCount());
			assertEquals("餐具", text(row(list, 0), R.id.TextView_Name));
			assertEquals("米饭/盘", text(row(list, 1), R.id.TextView_Name));
			assertEquals("1", text(row(list, 1), R.id.TextView_Amount));
			assertEquals("10", text(row(list, 1), R.id.TextView_Price));
		}
		// Opening a second desk changes the current list number, so 已点 then shows only that desk's
		// single dish.
		openSale(main, 1);
		order(main, 2);
		tap(main, "已点");
		ListView second = started(main, SaleListActivity.class).findViewById(R.id.ListView_sale_list);
		assertEquals(1, second.getCount());
		assertEquals("小吃", text(row(second, 0), R.id.TextView_Name));
	}

	@Test
	public void moveSaleToAnotherDesk() {
		MainActivity main = startMain();
		openSale(main, 0);
		started(main, OrderingActivity.class);
		SelectDeskActivity grid = pickDesk(main, "换台", 1);
		assertEquals("换　台", text(grid.getWindow().getDecorView(), R.id.DeskActivityTitle));
		// Confirming rewrites the sale's desk_no. Desk 01 drops to 0 and 02 rises to 3, and the
		// main label follows the move.
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(Arrays.asList("02"), rows("select desk_no from sale"));
		assertEquals(Arrays.asList("0", "3"), rows("select status from eat_desk_no where desk_no in (?,?) order by desk_no", "01", "02"));
		// The cached entry for desk 01 must drop to 0 as well, not just the table row.
		assertEquals(0, AppState.desks.get(0).status);
		assertEquals("台号［2］", text(main.getWindow().getDecorView(), R.id.TextView_SelectedNumber));
	}

	@Test
	public void findDesksByDish() {
		MainActivity main = startMain();
		openSale(main, 2);
		order(main, 0);
		tap(main, "查台");
		OrderingActivity lookUp = started(main, OrderingActivity.class);
		// In look-up mode, ordering hides the desk number and the sale-list button. Tapping a dish
		// opens a dialog of the desks that hold it, here only desk 3.
		assertEquals(View.GONE, lookUp.findViewById(R.id.TextView_Number).getVisibility());
		assertEquals(View.INVISIBLE, lookUp.findViewById(R.id.Button_Show_SaleList).getVisibility());
		tapItem(lookUp.findViewById(R.id.GridView_Dishes), 0);
		Dialog desks = ShadowDialog.getLatestDialog();
		assertTrue(desks.isShowing());
		AdapterView<?> found = desks.findViewById(R.id.GridView_Seach_Desk);
		assertEquals(1, found.getCount());
		assertEquals("3", text(row(found, 0), R.id.TextView_Number));
	}

	@Test
	public void salesReportAndPrint() throws Exception {
		MainActivity main = startMain();
		openSale(main, 0);
		order(main, 0, 4);
		tap(main.findViewById(R.id.do_report));
		ReportActivity report = started(main, ReportActivity.class);
		assertEquals(today(), text(report.getWindow().getDecorView(), R.id.BeginDate));
		assertEquals(today(), text(report.getWindow().getDecorView(), R.id.EndDate));
		tap(report, "统计");
		ListView list = report.findViewById(R.id.ListView_report);
		// The report has three rows: two dishes, then a total row. The total is 2 items worth
		// 12.0, that is 2 + 10.
		assertEquals(3, list.getCount());
		assertEquals("米饭/盘", text(row(list, 0), R.id.report_goods_name));
		assertEquals("2", text(row(list, 2), R.id.report_amount));
		assertEquals("12.0", text(row(list, 2), R.id.report_money));
		// Department 0's printer points at a local socket on port 9100, so the printed bytes can
		// be read back and decoded as GBK.
		AppState.deptPrinterNames.set(0, "127.0.0.1");
		try (ServerSocket printer = new ServerSocket(9100, 1, InetAddress.getByName("127.0.0.1"))) {
			// The ten-second accept timeout keeps the test from hanging if no print job connects.
			printer.setSoTimeout(10000);
			tap(report, "打印");
			try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
				String printed = new String(in.readAllBytes(), "GBK");
				assertTrue(printed, printed.contains("米饭/盘"));
			}
		}
	}

	@Test
	public void departmentsAndPrinters() {
		MainActivity main = startMain();
		tap(main, "维护");
		tap(main, "出品部门");
		BrowseDeptActivity dept = started(main, BrowseDeptActivity.class);
		ListView list = dept.findViewById(R.id.ListView_dept);
		assertEquals(3, list.getCount());
		assertEquals("厨房", text(row(list, 1), R.id.dept_name));
		// The first 改打印机 stores the answered address. The second, answered empty, leaves it
		// unchanged in both the table and the list row.
		tapItem(list, 1);
		tap(dept, "改打印机");
		answer("127.0.0.1");
		tap(dept, "改打印机");
		answer("");
		assertEquals(Arrays.asList("127.0.0.1"), rows("select printer_name from eat_produce_dept where produce_dept_code=?", "2"));
		assertEquals("127.0.0.1", text(row(list, 1), R.id.dept_printer_ip));
		// The Bluetooth switch is a shared preference. With no paired device, the list shows the
		// none_paired text, and tapping that text stores no address.
		tap(dept, "使用蓝牙打印机");
		assertTrue(dept.getSharedPreferences("datas", 0).getBoolean("Have_BlueToothPrinter", false));
		tap(dept, "选蓝牙打印机");
		BluetoothDeviceListActivity bluetooth = started(dept, BluetoothDeviceListActivity.class);
		ListView devices = bluetooth.findViewById(R.id.paired_devices);
		assertEquals(dept.getString(R.string.none_paired), devices.getItemAtPosition(0));
		tapItem(devices, 0);
		assertFalse(bluetooth.getSharedPreferences("datas", 0).contains("BlueToothPrinter_Address"));
	}

	@Test
	public void goodsMaintenanceStaysBehindThePurchaseCheck() {
		MainActivity main = startMain();
		tap(main, "维护");
		tap(main, "菜品");
		// Without a purchase, the SDK call fails and a 内购失败 toast shows. An owned purchase whose
		// signature does not verify gets "verify signature error". Neither case starts an
		// activity.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("内购失败"));
		IapClient.addOwnedPurchase("{\"productId\":\"app_adc_genuine_software\",\"purchaseState\":0}", "c2lnbg==");
		tap(main, "菜品");
		assertTrue(ShadowToast.showedToast("verify signature error"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void goodsMaintenance() {
		// The test builds BrowseGoodsActivity directly, which bypasses the purchase check that the
		// main screen applies.
		BrowseGoodsActivity goods = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
		ListView list = goods.findViewById(R.id.ListView_goods);
		assertEquals(5, list.getCount());
		tap(goods, "改分类");
		answer("面食");
		assertEquals(Arrays.asList("面食"), rows("select class_name from goods_class where class_id=?", "01"));
		tap(goods, "增加");
		EditGoodsActivity add = started(goods, EditGoodsActivity.class);
		((EditText) add.findViewById(R.id.eGoods_Name_Add)).setText("炒饭");
		((EditText) add.findViewById(R.id.eGoods_Price_Add)).setText("12.5");
		tap(add, "保存");
		// The new dish gets the code 0106 and the initials of its name, CF, as corp_goods_code.
		assertEquals(Arrays.asList("0106 CF 12.5"), rows("select goods_code||' '||corp_goods_code||' '||price_out1 from goods where goods_name=?", "炒饭"));
		// Robolectric does not deliver a started activity's result by itself, so the result is
		// handed back here. Even a cancelled result makes the browser reload, and it shows six
		// dishes.
		shadowOf(goods).receiveResult(shadowOf(goods).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(6, list.getCount());
		tapItem(list, 1);
		tap(goods, "修改");
		EditGoodsActivity mod = started(goods, EditGoodsActivity.class);
		((EditText) mod.findViewById(R.id.eGoods_Price_Add)).setText("1.5");
		tap(mod, "保存");
		assertEquals(Arrays.asList("1.5"), rows("select price_out1 from goods where goods_name=?", "纸巾"));
		// Delete asks for confirmation first. Once 纸巾 is gone nothing is selected, so a second
		// delete only toasts 请选择菜品.
		tap(goods, "删除");
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(Arrays.asList(), rows("select goods_code from goods where goods_name=?", "纸巾"));
		tap(goods, "删除");
		assertEquals("请选择菜品", ShadowToast.getTextOfLatestToast());
		tapItem(list, 0);
		tapItem(goods.findViewById(R.id.ListView_class), 1);
		// With dish 0 picked and then class 1 chosen, delete shows exactly one more toast.
		int toasts = ShadowToast.shownToastCount();
		tap(goods, "删除");
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void tasteMaintenance() {
		MainActivity main = startMain();
		tap(main, "维护");
		tap(main, "口味要求");
		BrowseTasteActivity taste = started(main, BrowseTasteActivity.class);
		tap(taste, "增加");
		answer("少盐");
		// A new taste takes flow_id 11 after the ten seeded ones. Editing updates both the table
		// and AppState.tasteNames.
		assertEquals(Arrays.asList("11"), rows("select flow_id from taste where taste=?", "少盐"));
		tapItem(taste.findViewById(R.id.ListView_taste), 1);
		tap(taste, "修改");
		answer("晚点上");
		assertEquals(Arrays.asList("晚点上"), rows("select taste from taste where flow_id=2"));
		assertEquals("晚点上", AppState.tasteNames.get(1));
	}

	@Test
	public void leave() {
		MainActivity main = startMain();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back asks before leaving, and the negative button keeps the activity open.
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// exitApp ends the process with System.exit: stopped here so that the test JVM goes on.
		System.setSecurityManager(new SecurityManager() {
			// Every permission check passes, so only exit is refused.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The positive button exits with status 0. That exit surfaces here as the
			// SecurityException, and by then the activity is finishing.
			tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Clearing the manager in finally restores normal exits for the tests that follow.
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
	}
}
