/*
 * Drives the photo path into the editor. The image dialog starts a gallery pick or a camera
 * capture, that result starts ROOM_CutImageActivity under request code 4, and the crop result puts
 * a bitmap in the editor's imageFilterView. crop replays that crop screen from its starting intent
 * and feeds its result code back, and chooseInDialog opens the image dialog and returns the
 * activity it requests. Other tests drive ROOM_CutImageActivity directly from a file path to check
 * each aspect-ratio button and the scaling that fits a picture to the screen. The last test checks
 * that the editing tools refuse to act before a photo is chosen.
 */
package com.JalroVo.Frame.BedroomPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_CutImageActivity;
import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_Ui.ROOM_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** Plays the crop screen for the editor's last request, tapping the given buttons. */
    private static Bitmap crop(ROOM_MainActivity editor, int... buttons) {
        // Takes the pending for-result start the editor made; its request code must be 4.
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(4, request.requestCode);
        // The crop screen is built from the very intent the editor sent, so it reads the same
        // source the editor named.
        ROOM_CutImageActivity cut = Robolectric.buildActivity(ROOM_CutImageActivity.class, request.intent).setup().get();
        for (int button : buttons) {
            cut.findViewById(button).performClick();
        }
        // The last button must finish the crop screen, otherwise there is no result to deliver.
        assertTrue(cut.isFinishing());
        // Only the crop screen's result code goes back, with null data; passing request.intent
        // matches the result to the pending request.
        shadowOf(editor).receiveResult(request.intent, shadowOf(cut).getResultCode(), null);
        Device.idle();
        return ((BitmapDrawable) editor.imageFilterView.getDrawable()).getBitmap();
    }

    private static IntentForResult chooseInDialog(ROOM_MainActivity editor, int button) {
        Device.tap(editor, Device.IMAGE);
        // The gallery or camera button is clicked directly on the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void galleryPhotoCroppedSquare() throws Exception {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame1);
        IntentForResult pick = chooseInDialog(editor, R.id.imgGallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 400 by 300 picture, wider than tall, so a square crop must cut its width.
        File picked = Device.writePng(new File(editor.getCacheDir(), "picked.png"), Device.picture(400, 300, Color.RED));

        // The pick result carries the file's Uri as its data, as a gallery returns it.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Bitmap photo = crop(editor, R.id.lll_1_1, R.id.buttonDone);

        // After the 1:1 button and done, width equals height, and the centre stays red because the
        // source is one colour.
        assertEquals(photo.getWidth(), photo.getHeight());
        assertEquals(Color.RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
    }

    @Test
    public void cameraPhotoRotatedAndCroppedWide() throws Exception {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame1);
        IntentForResult capture = chooseInDialog(editor, R.id.imgCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture writes to the Uri the editor put in EXTRA_OUTPUT, which must be a content
        // Uri; the test writes the picture there itself.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            Device.picture(300, 500, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A capture that uses EXTRA_OUTPUT returns no data, so the result intent is null and the
        // editor must read its own output Uri.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Rotating the 300 by 500 portrait picture right makes it 500 by 300, and the 16:9 button
        // then cuts a wide crop.
        Bitmap photo = crop(editor, R.id.buttonRotateRight, R.id.lll_16_9, R.id.buttonDone);

        assertTrue(photo.getWidth() > photo.getHeight());
        // 16/9 is about 1.78; the 0.02 tolerance allows for whole-pixel rounding.
        assertEquals(16 / 9f, photo.getWidth() / (float) photo.getHeight(), 0.02f);
    }

    @Test
    public void cancelKeepsThePhoto() throws Exception {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame1);
        Device.putPhoto(editor, Device.picture(200, 100, Color.GREEN));
        // The bitmap object that is in place before the crop starts.
        Bitmap before = editor.pickedBitmap;
        // A red picture goes into the editor's tempFile, so a cancelled crop that was still
        // applied would change the shown photo.
        Device.writePng(editor.tempFile, Device.picture(50, 50, Color.RED));
        editor.startCropActivity();

        crop(editor, R.id.lll_1_1, R.id.buttonCancel);

        // assertSame checks identity: the very same bitmap object must remain, not an equal copy.
        assertSame(before, editor.pickedBitmap);
        assertSame(before, ((BitmapDrawable) editor.imageFilterView.getDrawable()).getBitmap());
    }

    @Test
    public void eachRatioButtonCutsItsRatio() throws Exception {
        Device.mountStorage();
        // A 300 by 300 square source, so the free and original crops come out at ratio 1.
        File source = Device.writePng(new File(Device.STORAGE, "source.png"), Device.picture(300, 300, Color.RED));
        ROOM_CutImageActivity cut = Robolectric.buildActivity(ROOM_CutImageActivity.class,
                new Intent().putExtra("uri", source.getAbsolutePath())).setup().get();
        // The whole loaded picture, against which every crop is measured.
        Bitmap whole = cut.cropImageView.getImageBitmap();
        int[] buttons = {R.id.lll_free, R.id.lll_Original, R.id.lll_1_1, R.id.lll_3_4, R.id.lll_4_3, R.id.lll_4_6, R.id.lll_6_4, R.id.lll_9_16, R.id.lll_16_9};
        // Expected width-to-height ratios, matching the buttons above index for index; free and
        // Original are 1 because the source is square.
        float[] ratios = {1, 1, 1, 3 / 4f, 4 / 3f, 4 / 6f, 6 / 4f, 9 / 16f, 16 / 9f};
        for (int i = 0; i < buttons.length; i++) {
            cut.findViewById(buttons[i]).performClick();
            Bitmap cropped = cut.cropImageView.getCroppedBitmap();
            assertEquals("button " + i, ratios[i], cropped.getWidth() / (float) cropped.getHeight(), 0.02f);
            // Each crop spans the picture's full width or its full height, so it is the largest
            // crop of that ratio the picture allows.
            assertTrue(cropped.getWidth() == whole.getWidth() || cropped.getHeight() == whole.getHeight());
        }
    }

    @Test
    public void cropScreenFitsThePictureToTheScreen() throws Exception {
        Device.mountStorage();
        File source = Device.writePng(new File(Device.STORAGE, "source.png"), Device.picture(10, 10, Color.RED));
        ROOM_CutImageActivity cut = Robolectric.buildActivity(ROOM_CutImageActivity.class,
                new Intent().putExtra("uri", source.getAbsolutePath())).setup().get();
        // Expected sizes are derived from the screen's pixel size, whatever the test device
        // reports.
        int screenWidth = cut.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = cut.getResources().getDisplayMetrics().heightPixels;
        // Wide, and small but not tall, fit the width; tall fits the height.
        Bitmap wide = cut.scaleBitmap(Device.picture(screenWidth * 2, screenWidth, Color.RED));
        assertEquals(screenWidth, wide.getWidth());
        assertEquals(screenWidth / 2, wide.getHeight());
        Bitmap small = cut.scaleBitmap(Device.picture(80, 100, Color.RED));
        assertEquals(screenWidth, small.getWidth());
        // Integer arithmetic: with a 320-pixel-wide screen this is 320 * 100 / 80 = 400.
        assertEquals(screenWidth * 100 / 80, small.getHeight());
        Bitmap tall = cut.scaleBitmap(Device.picture(50, 100, Color.RED));
        assertEquals(screenHeight, tall.getHeight());
        // A 1:2 picture scaled to the full height keeps half of that height as its width.
        assertEquals(screenHeight / 2, tall.getWidth());
    }

    @Test
    public void editingBeforeAPhotoAsksForOne() {
        ROOM_MainActivity editor = Device.editor(R.drawable.room_frame1);
        for (int button : new int[]{Device.FILTER, Device.STICKER, Device.TEXT, Device.SAVE}) {
            // Reset before each tap, so the latest toast must come from this button and not from
            // an earlier one.
            ShadowToast.reset();
            Device.tap(editor, button);
            assertEquals("Pick Image First", ShadowToast.getTextOfLatestToast());
        }
    }
}
