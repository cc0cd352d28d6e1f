/*
 * Default touch behavior for a sticker. Touch down starts a touch on the sticker view and move
 * does nothing here. Touch up passes the view's current sticker to its operation listener, but
 * only if one is registered.
 */
package unnamed;

import android.view.MotionEvent;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_StickerAll.ROOM_StickerView;

public class StickerTouchHandler implements StickerTouchListener {

    @Override
    public void onTouchDown(ROOM_StickerView stickerView, MotionEvent event) {
        stickerView.beginTouch(event);
    }

    @Override
    public void onTouchMove(ROOM_StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onTouchUp(ROOM_StickerView stickerView, MotionEvent event) {
        if(stickerView.getOnStickerOperationListener() != null){
            stickerView.getOnStickerOperationListener().onStickerTouchUp(stickerView.getCurrentSticker());
        }
    }
}
