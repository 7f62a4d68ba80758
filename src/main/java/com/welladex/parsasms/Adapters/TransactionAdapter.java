/*
 * Lists account transactions as cards in a RecyclerView and hands a tapped transaction to a
 * listener the caller supplies. setTransactionList supplies the data, which must be present before
 * the item count is asked. Each bound holder keeps its position, and a tap returns that position
 * through the holder's CardOnclickListener. The adapter then looks the transaction up again and
 * forwards it if its description is not empty.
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

import com.welladex.parsasms.Models.Transaction;
import com.welladex.parsasms.R;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {


    Context context;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder overwrites it before
     * passing it to the new holder.
     */
    private View view;


    List<Transaction.TransactionDetail> TransactionList;


    OnTransactionCardClickedListener onTransactionCardClickedListener;



    public TransactionAdapter(Context context, OnTransactionCardClickedListener onTransactionCardClickedListener) {
        this.context = context;
        this.onTransactionCardClickedListener = onTransactionCardClickedListener;
    }
    public void setTransactionList(List<Transaction.TransactionDetail> transactionDataList) {
        this.TransactionList = transactionDataList;
    }
    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // API level 17 is where Android's right-to-left layout support begins, so the RTL layout
        // is used from that level on and the plain layout below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item_rtl, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item, parent, false);
        }
        TransactionViewHolder transactionViewHolder = new TransactionViewHolder(view, new TransactionViewHolder.CardOnclickListener() {
            @Override
            public void onCardClicked(int id) {

                // Looked up by position at click time, so a list swapped by setTransactionList
                // since the last bind resolves to the new list's entry at that index.
                if (!TransactionList.get(id).getDesc().isEmpty()) {
                    onTransactionCardClickedListener.transactionCardClicked(TransactionList.get(id));

                }
            }
        });
        return transactionViewHolder;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {


        holder.tvdate.setText(TransactionList.get(position).getDate());
        // The price is followed by the rial unit; for example, a price of 5000 appears as 5000
        // ریال with a trailing space.
        holder.tvCost.setText(TransactionList.get(position).getPrice()+" ریال ");
        holder.tvBody.setText(TransactionList.get(position).getDesc());
        holder.id = position;
    }

    @Override
    public int getItemCount() {
        return TransactionList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.cv)
        CardView cardView;

        @InjectView(R.id.textView_date)
        TextView tvdate;

        @InjectView(R.id.transaction_tv_cost)
        TextView tvCost;

        @InjectView(R.id.transaction_tv_body)
        TextView tvBody;


        int id;


        CardOnclickListener cardOnclickListener;


        public TransactionViewHolder(View v, CardOnclickListener cardOnclickListener) {
            super(v);
            ButterKnife.inject(this, v);
            this.cardOnclickListener = cardOnclickListener;
            cardView = (CardView) v.findViewById(R.id.cv);
            // Set on the row's root, so a tap anywhere on the row reaches onClick with the
            // position last stored in id.
            v.setOnClickListener(this);

        }

        // Interface to send callbacks...
        public interface CardOnclickListener {

            public void onCardClicked(int id);
        }

        @Override
        public void onClick(View v) {
            cardOnclickListener.onCardClicked(this.id);
        }
    }

    public interface OnTransactionCardClickedListener {
        void transactionCardClicked(Transaction.TransactionDetail transactionDetail);

    }
}
