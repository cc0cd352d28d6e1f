/*
 * Callback contract with three hooks that a sticker view calls for down, move and up, passing
 * itself and the raw MotionEvent.
 */
package unnamed;

import android.view.MotionEvent;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_StickerAll.ROOM_StickerView;

/**
 * Handles touch events over created stickers.
 */
public interface StickerTouchListener {
    void onTouchDown(ROOM_StickerView stickerView, MotionEvent event);
    void onTouchMove(ROOM_StickerView stickerView, MotionEvent event);
    void onTouchUp(ROOM_StickerView stickerView, MotionEvent event);
}
