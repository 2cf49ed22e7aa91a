/*
 * A Picasso transformation that rounds the corners of an image by the given radius in pixels.
 */
package tpl.com.pbjh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundTransform implements Transformation {
    private final int radius;

    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The output is a new ARGB_8888 bitmap of the source's size, so the corners outside the
        // rounded rectangle stay transparent.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects a transformation to recycle its input when it returns a different
        // bitmap.
        if (out != source) {
            source.recycle();
        }
        return out;
    }

    @Override
    public String key() {
        // The radius is part of the cache key, so each radius is cached apart; radius 12 gives
        // "round12".
        return "round" + radius;
    }
}
