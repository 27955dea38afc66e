package com.app.frame;

public final class R {
    public static final class anim {
        public static final int alpha_in = 2130968576;
        public static final int bottom_in = 2130968579;
        public static final int bottom_out = 2130968580;
        public static final int layer_right_in = 2130968581;
        public static final int push_bottom_in = 2130968586;
        public static final int push_bottom_out = 2130968587;
        public static final int push_out = 2130968589;
        public static final int push_right_in = 2130968590;
        public static final int push_right_out = 2130968591;
        public static final int push_top_in = 2130968592;
        public static final int push_top_out = 2130968593;
    }

    public static final class array {
        public static final int pref_camera_picturesize_entryvalues = 2131427328;
        public static final int pref_camera_whitebalance_entryvalues = 2131427329;
    }

    public static final class attr {
        public static final int SwipeBackLayoutStyle = 2130772101;
        public static final int absListViewStyle = 2130771974;
        public static final int accessibilityFocusable = 2130772046;
        public static final int addStatesFromChildren = 2130772054;
        public static final int alpha = 2130772030;
        public static final int alwaysDrawnWithCache = 2130772053;
        public static final int animateLayoutChanges = 2130772047;
        public static final int animationCache = 2130772051;
        public static final int bcolor = 2130772082;
        public static final int borderWidth = 2130771968;
        public static final int border_color = 2130771973;
        public static final int border_width = 2130771972;
        public static final int buttonleft = 2130772077;
        public static final int buttonmiddle = 2130772078;
        public static final int buttonright = 2130772079;
        public static final int bwidth = 2130772081;
        public static final int cacheColorHint = 2130772063;
        public static final int choiceMode = 2130772066;
        public static final int clickable = 2130772016;
        public static final int clipChildren = 2130772048;
        public static final int clipToPadding = 2130772049;
        public static final int close_on_tapEnabled = 2130772075;
        public static final int contentDescription = 2130772027;
        public static final int corner_radius = 2130772080;
        public static final int descendantFocusability = 2130772055;
        public static final int dividerHeight = 2130772068;
        public static final int drawSelectorOnTop = 2130772058;
        public static final int drawingCacheQuality = 2130772020;
        public static final int duplicateParentState = 2130772022;
        public static final int edge_flag = 2130772097;
        public static final int edge_size = 2130772096;
        public static final int fadeScrollbars = 2130771998;
        public static final int fadingEdge = 2130772008;
        public static final int fadingEdgeLength = 2130772010;
        public static final int fastScrollAlwaysVisible = 2130772067;
        public static final int fastScrollEnabled = 2130772064;
        public static final int filterTouchesWhenObscured = 2130772019;
        public static final int fitsSystemWindows = 2130771994;
        public static final int focusable = 2130771991;
        public static final int focusableInTouchMode = 2130771992;
        public static final int footerDividersEnabled = 2130772070;
        public static final int hapticFeedbackEnabled = 2130772026;
        public static final int headerDividersEnabled = 2130772069;
        public static final int id = 2130771980;
        public static final int image = 2130771971;
        public static final int importantForAccessibility = 2130772045;
        public static final int isScrollContainer = 2130771997;
        public static final int keepScreenOn = 2130772021;
        public static final int layerType = 2130772041;
        public static final int layoutAnimation = 2130772050;
        public static final int layoutDirection = 2130772042;
        public static final int listSelector = 2130772057;
        public static final int listViewStyle = 2130771975;
        public static final int longClickable = 2130772017;
        public static final int minHeight = 2130772023;
        public static final int minWidth = 2130772024;
        public static final int mutate_background = 2130772083;
        public static final int nextFocusDown = 2130772014;
        public static final int nextFocusForward = 2130772015;
        public static final int nextFocusLeft = 2130772011;
        public static final int nextFocusRight = 2130772012;
        public static final int nextFocusUp = 2130772013;
        public static final int onClick = 2130772028;
        public static final int oval = 2130772084;
        public static final int overScrollFooter = 2130772072;
        public static final int overScrollHeader = 2130772071;
        public static final int overScrollMode = 2130772029;
        public static final int padding = 2130771984;
        public static final int paddingBottom = 2130771988;
        public static final int paddingEnd = 2130771990;
        public static final int paddingLeft = 2130771985;
        public static final int paddingRight = 2130771987;
        public static final int paddingStart = 2130771989;
        public static final int paddingTop = 2130771986;
        public static final int persistentDrawingCache = 2130772052;
        public static final int plaColumnNumber = 2130771976;
        public static final int plaColumnPaddingLeft = 2130771978;
        public static final int plaColumnPaddingRight = 2130771979;
        public static final int plaLandscapeColumnNumber = 2130771977;
        public static final int pstsDividerColor = 2130772087;
        public static final int pstsDividerPadding = 2130772090;
        public static final int pstsIndicatorColor = 2130772085;
        public static final int pstsIndicatorHeight = 2130772088;
        public static final int pstsScrollOffset = 2130772092;
        public static final int pstsShouldExpand = 2130772094;
        public static final int pstsTabBackground = 2130772093;
        public static final int pstsTabPaddingLeftRight = 2130772091;
        public static final int pstsTextAllCaps = 2130772095;
        public static final int pstsUnderlineColor = 2130772086;
        public static final int pstsUnderlineHeight = 2130772089;
        public static final int requiresFadingEdge = 2130772009;
        public static final int rotation = 2130772035;
        public static final int rotationX = 2130772036;
        public static final int rotationY = 2130772037;
        public static final int saveEnabled = 2130772018;
        public static final int scaleX = 2130772038;
        public static final int scaleY = 2130772039;
        public static final int scrollX = 2130771982;
        public static final int scrollY = 2130771983;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772006;
        public static final int scrollbarAlwaysDrawVerticalTrack = 2130772007;
        public static final int scrollbarDefaultDelayBeforeFade = 2130772000;
        public static final int scrollbarFadeDuration = 2130771999;
        public static final int scrollbarSize = 2130772001;
        public static final int scrollbarStyle = 2130771996;
        public static final int scrollbarThumbHorizontal = 2130772002;
        public static final int scrollbarThumbVertical = 2130772003;
        public static final int scrollbarTrackHorizontal = 2130772004;
        public static final int scrollbarTrackVertical = 2130772005;
        public static final int scrollbars = 2130771995;
        public static final int scrollingCache = 2130772060;
        public static final int shadow_bottom = 2130772100;
        public static final int shadow_drawable = 2130772073;
        public static final int shadow_left = 2130772098;
        public static final int shadow_right = 2130772099;
        public static final int shadow_width = 2130772074;
        public static final int smoothScrollbar = 2130772065;
        public static final int soundEffectsEnabled = 2130772025;
        public static final int splitMotionEvents = 2130772056;
        public static final int stackFromBottom = 2130772059;
        public static final int stickTo = 2130772076;
        public static final int subtitle = 2130771970;
        public static final int tag = 2130771981;
        public static final int textAlignment = 2130772044;
        public static final int textDirection = 2130772043;
        public static final int textFilterEnabled = 2130772061;
        public static final int title = 2130771969;
        public static final int transcriptMode = 2130772062;
        public static final int transformPivotX = 2130772033;
        public static final int transformPivotY = 2130772034;
        public static final int translationX = 2130772031;
        public static final int translationY = 2130772032;
        public static final int verticalScrollbarPosition = 2130772040;
        public static final int visibility = 2130771993;
    }

