/*
 * Applies the bottom-menu reply to MainActivity. A reply whose ret is "ok" and that carries data
 * is first stored on the activity and then split up: floating items, hot queries and the new-user
 * notice are posted on the default EventBus; the menu version, control switches and menu URLs go
 * to preferences; and the center tab image is shown or hidden directly. Each section has its own
 * null check, so a partial reply updates only what it carries. A null reply, another ret or
 * missing data is only logged, a failed request shows a toast, and completion does nothing.
 */
package com.wx.suixiang.activity.main;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.wx.suixiang.R;
import com.wx.suixiang.bean.LtFloatBeanHolder;
import com.wx.suixiang.bean.NewUserTxEvent;
import com.wx.suixiang.bean.RbFloatBeanHolder;
import com.wx.suixiang.bean.RtFloatBeanHolder;
import com.wx.suixiang.bean.ScrollHotQueryListHolder;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.client.ApiObserver;
import com.wx.suixiang.net.response.BottomMenuDataResponse;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.CtrlBean;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.LtFloatBean;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.MenuBean;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.MenuBean.MenuInfoBean;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.RbFloatBean;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.RtFloatBean;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.ScrollHotQueryBean;
import com.wx.suixiang.net.response.BottomMenuDataResponse.DatasBean.TxBean;
import com.wx.suixiang.utils.AppConfig;
import com.wx.suixiang.utils.PrefsHelper;

import java.util.List;

/**
 * Keeps the activity it updates, and every helper call goes through MainActivity's static methods
 * with this reference.
 */
public final class BottomMenuCallback extends ApiObserver {
    final MainActivity activity;

    BottomMenuCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReqSuccess(Object result) {
        // The untyped result is cast here, so a reply of any other type fails with
        // ClassCastException before handling starts.
        handleBottomMenuData((BottomMenuDataResponse) result);
    }

