package com.alsanex.lipsync;

public final class R {

    public static final class anim {
        public static int dialog_anim_enter = 2130771996;
        public static int dialog_anim_exit = 2130771997;

        private anim() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int color_search_empty_bg = 2131099697;
        public static int color_text_content = 2131099698;
        public static int color_text_sub_title = 2131099699;
        public static int color_text_title = 2131099700;
        public static int homeColor = 2131099760;
        public static int login_agreement_base_color = 2131099761;
        public static int login_background = 2131099763;
        public static int login_cancel_account_text_color = 2131099766;
        public static int login_color_divider = 2131099772;
        public static int login_color_phone_login_btn_text_color = 2131099774;
        public static int login_common_sub_text_color = 2131099778;
        public static int login_last_type_color = 2131099781;
        public static int login_last_user_name_color = 2131099782;
        public static int login_phone_num_text_color = 2131099785;
        public static int login_privacy_agree = 2131099786;
        public static int login_privacy_dialog_agree_btn_text_color = 2131099787;
        public static int login_privacy_dialog_cancel_text_color = 2131099788;
        public static int login_privacy_dialog_content_base_text_color = 2131099789;
        public static int login_privacy_dialog_content_high_text_color = 2131099790;
        public static int login_privacy_dialog_title_text_color = 2131099791;
        public static int login_privacy_high_color = 2131099792;
        public static int login_unregistered_user_text_color = 2131099794;
        public static int login_verify_num_hint_text_color = 2131099795;
        public static int lyb_commit_btn_color = 2131099820;
        public static int lyb_commit_btn_disable_text_color = 2131099821;
        public static int main_color = 2131099826;
        public static int purple_200 = 2131099966;
        public static int purple_500 = 2131099967;
        public static int purple_700 = 2131099968;
        public static int qp_agreement_color = 2131099969;
        public static int qp_prefix_dialog_content_color = 2131099984;
        public static int qp_prefix_dialog_negative_text_color = 2131099986;
        public static int qp_privacy_content_color = 2131099989;
        public static int qp_privacy_title_color = 2131099993;
        public static int teal_200 = 2131100010;
        public static int teal_700 = 2131100011;
        public static int white = 2131100018;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_camera_switch = 2131230807;
        public static int bg_click_ripple = 2131230808;
        public static int bg_create_flag = 2131230809;
        public static int bg_create_notice = 2131230810;
        public static int bg_create_step = 2131230811;
        public static int bg_custom_toast_tip = 2131230812;
        public static int bg_s_5ab847_r20 = 2131230813;
        public static int bg_s_ffffff_r16 = 2131230814;
        public static int bg_select_digital = 2131230815;
        public static int coupon_view = 2131231400;
        public static int drawable_error_place_holder = 2131230855;
        public static int drawable_place_holder = 2131230856;
        public static int gift_icon = 2131231401;
        public static int home_gradient_bg = 2131230938;
        public static int home_tab_bg_radius = 2131230939;
        public static int ic_logo = 2131231402;
        public static int icon_tick = 2131231240;
        public static int icon_unlock_words = 2131231403;
        public static int jj_vip = 2131231404;
        public static int launch_screen_background = 2131230962;
        public static int login_dialog_privacy_background = 2131230968;
        public static int login_drawable_cancellation_account_btn_bg = 2131230970;
        public static int login_drawable_phone_login_btn_bg = 2131230971;
        public static int login_ic_back = 2131230975;
        public static int login_privacy_agree_bg = 2131230996;
        public static int mk_sdk_vip_discount_bj = 2131231405;
        public static int mk_sdk_vip_discount_price_bj = 2131231406;
        public static int mk_sdk_vip_discount_trill = 2131231407;
        public static int mk_sdk_vip_num_eight = 2131231408;
        public static int mk_sdk_vip_num_five = 2131231409;
        public static int mk_sdk_vip_num_four = 2131231410;
        public static int mk_sdk_vip_num_nine = 2131231411;
        public static int mk_sdk_vip_num_one = 2131231412;
        public static int mk_sdk_vip_num_seven = 2131231413;
        public static int mk_sdk_vip_num_six = 2131231414;
        public static int mk_sdk_vip_num_three = 2131231415;
        public static int mk_sdk_vip_num_two = 2131231416;
        public static int mk_sdk_vip_num_zero = 2131231417;
        public static int mk_sdk_vip_old_digit = 2131231418;
        public static int p_tag_price_points_m = 2131231419;
        public static int qp_prefix_dialog_bg = 2131231167;
        public static int qp_selector_negative_bg = 2131231168;
        public static int qp_selector_positive_bg = 2131231169;
        public static int qp_shape_dialog_bg = 2131231175;
        public static int qp_shape_prefix_permission_negative = 2131231181;
        public static int qp_shape_prefix_permission_positive = 2131231183;
        public static int selector_btn_background = 2131231185;
        public static int selector_camera_start_record = 2131231186;
        public static int selector_camera_stop_record = 2131231187;
        public static int selector_common_checkbox = 2131231188;
        public static int shape_title_flag = 2131231189;
        public static int time_bottom = 2131231420;
        public static int vip_prime = 2131231421;
        public static int vip_prime_text = 2131231422;

