/*
 * Builds a fixed page of four rows: a bean balance header, a member info row, recent reward
 * records and recent cash-out records. getItemViewType fixes each row's type by its position, and
 * onCreateViewHolder picks the holder class from that type. Three setters store the member bean
 * and the two record beans and notify only the rows that read them, so the data can arrive in any
 * order. A row bound before its data arrives skips filling and is filled on the later rebind. Each
 * row's taps open another activity through the stored context.
 */
package com.minevio.guojijsj.ui.bean.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.bean.CashBeanActivity;
import com.minevio.guojijsj.ui.bean.adapter.holder.MyBeanCashHolder;
import com.minevio.guojijsj.ui.bean.adapter.holder.MyBeanGetHolder;
import com.minevio.guojijsj.ui.bean.adapter.holder.MyBeanHeadHolder;
import com.minevio.guojijsj.ui.bean.adapter.holder.MyBeanInfoHolder;
import com.minevio.guojijsj.ui.bean.bean.RecordBean;
import com.minevio.guojijsj.ui.mine.FansActivity;
import com.minevio.guojijsj.ui.record.RecordActivity;

public class MyBeanAdapter extends RecyclerView.Adapter<BaseHolder> {
    /**
     * Position n maps to type n+1; for example, position 2 is TYPE_GET_BEAN.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_INFO = 2;
    public static final int TYPE_GET_BEAN = 3;
    public static final int TYPE_CASH_BEAN = 4;
    Context context;
    /**
     * These three beans stay null until their setters run. onBindViewHolder checks each bean and
     * its getData() before reading from it.
     */
    MemberBean memberBean;
    RecordBean recordGetBean;
    RecordBean recordCashBean;

    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
        // Rows 0 and 1 (head and info) both read memberBean, so the range starts at 0 and covers
        // two items.
        notifyItemRangeChanged(0, 2);
    }

    public void setRecordGetBean(RecordBean recordGetBean) {
        this.recordGetBean = recordGetBean;
        // Row 2 is the only row built from recordGetBean.
        notifyItemChanged(2);
    }

    public void setRecordCashBean(RecordBean recordCashBean) {
        this.recordCashBean = recordCashBean;
        // Row 3 is the only row built from recordCashBean.
        notifyItemChanged(3);
    }

    public MyBeanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type other than the four constants. With the fixed count of 4 and the
        // position mapping, the type is always one of them.
        BaseHolder baseHolder = null;
        switch (viewType) {
            case TYPE_HEAD:
                baseHolder = new MyBeanHeadHolder(context, parent, MyBeanHeadHolder.class);
                break;
            case TYPE_INFO:
                baseHolder = new MyBeanInfoHolder(context, parent, MyBeanInfoHolder.class);
                break;
            case TYPE_GET_BEAN:
                baseHolder = new MyBeanGetHolder(context, parent, MyBeanGetHolder.class);
                break;
            case TYPE_CASH_BEAN:
                baseHolder = new MyBeanCashHolder(context, parent, MyBeanCashHolder.class);
                break;
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder baseHolder, int position) {
        // The type comes from the position, so each case can cast the holder to the class
        // onCreateViewHolder created for that same type.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEAD:
                MyBeanHeadHolder headHolder = (MyBeanHeadHolder) baseHolder;
                // Each bind sets a new listener that replaces the old one, so listeners do not
                // pile up across rebinds.
                headHolder.tvCash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, CashBeanActivity.class));
                    }
                });
                if (memberBean != null && memberBean.getData() != null) {
                    // The balance is shown as a double turned into text, so a balance of 3 shows
                    // as "3.0" and 12.5 shows as "12.5".
                    headHolder.tvBean.setText(memberBean.getData().getBean().doubleValue() + "");
                }
                break;
            case TYPE_INFO:
                MyBeanInfoHolder infoHolder = (MyBeanInfoHolder) baseHolder;
                if (memberBean != null && memberBean.getData() != null) {
                    infoHolder.tvTitle.setText(memberBean.getData().getName());

                    // The avatar is set only when the URL is non-empty; otherwise the view keeps
                    // whatever image it already shows.
                    if (!TextUtils.isEmpty(memberBean.getData().getAvatar()))
                        infoHolder.ivLogo.setImageURI(memberBean.getData().getAvatar());
                    infoHolder.tvRank.setText("我的身份：" + memberBean.getData().getMemberLevelName());
                }
                infoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, FansActivity.class));
                    }
                });
                break;
            case TYPE_GET_BEAN:
                MyBeanGetHolder getHolder = (MyBeanGetHolder) baseHolder;
                if (recordGetBean != null && recordGetBean.getData() != null) {
                    // The container is cleared before rows are added, so a rebind after
                    // setRecordGetBean replaces the rows instead of appending to them. When the
                    // bean or its data is null, the container is left untouched.
                    getHolder.lltContainer.removeAllViews();
                    for (RecordBean.DataBean dataBean : recordGetBean.getData()) {
                        // Passing the container as parent with attachToRoot false gives the row
                        // the container's layout params without adding it. addView below then adds
                        // it once.
                        View view = LayoutInflater.from(context).inflate(R.layout.bean_item_get_record, getHolder.lltContainer, false);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        TextView tvMoney = view.findViewById(R.id.tv_money);
                        TextView tvTime = view.findViewById(R.id.tv_time);
                        tvName.setText(dataBean.getName());
                        tvContent.setText(dataBean.getContent());
                        tvMoney.setText(dataBean.getAmount() + "");
                        tvTime.setText(dataBean.getCreateDateStr());
                        getHolder.lltContainer.addView(view);
                    }
                }
                // RecordActivity learns which list and title to show from these two extras.
                getHolder.rltBank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RecordActivity.class);
                        intent.putExtra("type", "reward");
                        intent.putExtra("title", "奖励");
                        context.startActivity(intent);
                    }
                });
                break;
            case TYPE_CASH_BEAN:
                MyBeanCashHolder cashHolder = (MyBeanCashHolder) baseHolder;
                if (recordCashBean != null && recordCashBean.getData() != null) {
                    // Uses the same clearing rule as the reward list: the container is emptied
                    // only when cash-out data is present.
                    cashHolder.lltContainer.removeAllViews();
                    for (RecordBean.DataBean dataBean : recordCashBean.getData()) {
                        View view = LayoutInflater.from(context).inflate(R.layout.bean_item_cash_record, cashHolder.lltContainer, false);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        TextView tvMoney = view.findViewById(R.id.tv_money);
                        TextView tvTime = view.findViewById(R.id.tv_time);
                        TextView tvStatus = view.findViewById(R.id.tv_status);
                        // The status text is blanked on every cash-out row; no field of the record
                        // is written to it.
                        tvStatus.setText("");
                        tvName.setText(dataBean.getName());
                        tvContent.setText(dataBean.getContent());
                        tvMoney.setText(dataBean.getAmount() + "");
                        tvTime.setText(dataBean.getCreateDateStr());
                        cashHolder.lltContainer.addView(view);
                    }
                }
                cashHolder.rltBank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RecordActivity.class);
                        intent.putExtra("type", "cash_bean");
                        intent.putExtra("title", "金豆提现");
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 4 whether or not any setter has run, so all four rows are created
        // and bound even with no data.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = TYPE_HEAD;
                break;
            case 1:
                type = TYPE_INFO;
                break;
            case 2:
                type = TYPE_GET_BEAN;
                break;
            case 3:
                type = TYPE_CASH_BEAN;
                break;
            default:
                // Reached only for a position outside 0 to 3, which the fixed count never
                // produces. The inherited default returns 0, which matches none of the four types.
                type = super.getItemViewType(position);
        }
        return type;
    }
}