    /**
     * The center-tab branch changes views, so this must be called on the main thread. The data
     * must be stored on the activity before the menu section runs, because that section reads it
     * back through getBottomMenuData rather than from result.
     */
    public void handleBottomMenuData(BottomMenuDataResponse result) {
        if (result != null) {
            DatasBean menuData;
            // Intrinsics.areEqual is null-safe, so a null ret goes to the fail log instead of
            // throwing.
            if (Intrinsics.areEqual(result.getRet(), "ok")) {
                if (result.getDatas() != null) {
                    MainActivity.setBottomMenuData(this.activity, result.getDatas());
                    // Reads the data back right after storing it; throwNpe is the Kotlin non-null
                    // assertion and throws if the activity returned null.
                    menuData = MainActivity.getBottomMenuData(this.activity);
                    if (menuData == null) {
                        Intrinsics.throwNpe();
                    }
                    String artVidMenuVersion = menuData.getArtVidMenuVersion();
                    Context appContext = MyApplication.Companion.getMappContext();
                    // Saves the art/video menu version from the reply into preferences, and passes
                    // a null version to putString unchanged.
                    PrefsHelper.putString(appContext, AppConfig.INSTANCE.getArtVidMenuVersionKey(), artVidMenuVersion);
                    Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                    // Only this float is skipped while the activity is finishing; the top-right
                    // and left-top floats below are posted regardless.
                    if (result.getDatas().getRbFloat() != null && !this.activity.isFinishing()) {
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        RbFloatBean rbFloat = result.getDatas().getRbFloat();
                        Intrinsics.checkExpressionValueIsNotNull(rbFloat, "result.datas.rbFloat");
                        // The concatenation compares the text form of display whatever its type:
                        // display 1 becomes "1" and is posted, while 0, 2 or null (as "null") post
                        // nothing.
                        if (Intrinsics.areEqual("" + rbFloat.getDisplay(), "1")) {
                            org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                            Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                            eventBus.post(new RbFloatBeanHolder(result.getDatas().getRbFloat()));
                        }
                    }
                    Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                    // Posted whenever present, with no display flag or finishing check.
                    if (result.getDatas().getRtFloat() != null) {
                        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        RtFloatBean rtFloat = result.getDatas().getRtFloat();
                        eventBus.post(new RtFloatBeanHolder(rtFloat));
                    }
                    Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                    // Same rule as the top-right float: posted whenever present.
                    if (result.getDatas().getLtFloat() != null) {
                        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        LtFloatBean ltFloat = result.getDatas().getLtFloat();
                        eventBus.post(new LtFloatBeanHolder(ltFloat));
                    }
                    // Hands the whole data to MainActivity.dispatchBottomMenuData after the float
                    // events and before the hot-query, notice and control sections.
                    MainActivity.dispatchBottomMenuData(this.activity, result.getDatas());
                    Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                    List<ScrollHotQueryBean> scrollHotQuery = result.getDatas().getScrollHotQuery();
                    // An empty list is still posted; only a null list is skipped.
                    if (scrollHotQuery != null) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollHotQueryListHolder(scrollHotQuery));
                    }
                    Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                    // The notice needs tipMsg, linkUrl and tipBtn to be non-null. If one is
                    // missing, the Kotlin check throws before anything is posted and the rest of
                    // this method is skipped. For example, a notice with no tipBtn means the
                    // control switches, cache list and menu below are not applied.
                    if (result.getDatas().getTx() != null) {
                        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        TxBean tx = result.getDatas().getTx();
                        Intrinsics.checkExpressionValueIsNotNull(tx, "result.datas.tx");
                        String tipMsg = tx.getTipMsg();
                        Intrinsics.checkExpressionValueIsNotNull(tipMsg, "result.datas.tx.tipMsg");
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        tx = result.getDatas().getTx();
                        Intrinsics.checkExpressionValueIsNotNull(tx, "result.datas.tx");
                        String linkUrl = tx.getLinkUrl();
                        Intrinsics.checkExpressionValueIsNotNull(linkUrl, "result.datas.tx.linkUrl");
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        tx = result.getDatas().getTx();
                        Intrinsics.checkExpressionValueIsNotNull(tx, "result.datas.tx");
                        String tipBtn = tx.getTipBtn();
                        Intrinsics.checkExpressionValueIsNotNull(tipBtn, "result.datas.tx.tipBtn");
                        eventBus.post(new NewUserTxEvent(tipMsg, linkUrl, tipBtn));
                    }
                    Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                    // Each switch is written as its String.valueOf text only when it is present,
                    // so an absent switch keeps whatever value was stored before.
                    if (result.getDatas().getCtrl() != null) {
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        CtrlBean ctrl = result.getDatas().getCtrl();
                        Intrinsics.checkExpressionValueIsNotNull(ctrl, "result.datas.ctrl");
                        if (ctrl.getSearch() != null) {
                            appContext = MyApplication.Companion.getMappContext();
                            String key = AppConfig.INSTANCE.getSearchKey();
                            Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                            ctrl = result.getDatas().getCtrl();
                            Intrinsics.checkExpressionValueIsNotNull(ctrl, "result.datas.ctrl");
                            PrefsHelper.putString(appContext, key, String.valueOf(ctrl.getSearch()));
                        }
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        ctrl = result.getDatas().getCtrl();
                        Intrinsics.checkExpressionValueIsNotNull(ctrl, "result.datas.ctrl");
                        if (ctrl.getComment() != null) {
                            appContext = MyApplication.Companion.getMappContext();
                            String key = AppConfig.INSTANCE.getCommentKey();
                            Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                            ctrl = result.getDatas().getCtrl();
                            Intrinsics.checkExpressionValueIsNotNull(ctrl, "result.datas.ctrl");
                            PrefsHelper.putString(appContext, key, String.valueOf(ctrl.getComment()));
                        }
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        ctrl = result.getDatas().getCtrl();
                        Intrinsics.checkExpressionValueIsNotNull(ctrl, "result.datas.ctrl");
                        // Only a non-null exitPopup replaces the activity's exit-dialog flag.
                        if (ctrl.getExitPopup() != null) {
                            Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                            ctrl = result.getDatas().getCtrl();
                            Intrinsics.checkExpressionValueIsNotNull(ctrl, "result.datas.ctrl");
                            MainActivity.setExitDialogFlag(this.activity, ctrl.getExitPopup());
                        }
                    }
                    Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                    // The application-wide list is replaced only by a list with at least one
                    // entry; a null or empty list keeps the previous one.
                    if (result.getDatas().getCacheArtType() != null) {
                        Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                        List<String> cacheList = result.getDatas().getCacheArtType();
                        Intrinsics.checkExpressionValueIsNotNull(cacheList, "result.datas.cacheArtType");
                        if (cacheList.size() > 0) {
                            Intrinsics.checkExpressionValueIsNotNull(result.getDatas(), "result.datas");
                            List<String> cacheArtType = result.getDatas().getCacheArtType();
                            Intrinsics.checkExpressionValueIsNotNull(cacheArtType, "result.datas.cacheArtType");
                            MyApplication.Companion.setCacheArtType(cacheArtType);
                        }
                    }
                    menuData = MainActivity.getBottomMenuData(this.activity);
                    if (menuData == null) {
                        Intrinsics.throwNpe();
                    }
                    // Without a menu object, no menu URLs are saved and the center tab visibility
                    // is left as it was.
                    if (menuData.getMenu() != null) {
                        menuData = MainActivity.getBottomMenuData(this.activity);
                        if (menuData == null) {
                            Intrinsics.throwNpe();
                        }
                        MenuBean menu = menuData.getMenu();
                        Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                        // A null list skips the menu URL but still reaches the highlight logic
                        // below.
                        if (menu.getList() != null) {
                            menuData = MainActivity.getBottomMenuData(this.activity);
                            if (menuData == null) {
                                Intrinsics.throwNpe();
                            }
                            menu = menuData.getMenu();
                            Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                            List<MenuInfoBean> list = menu.getList();
                            Intrinsics.checkExpressionValueIsNotNull(list, "mBottomMenuData!!.menu.list");
                            // Entry index 2, the third, supplies the saved menu URL, so a list of
                            // fewer than three entries leaves that preference untouched;
                            // String.valueOf stores a null URL as "null".
                            if (list.size() >= 3) {
                                menuData = MainActivity.getBottomMenuData(this.activity);
                                if (menuData == null) {
                                    Intrinsics.throwNpe();
                                }
                                menu = menuData.getMenu();
                                Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                                // The size test above ensures that index 2 exists.
                                MenuInfoBean menuInfoBean = menu.getList().get(2);
                                Intrinsics.checkExpressionValueIsNotNull(menuInfoBean, "mBottomMenuData!!.menu.list[2]");
                                String questUrl = menuInfoBean.getUrl();
                                MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "mLoadUrl  = questUrl = " + questUrl);
                                PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getMenuUrlKey(), String.valueOf(questUrl));
                            }
                        }
                        menuData = MainActivity.getBottomMenuData(this.activity);
                        if (menuData == null) {
                            Intrinsics.throwNpe();
                        }
                        menu = menuData.getMenu();
                        Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                        // highlight decides whether the center tab shows an image, and
                        // highlightIndex picks the entry. Example: with highlight 1, index 1 and
                        // three entries, entry 1's URL is saved and its bpic is loaded into the
                        // center tab. With index 3, nothing is saved and the tab is hidden. With
                        // highlight 0, the tab is hidden.
                        int highLightStatus = menu.getHighlight();
                        menuData = MainActivity.getBottomMenuData(this.activity);
                        if (menuData == null) {
                            Intrinsics.throwNpe();
                        }
                        menu = menuData.getMenu();
                        Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                        int showHighlightMenuIndex = menu.getHighlightIndex();
                        if (highLightStatus == 1) {
                            menuData = MainActivity.getBottomMenuData(this.activity);
                            if (menuData == null) {
                                Intrinsics.throwNpe();
                            }
                            menu = menuData.getMenu();
                            Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                            List<MenuInfoBean> highlightMenuList = menu.getList();
                            // only read the highlighted entry when the index is inside the list
                            if (highlightMenuList != null && highlightMenuList.size() > showHighlightMenuIndex) {
                                // Unlike the menu URL above, this URL is stored without
                                // String.valueOf, so a null URL reaches putString as null.
                                MenuInfoBean menuInfoBean = highlightMenuList.get(showHighlightMenuIndex);
                                Intrinsics.checkExpressionValueIsNotNull(menuInfoBean, "mBottomMenuData!!.menu.l\u2026t[showHighlightMenuIndex]");
                                PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getHighlightMenuUrlKey(), menuInfoBean.getUrl());
                            }
                            menuData = MainActivity.getBottomMenuData(this.activity);
                            if (menuData == null) {
                                Intrinsics.throwNpe();
                            }
                            menu = menuData.getMenu();
                            Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                            if (menu.getList() != null) {
                                menuData = MainActivity.getBottomMenuData(this.activity);
                                if (menuData == null) {
                                    Intrinsics.throwNpe();
                                }
                                menu = menuData.getMenu();
                                Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                                List<MenuInfoBean> list = menu.getList();
                                Intrinsics.checkExpressionValueIsNotNull(list, "mBottomMenuData!!.menu.list");
                                // Repeats the bounds test to choose visibility: an index at or
                                // past the end of the list hides the center tab instead of loading
                                // an image.
                                if (list.size() > showHighlightMenuIndex) {
                                    ImageView mainLlTabCenter = this.activity.findViewById(R.id.main_ll_tab_center);
                                    Intrinsics.checkExpressionValueIsNotNull(mainLlTabCenter, "main_ll_tab_center");
                                    mainLlTabCenter.setVisibility(View.VISIBLE);
                                    // Glide is given the application context, so the image load is
                                    // tied to the application rather than to this activity's
                                    // lifecycle.
                                    RequestManager requestManager = Glide.with(MyApplication.Companion.getMappContext());
                                    menuData = MainActivity.getBottomMenuData(this.activity);
                                    if (menuData == null) {
                                        Intrinsics.throwNpe();
                                    }
                                    menu = menuData.getMenu();
                                    Intrinsics.checkExpressionValueIsNotNull(menu, "mBottomMenuData!!.menu");
                                    MenuInfoBean menuInfoBean = menu.getList().get(showHighlightMenuIndex);
                                    Intrinsics.checkExpressionValueIsNotNull(menuInfoBean, "mBottomMenuData!!.menu.l\u2026t[showHighlightMenuIndex]");
                                    requestManager.load(menuInfoBean.getBpic()).into(mainLlTabCenter);
                                } else {
                                    ImageView mainLlTabCenter = this.activity.findViewById(R.id.main_ll_tab_center);
                                    Intrinsics.checkExpressionValueIsNotNull(mainLlTabCenter, "main_ll_tab_center");
                                    mainLlTabCenter.setVisibility(View.GONE);
                                }
                            } else {
                                // A null list hides the center tab.
                                ImageView mainLlTabCenter = this.activity.findViewById(R.id.main_ll_tab_center);
                                Intrinsics.checkExpressionValueIsNotNull(mainLlTabCenter, "main_ll_tab_center");
                                mainLlTabCenter.setVisibility(View.GONE);
                            }
                        } else {
                            // Any highlight value other than 1 hides the center tab.
                            ImageView mainLlTabCenter = this.activity.findViewById(R.id.main_ll_tab_center);
                            Intrinsics.checkExpressionValueIsNotNull(mainLlTabCenter, "main_ll_tab_center");
                            mainLlTabCenter.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Missing data and a non-"ok" ret are only logged; the stored menu data and
                    // the views stay as they were.
                    MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "onRequestBottomMenuData::data = null");
                }
            } else {
                MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "onRequestBottomMenuData::ret = fail");
            }
        } else {
            MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "onRequestBottomMenuData::result = null");
        }
    }

    /**
     * Nothing runs on completion; all the work is done in the success and failure callbacks.
     */
    @Override
    public void onReqComplete() {
    }

    @Override
    public void onReqFailed(String errMsg) {
        // Failure is shown as a short toast with the error message appended, and no stored state
        // changes.
        Toast.makeText(this.activity, "获取数据失败:" + errMsg, Toast.LENGTH_SHORT).show();
    }
}
