/*
 * Integer constants and three int arrays that tie attribute groups of custom views to positions.
 * Each group has index constants named Group_attribute, counting up from zero. For
 * CenterIconTextButton, navigationTabStripAttrs and gradientViewAttrs, the static initializer
 * builds the array those indexes point into. An index only has meaning within its own group:
 * ZLoadingTextView_z_text and ZLoadingView_z_color are both 0. The arrays are filled once at class
 * initialization, and each array's length matches its group's index count.
 */
package com.velbedor.duck;

public final class R$styleable {
    /**
     * Nine attribute IDs set in the static block; the CenterIconTextButton_* constants, 0 through
     * 8, are positions in this array.
     */
    public static final int[] CenterIconTextButton;
    /**
     * Index values follow the array order, not the declaration order: includeFontPadding is 5,
     * while textAppearance, declared after it, is 0.
     */
    public static final int CenterIconTextButton_android_includeFontPadding = 5;
    public static final int CenterIconTextButton_android_text = 4;
    public static final int CenterIconTextButton_android_textAppearance = 0;
    public static final int CenterIconTextButton_android_textColor = 3;
    public static final int CenterIconTextButton_android_textSize = 1;
    public static final int CenterIconTextButton_android_textStyle = 2;
    /**
     * The three citb_* entries come after the six android_* ones, at 6, 7 and 8, which match
     * attrs[6] to attrs[8] in the static block.
     */
    public static final int CenterIconTextButton_citb_icon = 6;
    public static final int CenterIconTextButton_citb_icon_size = 7;
    public static final int CenterIconTextButton_citb_icon_spacing = 8;
    /**
     * LoadingView indexes run from 0 to 4 in alphabetical order of their attribute names, from
     * checkMarkTintColor to textColor.
     */
    public static final int LoadingView_animCircleLoadingView_checkMarkTintColor = 0;
    public static final int LoadingView_animCircleLoadingView_failureMarkTintColor = 1;
    public static final int LoadingView_animCircleLoadingView_mainColor = 2;
    public static final int LoadingView_animCircleLoadingView_secondaryColor = 3;
    public static final int LoadingView_animCircleLoadingView_textColor = 4;
    /**
     * LrcView indexes, 0 to 6, are also alphabetical, so lrcLabel at 3 falls between
     * lrcDividerHeight and lrcNormalTextColor.
     */
    public static final int LrcView_lrcAnimationDuration = 0;
    public static final int LrcView_lrcCurrentTextColor = 1;
    public static final int LrcView_lrcDividerHeight = 2;
    public static final int LrcView_lrcLabel = 3;
    public static final int LrcView_lrcNormalTextColor = 4;
    public static final int LrcView_lrcPadding = 5;
    public static final int LrcView_lrcTextSize = 6;
    /**
     * MyTextSwitcherStyle_textColor is 3, as is CenterIconTextButton_android_textColor, but the
     * two indexes belong to different groups and must not be mixed.
     */
    public static final int MyTextSwitcherStyle_animDirection = 0;
    public static final int MyTextSwitcherStyle_ellipsize = 1;
    public static final int MyTextSwitcherStyle_maxLines = 2;
    public static final int MyTextSwitcherStyle_textColor = 3;
    public static final int MyTextSwitcherStyle_textSize = 4;
    public static final int MyTextSwitcherStyle_textStyle = 5;
    /**
     * NavigationTabStrip indexes 0 to 12 address the 13-entry navigationTabStripAttrs, so
     * nts_weight at 12 is its last slot.
     */
    public static final int NavigationTabStrip_nts_active_color = 0;
    public static final int NavigationTabStrip_nts_animation_duration = 1;
    public static final int NavigationTabStrip_nts_bold = 2;
    public static final int NavigationTabStrip_nts_color = 3;
    public static final int NavigationTabStrip_nts_corners_radius = 4;
    public static final int NavigationTabStrip_nts_factor = 5;
    public static final int NavigationTabStrip_nts_gravity = 6;
    public static final int NavigationTabStrip_nts_inactive_color = 7;
    public static final int NavigationTabStrip_nts_size = 8;
    public static final int NavigationTabStrip_nts_titles = 9;
    public static final int NavigationTabStrip_nts_type = 10;
    public static final int NavigationTabStrip_nts_typeface = 11;
    public static final int NavigationTabStrip_nts_weight = 12;
    /**
     * ProgressWheel has ten indexes, 0 to 9, one for each matProg_* attribute.
     */
    public static final int ProgressWheel_matProg_barColor = 0;
    public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
    public static final int ProgressWheel_matProg_barWidth = 2;
    public static final int ProgressWheel_matProg_circleRadius = 3;
    public static final int ProgressWheel_matProg_fillRadius = 4;
    public static final int ProgressWheel_matProg_linearProgress = 5;
    public static final int ProgressWheel_matProg_progressIndeterminate = 6;
    public static final int ProgressWheel_matProg_rimColor = 7;
    public static final int ProgressWheel_matProg_rimWidth = 8;
    public static final int ProgressWheel_matProg_spinSpeed = 9;
    /**
     * RoundImageView indexes 0 to 7 cover one shared corner_radius plus four per-corner radii,
     * along with border and type entries.
     */
    public static final int RoundImageView_border_color = 0;
    public static final int RoundImageView_border_width = 1;
    public static final int RoundImageView_corner_radius = 2;
    public static final int RoundImageView_leftBottom_corner_radius = 3;
    public static final int RoundImageView_leftTop_corner_radius = 4;
    public static final int RoundImageView_rightBottom_corner_radius = 5;
    public static final int RoundImageView_rightTop_corner_radius = 6;
    public static final int RoundImageView_round_image_type = 7;
    /**
     * The two on*Command entries of TwinklingRefreshLayout take 0 and 1, ahead of the tr_* entries
     * at 2 to 10.
     */
    public static final int TwinklingRefreshLayout_onLoadMoreCommand = 0;
    public static final int TwinklingRefreshLayout_onRefreshCommand = 1;
    public static final int TwinklingRefreshLayout_tr_bottomView = 2;
    public static final int TwinklingRefreshLayout_tr_bottom_height = 3;
    public static final int TwinklingRefreshLayout_tr_enable_loadmore = 4;
    public static final int TwinklingRefreshLayout_tr_head_height = 5;
    public static final int TwinklingRefreshLayout_tr_headerView = 6;
    public static final int TwinklingRefreshLayout_tr_overscroll_height = 7;
    public static final int TwinklingRefreshLayout_tr_pureScrollMode_on = 8;
    public static final int TwinklingRefreshLayout_tr_show_overlay_refreshview = 9;
    public static final int TwinklingRefreshLayout_tr_wave_height = 10;
    public static final int WaveView_baselineColor = 0;
    public static final int WaveView_invalidateTime = 1;
    public static final int WaveView_maxValue = 2;
    public static final int WaveView_space = 3;
    public static final int WaveView_waveColor = 4;
    public static final int WaveView_waveStokeWidth = 5;
    /**
     * ZLoadingTextView has a single index, 0; ZLoadingView then starts again at 0 for its own
     * group.
     */
    public static final int ZLoadingTextView_z_text = 0;
    public static final int ZLoadingView_z_color = 0;
    public static final int ZLoadingView_z_duration_percent = 1;
    public static final int ZLoadingView_z_type = 2;
    /**
     * gradientView indexes 0 to 21 address the 22-entry gradientViewAttrs; for example,
     * gradientView_startColor = 19 selects attrs[19] as set in the static block.
     */
    public static final int gradientView_centerColor = 0;
    public static final int gradientView_contentColor = 1;
    public static final int gradientView_contentMarginLeft = 2;
    public static final int gradientView_contentSize = 3;
    public static final int gradientView_content_gravity = 4;
    public static final int gradientView_contents = 5;
    public static final int gradientView_endColor = 6;
    public static final int gradientView_image = 7;
    public static final int gradientView_image_height = 8;
    public static final int gradientView_image_widget = 9;
    public static final int gradientView_isShowPress = 10;
    public static final int gradientView_left_bottom_radius = 11;
    public static final int gradientView_left_top_radius = 12;
    public static final int gradientView_pressEndColor = 13;
    public static final int gradientView_pressStartColor = 14;
    public static final int gradientView_pressTextColor = 15;
    public static final int gradientView_radius = 16;
    public static final int gradientView_right_bottom_radius = 17;
    public static final int gradientView_right_top_radius = 18;
    public static final int gradientView_startColor = 19;
    public static final int gradientView_strokeColor = 20;
    public static final int gradientView_strokeSize = 21;
    /**
     * Thirteen IDs filled in the static block, indexed by the NavigationTabStrip_* constants.
     */
    public static final int[] navigationTabStripAttrs;
    /**
     * Twenty-two IDs filled last in the static block, indexed by the gradientView_* constants.
     */
    public static final int[] gradientViewAttrs;

