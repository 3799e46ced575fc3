/*
 * Holds a flat table of named int constants that other code reads as opaque identifiers; there are
 * no methods and no instance state, so every use is a read of ColorIds.NAME. The names are
 * declared in character-code order and the values rise strictly with them, so no two constants
 * share a value. Most fields take their value from a literal on the declaration line. textColor,
 * togglePink and white are blank finals that the static initializer at the bottom assigns, so they
 * behave differently wherever Java treats constant expressions specially.
 */
package app.colorpicker;

/**
 * Declared final so no subclass can add or shadow constants. With no constructor declared, Java
 * supplies the implicit public no-argument one, but an instance would carry nothing because every
 * field is static.
 */
public final class ColorIds {
  /**
   * Each field is public static final int with a literal initializer, which makes it a constant
   * variable. It can be a case label in a switch, and its number is copied into each class that
   * reads it. A changed literal therefore reaches those readers only after they are recompiled as
   * well.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099652;

  /**
   * The _dark and _light forms of a name sit side by side because dark sorts before light, and
   * here they differ by one (2131099652 then 2131099653). That adjacency comes only from the sort
   * order, so code must not derive one from the other by adding one.
   */
  public static final int abc_background_cache_hint_selector_material_light = 2131099653;

  public static final int abc_btn_colored_borderless_text_material = 2131099654;

  public static final int abc_btn_colored_text_material = 2131099655;

  public static final int abc_color_highlight_material = 2131099656;

  public static final int abc_decor_view_status_guard = 2131099657;

  public static final int abc_decor_view_status_guard_light = 2131099658;

  public static final int abc_hint_foreground_material_dark = 2131099659;

  public static final int abc_hint_foreground_material_light = 2131099660;

  public static final int abc_primary_text_disable_only_material_dark = 2131099661;

  public static final int abc_primary_text_disable_only_material_light = 2131099662;

  public static final int abc_primary_text_material_dark = 2131099663;

  public static final int abc_primary_text_material_light = 2131099664;

  /**
   * A bare name sorts ahead of its suffixed forms. So abc_search_url_text (2131099665) comes
   * before abc_search_url_text_normal, _pressed and _selected, which take 2131099666 to
   * 2131099668.
   */
  public static final int abc_search_url_text = 2131099665;

  public static final int abc_search_url_text_normal = 2131099666;

  public static final int abc_search_url_text_pressed = 2131099667;

  public static final int abc_search_url_text_selected = 2131099668;

  public static final int abc_secondary_text_material_dark = 2131099669;

  public static final int abc_secondary_text_material_light = 2131099670;

  public static final int abc_tint_btn_checkable = 2131099671;

  public static final int abc_tint_default = 2131099672;

  public static final int abc_tint_edittext = 2131099673;

  public static final int abc_tint_seek_thumb = 2131099674;

  public static final int abc_tint_spinner = 2131099675;

  public static final int abc_tint_switch_track = 2131099676;

  public static final int accent_material_dark = 2131099677;

  public static final int accent_material_light = 2131099678;

  /**
   * The values jump from 2131099678 to 2131099683 at this point, so the sequence is not
   * contiguous. A constant can only be reached through its named field, never by an offset from a
   * neighbour.
   */
  public static final int androidx_core_ripple_material_light = 2131099683;

  public static final int androidx_core_secondary_text_default_material_light = 2131099684;

  /**
   * backgroundColor sorts before background_floating_material_dark because uppercase C (0x43) has
   * a lower character code than underscore (0x5F). For the same reason, bgColor comes after every
   * background_ name, since g follows a.
   */
  public static final int backgroundColor = 2131099692;

  public static final int background_floating_material_dark = 2131099694;

  public static final int background_floating_material_light = 2131099695;

  public static final int background_material_dark = 2131099696;

  public static final int background_material_light = 2131099697;

  public static final int bgColor = 2131099698;

  public static final int black = 2131099699;

  public static final int black_transparent = 2131099703;

  public static final int bottom_control = 2131099709;

  public static final int bottom_strip = 2131099711;

  public static final int bright_foreground_disabled_material_dark = 2131099719;

