/*
 * Feeds a wheel from a fixed array: each item is its element's toString, and any out-of-range
 * index gives null.
 */
package datepicker;

public final class ArrayWheelAdapter<T> implements WheelAdapter {

    public final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public final String getItem(int i) {
        T[] tArr = this.items;
        if (i < 0 || i >= tArr.length) {
            return null;
        }

        return tArr[i].toString();
    }
}
