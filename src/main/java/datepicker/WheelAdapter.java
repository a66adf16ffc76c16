/*
 * Supplies wheel labels one index at a time through a single lookup.
 */
package datepicker;

/**
 * The labels of a WheelView: getItem gives the label at an index, and null past the last one.
 */
public interface WheelAdapter {
    String getItem(int index);
}
