/*
 * Lists the bonded Bluetooth devices and stores the one the user taps as the printer address, both
 * on the shared SysApp and in the datas preferences, then closes. Each row is the device name, a
 * newline and its address.
 */
package menu.edit;

import adc.chdzsw.cn.R;
import adc.chdzsw.cn.SysApp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

public class BluetoothDeviceListActivity extends Activity {
    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<String> deviceListAdapter;
    private AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView,
                                final View view, final int position, final long id) {
            // The address is taken as the last 17 characters of the row, the length of a six-byte
            // address written as hex pairs joined by colons. This works only because rows are
            // built as name, newline, address.
            final String row = ((TextView) view).getText().toString();
            final String bluetoothAddr = row.substring(row.length() - 17);
            final SharedPreferences sharedPreferences = getSharedPreferences("datas", MODE_PRIVATE);
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            app.bluetoothPrinterAddress = bluetoothAddr;
            edit.putString("BlueToothPrinter_Address",
                    app.bluetoothPrinterAddress);
            // commit writes synchronously, so the preference is stored before the screen finishes.
            edit.commit();
            BluetoothDeviceListActivity.this.finish();
        }
    };
    private SysApp app;

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Requesting a window feature has to come before setContentView.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        this.setContentView(R.layout.bluetooth_device_list);
        this.app = (SysApp) this.getApplication();
        this.deviceListAdapter = new ArrayAdapter<String>(this,
                R.layout.device_name);
        final ListView listView = this
                .findViewById(R.id.paired_devices);
        listView.setAdapter(this.deviceListAdapter);
        listView.setOnItemClickListener(this.deviceClickListener);
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only already paired devices are listed; no discovery is started.
        Set<BluetoothDevice> set = this.bluetoothAdapter.getBondedDevices();
        // With no bonded devices, a single message row from none_paired is shown instead, and
        // tapping it stores nothing.
        if (set.size() > 0) {
            TextView textView = this
                    .findViewById(R.id.title_paired_devices);
            textView.setText("选择蓝牙打印机");
            // Rows follow the set's iteration order, which a Set does not guarantee.
            for (final BluetoothDevice bdv : set) {
                this.deviceListAdapter.add(bdv.getName() + "\n"
                        + bdv.getAddress());
            }
        } else {
            final String s = this.getResources()
                    .getText(R.string.none_paired).toString();
            this.deviceListAdapter.add(s);
            listView.setOnItemClickListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        this.app = null;
        super.onDestroy();
    }
}