    public static final class color {
        public static final int background_tab_pressed = 2131296308;
        public static final int base_end_color_default = 2131296274;
        public static final int base_end_color_pressed = 2131296276;
        public static final int base_start_color_default = 2131296273;
        public static final int base_start_color_pressed = 2131296275;
        public static final int black = 2131296282;
        public static final int blue = 2131296280;
        public static final int color_blue = 2131296298;
        public static final int gray_1 = 2131296284;
        public static final int gray_2 = 2131296285;
        public static final int gray_3 = 2131296286;
        public static final int gray_4 = 2131296287;
        public static final int gray_5 = 2131296288;
        public static final int gray_6 = 2131296289;
        public static final int gray_7 = 2131296290;
        public static final int gray_8 = 2131296291;
        public static final int gray_9 = 2131296292;
        public static final int gray_a = 2131296293;
        public static final int gray_b = 2131296294;
        public static final int gray_black_color = 2131296299;
        public static final int gray_c = 2131296295;
        public static final int gray_d = 2131296296;
        public static final int gray_e = 2131296297;
        public static final int half_transparent = 2131296283;
        public static final int list_content_txt_gray_color = 2131296301;
        public static final int list_title_txt_color = 2131296300;
        public static final int pb_blue = 2131296305;
        public static final int pb_green = 2131296306;
        public static final int pb_red = 2131296304;
        public static final int pg_black = 2131296307;
        public static final int red = 2131296279;
        public static final int rounded_container_border = 2131296272;
        public static final int simple_line_color = 2131296302;
        public static final int text_color_default = 2131296277;
        public static final int text_color_pressed = 2131296278;
        public static final int text_color_selector = 2131296336;
        public static final int transparent = 2131296269;
        public static final int white = 2131296281;
        public static final int wheel_line_color = 2131296303;
    }

    public static final class dimen {
        public static final int focus_rect_height = 2131165191;
        public static final int focus_rect_width = 2131165190;
        public static final int list_scroll_bar_width = 2131165193;
        public static final int padding_left_right = 2131165192;
        public static final int txt_10_size = 2131165200;
        public static final int txt_11_size = 2131165199;
        public static final int txt_12_size = 2131165198;
        public static final int txt_14_size = 2131165197;
        public static final int txt_16_size = 2131165196;
        public static final int txt_18_size = 2131165195;
        public static final int txt_20_size = 2131165194;
        public static final int update_txt_size = 2131165189;
    }

