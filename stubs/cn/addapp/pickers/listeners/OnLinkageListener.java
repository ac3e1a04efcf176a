/*
 * Stand-in for android-pickers' OnLinkageListener (cn.addapp.pickers, not served by any registry):
 * told the province, city and county chosen in an AddressPicker when "确定" is pressed.
 */
package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public interface OnLinkageListener {

    void onAddressPicked(Province province, City city, County county);
}
