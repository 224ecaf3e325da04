/*
 * Drives the dish-ordering screen: a category grid, a dish grid, quantity and price fields and a
 * taste dialog, all working on lists held in AppState. Picking a category or a dish first writes
 * the pending dish to the sale_list table through saveCurrentItem. It then loads the new choice
 * into goodsCode, goodsName, amount, price and taste, which the text watchers keep in step with
 * the edit boxes. When sysApp.isNewOrder is false the screen only browses: tapping a dish lists
 * the desks whose open sale holds it, and no quantities are taken. In ordering mode, leaving by
 * the back button, the back key or the ordered-list button saves the pending dish first.
 */
package app.ordering;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;
import adc.chdzsw.cn.SysApp;
import app.salelist.SaleListActivity;
import app.orders.db.OrderDao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

/** 点菜程序 */
public class OrderingActivity extends Activity {
	private SysApp sysApp; // 全局应用对象
	private OrderDao database; // 数据库连接
	private GridView classGrid; // 菜品类别视图
	private CategoryAdapter categoryAdapter; // 菜品类别适配器
	private GridView dishGrid; // 菜品视图
	private DishAdapter dishAdapter; // 菜品适配器
	private EditText amountEdit; // 菜品数量编辑框
	private EditText priceEdit; // 菜品单价编辑框
	private EditText searchEdit; // 菜品查找编辑框
	private EditText nameEdit; // 菜品名称编辑框
	private EditText requireEdit; // 特殊规格编辑框
	private Button tasteButton; // 规格按钮
	private Button saleListButton; // 已点菜品显示按钮
	private TextView numberView; // 台号显示框
	private TextView goodsNameView; // 菜品名称显示框
	private Dialog deskDialog; // 同系台位提示窗口
	/**
	 * This same list object is handed to the DeskAdapter in the desk dialog, so filling it here
	 * changes what that grid shows.
	 */
	private ArrayList<String> deskNames; // 台号列表
	private Dialog tasteDialog; // 规格提示窗口
	/**
	 * goodsCode, goodsName, taste, amount, price and sortNo describe the one dish being edited. An
	 * empty goodsCode means no dish is pending, and saveCurrentItem then writes nothing.
	 */
	private String goodsCode; // 菜品编码
	private String goodsName; // 菜品名称
	private String taste; // 菜品特殊规格
	private String amount; // 菜品数量
	private String price; // 菜品单价
	private int sortNo; // 菜品显示顺序

	public OrderingActivity() {
		deskNames = new ArrayList<String>();
		goodsCode = "";
		goodsName = "";
		taste = "";
		price = "";
		sortNo = 0;
	}


	/** 菜类选择事件处理函数 */
	private void selectCategory(int position) {
		// 存储上一条记录
		saveCurrentItem();

		// 设定类别
		categoryAdapter.setSelectedPosition(position);
		categoryAdapter.notifyDataSetChanged();

		// 提取所选类别的菜名到界面
		AppState.shownDishes.clear();
		// The same grid position indexes classIds here and classNames in CategoryAdapter.
		// shownDishes is refilled from the database with that category's goods.
		database.loadGoodsByClass(AppState.classIds.get(position), AppState.shownDishes);
		int i, j;
		String goodID;

		// 将已点菜品设定选中标志（目的是改变显示颜色）
		for (i = 0; i < AppState.orderedCodes.size(); i++) {
			goodID = AppState.orderedCodes.get(i); // 菜编码
			j = indexOfGoods(goodID);
			if (j > -1)
				AppState.shownDishes.get(j).selected = true;
		}

		// 将所选类加入菜单界面显示队列
		AppState.classDishes.clear();
		// classDishes keeps a copy of the category's list, which searchWatcher puts back into
		// shownDishes when the search box is emptied.
		AppState.classDishes.addAll(AppState.shownDishes);

		// The old position pointed into the previous list, so the selection is cleared.
		dishAdapter.setSelectedPosition(-1);
		dishAdapter.notifyDataSetChanged();
	}

	/** 判断所选菜品是否已沽清 */
	private boolean isSoldOut(String goodsCode) {
		return (AppState.soldOutCodes.indexOf(goodsCode) > -1);
	}

