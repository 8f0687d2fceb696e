/*
 * Paints one white rounded rectangle whose Paint carries the shadow layer. The rectangle is sized
 * from the bounds in onBoundsChange and drawn in draw. All dimensions are fixed at construction
 * through Builder, so a drawable is set up once; after that only its alpha and colour filter
 * change.
 */
package com.telrotec.sdwan.weight;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * White rounded rectangle with a blurred shadow. The rectangle is inset by the shadow radius and
 * shifted against the offset, so the shadow stays inside the bounds. The shadow is drawn only on a
 * software layer (View.LAYER_TYPE_SOFTWARE).
 */
public class ShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Corner radius, shadow blur radius and shadow offsets, all in pixels as given to the Builder.
     */
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;

    private ShadowDrawable(Builder builder) {
        shapeRadius = builder.shapeRadius;
        shadowRadius = builder.shadowRadius;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        paint.setColor(Color.WHITE);
        // The shadow colour is not kept in a field; it lives only in this Paint.
        paint.setShadowLayer(shadowRadius, offsetX, offsetY, builder.shadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // For bounds 0,0,200,100 with a shadow radius of 10 and offsets 0 and 4, rect is
        // 10,6,190,86. The shadow, moved down 4 and blurred by 10, then reaches from 0 to 100
        // vertically. Until bounds are set, rect is empty and nothing shows.
        rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int shapeRadius;
        /**
         * With the defaults, radii and offsets are 0, which gives a flat white rectangle filling
         * the bounds with no shadow.
         */
        private int shadowColor = Color.parseColor("#4D000000");
        private int shadowRadius;
        private int offsetX;
        private int offsetY;

        public Builder setShapeRadius(int shapeRadius) {
            this.shapeRadius = shapeRadius;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Each call makes a new drawable from the current settings; later setter calls do not
         * change drawables already built.
         */
        public ShadowDrawable builder() {
            return new ShadowDrawable(this);
        }
    }
}