  public static final int bright_foreground_disabled_material_light = 2131099720;

  public static final int bright_foreground_inverse_material_dark = 2131099721;

  public static final int bright_foreground_inverse_material_light = 2131099722;

  public static final int bright_foreground_material_dark = 2131099723;

  public static final int bright_foreground_material_light = 2131099724;

  public static final int button_material_dark = 2131099731;

  public static final int button_material_light = 2131099732;

  public static final int cardview_dark_background = 2131099733;

  public static final int cardview_light_background = 2131099734;

  public static final int cardview_shadow_end_color = 2131099735;

  public static final int cardview_shadow_start_color = 2131099736;

  public static final int catNormal = 2131099737;

  public static final int checkbox_themeable_attribute_color = 2131099738;

  /**
   * A name that is a prefix of another sorts first, so colorAccent (2131099739) precedes
   * colorAccent1 (2131099740). They are distinct values even though the names differ only by the
   * trailing digit.
   */
  public static final int colorAccent = 2131099739;

  public static final int colorAccent1 = 2131099740;

  /**
   * Another jump, from 2131099740 to 2131099755, so even consecutive declarations can be far apart
   * in value.
   */
  public static final int colorPrimary = 2131099755;

  public static final int colorPrimaryDark = 2131099756;

  public static final int design_bottom_navigation_shadow_color = 2131099773;

  public static final int design_box_stroke_color = 2131099774;

  public static final int design_dark_default_color_background = 2131099775;

  public static final int design_dark_default_color_error = 2131099776;

  public static final int design_dark_default_color_on_background = 2131099777;

  public static final int design_dark_default_color_on_error = 2131099778;

  public static final int design_dark_default_color_on_primary = 2131099779;

  public static final int design_dark_default_color_on_secondary = 2131099780;

  public static final int design_dark_default_color_on_surface = 2131099781;

  public static final int design_dark_default_color_primary = 2131099782;

  public static final int design_dark_default_color_primary_dark = 2131099783;

  public static final int design_dark_default_color_primary_variant = 2131099784;

  public static final int design_dark_default_color_secondary = 2131099785;

  public static final int design_dark_default_color_secondary_variant = 2131099786;

  public static final int design_dark_default_color_surface = 2131099787;

  /**
   * The design_default_ run follows the design_dark_default_ run because "da" sorts before "de".
   * Each of the thirteen entries pairs with the dark entry of the same suffix at a value exactly
   * 13 higher. For example, design_dark_default_color_background is 2131099775 and
   * design_default_color_background is 2131099788. The offset holds only because both runs have
   * the same members in the same order.
   */
  public static final int design_default_color_background = 2131099788;

  public static final int design_default_color_error = 2131099789;

  public static final int design_default_color_on_background = 2131099790;

  public static final int design_default_color_on_error = 2131099791;

  public static final int design_default_color_on_primary = 2131099792;

  public static final int design_default_color_on_secondary = 2131099793;

  public static final int design_default_color_on_surface = 2131099794;

  public static final int design_default_color_primary = 2131099795;

  public static final int design_default_color_primary_dark = 2131099796;

  public static final int design_default_color_primary_variant = 2131099797;

  public static final int design_default_color_secondary = 2131099798;

  public static final int design_default_color_secondary_variant = 2131099799;

  public static final int design_default_color_surface = 2131099800;

  public static final int design_error = 2131099801;

  public static final int design_fab_shadow_end_color = 2131099802;

  public static final int design_fab_shadow_mid_color = 2131099803;

  public static final int design_fab_shadow_start_color = 2131099804;

  public static final int design_fab_stroke_end_inner_color = 2131099805;

  public static final int design_fab_stroke_end_outer_color = 2131099806;

  public static final int design_fab_stroke_top_inner_color = 2131099807;

  public static final int design_fab_stroke_top_outer_color = 2131099808;

  public static final int design_icon_tint = 2131099809;

  public static final int design_snackbar_background_color = 2131099810;

  public static final int dim_foreground_disabled_material_dark = 2131099816;

  public static final int dim_foreground_disabled_material_light = 2131099817;

