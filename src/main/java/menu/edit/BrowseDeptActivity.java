/*
 * Lets the user view departments from the shared AppState lists, change a department's printer IP,
 * toggle whether a Bluetooth printer is used and open the Bluetooth device picker. The printer
 * edit writes to eat_produce_dept in the app database and then updates AppState.deptPrinters at
 * the same index, so the list shows the change without reloading. The Bluetooth flag is kept on
 * SysApp and in the datas preferences under Have_BlueToothPrinter.
 */
package menu.edit;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;
import adc.chdzsw.cn.SysApp;
import app.orders.db.OrderDao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

public class BrowseDeptActivity extends Activity {
    private SysApp app;
    private OrderDao database;
    private ListView deptList;
    private CheckBox haveBlueToothPrinter;
    private DeptAdapter deptAdapter;
    /**
     * Row index into the parallel AppState dept lists; onCreate sets it to 0 so the first row
     * starts selected.
     */
    private int selectedDeptIndex = -1;

    public void doBack(final View view) {
        this.finish();
    }

    /**
     * Copies the checkbox state to SysApp and to preferences on each toggle, so both stay equal to
     * the checkbox.
     */
    public void have_BlueToothPrinter(final View view) {
        final SharedPreferences sharedPreferences = this.getSharedPreferences(
                "datas", MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        this.app.hasBluetoothPrinter = this.haveBlueToothPrinter.isChecked();
        edit.putBoolean("Have_BlueToothPrinter",
                this.app.hasBluetoothPrinter);
        edit.commit();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.browse_dept_activity);
        this.deptList = this.findViewById(R.id.ListView_dept);
        this.haveBlueToothPrinter = this
                .findViewById(R.id.Have_BlueToothPrinter);
        this.app = (SysApp) this.getApplication();
        this.database = this.app.database;
        this.deptAdapter = new DeptAdapter(this);
        this.selectedDeptIndex = 0;
        this.deptAdapter.setSelected(this.selectedDeptIndex);
        this.deptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    final AdapterView<?> adapterView, final View view,
                    final int position, final long id) {
                // Tapping a row moves the selection and redraws the list with it.
                BrowseDeptActivity.this.selectedDeptIndex = position;
                BrowseDeptActivity.this.deptAdapter
                        .setSelected(BrowseDeptActivity.this.selectedDeptIndex);
                BrowseDeptActivity.this.deptAdapter.notifyDataSetChanged();
            }
        });
        this.deptList.setAdapter(this.deptAdapter);
        this.haveBlueToothPrinter.setChecked(this.app.hasBluetoothPrinter);
    }

    @Override
    protected void onDestroy() {
        // Only the references are dropped; the database object belongs to SysApp and is not closed
        // here.
        this.database = null;
        this.app = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void select_BlueToothPrinter(final View view) {
        // The picker saves its choice itself, so no result is awaited.
        this.startActivity(new Intent(this,
                BluetoothDeviceListActivity.class));
    }

    public void toModPrinter(final View view) {
        // Does nothing when no row is selected; otherwise opens a dialog prefilled with that
        // department's current printer value and its name in the title.
        if (this.selectedDeptIndex > -1) {
            final EditText editText = new EditText(this);
            editText.setTextSize(28.0f);
            editText.setText(AppState.deptPrinters
                    .get(this.selectedDeptIndex));
            final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("修改( " + AppState.deptNames.get(this.selectedDeptIndex)
                            + " )打印机IP地址").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(
                                final DialogInterface dialogInterface,
                                final int which) {
                            // Empty input is ignored, leaving both the table and AppState
                            // unchanged. The SQL gets the text with quotes doubled, while the
                            // in-memory list keeps it as typed; for example, a'b is sent as 'a''b'
                            // and stored as a'b.
                            if (editText.getText().length() > 0) {
                                // single quotes are doubled so the input stays inside the SQL literal
                                BrowseDeptActivity.this.database
                                        .execute("update eat_produce_dept set printer_name='"
                                                + editText.getText()
                                                .toString().replace("'", "''")
                                                + "' where produce_dept_code='" + AppState.deptCodes.get(BrowseDeptActivity.this.selectedDeptIndex) + "'");
                                AppState.deptPrinters
                                        .set(BrowseDeptActivity.this.selectedDeptIndex, editText.getText().toString());
                                BrowseDeptActivity.this.deptAdapter
                                        .notifyDataSetChanged();
                            }
                        }
                    }).create();
            dialog.show();
            // Buttons are styled after show because getButton returns null until the dialog is
            // shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.GREEN);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(Color.BLUE);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setHeight(100);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setHeight(100);
        }
    }
}
