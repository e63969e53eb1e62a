/*
 * Binds DiscoverFragment's eleven view fields, routes clicks from six of them to its
 * onViewClicked, and undoes both in unbind. Each clickable view is found, cast into its field,
 * kept in a field of this class and given a DebouncingOnClickListener. unbind clears the
 * fragment's fields and uses the kept references to remove the click listeners. It may run only
 * once per binding.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.ScrollableLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove listeners after it has nulled
   * those fields.
   */
  private View viewSearchView;
  private View ivDiaryView;
  private View discoverMenuView;
  private View menuTab1View;
  private View menuTab2View;
  private View viewMenuBgView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Found and cast in two steps because the raw view is needed both for the field and for the
    // listener; the description names the field and method for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch' and method 'onViewClicked'");
    target.viewSearch = Utils.castView(view, R.id.view_search, "field 'viewSearch'", LinearLayout.class);
    viewSearchView = view;
    // ButterKnife's debouncing listener drops further clicks on any view bound this way until the
    // main thread has run its re-enable step, so two fast taps produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerPager.class);
    target.tabDiscover = Utils.findRequiredViewAsType(source, R.id.tab_discover, "field 'tabDiscover'", TabLayout.class);
    target.vpDiscover = Utils.findRequiredViewAsType(source, R.id.vp_discover, "field 'vpDiscover'", ViewPager.class);
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", ScrollableLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_diary, "field 'ivDiary' and method 'onViewClicked'");
    target.ivDiary = Utils.castView(view, R.id.iv_diary, "field 'ivDiary'", ImageView.class);
    ivDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_menu, "field 'discoverMenu' and method 'onViewClicked'");
    target.discoverMenu = Utils.castView(view, R.id.discover_menu, "field 'discoverMenu'", ImageView.class);
    discoverMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tab1, "field 'menuTab1' and method 'onViewClicked'");
    target.menuTab1 = Utils.castView(view, R.id.menu_tab1, "field 'menuTab1'", LinearLayout.class);
    menuTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tab2, "field 'menuTab2' and method 'onViewClicked'");
    target.menuTab2 = Utils.castView(view, R.id.menu_tab2, "field 'menuTab2'", LinearLayout.class);
    menuTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_menu_bg, "field 'viewMenuBg' and method 'onViewClicked'");
    // No cast is needed because viewMenuBg is declared as a plain View.
    target.viewMenuBg = view;
    viewMenuBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Any override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second call throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.viewSearch = null;
    target.banner = null;
    target.tabDiscover = null;
    target.vpDiscover = null;
    target.scrollable = null;
    target.ivDiary = null;
    target.discoverMenu = null;
    target.menuTab1 = null;
    target.menuTab2 = null;
    target.viewMenuBg = null;

    // The listeners hold the fragment, so removing them stops these views from keeping it
    // reachable after unbind.
    viewSearchView.setOnClickListener(null);
    viewSearchView = null;
    ivDiaryView.setOnClickListener(null);
    ivDiaryView = null;
    discoverMenuView.setOnClickListener(null);
    discoverMenuView = null;
    menuTab1View.setOnClickListener(null);
    menuTab1View = null;
    menuTab2View.setOnClickListener(null);
    menuTab2View = null;
    viewMenuBgView.setOnClickListener(null);
    viewMenuBgView = null;
  }
}
