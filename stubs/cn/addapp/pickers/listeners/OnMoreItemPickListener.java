/*
 * Stand-in for android-pickers' OnMoreItemPickListener (cn.addapp.pickers, not served by any
 * registry): told the items chosen in a LinkagePicker's columns (third is null with two columns).
 */
package cn.addapp.pickers.listeners;

public interface OnMoreItemPickListener<T> {

    void onItemPicked(T first, T second, T third);
}