	/** 菜品在当前列表中的位置，不在列表中为 -1 */
	private int indexOfGoods(String goodsCode) {
		// A linear scan by goods code that returns the first match.
		for (int i = 0; i < AppState.shownDishes.size(); i++)
			if (AppState.shownDishes.get(i).goodsCode.equals(goodsCode))
				return i;
		return -1;
	}

	/** 保存最后一次点发数据 */
	private void saveCurrentItem() {
		// An empty price is stored as 0 instead of stopping the save.
		if (price.equals(""))
			price = "0";

		// Nothing is saved when no dish is pending or the quantity is empty. A sold-out dish
		// leaves amount empty, so it is never written.
		if (goodsCode.length() <= 0 || amount.length() <= 0)
			return;

		// 数量和单价必须是数值
		if (!isNumeric(amount) || !isNumeric(price))
			return;

		// 用户输入的文字中的单引号需转义
		String safeTaste = taste.replace("'", "''");
		String safeGoodsName = goodsName.replace("'", "''");

		String sqlstr;
		// Looks for an unsent row (status_goods=0) of this dish under the current list number. If
		// one is found the dish was saved before, so that row is updated in place instead of a
		// second row being added.
		Cursor pCursor = database.query("select goods_code from sale_list where list_no='" + sysApp.getListNo() + "' and goods_code='" + goodsCode + "' and status_goods=0");
		if (pCursor.moveToNext()) {
			sqlstr = "update sale_list set goods_spec='" + safeTaste + "'," + "amount=" + amount + "," + "price=" + price + " where list_no='" + sysApp.getListNo() + "' and goods_code='" + goodsCode
					+ "' and status_goods=0";
			database.execute(sqlstr);
		} else {
			// The insert takes the current flow id from sysApp, which is advanced right
			// afterwards. The code is added to orderedCodes once, so later category loads mark the
			// dish green.
			sqlstr = "insert into sale_list values('" + sysApp.getListNo() + "'," + sysApp.getFlowId() + ",'" + goodsCode + "','" + safeGoodsName + "','" + safeTaste + "',0," + amount + "," + price
					+ "," + sortNo + ")";
			database.execute(sqlstr);
			sysApp.incrementFlowId();
			if (AppState.orderedCodes.indexOf(goodsCode) == -1)
				AppState.orderedCodes.add(goodsCode);
		}

		pCursor.close();
	}

