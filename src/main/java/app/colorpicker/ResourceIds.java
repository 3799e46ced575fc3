/*
 * Holds public static final int constants, one per name, in ASCII order of name, with values
 * strictly rising in the same order. As compile-time constants, they are copied into each class
 * that reads them when that class is compiled. A changed value here therefore reaches a reader
 * only after the reader is recompiled. The same property lets them serve as case labels in a
 * switch. The class is final and declares no methods or instance fields.
 */
package app.colorpicker;

/**
 * Drawable resource ids.
 */
public final class ResourceIds {
    /**
     * This entry and the ones through abc_vector_test hold 79 consecutive values, 2131230728 to
     * 2131230806, one step per entry. A name inserted inside this run has no free value between
     * its neighbours unless later values shift.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    public static final int abc_star_black_48dp = 2131230791;
    public static final int abc_star_half_black_48dp = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl = 2131230798;
    public static final int abc_text_select_handle_middle_mtrl = 2131230799;
    public static final int abc_text_select_handle_right_mtrl = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * The sequence skips 2131230807 to 2131230817 here. Because values strictly rise, none of
     * those is named in this class. The seven entries from here take consecutive values up to
     * 2131230824.
     */
    public static final int ambilwarna_alphacheckered = 2131230818;
    public static final int ambilwarna_alphacheckered_tiled = 2131230819;
    public static final int ambilwarna_arrow_down = 2131230820;
    public static final int ambilwarna_arrow_right = 2131230821;
    public static final int ambilwarna_cursor = 2131230822;
    public static final int ambilwarna_hue = 2131230823;
    public static final int ambilwarna_target = 2131230824;
    /**
     * Another gap precedes this pair. They take 2131230828 and 2131230829, one apart.
     */
    public static final int avd_hide_password = 2131230828;
    public static final int avd_show_password = 2131230829;
    /**
     * Stands alone between gaps at 2131230838, eight past the previous entry and five before the
     * next.
     */
    public static final int border_selection = 2131230838;
    /**
     * Eight entries with consecutive values, 2131230843 to 2131230850, following name order
     * exactly.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230843;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230844;
    public static final int btn_checkbox_unchecked_mtrl = 2131230845;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230846;
    public static final int btn_radio_off_mtrl = 2131230847;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230848;
    public static final int btn_radio_on_mtrl = 2131230849;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230850;
    /**
     * 2131230870 and 2131230872 skip 2131230871, which no name here holds.
     */
    public static final int circle_background2 = 2131230870;
    public static final int circle_small_white = 2131230872;
    /**
     * Six entries: 2131230874 and 2131230875, then a jump to 2131230879, then 2131230881 to
     * 2131230883 after skipping 2131230880.
     */
    public static final int color_cicle = 2131230874;
    public static final int color_cicle_stroke = 2131230875;
    public static final int color_rect_stroke = 2131230879;
    public static final int color_rect_stroke_light = 2131230881;
    public static final int color_rectangle = 2131230882;
    public static final int color_rectangle_stroke = 2131230883;
    /**
     * Five consecutive values, 2131230889 to 2131230893.
     */
    public static final int design_fab_background = 2131230889;
    public static final int design_ic_visibility = 2131230890;
    public static final int design_ic_visibility_off = 2131230891;
    public static final int design_password_eye = 2131230892;
    public static final int design_snackbar_background = 2131230893;
    /**
     * 2131230922 sits alone after a gap of 28 values from the previous entry.
     */
    public static final int gradient = 2131230922;
    /**
     * Thirty-two entries run to ic_zaxis, rising from 2131230926 to 2131231005 with gaps.
     * Neighbours such as ic_leftmove and ic_leftmove1 still differ by exactly one.
     */
    public static final int ic_adjust = 2131230926;
    public static final int ic_bgcolor = 2131230931;
    public static final int ic_bottommove = 2131230932;
    public static final int ic_bottommove1 = 2131230933;
    public static final int ic_clock_black_24dp = 2131230936;
    public static final int ic_dec = 2131230945;
    public static final int ic_dot = 2131230947;
    public static final int ic_duplicatenew = 2131230949;
    public static final int ic_font = 2131230951;
    public static final int ic_inc = 2131230953;
    public static final int ic_interchange1 = 2131230954;
    public static final int ic_keyboard_black_24dp = 2131230955;
    public static final int ic_left = 2131230958;
    public static final int ic_leftmove = 2131230960;
    public static final int ic_leftmove1 = 2131230961;
    public static final int ic_mtrl_checked_circle = 2131230969;
    public static final int ic_mtrl_chip_checked_black = 2131230970;
    public static final int ic_mtrl_chip_checked_circle = 2131230971;
    public static final int ic_mtrl_chip_close_circle = 2131230972;
    public static final int ic_opacity = 2131230973;
    public static final int ic_result1 = 2131230978;
    public static final int ic_right_ = 2131230980;
    public static final int ic_rightmove = 2131230982;
    public static final int ic_rightmove1 = 2131230983;
    public static final int ic_shadowcolor = 2131230987;
    public static final int ic_textcolor = 2131230995;
    public static final int ic_texture = 2131230996;
    public static final int ic_topmove = 2131230998;
    public static final int ic_topmove1 = 2131230999;
    public static final int ic_xaxis = 2131231003;
    public static final int ic_yaxis = 2131231004;
    public static final int ic_zaxis = 2131231005;
    /**
     * Single value 2131231014 between the ic_ run and the next consecutive block.
     */
    public static final int layout_button = 2131231014;
    /**
     * This entry and the ones through notify_panel_notification_icon_bg hold 33 consecutive
     * values, 2131231033 to 2131231065. The run continues across the material_, mtrl_, navigation
     * and notification names without a gap.
     */
    public static final int material_cursor_drawable = 2131231033;
    public static final int material_ic_calendar_black_24dp = 2131231034;
    public static final int material_ic_clear_black_24dp = 2131231035;
    public static final int material_ic_edit_black_24dp = 2131231036;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231037;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231038;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231039;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231040;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231041;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231042;
    public static final int mtrl_dialog_background = 2131231043;
    public static final int mtrl_dropdown_arrow = 2131231044;
    public static final int mtrl_ic_arrow_drop_down = 2131231045;
    public static final int mtrl_ic_arrow_drop_up = 2131231046;
    public static final int mtrl_ic_cancel = 2131231047;
    public static final int mtrl_ic_error = 2131231048;
    public static final int mtrl_navigation_bar_item_background = 2131231049;
    public static final int mtrl_popupmenu_background = 2131231050;
    public static final int mtrl_popupmenu_background_dark = 2131231051;
    public static final int mtrl_tabs_default_indicator = 2131231052;
    public static final int navigation_empty_icon = 2131231053;
    public static final int notification_action_background = 2131231054;
    public static final int notification_bg = 2131231055;
    public static final int notification_bg_low = 2131231056;
    public static final int notification_bg_low_normal = 2131231057;
    public static final int notification_bg_low_pressed = 2131231058;
    public static final int notification_bg_normal = 2131231059;
    public static final int notification_bg_normal_pressed = 2131231060;
    public static final int notification_icon_background = 2131231061;
    public static final int notification_template_icon_bg = 2131231062;
    public static final int notification_template_icon_low_bg = 2131231063;
    public static final int notification_tile_bg = 2131231064;
    public static final int notify_panel_notification_icon_bg = 2131231065;
    /**
     * Three values with gaps inside the group: 2131231153, 2131231157 and 2131231159.
     */
    public static final int selector_bold = 2131231153;
    public static final int selector_italic = 2131231157;
    public static final int selector_regular = 2131231159;
    /**
     * The last three entries. The two tooltip names take 2131231307 and 2131231308, the highest
     * value in the class.
     */
    public static final int test_custom_background = 2131231295;
    public static final int tooltip_frame_dark = 2131231307;
    public static final int tooltip_frame_light = 2131231308;
}
