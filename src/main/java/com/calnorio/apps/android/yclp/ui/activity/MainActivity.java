/*
 * Hosts the four main tabs in a ViewPager that is linked to a TabLayout, and wraps that TabLayout
 * in BottomNavigation so tabs can be selected from code. EventBus events switch to the cart or
 * category tab, and they rewrite the cart tab title with a count. onCreate first sends a first
 * launch to the guide. Otherwise it builds the pager, registers with EventBus and starts two
 * independent requests: the privacy read status and the order time configuration.
 */
package com.calnorio.apps.android.yclp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.JsonCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartCountEvent;
import com.calnorio.apps.android.yclp.event.GoToCartEvent;
import com.calnorio.apps.android.yclp.event.GoToCategoryEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.OrderConfigModel;
import com.calnorio.apps.android.yclp.service.LocationService;
import com.calnorio.apps.android.yclp.ui.fragment.CartFragment;
import com.calnorio.apps.android.yclp.ui.fragment.CategoryFragment;
import com.calnorio.apps.android.yclp.ui.fragment.HomeFragment;
import com.calnorio.apps.android.yclp.ui.fragment.MineFragment;
import com.calnorio.apps.android.yclp.utils.Urls;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.ParseException;

/**
 * The four tabs Home, Category, Cart and Mine in a ViewPager, with a bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    public static String[] locatePermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The indices must match the order of the tabs array in onCreate: index 1 is Category and
     * index 2 is Cart.
     */
    private static final String[] TAB_TITLES = {"首页", "分类", "购物车", "我的"};

    private ViewPager viewPager;
    private BottomNavigation bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first launch the activity hands over to the guide and returns before
        // setContentView. No pager, navigation or EventBus registration is set up in that case.
        if (SystemContext.getInstance().isFirstLaunch()) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager4Main);
        TabLayout tabLayout = findViewById(R.id.tabLayout4Main);
        // The fragments are created once here. getItem keeps returning these same instances.
        final Fragment[] tabs = {HomeFragment.newInstance(), CategoryFragment.newInstance(), CartFragment.newInstance(), MineFragment.newInstance()};
        // A limit of 3 (four tabs minus one) keeps every tab alive, so switching tabs never
        // destroys a fragment.
        viewPager.setOffscreenPageLimit(tabs.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        // The TabLayout builds its tabs from getPageTitle, and selecting a tab then moves the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
        bottomNavigation = new BottomNavigation(tabLayout);
        // Registration comes after bottomNavigation is assigned, so the event handlers never see
        // it as null.
        EventBus.getDefault().register(this);
        loadPrivacyStatus();
        loadOrderConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public BottomNavigation getBottomNavigation() {
        return bottomNavigation;
    }

    public void startLocation() {
        startService(new Intent(this, LocationService.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToCartEvent(GoToCartEvent event) {
        // Index 2 is the Cart tab in TAB_TITLES.
        bottomNavigation.setCurrentItem(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToCategoryEvent(GoToCategoryEvent event) {
        bottomNavigation.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartCountEvent(CartCountEvent event) {
        // With a count of 3 the title becomes TAB_TITLES[2] followed by "(3)". A count of 0 or
        // less restores the plain title. getTabAt(2) exists because the pager has four pages.
        bottomNavigation.tabLayout.getTabAt(2).setText(event.getCount() > 0 ? TAB_TITLES[2] + "(" + event.getCount() + ")" : TAB_TITLES[2]);
    }

    /**
     * 隐私政策是否已读: an unread policy opens PrivacyAlertActivity
     */
    private void loadPrivacyStatus() {
        // getToken must not return null, or the isEmpty call throws. An empty token means no
        // request is sent.
        String token = SystemContext.getInstance().getToken();
        if (token.isEmpty()) {
            return;
        }
        // The request is tagged with this activity, so OkGo can cancel it by that tag.
        OkGo.<BaseResponse<String>>get(Urls.USER_PRIVACY_READ_STATUS_URL)
                .tag(this)
                .headers("Authorization", token)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        BaseResponse<String> body = response.body();
                        // Any data other than "1" opens the alert, including null data. A failed
                        // response or a code other than 200 opens nothing.
                        if (body != null && body.getCode() == 200
                                && !"1".equals(body.getData())) {
                            startActivity(new Intent(MainActivity.this, PrivacyAlertActivity.class));
                        }
                    }
                });
    }

    /**
     * 订单时间配置: the delivery slots of the order screen
     */
    private void loadOrderConfig() {
        // Unlike loadPrivacyStatus, this request is sent even when the token is empty.
        OkGo.<BaseResponse<OrderConfigModel>>get(Urls.ORDER_CONFIGURATION_URL)
                .tag(this)
                .headers("Authorization", SystemContext.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<OrderConfigModel>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<OrderConfigModel>> response) {
                        BaseResponse<OrderConfigModel> body = response.body();
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            try {
                                // setOrderConfig declares ParseException. If it throws, the trace
                                // is printed and the activity keeps running.
                                SystemContext.getInstance().setOrderConfig(body.getData());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The bottom navigation: selects a tab, and the pager with it.
     */
    public static class BottomNavigation {

        private final TabLayout tabLayout;

        /**
         * Package-private, so only code in this package can create one. MainActivity does so after
         * setupWithViewPager.
         */
        BottomNavigation(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public void setCurrentItem(int index) {
            // Selecting the tab also moves the ViewPager through the link made by
            // setupWithViewPager. An index outside 0..3 makes getTabAt return null, so the select
            // call throws.
            tabLayout.getTabAt(index).select();
        }
    }
}
