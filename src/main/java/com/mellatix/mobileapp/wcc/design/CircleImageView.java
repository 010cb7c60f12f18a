/*
 * Draws the drawable as a circle. onDraw scales the bitmap to cover the whole view, centres it and
 * paints it through a shader into a circle whose diameter is the view's shorter side. It replaces
 * ImageView's own drawing, so only bitmaps appear.
 */
package com.mellatix.mobileapp.wcc.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that draws its image centre-cropped into a circle.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        // Any drawable other than a BitmapDrawable, or a view not yet laid out, draws nothing.
        if (!(getDrawable() instanceof BitmapDrawable) || width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        // The larger ratio makes the image cover both sides. For example, a 200×100 bitmap in a
        // 100×100 view gets max(0.5, 1) = 1, and the shift of (100−200)/2 = −50 keeps the middle
        // 100 pixels.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
    }
}
