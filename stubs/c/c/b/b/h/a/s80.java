// Stands in for the Google Mobile Ads internal native ad image (its drawable b).
package c.c.b.b.h.a;

import android.graphics.drawable.Drawable;

public class s80 {
    public Drawable b;
}