    public static final class drawable {
        public static final int abc_item_background_holo_light = 2130837504;
        public static final int android_dialog_bg = 2130837505;
        public static final int border_last_picture_normal = 2130837513;
        public static final int border_last_picture_pressed = 2130837514;
        public static final int border_view_finder = 2130837515;
        public static final int btn_camera_edit = 2130837519;
        public static final int btn_ic_camera_shutter = 2130837523;
        public static final int btn_shutter_normal = 2130837529;
        public static final int btn_shutter_pressed = 2130837530;
        public static final int chevron_default = 2130837538;
        public static final int chevron_white = 2130837539;
        public static final int comperss_load_pg = 2130837541;
        public static final int default_item_select = 2130837543;
        public static final int focus_focus_failed = 2130837548;
        public static final int focus_focused = 2130837549;
        public static final int focus_focusing = 2130837550;
        public static final int gary_alpha_bg = 2130837551;
        public static final int ic_camera_flash_auto = 2130837554;
        public static final int ic_camera_flash_off = 2130837555;
        public static final int ic_camera_flash_on = 2130837556;
        public static final int ic_camera_touch_btn_enable = 2130837557;
        public static final int ic_camera_touch_btn_unable = 2130837558;
        public static final int ic_empty = 2130837559;
        public static final int ic_error = 2130837560;
        public static final int ic_launcher = 2130837561;
        public static final int ic_loading = 2130837562;
        public static final int icon_data_select = 2130837564;
        public static final int icon_queding_focused = 2130837586;
        public static final int icon_queding_unfocused = 2130837587;
        public static final int icon_quxiao_focused = 2130837588;
        public static final int icon_quxiao_unfocused = 2130837589;
        public static final int icon_shanchu_focused = 2130837592;
        public static final int icon_shanchu_unfocused = 2130837593;
        public static final int imglist_bottom_bg = 2130837600;
        public static final int list_default = 2130837602;
        public static final int progress_dialog_bg = 2130837627;
        public static final int progressbar_indeterminate1 = 2130837628;
        public static final int progressbar_indeterminate2 = 2130837629;
        public static final int progressbar_indeterminate3 = 2130837630;
        public static final int pull_arrow = 2130837631;
        public static final int pull_down_arrow = 2130837632;
        public static final int read_block_bg = 2130837642;
        public static final int refresh_arrow = 2130837643;
        public static final int refresh_loading = 2130837644;
        public static final int shadow_bottom = 2130837655;
        public static final int shadow_left = 2130837656;
        public static final int shadow_right = 2130837657;
        public static final int side_bar_item_selecter = 2130837658;
        public static final int sidebar_transparent = 2130837659;
        public static final int tab_strip_bg = 2130837667;
        public static final int update_content_bg = 2130837826;
        public static final int update_left_btn_bg_default = 2130837827;
        public static final int update_left_btn_bg_select = 2130837828;
        public static final int update_right_btn_bg_default = 2130837829;
        public static final int update_right_btn_bg_select = 2130837830;
        public static final int validator_edit_del = 2130837831;
        public static final int validator_edit_error = 2130837832;
        public static final int validator_edit_right = 2130837833;
        public static final int validator_popup_inline_error = 2130837834;
    }

