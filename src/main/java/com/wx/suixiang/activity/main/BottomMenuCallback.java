package com.wx.suixiang.activity.main;

import a.c.b.k;

import android.content.Context;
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
import com.wx.suixiang.net.client.ApiResponse;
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

public final class BottomMenuCallback extends ApiResponse {
    final MainActivity activity;

    BottomMenuCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReqSuccess(Object result) {
        handleBottomMenuData((BottomMenuDataResponse) result);
    }

    public void handleBottomMenuData(BottomMenuDataResponse result) {
        if (result != null) {
            DatasBean menuData;
            if (k.c((Object) result.getRet(), (Object) "ok")) {
                if (result.getDatas() != null) {
                    MainActivity.setDatas(this.activity, result.getDatas());
                    menuData = MainActivity.getBottomMenuData(this.activity);
                    if (menuData == null) {
                        k.gS();
                    }
                    String artVidMenuVersion = menuData.getArtVidMenuVersion();
                    Context appContext = MyApplication.Companion.getMappContext();
                    PrefsHelper.putString(appContext, AppConfig.INSTANCE.getArtVidMenuVersionKey(), artVidMenuVersion);
                    k.b(result.getDatas(), "result.datas");
                    if (result.getDatas().getRbFloat() != null && !this.activity.isFinishing()) {
                        k.b(result.getDatas(), "result.datas");
                        RbFloatBean rbFloat = result.getDatas().getRbFloat();
                        k.b(rbFloat, "result.datas.rbFloat");
                        if (k.c((Object) ("" + rbFloat.getDisplay()), (Object) "1")) {
                            org.greenrobot.eventbus.c rt = org.greenrobot.eventbus.c.hj();
                            k.b(result.getDatas(), "result.datas");
                            rt.h(new RbFloatBeanHolder(result.getDatas().getRbFloat()));
                        }
                    }
                    k.b(result.getDatas(), "result.datas");
                    if (result.getDatas().getRtFloat() != null) {
                        org.greenrobot.eventbus.c rt2 = org.greenrobot.eventbus.c.hj();
                        k.b(result.getDatas(), "result.datas");
                        RtFloatBean rtFloat = result.getDatas().getRtFloat();
                        rt2.h(new RtFloatBeanHolder(rtFloat));
                    }
                    k.b(result.getDatas(), "result.datas");
                    if (result.getDatas().getLtFloat() != null) {
                        org.greenrobot.eventbus.c rt3 = org.greenrobot.eventbus.c.hj();
                        k.b(result.getDatas(), "result.datas");
                        LtFloatBean ltFloat = result.getDatas().getLtFloat();
                        rt3.h(new LtFloatBeanHolder(ltFloat));
                    }
                    MainActivity mainActivity = this.activity;
                    MainActivity.dispatchBottomMenuData(mainActivity, result.getDatas());
                    k.b(result.getDatas(), "result.datas");
                    List<ScrollHotQueryBean> scrollHotQuery = result.getDatas().getScrollHotQuery();
                    k.b(scrollHotQuery, "result.datas.scrollHotQuery");
                    if (scrollHotQuery != null) {
                        org.greenrobot.eventbus.c.hj().h(new ScrollHotQueryListHolder(scrollHotQuery));
                    }
                    k.b(result.getDatas(), "result.datas");
                    if (result.getDatas().getTx() != null) {
                        org.greenrobot.eventbus.c rt4 = org.greenrobot.eventbus.c.hj();
                        k.b(result.getDatas(), "result.datas");
                        TxBean tx = result.getDatas().getTx();
                        k.b(tx, "result.datas.tx");
                        String tipMsg = tx.getTipMsg();
                        k.b(tipMsg, "result.datas.tx.tipMsg");
                        k.b(result.getDatas(), "result.datas");
                        tx = result.getDatas().getTx();
                        k.b(tx, "result.datas.tx");
                        String linkUrl = tx.getLinkUrl();
                        k.b(linkUrl, "result.datas.tx.linkUrl");
                        k.b(result.getDatas(), "result.datas");
                        tx = result.getDatas().getTx();
                        k.b(tx, "result.datas.tx");
                        String tipBtn = tx.getTipBtn();
                        k.b(tipBtn, "result.datas.tx.tipBtn");
                        rt4.h(new NewUserTxEvent(tipMsg, linkUrl, tipBtn));
                    }
                    k.b(result.getDatas(), "result.datas");
                    if (result.getDatas().getCtrl() != null) {
                        k.b(result.getDatas(), "result.datas");
                        CtrlBean ctrl = result.getDatas().getCtrl();
                        k.b(ctrl, "result.datas.ctrl");
                        if (ctrl.getSearch() != null) {
                            appContext = MyApplication.Companion.getMappContext();
                            String key = AppConfig.INSTANCE.getSearchKey();
                            k.b(result.getDatas(), "result.datas");
                            CtrlBean ctrl2 = result.getDatas().getCtrl();
                            k.b(ctrl2, "result.datas.ctrl");
                            PrefsHelper.putString(appContext, key, String.valueOf(ctrl2.getSearch()));
                        }
                        k.b(result.getDatas(), "result.datas");
                        ctrl = result.getDatas().getCtrl();
                        k.b(ctrl, "result.datas.ctrl");
                        if (ctrl.getComment() != null) {
                            appContext = MyApplication.Companion.getMappContext();
                            String key = AppConfig.INSTANCE.getCommentKey();
                            k.b(result.getDatas(), "result.datas");
                            CtrlBean ctrl2 = result.getDatas().getCtrl();
                            k.b(ctrl2, "result.datas.ctrl");
                            PrefsHelper.putString(appContext, key, String.valueOf(ctrl2.getComment()));
                        }
                        k.b(result.getDatas(), "result.datas");
                        ctrl = result.getDatas().getCtrl();
                        k.b(ctrl, "result.datas.ctrl");
                        if (ctrl.getExitPopup() != null) {
                            MainActivity mainActivity2 = this.activity;
                            k.b(result.getDatas(), "result.datas");
                            ctrl = result.getDatas().getCtrl();
                            k.b(ctrl, "result.datas.ctrl");
                            MainActivity.setExitDialogFlag(mainActivity2, ctrl.getExitPopup());
                        }
                    }
                    k.b(result.getDatas(), "result.datas");
                    if (result.getDatas().getCacheArtType() != null) {
                        k.b(result.getDatas(), "result.datas");
                        List<String> cacheList = result.getDatas().getCacheArtType();
                        k.b(cacheList, "result.datas.cacheArtType");
                        if (cacheList.size() > 0) {
                            MyApplication.Companion companion = MyApplication.Companion;
                            k.b(result.getDatas(), "result.datas");
                            List<String> cacheArtType = result.getDatas().getCacheArtType();
                            k.b(cacheArtType, "result.datas.cacheArtType");
                            companion.setCacheArtType(cacheArtType);
                        }
                    }
                    menuData = MainActivity.getBottomMenuData(this.activity);
                    if (menuData == null) {
                        k.gS();
                    }
                    if (menuData.getMenu() != null) {
                        menuData = MainActivity.getBottomMenuData(this.activity);
                        if (menuData == null) {
                            k.gS();
                        }
                        MenuBean menu = menuData.getMenu();
                        k.b(menu, "mBottomMenuData!!.menu");
                        if (menu.getList() != null) {
                            menuData = MainActivity.getBottomMenuData(this.activity);
                            if (menuData == null) {
                                k.gS();
                            }
                            menu = menuData.getMenu();
                            k.b(menu, "mBottomMenuData!!.menu");
                            List<MenuInfoBean> list = menu.getList();
                            k.b(list, "mBottomMenuData!!.menu.list");
                            if (list.size() >= 3) {
                                menuData = MainActivity.getBottomMenuData(this.activity);
                                if (menuData == null) {
                                    k.gS();
                                }
                                menu = menuData.getMenu();
                                k.b(menu, "mBottomMenuData!!.menu");
                                MenuInfoBean menuInfoBean = menu.getList().get(2);
                                k.b(menuInfoBean, "mBottomMenuData!!.menu.list[2]");
                                String questUrl = menuInfoBean.getUrl();
                                MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "mLoadUrl  = questUrl = " + questUrl);
                                PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getMenuUrlKey(), String.valueOf(questUrl));
                            }
                        }
                        menuData = MainActivity.getBottomMenuData(this.activity);
                        if (menuData == null) {
                            k.gS();
                        }
                        menu = menuData.getMenu();
                        k.b(menu, "mBottomMenuData!!.menu");
                        int highLightStatus = menu.getHighlight();
                        menuData = MainActivity.getBottomMenuData(this.activity);
                        if (menuData == null) {
                            k.gS();
                        }
                        menu = menuData.getMenu();
                        k.b(menu, "mBottomMenuData!!.menu");
                        int showHighlightMenuIndex = menu.getHighlightIndex();
                        if (highLightStatus == 1) {
                            menuData = MainActivity.getBottomMenuData(this.activity);
                            if (menuData == null) {
                                k.gS();
                            }
                            menu = menuData.getMenu();
                            k.b(menu, "mBottomMenuData!!.menu");
                            List<MenuInfoBean> highlightMenuList = menu.getList();
                            // only read the highlighted entry when the index is inside the list
                            if (highlightMenuList != null && highlightMenuList.size() > showHighlightMenuIndex) {
                                MenuInfoBean menuInfoBean = highlightMenuList.get(showHighlightMenuIndex);
                                k.b(menuInfoBean, "mBottomMenuData!!.menu.l\u2026t[showHighlightMenuIndex]");
                                PrefsHelper.putString(MyApplication.Companion.getMappContext(), AppConfig.INSTANCE.getHighlightMenuUrlKey(), menuInfoBean.getUrl());
                            }
                            menuData = MainActivity.getBottomMenuData(this.activity);
                            if (menuData == null) {
                                k.gS();
                            }
                            menu = menuData.getMenu();
                            k.b(menu, "mBottomMenuData!!.menu");
                            if (menu.getList() != null) {
                                menuData = MainActivity.getBottomMenuData(this.activity);
                                if (menuData == null) {
                                    k.gS();
                                }
                                menu = menuData.getMenu();
                                k.b(menu, "mBottomMenuData!!.menu");
                                List<MenuInfoBean> list = menu.getList();
                                k.b(list, "mBottomMenuData!!.menu.list");
                                if (list.size() > showHighlightMenuIndex) {
                                    ImageView mainLlTabCenter = (ImageView) this.activity.findViewById(R.id.main_ll_tab_center);
                                    k.b(mainLlTabCenter, "main_ll_tab_center");
                                    mainLlTabCenter.setVisibility(0);
                                    RequestManager requestManager = Glide.with(MyApplication.Companion.getMappContext());
                                    DatasBean menuData2 = MainActivity.getBottomMenuData(this.activity);
                                    if (menuData2 == null) {
                                        k.gS();
                                    }
                                    MenuBean menu2 = menuData2.getMenu();
                                    k.b(menu2, "mBottomMenuData!!.menu");
                                    MenuInfoBean menuInfoBean2 = menu2.getList().get(showHighlightMenuIndex);
                                    k.b(menuInfoBean2, "mBottomMenuData!!.menu.l\u2026t[showHighlightMenuIndex]");
                                    requestManager.load(menuInfoBean2.getBpic()).into((ImageView) this.activity.findViewById(R.id.main_ll_tab_center));
                                } else {
                                    ImageView mainLlTabCenter2 = (ImageView) this.activity.findViewById(R.id.main_ll_tab_center);
                                    k.b(mainLlTabCenter2, "main_ll_tab_center");
                                    mainLlTabCenter2.setVisibility(8);
                                }
                            } else {
                                ImageView mainLlTabCenter3 = (ImageView) this.activity.findViewById(R.id.main_ll_tab_center);
                                k.b(mainLlTabCenter3, "main_ll_tab_center");
                                mainLlTabCenter3.setVisibility(8);
                            }
                        } else {
                            ImageView mainLlTabCenter4 = (ImageView) this.activity.findViewById(R.id.main_ll_tab_center);
                            k.b(mainLlTabCenter4, "main_ll_tab_center");
                            mainLlTabCenter4.setVisibility(8);
                        }
                    }
                } else {
                    MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "onRequestBottomMenuData::data = null");
                }
            } else {
                MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "onRequestBottomMenuData::ret = fail");
            }
        } else {
            MainActivity.logFromActivity(this.activity, this.activity, MainActivity.getTag(this.activity), "onRequestBottomMenuData::result = null");
        }
    }

    @Override
    public void onReqComplete() {
    }

    @Override
    public void onReqFailed(String errMsg) {
        Toast.makeText((Context) this.activity, (CharSequence) ("获取数据失败:" + errMsg), 0).show();
    }
}
