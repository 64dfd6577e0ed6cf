/*
 * A TextView that can load a custom font from the fonts asset folder and draw itself rotated by a
 * fixed angle, both set through XML attributes. The constructor reads the two attributes once and
 * skips them in the layout editor. Fonts are shared through a static two-entry LruCache keyed by
 * asset name, so views with the same font reuse one Typeface. onMeasure and onDraw both call
 * applyRotation, which applies a zero-duration RotateAnimation around the view's centre.
 */
package ru3ch.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import ru3ch.sniperwftoe.R;
import ru3ch.sniperwftoe.Styleables;

public class TextViewPlus extends TextView {
    private RotateAnimation animation;
    /**
     * With two slots, a third distinct font evicts the least recently used one, which is loaded
     * from assets again when it is next needed.
     */
    private static android.support.v4.util.LruCache typefaceCache = new android.support.v4.util.LruCache(2);
    private int rotation;
    private int lastHeight;
    private int lastWidth;

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.getTheme().obtainStyledAttributes(attrs, Styleables.TextViewPlus, 0, 0);
        try {
            // The rotation is in whole degrees. parseInt throws on other text, and recycle still
            // runs.
            String rotationText = values.getString(R.styleable.TextViewPlus_rotation);
            String fontAssetName = values.getString(R.styleable.TextViewPlus_font);
            if (!this.isInEditMode()) {
                if (!TextUtils.isEmpty(rotationText)) {
                    this.rotation = Integer.parseInt(rotationText);
                }
                if (!TextUtils.isEmpty(fontAssetName)) {
                    Typeface customFont = (Typeface)typefaceCache.get(fontAssetName);
                    if (customFont == null) {
                        customFont = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fontAssetName));
                        typefaceCache.put(fontAssetName, customFont);
                    }
                    this.setTypeface(customFont);
                }
            }
            return;
        }
        finally {
            values.recycle();
        }
    }

    private void applyRotation() {
        if (this.rotation != 0) {
            // Rebuild the rotation only when the view size changed.
            if (this.animation == null || this.lastWidth != this.getWidth() || this.lastHeight != this.getHeight()) {
                this.lastWidth = this.getWidth();
                this.lastHeight = this.getHeight();
                // The from and to angles are equal, so nothing turns during the animation; the
                // pivot is the centre, so a 200x80 view pivots at (100, 40).
                this.animation = new RotateAnimation((float)this.rotation, (float)this.rotation, (float)this.lastWidth / 2.0f, (float)this.lastHeight / 2.0f);
            }
            // A zero duration with fill-after turns the animation into a static transform that
            // holds the rotated pose.
            this.animation.setFillAfter(true);
            this.animation.setDuration(0);
            this.setAnimation(this.animation);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.applyRotation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.applyRotation();
    }
}
