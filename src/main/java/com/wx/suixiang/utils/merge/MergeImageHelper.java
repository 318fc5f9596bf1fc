/*
 * Builds one composite image from a downloaded background, an optional QR code generated from a
 * string, an optional avatar fetched from a URL, and up to three lines of text. Callers configure
 * it through the chained setters and then call compose. compose starts the background load through
 * Glide and runs the QR and avatar work on new threads; each loader stores its bitmap, sets its
 * ready flag and calls composeImages, which merges only once every required piece is ready.
 * Success and failure both go through callBack, which posts to the main thread and clears the has
 * and ready flags. The helper is a process-wide singleton, so all callers share one configuration.
 */
package com.wx.suixiang.utils.merge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.wx.suixiang.base.MyApplication;

import java.io.InputStream;

/**
 * 图片合成的方法调用
 */
public class MergeImageHelper {
    // 单例模式！
    private static MergeImageHelper instance;

    /**
     * Replaced by every getInstance call; the background load uses the application context
     * instead.
     */
    private static Context mContext;
    /**
     * Package-private so CallbackNotifier can read it on the main thread.
     */
    BitmapMergeCallback callback;

    //二维码的地址（先转换为图片）：
    String qrUrl;
    private int qrX, qrY, qrWidth, qrHeight;
    private String codeText;
    private int textSize;
    private String textColor;
    private int textX, textY;
    Bitmap qrBitmap;
    /**
     * Ready flags and bitmaps are package-private because the loader runnables write them from
     * other threads before calling composeImages.
     */
    boolean qrReady = false;
    /**
     * The has flags decide what composeImages waits for and draws; setters raise them and callBack
     * clears them.
     */
    private boolean hasText = false;
    private boolean hasQr = false;

    //背景图地址
    private String backgroundUrl;
    /**
     * Every overlay step scales the background to this size, and all overlay coordinates are
     * measured in it.
     */
    private int backgroundWidth, backgroundHeight;
    boolean backgroundReady = false;
    Bitmap backgroundBitmap;

    //用户头像
    private boolean hasAvatar = false;
    private int avatarX, avatarY, avatarWidth, avatarHeight;
    String avatarUrl;
    Bitmap avatarBitmap;
    boolean avatarReady = false;
    private Bitmap mergedBitmap;

    //第二行文字相关
    private boolean hasSecondText = false;
    private String secondText;
    private int secondTextSize;
    private String secondTextColor;
    private int secondTextX, secondTextY;

    //第三行文字相关
    private boolean hasThirdText = false;
    private String thirdText;
    private int thirdTextSize;
    private String thirdTextColor;
    private int thirdTextX, thirdTextY;