  public static final int dim_foreground_material_dark = 2131099818;

  public static final int dim_foreground_material_light = 2131099819;

  public static final int disabledTab = 2131099820;

  public static final int enabledTab = 2131099822;

  public static final int error_color_material_dark = 2131099823;

  public static final int error_color_material_light = 2131099824;

  public static final int foreground_material_dark = 2131099826;

  public static final int foreground_material_light = 2131099827;

  public static final int highlighted_text_material_dark = 2131099837;

  public static final int highlighted_text_material_light = 2131099838;

  /**
   * imageBg (2131099839) and image_bg (2131099843) are separate constants with different values.
   * The imageTextView_ entries fall between them because both B and T sort before underscore.
   */
  public static final int imageBg = 2131099839;

  public static final int imageTextView_SimpleBackgroundColor = 2131099840;

  public static final int imageTextView_TextColor = 2131099841;

  public static final int imageTextView_Transparent = 2131099842;

  public static final int image_bg = 2131099843;

  public static final int lightBox = 2131099847;

  public static final int material_blue_grey_800 = 2131099850;

  public static final int material_blue_grey_900 = 2131099851;

  public static final int material_blue_grey_950 = 2131099852;

  public static final int material_cursor_color = 2131099853;

  public static final int material_deep_teal_200 = 2131099854;

  public static final int material_deep_teal_500 = 2131099855;

  public static final int material_grey_100 = 2131099859;

  public static final int material_grey_300 = 2131099860;

  public static final int material_grey_50 = 2131099861;

  public static final int material_grey_600 = 2131099862;

  public static final int material_grey_800 = 2131099863;

  public static final int material_grey_850 = 2131099864;

  public static final int material_grey_900 = 2131099865;

  public static final int material_on_background_disabled = 2131099866;

  public static final int material_on_background_emphasis_high_type = 2131099867;

  public static final int material_on_background_emphasis_medium = 2131099868;

  public static final int material_on_primary_disabled = 2131099869;

  public static final int material_on_primary_emphasis_high_type = 2131099870;

  public static final int material_on_primary_emphasis_medium = 2131099871;

  public static final int material_on_surface_disabled = 2131099872;

  public static final int material_on_surface_emphasis_high_type = 2131099873;

  public static final int material_on_surface_emphasis_medium = 2131099874;

  public static final int material_on_surface_stroke = 2131099875;

  public static final int material_slider_active_tick_marks_color = 2131099876;

  public static final int material_slider_active_track_color = 2131099877;

  public static final int material_slider_halo_color = 2131099878;

  public static final int material_slider_inactive_tick_marks_color = 2131099879;

  public static final int material_slider_inactive_track_color = 2131099880;

  public static final int material_slider_thumb_color = 2131099881;

  public static final int material_timepicker_button_background = 2131099882;

  public static final int material_timepicker_button_stroke = 2131099883;

  public static final int material_timepicker_clock_text_color = 2131099884;

  public static final int material_timepicker_clockface = 2131099885;

  public static final int material_timepicker_modebutton_tint = 2131099886;

  /**
   * Within each md_ hue the numeric suffixes sort as text, not as numbers. So md_amber_50
   * (2131099891) lands between md_amber_400 (2131099890) and md_amber_500 (2131099892). The
   * A-prefixed entries come after 900 because the digit 9 has a lower code than A. That gives
   * amber fourteen values, 2131099887 to 2131099900.
   */
  public static final int md_amber_100 = 2131099887;

  public static final int md_amber_200 = 2131099888;

  public static final int md_amber_300 = 2131099889;

  public static final int md_amber_400 = 2131099890;

  public static final int md_amber_50 = 2131099891;

  public static final int md_amber_500 = 2131099892;

  public static final int md_amber_600 = 2131099893;

  public static final int md_amber_700 = 2131099894;

  public static final int md_amber_800 = 2131099895;

  public static final int md_amber_900 = 2131099896;

  public static final int md_amber_A100 = 2131099897;

  public static final int md_amber_A200 = 2131099898;

  public static final int md_amber_A400 = 2131099899;

  public static final int md_amber_A700 = 2131099900;

