/*
 * Lets the user browse, add and rename taste entries. The list shows AppState.tasteNames through a
 * TasteAdapter, and a tap moves the highlighted row. The add and rename buttons open text dialogs
 * whose confirm handlers write the taste table through OrderDao, then update the shared lists and
 * redraw. selectedIndex is shared by the tap listener, the adapter highlight and the rename
 * dialog, so every change to it is passed on to the adapter.
 */
package menu.edit;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;
import adc.chdzsw.cn.SysApp;
import app.orders.db.OrderDao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

public class BrowseTasteActivity extends Activity {
	private SysApp app;
	private OrderDao db;
	private ListView listView;
	private TasteAdapter tasteAdapter;
	/**
	 * Position in AppState.tasteNames of the highlighted row; -1 means none, and toModTaste
	 * ignores any value outside the list.
	 */
	private int selectedIndex = -1;
	
	public void doFinish(View v)
	{
		this.finish();
	}
	
	@Override  
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browse_taste_activity);
		listView = findViewById(R.id.ListView_taste);
        
		app = (SysApp) getApplication();
		db  = app.database;
		
	    // The taste list shown here is AppState.tasteNames. AppState.tasteFlowIds holds the flow_id
	    // for each entry at the same index, so both lists must always change together.
	    tasteAdapter  = new TasteAdapter(this);
	   
	    // The first row starts highlighted even when the list is empty; the bounds check in
	    // toModTaste keeps rename from running in that case.
	    selectedIndex = 0;
	    tasteAdapter.setSelected(selectedIndex);
	    
        
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) 
		    {
				// The adapter keeps its own copy of the selection, so it is updated before the
				// redraw.
				selectedIndex = pos;
				tasteAdapter.setSelected(selectedIndex);
				tasteAdapter.notifyDataSetChanged();
		    }
		});
		
		listView.setAdapter(tasteAdapter);
	}

	@Override
	protected void onDestroy()
	{
		db  = null;
		app = null;		
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	public void toAddTaste(View v)
	{
		// At most 21 tastes are allowed: with 21 already listed, the button does nothing and shows
		// no message.
		if(AppState.tasteNames.size() <21)
		{
			final EditText input = new EditText(this);  
	        input.setTextSize(28);
			input.setText("");
			AlertDialog dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
			 .setTitle("增加要求").setView(input)
			 .setNegativeButton("取消",null)
			 .setPositiveButton("确定", new DialogInterface.OnClickListener() 
			 {
		     	@Override
		        public void onClick(DialogInterface dialog, int which) 
				{
		     		// Empty input closes the dialog without any change.
		     		if (input.getText().length() > 0) 
		     		{
		     			// find the first flow_id not yet used in the taste table
		     			int newNo = AppState.tasteNames.size()+1;
		     			boolean isSame = true;
						// Starts at count+1 and steps up until no taste row has that flow_id.
						// Example: three tastes with flow_ids 1, 2 and 4 start at 4, which is
						// taken, so 5 is used.
						while(isSame)
						{
			     			Cursor cursor = db.query("select flow_id from taste where flow_id="+newNo);
			     			if(cursor.moveToNext())
							{
			     				newNo++;
							}
			     			else
			     			{
			     				isSame = false;
			     			}
			     			cursor.close();
						}
		     			// Single quotes in the name are doubled so the text stays inside the SQL
		     			// string literal; O'K is written as 'O''K'.
		     			db.execute("insert into taste values('"+input.getText().toString().replace("'", "''")+"',"+newNo+")");
		     			// The name and flow_id are appended together so both lists keep matching
		     			// indices, and the new last row becomes the selected one.
		     			AppState.tasteNames.add(input.getText().toString());
		     			AppState.tasteFlowIds.add(newNo);
		     			selectedIndex = AppState.tasteNames.size() - 1;
		     			tasteAdapter.setSelected(selectedIndex);
		     			tasteAdapter.notifyDataSetChanged();
		     		}
				 }
			 }).create();	 
			 dialog.show();
			 // The buttons are restyled after show(), once the dialog has created them.
			 dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.GREEN);
			 dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(Color.BLUE);
			 dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
			 dialog.getButton(DialogInterface.BUTTON_POSITIVE).setHeight(100);
			 dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setHeight(100);
		}
	}
	
	public void toModTaste(View v)
	{
		if(selectedIndex >-1 && selectedIndex < AppState.tasteNames.size())
		{
			final EditText input = new EditText(this);  
	        input.setTextSize(28);
			// The dialog starts with the current name so it can be edited in place.
			input.setText(AppState.tasteNames.get(selectedIndex));
			AlertDialog dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
			 .setTitle("修改要求").setView(input)
			 .setNegativeButton("取消",null)
			 .setPositiveButton("确定", new DialogInterface.OnClickListener() 
			 {
		     	@Override
		        public void onClick(DialogInterface dialog, int which) 
				{
		     		if (input.getText().length() > 0) 
		     		{
		     			// The row is found by the flow_id at the selected index; only the name
		     			// changes, so tasteFlowIds needs no update.
		     			db.execute("update taste set taste='"+input.getText().toString().replace("'", "''")+"' where flow_id='"+AppState.tasteFlowIds.get(selectedIndex)+"'");
		     			AppState.tasteNames.set(selectedIndex,input.getText().toString());
		     			tasteAdapter.notifyDataSetChanged();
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
}
