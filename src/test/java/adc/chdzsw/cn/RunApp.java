package adc.chdzsw.cn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adc.chdzsw.desk.SelectDeskActivity;
import app.ordering.OrderingActivity;
import app.orders.db.OrderDbHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the app started as a user starts it, its screens tapped as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunApp {

	/** AppState is static and SysApp appends to it at each start: the next test starts clean. */
	@After
	public void resetAppState() throws IllegalAccessException {
		for (Field f : AppState.class.getFields()) {
			Object value = f.get(null);
			if (value instanceof List)
				((List<?>) value).clear();
			else if (f.getType() == int.class)
				f.setInt(null, -1);
		}
	}

	public static SysApp app() {
		return (SysApp) RuntimeEnvironment.getApplication();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while worker threads finish. */
	public static void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** MainActivity started as a launcher starts it, once its loading dialog has closed. */
	public static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.findViewById(R.id.Message) != null && d.isShowing())
					return false;
			return true;
		});
		return main;
	}

	/** Taps the view that shows this label, as a user does. */
	public static void tap(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		assertFalse(label, found.isEmpty());
		View view = found.get(0);
		for (View v : found)
			if (((TextView) v).getText().toString().equals(label))
				view = v;
		tap(view);
	}

	public static void tap(View view) {
		assertTrue(view.performClick());
		idle();
	}

	public static void tapItem(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	/** The screen that this one started, built as Android builds it. */
	public static <T extends Activity> T started(Activity from, Class<T> kind) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(kind.getName()));
		return Robolectric.buildActivity(kind, intent).setup().get();
	}

	/** Taps a main-screen button that opens the desk grid, taps a desk in it, and hands the result back. */
	public static SelectDeskActivity pickDesk(MainActivity main, String button, int desk) {
		tap(main, button);
		SelectDeskActivity grid = started(main, SelectDeskActivity.class);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		if (desk < 0)
			grid.Button_Back(null);
		else
			tapItem(grid.findViewById(R.id.GridView_Number), desk);
		shadowOf(main).receiveResult(request, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		idle();
		return grid;
	}

	/** Picks a desk with no open sale and opens one with an empty guest count. */
	public static void openSale(MainActivity main, int desk) {
		pickDesk(main, "选台", desk);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.Kaitai_Ok));
	}

	/** The first column of each row. */
	public static List<String> rows(String sql, String... args) {
		List<String> values = new ArrayList<>();
		Cursor c = app().database.query(sql, args);
		while (c.moveToNext())
			values.add(c.getString(0));
		c.close();
		return values;
	}

	/** Writes test data beside the app's own connection. */
	public static void write(String sql, Object... args) {
		SQLiteDatabase db = new OrderDbHelper(app()).getWritableDatabase();
		db.execSQL(sql, args);
		db.close();
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	public static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Types into an AlertDialog's own field and confirms. */
	public static void answer(String input) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(input);
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	public static void order(MainActivity main, int... dishes) {
		OrderingActivity order = started(main, OrderingActivity.class);
		for (int dish : dishes)
			tapItem(order.findViewById(R.id.GridView_Dishes), dish);
		tap(order.findViewById(R.id.Button_Back));
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
	}
}
