/*
 * Lists received messages in a RecyclerView, one card per Message showing date, time, sender
 * number, receiver number and body, and hands a tapped message to the listener given at
 * construction. Rows are built in onCreateViewHolder with a click route fixed once per holder,
 * while onBindViewHolder fills the texts and records the row's position in the holder. A tap runs
 * ReceivedMessageViewHolder.onClick and then the adapter's CardOnclickListener, which looks up the
 * message at that position and passes it on only when its body is non-empty.
 * setReceivedMessageDataList has to be called before the RecyclerView counts items.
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

public class ReceivedMessageAdapter extends RecyclerView.Adapter<ReceivedMessageAdapter.ReceivedMessageViewHolder> {

    List<Message> receivedMessageList;
    Context context;
    /**
     * Holds the last inflated row; each call to onCreateViewHolder overwrites it before use.
     */
    private View view;
    OnReceivedMessageCardClickedListener onReceivedMessageCardClickedListener;

    public interface OnReceivedMessageCardClickedListener {
        void receivedCardClicked(Message returnedItem);
    }

    public ReceivedMessageAdapter(Context context, OnReceivedMessageCardClickedListener onReceivedMessageCardClickedListener) {
        this.context = context;
        this.onReceivedMessageCardClickedListener = onReceivedMessageCardClickedListener;
    }

    /**
     * Stores the list as given; the RecyclerView shows changes only after it is notified.
     */
    public void setReceivedMessageDataList(List<Message> list) {
        this.receivedMessageList = list;
    }

    @Override
    public ReceivedMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // From API 17, where right-to-left layout is supported, the RTL row layout is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.received_item_rtl, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.received_item, parent, false);

        ReceivedMessageViewHolder receivedViewHolder = new ReceivedMessageViewHolder(view, new ReceivedMessageViewHolder.CardOnclickListener() {
            @Override
            public void onCardClicked(int position) {
                // Messages with an empty body stay visible but do not reach the listener.
                if (!receivedMessageList.get(position).getMessage().isEmpty())
                    onReceivedMessageCardClickedListener.receivedCardClicked(receivedMessageList.get(position));
            }
        });

        return receivedViewHolder;
    }

    @Override
    public void onBindViewHolder(ReceivedMessageViewHolder holder, int position) {
        holder.tvdate.setText(receivedMessageList.get(position).getDate());
        holder.tvTime.setText(receivedMessageList.get(position).getTime());
        holder.tvSender.setText(receivedMessageList.get(position).getFromNumber());
        holder.tvReceiver.setText(receivedMessageList.get(position).getToNumber());
        holder.tvBody.setText(receivedMessageList.get(position).getMessage());
        // Saved position that onClick later reports; rebinding a recycled holder replaces it.
        holder.id = position;
    }

    @Override
    public int getItemCount() {
        return receivedMessageList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    static class ReceivedMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        CardOnclickListener cardOnclickListener;
        /**
         * Adapter position of the bound message, written by onBindViewHolder.
         */
        int id;

        public ReceivedMessageViewHolder(View itemView, CardOnclickListener cardOnclickListener) {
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
