/*
 * Shows product categories as tabs over a pager and tells the page fragments which subcategory
 * list to show. After its view is created, it sets click handlers and requests the category tree
 * using the stored token. The response keeps only categories that have children and copies them
 * into the list that backs the pager adapter, then broadcasts the first category's children as a
 * CategoryEvent. Page selections and incoming CategorySkipEvents broadcast the same kind of event
 * for the chosen category. A login event starts a new request, and a location event updates the
 * city label.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CategoryEvent;
import com.calnorio.apps.android.yclp.event.CategorySkipEvent;
import com.calnorio.apps.android.yclp.event.LocationChangedEvent;
import com.calnorio.apps.android.yclp.event.UserLoginEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CategoryModel;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.category.CategoryViewPagerAdapter;
import com.calnorio.apps.android.yclp.ui.activity.home.MessageActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.SearchActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 商品分类
 */
public class CategoryFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

  /**
   * These are set by ButterKnife.bind in onCreateView, so they can be used only after that call.
   */
  @BindView(R.id.llayoutLocate24Category)
  LinearLayout llayoutLocate;
  @BindView(R.id.rlayoutSearch4Category)
  RelativeLayout rlayoutSearch;
  @BindView(R.id.tabLayout4Category)
  TabLayout tabLayout;
  @BindView(R.id.viewPager4Categroy)
  ViewPager viewPager;
  @BindView(R.id.imgvMessage24Home)
  ImageView imgvMessage;


  private Activity activity;
  private Context context;
  /**
   * Holds the top-level categories now shown. The adapter is built on this same instance, so it is
   * cleared and refilled in place rather than replaced.
   */
  private List<CategoryModel> list = new ArrayList<>();
  private CategoryViewPagerAdapter adapter;

  public CategoryFragment() {
  }

  public static CategoryFragment newInstance() {
    CategoryFragment fragment = new CategoryFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The subscription lasts from onCreate until onDestroy, so it spans every view this fragment
    // creates.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_category, container, false);
    ButterKnife.bind(this, view);
    this.activity = getActivity();
    // The application context is kept for the toast shown in skipCategoryEvent.
    context = activity.getApplicationContext();
    // initView creates the adapter that the response handler in setEvent fills, so it must run
    // first.
    initView();
    setEvent();
    return view;
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLocationChangedEvent(LocationChangedEvent locationChangedEvent) {
    // If the county is an empty string, a fixed default name is shown instead.
    String cityName = SystemContext.getInstance().getCounty();
    if (cityName.equalsIgnoreCase(""))
    {
      cityName = "会泽";
    }
    // The layout must place the city TextView as the second child of the locate layout.
    TextView txtvCity = (TextView) llayoutLocate.getChildAt(1);
    txtvCity.setText(cityName);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void userLoginEvent(UserLoginEvent userLoginEvent) {
    if (null != userLoginEvent) {
      // Fetches the categories again so the request carries the new token.
      setEvent();
    }
  }

  private void initView() {
    rlayoutSearch.setOnClickListener(onSearchClickListener);
    llayoutLocate.setOnClickListener(view -> locationAction());
    adapter = new CategoryViewPagerAdapter(getChildFragmentManager(), list);
    viewPager.setAdapter(adapter);
    // Keeps one page on each side of the current page alive.
    viewPager.setOffscreenPageLimit(1);
    tabLayout.setupWithViewPager(viewPager);
    imgvMessage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        getActivity().startActivity(intent);
      }
    });
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Tab position n maps to entry n of the shared list. Every manual page change resets the
        // subcategory index to 0.
        List<CategoryModel> childrenList = list.get(position).getChildCategory();
        EventBus.getDefault().post(new CategoryEvent(childrenList, 0, list.get(position).getName()));
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void setEvent() {

    String token = SystemContext.getInstance().getToken();
    // When there is no token, an empty Authorization header is sent.
    if (null == token) {
      token = "";
    }

    OkGo.<BaseResponse<List<CategoryModel>>>get("https://shop.example/app/v1/category/categoryProduct")
      .headers("Authorization", token)
      .tag(this)
      .execute(new DialogCallback<BaseResponse<List<CategoryModel>>>(getActivity()) {
        @Override
        public void onStart(Request<BaseResponse<List<CategoryModel>>, ? extends Request> request) {
          super.onStart(request);
        }

        @Override
        public void onSuccess(Response<BaseResponse<List<CategoryModel>>> response) {
          // A missing body or any code other than 200 leaves the current list and pages as they
          // were.
          if (response.body() == null || response.body().getCode() != 200) {
            return;
          }
          // This local list hides the field, which is why the field is reached through
          // CategoryFragment.this below.
          List<CategoryModel> list = response.body().getData();
          int len = list.size();
          // 移除没有子分类的分类
          int i = 0;
          // i moves forward only when an entry is kept, because remove shifts later entries down
          // one slot. For example, [A with 2 children, B with none, C null]: i=0 keeps A; i=1
          // removes B, C moves to index 1 and len becomes 2; C is then removed and len becomes 1,
          // leaving [A].
          while (i < len) {
            CategoryModel model = list.get(i);
            if (model.getChildCategory() == null || model.getChildCategory().size() == 0) {
              list.remove(i);
              len--;
            } else {
              i++;
            }
          }
          CategoryFragment.this.list.clear();
          CategoryFragment.this.list.addAll(list);
          adapter.setList(CategoryFragment.this.list);

          // If nothing is left after filtering, no event is posted.
          if (CategoryFragment.this.list.isEmpty()) {
            return;
          }
          List<CategoryModel> childCategory = CategoryFragment.this.list.get(0).getChildCategory();
          // Index 0 makes listeners start on the first subcategory of the first tab.
          EventBus.getDefault().post(new CategoryEvent(childCategory, 0, CategoryFragment.this.list.get(0).getName()));
        }

        @Override
        public void onError(Response<BaseResponse<List<CategoryModel>>> response) {
          super.onError(response);
        }
      });
  }

  /**
   * EasyPermissions calls this method again once the permissions requested with code 1010 are
   * granted, so a grant goes straight to startLocation.
   */
  @AfterPermissionGranted(1010)
  private void locationAction() {
    // The host activity must be MainActivity, because it is cast to call startLocation.
    if (EasyPermissions.hasPermissions(requireContext(), MainActivity.locatePermissions)) {
      ((MainActivity) getActivity()).startLocation();
    } else {
      EasyPermissions.requestPermissions(this,
              getActivity().getResources().getString(R.string.hint_permission_location),
              1010, MainActivity.locatePermissions);
    }
  }

  private View.OnClickListener onSearchClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      Intent intent = new Intent(getActivity(), SearchActivity.class);
      //若目标Activity已在栈中，清除其上方的Activity
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  };

  /**
   * EasyPermissions then calls onPermissionsGranted or onPermissionsDenied and reruns the
   * annotated locationAction after a grant.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forward results to EasyPermissions
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {

  }


  /**
   * Turns a (parentId, selfId) pair into a tab and a subcategory index. If parentId matches the
   * category at index 2, page 2 is selected and the event carries selfId's index among its
   * children, or 0 if it is not found. If parentId is "0", selfId is looked up as a top-level
   * category and that category's first child is used. Any other parentId that matches nothing
   * shows a toast.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void skipCategoryEvent(CategorySkipEvent categorySkipEvent) {
    if (null != categorySkipEvent) {
      String parentId = categorySkipEvent.getParentId();
      String selfId = categorySkipEvent.getSelfId();

      int categoryIndex = getIndexOfCategroy(parentId);
      if (categoryIndex >= 0) {    //parentId 属于某分类

        // When the page changes, setCurrentItem fires onPageSelected, which posts an event with
        // index 0. The event posted next carries the wanted index and arrives after it.
        viewPager.setCurrentItem(categoryIndex);

        List<CategoryModel> childCategory = list.get(categoryIndex).getChildCategory();
        int childCategoryIndex = getIndexOfChildCategory(selfId, childCategory);
        if (childCategoryIndex >= 0) {  //selfId 属于某子类
          EventBus.getDefault().post(new CategoryEvent(childCategory, childCategoryIndex, list.get(categoryIndex).getName()));
        } else {      //selfId 不属于某子类
          EventBus.getDefault().post(new CategoryEvent(childCategory, 0,  list.get(categoryIndex).getName()));
        }
      } else {
        if (parentId.equalsIgnoreCase("0")) {
          categoryIndex = getIndexOfCategroy(selfId);
          if (categoryIndex >= 0) {
            viewPager.setCurrentItem(categoryIndex);
            List<CategoryModel> childCategory = list.get(categoryIndex).getChildCategory();
            EventBus.getDefault().post(new CategoryEvent(childCategory, 0,  list.get(categoryIndex).getName()));
          }
        } else {
          ToastUtil.showShortToast(context, "推荐分类有问题！！！");
        }
      }
    }
  }

  /**
   * Searches linearly and ignores case when comparing ids. Returns the first match or -1, and
   * callers use that -1 to choose a branch.
   */
  private int getIndexOfCategroy(String parentId) {
    int len = list.size();
    for (int i = 0; i < len; i++) {
      if (list.get(i).getId().equalsIgnoreCase(parentId)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The same search, run over one category's child list.
   */
  private int getIndexOfChildCategory(String id, List<CategoryModel> childCategory) {
    int len = childCategory.size();
    for (int i = 0; i < len; i++) {
      if (childCategory.get(i).getId().equalsIgnoreCase(id)) {
        return i;
      }
    }
    return -1;
  }
}
