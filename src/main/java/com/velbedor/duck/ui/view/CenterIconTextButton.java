/*
 * A LinearLayout that inflates an icon ImageView and a TextView and centers them side by side,
 * acting as one focusable, clickable button. The constructor reads styled attributes by index into
 * the text view and into iconSize and iconSpacing, then applies text and icon. updateIconLayout
 * keeps the icon's square size and the text's start margin in step with those fields and with icon
 * visibility. onMeasure caps the text width to the space left after padding and the icon.
 * Accessibility sees only the container, reported as a Button carrying the inner text.
 */
package com.velbedor.duck.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.velbedor.duck.R;

public class CenterIconTextButton extends LinearLayout {
    public final ImageView iconView;
    public final TextView textView;
    public int iconSize;
    public int iconSpacing;
    /**
     * -1 never equals a computed cap, so the first measure always sets one. Integer.MAX_VALUE
     * marks the uncapped state.
     */
    public int maxTextWidth = -1;

    public CenterIconTextButton(@NonNull Context context) {
        this(context, null);
    }

    public CenterIconTextButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterIconTextButton(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);

        // attachToRoot is true, so the inflated children become children of this view; the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.center_icon_text_button, this, true);

        iconView = findViewById(R.id.ci_icon);
        textView = findViewById(R.id.ci_text);
        // Children mirror the container's pressed and focused state, so their selectors follow
        // taps on the whole button.
        iconView.setDuplicateParentStateEnabled(true);
        textView.setDuplicateParentStateEnabled(true);
        // Both children are hidden from accessibility, so services read the container alone.
        iconView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        textView.setImportantForAccessibility(
                IMPORTANT_FOR_ACCESSIBILITY_NO);

        final int defaultIconSize =
                getResources().getDimensionPixelSize(R.dimen.button_icon_size);
        final int defaultIconSpacing =
                getResources().getDimensionPixelSize(R.dimen.button_icon_spacing);

        TypedArray tintTypedArray =
                context.obtainStyledAttributes(
                        attrs, R.styleable.centerIconTextButtonAttrs, defStyleAttr, 0);

        // Indexes follow the entry order in the styleable array, so reordering its declaration
        // would break every indexed read here.
        final int textAppearance = tintTypedArray.getResourceId(0, 0);

        // The text appearance is applied first, so the explicit color, size and style below
        // override it.
        if (textAppearance != 0) {
            TextViewCompat.setTextAppearance(textView, textAppearance);
        }

        if (tintTypedArray.hasValue(3)) {
            ColorStateList textColors = tintTypedArray.getColorStateList(3);
            if (textColors != null) {
                textView.setTextColor(textColors);
            }
        }

        if (tintTypedArray.hasValue(1)) {
            // getDimension returns pixels, hence the PX unit.
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    tintTypedArray.getDimension(1, textView.getTextSize()));
        }

        if (tintTypedArray.hasValue(2)) {
            int typefaceStyle = tintTypedArray.getInt(2, Typeface.NORMAL);
            // Keeps the current typeface family and changes only its style.
            textView.setTypeface(textView.getTypeface(), typefaceStyle);
        }

        if (tintTypedArray.hasValue(5)) {
            textView.setIncludeFontPadding(tintTypedArray.getBoolean(5, true));
        }

        iconSize = tintTypedArray.getDimensionPixelSize(7, defaultIconSize);
        iconSpacing = tintTypedArray.getDimensionPixelSize(8, defaultIconSpacing);
        Drawable icon = tintTypedArray.getDrawable(6);
        CharSequence text = tintTypedArray.getText(4);

        // All reads must happen before recycle, because the TypedArray must not be used
        // afterwards.
        tintTypedArray.recycle();

        // setIcon runs after iconSize and iconSpacing are assigned, because updateIconLayout reads
        // them.
        setText(text);
        setIcon(icon);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED gives no width limit, so the text cap is lifted.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            if (maxTextWidth != Integer.MAX_VALUE) {
                maxTextWidth = Integer.MAX_VALUE;
                textView.setMaxWidth(Integer.MAX_VALUE);
            }
        } else {
            // Example: width 200, padding 16+16, icon 24, spacing 8 gives 200-32-32, a text cap of
            // 136px.
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
            if (iconView.getVisibility() != GONE) {
                availableWidth -= iconSize + iconSpacing;
            }
            // Clamped to 0 when padding and icon exceed the given width.
            int nextMaxTextWidth = Math.max(0, availableWidth);
            // setMaxWidth is called only on change, which avoids a needless layout request during
            // measure.
            if (maxTextWidth != nextMaxTextWidth) {
                maxTextWidth = nextMaxTextWidth;
                textView.setMaxWidth(nextMaxTextWidth);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(@Nullable CharSequence text) {
        if (text == null) {
            // Null becomes an empty string, so getText keeps its NonNull promise.
            text = "";
        }
        textView.setText(text);
    }

    public void setIconResource(@DrawableRes int iconResId) {
        // A resource id of 0 clears the icon.
        setIcon(
                iconResId == 0
                        ? null
                        : ContextCompat.getDrawable(getContext(), iconResId));
    }

    public void setIcon(@Nullable Drawable icon) {
        iconView.setImageDrawable(icon);
        // A missing icon is GONE, so it takes no space and onMeasure and updateIconLayout drop the
        // spacing.
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        updateIconLayout();
    }

    public void setIconSize(int iconSize) {
        if (iconSize < 0) {
            throw new IllegalArgumentException("icon size cannot be negative");
        }
        // An unchanged value returns without relayout; a new size changes the measured width,
        // hence requestLayout.
        if (this.iconSize != iconSize) {
            this.iconSize = iconSize;
            updateIconLayout();
            requestLayout();
        }
    }

    public void setIconSpacing(int iconSpacing) {
        if (iconSpacing < 0) {
            throw new IllegalArgumentException("icon spacing cannot be negative");
        }
        if (this.iconSpacing != iconSpacing) {
            this.iconSpacing = iconSpacing;
            updateIconLayout();
            requestLayout();
        }
    }

    @NonNull
    public CharSequence getText() {
        return textView.getText();
    }

    public final void updateIconLayout() {
        LinearLayout.LayoutParams iconLayoutParams =
                (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.width = iconSize;
        iconLayoutParams.height = iconSize;
        iconView.setLayoutParams(iconLayoutParams);

        LinearLayout.LayoutParams textLayoutParams =
                (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Zero margin when the icon is gone keeps the lone text centered.
        textLayoutParams.setMarginStart(iconView.getVisibility() == GONE ? 0 : iconSpacing);
        textView.setLayoutParams(textLayoutParams);
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reported as a Button so services announce it as a button.
        event.setClassName(Button.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Button.class.getName());
        // The text comes from the hidden TextView, so it is still read aloud.
        info.setText(textView.getText());
        info.setClickable(isClickable());
    }
}
