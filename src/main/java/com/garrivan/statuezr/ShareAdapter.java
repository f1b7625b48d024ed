/*
 * Binds ShareItem tiles to a RecyclerView. Each row inflates share_item, whose root view must be a
 * TextView, and shows the item's name on the item's colour. A tap goes through TileHolder.onClick
 * to open, which starts the screen that matches the item's id. The adapter keeps the list it was
 * given, not a copy.
 */
package com.garrivan.statuezr;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The home grid: each tile shows its name on its colour and opens its screen when tapped.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.TileHolder> {
    private Context context;
    private ArrayList<ShareItem> items;

    public ShareAdapter(Context context, ArrayList<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.share_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        ShareItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setBackgroundColor(item.getColor());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The screen of each tile id: 0 Facebook, 1 Whatsapp, 2 Instagram, 3 Twitter, 4 Pinterest,
     * 5 Whatsapp Business (the WhatsApp screen on the business status folder).
     */
    void open(ShareItem item) {
        // The item id is the array index, so ids must be 0 to 5; any other id throws
        // ArrayIndexOutOfBoundsException. Ids 1 and 5 both open whatsappapi.
        Class<?>[] screens = {faceapi.class, whatsappapi.class, instaapi.class, tweetapi.class,
                pinterest.class, whatsappapi.class};
        Intent intent = new Intent(context, screens[item.getId()]);
        // Only id 5 sets the business extra. whatsappapi reads a missing extra as false, so id 1
        // shows the regular folder.
        if (item.getId() == 5) {
            intent.putExtra(whatsappapi.EXTRA_BUSINESS, true);
        }
        context.startActivity(intent);
    }

    class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;

        TileHolder(View itemView) {
            super(itemView);
            // The cast requires share_item's root view to be a TextView, and that whole tile is
            // the click target.
            name = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the position at the moment of the tap, so a tile that has
            // moved still opens the item now bound to it.
            open(items.get(getAdapterPosition()));
        }
    }
}
