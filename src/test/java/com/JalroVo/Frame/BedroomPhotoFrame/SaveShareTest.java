/*
 * Covers saving the finished picture and sharing it. A save of photo, frame and one sticker must
 * write exactly one PNG into the Bedroom Photo Frame folder and start ROOM_ShareActivity, whose
 * buttons each produce a specific outgoing intent. A save into a blocked folder must instead show
 * a message and start nothing. sent clicks one share button and returns the activity it started,
 * or null. assertSharedFile checks that a share intent carries a content Uri under the app's
 * provider authority.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Comman.ROOM_HorizontalListView;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_MainActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_ShareActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.ImageState;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * One flat colour, so any pixel where the photo shows must equal it exactly.
     */
    private static final int PHOTO = Color.rgb(255, 0, 255);

    private static Intent sent(ROOM_ShareActivity share, int button) {
        share.findViewById(button).performClick();
        // Returns null when the click started nothing.
        return shadowOf(share).getNextStartedActivity();
    }

    private static void assertSharedFile(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The Uri must be a content Uri under exactly this authority rather than a file path.
        assertEquals("com.JalroVo.Frame.BedroomPhotoFrame.my.package.name.provider", stream.getAuthority());
    }

    @Test
    public void savedPictureIsSharedFromTheShareScreen() throws Exception {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame3);
        Device.putPhoto(editor, Device.picture(300, 200, PHOTO));
        Device.tap(editor, Device.STICKER);
        Device.tapRow((ROOM_HorizontalListView) editor.findViewById(R.id.templetelist2), 0);

        Device.tap(editor, Device.SAVE);
        Intent next = null;
        // Waits up to 100 rounds of 50 ms, sleeping in real time between main-looper idles, so a
        // save that finishes off the main thread can post its result; next stays null if nothing
        // started, and the next line then throws.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(ROOM_ShareActivity.class.getName(), next.getComponent().getClassName());

        File folder = new File(Environment.getExternalStorageDirectory(), "Bedroom Photo Frame");
        File[] saved = folder.listFiles();
        // Exactly one file, so the save wrote once and nothing else was left in the folder.
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits, then .png.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int cx = picture.getWidth() / 2, cy = picture.getHeight() / 2;
        // Seventy pixels below the centre lies outside the sticker, where the photo must show.
        assertEquals(PHOTO, picture.getPixel(cx, cy + 70));
        // The picture is saved at the editor's main image width, not at the photo's own width of
        // 300.
        assertEquals(editor.mainImage.getWidth(), picture.getWidth());
        int frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.room_frame3).getPixel(0, 0);
        // Near the corner, the saved picture shows the frame drawable's own colour.
        assertEquals(frame, picture.getPixel(2, 2));
        int sticker = BitmapFactory.decodeResource(editor.getResources(), R.drawable.room_emoji1).getPixel(48, 48);
        // Row 0 of the sticker strip is room_emoji1, and the saved centre holds its pixel at (48,
        // 48), so the sticker sits centred.
        assertEquals(sticker, picture.getPixel(cx, cy));
        // Where the remove handle would stand over the sticker's corner, the photo shows.
        assertEquals(PHOTO, picture.getPixel(cx - 46, cy - 46));

        ROOM_ShareActivity share = Robolectric.buildActivity(ROOM_ShareActivity.class, next).setup().get();
        // The screen shows the absolute path of the same file found on disk.
        assertEquals("Your Path :- " + saved[0].getAbsolutePath(), ((TextView) share.findViewById(R.id.pathshare)).getText().toString());
        assertNotNull(share.shareImageView.getDrawable());

        // With no matching app installed, the button starts nothing and shows a toast.
        assertNull(sent(share, R.id.lyWhatsapp));
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager lets the same button send.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        Intent toWhatsapp = sent(share, R.id.lyWhatsapp);
        assertSharedFile(toWhatsapp);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        Intent toAny = sent(share, R.id.lyMore);
        assertSharedFile(toAny);
        // No package means the system may choose any app that accepts the send.
        assertNull(toAny.getPackage());

        assertEquals(Uri.parse("market://details?id=com.JalroVo.Frame.BedroomPhotoFrame"), sent(share, R.id.gifView).getData());
        Intent home = sent(share, R.id.lyHome);
        assertEquals(ROOM_Splash.class.getName(), home.getComponent().getClassName());
        // The home button starts the splash screen and finishes the share screen.
        assertTrue(share.isFinishing());
    }

    @Test
    public void aFailedSaveStaysInTheEditorWithAMessage() throws Exception {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame3);
        Device.putPhoto(editor, Device.picture(300, 200, PHOTO));
        // A file stands where the folder should be, so nothing can be written into it.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Bedroom Photo Frame");
        // createNewFile returns false if something already exists at that path, so this also
        // proves the path was free.
        assertTrue(blocker.createNewFile());
        // savedImagePath is static and outlives a single test, so it is cleared first; the final
        // check then reflects this save alone.
        ImageState.savedImagePath = null;

        Device.tap(editor, Device.SAVE);
        // Polls the same way as the successful save, stopping as soon as any toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            Device.idle();
        }
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // A failed save leaves the editor without starting the share screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNull(ImageState.savedImagePath);
    }
}
