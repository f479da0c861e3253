/*
 * Covers the grid screen and the image helpers under Robolectric with native graphics. The grid
 * must show four thumbnails, each loaded at the thumbnail size, and a click must start the photo
 * screen with the clicked position as index_position. ImageLoader must return null for a first
 * load and call back later, and must not call back for a missing asset. A repeated load must
 * return the cached bitmap with no callback. TagMatchingImageCallback must leave a view that was
 * retagged after it was made. decodeSampledBitmap must shrink a large PNG.
 */
package com.mivorio.dev449458.app410617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * ASSET_FOLDER followed by a thumbnail file name; the test needs this asset to exist.
     */
    private static final String THUMB = "Gallery49791/gallery_410617_449458_49791/thumb_1.png";

    /** Records what a load delivers. */
    private static final class Delivered implements ImageLoadCallback {
        /**
         * Keeps every delivered drawable in order, so a test can count callbacks.
         */
        final List<BitmapDrawable> drawables = new ArrayList<>();

        @Override
        public void onImageLoaded(BitmapDrawable drawable) {
            drawables.add(drawable);
        }
    }

    @Test
    public void everyThumbnailArrivesAndATapOpensThatPhoto() {
        Gallery49791 gallery = Screens.launchGallery();
        GridView grid = Screens.grid(gallery);
        // A GridView counts only its laid-out children, so all four items must fit on the test
        // screen.
        assertEquals(4, grid.getChildCount());

        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Each thumbnail loads asynchronously, so the test waits for its drawable before
            // checking the size.
            Screens.settle(() -> thumbnail.getDrawable() != null);
            assertEquals(gallery.thumbnailSize, thumbnail.getWidth());
            assertEquals(gallery.thumbnailSize, thumbnail.getHeight());
        }

        // Position 3 and id 3 go to IndexItemClickListener; the shadow records the started intent
        // without launching it.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent sent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery49791_Content.class.getName(), sent.getComponent().getClassName());
        assertEquals(3, sent.getIntExtra("index_position", -1));
    }

    @Test
    public void loaderServesCachedImagesAtOnceAndSkipsMissingAssets() {
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        Delivered missing = new Delivered();
        Delivered found = new Delivered();
        // A missing asset gives null here and, as checked below, no callback either.
        assertNull(loader.loadImage("Gallery49791/none.png", missing));
        assertNull(loader.loadImage(THUMB, found));
        // Waiting for the found load also gives the missing one time to call back, if it were
        // going to.
        Screens.settle(() -> found.drawables.size() == 1);
        assertEquals(0, missing.drawables.size());

        // Loaded before, so it comes back at once from the cache, with no callback.
        Delivered again = new Delivered();
        BitmapDrawable cached = loader.loadImage(THUMB, again);
        // The same Bitmap instance, not just equal pixels, shows that the cache served it.
        assertSame(found.drawables.get(0).getBitmap(), cached.getBitmap());
        assertEquals(0, again.drawables.size());
    }

    @Test
    public void callbackLeavesAViewWhoseTagChanged() {
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        TagMatchingImageCallback callback = new TagMatchingImageCallback(view, "first");
        // The view is retagged after the callback was made with the first tag.
        view.setTag("second");
        callback.onImageLoaded(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        // The tag stays as it was set, so the callback neither applied the image nor changed the
        // tag.
        assertEquals("second", view.getTag());
    }

    @Test
    public void largeImageDecodesAtAPowerOfTwoSampleSize() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // 3000 by 2000 decodes to 750 by 500, a reduction by 4 on each side.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray()));
        assertEquals(750, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
    }
}
