/*
 * Checks the rules beneath the user tasks one at a time. These cover list numbering, desk
 * triggers, goods search and initials, the open and move dialogs, edits while ordering, editor
 * validation, taste ids, report totals, the Bluetooth choice and signature checks. Most tests
 * write rows straight into the database, drive one screen, and compare rows, toasts or AppState
 * with exact values. reportLines flattens the report list into "name amount money" strings for
 * those comparisons.
 */
package adc.chdzsw.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ordering.OrderingActivity;
import app.ordering.SaleItem;
import app.report.ReportActivity;
import iap.util.SignatureUtil;
import menu.edit.BluetoothDeviceListActivity;
import menu.edit.BrowseGoodsActivity;
import menu.edit.BrowseTasteActivity;
import menu.edit.EditGoodsActivity;
import menu.edit.PinyinHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.util.Base64;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends RunApp {

	@Test
	public void listNumbersCountPerDayAndKind() {
		String day = today().substring(2).replace("-", "");
		// Each kind keeps its own counter for the day: 1 gives S, 0 gives L, 2 gives R and 7 gives
		// Z, each starting at 001. A second call for kind 1 gives 002.
		assertEquals("S" + day + "-001", app().database.nextListNo(1));
		assertEquals("S" + day + "-002", app().database.nextListNo(1));
		assertEquals("L" + day + "-001", app().database.nextListNo(0));
		assertEquals("R" + day + "-001", app().database.nextListNo(2));
		assertEquals("Z" + day + "-001", app().database.nextListNo(7));
	}

	@Test
	public void saleTriggersMarkDesks() {
		// A sale taking a desk sets its status to 3. Moving the sale away sets the old desk back
		// to 0 and the new one to 3.
		write("insert into sale(list_no,desk_no) values(?,?)", "S1", "05");
		assertEquals(Arrays.asList("3"), rows("select status from eat_desk_no where desk_no=?", "05"));
		write("update sale set desk_no=? where list_no=?", "06", "S1");
		assertEquals(Arrays.asList("0", "3"), rows("select status from eat_desk_no where desk_no in (?,?) order by desk_no", "05", "06"));
	}

	@Test
	public void goodsByClassIdAndSearchByNameOrInitials() {
		// The insert adds an eighth goods row to class 08, whose price of 12.05 must read back
		// unrounded in the loader, in search and in the browser.
		write("insert into goods values(?,?,?,?,?,?)", "808", "xcz", "鲜橙汁", 12.05, "08", 1);
		ArrayList<SaleItem> goods = new ArrayList<>();
		app().database.loadGoodsByClass("08", goods);
		assertEquals(8, goods.size());
		assertEquals("10", goods.get(1).price);
		assertEquals("12.05", goods.get(7).price);
		goods.clear();
		// Search matches initials, where mf gives both 米饭 sizes first, or part of a name, where 雪
		// gives four dishes.
		app().database.searchGoods("mf", goods);
		assertEquals("米饭/盘 米饭/碗", goods.get(0).goodsName + " " + goods.get(1).goodsName);
		goods.clear();
		app().database.searchGoods("雪", goods);
		assertEquals(4, goods.size());
		goods.clear();
		app().database.searchGoods("xcz", goods);
		assertEquals("12.05", goods.get(0).price);
		BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
		tapItem(browse.findViewById(R.id.ListView_class), 7);
		assertEquals("12.05", AppState.goodsPrices.get(7));
	}

	@Test
	public void initialsOfChineseLettersAndDigits() {
		// Chinese letters become upper-case initials, while digits and Latin letters stay as they
		// are. Any other character becomes A, so - gives A and ＋ gives A.
		assertEquals("XB", PinyinHelper.toInitials("雪碧"));
		assertEquals("CF2", PinyinHelper.toInitials("炒饭2"));
		assertEquals("aA1", PinyinHelper.toInitials("a-1"));
		assertEquals("AAA", PinyinHelper.toInitials("＋＋＋"));
	}

	@Test
	public void openSaleDialogAndOpenDesk() {
		MainActivity main = startMain();
		pickDesk(main, "选台", 0);
		Dialog kaitai = ShadowDialog.getLatestDialog();
		((EditText) kaitai.findViewById(R.id.KaiTai_guest_amount)).setText("0");
		tap(kaitai.findViewById(R.id.Kaitai_Ok));
		order(main, 1);
		assertEquals(Arrays.asList("1"), rows("select guest_amount from sale where desk_no=?", "01"));
		// Cancel on a free desk clears the selection to -1, and the label reads 没开台.
		pickDesk(main, "选台", 1);
		tap(kaitai.findViewById(R.id.Kaitai_Cancel));
		assertEquals(-1, AppState.selectedDeskIndex);
		assertEquals("没开台", text(main.getWindow().getDecorView(), R.id.TextView_SelectedNumber));
		// Picking a desk that already has a sale opens no dialog. It reloads the sale, resets the
		// flow id from its lines (9 becomes 2 after one line) and restores the ordered codes.
		app().setFlowId(9);
		pickDesk(main, "选台", 0);
		assertFalse(kaitai.isShowing());
		assertEquals(2, app().getFlowId());
		assertEquals(Arrays.asList("01"), AppState.orderedCodes);
		// Index -1 means no pick: the selection stays cleared and no sale is created.
		pickDesk(main, "选台", -1);
		assertEquals(-1, AppState.selectedDeskIndex);
		assertEquals(Arrays.asList("01"), rows("select desk_no from sale"));
	}

	@Test
	public void moveChangesNothingOntoABusyOrTheSameDesk() {
		MainActivity main = startMain();
		openSale(main, 1);
		started(main, OrderingActivity.class);
		openSale(main, 0);
		started(main, OrderingActivity.class);
		// A move onto desk 02, which holds a sale, changes no desk_no even after confirming.
		// Picking the same desk or no desk shows no new dialog, and the selection stays 0.
		pickDesk(main, "换台", 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(Arrays.asList("01", "02"), rows("select desk_no from sale order by desk_no"));
		pickDesk(main, "换台", 0);
		pickDesk(main, "换台", -1);
		assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, AppState.selectedDeskIndex);
	}

	@Test
	public void orderingUpdatesAnUnsentDishAndRemovesItAtAmountZero() {
		MainActivity main = startMain();
		openSale(main, 0);
		OrderingActivity order = started(main, OrderingActivity.class);
		AdapterView<?> dishes = order.findViewById(R.id.GridView_Dishes);
		EditText amount = order.findViewById(R.id.EditText_Amount);
		// Tapping an unsent dish again edits its line instead of adding one, so amount 3 becomes
		// 2. Amount 0 on dish 1 removes it. The spec keeps only its first ten characters.
		tapItem(dishes, 0);
		amount.setText("3");
		tapItem(dishes, 1);
		tapItem(dishes, 0);
		amount.setText("2");
		tap(order.findViewById(R.id.Button_Taste));
		Dialog taste = ShadowDialog.getLatestDialog();
		((EditText) taste.findViewById(R.id.EditText_Require)).setText("一二三四五六七八九十多");
		tap(taste.findViewById(R.id.Button_Determine));
		tapItem(dishes, 1);
		amount.setText("0");
		tap(order.findViewById(R.id.Button_Back));
		assertEquals(Arrays.asList("00 一二三四五六七八九十 2"), rows("select goods_code||' '||goods_spec||' '||amount from sale_list"));
		tap(main, "点菜");
		order = started(main, OrderingActivity.class);
		EditText search = order.findViewById(R.id.EditText_Seach_goods_Name);
		// xh matches two dishes by initials, and 雪 matches four by name.
		search.setText("xh");
		assertEquals(2, ((AdapterView<?>) order.findViewById(R.id.GridView_Dishes)).getCount());
		search.setText("雪");
		assertEquals(4, ((AdapterView<?>) order.findViewById(R.id.GridView_Dishes)).getCount());
		search.setText("米");
		// Grid positions under a search differ from shownDishes indexes. The first 米 hit is entry
		// 4 there, and hit 5 for b is 雪碧/小 while shownDishes still holds five dishes.
		tapItem(order.findViewById(R.id.GridView_Dishes), 0);
		assertTrue(AppState.shownDishes.get(4).selected);
		search.setText("b");
		tapItem(order.findViewById(R.id.GridView_Dishes), 5);
		assertEquals("雪碧/小", text(order.getWindow().getDecorView(), R.id.TextView_Goods_Name));
		assertEquals(5, AppState.shownDishes.size());
	}

	@Test
	public void goodsEditorNumbersFirstFreeCodeAndRefusesBadInput() {
		// With 0808 taken in class 08, the editor numbers the new dishes 0809 and then 0810.
		write("insert into goods values(?,?,?,?,?,?)", "0808", "x", "橙汁", 8, "08", 1);
		BrowseGoodsActivity goods = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
		tapItem(goods.findViewById(R.id.ListView_class), 7);
		tap(goods, "增加");
		EditGoodsActivity add = started(goods, EditGoodsActivity.class);
		EditText name = add.findViewById(R.id.eGoods_Name_Add);
		EditText price = add.findViewById(R.id.eGoods_Price_Add);
		// An empty name, then an empty price, each stop the save with a toast. Saving the same
		// name twice toasts 菜品已存在!.
		tap(add, "保存");
		assertEquals("请输入菜名", ShadowToast.getTextOfLatestToast());
		name.setText("酸梅汤");
		tap(add, "保存");
		assertEquals("请输入单价", ShadowToast.getTextOfLatestToast());
		price.setText("6");
		tap(add, "保存");
		assertEquals(Arrays.asList("0809"), rows("select goods_code from goods where goods_name=?", "酸梅汤"));
		tap(add, "保存");
		assertEquals("菜品已存在!", ShadowToast.getTextOfLatestToast());
		name.setText("乌梅汁");
		// A price typed with a comma is stored exactly as typed, as 6,5.
		price.setText("6,5");
		tap(add, "保存");
		assertEquals(Arrays.asList("0810 6,5"), rows("select goods_code||' '||price_out1 from goods where goods_name=?", "乌梅汁"));
		tapItem(goods.findViewById(R.id.ListView_goods), 1);
		tap(goods, "修改");
		EditGoodsActivity mod = started(goods, EditGoodsActivity.class);
		((EditText) mod.findViewById(R.id.eGoods_Name_Add)).setText("橙汁");
		tap(mod, "保存");
		assertEquals("08 有这菜品!", ShadowToast.getTextOfLatestToast());
		assertFalse(mod.isFinishing());
		((EditText) mod.findViewById(R.id.eGoods_Name_Add)).setText("鲜橙汁");
		((EditText) mod.findViewById(R.id.eGoods_Price_Add)).setText("8,5");
		tap(mod, "保存");
		assertEquals(Arrays.asList("8,5"), rows("select price_out1 from goods where goods_name=?", "鲜橙汁"));
	}

	@Test
	public void tasteTakesTheFirstFreeFlowIdAndStopsAt21() {
		// Flow id 11 is taken, so 少盐 gets 12, and an empty answer adds nothing, leaving twelve
		// rows. Padding tasteNames with ten more names makes 增加 open no new dialog.
		write("insert into taste values(?,?)", "少辣", 11);
		BrowseTasteActivity taste = Robolectric.buildActivity(BrowseTasteActivity.class).setup().get();
		tap(taste, "增加");
		answer("");
		tap(taste, "增加");
		answer("少盐");
		assertEquals(Arrays.asList("12"), rows("select flow_id from taste where taste=?", "少盐"));
		assertEquals(Arrays.asList("12"), rows("select count(*) from taste"));
		AppState.tasteNames.addAll(Collections.nCopies(10, "x"));
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		tap(taste, "增加");
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void reportTotalsOverADateRangeAndAnUnreachablePrinter() {
		// Only sales dated inside the range count, with a total row at the end. Money is amount
		// times price, so 3 × 1.5 gives 4.5, and 2 + 1 餐具 at 2 gives 6.0.
		write("insert into sale(list_no,dates,desk_no,status) values(?,?,?,?)", "S1", "2026-01-01 12:00:00", "01", 2);
		write("insert into sale(list_no,dates,desk_no,status) values(?,?,?,?)", "S2", "2026-01-02 20:00:00", "02", 2);
		write("insert into sale_list(list_no,flow_id,goods_code,goods_name,amount,price) values(?,?,?,?,?,?)", "S1", 1, "00", "餐具", 2, 2);
		write("insert into sale_list(list_no,flow_id,goods_code,goods_name,amount,price) values(?,?,?,?,?,?)", "S2", 1, "00", "餐具", 1, 2);
		write("insert into sale_list(list_no,flow_id,goods_code,goods_name,amount,price) values(?,?,?,?,?,?)", "S2", 2, "01", "纸巾", 3, 1.5);
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
		((EditText) report.findViewById(R.id.BeginDate)).setText("2026-01-01");
		((EditText) report.findViewById(R.id.EndDate)).setText("2026-01-01");
		tap(report, "统计");
		assertEquals(Arrays.asList("餐具 2 4.0", " 2 4.0"), reportLines(report));
		((EditText) report.findViewById(R.id.EndDate)).setText("2026-01-02");
		tap(report, "统计");
		assertEquals(Arrays.asList("纸巾 3 4.5", "餐具 3 6.0", " 6 10.5"), reportLines(report));
		write("insert into sale(list_no,dates,desk_no,status) values(?,?,?,?)", "S3", "2026-01-03 12:00:00", "03", 2);
		for (Object[] dish : new Object[][] { { 1, "小吃", 1.1 }, { 2, "米饭/碗", 2.2 }, { 3, "纸巾", 3.3 } })
			write("insert into sale_list(list_no,flow_id,goods_code,goods_name,amount,price) values(?,?,?,?,?,?)", "S3", dish[0], "00", dish[1], 1, dish[2]);
		((EditText) report.findViewById(R.id.BeginDate)).setText("2026-01-03");
		((EditText) report.findViewById(R.id.EndDate)).setText("2026-01-03");
		tap(report, "统计");
		// The fourth line is the total for 1.1 + 2.2 + 3.3, and it must read 6.6 rather than carry
		// a binary rounding tail.
		assertEquals(" 3 6.6", reportLines(report).get(3));
		// Printing to a local address where nothing listens gives one toast and leaves the report
		// open. waitUntil allows for the print running off the main thread.
		AppState.deptPrinterNames.set(0, "127.0.0.1");
		tap(report, "打印");
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
		assertFalse(report.isFinishing());
	}

	/**
	 * Joins each row's three texts with spaces. The total row has an empty name, so its string
	 * starts with a space.
	 */
	static List<String> reportLines(ReportActivity report) {
		List<String> lines = new ArrayList<>();
		ListView list = report.findViewById(R.id.ListView_report);
		for (int i = 0; i < list.getCount(); i++)
			lines.add(text(row(list, i), R.id.report_goods_name) + " " + text(row(list, i), R.id.report_amount) + " "
					+ text(row(list, i), R.id.report_money));
		return lines;
	}

	@Test
	public void bondedPrinterTappedIsStored() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A bonded device is faked here. Tapping it stores its address under
		// BlueToothPrinter_Address and closes the list.
		shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
		BluetoothDeviceListActivity devices = Robolectric.buildActivity(BluetoothDeviceListActivity.class).setup().get();
		tapItem(devices.findViewById(R.id.paired_devices), 0);
		assertEquals("00:11:22:33:44:55", devices.getSharedPreferences("datas", 0).getString("BlueToothPrinter_Address", ""));
		assertTrue(devices.isFinishing());
	}

	@Test
	public void purchaseSignatureVerifiesOnlyUnderItsKey() throws Exception {
		// A fresh key pair signs the data. verify passes only for the same data under the same
		// key, and it returns false for changed data or under getPublicKey's value.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(keys.getPrivate());
		signer.update("{\"purchaseState\":0}".getBytes("UTF-8"));
		String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		assertTrue(SignatureUtil.verify("{\"purchaseState\":0}", signature, key));
		assertFalse(SignatureUtil.verify("{\"purchaseState\":1}", signature, key));
		assertFalse(SignatureUtil.verify("{\"purchaseState\":0}", signature, SignatureUtil.getPublicKey()));
	}
}
