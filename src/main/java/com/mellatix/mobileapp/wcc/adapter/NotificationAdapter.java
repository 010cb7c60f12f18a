/*
 * Binds a list of FcmMessage objects to RecyclerView rows. onCreateViewHolder inflates
 * row_notification with the given context, ViewHolder finds its three TextViews once, and
 * onBindViewHolder fills them for the message at that position. Rows follow the list's order. The
 * adapter keeps the caller's list itself rather than a copy.
 */
package com.mellatix.mobileapp.wcc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellatix.mobileapp.wcc.GetTimeAgo;
import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.model.FcmMessage;

import java.util.List;

/**
 * A row per stored message: its title, its body and how long ago it came.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final Context context;
    private final List<FcmMessage> messages;

    public NotificationAdapter(Context context, List<FcmMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FcmMessage message = messages.get(position);
        holder.tv_title.setText(message.getTitle());
        holder.tv_body.setText(message.getBody());
        // The stored time is the receive time in milliseconds, so a message received five hours
        // earlier reads like "5 hours ago".
        holder.tv_time.setText(GetTimeAgo.getTimeAgo(message.getTime(), context));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_title, tv_body, tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_body = itemView.findViewById(R.id.tv_body);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
