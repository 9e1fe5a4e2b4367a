package com.telbelix.base;

public final class R {
	private R() {}

	public static final class anim {
		public static final int sweet_error_frame_in = 0x7f010025;
		public static final int sweet_error_x_in = 0x7f010026;
		public static final int sweet_modal_in = 0x7f010027;
		public static final int sweet_modal_out = 0x7f010028;
		public static final int sweet_success_bow_roate = 0x7f010029;
		public static final int sweet_success_mask_layout = 0x7f01002a;

		private anim() {}
	}

	public static final class attr {
		public static final int bdllDividerHeight = 0x7f03003c;
		public static final int bdllLeftOffset = 0x7f03003d;
		public static final int bdllRightOffset = 0x7f03003e;
		public static final int bdtvDividerHeight = 0x7f03003f;
		public static final int bdtvLeftOffset = 0x7f030040;
		public static final int bdtvRightOffset = 0x7f030041;
		public static final int fromDeg = 0x7f0300c2;
		public static final int matProg_barColor = 0x7f03012e;
		public static final int matProg_barSpinCycleTime = 0x7f03012f;
		public static final int matProg_barWidth = 0x7f030130;
		public static final int matProg_circleRadius = 0x7f030131;
		public static final int matProg_fillRadius = 0x7f030132;
		public static final int matProg_linearProgress = 0x7f030133;
		public static final int matProg_progressIndeterminate = 0x7f030134;
		public static final int matProg_rimColor = 0x7f030135;
		public static final int matProg_rimWidth = 0x7f030136;
		public static final int matProg_spinSpeed = 0x7f030137;
		public static final int pivotX = 0x7f030166;
		public static final int pivotY = 0x7f030167;
		public static final int rollType = 0x7f030179;
		public static final int toDeg = 0x7f0301db;

		private attr() {}
	}

	public static final class color {
		public static final int accent = 0x7f050018;
		public static final int background = 0x7f05001b;
		public static final int bg_basket_num = 0x7f050022;
		public static final int bg_sample_selected = 0x7f050023;
		public static final int blue_btn_bg_color = 0x7f050026;
		public static final int blue_btn_bg_pressed_color = 0x7f050027;
		public static final int button_text_color = 0x7f050030;
		public static final int error_stroke_color = 0x7f050054;
		public static final int float_transparent = 0x7f050055;
		public static final int font = 0x7f050056;
		public static final int gray_9b = 0x7f050059;
		public static final int gray_9c = 0x7f05005a;
		public static final int gray_btn_bg_color = 0x7f05005b;
		public static final int gray_btn_bg_pressed_color = 0x7f05005c;
		public static final int gray_disable = 0x7f05005d;
		public static final int material_blue_grey_80 = 0x7f050063;
		public static final int material_blue_grey_90 = 0x7f050065;
		public static final int material_blue_grey_95 = 0x7f050067;
		public static final int material_deep_teal_20 = 0x7f050069;
		public static final int material_deep_teal_50 = 0x7f05006b;
		public static final int primary = 0x7f050082;
		public static final int red_btn_bg_color = 0x7f05008c;
		public static final int red_btn_bg_pressed_color = 0x7f05008d;
		public static final int sweet_dialog_bg_color = 0x7f050099;
		public static final int text_color = 0x7f0500a2;
		public static final int trans_success_stroke_color = 0x7f0500a5;
		public static final int warning_stroke_color = 0x7f0500b8;
		public static final int divider = 0x7f050052;
		public static final int progress_dialog = 0x7f05008b;
		public static final int status_color = 0x7f050097;
		public static final int success_stroke_color = 0x7f050098;

		private color() {}
	}

	public static final class dimen {
		public static final int alert_width = 0x7f06004d;
		public static final int common_circle_width = 0x7f060052;
		public static final int progress_circle_radius = 0x7f0600ac;

		private dimen() {}
	}

