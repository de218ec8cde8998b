package com.fenneza.sdk.surface;

public final class R {
	public static final class anim {
		public static final int enteralpha = 0x7f040000;
		public static final int exitalpha = 0x7f040001;
		public static final int flow_rank_load = 0x7f040002;
		public static final int slide_in_from_top = 0x7f040003;
		public static final int slide_out_to_top = 0x7f040004;
	}
	public static final class attr {
		/** Drawable to use as the handle that the user drags
         */
		public static final int handle = 0x7f010000;
		/** ID of the content to be used with the handle.
         */
		public static final int content = 0x7f010001;
		/** Orientation of the SlidingDrawer.
         */
		public static final int orientation = 0x7f010002;
		/** Length of the collapsed handle
         */
		public static final int collapsedOffset = 0x7f010003;
		/** Determines size of the expanded sliding drawer
         */
		public static final int expandedOffset = 0x7f010004;
		/** Whether single tap should toggle sliding drawer
         */
		public static final int allowSingleTap = 0x7f010005;
		/** Whether open and close should be immediate or animated on button click
         */
		public static final int animateOnClick = 0x7f010006;
		public static final int ptrRefreshableViewBackground = 0x7f010007;
		public static final int ptrHeaderBackground = 0x7f010008;
		public static final int ptrHeaderTextColor = 0x7f010009;
		public static final int ptrHeaderSubTextColor = 0x7f01000a;
		public static final int ptrMode = 0x7f01000b;
		public static final int ptrShowIndicator = 0x7f01000c;
		public static final int ptrDrawable = 0x7f01000d;
		public static final int ptrDrawableStart = 0x7f01000e;
		/** The ID for the PullToRefresh overscroll
		 */
		public static final int ptrOverScroll = 0x7f01000f;
		/** The ID for the PullToRefresh Header TextAppearance
		 */
		public static final int ptrHeaderTextAppearance = 0x7f010010;
		/** The ID for the PullToRefresh Header SubTextAppearance
		 */
		public static final int ptrSubHeaderTextAppearance = 0x7f010011;
		public static final int ptrAnimationStyle = 0x7f010012;
		/** The ID for the PullToRefresh Adapter Views Scrolling While Refreshing Enabled
		 */
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010013;
		/** The ID for the PullToRefresh Rotate Drawable While Pulling
		 */
		public static final int ptrRotateDrawableWhilePulling = 0x7f010014;
		/** The ID for the PullToRefresh Adapter Views Background defined for the Adapter Views
		 */
		public static final int ptrAdapterViewBackground = 0x7f010015;
		/** The ID for the PullToRefresh Loading Drawable for the top positioned header/footer
		 */
		public static final int ptrDrawableTop = 0x7f010016;
		/** The ID for the PullToRefresh Loading Drawable for the bottom positioned header/footer
		 */
		public static final int ptrDrawableBottom = 0x7f010017;
		/**
		 * 两个item之间的距离。
		 */
		public static final int lineSplitHeight = 0x7f010018;
		/**
		 * 每条条目字体颜色。
		 */
		public static final int textColorFirst = 0x7f010019;
		/**
		 * 每条条目字体颜色。
		 */
		public static final int textColorSecond = 0x7f01001a;
		/**
		 * 每条条目字体颜色。
		 */
		public static final int textColorThird = 0x7f01001b;
		/**
		 * 分割线颜色。
		 */
		public static final int splitLineColor = 0x7f01001c;
		/**
		 * 字体大小。
		 */
		public static final int textSize = 0x7f01001d;
		/**
		 * 文字的对其方式。
		 */
		public static final int textGravity = 0x7f01001e;
	}
	public static final class color {
		public static final int TextColorBlack = 0x7f060000;
		public static final int TextColorWhite = 0x7f060001;
		public static final int TextColorGray = 0x7f060002;
		public static final int ToastBgColor = 0x7f060003;
		public static final int btnColor = 0x7f060004;
		public static final int textColorforItemTitle = 0x7f060005;
		public static final int secondbtntextColor = 0x7f060006;
		public static final int textColorforCheckBox = 0x7f060007;
		public static final int downLoadTextNomal = 0x7f060009;
		public static final int downLoadTextPressed = 0x7f06000a;
		public static final int downLoadBackNomal = 0x7f06000b;
		public static final int downLoadBackFocus = 0x7f06000c;
		public static final int downLoadBackPressed = 0x7f06000d;
		public static final int dialog_tiltle_blue = 0x7f06000e;
		public static final int base_header_bg_color = 0x7f06000f;
		public static final int base_content_bg_color = 0x7f060010;
		public static final int top_title_color = 0x7f060011;
		public static final int item_content_bg_color = 0x7f060012;
		public static final int bgColor = 0x7f060008;
		public static final int input_number_hint_color = 0x7f060013;
		public static final int input_number_color = 0x7f060014;
		public static final int expanding_title_text_color = 0x7f060015;
		public static final int expanding_right_title_text_color_normal = 0x7f060016;
		public static final int expanding_right_title_text_color_selected = 0x7f060017;
		public static final int current_price_text_color_normal = 0x7f060018;
		public static final int orig_price_text_color = 0x7f060019;
		public static final int pay_btn_bg_normal = 0x7f06001a;
		public static final int pay_btn_bg_selected = 0x7f06001b;
		public static final int pay_btn_bg_disable = 0x7f06001c;
		public static final int pay_btn_text_color = 0x7f06001d;
		public static final int package_grid_item_selected = 0x7f06001e;
		public static final int package_grid_item_normal = 0x7f06001f;
		public static final int package_grid_item_normal_edge = 0x7f060020;
		public static final int package_grid_item_edge_bg = 0x7f060021;
		public static final int package_item_text_color_selected = 0x7f060022;
		public static final int package_item_text_color_normal = 0x7f060023;
		public static final int banner_text_color = 0x7f060024;
		public static final int banner_text_warning_color = 0x7f060025;
		public static final int after_pay_btn_bg_normal = 0x7f060026;
		public static final int after_pay_btn_bg_selected = 0x7f060027;
		public static final int traffic_monitor_header_text_color_normal = 0x7f060028;
		public static final int traffic_monitor_header_text_color_disable = 0x7f060029;
		public static final int white = 0x7f06002a;
		public static final int orange = 0x7f06002b;
		public static final int gray = 0x7f06002d;
		public static final int light_gray = 0x7f06002e;
		public static final int dark_orange = 0x7f06002f;
		public static final int translucent_80_dark = 0x7f060030;
		public static final int light_s_gray = 0x7f060031;
		public static final int deep_gray = 0x7f06002c;
		public static final int deep_s_gray = 0x7f060032;
		public static final int deep_ss_gray = 0x7f060033;
		public static final int split_line_gray = 0x7f060034;
		public static final int picker_bar_bg = 0x7f060035;
		public static final int tb_munion_item_force = 0x7f060036;
		public static final int package_item_text_color = 0x7f060037;
		public static final int top_right_save_btn_text_color = 0x7f060038;
		public static final int traffic_layout_right_title_text_color = 0x7f060039;
		public static final int traffic_monitor_header_text_color = 0x7f06003a;
	}
	public static final class dimen {
		public static final int font_size_small = 0x7f0a0006;
		public static final int font_size_small1 = 0x7f0a0007;
		public static final int font_size_small_44 = 0x7f0a0005;
		public static final int font_size_small_40 = 0x7f0a0004;
		public static final int font_size_small_30 = 0x7f0a0003;
		public static final int font_size_x_small = 0x7f0a0002;
		public static final int font_size_xx_small = 0x7f0a0001;
		public static final int font_size_medium_50 = 0x7f0a0008;
		public static final int font_size_medium = 0x7f0a0009;
		public static final int font_size_s_large = 0x7f0a000a;
		public static final int font_size_large = 0x7f0a000b;
		public static final int font_size_x_large = 0x7f0a000c;
		public static final int font_size_x_large1 = 0x7f0a000d;
		public static final int font_size_xx_large = 0x7f0a000e;
		public static final int font_size_xxx_large = 0x7f0a000f;
		public static final int font_size_xxxx_large = 0x7f0a0010;
		public static final int font_size_xxxxx_large = 0x7f0a0011;
		public static final int wheel_line_split_height = 0x7f0a0012;
		public static final int wheel_middle_width = 0x7f0a0013;
		public static final int wheel_padding_left = 0x7f0a0014;
		public static final int wheel_padding_right = 0x7f0a0015;
		public static final int indicator_right_padding = 0x7f0a0016;
		public static final int indicator_corner_radius = 0x7f0a0017;
		public static final int indicator_internal_padding = 0x7f0a0018;
		public static final int header_footer_top_bottom_padding = 0x7f0a0019;
		public static final int shape_corner_radius = 0x7f0a001a;
		public static final int shape_stroke_width = 0x7f0a001b;
		public static final int sliding_drawer_outter_height = 0x7f0a001c;
		public static final int sliding_drawer_outter_width = 0x7f0a001d;
		public static final int collapsed_offset = 0x7f0a001f;
		public static final int expanded_offset = 0x7f0a001e;
		public static final int top_title_text_size = 0x7f0a0021;
		public static final int base_header_height = 0x7f0a0020;
		public static final int input_number_layout_height = 0x7f0a0022;
		public static final int input_number_text_size = 0x7f0a0023;
		public static final int number_history_item_height = 0x7f0a0024;
		public static final int expanding_title_layout_height = 0x7f0a0025;
		public static final int item_marginn_left = 0x7f0a0026;
		public static final int item_marginn_right = 0x7f0a0027;
		public static final int expanding_title_text_size = 0x7f0a0028;
		public static final int banner_text_size = 0x7f0a0032;
		public static final int banner_height = 0x7f0a0029;
		public static final int bottom_layout_height = 0x7f0a002a;
		public static final int pay_btn_width = 0x7f0a002b;
		public static final int pay_btn_height = 0x7f0a002c;
		public static final int package_grid_clumn_width = 0x7f0a002d;
		public static final int package_grid_clumn_height = 0x7f0a002e;
		public static final int package_item_text_size1 = 0x7f0a002f;
		public static final int package_item_text_size2 = 0x7f0a0030;
		public static final int package_detail_text_size = 0x7f0a0031;
		public static final int after_pay_btn_width = 0x7f0a0033;
		public static final int after_pay_btn_height = 0x7f0a0034;
		public static final int traffic_monitor_layout_height = 0x7f0a0035;
		public static final int activity_horizontal_margin = 0x7f0a0036;
		public static final int activity_vertical_margin = 0x7f0a0037;
		public static final int after_pay_btn_margin_top = 0x7f0a0000;
	}
	public static final class drawable {
		public static final int clear_btn_bg_normal = 0x7f02000a;
		public static final int clear_btn_bg_pressed = 0x7f02000b;
		public static final int clear_btn_bg = 0x7f020009;
		public static final int contacts_btn_bg = 0x7f02000c;
		public static final int contacts_btn_normal = 0x7f02000d;
		public static final int contacts_btn_pressed = 0x7f02000e;
		public static final int open_monitor_btn_bg = 0x7f02002b;
		public static final int cycle_icon_night = 0x7f02000f;
		public static final int cycle_icon_package = 0x7f020010;
		public static final int cycle_icon_total = 0x7f020011;
		public static final int promotions = 0x7f02003e;
		public static final int red_dot = 0x7f020042;
		public static final int main_bugflow = 0x7f020023;
		public static final int main_exchangflow = 0x7f020024;
		public static final int main_gainflow = 0x7f020025;
		public static final int main_giveflow = 0x7f020026;
		public static final int main_redpacket = 0x7f020027;
		public static final int main_ticket = 0x7f020028;
		public static final int set_float_btn = 0x7f020049;
		public static final int set_float_close = 0x7f02004a;
		public static final int set_float_open = 0x7f02004b;
		public static final int set_jump = 0x7f02004c;
		public static final int set_reflesh = 0x7f02004d;
		public static final int set_save = 0x7f02004e;
		public static final int set_save_btn = 0x7f02004f;
		public static final int set_save_click = 0x7f020050;
		public static final int set_sms_reivise_btn = 0x7f020051;
		public static final int set_sms_revise = 0x7f020052;
		public static final int set_sms_revise_click = 0x7f020053;
		public static final int set_unrevise_warn = 0x7f020054;
		public static final int uninstall = 0x7f02007b;
		public static final int selector_btn = 0x7f020046;
		public static final int selector_setting_btn = 0x7f020048;
		public static final int after_pay_btn_bg = 0x7f020000;
		public static final int package_grid_item_edge_bg_unchecked = 0x7f020032;
		public static final int package_grid_item_edge_bg_checked = 0x7f020031;
		public static final int package_grid_item_bg_unchecked = 0x7f02002f;
		public static final int package_grid_item_bg_checked = 0x7f02002e;
		public static final int title_icon_blue = 0x7f020059;
		public static final int title_icon_yellow = 0x7f02005b;
		public static final int title_icon_red = 0x7f02005a;
		public static final int selector_order = 0x7f020047;
		public static final int order_detail_layout_bg = 0x7f02002c;
		public static final int package_grid_item_bg = 0x7f02002d;
		public static final int package_grid_item_edge_bg = 0x7f020030;
		public static final int tb_munion_item_selector = 0x7f020056;
		public static final int push_order_normal = 0x7f020040;
		public static final int push_order_selected = 0x7f020041;
		public static final int indicator_bg_top = 0x7f020021;
		public static final int pay_btn_bg = 0x7f02003a;
		public static final int pay_reuslt_icon_failed = 0x7f02003b;
		public static final int pay_reuslt_icon_ok = 0x7f02003c;
		public static final int button_normal = 0x7f020007;
		public static final int button_selected = 0x7f020008;
		public static final int ic_launcher = 0x7f020020;
		public static final int fenneza_ic_launcher = 0x7f020029;
		public static final int bg_operation_type = 0x7f020004;
		public static final int dialog_bg_normal = 0x7f020013;
		public static final int dialog_bg_click = 0x7f020012;
		public static final int dialog_split_h = 0x7f020017;
		public static final int dialog_split_v = 0x7f020018;
		public static final int dialog_button_colorlist = 0x7f020014;
		public static final int title = 0x7f020057;
		public static final int dialog_button_submit = 0x7f020015;
		public static final int tb_munion_icon = 0x7f020055;
		public static final int dialog_cut_line = 0x7f020016;
		public static final int pager_point_selected = 0x7f020039;
		public static final int pager_point_normal = 0x7f020038;
		public static final int page1 = 0x7f020033;
		public static final int page2 = 0x7f020034;
		public static final int page3 = 0x7f020035;
		public static final int page4 = 0x7f020036;
		public static final int page5 = 0x7f020037;
		public static final int btn_more_normal = 0x7f020005;
		public static final int btn_more_selected = 0x7f020006;
		public static final int alipay_icon_bg = 0x7f020001;
		public static final int back = 0x7f020002;
		public static final int back_click = 0x7f020003;
		public static final int flow_rank_loading = 0x7f02001f;
		public static final int popup_bg = 0x7f02003d;
		public static final int float_bg = 0x7f02001c;
		public static final int float_red = 0x7f02001d;
		public static final int float_white = 0x7f02001e;
		public static final int edit = 0x7f020019;
		public static final int refresh = 0x7f020043;
		public static final int refresh_button = 0x7f020044;
		public static final int expanding_arrow_up = 0x7f02001b;
		public static final int expanding_arrow_down = 0x7f02001a;
		public static final int refresh_push = 0x7f020045;
		public static final int push_bg = 0x7f02003f;
		public static final int title_background = 0x7f020058;
		public static final int notify_icon = 0x7f02002a;
		public static final int umeng_common_gradient_orange = 0x7f020064;
		public static final int top_right_btn_default = 0x7f02005d;
		public static final int top_right_btn_default_normal = 0x7f02005e;
		public static final int top_right_btn_default_pressed = 0x7f02005f;
		public static final int top_right_btn_help = 0x7f020060;
		public static final int top_right_btn_help_normal = 0x7f020061;
		public static final int top_right_btn_help_pressed = 0x7f020062;
		public static final int top_back_btn = 0x7f02005c;
		public static final int umeng_common_gradient_green = 0x7f020063;
		public static final int umeng_common_gradient_red = 0x7f020065;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020066;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f020067;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020068;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020069;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f02006a;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f02006b;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f02006c;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f02006d;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f02006e;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f02006f;
		public static final int umeng_update_button_check_selector = 0x7f020070;
		public static final int umeng_update_button_close_bg_selector = 0x7f020071;
		public static final int umeng_update_button_ok_bg_focused = 0x7f020072;
		public static final int umeng_update_button_ok_bg_normal = 0x7f020073;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020074;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020075;
		public static final int umeng_update_close_bg_normal = 0x7f020076;
		public static final int umeng_update_close_bg_tap = 0x7f020077;
		public static final int umeng_update_dialog_bg = 0x7f020078;
		public static final int umeng_update_title_bg = 0x7f020079;
		public static final int umeng_update_wifi_disable = 0x7f02007a;
		public static final int logo = 0x7f020022;
	}
	public static final class raw {
		public static final int area = 0x7f050000;
	}
	public static final class id {
		public static final int topDown = 0x7f090000;
		public static final int bottomUp = 0x7f090001;
		public static final int rightToLeft = 0x7f090003;
		public static final int leftToRight = 0x7f090002;
		public static final int disabled = 0x7f090004;
		public static final int pullFromStart = 0x7f090005;
		public static final int rotate = 0x7f090006;
		public static final int left = 0x7f090007;
		public static final int center = 0x7f090008;
		public static final int right = 0x7f090009;
		public static final int scrollview = 0x7f09000a;
		public static final int pay_result_layout = 0x7f09000b;
		public static final int pay_reuslt_icon = 0x7f09000c;
		public static final int pay_result = 0x7f09000d;
		public static final int order_detail_layout = 0x7f09000e;
		public static final int phone_number_layout = 0x7f09000f;
		public static final int phone_number = 0x7f090010;
		public static final int traffic_size_layout = 0x7f090011;
		public static final int traffic_size = 0x7f090012;
		public static final int traffic_price_layout = 0x7f090013;
		public static final int traffic_price = 0x7f090014;
		public static final int order_tips = 0x7f090015;
		public static final int view_order_btn = 0x7f090016;
		public static final int order_complete_btn = 0x7f090017;
		public static final int data_loading = 0x7f090018;
		public static final int record_list_loading = 0x7f090019;
		public static final int AlipayTitle = 0x7f09001c;
		public static final int mainView = 0x7f09001a;
		public static final int webView = 0x7f09001b;
		public static final int btn_refresh = 0x7f09001d;
		public static final int dialog_title = 0x7f09001e;
		public static final int dialog_divider = 0x7f09001f;
		public static final int dialog_message = 0x7f090020;
		public static final int dialog_content_view = 0x7f090021;
		public static final int dialog_button_group = 0x7f090022;
		public static final int left_button = 0x7f090023;
		public static final int dialog_split_v = 0x7f090024;
		public static final int right_button = 0x7f090025;
		public static final int expanding_title_layout = 0x7f090026;
		public static final int expanding_title = 0x7f090027;
		public static final int expanding_right_title = 0x7f090029;
		public static final int expanding_arrow = 0x7f090028;
		public static final int expanding_content_layout = 0x7f09002a;
		public static final int expanding_divider = 0x7f09002b;
		public static final int expanding_content = 0x7f09002c;
		public static final int faq_web_view = 0x7f09002d;
		public static final int header_view = 0x7f09002e;
		public static final int top_back_btn = 0x7f09002f;
		public static final int top_title = 0x7f090030;
		public static final int top_right_btn = 0x7f090031;
		public static final int content_view = 0x7f090032;
		public static final int top_divider = 0x7f090034;
		public static final int traffic_monitor_layout = 0x7f090033;
		public static final int traffic_info_open_layout = 0x7f090035;
		public static final int open_monitor_btn = 0x7f090037;
		public static final int traffic_info_header_layout = 0x7f090036;
		public static final int traffic_info_layout = 0x7f090038;
		public static final int traffic_info_content = 0x7f090039;
		public static final int traffic_used = 0x7f09003a;
		public static final int traffic_daily_left = 0x7f09003b;
		public static final int traffic_month_total = 0x7f09003c;
		public static final int flow_shop_layout = 0x7f09003d;
		public static final int input_number_layout = 0x7f09003e;
		public static final int input_number = 0x7f09003f;
		public static final int contacts_btn = 0x7f090040;
		public static final int clear_btn = 0x7f090041;
		public static final int package_choice_layout = 0x7f090044;
		public static final int banner_layout_1 = 0x7f090042;
		public static final int banner_tip_1 = 0x7f090043;
		public static final int banner_layout_2 = 0x7f090045;
		public static final int banner_tip_2_label = 0x7f090046;
		public static final int banner_tip_2 = 0x7f090047;
		public static final int package_detail_layout = 0x7f090048;
		public static final int banner_layout_3 = 0x7f090049;
		public static final int sms_pay_link = 0x7f09004a;
		public static final int bottom_layout = 0x7f09004b;
		public static final int bottom_divider = 0x7f09004c;
		public static final int pay_layout = 0x7f09004d;
		public static final int alipay_icon = 0x7f09004e;
		public static final int current_price = 0x7f09004f;
		public static final int orig_price = 0x7f090050;
		public static final int pay_btn = 0x7f090051;
		public static final int flow_shop_main_layout = 0x7f090052;
		public static final int top_right_save_btn = 0x7f09005f;
		public static final int loading_captcha_edit = 0x7f090054;
		public static final int loading_captcha_btn = 0x7f090055;
		public static final int loading_logo_captcha = 0x7f090053;
		public static final int loading_logo_err = 0x7f090056;
		public static final int loading_logo_err_text = 0x7f090057;
		public static final int loading_left_btn = 0x7f090058;
		public static final int loading_right_btn = 0x7f090059;
		public static final int loading_logo_view = 0x7f09005a;
		public static final int loading_text1 = 0x7f09005b;
		public static final int loading_text2 = 0x7f09005c;
		public static final int loading_text3 = 0x7f09005d;
		public static final int loading_text0 = 0x7f09005e;
		public static final int menu_frm = 0x7f090062;
		public static final int menu_1_frm = 0x7f090063;
		public static final int icon_mai = 0x7f090065;
		public static final int menu_mai = 0x7f090064;
		public static final int icon_zhuan = 0x7f090067;
		public static final int menu_zhuan = 0x7f090066;
		public static final int icon_zeng = 0x7f090069;
		public static final int menu_zeng = 0x7f090068;
		public static final int icon_duihuan = 0x7f09006b;
		public static final int menu_duihuan = 0x7f09006a;
		public static final int icon_qiang = 0x7f09006d;
		public static final int menu_qiang = 0x7f09006c;
		public static final int opecontent = 0x7f09006e;
		public static final int more_name = 0x7f09006f;
		public static final int more_jump = 0x7f090071;
		public static final int more_red_point = 0x7f090070;
		public static final int wheel_view_city = 0x7f090073;
		public static final int wheel_view_province = 0x7f090072;
		public static final int wheel_view_operator = 0x7f090074;
		public static final int operator_picker = 0x7f090060;
		public static final int view_pager = 0x7f090061;
		public static final int order_list = 0x7f090075;
		public static final int no_result = 0x7f090076;
		public static final int order_item_name = 0x7f090077;
		public static final int order_item_phone_num = 0x7f090078;
		public static final int order_item_time = 0x7f090079;
		public static final int order_item_result = 0x7f09007a;
		public static final int package_grid_list = 0x7f09007b;
		public static final int traffic_category_label = 0x7f09007c;
		public static final int traffic_category = 0x7f09007d;
		public static final int traffic_effictive_label = 0x7f09007e;
		public static final int traffic_effictive = 0x7f09007f;
		public static final int traffic_pay_label = 0x7f090080;
		public static final int traffic_pay = 0x7f090081;
		public static final int item_root = 0x7f090082;
		public static final int item_mark_bg = 0x7f090083;
		public static final int item_mark_fore_bg = 0x7f090084;
		public static final int item_parent = 0x7f090085;
		public static final int item_traffic = 0x7f090086;
		public static final int item_name = 0x7f090087;
		public static final int title = 0x7f090088;
		public static final int remove_record_layout = 0x7f090089;
		public static final int remove_record = 0x7f09008a;
		public static final int ad_image = 0x7f09008b;
		public static final int promoter_frame = 0x7f09008c;
		public static final int progress_frame = 0x7f09008d;
		public static final int status_msg = 0x7f09008e;
		public static final int loading = 0x7f09008f;
		public static final int traffic_layout_main = 0x7f090090;
		public static final int traffic_layout_pager = 0x7f090091;
		public static final int traffic_pager_title = 0x7f090092;
		public static final int traffic_pager_point_left = 0x7f090093;
		public static final int traffic_pager_point_right = 0x7f090094;
		public static final int traffic_pager_bottom = 0x7f090095;
		public static final int viewpager = 0x7f090096;
		public static final int traffic_bottom_text = 0x7f09009a;
		public static final int traffic_bottom_num = 0x7f09009b;
		public static final int traffic_bottom_unit = 0x7f09009c;
		public static final int traffic_layout_bottom_1 = 0x7f090097;
		public static final int traffic_layout_bottom_2 = 0x7f090098;
		public static final int traffic_layout_bottom_3 = 0x7f090099;
		public static final int traffic_pager_cycle = 0x7f09009d;
		public static final int fl_inner = 0x7f0900a7;
		public static final int traffic_pager_more = 0x7f0900a1;
		public static final int traffic_layout_scroll = 0x7f0900a0;
		public static final int traffic_layout_top = 0x7f09009f;
		public static final int pop = 0x7f09009e;
		public static final int pull_to_refresh_image = 0x7f0900a8;
		public static final int pull_to_refresh_text = 0x7f0900a9;
		public static final int pull_result = 0x7f0900aa;
		public static final int pull_result_text = 0x7f0900ab;
		public static final int push_text = 0x7f0900ac;
		public static final int push_horization_line = 0x7f0900ad;
		public static final int push_info_layout = 0x7f0900ae;
		public static final int push_info_quantity_layout = 0x7f0900af;
		public static final int push_info_quantity = 0x7f0900b0;
		public static final int push_info_unit = 0x7f0900b1;
		public static final int push_info_line = 0x7f0900b2;
		public static final int push_info_state_layout = 0x7f0900b3;
		public static final int push_info_name = 0x7f0900b5;
		public static final int push_info_order = 0x7f0900b4;
		public static final int push_info_state = 0x7f0900b6;
		public static final int push_promotions = 0x7f0900b7;
		public static final int push_info_text_layout = 0x7f0900b8;

