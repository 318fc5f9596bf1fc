/*
 * Immutable record of one share of an outside article, holding thirteen string values set once in
 * the constructor.
 */
package com.wx.suixiang.net.request;

/**
 * pars of the request that saves a share of an outside article.
 */
public class OtherArtSaveShareInfoRequest {

    private final String image;
    private final String artTypID;
    private final String shareTimeLineDomain;
    private final String shareGroupmessageDomain;
    private final String text;
    private final String sharekey;
    private final String wxurl;
    private final String title;
    private final String url;
    private final String userId;
    private final String artID;
    private final String shareType;
    private final String artClassify;

    /**
     * All thirteen parameters are strings in a fixed order (image, artTypID, the two domains,
     * text, sharekey, wxurl, title, url, userId, artID, shareType, artClassify), so a swapped
     * argument still compiles and goes unnoticed.
     */
    public OtherArtSaveShareInfoRequest(String image, String artTypID, String shareTimeLineDomain, String shareGroupmessageDomain,
                                        String text, String sharekey, String wxurl, String title, String url, String userId,
                                        String artID, String shareType, String artClassify) {
        this.image = image;
        this.artTypID = artTypID;
        this.shareTimeLineDomain = shareTimeLineDomain;
        this.shareGroupmessageDomain = shareGroupmessageDomain;
        this.text = text;
        this.sharekey = sharekey;
        this.wxurl = wxurl;
        this.title = title;
        this.url = url;
        this.userId = userId;
        this.artID = artID;
        this.shareType = shareType;
        this.artClassify = artClassify;
    }
}
