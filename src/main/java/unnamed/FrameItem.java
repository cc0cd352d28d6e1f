/*
 * Holds two drawable resource ids fixed at construction and read through the getters.
 */
package unnamed;

/**
 * One frame of the list: the frame drawn over the photo and its thumbnail.
 */
public class FrameItem {
    public final int frameRes;
    public final int thumbRes;

    public FrameItem(int frameRes, int thumbRes) {
        this.frameRes = frameRes;
        this.thumbRes = thumbRes;
    }

    public int getFrameRes() {
        return frameRes;
    }

    public int getThumbRes() {
        return thumbRes;
    }
}
