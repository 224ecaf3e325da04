/*
 * Supplies one row per entry of AppState.classNames to a list. The row at the position passed to
 * setSelected gets a light blue background and red text, and all other rows are white with black
 * text. Row count and text are read from the shared list on each call, so the owner must call
 * notifyDataSetChanged after changing that list.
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

public class ClassAdapter extends BaseAdapter 
{
	private Context  context;
	
	static class ClassHolder 
	{  
		LinearLayout layout;
		TextView name;
	}
	
	/**
	 * -1 matches no position, so no row is highlighted until setSelected is called.
	 */
	private int selected = -1;
	
	public ClassAdapter(Context context)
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
		return AppState.classNames.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		return AppState.classNames.get(pos);
	}

	@Override
	public long getItemId(int pos) 
	{
		return pos;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) 
	{
		ClassHolder holder;  
		
        if(view == null)
        {  
            view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.browse_goods_class_item, null);
        }
        holder = new ClassHolder();
  
        holder.layout      =  view.findViewById(R.id.LinearLayout_Bg);
        holder.name        =  view.findViewById(R.id.goods_class_name);
          
        // Both branches set colors because a recycled row may still carry the highlight of the row
        // it showed before.
        if(selected == position)
        {
        	holder.layout.setBackgroundColor(context.getResources().getColor(R.color.lightblue));
        	holder.name.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
        	holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }
      
        holder.name.setText(AppState.classNames.get(position));
          
        return view;  
	}

}
