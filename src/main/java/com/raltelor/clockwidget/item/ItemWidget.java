/*
 * Describes one home-screen widget: how many clocks it shows, its widget id and the clocks chosen
 * for it. MyShare stores it as JSON. The clock list is created on first use by each getter and
 * setter, so a missing list reads as empty.
 */
package com.raltelor.clockwidget.item;

import java.util.ArrayList;

public class ItemWidget {
    private int size = 1;
    /**
     * Stays 0 until the provider's onUpdate assigns the real widget id through setIdWidget.
     */
    private int idWidget = 0;
    private ArrayList<ItemTimeShow> arrClock;

    public ItemWidget() {

    }

    public ItemWidget(int size) {
        this.size = size;
    }

    public void setIdWidget(int id) {
        idWidget = id;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getIdWidget() {
        return idWidget;
    }

    public ArrayList<ItemTimeShow> getArrClock() {
        if (arrClock == null)
            arrClock = new ArrayList<>();
        return arrClock;
    }

    /**
     * Replaces the list contents and skips null entries, e.g. [a, null, b] leaves [a, b].
     */
    public void setArrClock(ItemTimeShow[] clocks) {
        if (arrClock == null) {
            arrClock = new ArrayList<>();
        } else
            arrClock.clear();
        for (ItemTimeShow i : clocks) {
            if (i != null)
                arrClock.add(i);
        }
    }

    public void setClock(ItemTimeShow clock) {
        if (arrClock == null) {
            arrClock = new ArrayList<>();
        } else
            arrClock.clear();
        arrClock.add(clock);
    }

    public void setClock(ArrayList<ItemTimeShow> arr) {
        if (arrClock == null) {
            arrClock = new ArrayList<>();
        } else
            arrClock.clear();
        arrClock.addAll(arr);
    }

    /**
     * Copies the list into a new array in the same order; the array is empty when no clocks are
     * set.
     */
    public ItemTimeShow[] timeWidgets() {
        if (arrClock == null) arrClock = new ArrayList<>();
        ItemTimeShow[] times = new ItemTimeShow[arrClock.size()];
        for (int i = 0; i < arrClock.size(); i++) {
            times[i] = arrClock.get(i);
        }
        return times;
    }

}
