/*
 * Shows three fixed clock previews in a RecyclerView, each position with its own view type and
 * holder so each can size its image differently. setBmShow stores a bitmap per slot and rebinds
 * every row, and onBindViewHolder shows that bitmap or a default drawable when none is set. Taps
 * on an image go to the ItemClick callback with the row position.
 */
package com.raltelor.clockwidget.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelor.clockwidget.R;

// inheriting the RecyclerView.Adapter class.
public class AdapterPreviewClock extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; each click listener checks it before calling.
     */
    private ItemClick itemClick;

    public AdapterPreviewClock(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes the view type 0, 1 or 2, which onCreateViewHolder and
        // onBindViewHolder both use to pick Holder1, Holder2 or Holder3.
        return position;
    }


    @Override

    public int getItemCount() {
        // The count matches the three holder types; any position of 3 or more would fall through
        // to Holder3.
        return 3;
    }

    private Bitmap bm1, bm2, bm3;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast matches the holder that onCreateViewHolder built for the same view type.
        if (holder.getItemViewType() == 0) {
            Holder1 holder_1 = (Holder1) holder;
            if (bm1 != null) {
                holder_1.im.setImageBitmap(bm1);
            } else {
                holder_1.im.setImageResource(R.drawable.im_clock_mark3);
            }
        } else if (holder.getItemViewType() == 1) {
            Holder2 holder2 = (Holder2) holder;
            if (bm2 != null) {
                holder2.im.setImageBitmap(bm2);
            } else {
                holder2.im.setImageResource(R.drawable.im_clock_mark3);
            }
        } else {
            Holder3 holder3 = (Holder3) holder;
            if (bm3 != null) {
                holder3.im.setImageBitmap(bm3);
            } else {
                // The last slot falls back to a different drawable than the first two.
                holder3.im.setImageResource(R.drawable.im_clock_mark2);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three types inflate the same layout; only the holder constructors change the image
        // size.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview, parent, false);
        if (viewType == 0) {
            return new Holder1(item);
        } else {
            if (viewType == 1) {
                return new Holder2(item);
            } else {
                return new Holder3(item);
            }
        }
    }

    class Holder1 extends RecyclerView.ViewHolder {
        ImageView im;

        public Holder1(View itemView) {
            super(itemView);
            im = itemView.findViewById(R.id.im_preview);
            // The image is a square 40% of screen width. With w = 1080 it is 432 px, with a 324 px
            // left margin and 324 px minus the 15dp dimension on the right.
            int w = itemView.getResources().getDisplayMetrics().widthPixels;
            int margin = (int) itemView.getResources().getDimension(R.dimen._15dp);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w * 4 / 10, w * 4 / 10);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMargins(w * 3 / 10, 0, w * 3 / 10 - margin, 0);
            im.setLayoutParams(lp);

            im.setOnClickListener(view -> {
                if (itemClick != null) {
                    itemClick.onItemClick(getLayoutPosition());
                }
            });
        }

    }

    class Holder2 extends RecyclerView.ViewHolder {
        ImageView im;

        public Holder2(View itemView) {
            super(itemView);
            im = itemView.findViewById(R.id.im_preview);
            int w = itemView.getResources().getDisplayMetrics().widthPixels;
            // Same 40% square as Holder1, but with no margins.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w * 4 / 10, w * 4 / 10);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            im.setLayoutParams(lp);

            im.setOnClickListener(view -> {
                if (itemClick != null) {
                    itemClick.onItemClick(getLayoutPosition());
                }
            });
        }

    }
    class Holder3 extends RecyclerView.ViewHolder {
        ImageView im;

        public Holder3(View itemView) {
            super(itemView);
            im = itemView.findViewById(R.id.im_preview);
            int w = itemView.getResources().getDisplayMetrics().widthPixels;
            int margin = (int) itemView.getResources().getDimension(R.dimen._15dp);
            // Width is 80% of screen width, and height keeps a 377:800 ratio. With w = 1080 that
            // is 864 by 407 px (325728 / 800, truncated).
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w * 8 / 10, (w * 8 / 10) * 377 / 800);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMargins(w * 3 / 10 - margin, 0, w * 3 / 10 - margin, 0);
            im.setLayoutParams(lp);

            im.setOnClickListener(view -> {
                if (itemClick != null) {
                    itemClick.onItemClick(getLayoutPosition());
                }
            });
        }

    }
    public interface ItemClick {
        void onItemClick(int pos);
    }

    /**
     * A viewType of 1 sets the bitmap for position 0, 2 sets position 1, and any other value sets
     * position 2. A null bitmap returns that slot to its default drawable.
     */
    public void setBmShow(Bitmap bm, int viewType) {
        if (viewType == 1) {
            bm1 = bm;
        } else if (viewType == 2) {
            bm2 = bm;
        } else {
            bm3 = bm;
        }
        notifyDataSetChanged();
    }
}