    public static final class id {
        public static final int advertLayout = 2131493047;
        public static final int afterDescendants = 2131492904;
        public static final int alPhaFrameLayout = 2131493059;
        public static final int all = 2131492901;
        public static final int always = 2131492879;
        public static final int alwaysScroll = 2131492907;
        public static final int animation = 2131492902;
        public static final int anyRtl = 2131492891;
        public static final int auto = 2131492876;
        public static final int beforeDescendants = 2131492905;
        public static final int blocksDescendants = 2131492906;
        public static final int bottom = 2131492914;
        public static final int bottomLine = 2131493246;
        public static final int bt = 2131492981;
        public static final int btnCancel = 2131493052;
        public static final int btnDialogCancel = 2131493096;
        public static final int btnDialogConfirm = 2131493098;
        public static final int btnTitleLeft = 2131493054;
        public static final int btnTitleRight = 2131493056;
        public static final int btnUpdate = 2131493067;
        public static final int btnValidator = 2131493186;
        public static final int btn_flash_auto = 2131493080;
        public static final int btn_flash_off = 2131493082;
        public static final int btn_flash_on = 2131493081;
        public static final int buttonsContainer = 2131493223;
        public static final int camera = 2131493068;
        public static final int camera_flash_mode_btn = 2131493074;
        public static final int camera_preview = 2131493071;
        public static final int camera_setting_title_tv = 2131493085;
        public static final int camera_touch_btn = 2131493075;
        public static final int catalog = 2131493241;
        public static final int center = 2131492893;
        public static final int centerLine = 2131493097;
        public static final int chevron = 2131493237;
        public static final int content_view_progress = 2131493398;
        public static final int content_view_text1 = 2131493399;
        public static final int control_bar = 2131493076;
        public static final int defaultPosition = 2131492882;
        public static final int dialog = 2131493061;
        public static final int disabled = 2131492908;
        public static final int fayContentLayout = 2131493060;
        public static final int firstStrong = 2131492892;
        public static final int flayErrorLayout = 2131493410;
        public static final int flayTitleLayout = 2131493057;
        public static final int flyLoadingLayout = 2131493250;
        public static final int focus_rectangle = 2131493072;
        public static final int frame = 2131493070;
        public static final int frame_layout = 2131493069;
        public static final int gone = 2131492866;
        public static final int gravity = 2131492894;
        public static final int gridPoint = 2131493173;
        public static final int gridView = 2131493135;
        public static final int gridview = 2131492978;
        public static final int hardware = 2131492885;
        public static final int high = 2131492877;
        public static final int horizontal = 2131492869;
        public static final int ibtnClick = 2131493045;
        public static final int icon_iv = 2131493397;
        public static final int id_tv_loadingmsg = 2131493092;
        public static final int ifContentScrolls = 2131492880;
        public static final int image = 2131493152;
        public static final int img_view = 2131493077;
        public static final int inherit = 2131492887;
        public static final int insideInset = 2131492872;
        public static final int insideOverlay = 2131492873;
        public static final int invisible = 2131492867;
        public static final int isselected = 2131493153;
        public static final int itemContainer = 2131493234;
        public static final int itemCount = 2131493236;
        public static final int item_image_grid_text = 2131493155;
        public static final int ivDefaultImg = 2131493147;
        public static final int ivNewsImg = 2131493044;
        public static final int ivPicBrowser = 2131493146;
        public static final int ivPointImg = 2131493134;
        public static final int layFinishLayout = 2131492979;
        public static final int left = 2131492883;
        public static final int listview_id = 2131492864;
        public static final int llBottomLayout = 2131493139;
        public static final int llLoginLayout = 2131493065;
        public static final int llayContentLayout = 2131493095;
        public static final int llbottomcontrol = 2131493144;
        public static final int llbottominfo = 2131493140;
        public static final int llheadcontrol = 2131493138;
        public static final int loadingImageView = 2131492989;
        public static final int locale = 2131492888;
        public static final int low = 2131492878;
        public static final int ltr = 2131492889;
        public static final int lvRefreshList = 2131493240;
        public static final int lvSelect = 2131493093;
        public static final int middle = 2131492913;
        public static final int multipleChoice = 2131492910;
        public static final int multipleChoiceModal = 2131492911;
        public static final int name = 2131493154;
        public static final int never = 2131492881;
        public static final int no = 2131492899;
        public static final int none = 2131492870;
        public static final int normal = 2131492909;
        public static final int onTouchLayout = 2131493137;
        public static final int outsideInset = 2131492874;
        public static final int outsideOverlay = 2131492875;
        public static final int pager = 2131493247;
        public static final int param_set_btn = 2131493078;
        public static final int pbLoading = 2131493411;
        public static final int photo_bt_del = 2131493014;
        public static final int photo_bt_enter = 2131493015;
        public static final int photo_bt_exit = 2131493013;
        public static final int photo_relativeLayout = 2131493012;
        public static final int prictureBrowseViewPager = 2131493136;
        public static final int pull_listview_footer_content = 2131493248;
        public static final int pull_listview_footer_hint_textview = 2131493249;
        public static final int pull_listview_footer_progressbar = 2131493251;
        public static final int pull_listview_header_arrow = 2131493256;
        public static final int pull_listview_header_hint_textview = 2131493254;
        public static final int pull_listview_header_progressbar = 2131493257;
        public static final int refreshGridview = 2131493232;
        public static final int rlCancelBtnLayout = 2131493066;
        public static final int rlCententContent = 2131493145;
        public static final int rlPointLayout = 2131493172;
        public static final int rlTitleLayout = 2131493048;
        public static final int rlViewPagerLayout = 2131493171;
        public static final int rlayLeftLayout = 2131493053;
        public static final int rlayRightLayout = 2131493055;
        public static final int right = 2131492884;
        public static final int rtl = 2131492890;
        public static final int scrolling = 2131492903;
        public static final int scrollview = 2131493100;
        public static final int setting_item_quality_tv = 2131493087;
        public static final int setting_item_whitebalance_tv = 2131493090;
        public static final int setting_list = 2131493084;
        public static final int setting_size_tv = 2131493088;
        public static final int setting_title_tv = 2131493083;
        public static final int setting_whitebalance_tv = 2131493091;
        public static final int settting_item_quality_ll = 2131493086;
        public static final int settting_item_whitebalance_ll = 2131493089;
        public static final int singleChoice = 2131492912;
        public static final int software = 2131492886;
        public static final int subtitle = 2131493235;
        public static final int swipe = 2131493258;
        public static final int tabStrip = 2131493245;
        public static final int take_pic_imgbtn = 2131493079;
        public static final int textEnd = 2131492895;
        public static final int textStart = 2131492896;
        public static final int textViewMessage = 2131493409;
        public static final int title = 2131492934;
        public static final int titleBarView = 2131493259;
        public static final int titleLayout = 2131492977;
        public static final int titleLine = 2131493063;
        public static final int titleView = 2131493016;
        public static final int tvAdvertTitle = 2131493174;
        public static final int tvAlbumTitle = 2131493051;
        public static final int tvContent = 2131493025;
        public static final int tvCurrNum = 2131493049;
        public static final int tvDialogTitle = 2131493094;
        public static final int tvLine = 2131492980;
        public static final int tvMessage = 2131493220;
        public static final int tvPageContent = 2131493143;
        public static final int tvPageNum = 2131493141;
        public static final int tvPagetitle = 2131493142;
        public static final int tvTitle = 2131493050;
        public static final int tvTitleName = 2131493058;
        public static final int tvUpdateContent = 2131493064;
        public static final int tvUpdateTitle = 2131493062;
        public static final int tvWheel = 2131493221;
        public static final int vertical = 2131492871;
        public static final int viewEnd = 2131492897;
        public static final int viewPager = 2131493046;
        public static final int viewStart = 2131492898;
        public static final int viewTopLine = 2131493242;
        public static final int viewpager = 2131493011;
        public static final int viewsContainer = 2131493222;
        public static final int visible = 2131492868;
        public static final int wvDay = 2131493185;
        public static final int wvMonth = 2131493184;
        public static final int wvYear = 2131493183;
        public static final int xlistview_header_content = 2131493252;
        public static final int xlistview_header_text = 2131493253;
        public static final int xlistview_header_time = 2131493255;
        public static final int yes = 2131492900;
        public static final int zoom_index = 2131493073;
    }

