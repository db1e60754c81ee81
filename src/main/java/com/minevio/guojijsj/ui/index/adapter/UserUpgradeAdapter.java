/*
 * Shows rank options as grid cards with a name and a price, and keeps a single selection. Tapping
 * a card records its position and bean, then invalidates the grid so every card rebinds: the
 * chosen card gets the theme border and text color, and all others turn grey. Callers read the
 * choice through getSelectedBean, which stays null until a card is tapped.
 */
package com.minevio.guojijsj.ui.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.index.adapter.holder.UserUpgradeGridItemHolder;
import com.minevio.guojijsj.ui.index.bean.RankBean;

public class UserUpgradeAdapter extends BaseGridAndListAdapter<RankBean.DataBean> {

    Context context;
    /**
     * -1 matches no position, so no card is highlighted before the first tap.
     */
    int selectedPos = -1;
    RankBean.DataBean selectedBean = null;

    public UserUpgradeAdapter(Context context) {
        this.context = context;
    }

    public RankBean.DataBean getSelectedBean() {
        return selectedBean;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserUpgradeGridItemHolder(context, parent, UserUpgradeGridItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder viewHolder, final int position) {
        final UserUpgradeGridItemHolder holder = (UserUpgradeGridItemHolder) viewHolder;
        final RankBean.DataBean dataBean = getItem(position);
        holder.tvTitle.setText(dataBean.getName());
        // The cost is printed as a double, so a cost of 9.90 shows as ￥9.9.
        holder.tvSubhead.setText("￥" + dataBean.getCost().doubleValue());

        // Both branches set the background and both text colors, so a recycled card never keeps
        // the highlight of the card it showed before.
        if (selectedPos == position) {
            holder.lltItem.setBackgroundResource(R.drawable.button_item_shape_theme_empty_4dp);
            holder.tvSubhead.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.lltItem.setBackgroundResource(R.drawable.button_item_shape_grey_empty_4dp);
            holder.tvSubhead.setTextColor(context.getResources().getColor(R.color.txt_grey));
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.txt_grey));
        }
        holder.lltItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPos = position;
                selectedBean = dataBean;
                // Invalidating rebinds every visible card, which moves the highlight from the old
                // selection to the new one.
                notifyDataSetInvalidated();
            }
        });
    }
}
