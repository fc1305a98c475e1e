/*
 * Holds int constants, one per drawable name, with values rising in declaration order and gaps
 * between some runs. Each field is static, final and set from a literal, so it is a compile-time
 * constant that the Java compiler copies into every class that reads it. Changing a value here
 * therefore reaches other classes only once they are recompiled.
 */
package app.resources.ids;

/**
 * The class is final, so it cannot be subclassed. It still has the implicit public constructor,
 * although an instance would hold no state.
 */
public final class DrawableIds
{
    /**
     * Every value in this class is distinct, so a value maps back to at most one name here.
     */
    public static final int abc_btn_check_material = 2131165193;

		public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;

		public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;

		public static final int abc_btn_radio_material = 2131165198;

		public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;

		public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;

		/**
		 * The switch pair continues straight on from the radio run, which ends at 2131165200. The
		 * check and radio runs are split by two values, 2131165196 and 2131165197, that are absent
		 * here.
		 */
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;

		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;

		public static final int abc_cab_background_internal_bg = 2131165203;

		public static final int abc_cab_background_top_material = 2131165204;

		public static final int abc_cab_background_top_mtrl_alpha = 2131165205;

		public static final int abc_edit_text_material = 2131165208;

		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;

		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;

		public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;

		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;

		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;

		public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;

		public static final int abc_item_background_holo_dark = 2131165228;

		public static final int abc_item_background_holo_light = 2131165229;

		public static final int abc_list_divider_mtrl_alpha = 2131165231;

		public static final int abc_list_focused_holo = 2131165232;

		public static final int abc_list_longpressed_holo = 2131165233;

		public static final int abc_list_pressed_holo_dark = 2131165234;

		public static final int abc_list_pressed_holo_light = 2131165235;

		public static final int abc_list_selector_background_transition_holo_dark = 2131165236;

		public static final int abc_list_selector_background_transition_holo_light = 2131165237;

		public static final int abc_list_selector_disabled_holo_dark = 2131165238;

		public static final int abc_list_selector_disabled_holo_light = 2131165239;

		public static final int abc_list_selector_holo_dark = 2131165240;

		public static final int abc_list_selector_holo_light = 2131165241;

		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;

		public static final int abc_popup_background_mtrl_mult = 2131165243;

		public static final int abc_spinner_mtrl_am_alpha = 2131165255;

		public static final int abc_switch_thumb_material = 2131165257;

		public static final int abc_switch_track_mtrl_alpha = 2131165258;

		public static final int abc_tab_indicator_material = 2131165259;

		public static final int abc_tab_indicator_mtrl_alpha = 2131165260;

		public static final int abc_textfield_activated_mtrl_alpha = 2131165268;

		public static final int abc_textfield_default_mtrl_alpha = 2131165269;

		public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;

		public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
		public static final int abc_textfield_search_material = 2131165272;
		/**
		 * The three seek thumb states take consecutive values. The step up from the last abc entry
		 * is 369, from 2131165272 to 2131165641.
		 */
		public static final int seek_thumb_disabled = 2131165641;

		public static final int seek_thumb_normal = 2131165642;

		public static final int seek_thumb_pressed = 2131165643;
		
		
}