    public static final class layout {
        public static final int activity_image_bucket = 2130903057;
        public static final int activity_image_grid = 2130903058;
        public static final int activity_photo = 2130903067;
        public static final int advert_page_item_layout = 2130903082;
        public static final int advert_page_layout = 2130903083;
        public static final int album_title_layout = 2130903084;
        public static final int base_title_bar_layout = 2130903085;
        public static final int bottom_popup_layout = 2130903086;
        public static final int define_camera_activity = 2130903090;
        public static final int define_camera_control_left = 2130903091;
        public static final int define_camera_control_right = 2130903092;
        public static final int define_camera_flash_mode_menu = 2130903093;
        public static final int define_camera_setting_list_view = 2130903094;
        public static final int define_camera_setting_menu = 2130903095;
        public static final int dialog_list_item_select = 2130903096;
        public static final int dialog_progress_view = 2130903097;
        public static final int dialog_select_list_view = 2130903098;
        public static final int dialog_view = 2130903099;
        public static final int grid_item_advert_point = 2130903108;
        public static final int grid_refresh_view = 2130903109;
        public static final int img_list_activity = 2130903110;
        public static final int img_list_item = 2130903111;
        public static final int item_image_bucket = 2130903114;
        public static final int item_image_grid = 2130903115;
        public static final int layout_advert_viewpager = 2130903123;
        public static final int layout_date_picker = 2130903125;
        public static final int layout_edittext_validator = 2130903127;
        public static final int layout_validator_popup = 2130903143;
        public static final int layout_wheel_item = 2130903145;
        public static final int list_container = 2130903146;
        public static final int list_grid_view = 2130903148;
        public static final int list_item_middle = 2130903150;
        public static final int list_item_single = 2130903154;
        public static final int list_refresh_view = 2130903157;
        public static final int list_sort_grid_item = 2130903158;
        public static final int page_tab_strip_layout = 2130903161;
        public static final int pull_footer_view = 2130903162;
        public static final int pull_header_view = 2130903163;
        public static final int pull_listview_footer = 2130903164;
        public static final int pull_listview_header = 2130903165;
        public static final int scroll_refresh_view = 2130903166;
        public static final int swipeback_layout = 2130903167;
        public static final int title_bar_layout = 2130903170;
        public static final int top_popup_layout = 2130903171;
        public static final int update_ver_dialog = 2130903203;
        public static final int updatelayout = 2130903204;
        public static final int view_empty = 2130903206;
        public static final int view_error = 2130903207;
        public static final int view_loading = 2130903208;
    }

