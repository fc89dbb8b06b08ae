package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.FilesTab;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.main.GuideActivity;
import com.velbedor.duck.ui.main.SplashActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.UserProfile;
import app.session.AdConfigStore;
import app.session.SessionManager;
import app.session.SettingsStore;
import duckserver.LocalBackend;

/** 我的 → 联系客服: the WeChat service page shows the backend's QR code, and 保存二维码 puts it into the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatServiceActivityTest {

    /** The device's gallery (MediaStore): each picture inserted is kept in a file. */
    public static class Gallery extends ContentProvider {
        final List<File> pictures = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            pictures.add(new File(getContext().getCacheDir(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)));
            return ContentUris.withAppendedId(uri, pictures.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(pictures.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T a = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void contactServiceShowsTheQrCodeAndSavesItToTheGallery() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        LocalBackend.start();
        SettingsStore.instance = null; // a fresh process
        // the user allowed all-files access; the device has a gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GuideActivity guide = next(splash);
        guide.onGuideFinished();
        HomeActivity home = next(guide);
        // the visitor sign-in and the grey controls the start asks for have come
        FilesTab.await(() -> SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().isValid()
                && AdConfigStore.getInstance().configMap.containsKey("customerService"), 20);
        home.findViewById(R.id.mm_tab_4_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilesTab.click(home.getWindow().getDecorView(), "联系客服");

        WeChatServiceActivity page = next(home);
        ImageView qr = page.findViewById(R.id.qr_code_image);
        FilesTab.await(() -> qr.getDrawable() != null, 20);
        FilesTab.click(page.getWindow().getDecorView(), "保存二维码");
        // the app's toast comes once the picture is in the gallery
        FilesTab.await(() -> "成功保存到相册".equals(ShadowToast.getTextOfLatestToast()) && gallery.pictures.size() == 1, 10,
                ShadowToast::getTextOfLatestToast);

        // the saved picture is the drawn code of the remark the page sent
        Bitmap saved = BitmapFactory.decodeFile(gallery.pictures.get(0).getPath());
        int[] px = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(px, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), px)))).getText();
        assertEquals(page.getString(R.string.app_name) + "_安卓_" + UserProfile.userId, code);
    }
}
