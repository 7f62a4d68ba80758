/*
 * Lists sent messages in a RecyclerView, one card per Message showing date, time, sender and
 * receiver numbers, body and status text, and passes a tapped message to the listener supplied in
 * the constructor. onCreateViewHolder inflates a row and wires its click route once, and
 * onBindViewHolder fills the texts and stores the position in the holder. On a tap,
 * SentSmsViewHolder.onClick reports that position to the adapter's CardOnclickListener, which
 * fetches the Message and forwards it only if its body is non-empty. The list comes only from
 * setMessageDataList, so that call has to come before any item count request.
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

import com.welladex.parsasms.Models.Message;
import com.welladex.parsasms.R;

import java.util.List;

public class SentMessageAdapter extends RecyclerView.Adapter<SentMessageAdapter.SentSmsViewHolder> {

    List<Message> messageList;
    Context context;
    private View view;
    OnSentMessageCardClickedListener onSentMessageCardClickedListener;

    public interface OnSentMessageCardClickedListener {
        void sentCardClicked(Message returnedItem);
    }

    public SentMessageAdapter(Context context, OnSentMessageCardClickedListener onSentMessageCardClickedListener) {
        this.context = context;
        this.onSentMessageCardClickedListener = onSentMessageCardClickedListener;
    }

    /**
     * The list is kept as given; a new list is shown only once the RecyclerView is notified.
     */
    public void setMessageDataList(List<Message> list) {
        this.messageList = list;
    }

    @Override
    public SentSmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // API 17 and up use the RTL row layout, since right-to-left layout support starts there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_item_rtl, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_item, parent, false);

        SentSmsViewHolder smsViewHolder = new SentSmsViewHolder(view, new SentSmsViewHolder.CardOnclickListener() {
            @Override
            public void onCardClicked(int position) {
                // Taps on messages with an empty body are dropped here.
                if (!messageList.get(position).getMessage().isEmpty())
                    onSentMessageCardClickedListener.sentCardClicked(messageList.get(position));
            }
        });

        return smsViewHolder;
    }

    @Override
    public void onBindViewHolder(SentSmsViewHolder holder, int position) {
        holder.tvdate.setText(messageList.get(position).getDate());
        holder.tvTime.setText(messageList.get(position).getTime());
        holder.tvSender.setText(messageList.get(position).getFromNumber());
        holder.tvReceiver.setText(messageList.get(position).getToNumber());
        holder.tvBody.setText(messageList.get(position).getMessage());
        // The status comes from Message.getStatusText; of these adapters, only sent rows display
        // it.
        holder.tvStatus.setText(messageList.get(position).getStatusText());
        // Lets onClick report this row's list position later.
        holder.id = position;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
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
        CardOnclickListener cardOnclickListener;
        /**
         * Position written in onBindViewHolder and reported by onClick.
         */
        int id;

        public SentSmsViewHolder(View itemView, CardOnclickListener cardOnclickListener) {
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
