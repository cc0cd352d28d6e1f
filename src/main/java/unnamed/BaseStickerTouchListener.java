/*
 * Adapts StickerTouchListener so a subclass only supplies an action code. Touch down and move do
 * nothing here. On touch up the sticker view performs whatever code getAction returns.
 */
package unnamed;

import android.view.MotionEvent;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_StickerAll.ROOM_StickerView;

abstract public class BaseStickerTouchListener implements StickerTouchListener{
    @Override
    public void onTouchDown(ROOM_StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onTouchMove(ROOM_StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onTouchUp(ROOM_StickerView stickerView, MotionEvent event) {
        stickerView.performAction(getAction());
    }

    abstract public int getAction();
}