    public static final class string {
        public static final int action_settings = 2131230868;
        public static final int app_name = 2131230720;
        public static final int camera_flash = 2131230841;
        public static final int camera_photo_quality = 2131230837;
        public static final int camera_setting = 2131230833;
        public static final int camera_whitebalance = 2131230838;
        public static final int cannot_connect_camera = 2131230840;
        public static final int details_ok = 2131230836;
        public static final int email_is_format_error = 2131230875;
        public static final int email_is_null = 2131230874;
        public static final int gallery_camera_bucket_name = 2131230834;
        public static final int hello_world = 2131230869;
        public static final int image_file_name_format = 2131230842;
        public static final int mobile_is_format_error = 2131230877;
        public static final int mobile_is_null = 2131230876;
        public static final int no_way_to_open_audio = 2131230824;
        public static final int no_way_to_open_file = 2131230830;
        public static final int no_way_to_open_image = 2131230822;
        public static final int no_way_to_open_video = 2131230826;
        public static final int no_way_to_send_file = 2131230828;
        public static final int no_way_to_visit_market = 2131230831;
        public static final int off_touch_take_pic = 2131230859;
        public static final int on_touch_take_pic = 2131230858;
        public static final int pref_camera_picturesize_entry_1024x768 = 2131230855;
        public static final int pref_camera_picturesize_entry_1280x960 = 2131230854;
        public static final int pref_camera_picturesize_entry_1600x1200 = 2131230853;
        public static final int pref_camera_picturesize_entry_2048x1536 = 2131230852;
        public static final int pref_camera_picturesize_entry_2560x1920 = 2131230851;
        public static final int pref_camera_picturesize_entry_2592x1936 = 2131230850;
        public static final int pref_camera_picturesize_entry_2592x1944 = 2131230849;
        public static final int pref_camera_picturesize_entry_320x240 = 2131230857;
        public static final int pref_camera_picturesize_entry_3264x2448 = 2131230848;
        public static final int pref_camera_picturesize_entry_640x480 = 2131230856;
        public static final int pref_camera_whitebalance_entry_auto = 2131230843;
        public static final int pref_camera_whitebalance_entry_cloudy = 2131230847;
        public static final int pref_camera_whitebalance_entry_daylight = 2131230846;
        public static final int pref_camera_whitebalance_entry_fluorescent = 2131230845;
        public static final int pref_camera_whitebalance_entry_incandescent = 2131230844;
        public static final int pwd_is_len_error = 2131230871;
        public static final int pwd_is_null = 2131230870;
        public static final int pwdconfirm_is_equals = 2131230873;
        public static final int pwdconfirm_is_null = 2131230872;
        public static final int range_is_error = 2131230878;
        public static final int simple_network_error = 2131230867;
        public static final int storage_camera_error_title = 2131230839;
        public static final int switch_to_camera_lable = 2131230835;
        public static final int tip_clear_all = 2131230832;
        public static final int title_open_audio = 2131230823;
        public static final int title_open_file = 2131230829;
        public static final int title_open_image = 2131230821;
        public static final int title_open_video = 2131230825;
        public static final int title_send_file = 2131230827;
        public static final int unsupport_function = 2131230860;
        public static final int xlistview_footer_hint_normal = 2131230865;
        public static final int xlistview_footer_hint_ready = 2131230866;
        public static final int xlistview_header_hint_loading = 2131230863;
        public static final int xlistview_header_hint_normal = 2131230861;
        public static final int xlistview_header_hint_ready = 2131230862;
        public static final int xlistview_header_last_time = 2131230864;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361821;
        public static final int CustomDialog = 2131361819;
        public static final int CustomProgressDialog = 2131361820;
        public static final int SwipeBackLayout = 2131361848;
        public static final int UITableView = 2131361807;
        public static final int all_fill_parent = 2131361849;
        public static final int all_wrap_content = 2131361850;
        public static final int content_page_large_count_text = 2131361813;
        public static final int content_page_large_text = 2131361811;
        public static final int content_page_small_text = 2131361812;
        public static final int dialog_style = 2131361814;
        public static final int height_fill_parent = 2131361852;
        public static final int list_item_chevron = 2131361810;
        public static final int list_item_middle = 2131361808;
        public static final int list_item_single = 2131361809;
        public static final int mProgressBarHorizontal = 2131361816;
        public static final int simple_alpha_dialog = 2131361818;
        public static final int simple_dialog = 2131361817;
        public static final int simple_line = 2131361846;
        public static final int simple_v_line = 2131361847;
        public static final int text12BStyle = 2131361822;
        public static final int text12BWHStyle = 2131361824;
        public static final int text12BWStyle = 2131361823;
        public static final int text12GStyle = 2131361825;
        public static final int text12GWHStyle = 2131361827;
        public static final int text12GWStyle = 2131361826;
        public static final int text14BStyle = 2131361828;
        public static final int text14BWHStyle = 2131361830;
        public static final int text14BWStyle = 2131361829;
        public static final int text14GStyle = 2131361831;
        public static final int text14GWHStyle = 2131361833;
        public static final int text14GWStyle = 2131361832;
        public static final int text16BStyle = 2131361834;
        public static final int text16BWHStyle = 2131361836;
        public static final int text16BWStyle = 2131361835;
        public static final int text16GStyle = 2131361837;
        public static final int text16GWHStyle = 2131361839;
        public static final int text16GWStyle = 2131361838;
        public static final int text18BStyle = 2131361840;
        public static final int text18BWHStyle = 2131361842;
        public static final int text18BWStyle = 2131361841;
        public static final int text18GStyle = 2131361843;
        public static final int text18GWHStyle = 2131361845;
        public static final int text18GWStyle = 2131361844;
        public static final int translucent_dialog_style = 2131361815;
        public static final int width_fill_parent = 2131361851;
    }

