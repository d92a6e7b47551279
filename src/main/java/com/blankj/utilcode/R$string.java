/*
 * Maps string resource names to integer identifiers, one public static final int per name, so code
 * can refer to a string by a constant instead of its text. Nothing is computed or changed at run
 * time, and the values are only read. Each value here is distinct, and the list runs in ascending
 * numeric order.
 */
package com.blankj.utilcode;

/**
 * Declared final, with a private constructor, so the class can neither be subclassed nor
 * instantiated, and its constants are read only through the class name.
 */
public final class R$string {
  /**
   * These fields are static final ints with constant initializers, so the compiler copies their
   * values into any class that uses them. Changing a value here does not update classes already
   * compiled against the old one.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;
  public static final int abc_action_bar_up_description = 0x7f110001;
  public static final int abc_action_menu_overflow_description = 0x7f110002;
  public static final int abc_action_mode_done = 0x7f110003;
  public static final int abc_activity_chooser_view_see_all = 0x7f110004;
  public static final int abc_activitychooserview_choose_application = 0x7f110005;
  public static final int abc_capital_off = 0x7f110006;
  public static final int abc_capital_on = 0x7f110007;
  public static final int abc_menu_alt_shortcut_label = 0x7f110008;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
  public static final int abc_menu_function_shortcut_label = 0x7f11000c;
  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
  public static final int abc_menu_space_shortcut_label = 0x7f11000f;
  public static final int abc_menu_sym_shortcut_label = 0x7f110010;
  public static final int abc_prepend_shortcut_label = 0x7f110011;
  public static final int abc_search_hint = 0x7f110012;
  public static final int abc_searchview_description_clear = 0x7f110013;
  public static final int abc_searchview_description_query = 0x7f110014;
  public static final int abc_searchview_description_search = 0x7f110015;
  public static final int abc_searchview_description_submit = 0x7f110016;
  public static final int abc_searchview_description_voice = 0x7f110017;
  public static final int abc_shareactionprovider_share_with = 0x7f110018;
  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
  public static final int abc_toolbar_collapse_description = 0x7f11001a;
  /**
   * The sequence is not contiguous: the line above holds 0x7f11001a and this one 0x7f110022. Code
   * must not step from one identifier to the next by adding one.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f110022;
  public static final int bottom_sheet_behavior = 0x7f110043;
  public static final int character_counter_content_description = 0x7f110050;
  public static final int character_counter_pattern = 0x7f110052;
  public static final int fab_transformation_scrim_behavior = 0x7f11007a;
  public static final int fab_transformation_sheet_behavior = 0x7f11007b;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110085;
  public static final int mtrl_chip_close_icon_content_description = 0x7f1100ca;
  public static final int password_toggle_content_description = 0x7f1100fe;
  public static final int path_password_eye = 0x7f1100ff;
  public static final int path_password_eye_mask_strike_through = 0x7f110100;
  public static final int path_password_eye_mask_visible = 0x7f110101;
  public static final int path_password_strike_through = 0x7f110102;
  public static final int search_menu_title = 0x7f110169;
  public static final int status_bar_notification_info_overflow = 0x7f110175;

  /**
   * The body is empty, since the class holds only constants and nothing needs setting up.
   */
  private R$string() {
  }
}
