/*
 * Lists timezones as short name plus country and narrows them with a text search over four fields.
 * setData fills both the full list and the shown list. search rebuilds the shown list from the
 * full one, and a click reports the shown item under the tapped row.
 */
package com.raltelor.clockwidget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelor.clockwidget.R;
import com.raltelor.clockwidget.item.ItemTimeShow;

import java.util.ArrayList;

// inheriting the RecyclerView.Adapter class.
public class AdapterTimezone extends RecyclerView.Adapter<AdapterTimezone.Holder> {

    private TimezoneResult timezoneResult;
    private ArrayList<ItemTimeShow> arrTime = new ArrayList<>();
    /**
     * Rows are bound and clicked from this list, never directly from arrTime.
     */
    private ArrayList<ItemTimeShow> arrFilter = new ArrayList<>();

    public AdapterTimezone(TimezoneResult timezoneResult) {
        this.timezoneResult = timezoneResult;
    }


    public int getItemCount() {
        return arrFilter.size();
    }

    public void onBindViewHolder(Holder holder, int position) {
        ItemTimeShow data = arrFilter.get(position);
        holder.tv.setText(data.shortname + ", " + data.nameCountry);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_world_clock, parent, false);
        return new Holder(item);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv;

        public Holder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_time);
            // The filtered list is read at click time, so a tap reports whatever item is currently
            // shown in that row.
            tv.setOnClickListener(view -> timezoneResult.onItemClick(arrFilter.get(getLayoutPosition())));
        }
    }

    public void search(String key) {
        arrFilter.clear();
        for (ItemTimeShow itemTimeShow : arrTime) {
            // The fields are lowercased but key is used as given, so callers must pass a lowercase
            // key for case-insensitive matching. An empty key matches every item.
            if (itemTimeShow.nameCountry.toLowerCase().contains(key) || itemTimeShow.name.toLowerCase().contains(key) || itemTimeShow.alpha3.toLowerCase().contains(key) || itemTimeShow.shortname.toLowerCase().contains(key)) {
                arrFilter.add(itemTimeShow);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList<ItemTimeShow> listData) {
        // Appends without clearing, so a second call duplicates entries. The items go into
        // arrFilter even while a search is active.
        arrTime.addAll(listData);
        arrFilter.addAll(listData);
        notifyDataSetChanged();
    }

    public interface TimezoneResult {
        void onItemClick(ItemTimeShow itemTimeShow);
    }


}