		public static final int more_manual_revers = 0x7f0900a3;
		public static final int more_setting_operator = 0x7f0900a4;
		public static final int more_float_box = 0x7f0900a6;
		public static final int more_change_notify = 0x7f0900a5;
		public static final int more_auto_revers = 0x7f0900a2;
		public static final int save_btn = 0x7f0900ba;
		public static final int sms_rivise_btn = 0x7f0900b9;
		public static final int value_name = 0x7f0900bb;
		public static final int value = 0x7f0900bc;
		public static final int set_free_value = 0x7f0900be;
		public static final int set_name = 0x7f0900bd;
		public static final int traffic_layout_title_back = 0x7f0900bf;
		public static final int traffic_layout_title_content = 0x7f0900c0;
		public static final int traffic_layout_title_operation = 0x7f0900c1;
		public static final int traffic_layout_title_more = 0x7f0900c2;

		public static final int umeng_common_icon_view = 0x7f0900c3;
		public static final int umeng_common_notification_controller = 0x7f0900c4;
		public static final int umeng_common_rich_notification_continue = 0x7f0900c5;
		public static final int umeng_common_rich_notification_cancel = 0x7f0900c6;
		public static final int umeng_common_notification = 0x7f0900c7;
		public static final int umeng_common_title = 0x7f0900c8;
		public static final int umeng_common_progress_text = 0x7f0900c9;
		public static final int umeng_common_progress_bar = 0x7f0900ca;
		public static final int umeng_update_frame = 0x7f0900cb;
		public static final int umeng_update_wifi_indicator = 0x7f0900cc;
		public static final int umeng_update_id_close = 0x7f0900cd;
		public static final int umeng_update_content = 0x7f0900ce;
		public static final int umeng_update_id_check = 0x7f0900cf;
		public static final int umeng_update_id_ok = 0x7f0900d0;
		public static final int umeng_update_id_cancel = 0x7f0900d1;
		public static final int umeng_update_id_ignore = 0x7f0900d2;
	}
	public static final class layout {
		public static final int after_pay_fragment_layout = 0x7f030000;
		public static final int alipay = 0x7f030001;
		public static final int alipay_title = 0x7f030002;
		public static final int dialog_alert = 0x7f030003;
		public static final int expanding_view_layout = 0x7f030004;
		public static final int faq_fragment_layout = 0x7f030005;
		public static final int flow_shop_base_fragment_layout = 0x7f030006;
		public static final int flow_shop_main_fragment_layout = 0x7f030007;
		public static final int flow_shop_view_layout = 0x7f030008;
		public static final int loading_layout_captcha = 0x7f030009;
		public static final int loading_layout_err = 0x7f03000a;
		public static final int loading_layout_logo = 0x7f03000b;
		public static final int loading_layout_manual = 0x7f03000c;
		public static final int main = 0x7f03000d;
		public static final int more_layout = 0x7f03000e;
		public static final int operator_picker_layout = 0x7f03000f;
		public static final int order_history_fragment_layout = 0x7f030010;
		public static final int order_item_layout = 0x7f030011;
		public static final int package_choice_layout = 0x7f030012;
		public static final int package_detail_layout = 0x7f030013;
		public static final int package_grid_item_layout = 0x7f030014;
		public static final int simple_dropdown_item_layout = 0x7f030015;
		public static final int tb_munion_adview = 0x7f030017;
		public static final int tb_munion_aditem = 0x7f030016;

