/*
 * Draws a text sticker: a background drawable at its intrinsic size, with a StaticLayout of text
 * over it, both transformed by the sticker's matrix. Callers set text, color, typeface and
 * alignment through chainable setters, then call fitTextToBounds. That method shrinks the size
 * from maxTextSize toward minTextSize until the text fits textBounds, and cuts the text with an
 * ellipsis if even the minimum is too tall. draw shows only the background until a layout exists.
 * setText and setAlignment take effect on the next fitTextToBounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.JalroVo.Frame.BedroomPhotoFrame.R;

public class TextStickerDrawer extends StickerBase {
    public final Context context;
    public final Rect drawableBounds;
    public final Rect textBounds;
    public Drawable drawable;
    public String text;
    public StaticLayout layout;
    public Layout.Alignment alignment;
    public float spacingMultiplier = 1;
    public float spacingAdd = 0;
    public float minTextSize;
    public float maxTextSize;
    public final TextPaint textPaint;

    public TextStickerDrawer(Context context) {
        this(context, null);
    }

    public TextStickerDrawer(Context context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;

        if (drawable == null) {
            // With no drawable, it falls back to a transparent background. That drawable's
            // intrinsic size then sets the sticker's width and height.
            this.drawable = DrawableLoader.load(context, R.drawable.room_sticker_transparent_background);
        }

        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // Both rectangles are computed once, from the drawable's intrinsic size at construction.
        // Replacing the drawable later does not resize them.
        this.drawableBounds = new Rect(0, 0, getWidth(), getHeight());
        this.textBounds = new Rect(0, 0, getWidth(), getHeight());

        // Sizes are stored in pixels, converted from sp. For example, with scaledDensity 2, 6 sp
        // becomes 12 px and 32 sp becomes 64 px.
        this.minTextSize = spToPx(6);
        this.maxTextSize = spToPx(32);

        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(maxTextSize);
    }

    public TextStickerDrawer setText(String text) {
        this.text = text;
        return this;
    }

    public TextStickerDrawer setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextStickerDrawer setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextStickerDrawer setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix drawMatrix = getMatrix();

        // The matrix is applied inside a save/restore pair so the transform does not carry over to
        // whatever the canvas draws next.
        canvas.save();
        canvas.concat(drawMatrix);

        if (drawable != null) {
            drawable.setBounds(this.drawableBounds);
            drawable.draw(canvas);
        }
        canvas.restore();

        // Until fitTextToBounds has laid out some text there is none to draw.
        if (layout == null) {
            return;
        }
        // The matrix is concatenated again because the restore above discarded it.
        canvas.save();
        canvas.concat(drawMatrix);
        // Center text vertically only.
        if (textBounds.width() == getWidth()) {
            // Integer halves: a height of 200 with a 50 px layout gives a 75 px offset.
            canvas.translate(0, getHeight() / 2 - layout.getHeight() / 2);
        } else {
            // Center text both vertically and horizontally.
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2 - layout.getHeight() / 2);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        // Width and height both come from the drawable. A drawable with no intrinsic size reports
        // -1.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public final float spToPx(float sp) {
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // scaledDensity includes the user's font-size setting, so the same sp gives more pixels
        // when that setting is larger.
        return sp * metrics.scaledDensity;
    }

    public String getText() {
        return text;
    }

    /**
     * As a side effect, this leaves textPaint at textSize. It builds a throwaway left-aligned
     * layout only to read its height, and fitTextToBounds sets the final size afterward.
     */
    public int measureTextHeight(CharSequence text, int width, float textSize) {
        textPaint.setTextSize(textSize);
        StaticLayout measuredLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
        return measuredLayout.getHeight();
    }

    public TextStickerDrawer fitTextToBounds() {
        final int textHeight = textBounds.height();
        final int textWidth = textBounds.width();
        final CharSequence text = getText();

        // On empty text or an empty box it returns without building a layout, so draw keeps
        // skipping the text.
        if (text == null || text.length() <= 0 || textHeight <= 0 || textWidth <= 0 || maxTextSize <= 0) {
            return this;
        }

        float targetTextSize = maxTextSize;
        int height = measureTextHeight(text, textWidth, targetTextSize);

        // Steps down 2 px at a time, clamped at minTextSize. For example, with a max of 64 and a
        // min of 12 it tries 64, 62, 60 and so on, stopping once the height fits or at 12.
        while ((height > textHeight) && (targetTextSize > minTextSize)) {
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            height = measureTextHeight(text, textWidth, targetTextSize);
        }

        // Runs only when even the minimum size is too tall for the box.
        if (targetTextSize == minTextSize && height > textHeight) {
            // Text is too large even for the minimum size. Have to cut some.
            TextPaint paint = new TextPaint(textPaint);
            paint.setTextSize(targetTextSize);
            StaticLayout measuredLayout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);

            if (measuredLayout.getLineCount() > 0) {
                // getLineForVertical gives the line at the box's bottom edge, and one is
                // subtracted so the kept line is the one above it. If the result is negative, the
                // text is left uncut.
                final int lastLine = measuredLayout.getLineForVertical(textHeight) - 1;
                if (lastLine >= 0) {
                    final int start = measuredLayout.getLineStart(lastLine);
                    int end = measuredLayout.getLineEnd(lastLine);
                    float lineWidth = measuredLayout.getLineWidth(lastLine);
                    final float ellipsisWidth = paint.measureText("\u2026"); // Ellipsis
                    // Removes one character at a time from the end of that line until the
                    // remaining run plus an ellipsis fits the box width.
                    while (textWidth < lineWidth + ellipsisWidth) {
                        lineWidth = paint.measureText(text.subSequence(start, --end + 1).toString());
                    }
                    // Replaces the stored text, so the cut is permanent and later fits start from
                    // the shortened string.
                    setText(text.subSequence(0, end) + "\u2026");
                }
            }
        }

        // The paint keeps the chosen size. The layout reads this.text, which may now be the
        // shortened version.
        textPaint.setTextSize(targetTextSize);

        layout = new StaticLayout(this.text, textPaint, textBounds.width(), alignment, spacingMultiplier, spacingAdd, true);

        return this;
    }

    /**
     * Sets both the current paint size and maxTextSize, the ceiling that fitTextToBounds starts
     * from.
     */
    public TextStickerDrawer setTextSizeSp(float size) {
        textPaint.setTextSize(spToPx(size));
        maxTextSize = textPaint.getTextSize();
        return this;
    }
}
