/*
 * Mutable list-request values set one by one: a caller fills art_type, openid, page and
 * touch_action, and passes back the last_req cursors from the previous ArtVideoListResponse so
 * paging continues where each type left off.
 */
package com.wx.suixiang.net.request;

import com.wx.suixiang.net.response.ArtVideoListResponse;

import java.util.List;

/**
 * pars of the article and video list requests. touch_action is "down" for a refresh and "up"
 * for the next page.
 */
public class NewArtListRequest {

    private String art_type;
    private String openid;
    private int page;
    private String touch_action;
    /**
     * The setter stores the given list itself, not a copy, so a later change to that list also
     * changes this request.
     */
    private List<ArtVideoListResponse.LastReqBean> last_req;

    public String getArt_type() {
        return art_type;
    }

    public void setArt_type(String art_type) {
        this.art_type = art_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTouch_action() {
        return touch_action;
    }

    public void setTouch_action(String touch_action) {
        this.touch_action = touch_action;
    }

    public List<ArtVideoListResponse.LastReqBean> getLast_req() {
        return last_req;
    }

    public void setLast_req(List<ArtVideoListResponse.LastReqBean> last_req) {
        this.last_req = last_req;
    }
}