    public static final class styleable {
        public static final int[] AbsListView = {
                R.attr.listSelector,
                R.attr.drawSelectorOnTop,
                R.attr.stackFromBottom,
                R.attr.scrollingCache,
                R.attr.textFilterEnabled,
                R.attr.transcriptMode,
                R.attr.cacheColorHint,
                R.attr.fastScrollEnabled,
                R.attr.smoothScrollbar,
                R.attr.choiceMode,
                R.attr.fastScrollAlwaysVisible,
        };
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int[] CircleImageView = {
                R.attr.border_width,
                R.attr.border_color,
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] CircularProgress = {
                R.attr.borderWidth,
        };
        public static final int CircularProgress_borderWidth = 0;
        public static final int[] CompoundButton = {
                android.R.attr.button,
        };
        public static final int CompoundButton_android_button = 0;
        public static final int[] CompoundGroup = {
                R.attr.buttonleft,
                R.attr.buttonmiddle,
                R.attr.buttonright,
        };
        public static final int CompoundGroup_buttonleft = 0;
        public static final int CompoundGroup_buttonmiddle = 1;
        public static final int CompoundGroup_buttonright = 2;
        public static final int[] ListView = {
                R.attr.dividerHeight,
                R.attr.headerDividersEnabled,
                R.attr.footerDividersEnabled,
                R.attr.overScrollHeader,
                R.attr.overScrollFooter,
        };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_overScrollHeader = 3;
        public static final int[] PagerSlidingTabStrip = {
                R.attr.pstsIndicatorColor,
                R.attr.pstsUnderlineColor,
                R.attr.pstsDividerColor,
                R.attr.pstsIndicatorHeight,
                R.attr.pstsUnderlineHeight,
                R.attr.pstsDividerPadding,
                R.attr.pstsTabPaddingLeftRight,
                R.attr.pstsScrollOffset,
                R.attr.pstsTabBackground,
                R.attr.pstsShouldExpand,
                R.attr.pstsTextAllCaps,
        };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        public static final int[] PinterestLikeAdapterView = {
                R.attr.plaColumnNumber,
                R.attr.plaLandscapeColumnNumber,
                R.attr.plaColumnPaddingLeft,
                R.attr.plaColumnPaddingRight,
        };
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        public static final int[] RoundedImageView = {
                android.R.attr.scaleType,
                R.attr.corner_radius,
                R.attr.bwidth,
                R.attr.bcolor,
                R.attr.mutate_background,
                R.attr.oval,
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_bcolor = 3;
        public static final int RoundedImageView_bwidth = 2;
        public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_mutate_background = 4;
        public static final int RoundedImageView_oval = 5;
        public static final int[] SlidingLayer = {
                R.attr.shadow_drawable,
                R.attr.shadow_width,
                R.attr.close_on_tapEnabled,
                R.attr.stickTo,
        };
        public static final int SlidingLayer_close_on_tapEnabled = 2;
        public static final int SlidingLayer_shadow_drawable = 0;
        public static final int SlidingLayer_shadow_width = 1;
        public static final int SlidingLayer_stickTo = 3;
        public static final int[] SwipeBackLayout = {
                R.attr.edge_size,
                R.attr.edge_flag,
                R.attr.shadow_left,
                R.attr.shadow_right,
                R.attr.shadow_bottom,
        };
        public static final int SwipeBackLayout_edge_flag = 1;
        public static final int SwipeBackLayout_edge_size = 0;
        public static final int SwipeBackLayout_shadow_bottom = 4;
        public static final int SwipeBackLayout_shadow_left = 2;
        public static final int SwipeBackLayout_shadow_right = 3;
        public static final int[] UICardButton = {
                R.attr.title,
                R.attr.subtitle,
                R.attr.image,
        };
        public static final int UICardButton_image = 2;
        public static final int UICardButton_subtitle = 1;
        public static final int UICardButton_title = 0;
        public static final int[] View = {
                R.attr.id,
                R.attr.tag,
                R.attr.scrollX,
                R.attr.scrollY,
                R.attr.padding,
                R.attr.paddingLeft,
                R.attr.paddingTop,
                R.attr.paddingRight,
                R.attr.paddingBottom,
                R.attr.paddingStart,
                R.attr.paddingEnd,
                R.attr.focusable,
                R.attr.focusableInTouchMode,
                R.attr.visibility,
                R.attr.fitsSystemWindows,
                R.attr.scrollbars,
                R.attr.scrollbarStyle,
                R.attr.isScrollContainer,
                R.attr.fadeScrollbars,
                R.attr.scrollbarFadeDuration,
                R.attr.scrollbarDefaultDelayBeforeFade,
                R.attr.scrollbarSize,
                R.attr.scrollbarThumbHorizontal,
                R.attr.scrollbarThumbVertical,
                R.attr.scrollbarTrackHorizontal,
                R.attr.scrollbarTrackVertical,
                R.attr.scrollbarAlwaysDrawHorizontalTrack,
                R.attr.scrollbarAlwaysDrawVerticalTrack,
                R.attr.fadingEdge,
                R.attr.requiresFadingEdge,
                R.attr.fadingEdgeLength,
                R.attr.nextFocusLeft,
                R.attr.nextFocusRight,
                R.attr.nextFocusUp,
                R.attr.nextFocusDown,
                R.attr.nextFocusForward,
                R.attr.clickable,
                R.attr.longClickable,
                R.attr.saveEnabled,
                R.attr.filterTouchesWhenObscured,
                R.attr.drawingCacheQuality,
                R.attr.keepScreenOn,
                R.attr.duplicateParentState,
                R.attr.minHeight,
                R.attr.minWidth,
                R.attr.soundEffectsEnabled,
                R.attr.hapticFeedbackEnabled,
                R.attr.contentDescription,
                R.attr.onClick,
                R.attr.overScrollMode,
                R.attr.alpha,
                R.attr.translationX,
                R.attr.translationY,
                R.attr.transformPivotX,
                R.attr.transformPivotY,
                R.attr.rotation,
                R.attr.rotationX,
                R.attr.rotationY,
                R.attr.scaleX,
                R.attr.scaleY,
                R.attr.verticalScrollbarPosition,
                R.attr.layerType,
                R.attr.layoutDirection,
                R.attr.textDirection,
                R.attr.textAlignment,
                R.attr.importantForAccessibility,
                R.attr.accessibilityFocusable,
        };
        public static final int View_accessibilityFocusable = 66;
        public static final int View_alpha = 50;
        public static final int View_clickable = 36;
        public static final int View_contentDescription = 47;
        public static final int View_drawingCacheQuality = 40;
        public static final int View_duplicateParentState = 42;
        public static final int View_fadeScrollbars = 18;
        public static final int View_fadingEdge = 28;
        public static final int View_fadingEdgeLength = 30;
        public static final int View_filterTouchesWhenObscured = 39;
        public static final int View_fitsSystemWindows = 14;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_hapticFeedbackEnabled = 46;
        public static final int View_id = 0;
        public static final int View_importantForAccessibility = 65;
        public static final int View_isScrollContainer = 17;
        public static final int View_keepScreenOn = 41;
        public static final int View_layerType = 61;
        public static final int View_layoutDirection = 62;
        public static final int View_longClickable = 37;
        public static final int View_minHeight = 43;
        public static final int View_minWidth = 44;
        public static final int View_nextFocusDown = 34;
        public static final int View_nextFocusForward = 35;
        public static final int View_nextFocusLeft = 31;
        public static final int View_nextFocusRight = 32;
        public static final int View_nextFocusUp = 33;
        public static final int View_onClick = 48;
        public static final int View_overScrollMode = 49;
        public static final int View_padding = 4;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingEnd = 10;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingRight = 7;
        public static final int View_paddingStart = 9;
        public static final int View_paddingTop = 6;
        public static final int View_requiresFadingEdge = 29;
        public static final int View_rotation = 55;
        public static final int View_rotationX = 56;
        public static final int View_rotationY = 57;
        public static final int View_saveEnabled = 38;
        public static final int View_scaleX = 58;
        public static final int View_scaleY = 59;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        public static final int View_scrollbarFadeDuration = 19;
        public static final int View_scrollbarSize = 21;
        public static final int View_scrollbarStyle = 16;
        public static final int View_scrollbarThumbHorizontal = 22;
        public static final int View_scrollbarThumbVertical = 23;
        public static final int View_scrollbarTrackHorizontal = 24;
        public static final int View_scrollbarTrackVertical = 25;
        public static final int View_scrollbars = 15;
        public static final int View_soundEffectsEnabled = 45;
        public static final int View_tag = 1;
        public static final int View_textAlignment = 64;
        public static final int View_textDirection = 63;
        public static final int View_transformPivotX = 53;
        public static final int View_transformPivotY = 54;
        public static final int View_translationX = 51;
        public static final int View_translationY = 52;
        public static final int View_verticalScrollbarPosition = 60;
        public static final int View_visibility = 13;
        public static final int[] ViewGroup = {
                R.attr.animateLayoutChanges,
                R.attr.clipChildren,
                R.attr.clipToPadding,
                R.attr.layoutAnimation,
                R.attr.animationCache,
                R.attr.persistentDrawingCache,
                R.attr.alwaysDrawnWithCache,
                R.attr.addStatesFromChildren,
                R.attr.descendantFocusability,
                R.attr.splitMotionEvents,
        };
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_splitMotionEvents = 9;
    }

    public static final class xml {
        public static final int background_tab = 2131034112;
        public static final int background_view_rounded_middle = 2131034113;
        public static final int background_view_rounded_single = 2131034114;
        public static final int bgd_relatly_line = 2131034115;
        public static final int border_last_picture = 2131034116;
        public static final int bt_nobgd = 2131034117;
        public static final int bt_queding = 2131034118;
        public static final int bt_quxiao = 2131034119;
        public static final int bt_shanchu = 2131034120;
        public static final int btn_blue = 2131034121;
        public static final int btn_shutter = 2131034122;
        public static final int chevron = 2131034123;
        public static final int click_selecter = 2131034124;
        public static final int default_item_click = 2131034125;
        public static final int layer_shadow = 2131034126;
        public static final int list_scrollbar = 2131034127;
        public static final int loading_progressbar = 2131034128;
        public static final int progress_horizontal = 2131034129;
        public static final int progress_indeterminate_horizontal = 2131034130;
        public static final int small_progressbar = 2131034131;
        public static final int text_back = 2131034132;
        public static final int update_left_btn_click = 2131034133;
        public static final int update_right_btn_click = 2131034134;
        public static final int wheel_bg = 2131034135;
        public static final int wheel_val = 2131034136;
    }
}