  /**
   * md_black_1000 is a lone entry with no numbered siblings, and it sits between the amber and
   * blue runs purely by name order.
   */
  public static final int md_black_1000 = 2131099901;

  public static final int md_blue_100 = 2131099902;

  public static final int md_blue_200 = 2131099903;

  public static final int md_blue_300 = 2131099904;

  public static final int md_blue_400 = 2131099905;

  public static final int md_blue_50 = 2131099906;

  public static final int md_blue_500 = 2131099907;

  public static final int md_blue_600 = 2131099908;

  public static final int md_blue_700 = 2131099909;

  public static final int md_blue_800 = 2131099910;

  public static final int md_blue_900 = 2131099911;

  public static final int md_blue_A100 = 2131099912;

  public static final int md_blue_A200 = 2131099913;

  public static final int md_blue_A400 = 2131099914;

  public static final int md_blue_A700 = 2131099915;

  /**
   * The md_blue_grey_ run follows md_blue_A700 rather than mixing into the md_blue_ run, because
   * uppercase A sorts before lowercase g. It has ten entries and no A-prefixed ones (2131099916 to
   * 2131099925). Hue runs are therefore not all the same length, and code must not assume fourteen
   * per hue.
   */
  public static final int md_blue_grey_100 = 2131099916;

  public static final int md_blue_grey_200 = 2131099917;

  public static final int md_blue_grey_300 = 2131099918;

  public static final int md_blue_grey_400 = 2131099919;

  public static final int md_blue_grey_50 = 2131099920;

  public static final int md_blue_grey_500 = 2131099921;

  public static final int md_blue_grey_600 = 2131099922;

  public static final int md_blue_grey_700 = 2131099923;

  public static final int md_blue_grey_800 = 2131099924;

  public static final int md_blue_grey_900 = 2131099925;

  /**
   * md_brown_, like md_blue_grey_, stops at 900 with no A-prefixed entries, so its ten values run
   * from 2131099926 to 2131099935.
   */
  public static final int md_brown_100 = 2131099926;

  public static final int md_brown_200 = 2131099927;

  public static final int md_brown_300 = 2131099928;

  public static final int md_brown_400 = 2131099929;

  public static final int md_brown_50 = 2131099930;

  public static final int md_brown_500 = 2131099931;

  public static final int md_brown_600 = 2131099932;

  public static final int md_brown_700 = 2131099933;

  public static final int md_brown_800 = 2131099934;

  public static final int md_brown_900 = 2131099935;

  public static final int md_cyan_100 = 2131099936;

  public static final int md_cyan_200 = 2131099937;

  public static final int md_cyan_300 = 2131099938;

  public static final int md_cyan_400 = 2131099939;

  public static final int md_cyan_50 = 2131099940;

  public static final int md_cyan_500 = 2131099941;

  public static final int md_cyan_600 = 2131099942;

  public static final int md_cyan_700 = 2131099943;

  public static final int md_cyan_800 = 2131099944;

  public static final int md_cyan_900 = 2131099945;

  public static final int md_cyan_A100 = 2131099946;

  public static final int md_cyan_A200 = 2131099947;

  public static final int md_cyan_A400 = 2131099948;

  public static final int md_cyan_A700 = 2131099949;

  public static final int md_deep_orange_100 = 2131099950;

  public static final int md_deep_orange_200 = 2131099951;

  public static final int md_deep_orange_300 = 2131099952;

  public static final int md_deep_orange_400 = 2131099953;

  public static final int md_deep_orange_50 = 2131099954;

  public static final int md_deep_orange_500 = 2131099955;

  public static final int md_deep_orange_600 = 2131099956;

  public static final int md_deep_orange_700 = 2131099957;

  public static final int md_deep_orange_800 = 2131099958;

  public static final int md_deep_orange_900 = 2131099959;

  public static final int md_deep_orange_A100 = 2131099960;

  public static final int md_deep_orange_A200 = 2131099961;

  public static final int md_deep_orange_A400 = 2131099962;

  public static final int md_deep_orange_A700 = 2131099963;

  public static final int md_deep_purple_100 = 2131099964;

