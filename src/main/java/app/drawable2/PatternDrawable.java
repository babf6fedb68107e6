/*
 * Drawable that fills its whole canvas with a repeating two-colour checkerboard. The constructor
 * paints one tile of 2·size by 2·size pixels into a bitmap and installs it as a repeating
 * BitmapShader on the paint field. draw, setAlpha and setColorFilter all act on that one paint, so
 * alpha and filter changes apply to every later draw.
 */
package app.drawable2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class PatternDrawable extends Drawable {
    public int color1;
    public int color2;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int size;

    /**
     * Defaults for the checker square size in pixels and its two colours; callers change the
     * public fields before passing the options in.
     */
    public static final class Options {
        public int size = 40;
        public int color1 = -4013374;
        public int color2 = -789517;
    }

    public PatternDrawable(Options options) {
        this.size = options.size;
        this.color1 = options.color1;
        this.color2 = options.color2;
        // The tile is two squares wide and high, so with the default size 40 it is 80x80;
        // Bitmap.createBitmap rejects a size of zero or less.
        Bitmap createBitmap = Bitmap.createBitmap(this.size * 2, this.size * 2, Bitmap.Config.ARGB_8888);
        // A separate local paint draws the tile, so the field paint carries only the shader.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(createBitmap);
        Rect rect = new Rect(0, 0, this.size, this.size);
        paint.setColor(this.color1);
        canvas.drawRect(rect, paint);
        // Traced from (0,0,s,s), the offsets visit (s,s,2s,2s) in color1, then (0,s,s,2s) and
        // (s,0,2s,s) in color2, giving the diagonal checker pattern.
        rect.offset(this.size, this.size);
        canvas.drawRect(rect, paint);
        paint.setColor(this.color2);
        rect.offset(-this.size, 0);
        canvas.drawRect(rect, paint);
        rect.offset(this.size, -this.size);
        canvas.drawRect(rect, paint);
        this.paint.setShader(new BitmapShader(createBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        // drawPaint fills the entire clip rather than getBounds(), and REPEAT tiles the 2·size
        // tile in both directions.
        canvas.drawPaint(this.paint);
    }

    @Override
    public void setAlpha(int i2) {
        this.paint.setAlpha(i2);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
