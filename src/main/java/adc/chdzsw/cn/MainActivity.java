/*
 * Drives the main screen of a desk-based ordering app. Startup loads desks and cancel reasons on a
 * worker thread behind a loading dialog, reads printer settings, shows the privacy dialog until it
 * is accepted, and checks for updates. Desk picking goes through handler messages 10 and 11 to
 * SelectDeskActivity; onActivityResult then either resumes a desk's open sale, opens a new one
 * through the open-table dialog, or moves the current sale to another desk. Goods management is
 * gated by an in-app purchase: environment check, paged owned-purchase query with signature
 * checks, then product query and payment. Shared state lives in the static AppState fields and in
 * SysApp.
 */
package adc.chdzsw.cn;

import adc.chdzsw.desk.DeskItem;
import adc.chdzsw.desk.SelectDeskActivity;
import menu.edit.BrowseDeptActivity;
import menu.edit.BrowseGoodsActivity;
import menu.edit.BrowseTasteActivity;
import app.ordering.OrderingActivity;
import app.report.ReportActivity;
import app.salelist.SaleListActivity;
import app.orders.db.OrderDao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import iap.util.ExceptionHandler;
import iap.util.IapApiCallback;
import iap.util.IapRequestHelper;
import iap.util.SignatureUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MainActivity extends Activity {

	/**
	 * Application object cast in onCreate; holds the current list number, the flow id and the
	 * shared OrderDao.
	 */
	private SysApp app;
	/**
	 * Created by showLoadingAndLoad; handler messages 0 and 1 dismiss it and set it back to null.
	 */
	private Dialog loadingDialog;
	/**
	 * Open-table dialog, built in onCreate and shown by showSelectedDesk when the chosen desk has
	 * no open sale.
	 */
	private Dialog kaitaiDialog;
	private TextView deskNumberText, deskNameText;
	/**
	 * sysFunLayout is toggled by show_weihu and hidden whenever desk selection starts.
	 */
	private LinearLayout sysFunLayout,reportButtonLayout;
	/**
	 * Copied from app.database in initDatabase; every query method here needs it set first.
	 */
	private OrderDao database;

	private EditText guestAmountInput;

	/**
	 * Request code for the payment page, matched again in onActivityResult.
	 */
	private static final int REQUEST_CODE_BUY = 4002;

	/**
	 * Created in checkIapEnvironment; queryProducts, queryPurchases and requestPurchaseIntent use
	 * it, so they only work after that call.
	 */
	private IapClient iapClient;
	/**
	 * Set once an owned purchase or a payment result passes signature checks; manage_goods reads
	 * it and onDestroy clears it.
	 */
	private boolean hasPurchased = false;

	private void initViews() {
		deskNumberText = findViewById(R.id.TextView_SelectedNumber);
		sysFunLayout = findViewById(R.id.sys_fun);
		reportButtonLayout =findViewById(R.id.do_report);
		reportButtonLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, ReportActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Starts the purchase flow: once the purchase environment reports ready, the first page of
	 * owned purchases is requested with a null continuation token; failures go to
	 * ExceptionHandler.
	 */
	private void checkIapEnvironment() {
		// 创建连接华为服务器的客户端
		iapClient = Iap.getIapClient(this);
		IapRequestHelper.isEnvReady(iapClient, new IapApiCallback<IsEnvReadyResult>() {
			@Override
			public void onSuccess(IsEnvReadyResult result) {
				queryPurchases(null);
			}

			@Override
			public void onFail(Exception e) {
				ExceptionHandler.handle(MainActivity.this, e);
			}
		});
	}
	
	/**
	 * Requests the single product with type 1, the same type used for the owned-purchase query and
	 * the purchase intent. Any non-null product list, even an empty one, leads straight to
	 * requestPurchaseIntent.
	 */
	private void queryProducts() {
		List<String> productIdList = new ArrayList<>();
		productIdList.add("app_adc_genuine_software");
		IapRequestHelper.obtainProductInfo(iapClient, productIdList, 1, new IapApiCallback<ProductInfoResult>() {
			@Override
			public void onSuccess(ProductInfoResult result) {
				// Obtain the commodity information
				if (null != result && null != result.getProductInfoList()) {
					requestPurchaseIntent();
				} else {
					Toast.makeText(MainActivity.this,"error",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(Exception e) {
				Toast.makeText(MainActivity.this, "查询内购商品出错!",Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	// 查询已购买订单
	private void queryPurchases(String continuationToken) {
		// Each returned page is verified first; a non-empty continuation token then triggers a
		// recursive call for the next page.
		IapRequestHelper.obtainOwnedPurchases(iapClient, 1, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				verifyOwnedPurchases(result);
				if (result != null && !TextUtils.isEmpty(result.getContinuationToken())) {
					// Continue with the next page of purchases.
					queryPurchases(result.getContinuationToken());
				}

			}

			@Override
			public void onFail(Exception e) {
				Toast.makeText(MainActivity.this, "get Purchases fail, " + e.getMessage(),Toast.LENGTH_LONG).show();
			}
		});
	}
	
	// 查到已购买，并通过签名验证
	private void verifyOwnedPurchases(OwnedPurchasesResult result) {
		// Purchase data and signatures are paired by list index. An entry counts only if its
		// signature verifies against the public key, its purchase state is 0 and its product id
		// matches; JSON parse errors are ignored. A null result or data list falls through to
		// queryProducts.
		if (result != null && result.getInAppPurchaseDataList() != null) {
			List<String> purchaseDataList = result.getInAppPurchaseDataList();
			List<String> signatureList = result.getInAppSignature();
			for (int index = 0; index < purchaseDataList.size(); ++index) {
				String inAppPurchaseData = purchaseDataList.get(index);
				String inAppPurchaseDataSignature = signatureList.get(index);
				if (SignatureUtil.verify(inAppPurchaseData, inAppPurchaseDataSignature,SignatureUtil.getPublicKey())) {
					try {
						// Parse inAppPurchaseData.
						InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
						if (inAppPurchaseDataBean.getPurchaseState() == 0&&"app_adc_genuine_software".equals(inAppPurchaseDataBean.getProductId())) {
							hasPurchased = true;
						}//注意购买的是否是这个商品
					} catch (JSONException e2) {}
				} else {
					Toast.makeText(this, "verify signature error",Toast.LENGTH_LONG).show();
				}
			}
			// A verified purchase opens goods browsing; otherwise queryProducts begins the buy
			// path.
			if(hasPurchased){
				openGoodsBrowse();
				return;
			}
		} 
		queryProducts();
	}
	
	
	// 发起购买，拉起支付页面
	private void requestPurchaseIntent() {
		// Creates a purchase intent for the same product and type, then launches the payment page
		// with REQUEST_CODE_BUY, so the outcome arrives in onActivityResult.
		IapRequestHelper.createPurchaseIntent(iapClient,"app_adc_genuine_software",1,new IapApiCallback<PurchaseIntentResult>() {
			@Override
			public void onSuccess(PurchaseIntentResult result) {
				if (result == null) {
					return;
				}
				// Start the payment page.
				Activity activity = MainActivity.this;
				IapRequestHelper.startResolutionForResult(activity,result.getStatus(),REQUEST_CODE_BUY);
			}

			@Override
			public void onFail(Exception e) {
				int retCode = ExceptionHandler.handle(MainActivity.this, e);
				// ExceptionHandler returns the store code; 60051 restarts the owned-purchase query
				// from the first page.
				if (retCode == 60051) {
					queryPurchases(null);
				}
			}
		});
	}

	private void openGoodsBrowse() {

		Intent intent = new Intent();
		intent.setClass(this, BrowseGoodsActivity.class);
		startActivity(intent);
	
		
	}
	
	
	/**
	 * Must run after app is assigned; loadUserInfo then runs synchronously on the UI thread.
	 */
	private void initDatabase() {

		database = app.database;
		loadUserInfo();
	}

	/**
	 * Change-desk action: needs a selected desk, then message 11 makes the handler open the desk
	 * picker with WorkKind 1 and request code 1.
	 */
	public void Button_HuanTai(View view) {
		if (AppState.selectedDeskIndex > -1) {
			new Thread(new Runnable() {
				public void run() {
					sendHandlerMessage(11);
				}
			}).start();
		} else {
			Toast.makeText(this, "没选台", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the sale list only when a desk is selected.
	 */
	public void Button_List(View view) {

		if (AppState.selectedDeskIndex > -1) {
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, SaleListActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(this, "没选台", Toast.LENGTH_SHORT).show();
		}
	}

	public void Button_Ordering(View view) {

		openOrdering();
	}

	/**
	 * Opens ordering with isNewOrder false and, unlike openOrdering, without checking for a
	 * selected desk.
	 */
	public void Button_Seach_desk(View view) {

		app.isNewOrder = false;
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, OrderingActivity.class);
		startActivity(intent);
	}

	/**
	 * Blocks repeated desk-picker launches; set before the worker thread starts and cleared once
	 * message 10 is queued.
	 */
	private boolean isSelectingDesk = false;

	public void Button_Select_Desk(View view) {

		if (sysFunLayout.getVisibility() == View.VISIBLE) {
			sysFunLayout.setVisibility(View.INVISIBLE);
		}
		if (isSelectingDesk) {
			Toast.makeText(this, "请稍后", Toast.LENGTH_SHORT).show();

		} else {
			isSelectingDesk = true;
			new Thread(new Runnable() {
				public void run() {
					handler.sendEmptyMessage(10);
					isSelectingDesk = false;
				}
			}).start();
		}
	}

	/**
	 * Also clears isSelectingDesk, so the change-desk path leaves the select-desk guard open.
	 */
	public void sendHandlerMessage(Integer n) {

		isSelectingDesk = false;
		handler.sendEmptyMessage(n);
	}

	/**
	 * Rebuilds orderedCodes from the current list number, ordered by goods_code. Any earlier
	 * contents are dropped first.
	 */
	protected void loadSaleItems() {

		AppState.orderedCodes.clear();
		String sql = "select goods_code from sale_list where list_no='" + app.getListNo()
				+ "' order by goods_code";
		Cursor c = database.query(sql);
		while (c.moveToNext()) {
			AppState.orderedCodes.add(c.getString(0));
		}
		c.close();
	}

	/**
	 * Re-inflates the dialog content on each call, so deskNameText and guestAmountInput always
	 * point at the latest inflated views.
	 */
	protected void initKaitaiDialog() {

		if (kaitaiDialog == null) {
			kaitaiDialog = new Dialog(MainActivity.this, R.style.MyDialogStyleCenter);
		}
		View view = LayoutInflater.from(this).inflate(
				getResources().getLayout(R.layout.dialog_kaitai), null);
		kaitaiDialog.setContentView(view);
		kaitaiDialog.setCancelable(false);
		deskNameText = view.findViewById(R.id.KaiTai_desk_name);
		guestAmountInput = view.findViewById(R.id.KaiTai_guest_amount);
		Button btn = view.findViewById(R.id.Kaitai_Ok);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Guest count defaults to 1 when the field is empty and is raised to 1 when lower;
				// for example "0" becomes 1 and "6" stays 6.
				int n = 1;
				if (guestAmountInput.getText().length() > 0) {
					n = Integer.valueOf(guestAmountInput.getText().toString());
				}
				if (n < 1) {
					n = 1;
				}
				// nextListNo(1) allocates a new list number; storing it in app lets loadSaleItems
				// and the ordering screen work on this sale.
				String listNo = database.nextListNo(1);
				app.setListNo(listNo);

				// The new sale is inserted with type 2, guest count n, status 0 and the selected
				// desk's id; status 0 is what showSelectedDesk and the change-desk check look for.
				String sql = "insert into sale(list_no,type,guest_amount,status,desk_no)"
						+ "values('" + listNo + "',2," + n + ",0,'"
						+ AppState.desks.get(AppState.selectedDeskIndex).deskId + "')";
				database.execute(sql);
				// Status 3 marks the desk as holding an open sale, the same value
				// loadDesksAndCancelReasons reads from eat_desk_no.
				AppState.desks.get(AppState.selectedDeskIndex).status = 3;

				// Refreshes orderedCodes for the new list before the ordering screen opens.
				loadSaleItems();
				openOrdering();
				kaitaiDialog.dismiss();
			}
		});
		Button cancel = view.findViewById(R.id.Kaitai_Cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing the selection makes openOrdering, Button_List and Button_HuanTai refuse
				// until another desk is picked.
				AppState.selectedDeskIndex = -1;
				deskNumberText.setText("没开台");
				kaitaiDialog.dismiss();
			}
		});
	}

	Dialog privacyDialog;

	/**
	 * The OK button stores HaveReadYszc as true in the "datas" preferences, which onCreate checks,
	 * so the dialog stops appearing. The cancel button does nothing, and the dialog is not
	 * cancelable, so it stays open until OK is pressed.
	 */
	protected void showPrivacyDialog() {

		if (privacyDialog == null) {
			privacyDialog = new Dialog(MainActivity.this, R.style.MyDialogStyleCenter);
		}
		View view = LayoutInflater.from(this).inflate(
				getResources().getLayout(R.layout.dialog_yszc), null);
		privacyDialog.setContentView(view);
		privacyDialog.setCancelable(false);
		Button btn = view.findViewById(R.id.yszc_Ok);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor editor = getSharedPreferences("datas",
						MODE_PRIVATE).edit();
				editor.putBoolean("HaveReadYszc", true);
				// commit writes the preference synchronously before the dialog closes.
				editor.commit();
				privacyDialog.dismiss();
			}
		});

		view.findViewById(R.id.yszc_Cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		privacyDialog.show();
	}

	/**
	 * Built on the main thread during activity construction, so messages sent from worker threads
	 * are handled on the UI thread. Codes 0 and 1 close the loading dialog, 1, 2, 3 and 5 set
	 * status text, 10 and 11 open the desk picker, and any other code is shown as its number.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				break;
			case 1:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				deskNumberText.setText("下载超时");
				break;
			case 2:
				deskNumberText.setText("下载失败");
				break;
			case 3:
				deskNumberText.setText("下载完成");
				break;

			case 5:
				deskNumberText.setText("查台超时");
				break;
			// WorkKind 0 with request code 0 selects a desk; onActivityResult case 0 handles the
			// reply.
			case 10:

				Intent intent = new Intent();
				intent.putExtra("WorkKind", 0);
				intent.setClass(MainActivity.this, SelectDeskActivity.class);
				startActivityForResult(intent, 0);

				break;
			// WorkKind 1 with request code 1 moves the sale; onActivityResult case 1 handles the
			// reply.
			case 11:

				Intent intent1 = new Intent();
				intent1.putExtra("WorkKind", 1);
				intent1.setClass(MainActivity.this, SelectDeskActivity.class);
				startActivityForResult(intent1, 1);
				break;

			default:
				deskNumberText.setText("" + msg.what);
				break;
			}
			
		}
	};

	/**
	 * finish closes the screen, then System.exit(0) ends the whole process.
	 */
	public void exitApp() {

		finish();
		System.exit(0);
	}

	public void manage_dept(View view) {

		Intent intent = new Intent();
		intent.setClass(MainActivity.this, BrowseDeptActivity.class);
		startActivity(intent);
	}

	/**
	 * Skips the store round trip when this activity instance has already verified a purchase.
	 */
	public void manage_goods(View view) {
	
		if (hasPurchased) {
			openGoodsBrowse();
		} else {
			checkIapEnvironment();
		}
	}

	public void manage_taste(View view) {

		Intent intent = new Intent();
		intent.setClass(MainActivity.this, BrowseTasteActivity.class);
		startActivity(intent);
	}

	/**
	 * Fills app.userName from the users row for app.userId, if such a row exists. hasUserInfo and
	 * hasPermission become true whether or not a row was found.
	 */
	private void loadUserInfo() {
		Cursor c1 = database.query("select user_name,money,Power_Rebate_Limit from users where user_id="
						+ app.userId);
		if (c1.moveToNext()) {
			app.userName = c1.getString(0);
		}
		c1.close();

		Cursor c4 = database.query("select goods_name,price_out1 from goods where goods_code='00'");
		if (c4.moveToNext()) {
			String name = c4.getString(0);
			float price = c4.getFloat(1);
		}

		c4.close();

		app.hasUserInfo = true;
		app.hasPermission = true;
	}

	/**
	 * Runs on the loading thread and appends to the AppState lists. Three built-in cancel reasons
	 * are used when the cause table is empty. Each desk number with status 3 marks the first desk
	 * whose deskId matches it.
	 */
	private void loadDesksAndCancelReasons() {
		String sql = "select desk_no,desk_name from eat_desk_no order by desk_no";
		Cursor c2 = database.query(sql);
		while (c2.moveToNext()) {
			AppState.desks.add(new DeskItem(c2.getString(0), c2.getString(1)));
		}
		c2.close();

		sql = "select cause from sale_list_del_cause order by del_kind";
		c2 = database.query(sql);
		while (c2.moveToNext()) {
			AppState.cancelReasons.add(c2.getString(0));
		}
		if (AppState.cancelReasons.size() == 0) {
			AppState.cancelReasons.add("要求取消");
			AppState.cancelReasons.add("上菜太慢");
			AppState.cancelReasons.add("菜有问题");
		}
		c2.close();

		sql = "select distinct desk_no from eat_desk_no where status=3 order by desk_no";
		c2 = database.query(sql);
		while (c2.moveToNext()) {
			String deskNo = c2.getString(0);
			for (int i = 0; i < AppState.desks.size(); i++) {
				if (deskNo.equals(AppState.desks.get(i).deskId)) {
					AppState.desks.get(i).status = 3;
					break;
				}
			}
		}
		c2.close();
	}

	/**
	 * The load runs off the UI thread; message 0 sends the dialog dismissal back through the
	 * handler.
	 */
	private void showLoadingAndLoad() {

		loadingDialog = new Dialog(this, R.style.DefineDialog);
		loadingDialog.setCancelable(false);
		View view = LayoutInflater.from(this).inflate(
				getResources().getLayout(R.layout.loading), null);
		TextView msg = view.findViewById(R.id.Message);
		msg.setText("正在加载数据");
		loadingDialog.setContentView(view);
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				loadDesksAndCancelReasons();
				handler.sendEmptyMessage(0);
			}
		});
		thread.start();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// All handling sits inside the RESULT_CANCELED check; other result codes are ignored.
		if (Activity.RESULT_CANCELED == resultCode) {
			switch (requestCode) {
			case REQUEST_CODE_BUY: {
				if (null == data) {
					return;
				}
				// parse purchase result info from intent
				PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(MainActivity.this).parsePurchaseResultInfoFromIntent(data);
				// Return code 0 means the payment result carries purchase data to verify; 60051
				// re-queries owned purchases; 60000 shows a cancellation toast.
				int returnCode = purchaseResultInfo.getReturnCode();
				switch (returnCode) {
				case 0:
					// get pay result information
					String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
					String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
					// verify signature of payResult
					boolean success = SignatureUtil.verify(inAppPurchaseData,inAppDataSignature,SignatureUtil.getPublicKey());
					if (success) {
						hasPurchased=true;
						openGoodsBrowse();
					} else {
						Toast.makeText(MainActivity.this,getString(R.string.pay_success_signfail),Toast.LENGTH_SHORT).show();
					}
					break;
				case 60051:
					queryPurchases(null);
					break;
				case 60000:
					// The order has been cancelled
					Toast.makeText(MainActivity.this, "Order has been canceled!",Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

				break;

			case 0:
				// The extra defaults to 0 when absent; -1 means no desk. The index is stored
				// before showSelectedDesk reads it.
				int deskNoIndex = data.getIntExtra("DeskNoIndex", 0);
				AppState.selectedDeskIndex = deskNoIndex;
				if (deskNoIndex > -1) {
					showSelectedDesk();
				} else {
					AppState.deskLabel = "";
					deskNumberText.setText(getResources().getString(
							R.string.MainActivity_SelectDesk));
					
				}
				break;
			case 1:
				int nn = data.getIntExtra("DeskNoIndex", 0);
				// Acts only when a real desk other than the current one is chosen, and asks for
				// confirmation first.
				if (nn > -1 && nn != AppState.selectedDeskIndex) {

					AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

					final int deskIndex = nn;

					builder.setTitle("换台")
							.setMessage(
									"\n" + AppState.deskLabel + "\t\t换到\t\t"
											+ AppState.desks.get(deskIndex).label + "\n")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {

											// 目标台已有未结账单时不换台
											String sql = "select status from sale where status=0 and desk_no='"
													+ AppState.desks.get(deskIndex).deskId + "'";

											// If the target desk already holds an open sale
											// (status 0), confirming does nothing.
											Cursor c = database.query(sql);
											if (c.moveToNext()) {
												c.close();
												return;
											}
											c.close();

											// Moves the current list to the target desk, marks the
											// target status 3 and the old desk 0, then makes the
											// target the selected desk and updates its code, label
											// and heading.
											sql = "update sale set desk_no='"
													+ AppState.desks.get(deskIndex).deskId
													+ "' where List_no='" + app.getListNo() + "'";
											database.execute(sql);
											AppState.desks.get(deskIndex).status = 3;
											AppState.desks.get(AppState.selectedDeskIndex).status = 0;
											AppState.selectedDeskIndex = deskIndex;

											AppState.deskCode = AppState.desks
													.get(AppState.selectedDeskIndex).deskId;

											AppState.deskLabel = AppState.desks
													.get(AppState.selectedDeskIndex).label;

											deskNumberText.setText("台号［" + AppState.deskLabel
													+ "］");
										}
									});

					AlertDialog dialog = builder.create();
					dialog.show();
					Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
					positive.setBackgroundColor(Color.GREEN);

					Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
					negative.setBackgroundColor(Color.BLUE);
					negative.setTextColor(Color.WHITE);
					// Button heights are set in pixels after show, once getButton can return the
					// buttons.
					positive.setHeight(100);
					negative.setHeight(100);
				}

			default:
				break;
			}
		}
	}

	/**
	 * initDatabase must come before showLoadingAndLoad, because the loading thread queries the
	 * database. Bluetooth printer settings are copied from preferences into app for other screens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		app = (SysApp)getApplication();
		initKaitaiDialog();
		initViews();
		initDatabase();
		showLoadingAndLoad();
		readDisplayMetrics();
		SharedPreferences sp = getSharedPreferences("datas", MainActivity.MODE_PRIVATE);
		app.hasBluetoothPrinter = sp.getBoolean("Have_BlueToothPrinter", false);
		app.bluetoothPrinterAddress = sp.getString("BlueToothPrinter_Address", "");
		if (!sp.getBoolean("HaveReadYszc", false)) {
			showPrivacyDialog();
		}
		checkAppUpdate();
	}

	/**
	 * Holds the activity through a WeakReference so a pending update check does not keep a
	 * destroyed activity alive. Only onUpdateInfo acts: it shows the update dialog when the extra
	 * is an ApkUpgradeInfo and the activity still exists.
	 */
	private static class UpdateCallback implements CheckUpdateCallBack {
		private WeakReference<MainActivity> activityRef;

		@Override
		public void onMarketInstallInfo(Intent intent) {
		}

		@Override
		public void onUpdateInfo(Intent intent) {
			if (intent == null) {
				return;
			}
			Activity activity = null;
			if (activityRef != null && activityRef.get() != null) {
				activity = activityRef.get();
			}
			Serializable info =  intent.getSerializableExtra("updatesdk_update_info");
			if (info instanceof ApkUpgradeInfo && activity != null) {
				JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
			}
		}

		@Override
		public void onMarketStoreError(int i) {
		}

		@Override
		public void onUpdateStoreError(int i) {
		}

		private UpdateCallback(MainActivity activity) {
			this.activityRef = new WeakReference<MainActivity>(activity);
		}
	}
	
	/**
	 * hasPurchased is cleared here, so a new activity instance verifies the purchase again.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		hasPurchased = false;
	}

	/**
	 * The back key opens an exit confirmation whose OK button calls exitApp. The method returns
	 * true for every key code, so no key event reaches the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

			builder.setMessage("\n\r你确定退出吗？\n\r").setCancelable(false)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
								exitApp();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
			Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			positive.setBackgroundColor(Color.GREEN);

			Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			negative.setBackgroundColor(Color.BLUE);
			negative.setTextColor(Color.WHITE);
			positive.setHeight(100);
			negative.setHeight(100);
		}
		return true;
	}

	/**
	 * Shows or hides the maintenance panel on each press.
	 */
	public void show_weihu(View view) {

		if (sysFunLayout.getVisibility() == View.VISIBLE) {
			sysFunLayout.setVisibility(View.INVISIBLE);
		} else {
			sysFunLayout.setVisibility(View.VISIBLE);
		}
	}

	public void checkAppUpdate() {
		JosApps.getAppUpdateClient(this).checkAppUpdate(this, new UpdateCallback(this));
	}

	/**
	 * Publishes the selected desk's code and label, then looks for its lowest-numbered open sale.
	 * If one exists, it becomes the current list and the flow id continues after its highest
	 * flow_id (max 4 gives 5; no rows gives 1), and the ordered codes are reloaded. Otherwise the
	 * open-table dialog appears with the desk label and an empty guest count.
	 */
	private void showSelectedDesk() {

		AppState.deskCode = AppState.desks.get(AppState.selectedDeskIndex).deskId;
		AppState.deskLabel = AppState.desks.get(AppState.selectedDeskIndex).label;
		deskNumberText.setText("台号［" + AppState.deskLabel + "］");
		String sql = "select list_no from sale where status=0 and desk_no='"
				+ AppState.deskCode + "' order by list_no limit 0,1";
		boolean notOpened = true;
		Cursor c1 = database.query(sql);
		if (c1.moveToNext()) {
			app.setListNo(c1.getString(0));
			sql = "select flow_id from sale_list where list_no='" + app.getListNo()
					+ "' order by flow_id desc limit 0,1";
			Cursor c = database.query(sql);
			int n = 0;
			if (c.moveToNext()) {
				n = c.getInt(0);
			}
			c.close();
			app.setFlowId(n + 1);
			loadSaleItems();
			notOpened = false;
		}
		c1.close();

		if (notOpened) {
			deskNameText.setText("台：" + AppState.deskLabel);
			guestAmountInput.setText("");
			if (!kaitaiDialog.isShowing()) {
				kaitaiDialog.show();
			}
		}
	}
	
	/**
	 * isNewOrder true tells the ordering screen to add to the current list; a selected desk is
	 * required.
	 */
	public void openOrdering() {
		
		if (AppState.selectedDeskIndex > -1) {
			app.isNewOrder = true;
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, OrderingActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(this, "没选台", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Stores the screen size in pixels in AppState for other screens.
	 */
	private void readDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppState.screenHeight = dm.heightPixels;
		AppState.screenWidth = dm.widthPixels;
	}
}
