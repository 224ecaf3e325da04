/*
 * Edits the menu: a class list on one side and the goods of the selected class on the other, both
 * drawn from AppState lists. Choosing a class reloads the goods lists from the goods table. Adding
 * or modifying goods is handed to EditGoodsActivity, and any result from it triggers a reload.
 * Deleting goods and renaming classes run SQL directly and then patch the in-memory lists at the
 * same index.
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
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class BrowseGoodsActivity extends Activity {
    private SysApp app;
    private OrderDao database;
    private ListView goodsList;
    private ClassAdapter classAdapter;
    private ListView classList;
    private GoodsAdapter goodsAdapter;

    /**
     * Rebuilds the four parallel goods lists for the class at AppState.selectedClassIndex, which
     * must be a valid index into classIds; goods come ordered by goods_code.
     */
    private void reloadGoods() {
        AppState.goodsCodes.clear();
        AppState.goodsNames.clear();
        AppState.goodsPrices.clear();
        AppState.goodsDeptCodes.clear();
        // Any exception stops loading without a message, keeping the rows added before it.
        try {
            // Matches goods.class_name against the selected entry of classIds, not classNames.
            Cursor query = this.database.query("select goods_code,goods_name,price_out1,produce_dept_code from goods where class_name = '" + AppState.classIds.get(AppState.selectedClassIndex) + "' order by goods_code");
            while (query.moveToNext()) {
                AppState.goodsCodes.add(query.getString(0));
                AppState.goodsNames.add(query.getString(1));
                // Prices are read as float and a trailing .0 is cut: 12.0 becomes "12", while 12.5
                // stays "12.5".
                String s = String.valueOf(query.getFloat(2));
                final int index = s.endsWith(".0") ? s.length() - 2 : -1;
                if (index != -1) {
                    s = s.substring(0, index);
                }
                AppState.goodsPrices.add(s);
                AppState.goodsDeptCodes.add(query.getInt(3));
            }
            query.close();
        } catch (Exception ex) {
        }
        // The first goods row is preselected when any exist. With no goods, none is selected.
        if (AppState.goodsNames.size() > 0) {
            AppState.selectedGoodsIndex = 0;
            this.goodsAdapter.setSelected(AppState.selectedGoodsIndex);
        } else {
            AppState.selectedGoodsIndex = -1;
        }
        // Redraws even when the class has no goods, so the old rows disappear.
        this.goodsAdapter.notifyDataSetChanged();
    }

    public void doBack(final View view) {
        this.finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads for every request and result code, including a cancelled edit, so the list
        // matches the table once EditGoodsActivity returns.
        this.reloadGoods();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.browse_goods_activity);
        this.classList = this.findViewById(R.id.ListView_class);
        this.goodsList = this.findViewById(R.id.ListView_goods);
        this.app = (SysApp) this.getApplication();
        this.database = this.app.database;
        this.classAdapter = new ClassAdapter(this);
        this.goodsAdapter = new GoodsAdapter(this);
        // With no classes, selectedClassIndex keeps its previous value and no goods are loaded,
        // since reloadGoods needs a valid class index.
        if (AppState.classIds.size() > 0) {
            AppState.selectedClassIndex = 0;
            this.classAdapter.setSelected(AppState.selectedClassIndex);
            this.classAdapter.notifyDataSetChanged();
            this.reloadGoods();
        }
        this.classList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    final AdapterView<?> adapterView, final View view,
                    final int position, final long id) {
                // The clicked position indexes classIds and classNames directly.
                AppState.selectedClassIndex = position;
                BrowseGoodsActivity.this.classAdapter
                        .setSelected(AppState.selectedClassIndex);
                BrowseGoodsActivity.this.classAdapter.notifyDataSetChanged();
                BrowseGoodsActivity.this.reloadGoods();
            }
        });
        this.goodsList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(
                            final AdapterView<?> adapterView, final View view,
                            final int position, final long id) {
                        AppState.selectedGoodsIndex = position;
                        BrowseGoodsActivity.this.goodsAdapter
                                .setSelected(AppState.selectedGoodsIndex);
                        BrowseGoodsActivity.this.goodsAdapter
                                .notifyDataSetChanged();
                    }
                });
        this.classList.setAdapter(this.classAdapter);
        this.goodsList.setAdapter(this.goodsAdapter);
    }

    @Override
    protected void onDestroy() {
        // The database object belongs to SysApp; only the reference is dropped.
        this.database = null;
        this.app = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void toAddGoods(final View view) {
        // Clears the goods selection before opening the editor, while toModGoods opens the same
        // editor with the selection kept. Request codes 81 and 82 differ, but onActivityResult
        // does not check them.
        AppState.selectedGoodsIndex = -1;
        final Intent intent = new Intent();
        intent.setClass(this, EditGoodsActivity.class);
        this.startActivityForResult(intent, 81);
    }

    public void toDelGoods(final View view) {
        // Without a selected goods row, only a toast is shown.
        if (AppState.selectedGoodsIndex > -1) {
            final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("删除菜品")
                    .setMessage("\n" + AppState.goodsNames.get(AppState.selectedGoodsIndex) + "\n")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialogInterface,
                                        final int which) {
                                    // Deletes by goods_code, then removes the same index from all
                                    // four parallel lists so they stay aligned without reloading.
                                    BrowseGoodsActivity.this.database
                                            .execute("delete from goods where goods_code='" + AppState.goodsCodes.get(AppState.selectedGoodsIndex) + "'");
                                    AppState.goodsCodes
                                            .remove(AppState.selectedGoodsIndex);
                                    AppState.goodsNames
                                            .remove(AppState.selectedGoodsIndex);
                                    AppState.goodsPrices
                                            .remove(AppState.selectedGoodsIndex);
                                    AppState.goodsDeptCodes
                                            .remove(AppState.selectedGoodsIndex);
                                    // Selection returns to -1, so another delete or modify needs a
                                    // new choice.
                                    AppState.selectedGoodsIndex = -1;
                                    BrowseGoodsActivity.this.goodsAdapter
                                            .notifyDataSetChanged();
                                }
                            }).create();
            dialog.show();
            // Buttons are styled after show, because getButton returns null before the dialog is
            // shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.GREEN);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(Color.BLUE);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setHeight(100);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setHeight(100);
        } else {
            Toast.makeText(this, "请选择菜品", Toast.LENGTH_SHORT).show();
        }
    }

    public void toModClass(final View view) {
        // Does nothing when no class is selected; the dialog is prefilled with the current class
        // name, which the title repeats.
        if (AppState.selectedClassIndex > -1) {
            final EditText editText = new EditText(this);
            editText.setTextSize(28.0f);
            editText.setText(AppState.classNames.get(AppState.selectedClassIndex));
            final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("修改分类,请输入( " + AppState.classNames.get(AppState.selectedClassIndex) + " )新名称").setView(editText).setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(
                                final DialogInterface dialogInterface, final int which) {
                            // Empty input is ignored. The SQL gets the text with quotes doubled,
                            // while classNames stores it as typed; for example, a'b is sent as
                            // 'a''b' and kept as a'b.
                            if (editText.getText().length() > 0) {
                                // single quotes are doubled so the input stays inside the SQL literal
                                BrowseGoodsActivity.this.database.execute("update goods_class set class_name='" + editText.getText().toString().replace("'", "''") + "' where class_id='" + AppState.classIds.get(AppState.selectedClassIndex) + "'");
                                // Only goods_class is updated, keyed by class_id; goods rows match
                                // on the class id value, which a rename does not change.
                                AppState.classNames.set(AppState.selectedClassIndex, editText.getText().toString());
                                BrowseGoodsActivity.this.classAdapter.notifyDataSetChanged();
                            }
                        }
                    }).create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.GREEN);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(Color.BLUE);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setHeight(100);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setHeight(100);
        }
    }

    public void toModGoods(final View view) {
        // Opens the editor with selectedGoodsIndex still set to the chosen row.
        if (AppState.selectedGoodsIndex > -1) {
            final Intent intent = new Intent();
            intent.setClass(this, EditGoodsActivity.class);
            this.startActivityForResult(intent, 82);
        } else {
            Toast.makeText(this, "请选择菜品", Toast.LENGTH_SHORT).show();
        }
    }
}