	/** 判断文本是否为数值 */
	private static boolean isNumeric(String value) {
		// BigDecimal parsing decides the result: "2", "1.5" and " 3 " (after trimming) pass, while
		// "" or "abc" throw NumberFormatException and give false.
		try {
			new BigDecimal(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** 将输入状态恢复到初始值 */
	private void resetInput() {
		// 输入框恢复初始值
		goodsNameView.setText("");
		// Clearing amountEdit fires amountWatcher again with an empty string. That is not "0", so
		// no second delete follows.
		amountEdit.setText("");
		amountEdit.setHint("");
		priceEdit.setText("");
		priceEdit.setHint("");
		setInputEnabled(false);

		// 将选中的菜品恢复初始状态
		if (dishAdapter.getSelectedPosition() > -1 && dishAdapter.getSelectedPosition() < AppState.shownDishes.size()) {
			AppState.shownDishes.get(dishAdapter.getSelectedPosition()).selected = false;
		}
		// Removing the code makes the dish show as unordered on the next category load. Clearing
		// goodsCode afterwards makes the next saveCurrentItem write nothing.
		AppState.orderedCodes.remove(goodsCode);
		goodsCode = ""; // 清除最后一个有效记录

		// 布局恢复初始值
		dishAdapter.setSelectedPosition(-1);
		dishAdapter.notifyDataSetChanged();

		// 隐藏键盘
		hideKeyboard();
	}

	/** 退出本点菜程序 */
	private void exitOrdering() {
		if (sysApp.isNewOrder)
			saveCurrentItem();

		// Emptying the search fires searchWatcher, which puts the category list back into
		// shownDishes before the activity finishes.
		if (searchEdit.getText().length() > 0)
			searchEdit.setText(""); // 清除菜名查找

		finish();
	}

	/** 可编辑设定 */
	private void setInputEnabled(boolean isEditable) {
		// Changes focusability rather than the enabled state, so the fields stay visible but
		// cannot take input.
		amountEdit.setFocusable(isEditable);
		amountEdit.setFocusableInTouchMode(isEditable); // 设置可获取焦点
		priceEdit.setFocusable(isEditable);
		priceEdit.setFocusableInTouchMode(isEditable); // 设置可获取焦点
		tasteButton.setClickable(isEditable);
	}

	/** 初始化显示层 */
	private void initViews() {
		// 菜品名检查
		searchEdit = findViewById(R.id.EditText_Seach_goods_Name);
		searchEdit.addTextChangedListener(searchWatcher);

		// 台号
		numberView = findViewById(R.id.TextView_Number);

		// 菜品名称
		goodsNameView = findViewById(R.id.TextView_Goods_Name);

		// 数量
		amountEdit = findViewById(R.id.EditText_Amount);
		amountEdit.addTextChangedListener(amountWatcher);
		// 价格
		priceEdit = findViewById(R.id.EditText_Price);
		// The price can only be edited when sysApp.hasPermission is set; setInputEnabled does not
		// change this.
		priceEdit.setEnabled(sysApp.hasPermission);
		priceEdit.addTextChangedListener(priceWatcher);

		// 数量输入框按键事件
		amountEdit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Pressing delete removes the hint, so the default value shown there disappears
				// once the user starts correcting. Returning false lets the box still handle the
				// key.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
					amountEdit.setHint("");
				}
				return false;
			}
		});
		// 数量输入框聚焦事件
		amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean onfocus) {
				if (onfocus)
					amountEdit.setSelection(amountEdit.getText().length()); // 光标置于末尾
			}
		});
		// 数量输入框完成事件
		amountEdit.setOnEditorActionListener(new DoneActionListener());

		// 价格输入框按键事件
		priceEdit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
					priceEdit.setHint("");
				}
				return false;
			}
		});
		// 价格输入框聚焦事件
		priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean onfocus) {
				if (onfocus)
					priceEdit.setSelection(priceEdit.getText().length()); // 光标置于末尾
			}
		});
		// 价格输入框完成事件
		priceEdit.setOnEditorActionListener(new DoneActionListener());

		// 返回事件处理
		Button button = findViewById(R.id.Button_Back);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				exitOrdering();
			}
		});

		// 显示已点事件处理
		saleListButton = findViewById(R.id.Button_Show_SaleList);
		saleListButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The ordered-list screen opens only in ordering mode. The pending dish is saved
				// and this activity finishes before the switch.
				if (!sysApp.isNewOrder)
					return;

				saveCurrentItem();
				if (searchEdit.getText().length() > 0) // 清除菜名查找
					searchEdit.setText("");

				Intent intent = new Intent();
				intent.setClass(OrderingActivity.this, SaleListActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// 规格事件处理
		tasteButton = findViewById(R.id.Button_Taste);
		tasteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The dialog is prefilled with the current name and taste so its confirm button
				// can change them.
				nameEdit.setText(goodsName);
				requireEdit.setText(taste);
				if (!tasteDialog.isShowing()) {
					tasteDialog.show();
				}
			}
		});

		// 菜单列表事件处理
		classGrid = findViewById(R.id.ListView_class);
		categoryAdapter = new CategoryAdapter(this);
		classGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCategory(position);
			}
		});
		classGrid.setAdapter(categoryAdapter);

		// 菜单具体内容事件处理
		dishGrid = findViewById(R.id.GridView_Dishes);
		dishAdapter = new DishAdapter(this);
		dishGrid.setAdapter(dishAdapter);
		dishGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectDish(position);

				if (sysApp.isNewOrder) {
					// selectDish may have cleared the search, which replaces shownDishes with the
					// category list. The tapped dish is therefore found again by its code, and -1
					// leaves nothing highlighted.
					position = indexOfGoods(goodsCode); // 查找清除后列表已换成本类菜品
					dishAdapter.setSelectedPosition(position);
					if (position > -1)
						dishAdapter.isEnabled(position);
					dishAdapter.notifyDataSetChanged();
				}
			}
		});

		// 初始化变量
		goodsCode = "";
		selectCategory(0);

		// initTasteDialog assigns nameEdit and requireEdit, which the taste button's listener
		// reads.
		initTasteDialog(); // 规格名称提示窗初始化
		initDeskDialog(); // 同系菜品提示窗初始化

		if (sysApp.isNewOrder) {
			numberView.setText("［" + AppState.deskLabel + "］");
			goodsNameView.setText("数量0是取消");
		} else {
			numberView.setVisibility(View.GONE);
			saleListButton.setVisibility(View.INVISIBLE);
		}
	}


	/** 输入框完成事件 */
	private class DoneActionListener implements TextView.OnEditorActionListener {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// If the price box is still empty, the stored price is written into it as text.
				// For example, a dish priced 28, shown only as a hint, gets 28 as real text.
				if (priceEdit.getText().toString().equals(""))
					priceEdit.setText(price);
				hideKeyboard();
			}
			// Returning true consumes every editor action, not only Done.
			return true;
		}
	}


	/** 菜品名称点击事件处理函数 */
	public void selectDish(int position) {
		// 保存前一次操作记录 price=0
		if (sysApp.isNewOrder)
			saveCurrentItem();

		// 提取当前记录
		SaleItem item = AppState.shownDishes.get(position);
		// The item is read before the search is cleared, so it comes from the list the user
		// tapped, search results included.
		goodsCode = item.goodsCode;
		goodsName = item.goodsName;
		sortNo = item.sortNo;
		taste = "";
		// Clearing the boxes fires amountWatcher and priceWatcher with empty strings. amount and
		// price are assigned again below, so the defaults replace those empty values.
		amountEdit.setText("");
		priceEdit.setText("");

		if (searchEdit.getText().length() > 0) { // 清除已点菜品查找，列表换回本类菜品
			searchEdit.setText("");
			// Emptying the search swaps shownDishes back to the category list, so the position is
			// found again by code. It is -1 if the dish is not in this category.
			position = indexOfGoods(goodsCode);
		}

		// 显示菜品名称
		goodsNameView.setText(goodsName);

		if (sysApp.isNewOrder) {
			// A sold-out dish shows 沽清 as the hint and the inputs stay locked. amount stays empty
			// from the clearing above, so saveCurrentItem later skips this dish.
			if (isSoldOut(goodsCode)) {
				amountEdit.setHint("沽清");
				priceEdit.setHint("");
				setInputEnabled(false);
				return; // 恢复初始状态
			}

			// 设定选中标志
			if (position > -1)
				AppState.shownDishes.get(position).selected = true;

			// 提取数量
			amount = "1";
			// The default quantity 1 is shown only as a hint. amount already holds 1, so an
			// untouched box still saves one portion.
			amountEdit.setHint(amount);

			// 提取价格
			price = item.price;
			priceEdit.setHint(price);

			setInputEnabled(true);
		} else {
			// 检查已为同系台位点菜
			if (deskNames.size() > 0)
				deskNames.clear();
			// In browse mode this collects the distinct names of desks whose sale has a status
			// below 3 and contains this goods code. An error stops the read, and whatever was
			// collected is still used.
			try {
				Cursor cursor = database.query("select distinct desk_name from eat_desk_no,sale,sale_list "
						+ "where eat_desk_no.desk_no=sale.desk_no and sale.status<3 and sale.list_no=sale_list.list_no and goods_code='" + goodsCode + "'");
				while (cursor.moveToNext()) {
					deskNames.add(cursor.getString(0));
				}
				cursor.close();
			} catch (Exception err) {
			}

			if (deskNames.size() > 0 && !deskDialog.isShowing()) {
				deskDialog.show();
			}
		}
	}

	/** 隐藏软键盘 */
	protected void hideKeyboard() {
		// Runs 100 ms later on the UI thread, after the current event has been handled, and hides
		// the soft keyboard for the decor view's window.
		getWindow().getDecorView().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
			}
		}, 100);
	}

	/** 初始化同系台位提示窗 */
	protected void initDeskDialog() {
		// An existing dialog is reused, but its content view is inflated again on each call.
		if (deskDialog == null) {
			deskDialog = new Dialog(this, R.style.MyDialogStyleCenter);
		}

		View dialogview = LayoutInflater.from(this).inflate(this.getResources().getLayout(R.layout.dialog_seach_desk), null);
		deskDialog.setContentView(dialogview);
		// The width is the screen width less 10 pixels; the height wraps the grid.
		deskDialog.getWindow().setLayout(AppState.screenWidth - 10, ViewGroup.LayoutParams.WRAP_CONTENT);

		GridView gridv = dialogview.findViewById(R.id.GridView_Seach_Desk);
		gridv.setAdapter(new DeskAdapter(this, deskNames));

		// 点击关闭按钮的响应
		Button close = dialogview.findViewById(R.id.Button_Close_Seach_desk);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deskDialog.dismiss();
			}
		});
	}

	/** 规格提示窗 */
	protected void initTasteDialog() {
		if (tasteDialog == null) {
			tasteDialog = new Dialog(this, R.style.MyDialogStyleCenter);
		}

		View dialogview = LayoutInflater.from(this).inflate(this.getResources().getLayout(R.layout.dialog_taste), null);
		tasteDialog.setContentView(dialogview);
		Window dialogWindow = tasteDialog.getWindow(); // 获取Dialog的窗口对象
		dialogWindow.setGravity(Gravity.TOP);

		// 选择备注项自动加入备注
		GridView gridv = dialogview.findViewById(R.id.GridView_Require);
		gridv.setAdapter(new TasteAdapter(this));
		gridv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a taste appends its name to the text already there, so several tastes
				// can be combined.
				requireEdit.setText(requireEdit.getText().toString() + AppState.tasteNames.get(position));
			}
		});

		nameEdit = dialogview.findViewById(R.id.EditText_Name);
		requireEdit = dialogview.findViewById(R.id.EditText_Require);

		// 确定按钮响应函数
		Button okButton = dialogview.findViewById(R.id.Button_Determine);
		// 取消按钮响应函数
		Button cancel = dialogview.findViewById(R.id.Button_Cancel);

		// 点击确定按钮的响应
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 提取菜品名称
				if (nameEdit.getText().length() > 0) {
					goodsName = nameEdit.getText().toString();
					goodsNameView.setText(goodsName);
				}
				// 提取特殊规格
				if (requireEdit.getText().toString().length() > 10) {
					taste = requireEdit.getText().toString().substring(0, 10);
				} else {
					taste = requireEdit.getText().toString();
				}

				hideKeyboard();
				tasteDialog.dismiss();
			}
		});

		// 点击取消按钮的响应
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				tasteDialog.dismiss();
			}
		});
	}


	/**
	 * Dispatch incoming key events.
	 * 
	 * @param event
	 *            The key event
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of a back press calls exitOrdering. The event still goes on to
		// the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			// 处理事件
			exitOrdering();
		}
		return super.dispatchKeyEvent(event);
	}

	/** 点菜界面初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordering);

		// 数据库连接
		sysApp = (SysApp) getApplication(); // 全局应用对象
		// sysApp and database must be set before initViews, because its selectCategory(0) already
		// queries the database.
		database = sysApp.database; // 数据连接

		// 初始化显示层
		initViews();

		// The inputs start locked until a dish is picked.
		setInputEnabled(false);
		hideKeyboard();
	}

	/** 退出时清除临时变量 */
	@Override
	protected void onDestroy() {
		goodsCode = ""; // 清除最后一个有效记录
		super.onDestroy(); // 自身事件
	}


	/** 菜品搜索 */
	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			String s = editable.toString();
			// An empty search restores the category's saved list; otherwise database.searchGoods
			// fills shownDishes with matches. In both cases the old selection no longer fits the
			// list and is cleared.
			AppState.shownDishes.clear();
			if (s.length() == 0) {
				AppState.shownDishes.addAll(AppState.classDishes);
			} else {
				database.searchGoods(s, AppState.shownDishes);
			}
			dishAdapter.setSelectedPosition(-1); // 取消选择状态
			dishAdapter.notifyDataSetChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/** 数量数据监控 */
	private TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			amount = editable.toString();
			// Typing 0 cancels the dish: its unsent row under the current list number is deleted
			// and the inputs are reset. Any other text is kept in amount for saveCurrentItem.
			if (amount.equals("0")) {
				database.execute("delete from sale_list where list_no='" + sysApp.getListNo() + "' and goods_code='" + goodsCode + "' and status_goods=0");
				resetInput(); // 恢复到初始状态
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/** 单价数据监控 */
	private TextWatcher priceWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			// price follows the box as typed; saveCurrentItem checks that it is numeric before
			// writing.
			price = editable.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};
}
