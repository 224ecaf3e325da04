/*
 * Lists departments with a name and a printer address per row. The row count comes from
 * AppState.deptCodes, and the text comes from deptNames and deptPrinters at the same position. The
 * row at the position given to setSelected gets a light blue background and red text, and the rest
 * are white with black text.
 */
package menu.edit;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeptAdapter extends BaseAdapter 
{
	private Context  context;
	
	static class DeptHolder 
	{  
		LinearLayout layout;
		TextView name;
		TextView printerIp;
	}
	
	/**
	 * -1 leaves every row unhighlighted.
	 */
	private int selected = -1;
	
	public DeptAdapter(Context context)
	{
		this.context = context;
	}
	
	public void setSelected(int selected)
	{
		this.selected = selected;
	}
	
	@Override
	public int getCount() 
	{
		return AppState.deptCodes.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		// Returns the department code, not the name shown in the row.
		return AppState.deptCodes.get(pos);
	}

	@Override
	public long getItemId(int pos) 
	{
		return pos;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) 
	{
		DeptHolder holder;  
		
        if(view == null)
        {  
            view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.browse_dept_item, null);
        }
        // The holder is rebuilt and its views are looked up on every call, whether the row view
        // was just inflated or recycled.
        holder = new DeptHolder();
  
        holder.layout      =  view.findViewById(R.id.LinearLayout_Bg);
        holder.name        =  view.findViewById(R.id.dept_name);
        holder.printerIp   =  view.findViewById(R.id.dept_printer_ip);
          
        // Each branch sets all three colors so a recycled row loses any highlight left from its
        // previous position.
        if(selected == position)
        {
        	holder.layout.setBackgroundColor(context.getResources().getColor(R.color.lightblue));
        	holder.name.setTextColor(context.getResources().getColor(R.color.red));
        	holder.printerIp.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
        	holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	holder.name.setTextColor(context.getResources().getColor(R.color.black));
        	holder.printerIp.setTextColor(context.getResources().getColor(R.color.black));
        }
      
        holder.name.setText(AppState.deptNames.get(position));
        // deptNames and deptPrinters must have an entry at every index of deptCodes.
        holder.printerIp.setText(AppState.deptPrinters.get(position));
          
        return view;  
	}

}
