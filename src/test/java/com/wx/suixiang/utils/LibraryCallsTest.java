/*
 * Checks helpers that need Android or network pieces: the TripleDesCipher round trip and key
 * fallback, and the QR encoder read back with the zxing reader. It also covers the poster merger,
 * which downloads its background from the backend, and the per-category paging cursor kept on
 * MyApplication.Companion. The backend is started for the class because the poster test fetches
 * its image from it.
 */
package com.wx.suixiang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wx.suixiang.TestBackend;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.net.response.ArtVideoListResponse;
import com.wx.suixiang.utils.merge.MergeImageHelper;
import com.wx.suixiang.utils.merge.QrCodeEncoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** Job 37: 3DES round trip; a key under 24 characters (or none) falls back to the default key. */
    @Test
    public void tripleDesRoundTripAndShortKeyFallback() {
        // This cipher encodes differently from the default one below, so its key is not the
        // fallback.
        TripleDesCipher cipher = TripleDesCipher.create(TripleDesCipher.decKeyName);
        String secret = cipher.encode("密码 pass-123");
        assertNotEquals("密码 pass-123", secret);
        assertEquals("密码 pass-123", cipher.decode(secret));
        // Empty input decodes to empty text rather than failing.
        assertEquals("", cipher.decode(""));

        String byDefault = TripleDesCipher.create().encode("pass");
        // A short key and a null key both match create(), so both fall back to the default key.
        assertEquals(byDefault, TripleDesCipher.create("short-key").encode("pass"));
        assertEquals(byDefault, TripleDesCipher.create((String) null).encode("pass"));
        assertNotEquals(byDefault, cipher.encode("pass"));
        // Decoding with another short key also uses the default, so the default-key text reads
        // back.
        assertEquals("pass", TripleDesCipher.create("other short").decode(byDefault));
    }

    /** Job 37: the QR bitmap has the asked size and reads back as the text; empty text gives none. */
    @Test
    public void qrCodeReadsBackAsItsText() throws Exception {
        String text = "http://invite.example/r?code=D0001";
        Bitmap qr = QrCodeEncoder.createQrBitmap(text, 200, 200);
        assertEquals(200, qr.getWidth());
        assertEquals(200, qr.getHeight());
        int[] pixels = new int[200 * 200];
        // getPixels fills one ARGB int per pixel, row by row with a stride of 200, the layout
        // RGBLuminanceSource takes.
        qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes it; an
        // unreadable code makes decode throw.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
        // Empty text gives null instead of a bitmap.
        assertNull(QrCodeEncoder.createQrBitmap("", 200, 200));
    }

    /** Job 37: the poster: the background downloaded from the server, scaled, with QR code and text merged. */
    @Test
    public void posterMergesDownloadedBackgroundWithQrAndText() throws Exception {
        // Slots for the callback's ok flag, bitmap and message; result[0] stays null until the
        // callback runs, which the wait watches.
        Object[] result = new Object[3];
        MergeImageHelper.getInstance(RuntimeEnvironment.getApplication())
                .setBackground(TestBackend.start().baseUrl() + "img/poster.png", 300, 500)
                .setQrCode("http://invite.example/r?code=D0001", 20, 300, 130, 130)
                .setCodeText("邀请码 D0001", 24, "#ff0000", 20, 460)
                .compose((ok, bitmap, message) -> {
                    result[0] = ok;
                    result[1] = bitmap;
                    result[2] = message;
                });
        TestBackend.waitFor(() -> result[0] != null);
        assertEquals("图片合成成功", result[2]);
        assertEquals(true, result[0]);
        Bitmap poster = (Bitmap) result[1];
        // The poster takes the 300 by 500 size asked for the background, whatever the downloaded
        // image's size.
        assertEquals(300, poster.getWidth());
        assertEquals(500, poster.getHeight());

        // result[0] is cleared so the wait ends on the second compose, which must fail with the
        // empty-address message.
        result[0] = null;
        MergeImageHelper.getInstance(RuntimeEnvironment.getApplication()).setBackground("", 300, 500)
                .compose((ok, bitmap, message) -> {
                    result[0] = ok;
                    result[2] = message;
                });
        TestBackend.waitFor(() -> result[0] != null);
        assertEquals(false, result[0]);
        assertEquals("背景图片地址为空", result[2]);
    }

    /** Job 37: the paging cursor is kept per category: set, advanced, read and reset one category alone. */
    @Test
    public void pagingCacheIsPerCategory() {
        MyApplication.Companion app = MyApplication.Companion;
        app.setCacheArtType(Arrays.asList("t1", "t2"));
        app.updateCacheArtTypeById("t1", "f-9", "1700000000");
        // Only categories set above are tracked: updating "unknown" is ignored and reading it
        // gives an empty list.
        app.updateCacheArtTypeById("unknown", "f-1", "1");

        List<ArtVideoListResponse.LastReqBean> t1 = app.getCacheArtTypeById("t1");
        // Each tracked category holds exactly one cursor entry.
        assertEquals(1, t1.size());
        assertEquals("f-9", t1.get(0).getFilter_id());
        assertEquals("1700000000", t1.get(0).getReq_time());
        // An untouched category starts with an empty filter id.
        assertEquals("", app.getCacheArtTypeById("t2").get(0).getFilter_id());
        assertTrue(app.getCacheArtTypeById("unknown").isEmpty());

        app.resetCacheArtTypeById("t1");
        // Resetting t1 empties its filter id but keeps its single entry.
        assertEquals("", app.getCacheArtTypeById("t1").get(0).getFilter_id());
        assertEquals(1, app.getCacheArtTypeById("t1").size());
    }
}
