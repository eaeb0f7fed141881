/*
 * Drives the supply post's picture grid end to end under Robolectric against the local server.
 * Three photos are placed in the device media, two are chosen through the picker, and one is then
 * deleted from the full-screen preview. Each step is followed by settle calls so the next screen
 * is current before it is read. Adapter counts on the post's grid check the result after each
 * return to the post.
 */
package com.dorravex.OAConnect.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.dorravex.OAConnect.ui.server.SupplyDemandActivity;
import com.dorravex.OAConnect.ui.map.MapPositionMarkJobTest;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;
import java.io.FileOutputStream;

/** Pictures of a supply post chosen from the device's media, then one previewed and deleted. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class ImagePickJobTest {

    /**
     * Writes a 64×48 JPEG at quality 90, filled with one colour, to dir/name and returns that
     * file. The stream closes even if compress throws.
     */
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
        // Granted before any screen opens, so the form, the picker and the camera paths find these
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        AppHost host = MapPositionMarkJobTest.openSupplyForm(server);
        // Three photos in the media give the picker grid its count of 3, checked below.
        host.photo("pig1");
        host.photo("pig2");
        host.photo("pig3");
        SupplyDemandActivity post = (SupplyDemandActivity) host.current();
        GridView pictures = post.findViewById(R.id.cir_image);
        // With nothing chosen yet, cell 0 is the add cell, and it opens the choice that leads to
        // 照片.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        host.settle(300);
        host.click("照片");
        host.settle(1000);
        GridView media = host.current().findViewById(R.id.imageGrid);
        host.settle(300);
        assertEquals(3, media.getAdapter().getCount());
        media.getChildAt(0).findViewById(R.id.id_item_image).performClick();
        // Choosing cells 0 and 2 of 3 makes the button read 2 of the limit of 9.
        media.getChildAt(2).findViewById(R.id.id_item_image).performClick();
        host.settle(300);
        android.widget.Button done = host.current().findViewById(R.id.bar_btn);
        assertEquals("完成(2/9)", done.getText().toString());
        done.performClick();
        host.settle(500);
        assertEquals(post, host.current());
        // the two pictures and the add cell
        assertEquals(3, pictures.getAdapter().getCount());

        // Cell 1 is the second chosen picture, so the preview shows 2/2, and after the delete it
        // shows 1/1.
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
        // One remaining picture plus the add cell gives a count of 2.
        assertEquals(2, pictures.getAdapter().getCount());
        server.stop();
    }
}
