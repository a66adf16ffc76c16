/*
 * Two-int change callback; the implementations here read year or month wheel indexes from it.
 */
package datepicker;

//这是个回调，转让出对事件的处理权利。
//onChanged是转让出去的权力名称。
public interface DateChangeListener {
    void onChanged(int first, int second);
}
