/*
 * Declares int constants that name mipmap drawables, for Android code to pass wherever a resource
 * ID is expected, such as ImageView.setImageResource or Resources.getDrawable. The class has no
 * state and no methods, so no call order applies. Every field is a public static final int whose
 * upper half is 0x7f0e, while the lower half rises from 0x0000 at add to 0x0229 at yingyong. Names
 * are placed in character-code order and some values are skipped, so callers should read constants
 * by field name and never work out one ID from another by arithmetic.
 */
package com.velbedor.duck;

/**
 * Declared final, so no subclass can add or hide entries. It holds only static constants, so
 * nothing needs an instance. Each field is a compile-time constant that javac copies into the code
 * that uses it, so a changed value here does not reach callers that were built earlier until they
 * are rebuilt too.
 */
public final class R$mipmap {
    /**
     * add holds the lowest value, 0x7f0e0000, whose low sixteen bits are zero. The value is still
     * nonzero and positive because the top byte 0x7f leaves the sign bit clear. Every value here
     * shares that top byte, so callers can use 0 as a no-resource marker without it colliding with
     * any constant in this class.
     */
    public static final int add = 0x7f0e0000;
    public static final int add_cover = 0x7f0e0001;
    public static final int add_img2 = 0x7f0e0002;
    public static final int add_video = 0x7f0e0003;
    /**
     * The ai_dialogue_ entries take the ten consecutive values 0x7f0e0004 through 0x7f0e000d in
     * name order, so banner_new (0x0006) sits just after banner (0x0005). Code that stores or
     * compares these IDs should refer to the field rather than copying the literal.
     */
    public static final int ai_dialogue_arrow = 0x7f0e0004;
    public static final int ai_dialogue_banner = 0x7f0e0005;
    public static final int ai_dialogue_banner_new = 0x7f0e0006;
    public static final int ai_dialogue_copy = 0x7f0e0007;
    public static final int ai_dialogue_dark_card = 0x7f0e0008;
    public static final int ai_dialogue_pill_bg = 0x7f0e0009;
    public static final int ai_dialogue_reply = 0x7f0e000a;
    public static final int ai_dialogue_reset = 0x7f0e000b;
    public static final int ai_dialogue_send = 0x7f0e000c;
    public static final int ai_dialogue_switch = 0x7f0e000d;
    public static final int ali_pay_c = 0x7f0e000e;
    public static final int arrow_right = 0x7f0e000f;
    public static final int audio_add_music = 0x7f0e0010;
    public static final int audio_change = 0x7f0e0011;
    public static final int audio_compress_add = 0x7f0e0012;
    public static final int audio_compress_back = 0x7f0e0013;
    public static final int audio_compress_music = 0x7f0e0014;
    public static final int audio_compress_pause = 0x7f0e0015;
    public static final int audio_compress_play = 0x7f0e0016;
    public static final int audio_concat = 0x7f0e0017;
    public static final int audio_cut = 0x7f0e0018;
    /**
     * audio_ectract, audio_extract2 and audio_extraction are three separate constants (0x7f0e0019,
     * 0x7f0e001a, 0x7f0e001b). Similar spellings do not share a value, so picking the wrong one
     * still compiles and simply loads a different image.
     */
    public static final int audio_ectract = 0x7f0e0019;
    public static final int audio_extract2 = 0x7f0e001a;
    public static final int audio_extraction = 0x7f0e001b;
    public static final int audio_format = 0x7f0e001c;
    public static final int audio_speed = 0x7f0e001d;
    public static final int audio_track = 0x7f0e001e;
    public static final int audio_volume = 0x7f0e001f;
    /**
     * Because each field is a compile-time constant int, it can serve as a case label in a switch.
     * The values rise down the list, so no two fields share one, and several of these constants
     * can be cased in one switch without a duplicate-label error.
     */
    public static final int back = 0x7f0e0020;
    public static final int banner = 0x7f0e0021;
    /**
     * banner1 (0x7f0e0022) comes before banner_1 (0x7f0e0023) because the character '1' (0x31)
     * sorts below '_' (0x5f). The order follows character codes, not the digits inside names.
     */
    public static final int banner1 = 0x7f0e0022;
    public static final int banner_1 = 0x7f0e0023;
    public static final int banner_2 = 0x7f0e0024;
    public static final int banner_3 = 0x7f0e0025;
    public static final int baozi = 0x7f0e0026;
    public static final int bg_audio_upload = 0x7f0e0027;
    public static final int bg_coupon = 0x7f0e0028;
    public static final int bg_coupon_downtime = 0x7f0e0029;
    public static final int bg_coupon_get = 0x7f0e002a;
    public static final int bg_coupon_tip = 0x7f0e002b;
    public static final int bg_example_dh = 0x7f0e002c;
    public static final int bg_get_coupon = 0x7f0e002d;
    public static final int bg_intro_aijy = 0x7f0e002e;
    public static final int bg_oil_yh = 0x7f0e002f;
    public static final int bg_pay_center = 0x7f0e0030;
    public static final int bg_pc = 0x7f0e0031;
    public static final int bg_point2 = 0x7f0e0032;
    public static final int bg_point3 = 0x7f0e0033;
    public static final int bg_user_guide = 0x7f0e0034;
    public static final int bg_vip_fun = 0x7f0e0035;
    public static final int bg_vip_mianfei = 0x7f0e0036;
    public static final int btn_login = 0x7f0e0037;
    public static final int buy_now_bg = 0x7f0e0038;
    public static final int clean_edit = 0x7f0e0039;
    /**
     * clock is 0x7f0e003b while clean_edit just above is 0x7f0e0039, and no field in this class
     * holds 0x7f0e003a. Neighbouring names are therefore not always one apart, and an ID computed
     * as a neighbour plus one can name nothing here.
     */
    public static final int clock = 0x7f0e003b;
    public static final int close = 0x7f0e003c;
    public static final int close_blue = 0x7f0e003d;
    public static final int close_circle = 0x7f0e003e;
    public static final int close_gray = 0x7f0e003f;
    public static final int contact_us = 0x7f0e0040;
    public static final int coupon_bg = 0x7f0e0041;
    public static final int coupon_charge_select = 0x7f0e0042;
    public static final int coupon_charge_unselect = 0x7f0e0043;
    public static final int coupon_date_bg = 0x7f0e0044;
    public static final int coupon_head = 0x7f0e0045;
    public static final int cover_default = 0x7f0e0046;
    public static final int cover_pause = 0x7f0e0047;
    public static final int cover_play = 0x7f0e0048;
    public static final int cry = 0x7f0e0049;
    /**
     * default_img is 0x7f0e004c and cry just above is 0x7f0e0049, so two values lie between them
     * with no field. This is a second place where offset arithmetic between adjacent names would
     * give a wrong result.
     */
    public static final int default_img = 0x7f0e004c;
    public static final int dot = 0x7f0e004d;
    public static final int down = 0x7f0e004e;
    public static final int empty = 0x7f0e004f;
    public static final int empty_record = 0x7f0e0050;
    public static final int export = 0x7f0e0051;
    public static final int export_gray = 0x7f0e0052;
    public static final int export_other = 0x7f0e0053;
    public static final int export_phone = 0x7f0e0054;
    public static final int export_qq = 0x7f0e0055;
    public static final int export_wx = 0x7f0e0056;
    public static final int face = 0x7f0e0057;
    /**
     * The 27 flag_c_ entries run without gaps from 0x7f0e0058 (australia) to 0x7f0e0072 (welsh) in
     * name order, so position i in this run is 0x7f0e0058 + i. For example, flag_c_china is
     * position 3, and 0x58 + 3 = 0x5b. That relation holds only for this exact set and order of
     * names.
     */
    public static final int flag_c_australia = 0x7f0e0058;
    public static final int flag_c_brazilian = 0x7f0e0059;
    public static final int flag_c_canada = 0x7f0e005a;
    public static final int flag_c_china = 0x7f0e005b;
    public static final int flag_c_danish = 0x7f0e005c;
    public static final int flag_c_dutch = 0x7f0e005d;
    public static final int flag_c_english = 0x7f0e005e;
    public static final int flag_c_french = 0x7f0e005f;
    public static final int flag_c_german = 0x7f0e0060;
    public static final int flag_c_iceland = 0x7f0e0061;
    public static final int flag_c_indian = 0x7f0e0062;
    public static final int flag_c_italy = 0x7f0e0063;
    public static final int flag_c_japan = 0x7f0e0064;
    public static final int flag_c_korea = 0x7f0e0065;
    public static final int flag_c_mexican = 0x7f0e0066;
    public static final int flag_c_norway = 0x7f0e0067;
    public static final int flag_c_polish = 0x7f0e0068;
    public static final int flag_c_portugal = 0x7f0e0069;
    public static final int flag_c_roman = 0x7f0e006a;
    public static final int flag_c_russia = 0x7f0e006b;
    public static final int flag_c_saudi = 0x7f0e006c;
    public static final int flag_c_spanish = 0x7f0e006d;
    public static final int flag_c_sweden = 0x7f0e006e;
    public static final int flag_c_thailand = 0x7f0e006f;
    public static final int flag_c_turk = 0x7f0e0070;
    public static final int flag_c_usa = 0x7f0e0071;
    public static final int flag_c_welsh = 0x7f0e0072;
    public static final int home_banner = 0x7f0e0073;
    public static final int home_banner_duck = 0x7f0e0074;
    public static final int home_banner_duck2 = 0x7f0e0075;
    public static final int home_banner_duck3 = 0x7f0e0076;
    public static final int home_bg = 0x7f0e0077;
    /**
     * Each home_card_ name that has a _new twin is followed by that twin at the next value:
     * 0x7f0e0078 then 0x7f0e0079, and 0x7f0e007a then 0x7f0e007b. The two are separate images, and
     * code choosing between them must name the one it wants.
     */
    public static final int home_card_record_text = 0x7f0e0078;
    public static final int home_card_record_text_new = 0x7f0e0079;
    public static final int home_card_upload_audio = 0x7f0e007a;
    public static final int home_card_upload_audio_new = 0x7f0e007b;
    public static final int home_card_voice_separation = 0x7f0e007c;
    public static final int home_fab_record = 0x7f0e007d;
    public static final int home_icon_add_bg_music = 0x7f0e007e;
    public static final int home_icon_ai_qa = 0x7f0e007f;
    public static final int home_icon_audio_cut = 0x7f0e0080;
    public static final int home_icon_audio_format = 0x7f0e0081;
    public static final int home_icon_audio_merge = 0x7f0e0082;
    public static final int home_icon_meeting_minutes = 0x7f0e0083;
    public static final int home_icon_text_to_speech = 0x7f0e0084;
    public static final int home_icon_voice_translate = 0x7f0e0085;
    public static final int home_pc = 0x7f0e0086;
    public static final int home_vip = 0x7f0e0087;
    public static final int huanzhe = 0x7f0e0088;
    /**
     * ic_comment_1 to ic_comment_5 fill 0x7f0e0089 to 0x7f0e008d without gaps, so within this run
     * the value is 0x7f0e0088 plus the trailing digit. The icon_comment_1 to icon_comment_4 run
     * further down is a different set that starts at 0x7f0e00c0.
     */
    public static final int ic_comment_1 = 0x7f0e0089;
    public static final int ic_comment_2 = 0x7f0e008a;
    public static final int ic_comment_3 = 0x7f0e008b;
    public static final int ic_comment_4 = 0x7f0e008c;
    public static final int ic_comment_5 = 0x7f0e008d;
    public static final int ic_copy2 = 0x7f0e008e;
    /**
     * ic_fd_0 to ic_fd_5 take 0x7f0e008f to 0x7f0e0094, and ic_fd_res follows at 0x7f0e0095
     * because 'r' sorts after the digits. Picking an entry as 0x7f0e008f + n is right only for n
     * from 0 to 5; n = 6 gives ic_fd_res.
     */
    public static final int ic_fd_0 = 0x7f0e008f;
    public static final int ic_fd_1 = 0x7f0e0090;
    public static final int ic_fd_2 = 0x7f0e0091;
    public static final int ic_fd_3 = 0x7f0e0092;
    public static final int ic_fd_4 = 0x7f0e0093;
    public static final int ic_fd_5 = 0x7f0e0094;
    public static final int ic_fd_res = 0x7f0e0095;
    /**
     * ic_launcher2 is 0x7f0e0097 while ic_fd_res above is 0x7f0e0095, so 0x7f0e0096 has no field
     * here. ic_menu below is 0x7f0e0099 after a second skip, at 0x7f0e0098.
     */
    public static final int ic_launcher2 = 0x7f0e0097;
    public static final int ic_menu = 0x7f0e0099;
    public static final int ic_on_sale = 0x7f0e009a;
    public static final int ic_pc = 0x7f0e009b;
    public static final int ic_vip_banner = 0x7f0e009c;
    public static final int ic_vip_banner2 = 0x7f0e009d;
    public static final int ic_vip_comment = 0x7f0e009e;
    public static final int ic_wechat = 0x7f0e009f;
    /**
     * icon_add_audio starts the icon_ names at 0x7f0e00a3, four above ic_wechat at 0x7f0e009f,
     * skipping three values. All ic_ names sort before all icon names because the third character
     * '_' (0x5f) is below 'o' (0x6f).
     */
    public static final int icon_add_audio = 0x7f0e00a3;
    public static final int icon_add_pause = 0x7f0e00a4;
    public static final int icon_add_pic = 0x7f0e00a5;
    public static final int icon_add_pic_gray = 0x7f0e00a6;
    public static final int icon_add_txt = 0x7f0e00a7;
    public static final int icon_aijy = 0x7f0e00a8;
    public static final int icon_ali_login = 0x7f0e00a9;
    public static final int icon_anchor_tag = 0x7f0e00aa;
    public static final int icon_arrow_blue = 0x7f0e00ab;
    public static final int icon_arrow_bottom_white = 0x7f0e00ac;
    public static final int icon_arrow_down_black = 0x7f0e00ad;
    public static final int icon_arrow_down_gray = 0x7f0e00ae;
    public static final int icon_arrow_left_white = 0x7f0e00af;
    public static final int icon_arrow_right_gray = 0x7f0e00b0;
    public static final int icon_arrow_theme = 0x7f0e00b1;
    public static final int icon_arrow_up_black = 0x7f0e00b2;
    public static final int icon_bg_top = 0x7f0e00b3;
    public static final int icon_bottom_pic = 0x7f0e00b4;
    public static final int icon_bug_vip = 0x7f0e00b5;
    public static final int icon_cancel_pay = 0x7f0e00b6;
    public static final int icon_card_tri = 0x7f0e00b7;
    public static final int icon_choice_blue = 0x7f0e00b8;
    public static final int icon_choice_red = 0x7f0e00b9;
    public static final int icon_choose = 0x7f0e00ba;
    public static final int icon_clear = 0x7f0e00bb;
    public static final int icon_clock = 0x7f0e00bc;
    public static final int icon_close = 0x7f0e00bd;
    public static final int icon_close_video = 0x7f0e00be;
    /**
     * icon_comment_1 is 0x7f0e00c0, two above icon_close_video at 0x7f0e00be. The four
     * icon_comment_ entries then run consecutively to 0x7f0e00c3, so here the value is 0x7f0e00bf
     * plus the digit.
     */
    public static final int icon_comment_1 = 0x7f0e00c0;
    public static final int icon_comment_2 = 0x7f0e00c1;
    public static final int icon_comment_3 = 0x7f0e00c2;
    public static final int icon_comment_4 = 0x7f0e00c3;
    public static final int icon_commit_file = 0x7f0e00c4;
    public static final int icon_copy = 0x7f0e00c5;
    public static final int icon_copy2 = 0x7f0e00c6;
    public static final int icon_copy_fy = 0x7f0e00c7;
    public static final int icon_copy_gray = 0x7f0e00c8;
    public static final int icon_coupon_choice = 0x7f0e00c9;
    public static final int icon_coupon_tip = 0x7f0e00ca;
    public static final int icon_coupon_unchoice = 0x7f0e00cb;
    public static final int icon_coupou_price = 0x7f0e00cc;
    public static final int icon_cutting = 0x7f0e00cd;
    /**
     * icon_db_check and icon_db_uncheck are adjacent (0x7f0e00ce, 0x7f0e00cf), so a checked or
     * unchecked state maps to one field or the other. The next name, icon_detail_airs, is
     * 0x7f0e00d1, not 0x7f0e00d0.
     */
    public static final int icon_db_check = 0x7f0e00ce;
    public static final int icon_db_uncheck = 0x7f0e00cf;
    public static final int icon_detail_airs = 0x7f0e00d1;
    public static final int icon_detail_dbsx = 0x7f0e00d2;
    public static final int icon_detail_hyjy = 0x7f0e00d3;
    public static final int icon_detail_ssly = 0x7f0e00d4;
    public static final int icon_detail_title_edit = 0x7f0e00d5;
    public static final int icon_detail_vip = 0x7f0e00d6;
    public static final int icon_dialog_head = 0x7f0e00d7;
    public static final int icon_down = 0x7f0e00d8;
    public static final int icon_edit_white = 0x7f0e00d9;
    public static final int icon_end_second = 0x7f0e00da;
    public static final int icon_equity_dialog_close = 0x7f0e00db;
    public static final int icon_export = 0x7f0e00dc;
    public static final int icon_export2 = 0x7f0e00dd;
    public static final int icon_fanyi_copy = 0x7f0e00de;
    public static final int icon_feedback_new_bg = 0x7f0e00df;
    public static final int icon_forward_5 = 0x7f0e00e0;
    public static final int icon_front_second = 0x7f0e00e1;
    public static final int icon_gif_hyjy = 0x7f0e00e2;
    /**
     * icon_guide_1 to icon_guide_4 are consecutive from 0x7f0e00e3, so entry p from 1 to 4 is
     * 0x7f0e00e2 + p. icon_guide_backgroud follows at 0x7f0e00e7, which is the value that
     * arithmetic would return for p = 5.
     */
    public static final int icon_guide_1 = 0x7f0e00e3;
    public static final int icon_guide_2 = 0x7f0e00e4;
    public static final int icon_guide_3 = 0x7f0e00e5;
    public static final int icon_guide_4 = 0x7f0e00e6;
    public static final int icon_guide_backgroud = 0x7f0e00e7;
    public static final int icon_head_gray = 0x7f0e00e8;
    public static final int icon_home_aiwd = 0x7f0e00e9;
    public static final int icon_home_export = 0x7f0e00ea;
    public static final int icon_home_extract = 0x7f0e00eb;
    public static final int icon_home_hyjy = 0x7f0e00ec;
    public static final int icon_home_record = 0x7f0e00ed;
    public static final int icon_home_recording = 0x7f0e00ee;
    public static final int icon_home_rsfl = 0x7f0e00ef;
    public static final int icon_home_vedio = 0x7f0e00f0;
    public static final int icon_hyjy_tip = 0x7f0e00f1;
    public static final int icon_image = 0x7f0e00f2;
    public static final int icon_item_bianji = 0x7f0e00f3;
    public static final int icon_item_biaoji = 0x7f0e00f4;
    public static final int icon_login_password = 0x7f0e00f5;
    public static final int icon_login_phone = 0x7f0e00f6;
    public static final int icon_ly_jc = 0x7f0e00f7;
    public static final int icon_lyzwz_airs = 0x7f0e00f8;
    public static final int icon_lyzwz_dbsx = 0x7f0e00f9;
    public static final int icon_lyzwz_hyjy = 0x7f0e00fa;
    public static final int icon_mine_destek = 0x7f0e00fb;
    public static final int icon_mine_service_jifen = 0x7f0e00fc;
    public static final int icon_music_search = 0x7f0e00fd;
    public static final int icon_not_vip = 0x7f0e00fe;
    public static final int icon_open = 0x7f0e00ff;
    public static final int icon_other = 0x7f0e0100;
    public static final int icon_pause = 0x7f0e0101;
    public static final int icon_pay_alipay = 0x7f0e0102;
    public static final int icon_pay_time = 0x7f0e0103;
    public static final int icon_pay_wx = 0x7f0e0104;
    public static final int icon_pc = 0x7f0e0105;
    public static final int icon_phone = 0x7f0e0106;
    public static final int icon_phone_login = 0x7f0e0107;
    public static final int icon_play = 0x7f0e0108;
    public static final int icon_play_zhizhen = 0x7f0e0109;
    public static final int icon_power = 0x7f0e010a;
    public static final int icon_qq = 0x7f0e010b;
    public static final int icon_record = 0x7f0e010c;
    public static final int icon_record_biaoji = 0x7f0e010d;
    public static final int icon_record_camera = 0x7f0e010e;
    public static final int icon_record_file_doc = 0x7f0e010f;
    public static final int icon_record_file_pdf = 0x7f0e0110;
    public static final int icon_record_fujian = 0x7f0e0111;
    public static final int icon_record_indicator = 0x7f0e0112;
    public static final int icon_record_jilu = 0x7f0e0113;
    public static final int icon_record_new = 0x7f0e0114;
    /**
     * icon_record_pause (0x7f0e0115) and icon_record_pause_new (0x7f0e0116) are separate
     * constants, as are icon_record_play and icon_record_play_new further down (0x7f0e0119,
     * 0x7f0e011a). Swapping one form for the other changes the image shown without any compile
     * error.
     */
    public static final int icon_record_pause = 0x7f0e0115;
    public static final int icon_record_pause_new = 0x7f0e0116;
    public static final int icon_record_photo = 0x7f0e0117;
    public static final int icon_record_photo_delete = 0x7f0e0118;
    public static final int icon_record_play = 0x7f0e0119;
    public static final int icon_record_play_new = 0x7f0e011a;
    public static final int icon_record_tupian = 0x7f0e011b;
    public static final int icon_red_close = 0x7f0e011c;
    public static final int icon_rewind_5 = 0x7f0e011d;
    public static final int icon_scan_close = 0x7f0e011e;
    public static final int icon_select = 0x7f0e011f;
    public static final int icon_share = 0x7f0e0120;
    public static final int icon_sort = 0x7f0e0121;
    public static final int icon_speech_to_text = 0x7f0e0122;
    public static final int icon_sumary_work = 0x7f0e0123;
    public static final int icon_text = 0x7f0e0124;
    public static final int icon_tip_bg = 0x7f0e0125;
    public static final int icon_tip_bg_new = 0x7f0e0126;
    public static final int icon_translation = 0x7f0e0127;
    public static final int icon_turn = 0x7f0e0128;
    public static final int icon_turn_txt = 0x7f0e0129;
    public static final int icon_txt = 0x7f0e012a;
    public static final int icon_unchoose = 0x7f0e012b;
    /**
     * icon_unselect (0x7f0e012c) and icon_unselected (0x7f0e012d) are distinct constants one
     * apart. A slip between the two spellings compiles fine and shows the other image.
     */
    public static final int icon_unselect = 0x7f0e012c;
    public static final int icon_unselected = 0x7f0e012d;
    public static final int icon_user_vip_tip = 0x7f0e012e;
    public static final int icon_video_txt = 0x7f0e012f;
    public static final int icon_vip = 0x7f0e0130;
    public static final int icon_vip_dewatermarking_short_videos = 0x7f0e0131;
    public static final int icon_vip_dialog_close = 0x7f0e0132;
    public static final int icon_vip_dialog_fun = 0x7f0e0133;
    public static final int icon_vip_dialog_member_only = 0x7f0e0134;
    public static final int icon_vip_dialog_sy = 0x7f0e0135;
    public static final int icon_vip_dialog_sy_updated = 0x7f0e0136;
    public static final int icon_vip_free = 0x7f0e0137;
    public static final int icon_vip_intelligent_identification = 0x7f0e0138;
    public static final int icon_vip_unlimited_number = 0x7f0e0139;
    public static final int icon_voice_wave = 0x7f0e013a;
    public static final int icon_wechat2 = 0x7f0e013b;
    public static final int icon_wechat_white = 0x7f0e013c;
    public static final int icon_weixin = 0x7f0e013d;
    public static final int icon_word = 0x7f0e013e;
    public static final int icon_work_edit = 0x7f0e013f;
    public static final int icon_work_file = 0x7f0e0140;
    public static final int icon_work_meet = 0x7f0e0141;
    public static final int icon_work_record = 0x7f0e0142;
    public static final int icon_work_right = 0x7f0e0143;
    public static final int icon_work_runse = 0x7f0e0144;
    public static final int icon_work_thing = 0x7f0e0145;
    /**
     * icon_ypdr_0 to icon_ypdr_2 take 0x7f0e0146 to 0x7f0e0148, and icon_ypdr_right follows at
     * 0x7f0e0149 because letters sort after digits. 0x7f0e0146 + n therefore fits only n from 0 to
     * 2.
     */
    public static final int icon_ypdr_0 = 0x7f0e0146;
    public static final int icon_ypdr_1 = 0x7f0e0147;
    public static final int icon_ypdr_2 = 0x7f0e0148;
    public static final int icon_ypdr_right = 0x7f0e0149;
    public static final int icon_zs_yh_tag = 0x7f0e014a;
    public static final int image_to_txt = 0x7f0e014b;
    /**
     * img_to_txt is 0x7f0e0151, six above image_to_txt at 0x7f0e014b, with five values between
     * them held by no field here. The two names are separate constants with separate values.
     */
    public static final int img_to_txt = 0x7f0e0151;
    public static final int list_select = 0x7f0e0152;
    public static final int list_unselect = 0x7f0e0153;
    public static final int load = 0x7f0e0154;
    public static final int login_back = 0x7f0e0155;
    public static final int logo = 0x7f0e0156;
    public static final int logo1 = 0x7f0e0157;
    public static final int member_offer_badge = 0x7f0e0158;
    public static final int member_plan_bg = 0x7f0e0159;
    /**
     * The sixteen menu_ entries fill 0x7f0e015a to 0x7f0e0169 without gaps, in name order from
     * concat to zip. A new menu_ name placed in this order would fall inside the run, so positions
     * here cannot be treated as fixed.
     */
    public static final int menu_concat = 0x7f0e015a;
    public static final int menu_cut = 0x7f0e015b;
    public static final int menu_del = 0x7f0e015c;
    public static final int menu_extract = 0x7f0e015d;
    public static final int menu_fifo = 0x7f0e015e;
    public static final int menu_format = 0x7f0e015f;
    public static final int menu_img_2_txt = 0x7f0e0160;
    public static final int menu_mix = 0x7f0e0161;
    public static final int menu_more = 0x7f0e0162;
    public static final int menu_recorder = 0x7f0e0163;
    public static final int menu_speed = 0x7f0e0164;
    public static final int menu_tone = 0x7f0e0165;
    public static final int menu_track = 0x7f0e0166;
    public static final int menu_translate = 0x7f0e0167;
    public static final int menu_volume = 0x7f0e0168;
    public static final int menu_zip = 0x7f0e0169;
    public static final int more = 0x7f0e016a;
    public static final int more_cut = 0x7f0e016b;
    public static final int more_delete = 0x7f0e016c;
    public static final int more_format = 0x7f0e016d;
    public static final int more_rename = 0x7f0e016e;
    public static final int more_split = 0x7f0e016f;
    public static final int more_tools = 0x7f0e0170;
    public static final int next = 0x7f0e0171;
    public static final int password_icon = 0x7f0e0172;
    public static final int pause = 0x7f0e0173;
    public static final int pause_gray = 0x7f0e0174;
    public static final int photograph_to_txt = 0x7f0e0175;
    public static final int play = 0x7f0e0176;
    public static final int play_bg = 0x7f0e0177;
    public static final int play_gray = 0x7f0e0178;
    public static final int previous = 0x7f0e0179;
    public static final int qq_login = 0x7f0e017a;
    /**
     * For radio_restart and radio_save, the _enable form sits exactly one above the base
     * (0x7f0e017b/0x7f0e017c and 0x7f0e017e/0x7f0e017f). radio_resume, radio_start and
     * radio_unstart have no _enable form, so code that looks up an enabled variant must handle
     * only those two names.
     */
    public static final int radio_restart = 0x7f0e017b;
    public static final int radio_restart_enable = 0x7f0e017c;
    public static final int radio_resume = 0x7f0e017d;
    public static final int radio_save = 0x7f0e017e;
    public static final int radio_save_enable = 0x7f0e017f;
    public static final int radio_start = 0x7f0e0180;
    public static final int radio_unstart = 0x7f0e0181;
    public static final int recommand = 0x7f0e0182;
    public static final int record_translate = 0x7f0e0183;
    public static final int recording_machine = 0x7f0e0184;
    public static final int refresh = 0x7f0e0185;
    public static final int registered_delete_bule = 0x7f0e0186;
    public static final int registered_delete_grey = 0x7f0e0187;
    public static final int registered_show_blue = 0x7f0e0188;
    public static final int registered_show_white = 0x7f0e0189;
    public static final int rtt_record_btn = 0x7f0e018a;
    /**
     * seekbar_thumb (0x7f0e018b) and seekbar_thumb2 (0x7f0e018c) are adjacent, separate images.
     * The suffix 2 is part of the name, not an index into a set.
     */
    public static final int seekbar_thumb = 0x7f0e018b;
    public static final int seekbar_thumb2 = 0x7f0e018c;
    public static final int shortcut_meeting_minutes = 0x7f0e018d;
    public static final int shortcut_realtime_record_text = 0x7f0e018e;
    public static final int shortcut_recorder = 0x7f0e018f;
    public static final int shortcut_voice_translate = 0x7f0e0190;
    public static final int show_psw = 0x7f0e0191;
    public static final int show_psw_press = 0x7f0e0192;
    public static final int sms_message = 0x7f0e0193;
    public static final int sms_phone = 0x7f0e0194;
    public static final int sub = 0x7f0e0195;
    /**
     * tab_home, tab_tools, tab_usercenter and tab_work are each followed one value higher by their
     * _select form; for example, tab_home is 0x7f0e0198 and tab_home_select is 0x7f0e0199.
     * tab_album and tab_camera have no _select form, so code that picks a selected icon must not
     * assume every tab has one.
     */
    public static final int tab_album = 0x7f0e0196;
    public static final int tab_camera = 0x7f0e0197;
    public static final int tab_home = 0x7f0e0198;
    public static final int tab_home_select = 0x7f0e0199;
    public static final int tab_tools = 0x7f0e019a;
    public static final int tab_tools_select = 0x7f0e019b;
    public static final int tab_usercenter = 0x7f0e019c;
    public static final int tab_usercenter_select = 0x7f0e019d;
    public static final int tab_work = 0x7f0e019e;
    public static final int tab_work_select = 0x7f0e019f;
    public static final int text_tag = 0x7f0e01a0;
    public static final int tool_audio_add_bg_music = 0x7f0e01a1;
    public static final int tool_audio_compress = 0x7f0e01a2;
    public static final int tool_audio_cut = 0x7f0e01a3;
    public static final int tool_audio_format = 0x7f0e01a4;
    public static final int tool_audio_meeting_minutes = 0x7f0e01a5;
    public static final int tool_audio_merge = 0x7f0e01a6;
    public static final int tool_audio_record = 0x7f0e01a7;
    public static final int tool_audio_record_text = 0x7f0e01a8;
    public static final int tool_audio_text_to_speech = 0x7f0e01a9;
    public static final int tool_audio_upload = 0x7f0e01aa;
    public static final int tool_audio_video_to_text = 0x7f0e01ab;
    public static final int tool_audio_voice_separation = 0x7f0e01ac;
    public static final int tool_audio_voice_translate = 0x7f0e01ad;
    public static final int tool_ppt = 0x7f0e01ae;
    public static final int tool_text_ai_create = 0x7f0e01af;
    public static final int tool_text_expand = 0x7f0e01b0;
    public static final int tool_text_extract = 0x7f0e01b1;
    public static final int tool_text_polish = 0x7f0e01b2;
    public static final int tool_text_shorten = 0x7f0e01b3;
    public static final int tool_text_translate = 0x7f0e01b4;
    public static final int tool_to_do = 0x7f0e01b5;
    public static final int tool_trans_audio = 0x7f0e01b6;
    public static final int tool_translate = 0x7f0e01b7;
    public static final int toolbar_more = 0x7f0e01b8;
    public static final int tools_add_music = 0x7f0e01b9;
    public static final int tools_banner = 0x7f0e01ba;
    public static final int tools_banner_duck = 0x7f0e01bb;
    public static final int tools_blank = 0x7f0e01bc;
    public static final int tools_concat = 0x7f0e01bd;
    public static final int tools_cut = 0x7f0e01be;
    public static final int tools_ectract = 0x7f0e01bf;
    public static final int tools_face = 0x7f0e01c0;
    public static final int tools_fade = 0x7f0e01c1;
    public static final int tools_format = 0x7f0e01c2;
    public static final int tools_md5 = 0x7f0e01c3;
    public static final int tools_mp4 = 0x7f0e01c4;
    public static final int tools_record = 0x7f0e01c5;
    public static final int tools_sound = 0x7f0e01c6;
    public static final int tools_speed = 0x7f0e01c7;
    public static final int tools_volume = 0x7f0e01c8;
    public static final int tools_watermark = 0x7f0e01c9;
    /**
     * The 26 tpl_frame_ entries fill 0x7f0e01ca to 0x7f0e01e3 in character order, not numeric
     * order: 0, 1, 10 to 19, 2, 20 to 25, then 3 to 9. Frame 2 is therefore 0x7f0e01d6, twelve
     * above frame 0 rather than two, and frame 9 is last at 0x7f0e01e3. Code that steps through
     * the frames in number order must list the fields one by one.
     */
    public static final int tpl_frame_0 = 0x7f0e01ca;
    public static final int tpl_frame_1 = 0x7f0e01cb;
    public static final int tpl_frame_10 = 0x7f0e01cc;
    public static final int tpl_frame_11 = 0x7f0e01cd;
    public static final int tpl_frame_12 = 0x7f0e01ce;
    public static final int tpl_frame_13 = 0x7f0e01cf;
    public static final int tpl_frame_14 = 0x7f0e01d0;
    public static final int tpl_frame_15 = 0x7f0e01d1;
    public static final int tpl_frame_16 = 0x7f0e01d2;
    public static final int tpl_frame_17 = 0x7f0e01d3;
    public static final int tpl_frame_18 = 0x7f0e01d4;
    public static final int tpl_frame_19 = 0x7f0e01d5;
    public static final int tpl_frame_2 = 0x7f0e01d6;
    public static final int tpl_frame_20 = 0x7f0e01d7;
    public static final int tpl_frame_21 = 0x7f0e01d8;
    public static final int tpl_frame_22 = 0x7f0e01d9;
    public static final int tpl_frame_23 = 0x7f0e01da;
    public static final int tpl_frame_24 = 0x7f0e01db;
    public static final int tpl_frame_25 = 0x7f0e01dc;
    public static final int tpl_frame_3 = 0x7f0e01dd;
    public static final int tpl_frame_4 = 0x7f0e01de;
    public static final int tpl_frame_5 = 0x7f0e01df;
    public static final int tpl_frame_6 = 0x7f0e01e0;
    public static final int tpl_frame_7 = 0x7f0e01e1;
    public static final int tpl_frame_8 = 0x7f0e01e2;
    public static final int tpl_frame_9 = 0x7f0e01e3;
    public static final int tpl_group_726 = 0x7f0e01e4;
    public static final int tpl_vector = 0x7f0e01e5;
    public static final int translate = 0x7f0e01e6;
    /**
     * The six tts_ios_ entries run consecutively from 0x7f0e01e7 (arrow) to 0x7f0e01ec (speed), in
     * name order.
     */
    public static final int tts_ios_arrow = 0x7f0e01e7;
    public static final int tts_ios_back = 0x7f0e01e8;
    public static final int tts_ios_delete = 0x7f0e01e9;
    public static final int tts_ios_more = 0x7f0e01ea;
    public static final int tts_ios_music = 0x7f0e01eb;
    public static final int tts_ios_speed = 0x7f0e01ec;
    public static final int up = 0x7f0e01ed;
    public static final int up2 = 0x7f0e01ee;
    public static final int user_about = 0x7f0e01ef;
    public static final int user_bills = 0x7f0e01f0;
    public static final int user_center_about_icon = 0x7f0e01f1;
    public static final int user_center_bill_icon = 0x7f0e01f2;
    public static final int user_center_contact_icon = 0x7f0e01f3;
    public static final int user_center_feedback_icon = 0x7f0e01f4;
    public static final int user_center_recharge_icon = 0x7f0e01f5;
    public static final int user_center_setting_icon = 0x7f0e01f6;
    public static final int user_comment = 0x7f0e01f7;
    public static final int user_copy_icon = 0x7f0e01f8;
    public static final int user_default = 0x7f0e01f9;
    public static final int user_edit = 0x7f0e01fa;
    public static final int user_icon = 0x7f0e01fb;
    public static final int user_liked = 0x7f0e01fc;
    public static final int user_logout = 0x7f0e01fd;
    /**
     * user_pricy (0x7f0e01fe) and user_privacy (0x7f0e01ff) are two distinct constants with
     * distinct values. Each must be referenced by its exact name.
     */
    public static final int user_pricy = 0x7f0e01fe;
    public static final int user_privacy = 0x7f0e01ff;
    public static final int user_report = 0x7f0e0200;
    public static final int user_service = 0x7f0e0201;
    public static final int user_setup = 0x7f0e0202;
    public static final int user_vip = 0x7f0e0203;
    public static final int user_work = 0x7f0e0204;
    /**
     * userr_liked (0x7f0e0205) is separate from user_liked (0x7f0e01fc). It sorts after every
     * user_ name because its fifth character 'r' (0x72) is above '_' (0x5f).
     */
    public static final int userr_liked = 0x7f0e0205;
    public static final int v_divider = 0x7f0e0206;
    public static final int video_to_txt = 0x7f0e0207;
    public static final int vip_banner = 0x7f0e0208;
    /**
     * The eight vip_benefit_ entries run without gaps from 0x7f0e0209 to 0x7f0e0210. They come
     * before the vip_benefits_ names because '_' sorts below 's'.
     */
    public static final int vip_benefit_audio_cut = 0x7f0e0209;
    public static final int vip_benefit_meeting_minutes = 0x7f0e020a;
    public static final int vip_benefit_record_text = 0x7f0e020b;
    public static final int vip_benefit_recorder = 0x7f0e020c;
    public static final int vip_benefit_tts = 0x7f0e020d;
    public static final int vip_benefit_video_text = 0x7f0e020e;
    public static final int vip_benefit_voice_separation = 0x7f0e020f;
    public static final int vip_benefit_voice_translate = 0x7f0e0210;
    /**
     * The compare run has only the suffixes 2 to 5, at 0x7f0e0211 to 0x7f0e0214, so here the value
     * is 0x7f0e020f + n. There is no _1 constant: n = 1 would give 0x7f0e0210, which is
     * vip_benefit_voice_translate.
     */
    public static final int vip_benefits_compare_new_2 = 0x7f0e0211;
    public static final int vip_benefits_compare_new_3 = 0x7f0e0212;
    public static final int vip_benefits_compare_new_4 = 0x7f0e0213;
    public static final int vip_benefits_compare_new_5 = 0x7f0e0214;
    public static final int vip_bg = 0x7f0e0215;
    public static final int vip_icon = 0x7f0e0216;
    public static final int vip_tip = 0x7f0e0217;
    public static final int vip_ui_banner = 0x7f0e0218;
    public static final int voice_translate = 0x7f0e0219;
    public static final int warning = 0x7f0e021a;
    public static final int weixin_login = 0x7f0e021b;
    public static final int wode_select = 0x7f0e021c;
    /**
     * The seven work_edit_ entries fill 0x7f0e021d to 0x7f0e0223 consecutively, from close to
     * rename, with panel_bg sitting between format and rename in name order.
     */
    public static final int work_edit_close = 0x7f0e021d;
    public static final int work_edit_cut = 0x7f0e021e;
    public static final int work_edit_delete = 0x7f0e021f;
    public static final int work_edit_export = 0x7f0e0220;
    public static final int work_edit_format = 0x7f0e0221;
    public static final int work_edit_panel_bg = 0x7f0e0222;
    public static final int work_edit_rename = 0x7f0e0223;
    public static final int work_header_bg = 0x7f0e0224;
    public static final int work_more_dots = 0x7f0e0225;
    public static final int work_play_button = 0x7f0e0226;
    /**
     * wx_pay_c (0x7f0e0227) and ali_pay_c (0x7f0e000e) lie at opposite ends of the range purely
     * because of name order. Their values imply no grouping.
     */
    public static final int wx_pay_c = 0x7f0e0227;
    public static final int xiaoxi_select = 0x7f0e0228;
    /**
     * yingyong closes the list at 0x7f0e0229, the highest value in the class.
     */
    public static final int yingyong = 0x7f0e0229;
}