  public static final int md_deep_purple_200 = 2131099965;

  public static final int md_deep_purple_300 = 2131099966;

  public static final int md_deep_purple_400 = 2131099967;

  public static final int md_deep_purple_50 = 2131099968;

  public static final int md_deep_purple_500 = 2131099969;

  public static final int md_deep_purple_600 = 2131099970;

  public static final int md_deep_purple_700 = 2131099971;

  public static final int md_deep_purple_800 = 2131099972;

  public static final int md_deep_purple_900 = 2131099973;

  public static final int md_deep_purple_A100 = 2131099974;

  public static final int md_deep_purple_A200 = 2131099975;

  public static final int md_deep_purple_A400 = 2131099976;

  public static final int md_deep_purple_A700 = 2131099977;

  public static final int md_green_100 = 2131099978;

  public static final int md_green_200 = 2131099979;

  public static final int md_green_300 = 2131099980;

  public static final int md_green_400 = 2131099981;

  public static final int md_green_50 = 2131099982;

  public static final int md_green_500 = 2131099983;

  public static final int md_green_600 = 2131099984;

  public static final int md_green_700 = 2131099985;

  public static final int md_green_800 = 2131099986;

  public static final int md_green_900 = 2131099987;

  public static final int md_green_A100 = 2131099988;

  public static final int md_green_A200 = 2131099989;

  public static final int md_green_A400 = 2131099990;

  public static final int md_green_A700 = 2131099991;

  /**
   * md_grey_ is another ten-entry run without A-prefixed members, running from 2131099992 to
   * 2131100001.
   */
  public static final int md_grey_100 = 2131099992;

  public static final int md_grey_200 = 2131099993;

  public static final int md_grey_300 = 2131099994;

  public static final int md_grey_400 = 2131099995;

  public static final int md_grey_50 = 2131099996;

  public static final int md_grey_500 = 2131099997;

  public static final int md_grey_600 = 2131099998;

  public static final int md_grey_700 = 2131099999;

  public static final int md_grey_800 = 2131100000;

  public static final int md_grey_900 = 2131100001;

  public static final int md_indigo_100 = 2131100002;

  public static final int md_indigo_200 = 2131100003;

  public static final int md_indigo_300 = 2131100004;

  public static final int md_indigo_400 = 2131100005;

  public static final int md_indigo_50 = 2131100006;

  public static final int md_indigo_500 = 2131100007;

  public static final int md_indigo_600 = 2131100008;

  public static final int md_indigo_700 = 2131100009;

  public static final int md_indigo_800 = 2131100010;

  public static final int md_indigo_900 = 2131100011;

  public static final int md_indigo_A100 = 2131100012;

  public static final int md_indigo_A200 = 2131100013;

  public static final int md_indigo_A400 = 2131100014;

  public static final int md_indigo_A700 = 2131100015;

  public static final int md_light_blue_100 = 2131100016;

  public static final int md_light_blue_200 = 2131100017;

  public static final int md_light_blue_300 = 2131100018;

  public static final int md_light_blue_400 = 2131100019;

  public static final int md_light_blue_50 = 2131100020;

  public static final int md_light_blue_500 = 2131100021;

  public static final int md_light_blue_600 = 2131100022;

  public static final int md_light_blue_700 = 2131100023;

  public static final int md_light_blue_800 = 2131100024;

  public static final int md_light_blue_900 = 2131100025;

  public static final int md_light_blue_A100 = 2131100026;

  public static final int md_light_blue_A200 = 2131100027;

  public static final int md_light_blue_A400 = 2131100028;

  public static final int md_light_blue_A700 = 2131100029;

  public static final int md_light_green_100 = 2131100030;

  public static final int md_light_green_200 = 2131100031;

  public static final int md_light_green_300 = 2131100032;

  public static final int md_light_green_400 = 2131100033;

  public static final int md_light_green_50 = 2131100034;

  public static final int md_light_green_500 = 2131100035;

  public static final int md_light_green_600 = 2131100036;

  public static final int md_light_green_700 = 2131100037;

  public static final int md_light_green_800 = 2131100038;

