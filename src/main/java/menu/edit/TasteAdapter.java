/*
 * Draws one row per taste name and marks the row at the position last passed to setSelected with a
 * light blue background and red text; all other rows are white with black text.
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

/**
 * Rows come from AppState.tasteNames as it stands when drawn; BrowseTasteActivity calls
 * notifyDataSetChanged after each change.
 */
public class TasteAdapter extends BaseAdapter 
{
	private Context  context;
	
	static class TasteHolder 
	{  
		LinearLayout layout;
		TextView name;
	}
	
	/**
	 * -1 matches no row; BrowseTasteActivity sets it to 0 at start and later to the tapped or
	 * newly added row.
	 */
	private int selected = -1;
	
	public TasteAdapter(Context context)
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
		return AppState.tasteNames.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		return AppState.tasteNames.get(pos);
	}

	@Override
	public long getItemId(int pos) 
	{
		// The id is the list position, so it follows the row rather than the taste's flow_id.
		return pos;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) 
	{
		TasteHolder holder;  
		
        if(view == null)
        {  
            view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.browse_taste_item, null);
        }
        holder = new TasteHolder();
  
        holder.layout      =  view.findViewById(R.id.LinearLayout_Bg);
        holder.name        =  view.findViewById(R.id.taste_name);
          
        // Both branches set the colors so a recycled row does not keep the highlight of the row it
        // last showed.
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
      
        holder.name.setText(AppState.tasteNames.get(position));
          
        return view;  
	}

}
