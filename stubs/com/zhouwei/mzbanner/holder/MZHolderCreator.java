/*
 * Stand-in for MZBannerView (not served by any registry): MZHolderCreator, the factory a banner
 * asks for one MZViewHolder per page. Own code, written from the app's callers.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