		public static final int traffic_layout_main = 0x7f030018;
		public static final int traffic_layout_pager = 0x7f030019;
		public static final int traffic_layout_pager_bottom_item = 0x7f03001a;
		public static final int traffic_layout_pager_cycle = 0x7f03001b;
		public static final int traffic_layout_pull = 0x7f03001d;
		public static final int traffic_layout_pull_header = 0x7f03001e;
		public static final int traffic_layout_pull_result = 0x7f03001f;
		public static final int traffic_layout_push_exist = 0x7f030020;
		public static final int traffic_layout_push_not_exist = 0x7f030021;
		public static final int traffic_layout_pop = 0x7f03001c;
		public static final int traffic_layout_title = 0x7f030025;
		public static final int traffic_layout_rivise = 0x7f030023;
		public static final int traffic_layout_rivise_set_free = 0x7f030024;
		public static final int traffic_layout_revise_set_btn = 0x7f030022;
		public static final int umeng_common_download_notification = 0x7f030026;
		public static final int umeng_update_dialog = 0x7f030027;
		public static final int welcome = 0x7f030028;
	}
	public static final class string {
		public static final int app_name = 0x7f070034;
		public static final int flow_orderinfo_str = 0x7f07002b;
		public static final int flow_order_information_str = 0x7f07002c;
		public static final int top_title_default = 0x7f07002d;
		public static final int input_number_hint = 0x7f07002e;
		public static final int expanding_right_title_default = 0x7f07002f;
		public static final int current_price_default = 0x7f070030;
		public static final int orig_price_default = 0x7f070031;
		public static final int sms_pay_link_text = 0x7f070032;
		public static final int tb_munion_tip_download_prefix = 0x7f070035;
		public static final int confirm_title = 0x7f070000;
		public static final int ensure = 0x7f070001;
		public static final int cancel = 0x7f070002;
		public static final int content_description_icon = 0x7f070003;
		public static final int refresh = 0x7f070004;
		public static final int processing = 0x7f070005;
		public static final int download = 0x7f070006;
		public static final int download_fail = 0x7f070007;
		public static final int cancel_install_msp = 0x7f070008;
		public static final int cancel_install_alipay = 0x7f070009;
		public static final int redo = 0x7f07000a;
		public static final int install_msp = 0x7f07000b;
		public static final int install_alipay = 0x7f07000c;
		public static final int pull_to_refresh_pull_label = 0x7f07000d;
		public static final int pull_to_refresh_release_label = 0x7f07000e;
		public static final int pull_to_refresh_refreshing_label = 0x7f07000f;
		public static final int logo_text_1 = 0x7f070010;
		public static final int logo_text_2 = 0x7f070011;
		public static final int logo_text_3 = 0x7f070012;
		public static final int logo_text_0 = 0x7f070013;
		public static final int logo_text_4 = 0x7f070014;
		public static final int logo_text_5 = 0x7f070015;
		public static final int logo_text_6 = 0x7f070016;
		public static final int num_hint = 0x7f070017;
		public static final int num_err = 0x7f070018;
		public static final int cycle_str_total = 0x7f070019;
		public static final int cycle_str_package = 0x7f07001a;
		public static final int cycle_str_night = 0x7f07001b;
		public static final int bottom_str_1 = 0x7f07001c;
		public static final int bottom_str_2 = 0x7f07001d;
		public static final int bottom_str_3 = 0x7f07001e;
		public static final int bzentity_state = 0x7f07001f;
		public static final int pull_text_1 = 0x7f070020;
		public static final int pull_text_2 = 0x7f070021;
		public static final int pull_text_3 = 0x7f070022;
		public static final int pull_text_4 = 0x7f070023;
		public static final int pull_text_5 = 0x7f070024;
		public static final int pull_text_6 = 0x7f070025;
		public static final int pull_text_7 = 0x7f070026;
		public static final int pull_text_8 = 0x7f070027;
		public static final int pull_text_9 = 0x7f070028;
		public static final int pull_text_10 = 0x7f070029;
		public static final int pull_text_11 = 0x7f07002a;
		public static final int flow_special_tips = 0x7f070033;
		public static final int UMBreak_Network = 0x7f070045;
		public static final int UMUpdateTitle = 0x7f070046;
		public static final int UMNewVersion = 0x7f070047;
		public static final int UMUpdateContent = 0x7f070048;
		public static final int UMTargetSize = 0x7f07004a;
		public static final int UMUpdateSize = 0x7f070049;
		public static final int UMGprsCondition = 0x7f07004b;
		public static final int UMUpdateNow = 0x7f07004c;
		public static final int UMNotNow = 0x7f07004d;
		public static final int UMIgnore = 0x7f07004f;
		public static final int UMAppUpdate = 0x7f07004e;
		public static final int UMToast_IsUpdating = 0x7f070050;
		public static final int UMDialog_InstallAPK = 0x7f070051;
		public static final int UMUpdateCheck = 0x7f070052;
		public static final int umeng_common_action_info_exist = 0x7f070036;
		public static final int umeng_common_info_interrupt = 0x7f070037;
		public static final int umeng_common_action_pause = 0x7f070038;
		public static final int umeng_common_action_continue = 0x7f070039;
		public static final int umeng_common_action_cancel = 0x7f07003a;
		public static final int umeng_common_download_notification_prefix = 0x7f07003b;
		public static final int umeng_common_pause_notification_prefix = 0x7f07003c;
		public static final int umeng_common_start_download_notification = 0x7f07003d;
		public static final int umeng_common_start_patch_notification = 0x7f07003e;
		public static final int umeng_common_network_break_alert = 0x7f07003f;
		public static final int umeng_common_download_failed = 0x7f070040;
		public static final int umeng_common_download_finish = 0x7f070041;
		public static final int umeng_common_patch_finish = 0x7f070042;
		public static final int umeng_common_silent_download_finish = 0x7f070043;
		public static final int umeng_common_icon = 0x7f070044;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
		public static final int AlertDialog = 0x7f080002;
		public static final int Dialog_Tip = 0x7f080003;
		public static final int AppTitleText = 0x7f080004;
		public static final int logo_text = 0x7f080005;
		public static final int CustomCheckboxTheme = 0x7f080006;
	}
	public static final class styleable {
		public static final int[] SlidingDrawer = {
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
		0x7f010004, 0x7f010005, 0x7f010006
		};

