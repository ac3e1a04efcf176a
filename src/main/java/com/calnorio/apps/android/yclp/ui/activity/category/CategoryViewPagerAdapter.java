/*
 * Pages one SubCategoryFragment per category, titled with the category name, and lets the whole
 * page set be replaced. setList builds new fragments and moves baseId on by the old page count, so
 * each new page gets an item id that no earlier page used. FragmentPagerAdapter uses that id in
 * the fragment tag, so an old fragment is not reused for a new page. getItemPosition always
 * returns POSITION_NONE, so after notifyDataSetChanged the pager tears down every page and asks
 * for them again.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calnorio.apps.android.yclp.model.category.CategoryModel;
import com.calnorio.apps.android.yclp.ui.fragment.SubCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    private List<Fragment> fragments;
    private List<CategoryModel> list;
    /**
     * Offset added to each position to form the item id; it only grows.
     */
    private long baseId = 0;

    public CategoryViewPagerAdapter(FragmentManager fm, List<CategoryModel> list) {
        super(fm);
        this.fm = fm;
        this.fragments = new ArrayList<>();
        this.list = new ArrayList<>();
        this.list.clear();
        this.fragments.clear();
        if(list!=null) this.list.addAll(list);
        int size = this.list.size();
        for(int i=0;i<size;i++) {
            this.fragments.add(SubCategoryFragment.newInstance(this.list.get(i).getName()));
        }
    }
    public void setList(List<CategoryModel> list) {
        // Example: 3 old pages have ids 0 to 2; setting 4 new categories makes baseId 3, giving
        // ids 3 to 6.
        baseId += this.fragments.size();
        this.list.clear();
        this.fragments.clear();
        if(list!=null) this.list.addAll(list);
        int size = this.list.size();
        for(int i=0;i<size;i++) {
            SubCategoryFragment subCategoryFragment = SubCategoryFragment.newInstance(this.list.get(i).getName());
            this.fragments.add(subCategoryFragment);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every existing page as gone, so none keeps its old slot after a data change.
        return POSITION_NONE;
    }

    /** A page of an earlier list is removed rather than detached, so it stops taking events. */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages that are still in the current list take the normal path, which keeps the fragment
        // in the manager for reuse.
        if (fragments.contains(object)) {
            super.destroyItem(container, position, object);
        } else {
            // commitAllowingStateLoss lets the removal go ahead even after the manager's state has
            // been saved.
            fm.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from list, which always has the same length as fragments.
        return list.get(position).getName();
    }
}
