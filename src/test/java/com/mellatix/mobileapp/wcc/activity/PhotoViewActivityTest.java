/*
 * Covers the About Us title and the path a photo takes from viewer to share. A real PNG is written
 * to the cache directory, and PhotoViewActivity shows it from the path extra. Its send button then
 * starts SendPhotoActivity, which wraps an ACTION_SEND of the file in a chooser and finishes.
 */
package com.mellatix.mobileapp.wcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.mellatix.mobileapp.wcc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    @Test
    public void aboutUsOpensWithItsTitle() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("About Us", about.getSupportActionBar().getTitle());
    }

    @Test
    public void photoIsShownAndSentThroughTheChooser() throws Exception {
        // A small real PNG gives the viewer a decodable file at the path, so a drawable can be
        // expected.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "weld.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoViewActivity view = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent().putExtra("path", file.getPath())).setup().get();
        assertNotNull(((ImageView) view.findViewById(R.id.img)).getDrawable());

        // The send click also makes the view with id line visible, which is checked next.
        view.findViewById(R.id.service_user_iv).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.line).getVisibility());
        Intent send = shadowOf(view).getNextStartedActivity();
        assertEquals(SendPhotoActivity.class.getName(), send.getComponent().getClassName());

        SendPhotoActivity sender = Robolectric.buildActivity(SendPhotoActivity.class, send).setup().get();
        // SendPhotoActivity starts the chooser during setup, with no click needed.
        Intent chooser = shadowOf(sender).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The shared stream is a file Uri for the same path that was passed to the viewer.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The sender finishes once it has handed the photo to the chooser.
        assertTrue(sender.isFinishing());
    }
}
