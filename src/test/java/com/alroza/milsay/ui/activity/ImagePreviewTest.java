/*
 * Opens the image preview by itself with one local picture, long-presses the page image and taps
 * save in the sheet that appears. It then reads Robolectric's shadow content resolver to check
 * that exactly one JPEG row went into external images. Fragment 0 is the preview page, and
 * fragment 1 exists only after the long press.
 */
package com.alroza.milsay.ui.activity;

import static com.alroza.milsay.Member.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** The image preview: a long press offers to save, and saving puts one JPEG into the media store. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    @Test
    public void savingAPreviewedImagePutsOneImageInTheMediaStore() throws Exception {
        // Member.photo supplies a local file; its path is the only entry in imgs, and position 0
        // selects it.
        File picture = Member.photo("photo.png");
        // The preview as the report screen's photo grid opens it.
        ArrayList<String> images = new ArrayList<>(List.of(picture.getPath()));
        ForumPreviewActivity preview = Robolectric.buildActivity(ForumPreviewActivity.class,
                new Intent().putExtra("position", 0).putStringArrayListExtra("imgs", images)).setup().get();
        // The half second lets the preview page load its image before the long press.
        run(500);
        preview.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.preview_image).performLongClick();
        run(300);
        DialogFragment sheet = (DialogFragment) preview.getSupportFragmentManager().getFragments().get(1);
        sheet.requireDialog().findViewById(R.id.save_btn).performClick();
        // The save is given a second to write before the resolver's log is read.
        run(1000);
        ShadowContentResolver store = shadowOf(preview.getContentResolver());
        List<ShadowContentResolver.InsertStatement> saved = store.getInsertStatements();
        assertEquals(1, saved.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        // The MIME type is JPEG even though the source file is a PNG.
        assertEquals("image/jpeg", saved.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}