	public static final class drawable {
		public static final int bg_dialog_sweet = 0x7f070061;
		public static final int bg_sweet_error = 0x7f070071;
		public static final int drawable_sweet_error = 0x7f07008b;
		public static final int sweet_gray_button_background = 0x7f070100;
		public static final int sweet_success_bow = 0x7f070102;
		public static final int sweet_success_circle = 0x7f070103;
		public static final int sweet_warning_circle = 0x7f070104;
		public static final int sweet_warning_sigh = 0x7f070105;
		public static final int bg_btn_sweet_blue = 0x7f070060;
		public static final int recyclerview_divider = 0x7f0700f6;
		public static final int sweet_red_button_background = 0x7f070101;

		private drawable() {}
	}

	public static final class id {
		public static final int content_text = 0x7f080055;
		public static final int error_frame = 0x7f08006d;
		public static final int error_x = 0x7f08006e;
		public static final int loading = 0x7f0800fb;
		public static final int progressWheel = 0x7f08013e;
		public static final int progress_dialog = 0x7f080141;
		public static final int success_frame = 0x7f080191;
		public static final int success_tick = 0x7f080192;
		public static final int title_text = 0x7f0801ab;
		public static final int warning_frame = 0x7f08024d;
		public static final int x = 0x7f080258;
		public static final int y = 0x7f080259;
		public static final int z = 0x7f08025b;
		public static final int cancel_button = 0x7f08003c;
		public static final int confirm_button = 0x7f080051;
		public static final int custom_image = 0x7f08005a;
		public static final int mask_left = 0x7f080102;
		public static final int mask_right = 0x7f080103;
		public static final int tv_empty = 0x7f0801d3;

		private id() {}
	}

	public static final class layout {
		public static final int dialog_sweet_alert = 0x7f0a0030;
		public static final int view_rv_empty = 0x7f0a00a4;

		private layout() {}
	}

	public static final class string {
		public static final int app_name = 0x7f0f002f;
		public static final int common_exit = 0x7f0f003e;
		public static final int default_progressbar = 0x7f0f0040;
		public static final int err_network = 0x7f0f0041;
		public static final int file_save_fail = 0x7f0f0043;
		public static final int file_save_success = 0x7f0f0044;
		public static final int sweet_title = 0x7f0f009b;
		public static final int common_cancel = 0x7f0f003a;
		public static final int common_confirm = 0x7f0f003b;
		public static final int common_waiting = 0x7f0f003f;
		public static final int err_no_connectivity = 0x7f0f0042;

		private string() {}
	}

	public static final class style {
		public static final int DialogBtn = 0x7f1000ab;
		public static final int EmptyText = 0x7f1000b2;
		public static final int NoTitleDialog = 0x7f1000b4;
		public static final int Text = 0x7f1000ce;
		public static final int AlertDialog = 0x7f100000;

		private style() {}
	}

	public static final class styleable {
		public static final int BottomDividerLinearLayout_bdllDividerHeight = 0;
		public static final int BottomDividerLinearLayout_bdllLeftOffset = 1;
		public static final int BottomDividerLinearLayout_bdllRightOffset = 2;
		public static final int BottomDividerTextView_bdtvDividerHeight = 0;
		public static final int BottomDividerTextView_bdtvLeftOffset = 1;
		public static final int BottomDividerTextView_bdtvRightOffset = 2;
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
		public static final int Rotate3dAnimation_fromDeg = 0;
		public static final int Rotate3dAnimation_pivotX = 1;
		public static final int Rotate3dAnimation_pivotY = 2;
		public static final int Rotate3dAnimation_rollType = 3;
		public static final int Rotate3dAnimation_toDeg = 4;
		public static final int[] BottomDividerLinearLayout = { 0x7f03003c,
				0x7f03003d, 0x7f03003e };
		public static final int[] BottomDividerTextView = { 0x7f03003f,
				0x7f030040, 0x7f030041 };
		public static final int[] ProgressWheel = { 0x7f03012e, 0x7f03012f,
				0x7f030130, 0x7f030131, 0x7f030132, 0x7f030133, 0x7f030134,
				0x7f030135, 0x7f030136, 0x7f030137 };
		public static final int[] Rotate3dAnimation = { 0x7f0300c2, 0x7f030166,
				0x7f030167, 0x7f030179, 0x7f0301db };

		private styleable() {}
	}

	public static final class xml {
		public static final int network_security_config = 0x7f120002;

		private xml() {}
	}
}
