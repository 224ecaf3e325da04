/*
 * Feeds a grid of desks from the shared AppState.desks list, drawing each desk's label with a text
 * and background color chosen by its status. Position is used as both item and id, so callers map
 * a clicked position straight back into AppState.desks.
 */
package adc.chdzsw.desk;

import adc.chdzsw.cn.AppState;
import adc.chdzsw.cn.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeskAdapter extends BaseAdapter {
    private Context context;
    /**
     * Position that isEnabled excludes; -1 matches no position, so every row follows the default.
     */
    private int disabledIndex;

    public DeskAdapter(final Context context) {
        this.disabledIndex = -1;
        this.context = context;
    }

    public int getCount() {
        // The count is read live from the shared list, so a change to AppState.desks shows after
        // notifyDataSetChanged.
        return AppState.desks.size();
    }

    public long getItemId(final int position) {
        return position;
    }

    @Override
    public boolean isEnabled(final int position) {
        return this.disabledIndex != position && super.isEnabled(position);
    }

    public Object getItem(final int position) {
        // Returns the position itself rather than the DeskItem.
        return position;
    }

    /**
     * A fresh row is inflated on each call and filled from AppState.desks by position.
     */
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        final View inflate = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.item_desk, null);
        final DeskViewHolder holder = new DeskViewHolder();
        holder.background = inflate.findViewById(R.id.LinearLayout_desk);
        holder.numberText = inflate.findViewById(R.id.TextView_Number);
        // Guards against a position past the end of the list, which leaves the row unlabelled and
        // in the layout's colors.
        if (position < AppState.desks.size()) {
            holder.numberText.setText(AppState.desks.get(position).label);
            // Statuses 0 to 5 each pick a color pair; for example, status 3 gives yellow text on
            // red. Any other status keeps the layout's default colors.
            switch (AppState.desks.get(position).status) {
                case 0: {
                    holder.numberText.setTextColor(this.context.getResources().getColor(R.color.black));
                    holder.background.setBackgroundResource(R.color.white);
                    break;
                }
                case 1: {
                    holder.numberText.setTextColor(this.context.getResources().getColor(R.color.red));
                    holder.background.setBackgroundColor(this.context.getResources().getColor(R.color.purple));
                    break;
                }
                case 2: {
                    holder.numberText.setTextColor(this.context.getResources().getColor(R.color.black));
                    holder.background.setBackgroundResource(R.color.blue);
                    break;
                }
                case 3: {
                    holder.numberText.setTextColor(this.context.getResources().getColor(R.color.yellow));
                    holder.background.setBackgroundResource(R.color.red);
                    break;
                }
                case 4: {
                    holder.numberText.setTextColor(this.context.getResources().getColor(R.color.red));
                    holder.background.setBackgroundColor(this.context.getResources().getColor(R.color.orange));
                    break;
                }
                case 5: {
                    holder.numberText.setTextColor(this.context.getResources().getColor(R.color.red));
                    holder.background.setBackgroundColor(this.context.getResources().getColor(R.color.yellow));
                    break;
                }
            }
        }
        return inflate;
    }

    static class DeskViewHolder {
        LinearLayout background;
        TextView numberText;
    }
}