    //单例模式！
    public static MergeImageHelper getInstance(Context context) {
        // The stored context is replaced even when the instance already exists.
        mContext = context;
        // The instance is created lazily once, with a second check inside the lock so two first
        // callers get the same object.
        if (instance == null) {
            synchronized (MergeImageHelper.class) {
                if (instance == null) {
                    instance = new MergeImageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 1.添加背景
     *
     * @param backgroundUrl    背景图地址
     * @param backgroundWidth  背景图的宽度
     * @param backgroundHeight 背景图的高度
     */
    public MergeImageHelper setBackground(String backgroundUrl, int backgroundWidth, int backgroundHeight) {
        // Unlike the QR and text setters, this raises no flag; the background is always required
        // by composeImages.
        this.backgroundUrl = backgroundUrl;
        this.backgroundWidth = backgroundWidth;
        this.backgroundHeight = backgroundHeight;
        Log.e("info", "合成图片调试：addCodeImg: ====================================" + backgroundUrl);
        return this;
    }

    /**
     * 2.添加二维码到背景层上面
     *
     * @param codeImgUrl 二维码地址
     * @param codeImgX   二维码距离背景放左侧距离
     * @param codeImgY   二维码距离背景放顶部距离
     * @param codeWidth  二维码宽度
     * @param codeHeight 二维码高度
     */
    public MergeImageHelper setQrCode(String codeImgUrl, int codeImgX, int codeImgY, int codeWidth, int codeHeight) {
        //二维码：并不需要宽高比例，可以直接设置宽高
        this.qrUrl = codeImgUrl;

        this.qrX = codeImgX;
        this.qrY = codeImgY;
        this.qrWidth = codeWidth;
        this.qrHeight = codeHeight;
        // Makes compose generate the QR and makes composeImages wait for it.
        hasQr = true;
        Log.e("info", "合成图片调试：addCodeImg: ====================================" + codeImgUrl);
        return this;
    }

    /**
     * 3.添加第一行文字到背景层
     *
     * @param codeText  要合成的文字
     * @param textSize  要合成的文字的字体大小
     * @param textColor 要合成的文字的字体颜色
     * @param textX     文字距离背景图左侧距离
     * @param textY     文字距离背景图顶部距离
     */
    public MergeImageHelper setCodeText(String codeText, int textSize, String textColor, int textX, int textY) {
        this.codeText = codeText;
        this.textSize = textSize;
        this.textColor = textColor;
        this.textX = textX;
        this.textY = textY;
        hasText = true;
        Log.e("info", "合成图片调试：addCodeText: ====================================" + codeText);
        return this;
    }

    /**
     * 4.合成图片
     *
     * @param callback 合成结果的回调
     */
    public void compose(BitmapMergeCallback callback) {
        // A null callback stops here before anything loads, and the flags stay as the setters left
        // them.
        if (callback == null) {
            Log.e("SignMergeImgHelper", "init: 合成图片的回调方法BitmapMergeCallback为null");
            return;
        }

        this.callback = callback;

        //1.下载背景图
        if (backgroundUrl == null || "".equals(backgroundUrl)) {
            //主线程回调：
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The failure is posted rather than called directly, so compose still runs the QR and
            // avatar checks below with the flags intact.
            mainHandler.post(new BackgroundEmptyCallback(this));
        } else {
            // Glide loads on its own threads and hands the result to BackgroundImageTarget.
            loadBackgroundAsync();
        }

        //2.下载二维码
        if (hasQr) {
            if (qrUrl == null || "".equals(qrUrl)) {
                //主线程回调：
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new QrEmptyCallback(this));
            } else {
                // The loaders can finish in any order; each one calls composeImages, and only the
                // last one to become ready gets past its checks.
                loadQrCodeAsync();
            }
        }

        //3.下载头像(如果有头像的话)
        if (hasAvatar) {
            if (avatarUrl == null || "".equals(avatarUrl)) {
                //主线程回调：
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new AvatarEmptyCallback(this));
            } else {
                loadAvatarAsync();
            }
        }
    }


    /**
     * 在子线程中根据二维码地址生成二维码图片。
     */
    private void loadQrCodeAsync() {
        //本质还是生成二维码
        try {
            new Thread(new QrCodeLoader(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
            callBack(false, null, "请重试");
        }
    }

    /**
     * 下载背景图片
     */
    private void loadBackgroundAsync() {
        Log.i("哈哈", "开始下载时间:" + System.currentTimeMillis());

        try {
            Glide.with(MyApplication.Companion.getMappContext())
                    .asBitmap()
                    .load(backgroundUrl)
                    .into(new BackgroundImageTarget(this));
        } catch (Exception e) {
            e.printStackTrace();
            callBack(false, null, "请重试");
        }
    }

    /**
     * 通过用户头像url来获取图片。
     */
    private void loadAvatarAsync() {
        // One-element arrays give AvatarDownloader slots it can write the stream and bitmap into
        // from its own thread.
        InputStream[] is = {null};
        Bitmap[] bitmap = {null};

        try {
            if (avatarUrl == null || "".equals(avatarUrl)) {
                callBack(false, null, "用户头像获取失败,onLoadFailed,userIconUrl=" + avatarUrl);
            } else {
                new Thread(new AvatarDownloader(this, is, bitmap)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack(false, null, "用户头像获取失败,onLoadFailed,userIconUrl=" + avatarUrl);
        } finally {
            try {
                if (is[0] != null) {
                    is[0].close();
                    is[0] = null;
                }
                if (bitmap[0] != null && !bitmap[0].isRecycled()) {
                    bitmap[0].recycle();
                    bitmap[0] = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack(false, null, "请重试");
            }
        }
    }

    /**
     * 合成背景图片和二维码
     */
    final void composeImages() {
        //背景图片一定要存在
        if (!backgroundReady) {
            // Returns quietly; the next loader to finish calls this again.
            return;
        }

        //验证是否需要二维码，如果需要的话，那么判断是否下载成功了
        if (hasQr) {
            if (!qrReady) {
                return;
            }
        }

        //验证是否需要头像，如果需要的话，那么判断是否下载成功了
        if (hasAvatar) {
            if (!avatarReady) {
                return;
            }
        }

        // QR and avatar are drawn before the text, so text lands on top; each step returns a new
        // bitmap of backgroundWidth x backgroundHeight.
        mergedBitmap = backgroundBitmap;

        //1.添加二维码到背景
        if (hasQr) {
            // The 130x130 QR from QrCodeLoader is stretched into the qrWidth x qrHeight box at
            // (qrX, qrY).
            mergedBitmap = BitmapMerger.addBitmapWatermark(mergedBitmap, backgroundWidth, backgroundHeight
                    , qrBitmap, qrX, qrY, qrWidth, qrHeight);
        }

        // 2.添加头像到背景上
        if (hasAvatar) {
            mergedBitmap = BitmapMerger.addBitmapWatermark(mergedBitmap, backgroundWidth, backgroundHeight
                    , avatarBitmap, avatarX, avatarY, avatarWidth, avatarHeight);
        }

        //3.添加第一行文字
        if (hasText) {
            mergedBitmap = BitmapMerger.addTextWatermark(mergedBitmap, backgroundWidth, backgroundHeight
                    , codeText, textX, textY, textSize, textColor);
        }

        //4.添加第二行文字
        if (hasSecondText) {
            mergedBitmap = BitmapMerger.addTextWatermark(mergedBitmap, backgroundWidth, backgroundHeight
                    , secondText, secondTextX, secondTextY, secondTextSize, secondTextColor);
        }

        //5.添加第三行文字
        if (hasThirdText) {
            mergedBitmap = BitmapMerger.addTextWatermark(mergedBitmap, backgroundWidth, backgroundHeight
                    , thirdText, thirdTextX, thirdTextY, thirdTextSize, thirdTextColor);
        }

        // 6.成功的回调：
        callBack(true, mergedBitmap, "图片合成成功");
    }


    /**
     * 回调方法
     */
    final void callBack(boolean isSuccess, Bitmap bitmap, String message) {
        // Usually runs on a loader thread, so the result is handed to the main thread before the
        // caller's callback sees it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new CallbackNotifier(this, isSuccess, bitmap, message));

        //图片合成或者失败后，恢复设置
        hasQr = false;
        hasAvatar = false;
        hasText = false;
        hasSecondText = false;
        hasThirdText = false;
        qrReady = false;
        backgroundReady = false;
        avatarReady = false;
    }
}
