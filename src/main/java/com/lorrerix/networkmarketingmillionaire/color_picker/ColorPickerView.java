/*
 * All state lives in hsv and alpha. setInitialColor writes them, onTouchEvent changes one part of
 * them, onDraw paints from them and getColor combines them. The view is a square wheel as wide as
 * the view, with one 36dp slot below it for each enabled bar. The bar toggles therefore change the
 * measured height and request a new layout. A colour reaches observers only through emitter.emit,
 * at the end of a touch event that was handled.
 */
package com.lorrerix.networkmarketingmillionaire.color_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

import app.drawable2.PatternDrawable;

/**
 * A hue/saturation wheel (angle is hue, distance from the centre saturation), then a brightness
 * bar and an alpha bar (over a checkerboard), each shown when enabled. Dragging on a part sets
 * its value; observers hear the colour on every move, or only when the finger lifts if
 * onlyUpdateOnTouchEventUp is set.
 */
public class ColorPickerView extends View {

    public interface ColorObserver {
        void onColor(int color, boolean fromUser);
    }

    /** A set, so an observer given to both emitter.subscribe and observers.add is told once. */
    public final Set<ColorObserver> observers = new LinkedHashSet<>();
    /**
     * subscribe adds to the same observers set, so both routes lead to one list.
     */
    public final Emitter emitter = new Emitter();

    public final class Emitter {
        public void subscribe(ColorObserver observer) {
            observers.add(observer);
        }

        public void emit(int color, boolean fromUser) {
            // Observers are called in the order they were first added, which the LinkedHashSet
            // keeps.
            for (ColorObserver observer : observers) observer.onColor(color, fromUser);
        }
    }

