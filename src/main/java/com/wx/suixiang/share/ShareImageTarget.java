/*
 * Receives the share image loaded by Glide, writes it as a JPEG to a fixed file and opens the
 * share-to-timeline activity of the app named in the intent, passing that file and the description
 * from ShareSession. A load failure only shows a toast. The share intent is sent only after the
 * file has been written and closed.
 */
package com.wx.suixiang.share;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.utils.ZXSXFileProvider;
import com.wx.suixiang.utils.StoragePaths;
import com.wx.suixiang.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class ShareImageTarget extends SimpleTarget<Bitmap> {
    final ShareSession shareSession;

    ShareImageTarget(ShareSession shareSession) {
        super();
        this.shareSession = shareSession;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ToastUtils.show("获取分享图片失败...");
    }

    // 保存图片后分享到微信朋友圈
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (resource != null) {
            try {
                // Every share writes the same file name, so each one overwrites the image from the
                // previous share.
                String shareImagePath = StoragePaths.rootPath + "shareImg.jpg";
                Log.i("TAG", "filePath = " + shareImagePath);
                File shareImageFile = new File(shareImagePath);
                BufferedOutputStream outs = new BufferedOutputStream(new FileOutputStream(shareImageFile));
                resource.compress(Bitmap.CompressFormat.JPEG, 100, outs);
                outs.flush();
                outs.close();
                Uri data;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = ZXSXFileProvider.getUriForFile(MyApplication.Companion.getMappContext(), "com.wx.suixiang.zxsx_file_provider", shareImageFile);
                } else {
                    data = Uri.fromFile(shareImageFile);
                }
                Intent shareIntent = new Intent();
                // The explicit component sends the intent to one activity of one app. If that
                // activity is missing, startActivity throws, and the catch below only prints the
                // stack trace.
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                shareIntent.setComponent(comp);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // NEW_TASK lets a non-Activity context start the activity, and
                // GRANT_READ_URI_PERMISSION lets the receiving app open the content URI.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra("Kdescription", this.shareSession.shareDesc);
                shareIntent.putExtra(Intent.EXTRA_STREAM, data);
                shareSession.context.startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
