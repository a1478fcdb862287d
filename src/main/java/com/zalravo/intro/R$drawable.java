/*
 * Maps drawable names to fixed int identifiers through public static final fields, sorted by name
 * with values rising down the list. Unlike a packed table, the values skip ahead in places, so no
 * value can be worked out from a neighbour or from a field's position. Each field is a
 * compile-time constant that javac inlines into the classes that read it, so those classes must be
 * recompiled to see a changed value.
 */
package com.zalravo.intro;

/**
 * Holds only constants and no instance state, so reading a field never depends on any object or
 * call order.
 */
public final class R$drawable {
    /**
     * Smallest value in the class, 2131230774. The 22 fields through abc_ic_ab_back_material run
     * one apart and end at 2131230795.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230774;
    public static final int abc_action_bar_item_background_material = 2131230775;
    public static final int abc_btn_borderless_material = 2131230776;
    public static final int abc_btn_check_material = 2131230777;
    public static final int abc_btn_check_material_anim = 2131230778;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230779;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230780;
    public static final int abc_btn_colored_material = 2131230781;
    public static final int abc_btn_default_mtrl_shape = 2131230782;
    public static final int abc_btn_radio_material = 2131230783;
    public static final int abc_btn_radio_material_anim = 2131230784;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230785;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230786;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230787;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230788;
    public static final int abc_cab_background_internal_bg = 2131230789;
    public static final int abc_cab_background_top_material = 2131230790;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230791;
    public static final int abc_control_background_material = 2131230792;
    public static final int abc_dialog_material_background = 2131230793;
    public static final int abc_edit_text_material = 2131230794;
    public static final int abc_ic_ab_back_material = 2131230795;
    /**
     * The value steps by two here, from 2131230795 to 2131230797, so 2131230796 matches no field
     * of this class. A lookup keyed on these values must treat such numbers as unknown, not as the
     * next name.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230797;
    public static final int abc_ic_clear_material = 2131230798;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230799;
    public static final int abc_ic_go_search_api_material = 2131230800;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230801;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230802;
    public static final int abc_ic_menu_overflow_material = 2131230803;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230804;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230805;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230806;
    public static final int abc_ic_search_api_material = 2131230807;
    public static final int abc_ic_voice_search_api_material = 2131230808;
    public static final int abc_item_background_holo_dark = 2131230809;
    public static final int abc_item_background_holo_light = 2131230810;
    public static final int abc_list_divider_material = 2131230811;
    public static final int abc_list_divider_mtrl_alpha = 2131230812;
    public static final int abc_list_focused_holo = 2131230813;
    public static final int abc_list_longpressed_holo = 2131230814;
    public static final int abc_list_pressed_holo_dark = 2131230815;
    public static final int abc_list_pressed_holo_light = 2131230816;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230817;
    public static final int abc_list_selector_background_transition_holo_light = 2131230818;
    public static final int abc_list_selector_disabled_holo_dark = 2131230819;
    public static final int abc_list_selector_disabled_holo_light = 2131230820;
    public static final int abc_list_selector_holo_dark = 2131230821;
    public static final int abc_list_selector_holo_light = 2131230822;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230823;
    public static final int abc_popup_background_mtrl_mult = 2131230824;
    public static final int abc_ratingbar_indicator_material = 2131230825;
    public static final int abc_ratingbar_material = 2131230826;
    public static final int abc_ratingbar_small_material = 2131230827;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230828;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230829;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230830;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230831;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230832;
    public static final int abc_seekbar_thumb_material = 2131230833;
    public static final int abc_seekbar_tick_mark_material = 2131230834;
    public static final int abc_seekbar_track_material = 2131230835;
    public static final int abc_spinner_mtrl_am_alpha = 2131230836;
    public static final int abc_spinner_textfield_background_material = 2131230837;
    public static final int abc_star_black_48dp = 2131230838;
    public static final int abc_star_half_black_48dp = 2131230839;
    public static final int abc_switch_thumb_material = 2131230840;
    public static final int abc_switch_track_mtrl_alpha = 2131230841;
    public static final int abc_tab_indicator_material = 2131230842;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230843;
    public static final int abc_text_cursor_material = 2131230844;
    public static final int abc_text_select_handle_left_mtrl = 2131230845;
    public static final int abc_text_select_handle_middle_mtrl = 2131230846;
    public static final int abc_text_select_handle_right_mtrl = 2131230847;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230848;
    public static final int abc_textfield_default_mtrl_alpha = 2131230849;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230850;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230851;
    public static final int abc_textfield_search_material = 2131230852;
    /**
     * Last of this abc_ run: from abc_ic_clear_material at 2131230798 the values climb by one to
     * 2131230853 here.
     */
    public static final int abc_vector_test = 2131230853;
    /**
     * The sequence jumps by 32, from 2131230853 to 2131230885, so the avd_ pair does not follow on
     * from the abc_ block numerically.
     */
    public static final int avd_hide_password = 2131230885;
    public static final int avd_show_password = 2131230886;
    /**
     * Jump of 13 from 2131230886. The four btn_checkbox_ fields then run one apart, from
     * 2131230899 to 2131230902.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230899;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230900;
    public static final int btn_checkbox_unchecked_mtrl = 2131230901;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230902;
    /**
     * The btn_radio_ fields start four above the last checkbox value, 2131230902 + 4 = 2131230906,
     * and then run one apart to 2131230909.
     */
    public static final int btn_radio_off_mtrl = 2131230906;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230907;
    public static final int btn_radio_on_mtrl = 2131230908;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230909;
    /**
     * Step of 2131231076 - 2131230909 = 167. The five design_ fields that follow are consecutive
     * and end at 2131231080.
     */
    public static final int design_fab_background = 2131231076;
    public static final int design_ic_visibility = 2131231077;
    public static final int design_ic_visibility_off = 2131231078;
    public static final int design_password_eye = 2131231079;
    public static final int design_snackbar_background = 2131231080;
    /**
     * The ic_ fields are spread thinly: the value steps by 183 to reach this one, then by 44, 1,
     * 102, 17, 1, 1 and 17. Their order by name is the only order they share with their values.
     */
    public static final int ic_arrow_back_black_24 = 2131231263;
    public static final int ic_clear_black_24 = 2131231307;
    public static final int ic_clock_black_24dp = 2131231308;
    public static final int ic_keyboard_black_24dp = 2131231410;
    public static final int ic_m3_chip_check = 2131231427;
    public static final int ic_m3_chip_checked_circle = 2131231428;
    public static final int ic_m3_chip_close = 2131231429;
    public static final int ic_mtrl_checked_circle = 2131231446;
    public static final int ic_mtrl_chip_checked_black = 2131231447;
    public static final int ic_mtrl_chip_checked_circle = 2131231448;
    public static final int ic_mtrl_chip_close_circle = 2131231449;
    /**
     * Step of 57 from 2131231449, the last ic_mtrl_ field.
     */
    public static final int ic_search_black_24 = 2131231506;
    /**
     * The m3_ and material_ fields form one run of 21 values, 2131231645 to 2131231665, so within
     * it each value is 2131231645 plus the field's offset in the run. The rule ends at the next
     * field.
     */
    public static final int m3_appbar_background = 2131231645;
    public static final int m3_avd_hide_password = 2131231646;
    public static final int m3_avd_show_password = 2131231647;
    public static final int m3_password_eye = 2131231648;
    public static final int m3_popupmenu_background_overlay = 2131231649;
    public static final int m3_radiobutton_ripple = 2131231650;
    public static final int m3_selection_control_ripple = 2131231651;
    public static final int m3_tabs_background = 2131231652;
    public static final int m3_tabs_line_indicator = 2131231653;
    public static final int m3_tabs_rounded_line_indicator = 2131231654;
    public static final int m3_tabs_transparent_background = 2131231655;
    public static final int material_cursor_drawable = 2131231656;
    public static final int material_ic_calendar_black_24dp = 2131231657;
    public static final int material_ic_clear_black_24dp = 2131231658;
    public static final int material_ic_edit_black_24dp = 2131231659;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231660;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231661;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231662;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231663;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231664;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231665;
    /**
     * A new run of 42 consecutive values starts here and reaches mtrl_tabs_default_indicator at
     * 2131231744, covering the mis_ and mtrl_ fields.
     */
    public static final int mis_button_background = 2131231703;
    public static final int mis_ic_finish = 2131231704;
    public static final int mis_ic_next = 2131231705;
    public static final int mis_ic_previous = 2131231706;
    public static final int mis_ic_skip = 2131231707;
    public static final int mtrl_bottomsheet_drag_handle = 2131231708;
    public static final int mtrl_checkbox_button = 2131231709;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231710;
    public static final int mtrl_checkbox_button_icon = 2131231711;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231712;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231713;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231714;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231715;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231716;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231717;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231718;
    public static final int mtrl_dialog_background = 2131231719;
    public static final int mtrl_dropdown_arrow = 2131231720;
    public static final int mtrl_ic_arrow_drop_down = 2131231721;
    public static final int mtrl_ic_arrow_drop_up = 2131231722;
    public static final int mtrl_ic_cancel = 2131231723;
    public static final int mtrl_ic_check_mark = 2131231724;
    public static final int mtrl_ic_checkbox_checked = 2131231725;
    public static final int mtrl_ic_checkbox_unchecked = 2131231726;
    public static final int mtrl_ic_error = 2131231727;
    public static final int mtrl_ic_indeterminate = 2131231728;
    public static final int mtrl_navigation_bar_item_background = 2131231729;
    public static final int mtrl_popupmenu_background = 2131231730;
    public static final int mtrl_popupmenu_background_overlay = 2131231731;
    /**
     * The mtrl_switch_thumb fields are distinct constants even where the names only reorder the
     * same words, such as checked_pressed at 2131231734 and pressed_checked at 2131231737. Each
     * must be referenced by its exact name.
     */
    public static final int mtrl_switch_thumb = 2131231732;
    public static final int mtrl_switch_thumb_checked = 2131231733;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231734;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231735;
    public static final int mtrl_switch_thumb_pressed = 2131231736;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231737;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231738;
    public static final int mtrl_switch_thumb_unchecked = 2131231739;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231740;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231741;
    public static final int mtrl_switch_track = 2131231742;
    public static final int mtrl_switch_track_decoration = 2131231743;
    public static final int mtrl_tabs_default_indicator = 2131231744;
    /**
     * Step of 23 from 2131231744, which ends the long run.
     */
    public static final int navigation_empty_icon = 2131231767;
    /**
     * Step of 48. The notification_ fields that follow are not contiguous either: the value steps
     * by three after this one and skips one after notification_icon_background.
     */
    public static final int notification_action_background = 2131231815;
    public static final int notification_bg = 2131231818;
    public static final int notification_bg_low = 2131231819;
    public static final int notification_bg_low_normal = 2131231820;
    public static final int notification_bg_low_pressed = 2131231821;
    public static final int notification_bg_normal = 2131231822;
    public static final int notification_bg_normal_pressed = 2131231823;
    public static final int notification_icon_background = 2131231824;
    /**
     * Skips 2131231825, then runs one apart through notify_panel_notification_icon_bg at
     * 2131231829.
     */
    public static final int notification_template_icon_bg = 2131231826;
    public static final int notification_template_icon_low_bg = 2131231827;
    public static final int notification_tile_bg = 2131231828;
    public static final int notify_panel_notification_icon_bg = 2131231829;
    /**
     * Step of 212 from 2131231829, the largest in the class.
     */
    public static final int test_level_drawable = 2131232041;
    /**
     * Step of three from 2131232041. The two tooltip_ fields are consecutive.
     */
    public static final int tooltip_frame_dark = 2131232044;
    /**
     * Largest value in the class, 2131232045. Values span 2131230774 to 2131232045 but only the
     * named fields are defined, so a check between these ends does not prove that a value belongs
     * to this class.
     */
    public static final int tooltip_frame_light = 2131232045;
}