    /**
     * Hue 0, saturation 0 and value 1 give white until setInitialColor runs.
     */
    public float[] hsv = {0f, 0f, 1f};
    /**
     * Alpha runs from 0 to 255. It is kept even while alpha is disabled, but getColor then ignores
     * it.
     */
    public int alpha = 255;
    public boolean enabledBrightness = true, enabledAlpha, onlyUpdateOnTouchEventUp;
    // touched part: 1 wheel, 2 brightness bar, 3 alpha bar
    public int touched;
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Each 36dp slot holds a 24dp bar, which leaves a 12dp gap above each bar.
     */
    public final float pad = 8 * density, barHeight = 24 * density, barSpan = 36 * density;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final PatternDrawable checker;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PatternDrawable.Options options = new PatternDrawable.Options();
        options.size = (int) (6 * density);
        checker = new PatternDrawable(options);
    }

    public void setInitialColor(int color) {
        // Fills hsv in place; the colour's alpha is kept apart because HSV has none.
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        invalidate();
    }

    public void setEnabledBrightness(boolean enabled) {
        enabledBrightness = enabled;
        // A new layout is needed because the height depends on how many bars are enabled.
        requestLayout();
        invalidate();
    }

    public void setEnabledAlpha(boolean enabled) {
        enabledAlpha = enabled;
        requestLayout();
        invalidate();
    }

    public void setOnlyUpdateOnTouchEventUp(boolean onlyUp) {
        onlyUpdateOnTouchEventUp = onlyUp;
    }

    public int getColor() {
        return Color.HSVToColor(enabledAlpha ? alpha : 255, hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with no size limit: width 480. With both bars enabled the height is
        // 480 + 2 × 72 = 624.
        int width = resolveSize((int) (240 * density), widthMeasureSpec);
        int bars = (enabledBrightness ? 1 : 0) + (enabledAlpha ? 1 : 0);
        setMeasuredDimension(width, width + (int) (bars * barSpan));
    }

    /** The i-th bar below the wheel. */
    public final RectF barRect(int i) {
        // At width 480 and density 2, bar 0 spans y 504–552 and bar 1 spans y 576–624, ending at
        // the measured height.
        float top = getWidth() + barSpan * i + (barSpan - barHeight);
        return new RectF(pad, top, getWidth() - pad, top + barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f, radius = c - pad;
        int[] hues = new int[7];
        // The stops sit at 0, 60, …, 300 degrees, and the seventh, 360 % 360 = 0, repeats red so
        // the sweep closes without a seam.
        for (int i = 0; i < 7; i++) hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new SweepGradient(c, c, hues, null));
        canvas.drawCircle(c, c, radius, paint);
        // White fading to transparent towards the rim makes the centre unsaturated and the edge
        // fully saturated.
        paint.setShader(new RadialGradient(c, c, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(c, c, radius, paint);
        paint.setShader(null);
        // A black layer with alpha (1 − value) × 255 darkens the wheel. A value of 1 leaves it
        // clear, and 0.5 gives alpha 127.
        paint.setColor(Color.argb((int) ((1 - hsv[2]) * 255), 0, 0, 0));
        canvas.drawCircle(c, c, radius, paint);

        double angle = Math.toRadians(hsv[0]);
        // The selector sits at angle hue and distance saturation × radius. Because screen y grows
        // downwards, hue 90 puts it below the centre.
        float sx = c + (float) Math.cos(angle) * hsv[1] * radius, sy = c + (float) Math.sin(angle) * hsv[1] * radius;
        drawSelector(canvas, sx, sy);

        // The bar index counts only enabled bars, so the alpha bar is bar 0 when brightness is
        // off.
        int opaque = Color.HSVToColor(hsv), bar = 0;
        if (enabledBrightness) {
            RectF r = barRect(bar++);
            paint.setShader(new LinearGradient(r.left, 0, r.right, 0, Color.BLACK,
                    Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f}), Shader.TileMode.CLAMP));
            canvas.drawRect(r, paint);
            drawSelector(canvas, r.left + hsv[2] * r.width(), r.centerY());
        }
        if (enabledAlpha) {
            RectF r = barRect(bar);
            canvas.save();
            // The clip limits the checkerboard to the alpha bar's rectangle.
            canvas.clipRect(r);
            checker.draw(canvas);
            canvas.restore();
            // Goes from the same colour fully transparent to fully opaque, over the checkerboard.
            paint.setShader(new LinearGradient(r.left, 0, r.right, 0, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(r, paint);
            drawSelector(canvas, r.left + alpha / 255f * r.width(), r.centerY());
        }
        paint.setShader(null);
    }

    public final void drawSelector(Canvas canvas, float x, float y) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, 7 * density, paint);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(x, y, 9 * density, paint);
        // Leaves the paint filled with no shader, since onDraw reuses the same Paint for the next
        // bar.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY(), c = getWidth() / 2f;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over the drag once it has started on this view.
            getParent().requestDisallowInterceptTouchEvent(true);
            int bar = (int) ((y - getWidth()) / barSpan);
            // The part is chosen only on ACTION_DOWN and kept for the whole gesture, so a drag
            // that leaves the wheel still edits hue. Example: width 480 and barSpan 72; y = 530
            // gives bar 0, the brightness bar, when it is enabled. Any lower y gives the alpha bar
            // if that is enabled, and 0 otherwise.
            touched = (y < getWidth()) ? 1 : (enabledBrightness && bar == 0) ? 2 : enabledAlpha ? 3 : 0;
        }
        // Maps x to 0 at the left pad and 1 at the right pad, clamped outside them.
        float fraction = Math.max(0f, Math.min(1f, (x - pad) / (getWidth() - 2 * pad)));
        if (touched == 1) {
            // atan2 returns −180 to 180 degrees; adding 360 and taking % 360 gives 0 to 360.
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(y - c, x - c)) + 360) % 360);
            // Capped at 1, so a drag past the rim sets full saturation at that angle.
            hsv[1] = Math.min(1f, (float) Math.hypot(x - c, y - c) / (c - pad));
        } else if (touched == 2) {
            hsv[2] = fraction;
        } else if (touched == 3) {
            alpha = Math.round(fraction * 255);
        } else {
            // Returning false on ACTION_DOWN means this gesture's later events are not sent to the
            // view.
            return false;
        }
        invalidate();
        // With onlyUpdateOnTouchEventUp set, moves still redraw but observers hear only the colour
        // at ACTION_UP.
        if (!onlyUpdateOnTouchEventUp || action == MotionEvent.ACTION_UP) emitter.emit(getColor(), true);
        return true;
    }
}
