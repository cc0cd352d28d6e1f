package unnamed;

import android.view.MotionEvent;

import com.JalroVo.Frame.BedroomPhotoFrame.ROOM_StickerAll.ROOM_StickerView;

public class DefaultStickerListener implements StickerTouchListener
{
    @Override
    public void onTouchDown(ROOM_StickerView stickerView, MotionEvent event)
    {

    }

    @Override
    public void onTouchMove(ROOM_StickerView stickerView, MotionEvent event)
    {

    }

    /**
     * Only the up event does anything: it removes the current sticker. Down and move are
     * ignored.
     */
    @Override
    public void onTouchUp(ROOM_StickerView stickerView, MotionEvent event)
    {
        stickerView.removeCurrentSticker();
    }
}