  public static final int md_light_green_900 = 2131100039;

  public static final int md_light_green_A100 = 2131100040;

  public static final int md_light_green_A200 = 2131100041;

  public static final int md_light_green_A400 = 2131100042;

  public static final int md_light_green_A700 = 2131100043;

  public static final int md_lime_100 = 2131100044;

  public static final int md_lime_200 = 2131100045;

  public static final int md_lime_300 = 2131100046;

  public static final int md_lime_400 = 2131100047;

  public static final int md_lime_50 = 2131100048;

  public static final int md_lime_500 = 2131100049;

  public static final int md_lime_600 = 2131100050;

  public static final int md_lime_700 = 2131100051;

  public static final int md_lime_800 = 2131100052;

  public static final int md_lime_900 = 2131100053;

  public static final int md_lime_A100 = 2131100054;

  public static final int md_lime_A200 = 2131100055;

  public static final int md_lime_A400 = 2131100056;

  public static final int md_lime_A700 = 2131100057;

  public static final int md_orange_100 = 2131100058;

  public static final int md_orange_200 = 2131100059;

  public static final int md_orange_300 = 2131100060;

  public static final int md_orange_400 = 2131100061;

  public static final int md_orange_50 = 2131100062;

  public static final int md_orange_500 = 2131100063;

  public static final int md_orange_600 = 2131100064;

  public static final int md_orange_700 = 2131100065;

  public static final int md_orange_800 = 2131100066;

  public static final int md_orange_900 = 2131100067;

  public static final int md_orange_A100 = 2131100068;

  public static final int md_orange_A200 = 2131100069;

  public static final int md_orange_A400 = 2131100070;

  public static final int md_orange_A700 = 2131100071;

  public static final int md_pink_100 = 2131100072;

  public static final int md_pink_200 = 2131100073;

  public static final int md_pink_300 = 2131100074;

  public static final int md_pink_400 = 2131100075;

  public static final int md_pink_50 = 2131100076;

  public static final int md_pink_500 = 2131100077;

  public static final int md_pink_600 = 2131100078;

  public static final int md_pink_700 = 2131100079;

  public static final int md_pink_800 = 2131100080;

  public static final int md_pink_900 = 2131100081;

  public static final int md_pink_A100 = 2131100082;

  public static final int md_pink_A200 = 2131100083;

  public static final int md_pink_A400 = 2131100084;

  public static final int md_pink_A700 = 2131100085;

  public static final int md_purple_100 = 2131100086;

  public static final int md_purple_200 = 2131100087;

  public static final int md_purple_300 = 2131100088;

  public static final int md_purple_400 = 2131100089;

  public static final int md_purple_50 = 2131100090;

  public static final int md_purple_500 = 2131100091;

  public static final int md_purple_600 = 2131100092;

  public static final int md_purple_700 = 2131100093;

  public static final int md_purple_800 = 2131100094;

  public static final int md_purple_900 = 2131100095;

  public static final int md_purple_A100 = 2131100096;

  public static final int md_purple_A200 = 2131100097;

  public static final int md_purple_A400 = 2131100098;

  public static final int md_purple_A700 = 2131100099;

  public static final int md_red_100 = 2131100100;

  public static final int md_red_200 = 2131100101;

  public static final int md_red_300 = 2131100102;

  public static final int md_red_400 = 2131100103;

  public static final int md_red_50 = 2131100104;

  public static final int md_red_500 = 2131100105;

  public static final int md_red_600 = 2131100106;

  public static final int md_red_700 = 2131100107;

  public static final int md_red_800 = 2131100108;

  public static final int md_red_900 = 2131100109;

  public static final int md_red_A100 = 2131100110;

  public static final int md_red_A200 = 2131100111;

  public static final int md_red_A400 = 2131100112;

  public static final int md_red_A700 = 2131100113;

  public static final int md_teal_100 = 2131100114;

  public static final int md_teal_200 = 2131100115;

  public static final int md_teal_300 = 2131100116;

  public static final int md_teal_400 = 2131100117;

  public static final int md_teal_50 = 2131100118;

  public static final int md_teal_500 = 2131100119;

