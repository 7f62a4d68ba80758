/*
 * Shows sent-message search results as cards in a RecyclerView and reports a tapped card to a
 * listener the caller supplies. The list arrives through setSentMessageDataList. onBindViewHolder
 * copies one entry's fields into a holder and stamps the holder with its position. A tap sends
 * that position back through the holder's CardOnclickListener to the adapter, which looks the
 * entry up again and forwards it. The list must be set before the RecyclerView asks for the item
 * count or binds a row.
 */
package com.welladex.parsasms.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welladex.parsasms.Models.SentMessagesSearch;
import com.welladex.parsasms.R;

import java.util.List;

public class SentSearchAdapter extends RecyclerView.Adapter<SentSearchAdapter.SentSmsViewHolder> {


    Context context;

    /**
     * Read on every bind, count and click. The setter only replaces the reference and calls no
     * notify method, so the view refreshes only when the caller asks it to.
     */
    List<SentMessagesSearch.Sent> sentMessageList;

    OnSentMessageCardClickedListener onSentMessageCardClickedListener;



    public SentSearchAdapter(Context context, OnSentMessageCardClickedListener onSentMessageCardClickedListener) {
        this.context = context;
        this.onSentMessageCardClickedListener = onSentMessageCardClickedListener;
    }
    public void setSentMessageDataList(List<SentMessagesSearch.Sent> sentMessageDataList) {
        this.sentMessageList = sentMessageDataList;
    }
    @Override
    public SentSmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_item_rtl, parent, false);
        SentSmsViewHolder smsViewHolder = new SentSmsViewHolder(v, new SentSmsViewHolder.CardOnclickListener() {
            @Override
            public void onCardClicked(int id) {

                // The entry is fetched at click time by the position stored at bind time, and a
                // card whose message is empty is not forwarded.
                if (!sentMessageList.get(id).getMessage().isEmpty()) {
                    onSentMessageCardClickedListener.sentCardClicked(sentMessageList.get(id));

                }
            }
        });
        return smsViewHolder;
    }

    @Override
    public void onBindViewHolder(SentSmsViewHolder holder, int position) {


        holder.tvdate.setText(sentMessageList.get(position).getSendDate());
        holder.tvTime.setText(sentMessageList.get(position).getSendTime());
        holder.tvSender.setText(sentMessageList.get(position).getFromNumber());
        holder.tvReceiver.setText(sentMessageList.get(position).getToNumber());
        holder.tvBody.setText(sentMessageList.get(position).getMessage());
        holder.tvStatus.setText(sentMessageList.get(position).getStatus());
        // Stored so the holder's click can name its row. Rebinding a recycled holder overwrites it
        // with the new position.
        holder.id = position;
    }

    @Override
    public int getItemCount() {
        return sentMessageList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    static class SentSmsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.cv)
        CardView cardView;

        @InjectView(R.id.textView_date)
        TextView tvdate;

        @InjectView(R.id.textView_time)
        TextView tvTime;

        @InjectView(R.id.textView_sender)
        TextView tvSender;

        @InjectView(R.id.textView_receiver)
        TextView tvReceiver;

        @InjectView(R.id.textView_body)
        TextView tvBody;

        @InjectView(R.id.viber_tv_status)
        TextView tvStatus;

        int id;


        CardOnclickListener cardOnclickListener;


        public SentSmsViewHolder(View v, CardOnclickListener cardOnclickListener) {
            super(v);
            ButterKnife.inject(this, v);
            this.cardOnclickListener = cardOnclickListener;
            cardView = (CardView) v.findViewById(R.id.cv);

            // The listener sits on the row's root view, so a tap anywhere on the row, not only on
            // the card, reaches onClick.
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

    public interface OnSentMessageCardClickedListener {
        void sentCardClicked(SentMessagesSearch.Sent sentMessage);

    }
}
