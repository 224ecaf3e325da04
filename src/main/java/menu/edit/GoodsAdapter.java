/*
 * Lists goods with a name, a price and a department name per row. The count is read from
 * AppState.goodsNames, and the other fields come from goodsPrices and goodsDeptCodes at the same
 * position. The department name is found by looking up the item's department code in
 * AppState.deptCodes and reading deptNames at the matching index. The position passed to
 * setSelected is drawn highlighted.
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

public class GoodsAdapter extends BaseAdapter 
{
	private Context  context;
	
	static class GoodsHolder 
	{  
		LinearLayout layout;
		TextView name;
		TextView price;
		TextView deptName;
	}
	
	/**
	 * -1 means no row is highlighted.
	 */
	private int selected = -1;
	
	public GoodsAdapter(Context context)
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
		return AppState.goodsNames.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		return AppState.goodsNames.get(pos);
	}

	@Override
	public long getItemId(int pos) 
	{
		return pos;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) 
	{
		GoodsHolder holder;  
		
        if(view == null)
        {  
            view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.browse_goods_item, null);
        }
        holder = new GoodsHolder();
  
        holder.layout      =  view.findViewById(R.id.LinearLayout_Bg);
        holder.name        =  view.findViewById(R.id.goods_name);
        holder.price       =  view.findViewById(R.id.price_out1);
        holder.deptName    =  view.findViewById(R.id.produce_dept_code);
          
        // All four colors are set in both branches so a recycled row does not keep a previous
        // highlight.
        if(selected == position)
        {
        	holder.layout.setBackgroundColor(context.getResources().getColor(R.color.lightblue));
        	holder.name.setTextColor(context.getResources().getColor(R.color.red));
        	holder.price.setTextColor(context.getResources().getColor(R.color.red));
        	holder.deptName.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
        	holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        	holder.name.setTextColor(context.getResources().getColor(R.color.black));
        	holder.price.setTextColor(context.getResources().getColor(R.color.black));
        	holder.deptName.setTextColor(context.getResources().getColor(R.color.black));
        }
      
        holder.name.setText(AppState.goodsNames.get(position));
        holder.price.setText(AppState.goodsPrices.get(position));
        // Example: with deptCodes [3, 5], an item with code 5 shows deptNames[1]; a code not in
        // deptCodes, such as 0 when no department has that code, shows an empty label.
        int index = AppState.deptCodes.indexOf(AppState.goodsDeptCodes.get(position));
        if(index == -1)
		{
	        holder.deptName.setText("");
		}
        else
		{
	        holder.deptName.setText(AppState.deptNames.get(index));
		}
          
        return view;  
	}

}