  public static final int md_teal_600 = 2131100120;

  public static final int md_teal_700 = 2131100121;

  public static final int md_teal_800 = 2131100122;

  public static final int md_teal_900 = 2131100123;

  public static final int md_teal_A100 = 2131100124;

  public static final int md_teal_A200 = 2131100125;

  public static final int md_teal_A400 = 2131100126;

  public static final int md_teal_A700 = 2131100127;

  /**
   * md_white_1000, like md_black_1000, is a single entry placed by name order between the teal and
   * yellow runs.
   */
  public static final int md_white_1000 = 2131100128;

  public static final int md_yellow_100 = 2131100129;

  public static final int md_yellow_200 = 2131100130;

  public static final int md_yellow_300 = 2131100131;

  public static final int md_yellow_400 = 2131100132;

  public static final int md_yellow_50 = 2131100133;

  public static final int md_yellow_500 = 2131100134;

  public static final int md_yellow_600 = 2131100135;

  public static final int md_yellow_700 = 2131100136;

  public static final int md_yellow_800 = 2131100137;

  public static final int md_yellow_900 = 2131100138;

  public static final int md_yellow_A100 = 2131100139;

  public static final int md_yellow_A200 = 2131100140;

  public static final int md_yellow_A400 = 2131100141;

  public static final int md_yellow_A700 = 2131100142;

  public static final int mtrl_btn_bg_color_selector = 2131100143;

  public static final int mtrl_btn_ripple_color = 2131100144;

  public static final int mtrl_btn_stroke_color_selector = 2131100145;

  public static final int mtrl_btn_text_btn_bg_color_selector = 2131100146;

  public static final int mtrl_btn_text_btn_ripple_color = 2131100147;

  public static final int mtrl_btn_text_color_disabled = 2131100148;

  public static final int mtrl_btn_text_color_selector = 2131100149;

  public static final int mtrl_btn_transparent_bg_color = 2131100150;

  public static final int mtrl_calendar_item_stroke_color = 2131100151;

  public static final int mtrl_calendar_selected_range = 2131100152;

  public static final int mtrl_card_view_foreground = 2131100153;

  public static final int mtrl_card_view_ripple = 2131100154;

  public static final int mtrl_chip_background_color = 2131100155;

  public static final int mtrl_chip_close_icon_tint = 2131100156;

  public static final int mtrl_chip_surface_color = 2131100157;

  public static final int mtrl_chip_text_color = 2131100158;

  public static final int mtrl_choice_chip_background_color = 2131100159;

  public static final int mtrl_choice_chip_ripple_color = 2131100160;

  public static final int mtrl_choice_chip_text_color = 2131100161;

  public static final int mtrl_error = 2131100162;

  public static final int mtrl_fab_bg_color_selector = 2131100163;

  public static final int mtrl_fab_icon_text_color_selector = 2131100164;

  public static final int mtrl_fab_ripple_color = 2131100165;

  public static final int mtrl_filled_background_color = 2131100166;

  public static final int mtrl_filled_icon_tint = 2131100167;

  public static final int mtrl_filled_stroke_color = 2131100168;

  public static final int mtrl_indicator_text_color = 2131100169;

  public static final int mtrl_navigation_bar_colored_item_tint = 2131100170;

  public static final int mtrl_navigation_bar_colored_ripple_color = 2131100171;

  public static final int mtrl_navigation_bar_item_tint = 2131100172;

  public static final int mtrl_navigation_bar_ripple_color = 2131100173;

  public static final int mtrl_navigation_item_background_color = 2131100174;

  public static final int mtrl_navigation_item_icon_tint = 2131100175;

  public static final int mtrl_navigation_item_text_color = 2131100176;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100177;

  public static final int mtrl_on_surface_ripple_color = 2131100178;

  public static final int mtrl_outlined_icon_tint = 2131100179;

  public static final int mtrl_outlined_stroke_color = 2131100180;

  public static final int mtrl_popupmenu_overlay_color = 2131100181;

  public static final int mtrl_scrim_color = 2131100182;

  public static final int mtrl_tabs_colored_ripple_color = 2131100183;

