/*
 * Adds a new goods item or edits an existing one, chosen by AppState.selectedGoodsIndex: -1 means
 * add, and any other value is the index, in the shared goods lists, of the item being edited.
 * initViews fills the class and department spinners and, in edit mode, the item's name, price and
 * department; the spinner listeners keep classId and deptId in step with the choices.
 * sale_new_goods checks the input and rejects duplicate names. It then either updates the item and
 * closes the screen, or inserts a new item under a generated code and stays open.
 */
package menu.edit;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;
import adc.chdzsw.cn.SysApp;
import app.orders.db.OrderDao;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class EditGoodsActivity extends Activity 
{
	private SysApp    app;
	private OrderDao database;
	
	private EditText nameEdit;
	private EditText priceEdit;
	private Spinner  classSpinner;
	private Spinner  deptSpinner;
	private ArrayAdapter<String> classAdapter;
	private ArrayAdapter<String> deptAdapter;
	private TextView autoClearView;
	private TextView saleAddView;
	
	/**
	 * Department choices for the spinner: index 0 is a placeholder with id 0, followed by
	 * AppState's departments in order, so a spinner position maps to the id at the same index of
	 * deptIds.
	 */
	private ArrayList<String> deptNames = new ArrayList<String>();
	private ArrayList<Integer> deptIds  = new ArrayList<Integer>();
	
	/**
	 * When true, the name and price fields are emptied after each successful add.
	 */
	private boolean autoClear       = false;
	private String  classId         = "";
	private Integer deptId          = 0;
	
	public void selectClass(int position)
	{
		// The class spinner shows AppState.classNames, so classIds must hold the matching id at
		// the same index.
		classId = AppState.classIds.get(position);		
	}
	
	public void clear_goods_info(View view)
	{
		nameEdit.setText("");
		priceEdit.setText("");
		// Each press empties both fields and switches between automatic and manual clearing, and
		// the label is updated to show the current mode.
		autoClear = !autoClear;
		if(autoClear)
		{
			autoClearView.setText("自动清除");
		}
		else
		{
			autoClearView.setText("手动清除");
		}
	}
	
	public void initViews()
	{
		classSpinner   = findViewById(R.id.spinner_class_name);
		deptSpinner    = findViewById(R.id.spinner_produce_dept_name);
		
		nameEdit       = findViewById(R.id.eGoods_Name_Add);
		priceEdit      = findViewById(R.id.eGoods_Price_Add);
		
		autoClearView = findViewById(R.id.auto_clear_goods);
		saleAddView   = findViewById(R.id.sale_add_goods);
		
		// The placeholder comes first, so choosing it stores department id 0.
		deptIds.add(0);
		deptNames.add("<无>");
		deptIds.addAll(AppState.deptCodes);
		deptNames.addAll(AppState.deptNames);
		
        classAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,AppState.classNames);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(classAdapter);
        classSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
			{
				selectClass(pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
				Toast.makeText(EditGoodsActivity.this, "没有选择分类",Toast.LENGTH_SHORT).show();
			}
		});
        
        deptAdapter  = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,deptNames);
        deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deptSpinner.setAdapter(deptAdapter);
        deptSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
			{
				deptId = deptIds.get(pos);	
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
				Toast.makeText(EditGoodsActivity.this, "没有选择出品",Toast.LENGTH_SHORT).show();
			}
		});
        
        // With no classes, classId stays "" and saving is disabled.
        if(AppState.classIds.size() == 0)
		{
			saleAddView.setText("请先在电脑添加菜谱分类");
			saleAddView.setEnabled(false);
		}
        else
		{
        	classSpinner.setSelection(AppState.selectedClassIndex, true);
        	// classId is set here directly rather than waiting for the spinner's selection
        	// callback.
        	selectClass(AppState.selectedClassIndex);
		}
        
        if(AppState.selectedGoodsIndex >-1)
		{
        	nameEdit.setText(AppState.goodsNames.get(AppState.selectedGoodsIndex));
        	priceEdit.setText(AppState.goodsPrices.get(AppState.selectedGoodsIndex));

        	// Example: with departments [3, 5], deptIds is [0, 3, 5], so an item in department 5
        	// selects position 2; a code not in the list leaves the spinner where it is.
        	int index = deptIds.indexOf(AppState.goodsDeptCodes.get(AppState.selectedGoodsIndex));
        	if(index >-1)
			{
	        	deptSpinner.setSelection(index, true);	
			}
		}
	}
	
	@Override  
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_goods);
		app      = (SysApp) getApplication();
		database = app.database;	
		
		initViews();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	public void sale_new_goods(View view)  
	{
		// All spaces are removed, not only leading and trailing ones, and the cleaned name is
		// shown back in the field.
		String goodsname = nameEdit.getText().toString().replace(" ","");
		nameEdit.setText(goodsname);
		// quotes doubled for use inside SQL string literals
		String sqlName = goodsname.replace("'", "''");
		
		if(goodsname.length() == 0)
		{
		    Toast.makeText(this, "请输入菜名", Toast.LENGTH_LONG).show();
		}
		else if(priceEdit.getText().length()==0)
		{
		    Toast.makeText(this, "请输入单价", Toast.LENGTH_LONG).show();
		}
		else if(AppState.selectedGoodsIndex> -1)
		{
			String goodsCode = AppState.goodsCodes.get(AppState.selectedGoodsIndex);
			// In edit mode the name may match only the item itself; a match on any other
			// goods_code is reported with that item's class_name, and nothing is saved.
			Cursor cursor = database.query("select class_name from goods where goods_code<>'"+goodsCode+"' and goods_name='"+sqlName+"'");
			if(cursor.moveToNext())
			{
				Toast.makeText(this, cursor.getString(0)+" 有这菜品!",Toast.LENGTH_LONG).show();
				cursor.close();
			}
			else
			{
				String initials = PinyinHelper.toInitials(goodsname);
				// The price text is bound as a parameter, while the other values are placed in the
				// SQL text; the screen closes after the update.
				database.execute("update goods set corp_goods_code='"+initials+"',goods_name='"+sqlName+"',price_out1=?,produce_dept_code="+deptId+",class_name='"+classId+"' where goods_code='"+goodsCode+"'", new Object[]{priceEdit.getText().toString()});
				cursor.close();
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
				this.finish();
			}
		}
		else
		{
			Cursor cursor = database.query("select goods_code from goods where goods_name='"+sqlName+"'");
			if(!cursor.moveToNext())
			{
				// Numbering starts at the class's current goods count plus one, or at 1 if the
				// query returns no row.
				Cursor cursor_count  = database.query("select count(*)+1 as CountGoods from goods where class_name='"+classId+"'");
				int idWanted = 0;
				if(cursor_count.moveToNext())
				{
					idWanted = cursor_count.getInt(0);
				}
				else
				{
					idWanted = 1;
				}
				cursor_count.close();
				
				// goods code = class id + two-digit sequence, first one still free
				String goodsid = "";
				// Example: class id "A1" with 3 goods tries "A104"; if that is taken, it tries
				// "A105". From 10 on no padding is added, and from 100 on the number has three
				// digits.
				boolean isSame = true;
				do
				{
					goodsid = String.valueOf(idWanted);
					if(goodsid.length()==1)goodsid="0"+goodsid;
					goodsid = classId+goodsid;
	     			// Closes the previous cursor before the variable is reused; on the first pass
	     			// this is the name lookup, and the last cursor is closed at the end of the
	     			// method.
	     			cursor.close();
	     			cursor = database.query("select goods_code from goods where goods_code='"+goodsid+"'");
	     			if(cursor.moveToNext())
					{
	     				idWanted++;
					}
	     			else
	     			{
	     				isSame = false;
	     			}
				}
				while(isSame);	

				String initials = PinyinHelper.toInitials(goodsname);
		    	database.execute("insert into goods(goods_code,corp_goods_code,goods_name,price_out1,produce_dept_code,class_name)"+
		    	                 "values('"+goodsid+"','"+initials+"','"+sqlName+"',?,"+deptId+",'"+classId+"')", new Object[]{priceEdit.getText().toString()});
		    	Toast.makeText(this, "增加成功", Toast.LENGTH_SHORT).show();
		    	
				nameEdit.requestFocus();
				// The screen stays open after an add so more items can be entered; without auto
				// clear the text remains and the caret moves to its end.
				if(autoClear)
				{
					nameEdit.setText("");
					priceEdit.setText("");
				}
				else
				{
					nameEdit.setSelection(nameEdit.getText().length());
				}
			}
			else
			{
				// An item with the same name exists in some class, since the lookup is not limited
				// by class, so nothing is inserted.
				Toast.makeText(EditGoodsActivity.this, "菜品已存在!",Toast.LENGTH_LONG).show();
				
				nameEdit.requestFocus();
				nameEdit.setSelection(nameEdit.getText().length());				
			}
			cursor.close();
		}
	}
}