        private drawable() {
        }
    }

    public static final class font {
        public static int din_bold = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static int all_digital_item_checkbox = 2131361876;
        public static int all_digital_item_create = 2131361877;
        public static int all_digital_item_error = 2131361878;
        public static int all_digital_item_error_message = 2131361879;
        public static int all_digital_item_error_retry = 2131361880;
        public static int all_digital_item_image = 2131361881;
        public static int all_digital_item_image_container = 2131361882;
        public static int all_digital_item_image_copy = 2131361883;
        public static int all_digital_item_loading = 2131361884;
        public static int all_digital_item_preview_container = 2131361885;
        public static int all_digital_item_selected = 2131361886;
        public static int all_digital_item_title = 2131361887;
        public static int app_bar_layout = 2131361895;
        public static int bottomTabLayout = 2131361918;
        public static int collapsing_toolbar_layout = 2131361974;
        public static int coordinatorLayout = 2131361992;
        public static int create_digital_auth_container = 2131361996;
        public static int create_digital_auth_img = 2131361997;
        public static int create_digital_auth_modify = 2131361998;
        public static int create_digital_auth_preview_container = 2131361999;
        public static int create_digital_back = 2131362000;
        public static int create_digital_btn = 2131362001;
        public static int create_digital_dialog_compose = 2131362002;
        public static int create_digital_preview_container = 2131362003;
        public static int create_digital_preview_img = 2131362004;
        public static int create_digital_preview_play = 2131362005;
        public static int create_digital_top = 2131362006;
        public static int create_digital_train_container = 2131362007;
        public static int create_digital_train_img = 2131362008;
        public static int create_digital_train_modify = 2131362009;
        public static int create_digital_train_preview_container = 2131362010;
        public static int create_digital_video_container = 2131362011;
        public static int create_digital_voice_container = 2131362012;
        public static int create_digital_voice_modify = 2131362013;
        public static int create_digital_voice_name = 2131362014;
        public static int create_digital_voice_preview_container = 2131362015;
        public static int dialog_composeView = 2131362048;
        public static int digital_detail_back_img = 2131362049;
        public static int digital_detail_compose_view = 2131362050;
        public static int digital_detail_controller_layout = 2131362051;
        public static int digital_detail_controller_progress = 2131362052;
        public static int digital_detail_delete_img = 2131362053;
        public static int digital_detail_error_layout = 2131362054;
        public static int digital_detail_make_btn = 2131362055;
        public static int digital_detail_make_layout = 2131362056;
        public static int digital_detail_player_small_icon = 2131362057;
        public static int digital_detail_player_time = 2131362058;
        public static int digital_detail_title = 2131362059;
        public static int digital_detail_top_layout = 2131362060;
        public static int digital_detail_video_container = 2131362061;
        public static int digital_detail_video_cover = 2131362062;
        public static int digital_detail_video_layout = 2131362063;
        public static int digital_preview_back_img = 2131362064;
        public static int digital_preview_controller_layout = 2131362065;
        public static int digital_preview_controller_progress = 2131362066;
        public static int digital_preview_player_small_icon = 2131362067;
        public static int digital_preview_player_time = 2131362068;
        public static int digital_preview_video_container = 2131362069;
        public static int digital_preview_video_cover = 2131362070;
        public static int digital_preview_video_layout = 2131362071;
        public static int fragmentContainer = 2131362189;
        public static int homeTabImage = 2131362218;
        public static int homeTabLayout = 2131362219;
        public static int homeTabText = 2131362220;
        public static int home_magic_indicator = 2131362221;
        public static int home_state_view = 2131362222;
        public static int home_status_bar = 2131362223;
        public static int home_tab_layout = 2131362224;
        public static int home_toolbar = 2131362225;
        public static int home_video_container = 2131362226;
        public static int home_viewPager = 2131362227;
        public static int loading_progress_bar = 2131362310;
        public static int myTabImage = 2131362414;
        public static int myTabLayout = 2131362415;
        public static int myTabText = 2131362416;
        public static int my_all_digital_list = 2131362417;
        public static int my_app_bar_layout = 2131362418;
        public static int my_digital_back = 2131362419;
        public static int my_digital_create_btn = 2131362420;
        public static int my_digital_create_layout = 2131362421;
        public static int my_digital_delete_layout = 2131362422;
        public static int my_digital_delete_text = 2131362423;
        public static int my_digital_dialog_compose_view = 2131362424;
        public static int my_digital_error_layout = 2131362425;
        public static int my_digital_item_container = 2131362426;
        public static int my_digital_item_create = 2131362427;
        public static int my_digital_item_error = 2131362428;
        public static int my_digital_item_error_message = 2131362429;
        public static int my_digital_item_error_retry = 2131362430;
        public static int my_digital_item_image = 2131362431;
        public static int my_digital_item_loading = 2131362432;
        public static int my_digital_list = 2131362433;
        public static int my_digital_manager = 2131362434;
        public static int my_digital_recyclerView = 2131362435;
        public static int my_digital_top = 2131362436;
        public static int my_magic_indicator = 2131362437;
        public static int my_setting_btn = 2131362438;
        public static int my_tab_layout = 2131362439;
        public static int my_top_shadow = 2131362440;
        public static int my_top_toolbar = 2131362441;
        public static int my_viewPager = 2131362442;
        public static int my_vip_btn = 2131362443;
        public static int my_vip_card = 2131362444;
        public static int my_vip_desc = 2131362445;
        public static int my_vip_layout = 2131362446;
        public static int my_vip_title = 2131362447;
        public static int my_work_delete_layout = 2131362448;
        public static int my_work_delete_text = 2131362449;
        public static int my_work_manager_text = 2131362450;
        public static int record_video_back_img = 2131362529;
        public static int record_video_camera = 2131362530;
        public static int record_video_camera_alignment = 2131362531;
        public static int record_video_capture_button = 2131362532;
        public static int record_video_compose = 2131362533;
        public static int record_video_dialog = 2131362534;
        public static int record_video_subtitle = 2131362535;
        public static int record_video_switch_face = 2131362536;
        public static int record_video_timer = 2131362537;
        public static int refresh_layout = 2131362540;
        public static int refresh_recyclerView = 2131362541;
        public static int result_description = 2131362546;
        public static int result_image = 2131362547;
        public static int result_layout = 2131362548;
        public static int result_text = 2131362549;
        public static int retry_button = 2131362550;
        public static int sample_recyclerView = 2131362564;
        public static int select_digital_done_layout = 2131362588;
        public static int select_digital_indicator = 2131362589;
        public static int select_digital_title = 2131362590;
        public static int select_digital_viewPager = 2131362591;
        public static int subtitles_item_separator = 2131362641;
        public static int subtitles_item_title = 2131362642;
        public static int subtitles_library_back = 2131362643;
        public static int subtitles_library_indicator = 2131362644;
        public static int subtitles_library_top = 2131362645;
        public static int subtitles_library_viewPager = 2131362646;
        public static int swipeRefreshLayout = 2131362652;
        public static int template_back_img = 2131362671;
        public static int template_controller_layout = 2131362672;
        public static int template_controller_progress = 2131362673;
        public static int template_error_layout = 2131362674;
        public static int template_item_button = 2131362675;
        public static int template_item_image = 2131362676;
        public static int template_item_image_layout = 2131362677;
        public static int template_item_title = 2131362678;
        public static int template_make_btn = 2131362679;
        public static int template_make_layout = 2131362680;
        public static int template_player_small_icon = 2131362681;
        public static int template_player_time = 2131362682;
        public static int template_video_container = 2131362683;
        public static int template_video_cover = 2131362684;
        public static int template_video_layout = 2131362685;
        public static int test_digital_img = 2131362688;
        public static int toast_tip = 2131362719;
        public static int user_avatar_big = 2131362846;
        public static int user_info_layout = 2131362848;
        public static int user_nickname_big = 2131362849;
        public static int video_confirm_back = 2131362868;
        public static int video_confirm_controller_layout = 2131362869;
        public static int video_confirm_controller_progress = 2131362870;
        public static int video_confirm_info_layout = 2131362871;
        public static int video_confirm_player_small_icon = 2131362872;
        public static int video_confirm_player_time = 2131362873;
        public static int video_confirm_video_container = 2131362874;
        public static int voice_item_layout = 2131362892;
        public static int voice_item_name = 2131362893;
        public static int voice_item_normal_background = 2131362894;
        public static int voice_item_selected_background = 2131362895;
        public static int voice_item_selected_icon = 2131362896;
        public static int work_controller_layout = 2131362907;
        public static int work_controller_progress = 2131362908;
        public static int work_detail_back_img = 2131362909;
        public static int work_detail_compose_view = 2131362910;
        public static int work_detail_delete_img = 2131362911;
        public static int work_detail_title = 2131362912;
        public static int work_detail_top_layout = 2131362913;
        public static int work_dialog_compose_view = 2131362914;
        public static int work_download_btn = 2131362915;
        public static int work_error_layout = 2131362916;
        public static int work_item_checkbox = 2131362917;
        public static int work_item_error_container = 2131362918;
        public static int work_item_error_text = 2131362919;
        public static int work_item_image = 2131362920;
        public static int work_item_image_container = 2131362921;
        public static int work_item_loading_container = 2131362922;
        public static int work_item_title = 2131362923;
        public static int work_make_btn = 2131362924;
        public static int work_make_layout = 2131362925;
        public static int work_player_small_icon = 2131362926;
        public static int work_player_time = 2131362927;
        public static int work_recyclerView = 2131362928;
        public static int work_video_container = 2131362929;
        public static int work_video_cover = 2131362930;
        public static int work_video_layout = 2131362931;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_create_digital = 2131558428;
        public static int activity_digital_detail = 2131558429;
        public static int activity_digital_recycler = 2131558430;
        public static int activity_main = 2131558431;
        public static int activity_preview_digital = 2131558433;
        public static int activity_record_video = 2131558434;
        public static int activity_subtitles_library = 2131558435;
        public static int activity_template_detail = 2131558436;
        public static int activity_video_confirm = 2131558437;
        public static int activity_work_detail = 2131558438;
        public static int dialog_fragment_test = 2131558473;
        public static int fragment_refresh_recycler = 2131558484;
        public static int fragment_sample_recycler = 2131558485;
        public static int fragment_select_digital = 2131558486;
        public static int fragment_tab_home = 2131558487;
        public static int fragment_tab_my = 2131558488;
        public static int fragment_work_recycler = 2131558489;
        public static int item_all_digital_list = 2131558492;
        public static int item_my_digital_list = 2131558493;
        public static int item_my_work_list = 2131558494;
        public static int item_subtitles_list = 2131558495;
        public static int item_template_list = 2131558496;
        public static int item_voice_list = 2131558497;
        public static int layout_custom_toast = 2131558498;
        public static int view_list_error = 2131558670;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int bg_month_vip_title = 2131623936;
        public static int bg_newer_vip = 2131623937;
        public static int bg_subtitles_detail = 2131623938;
        public static int bg_vip_coupon = 2131623939;
        public static int bg_vip_discount = 2131623940;
        public static int ic_about_logo = 2131623941;
        public static int ic_arrow_right = 2131623942;
        public static int ic_black_back = 2131623943;
        public static int ic_camera_alignment = 2131623944;
        public static int ic_camera_switch = 2131623945;
        public static int ic_check_normal = 2131623946;
        public static int ic_check_select = 2131623947;
        public static int ic_create_add = 2131623948;
        public static int ic_customer_logo = 2131623949;
        public static int ic_customer_qr_code = 2131623950;
        public static int ic_default_avatar = 2131623951;
        public static int ic_default_female_avatar = 2131623952;
        public static int ic_default_male_avatar = 2131623953;
        public static int ic_delete = 2131623954;
        public static int ic_dialog_close = 2131623955;
        public static int ic_dialog_success = 2131623956;
        public static int ic_digital_preview = 2131623957;
        public static int ic_edit_arrow_small = 2131623958;
        public static int ic_edit_cur_voice = 2131623959;
        public static int ic_edit_digital = 2131623960;
        public static int ic_edit_done = 2131623961;
        public static int ic_edit_voice = 2131623962;
        public static int ic_error_img = 2131623963;
        public static int ic_guide_bad = 2131623964;
        public static int ic_guide_bad_example1 = 2131623965;
        public static int ic_guide_bad_example2 = 2131623966;
        public static int ic_guide_bad_example3 = 2131623967;
        public static int ic_guide_bad_example4 = 2131623968;
        public static int ic_guide_bad_notice = 2131623969;
        public static int ic_guide_good = 2131623970;
        public static int ic_guide_good_notice = 2131623971;
        public static int ic_launch_logo = 2131623972;
        public static int ic_launcher = 2131623973;
        public static int ic_list_empty = 2131623974;
        public static int ic_list_error = 2131623975;
        public static int ic_list_network = 2131623976;
        public static int ic_pay_ali = 2131623977;
        public static int ic_pay_wx = 2131623978;
        public static int ic_prefix_permission_storage = 2131623979;
        public static int ic_qq_logo = 2131623980;
        public static int ic_record_start_normal = 2131623981;
        public static int ic_record_start_press = 2131623982;
        public static int ic_record_stop_normal = 2131623983;
        public static int ic_record_stop_press = 2131623984;
        public static int ic_robot = 2131623985;
        public static int ic_save_qr_code = 2131623986;
        public static int ic_selected_voice = 2131623987;
        public static int ic_setting = 2131623988;
        public static int ic_share = 2131623989;
        public static int ic_share_link = 2131623990;
        public static int ic_share_moments = 2131623991;
        public static int ic_share_qq = 2131623992;
        public static int ic_share_save = 2131623993;
        public static int ic_share_wechat = 2131623994;
        public static int ic_small_close_tip = 2131623995;
        public static int ic_subtitles_ai = 2131623996;
        public static int ic_subtitles_delete = 2131623997;
        public static int ic_subtitles_keyboard = 2131623998;
        public static int ic_subtitles_library = 2131623999;
        public static int ic_subtitles_random = 2131624000;
        public static int ic_tab_home_normal = 2131624001;
        public static int ic_tab_home_select = 2131624002;
        public static int ic_tab_my_normal = 2131624003;
        public static int ic_tab_my_select = 2131624004;
        public static int ic_vip_fun_digital = 2131624005;
        public static int ic_vip_fun_fast = 2131624006;
        public static int ic_vip_fun_hd = 2131624007;
        public static int ic_vip_fun_mask = 2131624008;
        public static int ic_vip_fun_more = 2131624009;
        public static int ic_vip_fun_unlimited = 2131624010;
        public static int ic_vip_mute = 2131624011;
        public static int ic_vip_voice = 2131624012;
        public static int ic_white_back = 2131624013;
        public static int ic_white_close = 2131624014;
        public static int ic_work_error = 2131624015;
        public static int ic_work_failed = 2131624016;
        public static int ic_work_finished = 2131624017;
        public static int ic_wx_logo = 2131624018;
        public static int img_guide_good_example = 2131624019;
        public static int img_home_top = 2131624020;
        public static int login_check_box_checked = 2131624021;
        public static int login_check_box_un_check = 2131624022;
        public static int my_vip_banner = 2131624023;
        public static int my_vip_open_banner = 2131624024;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int digital = 2131755008;
        public static int sample = 2131755010;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820574;
        public static int dialog_permission_storage_title = 2131820629;
        public static int feedback_storge_permission_desc = 2131820687;
        public static int vip_pay_text = 2131821027;

        private string() {
        }
    }

    public static final class style {
        public static int BaseDialogFragmentStyle = 2131886309;
        public static int Rounded10ImageStyle = 2131886392;
        public static int Rounded15ImageStyle = 2131886393;
        public static int Theme_LipSync = 2131886560;
        public static int Theme_LipSync_Splash = 2131886561;
        public static int feedbackCustomTheme = 2131886867;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
        public static int network_security_config = 2132017156;

        private xml() {
        }
    }

    private R() {
    }
}
