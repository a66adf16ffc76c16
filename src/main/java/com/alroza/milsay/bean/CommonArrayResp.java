/*
 * Generic wrapper around a list of items. The list can be filled one item at a time and trimmed
 * for a module view.
 */
package com.alroza.milsay.bean;

import java.util.ArrayList;
import java.util.List;

public class CommonArrayResp<T> {
    private ArrayList<T> items;

    /**
     * Creates the list lazily, so adding works even when no list was set.
     */
    public void addItems(T t){
        if (items==null){
            items = new ArrayList<>();
        }
        items.add(t);
    }


    /**
     * Requires items to be non-null. Three items give the first two and five or more give the
     * first four; zero, one, two or four items are returned whole. Example: six items yield items
     * 0 to 3.
     */
    public List<T> getModuleItems() {
        List<T> list = new ArrayList<>();

        if (items.size() == 3) {
            list.add(items.get(0));
            list.add(items.get(1));
        } else if (items.size() > 4) {
            list.add(items.get(0));
            list.add(items.get(1));
            list.add(items.get(2));
            list.add(items.get(3));
        } else {
            list.addAll(items);
        }

        return list;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }
}
