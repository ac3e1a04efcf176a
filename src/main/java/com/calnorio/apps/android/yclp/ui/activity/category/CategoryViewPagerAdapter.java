package com.calnorio.apps.android.yclp.ui.activity.category;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calnorio.apps.android.yclp.model.category.CategoryModel;
import com.calnorio.apps.android.yclp.ui.fragment.SubCategoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one SubCategoryFragment per category, built up front. The fragments and list share
 * indexes, so page i shows category i and takes its name as the title.
 */
public class CategoryViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<CategoryModel> list;

    public CategoryViewPagerAdapter(FragmentManager fm, List<CategoryModel> list) {
        super(fm);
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
    /**
     * Builds new fragments for the new categories instead of reusing the old ones. The page count
     * always follows fragments.size().
     */
    public void setList(List<CategoryModel> list) {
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
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
