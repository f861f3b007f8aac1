/*
 * Shows an array of "name:price" strings as a RecyclerView list, with each row displaying the name
 * and the price followed by " USD", and reports a tap on a row to a listener as that row's
 * position. getItemCount always follows the whole array, while visibleCount decides which bound
 * rows are shown and which are collapsed to GONE. refreshLength and setData each replace one of
 * these two values and then redraw every row.
 */
package com.obralia.redchilly.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obralia.redchilly.R;

public class SSLItemAdapter extends RecyclerView.Adapter<SSLItemAdapter.ViewHolder> {

    String[] items;
    Activity activity;
    BuyPressedListener listener;
    /**
     * Rows at or beyond this position are collapsed; it starts at the first array's length, so all
     * rows begin visible.
     */
    int visibleCount;

    public SSLItemAdapter(Activity activity, String[] items, BuyPressedListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        visibleCount =items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView nameText;
        TextView priceText;

        public ViewHolder(View v) {

            super(v);
            rootLayout = v.findViewById(R.id.rl_root_layout);
            nameText = v.findViewById(R.id.tv_name);
            priceText = v.findViewById(R.id.tv_price);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = items[position];
        // Each item is "name:price"
        String[] currentItem = item.split(":");
        holder.nameText.setText(currentItem[0]);

        holder.priceText.setText(currentItem[1] + " USD");
        holder.rootLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyPressed(position);
            }
        });
        if(position < visibleCount) {
            holder.rootLayout.setVisibility(View.VISIBLE);
        }
        else{
            holder.rootLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext())

                .inflate(R.layout.item_ssl, parent, false);

        return new ViewHolder(v);
    }

    public void refreshLength(int length){
        this.visibleCount = length;
        notifyDataSetChanged();
    }

    public void setData(String[] items){
        this.items = items;
        notifyDataSetChanged();
    }

    public interface BuyPressedListener {
        void onBuyPressed(int position);
    }

}