    static {
        // One local is reused for all three arrays; each pass allocates a new array and stores it
        // in its field before attrs is reassigned, so no two fields share storage.
        int[] attrs;
        attrs = new int[9];
        // Within each array the entries rise in numeric order, and the index constants follow that
        // order.
        attrs[0] = 16842804;
        attrs[1] = 16842901;
        attrs[2] = 16842903;
        attrs[3] = 16842904;
        attrs[4] = 16843087;
        attrs[5] = 16843103;
        attrs[6] = 2130968791;
        attrs[7] = 2130968792;
        attrs[8] = 2130968793;
        // This store must come before attrs is pointed at the next array, or the field would
        // receive the wrong group.
        CenterIconTextButton = attrs;
        attrs = new int[13];
        // Thirteen consecutive IDs, one for each NavigationTabStrip_* index.
        attrs[0] = 2130969351;
        attrs[1] = 2130969352;
        attrs[2] = 2130969353;
        attrs[3] = 2130969354;
        attrs[4] = 2130969355;
        attrs[5] = 2130969356;
        attrs[6] = 2130969357;
        attrs[7] = 2130969358;
        attrs[8] = 2130969359;
        attrs[9] = 2130969360;
        attrs[10] = 2130969361;
        attrs[11] = 2130969362;
        attrs[12] = 2130969363;
        navigationTabStripAttrs = attrs;
        // These 22 IDs rise but are not consecutive, so an attribute is found by its
        // gradientView_* position, for example 7 for image, and not by arithmetic on the values.
        attrs = new int[22];
        attrs[0] = 2130968756;
        attrs[1] = 2130968838;
        attrs[2] = 2130968846;
        attrs[3] = 2130968853;
        attrs[4] = 2130968855;
        attrs[5] = 2130968856;
        attrs[6] = 2130968958;
        attrs[7] = 2130969092;
        attrs[8] = 2130969094;
        attrs[9] = 2130969095;
        attrs[10] = 2130969112;
        attrs[11] = 2130969221;
        attrs[12] = 2130969222;
        attrs[13] = 2130969434;
        attrs[14] = 2130969435;
        attrs[15] = 2130969436;
        attrs[16] = 2130969447;
        attrs[17] = 2130969465;
        attrs[18] = 2130969466;
        attrs[19] = 2130969609;
        attrs[20] = 2130969625;
        attrs[21] = 2130969626;
        // This is the last array built; once it is stored, all three array fields are set.
        gradientViewAttrs = attrs;
    }
}