  public static final int mtrl_tabs_icon_color_selector = 2131100184;

  public static final int mtrl_tabs_icon_color_selector_colored = 2131100185;

  public static final int mtrl_tabs_legacy_text_color_selector = 2131100186;

  public static final int mtrl_tabs_ripple_color = 2131100187;

  public static final int mtrl_text_btn_text_color_selector = 2131100188;

  public static final int mtrl_textinput_default_box_stroke_color = 2131100189;

  public static final int mtrl_textinput_disabled_color = 2131100190;

  public static final int mtrl_textinput_filled_box_default_background_color = 2131100191;

  public static final int mtrl_textinput_focused_box_stroke_color = 2131100192;

  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100193;

  public static final int notification_action_color_filter = 2131100194;

  public static final int notification_icon_bg_color = 2131100195;

  public static final int notification_material_background_media_default_color = 2131100196;

  /**
   * A gap from 2131100196 to 2131100199 separates the notification_ entries from the primary_
   * entries. This is another place where neighbouring names do not have neighbouring values.
   */
  public static final int primary_dark_material_dark = 2131100199;

  public static final int primary_dark_material_light = 2131100200;

  public static final int primary_material_dark = 2131100201;

  public static final int primary_material_light = 2131100202;

  public static final int primary_text_default_material_dark = 2131100203;

  public static final int primary_text_default_material_light = 2131100204;

  public static final int primary_text_disabled_material_dark = 2131100205;

  public static final int primary_text_disabled_material_light = 2131100206;

  public static final int radiobutton_themeable_attribute_color = 2131100207;

  public static final int ripple_material_dark = 2131100209;

  public static final int ripple_material_light = 2131100210;

  public static final int secondary_text_default_material_dark = 2131100211;

  public static final int secondary_text_default_material_light = 2131100212;

  public static final int secondary_text_disabled_material_dark = 2131100213;

  public static final int secondary_text_disabled_material_light = 2131100214;

  /**
   * seekbarNormal (2131100217) and seekbarSelection (2131100218) follow the secondary_text_
   * entries because "se" followed by e sorts after "se" followed by c.
   */
  public static final int seekbarNormal = 2131100217;

  public static final int seekbarSelection = 2131100218;

  public static final int subToolsBg = 2131100225;

  public static final int switch_thumb_disabled_material_dark = 2131100227;

  public static final int switch_thumb_disabled_material_light = 2131100228;

  public static final int switch_thumb_material_dark = 2131100229;

  public static final int switch_thumb_material_light = 2131100230;

  public static final int switch_thumb_normal_material_dark = 2131100231;

  public static final int switch_thumb_normal_material_light = 2131100232;

  public static final int test_mtrl_calendar_day = 2131100234;

  public static final int test_mtrl_calendar_day_selected = 2131100235;

  /**
   * Declared without an initializer, so textColor is a blank final that the static block below
   * must assign exactly once. Because it is not a constant variable, it cannot be a switch case
   * label. Other classes read it from the field at run time instead of having the number copied in
   * when they compile.
   */
  public static final int textColor;

  /**
   * Same blank-final form as textColor. Its value, 2131100243, is set in the static block, and a
   * read from another class triggers initialization of ColorIds if that has not already happened.
   */
  public static final int togglePink;

  /**
   * The values assigned in the static block still fit the ascending order of the literals.
   * textColor (2131100236) follows test_mtrl_calendar_day_selected (2131100235), and togglePink
   * (2131100243) precedes tooltip_background_dark (2131100246).
   */
  public static final int tooltip_background_dark = 2131100246;

  public static final int tooltip_background_light = 2131100247;

  public static final int transparent = 2131100250;

  /**
   * white is the last name in sort order, and at 2131100254 it holds the largest value in the
   * class. Like textColor and togglePink, it is assigned in the static block.
   */
  public static final int white;

  static {
    // Runs once during class initialization. Each blank final declared above must be assigned
    // exactly once here, or the class fails to compile. The three assignments do not depend on one
    // another, so their order has no effect.
    textColor = 2131100236;
    togglePink = 2131100243;
    white = 2131100254;
  }
}
