/*
 * Shows plan entries in a RecyclerView as cards listing the SMS provider, mobile provider and
 * price, and reports taps on a card to the listener passed in. A tap goes from the row view to
 * PlansViewHolder.onClick, which passes the position saved at bind time to the adapter's
 * CardOnclickListener. That listener looks the plan up in the list and forwards it only if its
 * mobile provider is non-empty. setPlansDataList must run before the RecyclerView asks for items,
 * since the list has no other source.
 */
package com.welladex.parsasms.Adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welladex.parsasms.Models.Plans;
import com.welladex.parsasms.R;
import com.welladex.parsasms.Utils.CurrencyUtils;

import java.util.List;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlansViewHolder> {

    List<Plans.PlansDetail> PlansList;
    Context context;
    private View view;
    OnPlansCardClickedListener onPlansCardClickedListener;

    public interface OnPlansCardClickedListener {
        void plansCardClicked(Plans.PlansDetail returnedItem);
    }

    public PlansAdapter(Context context, OnPlansCardClickedListener onPlansCardClickedListener) {
        this.context = context;
        this.onPlansCardClickedListener = onPlansCardClickedListener;
    }

    /**
     * Keeps the caller's list itself and makes no notify call, so a change only shows once the
     * RecyclerView is told to refresh.
     */
    public void setPlansDataList(List<Plans.PlansDetail> list) {
        this.PlansList = list;
    }

    @Override
    public PlansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // API 17 and up, where Android supports right-to-left layout, use the RTL row layout;
        // older versions get the plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plans_item_rtl, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plans_item, parent, false);

        PlansViewHolder plansViewHolder = new PlansViewHolder(view, new PlansViewHolder.CardOnclickListener() {
            @Override
            public void onCardClicked(int position) {
                // Plans with an empty mobile provider are still shown but ignore taps.
                if (!PlansList.get(position).getMobileProvider().isEmpty())
                    onPlansCardClickedListener.plansCardClicked(PlansList.get(position));
            }
        });

        return plansViewHolder;
    }

    @Override
    public void onBindViewHolder(PlansViewHolder holder, int position) {

        holder.tvMobileProvider.setText(PlansList.get(position).getMobileProvider());
        holder.tvSmsProvider.setText(PlansList.get(position).getSmsProvider());
        // The price goes through CurrencyUtils.format, and then a fixed unit suffix with spaces
        // around it is appended.
        holder.tvCost.setText(CurrencyUtils.format(PlansList.get(position).getPrice()) + " \u0631\u06cc\u0627\u0644 ");
        // Stored so that a later tap can report which list entry this row shows.
        holder.id = position;

    }

    @Override
    public int getItemCount() {
        return PlansList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    static class PlansViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.cv)
        CardView cardView;
        @InjectView(R.id.plans_smsProvider)
        TextView tvSmsProvider;
        @InjectView(R.id.plans_mobileProvider)
        TextView tvMobileProvider;
        @InjectView(R.id.plans_cost)
        TextView tvCost;
        CardOnclickListener cardOnclickListener;
        /**
         * Position of the bound item, set in onBindViewHolder and read by onClick.
         */
        int id;

        public PlansViewHolder(View itemView, CardOnclickListener cardOnclickListener) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.cardOnclickListener = cardOnclickListener;
            cardView = (CardView) itemView.findViewById(R.id.cv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            cardOnclickListener.onCardClicked(id);
        }

        public interface CardOnclickListener {
            void onCardClicked(int position);
        }

    }
}
