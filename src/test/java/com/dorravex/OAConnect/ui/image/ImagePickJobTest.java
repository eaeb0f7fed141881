package com.dorravex.OAConnect.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dorravex.OAConnect.ui.server.SupplyDemandActivity;
import com.dorravex.OAConnect.ui.map.MapPositionMarkJobTest;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;
import java.io.FileOutputStream;

/** J77: pictures of a supply post chosen from the device's media, then one previewed and deleted. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class ImagePickJobTest {

    /** The host's media store: the device's pictures. */
    public static class Media extends ContentProvider {
        public static File[] files;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Video.VideoColumns.DURATION});
            for (File file : files) {
                cursor.addRow(new Object[]{file.getAbsolutePath(), 0L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static File picture(File dir, String name, int colour) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void twoPicturesChosenAndOneDeletedInThePreview() throws Exception {
        LocalServer server = PasswordAccounts.start();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File dir = app.getExternalFilesDir(null);
        Media.files = new File[]{picture(dir, "pig1.jpg", 0xFFCC6666), picture(dir, "pig2.jpg", 0xFF66CC66), picture(dir, "pig3.jpg", 0xFF6666CC)};
        Robolectric.setupContentProvider(Media.class, "media");

        AppHost host = MapPositionMarkJobTest.openSupplyForm(server);
        SupplyDemandActivity post = (SupplyDemandActivity) host.current();
        GridView pictures = post.findViewById(R.id.cir_image);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        host.settle(300);
        host.click("照片");
        host.settle(1000);
        GridView media = host.current().findViewById(R.id.imageGrid);
        host.settle(300);
        assertEquals(3, media.getAdapter().getCount());
        media.getChildAt(0).findViewById(R.id.id_item_image).performClick();
        media.getChildAt(2).findViewById(R.id.id_item_image).performClick();
        host.settle(300);
        android.widget.Button done = host.current().findViewById(R.id.bar_btn);
        assertEquals("完成(2/9)", done.getText().toString());
        done.performClick();
        host.settle(500);
        assertEquals(post, host.current());
        // the two pictures and the add cell
        assertEquals(3, pictures.getAdapter().getCount());

        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("2/2"));
        host.click("pageMenuView");
        host.click("删除");
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().contains("1/1"));
        host.back();
        host.settle(300);
        assertEquals(post, host.current());
        assertEquals(2, pictures.getAdapter().getCount());
        server.stop();
    }
}
