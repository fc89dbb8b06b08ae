/*
 * Reads three theme attributes and the display density once, at construction. blendColor then uses
 * these values to mix an overlay color into the surface color, with a strength that grows with the
 * width it is given.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import app.login.DefaultWorkRecordSeeder;

/**
 *     颜色工具
 按宽度把覆盖色混合到表面色上
 */
public final class ThemeColors {

    public final boolean enabled;
    public final int overlay;
    public final int surfaceColor;
    public final float density;

    public ThemeColors(Context context) {
        TypedValue tv = MaterialAttributes.resolve(context, com.velbedor.duck.R.attr.attr_theme_colors_3);
        // Counts as on only when the attribute resolves, is of boolean type, and has non-zero
        // data.
        enabled = tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN && tv.data != 0;
        tv = MaterialAttributes.resolve(context, com.velbedor.duck.R.attr.attr_theme_colors_2);
        // An unresolved attribute yields 0 for both the overlay and the surface color.
        overlay = tv != null ? tv.data : 0;
        tv = MaterialAttributes.resolve(context, com.velbedor.duck.R.attr.attr_theme_colors);
        surfaceColor = tv != null ? tv.data : 0;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 将覆盖色与表面色混合。只有不透明后等于表面色的颜色才混合，其余原样返回。
     */
    public final int blendColor(float width, int color) {
        if (!enabled) {
            return color;
        }

        // 只有表面色才混合
        int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
        if (opaqueColor != surfaceColor) {
            return color;
        }

        // 混合强度随宽度对数增长，最大为 1
        float intensity = (density <= 0 || width <= 0) ? 0f :
                Math.min(((float) Math.log1p(width / density) * 4.5f + 2f) / 100f, 1f);

        // The blend runs on the opaque color, and the original alpha is put back afterwards, so a
        // translucent input keeps its transparency.
        int blended = DefaultWorkRecordSeeder.blendAlpha(
                ColorUtils.setAlphaComponent(color, 255), intensity, overlay);
        return ColorUtils.setAlphaComponent(blended, Color.alpha(color));
    }
}