		public static final int SlidingDrawer_allowSingleTap = 0x5;
		public static final int SlidingDrawer_animateOnClick = 0x6;
		public static final int SlidingDrawer_collapsedOffset = 0x3;
		public static final int SlidingDrawer_content = 0x1;
		public static final int SlidingDrawer_expandedOffset = 0x4;
		public static final int SlidingDrawer_handle = 0x0;
		public static final int SlidingDrawer_orientation = 0x2;
		public static final int PullToRefresh_ptrAdapterViewBackground = 0xe;
		public static final int PullToRefresh_ptrAnimationStyle = 0xb;
		public static final int PullToRefresh_ptrDrawable = 0x6;
		public static final int PullToRefresh_ptrDrawableBottom = 0x10;
		public static final int PullToRefresh_ptrDrawableStart = 0x7;
		public static final int PullToRefresh_ptrDrawableTop = 0xf;
		public static final int PullToRefresh_ptrHeaderBackground = 0x1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 0x3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 0x9;
		public static final int PullToRefresh_ptrHeaderTextColor = 0x2;
		public static final int PullToRefresh_ptrMode = 0x4;
		public static final int PullToRefresh_ptrOverScroll = 0x8;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0x0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0xd;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0xc;
		public static final int PullToRefresh_ptrShowIndicator = 0x5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0xa;
		public static final int wheel_lineSplitHeight = 0x0;
		public static final int wheel_textColorFirst = 0x1;
		public static final int wheel_textColorSecond = 0x2;
		public static final int wheel_textColorThird = 0x3;
		public static final int wheel_splitLineColor = 0x4;
		public static final int wheel_textSize = 0x5;
		public static final int wheel_textGravity = 0x6;

		   public static final int[] PullToRefresh = {
		        0x7f010007, 0x7f010008, 0x7f010009,
		        0x7f01000a, 0x7f01000b, 0x7f01000c,
		        0x7f01000d, 0x7f01000e, 0x7f01000f,
		        0x7f010010, 0x7f010011, 0x7f010012,
		        0x7f010013, 0x7f010014, 0x7f010015,
		        0x7f010016, 0x7f010017
		    };
		   public static final int[] wheel = {
		        0x7f010018, 0x7f010019, 0x7f01001a,
		        0x7f01001b, 0x7f01001c, 0x7f01001d,
		        0x7f01001e
		    };
	}
}
