package shared.feature.common.adapter;

/**
 * One voice effect shown in the effect grid: its icon and its name.
 */
public class EffectItem {
    public int resId;
    public String name;
}
