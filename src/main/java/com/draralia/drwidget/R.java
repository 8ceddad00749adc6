package com.draralia.drwidget;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int background = 2130968634;
        public static final int checked = 2130968667;
        public static final int text = 2130968929;
        public static final int textColor = 2130968939;
        public static final int textSize = 2130968943;

        private attr() {
        }
    }

    public static final class bool {
        public static final int has_db = 2131034115;
        public static final int html_adverts = 2131034116;
        public static final int quiet_update = 2131034117;
        public static final int refund_check = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static final int a_100_color = 2131099648;
        public static final int a_100_color_fading = 2131099649;
        public static final int a_30_color = 2131099650;
        public static final int a_50_color = 2131099651;
        public static final int a_B_color = 2131099652;
        public static final int a_R_color = 2131099654;
        public static final int a_S_color = 2131099655;
        public static final int a_chb_color = 2131099656;
        public static final int avBlue = 2131099692;
        public static final int avGray = 2131099693;
        public static final int avGreen = 2131099694;
        public static final int avOrange = 2131099695;
        public static final int avRed = 2131099696;
        public static final int avTextBg = 2131099697;
        public static final int avTextBg2 = 2131099698;
        public static final int black = 2131099705;
        public static final int blue_content = 2131099707;
        public static final int blue_content_transparent = 2131099709;
        public static final int blue_drwidget = 2131099710;
        public static final int blue_for_ceny_lekow = 2131099712;
        public static final int blue_for_names = 2131099713;
        public static final int blue_for_names_transparent = 2131099714;
        public static final int blue_gray_for_polpharma = 2131099715;
        public static final int blue_letter_title = 2131099716;
        public static final int blue_polpharma_pressed = 2131099718;
        public static final int blue_text = 2131099720;
        public static final int blue_water = 2131099721;
        public static final int chpl_check_color = 2131099736;
        public static final int dark_grey = 2131099748;
        public static final int detailsTextHeader = 2131099752;
        public static final int filter_button = 2131099759;
        public static final int filter_button_inverted = 2131099760;
        public static final int gray = 2131099769;
        public static final int green = 2131099773;
        public static final int green_half = 2131099774;
        public static final int green_pressed = 2131099775;
        public static final int icon_color = 2131099778;
        public static final int inn_background = 2131099795;
        public static final int inn_border = 2131099796;
        public static final int light_grey = 2131099800;
        public static final int list_divider_inverse = 2131099801;
        public static final int orange = 2131099825;
        public static final int prescription_blue = 2131099827;
        public static final int red = 2131099839;
        public static final int red_for_buttons = 2131099840;
        public static final int red_for_buttons_transparent = 2131099841;
        public static final int specialDrug = 2131099851;
        public static final int splash_back = 2131099852;
        public static final int tab_indicator_text = 2131099859;
        public static final int text_color = 2131099860;
        public static final int text_color_inverted = 2131099861;
        public static final int text_color_selectable = 2131099862;
        public static final int text_color_selectable_inverted = 2131099863;
        public static final int transparent = 2131099866;
        public static final int white = 2131099867;
        public static final int white_transparent = 2131099868;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_title_margin = 2131165266;
        public static final int cradPadding = 2131165280;
        public static final int divider = 2131165283;
        public static final int navigation_drawer_width = 2131165298;
        public static final int txtSize = 2131165342;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int aktualizuj_icon = 2131230800;
        public static final int app_bg = 2131230801;
        public static final int arrow_right = 2131230803;
        public static final int available = 2131230805;
        public static final int blue_circle = 2131230808;
        public static final int blue_wheel = 2131230809;
        public static final int brak_leku = 2131230813;
        public static final int btn_color = 2131230818;
        public static final int btn_color_white = 2131230819;
        public static final int btn_shortcut = 2131230824;
        public static final int btn_star = 2131230825;
        public static final int check_a = 2131230828;
        public static final int check_b = 2131230829;
        public static final int click_selector = 2131230830;
        public static final int content_background = 2131230853;
        public static final int content_background_inverted = 2131230854;
        public static final int content_background_special = 2131230855;
        public static final int dr_widget = 2131230860;
        public static final int favorite_section_button = 2131230863;
        public static final int go_to_drug = 2131230864;
        public static final int green_selector = 2131230868;
        public static final int ic_biala_wystaw_recepte_39_29 = 2131230874;
        public static final int ic_favourities = 2131230877;
        public static final int ic_launcher = 2131230879;
        public static final int ic_launcher_splash = 2131230880;
        public static final int ic_menu_moreoverflow_normal_holo_dark = 2131230881;
        public static final int ic_more = 2131230882;
        public static final int ic_quit = 2131230883;
        public static final int ic_search = 2131230884;
        public static final int ic_settings = 2131230885;
        public static final int ico_trash = 2131230886;
        public static final int ikona_gif = 2131230889;
        public static final int info_button = 2131230890;
        public static final int inn_background = 2131230892;
        public static final int kalendarz = 2131230893;
        public static final int no_description = 2131230896;
        public static final int none = 2131230901;
        public static final int nonelz = 2131230902;
        public static final int nowe_rejestracje = 2131230916;
        public static final int opakowanie_m = 2131230918;
        public static final int opis_leku_m = 2131230919;
        public static final int pobierz_opisy_skrot = 2131230921;
        public static final int reload_btn = 2131230940;
        public static final int round_button_bg = 2131230941;
        public static final int round_button_bg_inverted = 2131230942;
        public static final int round_button_bg_thick = 2131230943;
        public static final int round_button_bg_yesno_inverted = 2131230944;
        public static final int rr = 2131230945;
        public static final int search_reset = 2131230946;
        public static final int sections_add_remove_button = 2131230947;
        public static final int skanuj_barcode = 2131230948;
        public static final int social_forward = 2131230952;
        public static final int spinner_ab_default_example_9 = 2131230953;
        public static final int spinner_ab_disabled_example_9 = 2131230954;
        public static final int spinner_background = 2131230955;
        public static final int splash = 2131230956;
        public static final int tunavailable = 2131230963;
        public static final int ulotka = 2131230964;
        public static final int unavailable = 2131230965;
        public static final int update_icon = 2131230966;
        public static final int white_circle = 2131230967;
        public static final int white_thick_circle = 2131230968;
        public static final int white_wheel = 2131230969;

        private drawable() {
        }
    }

    public static final class id {
        public static final int addSection = 2131296317;
        public static final int atc = 2131296330;
        public static final int bAttachment = 2131296333;
        public static final int bFavourities = 2131296338;
        public static final int bInfo = 2131296340;
        public static final int bQuit = 2131296342;
        public static final int bSearch = 2131296345;
        public static final int bSettings = 2131296346;
        public static final int box = 2131296352;
        public static final int buttonOk = 2131296353;
        public static final int calendarButt = 2131296357;
        public static final int cancelPicker = 2131296358;
        public static final int cbFav = 2131296360;
        public static final int cbFavLayout = 2131296361;
        public static final int cbShort = 2131296362;
        public static final int cbShortLayout = 2131296363;
        public static final int cbText = 2131296364;
        public static final int centerPoint = 2131296367;
        public static final int check = 2131296371;
        public static final int checkText = 2131296372;
        public static final int chplArrow = 2131296375;
        public static final int chplIcon = 2131296376;
        public static final int chplLayout = 2131296377;
        public static final int company = 2131296384;
        public static final int crgAvailibility = 2131296390;
        public static final int crgPregn = 2131296391;
        public static final int crgRecipe = 2131296392;
        public static final int crgRefund = 2131296393;
        public static final int crgSearchMiddle = 2131296394;
        public static final int datePicker = 2131296398;
        public static final int decyzja_gif = 2131296402;
        public static final int descrTryAgain = 2131296404;
        public static final int descr_btn = 2131296405;
        public static final int descr_title = 2131296406;
        public static final int description = 2131296407;
        public static final int description_header = 2131296408;
        public static final int detFilter = 2131296409;
        public static final int dosage_separator_down = 2131296413;
        public static final int dosage_separator_up = 2131296414;
        public static final int dosagesFullSeparator = 2131296415;
        public static final int dosagesShortSeparator = 2131296416;
        public static final int dosages_full = 2131296417;
        public static final int dosages_header_full = 2131296418;
        public static final int dosages_header_short = 2131296419;
        public static final int dosages_layout = 2131296420;
        public static final int dosages_short = 2131296421;
        public static final int dose = 2131296422;
        public static final int drugDescrLayout = 2131296424;
        public static final int drugListFragmentLayout = 2131296425;
        public static final int drugName = 2131296426;
        public static final int elvDescrContents = 2131296432;
        public static final int emptyTab = 2131296433;
        public static final int favorites = 2131296439;
        public static final int firstRow = 2131296447;
        public static final int fvSearchFilter = 2131296453;
        public static final int gif = 2131296456;
        public static final int gif_date = 2131296457;
        public static final int gif_descr = 2131296458;
        public static final int gif_layout = 2131296459;
        public static final int groupName = 2131296465;
        public static final int ibTryAgain = 2131296470;
        public static final int ikonka = 2131296476;
        public static final int indic = 2131296478;
        public static final int indic_descr = 2131296479;
        public static final int indic_sign = 2131296480;
        public static final int info_button = 2131296485;
        public static final int info_layout = 2131296486;
        public static final int inn = 2131296487;
        public static final int inn2 = 2131296488;
        public static final int inn3 = 2131296489;
        public static final int ivIcon = 2131296492;
        public static final int kind = 2131296494;
        public static final int kind_dose_box = 2131296495;
        public static final int linia = 2131296500;
        public static final int listViewDrugs = 2131296502;
        public static final int listViewGroups = 2131296503;
        public static final int list_view_contens = 2131296505;
        public static final int llAvailibility = 2131296507;
        public static final int llRoad = 2131296509;
        public static final int llRow = 2131296510;
        public static final int llWarns = 2131296511;
        public static final int makePrescription = 2131296514;
        public static final int makePrescriptionDescr = 2131296515;
        public static final int makePrescriptionLL = 2131296516;
        public static final int monthTitle = 2131296520;
        public static final int name = 2131296523;
        public static final int newRegisters = 2131296529;
        public static final int noDrugButt = 2131296532;
        public static final int noLeafletText = 2131296533;
        public static final int package_btn = 2131296554;
        public static final int package_image = 2131296555;
        public static final int package_image_desc_up = 2131296556;
        public static final int package_text = 2131296557;
        public static final int package_text_des = 2131296558;
        public static final int pager = 2131296559;
        public static final int pager_title_strip = 2131296560;
        public static final int pdfView = 2131296564;
        public static final int pdvGifs = 2131296565;
        public static final int pdvPrices = 2131296566;
        public static final int pickDate = 2131296567;
        public static final int prescriptionButtonCardView = 2131296571;
        public static final int prescription_btn = 2131296572;
        public static final int progressBarLoader = 2131296575;
        public static final int pvPrices = 2131296578;
        public static final int rbAtc = 2131296581;
        public static final int rbAvailYes = 2131296582;
        public static final int rbCompany = 2131296583;
        public static final int rbDet = 2131296584;
        public static final int rbInn = 2131296585;
        public static final int rbMiddYes = 2131296586;
        public static final int rbNh = 2131296587;
        public static final int rbPreg = 2131296588;
        public static final int rbPregA = 2131296589;
        public static final int rbPregB = 2131296590;
        public static final int rbPregC = 2131296591;
        public static final int rbPregD = 2131296592;
        public static final int rbPregX = 2131296593;
        public static final int rbRecipeNo = 2131296594;
        public static final int rbRecipeYes = 2131296595;
        public static final int rbRefundNo = 2131296596;
        public static final int rbRefundYes = 2131296597;
        public static final int removeSection = 2131296601;
        public static final int resetSearchButt = 2131296602;
        public static final int sInn = 2131296608;
        public static final int scanCode = 2131296611;
        public static final int scroll = 2131296613;
        public static final int secondRow = 2131296630;
        public static final int section = 2131296631;
        public static final int sectionButton = 2131296632;
        public static final int sectionName = 2131296633;
        public static final int separator = 2131296637;
        public static final int svSearch = 2131296662;
        public static final int szukajW = 2131296664;
        public static final int table_of_contents = 2131296666;
        public static final int text = 2131296682;
        public static final int tvAvailibility = 2131296707;
        public static final int tvCaption = 2131296708;
        public static final int tvName = 2131296709;
        public static final int tvPriceLabel = 2131296711;
        public static final int tvPriceValue = 2131296712;
        public static final int tvRoad = 2131296713;
        public static final int tvText = 2131296714;
        public static final int tvWarns = 2131296715;
        public static final int ulotkaArrow = 2131296718;
        public static final int ulotkaIcon = 2131296719;
        public static final int ulotkaLayout = 2131296720;
        public static final int ulotkaSeparator = 2131296721;
        public static final int writeCode = 2131296735;

        private id() {
        }
    }

    public static final class integer {
        public static final int drug_send_id = 2131361798;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_drug_contents_view = 2131492893;
        public static final int activity_drug_descr = 2131492894;
        public static final int activity_drug_page = 2131492895;
        public static final int activity_drug_view = 2131492896;
        public static final int date_picker_dialog = 2131492904;
        public static final int description_content = 2131492905;
        public static final int description_header = 2131492906;
        public static final int drug_descr = 2131492907;
        public static final int drug_groups = 2131492908;
        public static final int drug_list_fragment = 2131492909;
        public static final int drug_list_fragment_favourities = 2131492910;
        public static final int drug_package = 2131492911;
        public static final int favorite_section = 2131492920;
        public static final int filter_view = 2131492921;
        public static final int fragment_collection_object = 2131492922;
        public static final int gif_decision = 2131492923;
        public static final int info_layout = 2131492927;
        public static final int leaf_preview = 2131492930;
        public static final int navigation_bar = 2131492931;
        public static final int price_details_view = 2131492963;
        public static final int price_view = 2131492964;
        public static final int round_button = 2131492967;
        public static final int row_contents_title = 2131492968;
        public static final int row_drug_search_page = 2131492969;
        public static final int row_group_search_page = 2131492970;
        public static final int section = 2131492971;
        public static final int section_scroll = 2131492972;

        private layout() {
        }
    }

    public static final class menu {
        public static final int detailed_search = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_background = 2131623937;
        public static final int ic_launcher_foreground = 2131623938;
        public static final int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int about = 2131755041;
        public static final int aboutCaption = 2131755043;
        public static final int action_settings = 2131755050;
        public static final int add = 2131755052;
        public static final int addShortcut = 2131755054;
        public static final int addToFavourities = 2131755055;
        public static final int add_section = 2131755056;
        public static final int add_to_section = 2131755057;
        public static final int alerts = 2131755061;
        public static final int app = 2131755063;
        public static final int app_firebase = 2131755070;
        public static final int app_for_no_drug_send = 2131755072;
        public static final int app_info = 2131755075;
        public static final int app_name = 2131755076;
        public static final int arrowRight = 2131755080;
        public static final int atc = 2131755081;
        public static final int attachment = 2131755082;
        public static final int availibility = 2131755085;
        public static final int barcodeShow = 2131755090;
        public static final int base_url = 2131755091;
        public static final int best = 2131755092;
        public static final int boxPackageImage = 2131755094;
        public static final int cameraNotToCloseInfo = 2131755099;
        public static final int cantAddMoreShortcuts = 2131755101;
        public static final int cant_write_external_storage = 2131755102;
        public static final int captionError = 2131755103;
        public static final int captionsActual = 2131755104;
        public static final int captionsDownloadError = 2131755105;
        public static final int chemiotherapy = 2131755115;
        public static final int chemiotherapyText = 2131755116;
        public static final int chooseBox = 2131755118;
        public static final int chooseMonth = 2131755122;
        public static final int chplDescr = 2131755126;
        public static final int chplHint = 2131755127;
        public static final int codeSearchText = 2131755133;
        public static final int codeSendSuccesfully = 2131755134;
        public static final int company = 2131755153;
        public static final int dbPath = 2131755166;
        public static final int db_name = 2131755169;
        public static final int default_web_client_id = 2131755172;
        public static final int descr = 2131755175;
        public static final int description = 2131755177;
        public static final int deviceError = 2131755181;
        public static final int doSearch = 2131755185;
        public static final int doYouReallyWantToGetData = 2131755187;
        public static final int dontShowItAgain = 2131755190;
        public static final int dosagesFull = 2131755191;
        public static final int dosagesShort = 2131755192;
        public static final int dose = 2131755193;
        public static final int dose_kind = 2131755194;
        public static final int dose_type = 2131755195;
        public static final int dot = 2131755196;
        public static final int download = 2131755197;
        public static final int drugDescrImage = 2131755216;
        public static final int drugDescription = 2131755217;
        public static final int drugFiltering = 2131755218;
        public static final int drugFilteringError = 2131755219;
        public static final int drugNameOptional = 2131755220;
        public static final int drugNotFound = 2131755221;
        public static final int drugPreview = 2131755222;
        public static final int drugProgram = 2131755224;
        public static final int drugProgramm = 2131755225;
        public static final int empty = 2131755230;
        public static final int emptyMom = 2131755231;
        public static final int empty_dscr = 2131755232;
        public static final int empty_x3 = 2131755233;
        public static final int errorText = 2131755235;
        public static final int fav = 2131755269;
        public static final int favorite_sections = 2131755270;
        public static final int filter = 2131755272;
        public static final int findReplacements = 2131755273;
        public static final int firebase_database_url = 2131755274;
        public static final int fullPrice = 2131755278;
        public static final int full_payment = 2131755279;
        public static final int gcm_defaultSenderId = 2131755280;
        public static final int getDescriptionAlertTitle = 2131755281;
        public static final int getDescriptionsAlertText = 2131755283;
        public static final int getting_pdf = 2131755286;
        public static final int gifDecision = 2131755287;
        public static final int goToApp = 2131755288;
        public static final int goToPodglad = 2131755290;
        public static final int gomore_btn = 2131755291;
        public static final int google_api_key = 2131755292;
        public static final int google_app_id = 2131755293;
        public static final int google_crash_reporting_api_key = 2131755294;
        public static final int google_storage_bucket = 2131755295;
        public static final int handelName = 2131755300;
        public static final int hello_blank_fragment = 2131755301;
        public static final int hello_world = 2131755302;
        public static final int hint_group = 2131755303;
        public static final int hurt_payment = 2131755306;
        public static final int icon = 2131755312;
        public static final int inAllRegisteredSituations = 2131755316;
        public static final int inAllRegisteredSituationsText = 2131755317;
        public static final int inAllRegisteredSituationsTitle = 2131755318;
        public static final int indic = 2131755319;
        public static final int indicationTitle = 2131755320;
        public static final int info_text = 2131755329;
        public static final int inform = 2131755330;
        public static final int informationAboutNoAutofocusTitle = 2131755333;
        public static final int inn = 2131755336;
        public static final int inn_eng = 2131755337;
        public static final int inn_lat = 2131755338;
        public static final int inn_pl = 2131755339;
        public static final int inn_topic = 2131755340;
        public static final int kind = 2131755352;
        public static final int leafDownloading = 2131755354;
        public static final int licence = 2131755359;
        public static final int licence_full = 2131755362;
        public static final int low_storage_error = 2131755370;
        public static final int lump_sum_payment = 2131755373;
        public static final int makePrescription = 2131755374;
        public static final int makePrescription2 = 2131755375;
        public static final int moreInfo = 2131755377;
        public static final int more_btn = 2131755378;
        public static final int name = 2131755380;
        public static final int name_for_new_group = 2131755381;
        public static final int navigation_drawer_close = 2131755382;
        public static final int navigation_drawer_open = 2131755383;
        public static final int networkError = 2131755385;
        public static final int newRegistrations = 2131755386;
        public static final int news = 2131755387;
        public static final int news_newsflash = 2131755388;
        public static final int news_title = 2131755389;
        public static final int no = 2131755392;
        public static final int noAutofocusInfo = 2131755395;
        public static final int noAvailable = 2131755396;
        public static final int noAvailableLz = 2131755397;
        public static final int noData = 2131755399;
        public static final int noDataText = 2131755400;
        public static final int noDecision = 2131755401;
        public static final int noDrug = 2131755403;
        public static final int noDrugDescrOnNoNet = 2131755404;
        public static final int noDrugDescripption = 2131755405;
        public static final int noDrugTitle = 2131755406;
        public static final int noInn = 2131755407;
        public static final int noInnText = 2131755408;
        public static final int noInternetConn = 2131755410;
        public static final int noInternetConnection = 2131755411;
        public static final int noInternetConnectionText = 2131755413;
        public static final int noLeaflet = 2131755414;
        public static final int noLeafletInfo = 2131755415;
        public static final int noPayment = 2131755416;
        public static final int noPermissions = 2131755418;
        public static final int no_camera_permission = 2131755425;
        public static final int no_connection_no_patient_card = 2131755426;
        public static final int no_drug_desc = 2131755427;
        public static final int no_package_image = 2131755428;
        public static final int no_payment = 2131755429;
        public static final int no_results = 2131755430;
        public static final int notCameraPermissions = 2131755431;
        public static final int offLabelIndications = 2131755437;
        public static final int offlineDescriptionText = 2131755438;
        public static final int ok = 2131755439;
        public static final int oldDb = 2131755441;
        public static final int onlyAvailable = 2131755445;
        public static final int paymentText = 2131755452;
        public static final int permission_camera_rationale = 2131755453;
        public static final int perscription = 2131755454;
        public static final int polpharma = 2131755459;
        public static final int pregnancyCategory = 2131755461;
        public static final int pregnantPriceLevelInfo = 2131755462;
        public static final int prescription = 2131755463;
        public static final int price_full = 2131755464;
        public static final int prices = 2131755465;
        public static final int prod = 2131755466;
        public static final int producentLabel = 2131755467;
        public static final int program75plus = 2131755468;
        public static final int project_id = 2131755469;
        public static final int r_topic = 2131755471;
        public static final int recipe = 2131755480;
        public static final int refund = 2131755488;
        public static final int refundation = 2131755491;
        public static final int refunded = 2131755493;
        public static final int removeFromFavourities = 2131755495;
        public static final int removeShortcut = 2131755496;
        public static final int remove_group_question = 2131755497;
        public static final int remove_section = 2131755498;
        public static final int reset = 2131755499;
        public static final int road = 2131755502;
        public static final int scanCode = 2131755506;
        public static final int search = 2131755507;
        public static final int searchBySearcherText = 2131755508;
        public static final int searchIn = 2131755510;
        public static final int searchInTheMiddle = 2131755511;
        public static final int searchMenuText = 2131755512;
        public static final int search_page = 2131755514;
        public static final int search_title = 2131755515;
        public static final int seeDetails = 2131755516;
        public static final int seeUlotka = 2131755517;
        public static final int see_package = 2131755518;
        public static final int send = 2131755519;
        public static final int sendBarcodeText = 2131755520;
        public static final int sendDrugWhichIsNotInDb = 2131755521;
        public static final int send_no_drug_text = 2131755523;
        public static final int sendingCode = 2131755525;
        public static final int seniorPriceLevelInfo = 2131755526;
        public static final int setPermissions = 2131755527;
        public static final int shortcutPrefix = 2131755529;
        public static final int shortcutTipInfo = 2131755531;
        public static final int shouldUpdateDB = 2131755533;
        public static final int shouldUpdateDBLong = 2131755534;
        public static final int showDescr = 2131755535;
        public static final int show_ddd = 2131755537;
        public static final int slash = 2131755538;
        public static final int snapp_id = 2131755539;
        public static final int splash = 2131755540;
        public static final int table_of_contents = 2131755547;
        public static final int test = 2131755551;
        public static final int thanks = 2131755553;
        public static final int title_activity_aaaa = 2131755556;
        public static final int title_activity_about = 2131755557;
        public static final int title_activity_drug_contents_view = 2131755558;
        public static final int title_activity_drug_page = 2131755559;
        public static final int title_activity_drug_view = 2131755560;
        public static final int title_activity_explanations = 2131755561;
        public static final int title_activity_info = 2131755562;
        public static final int title_activity_information = 2131755563;
        public static final int title_activity_licence = 2131755564;
        public static final int title_activity_news_page = 2131755565;
        public static final int title_activity_searchable = 2131755566;
        public static final int title_activity_user_main = 2131755567;
        public static final int toSeeLeafletConnect = 2131755568;
        public static final int toSeeLeafletUpdate = 2131755569;
        public static final int toShortCode = 2131755570;
        public static final int try_again = 2131755573;
        public static final int typeSearchedText = 2131755574;
        public static final int unexpected_error = 2131755581;
        public static final int unknown_error_not_no_patient_card = 2131755582;
        public static final int update = 2131755583;
        public static final int update_action = 2131755591;
        public static final int update_management = 2131755592;
        public static final int update_message = 2131755593;
        public static final int userDoctor = 2131755598;
        public static final int userPatient = 2131755599;
        public static final int wait = 2131755606;
        public static final int warnings = 2131755609;
        public static final int whichVersionOfDescr = 2131755614;
        public static final int which_section = 2131755615;
        public static final int witingMessage = 2131755618;
        public static final int wp_topic = 2131755619;
        public static final int writeBarcode = 2131755620;
        public static final int writeNoDrugName = 2131755622;
        public static final int write_code = 2131755624;
        public static final int yes = 2131755625;
        public static final int zalacznik = 2131755626;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820550;
        public static final int AppBigFontTheme = 2131820551;
        public static final int AppLargeFontTheme = 2131820552;
        public static final int AppTheme = 2131820553;
        public static final int AppTheme_FilterButton = 2131820557;
        public static final int AppTheme_FilterButton_Inverted = 2131820558;
        public static final int AppTheme_FilterButton_YesNoIverted = 2131820559;
        public static final int AppTheme_FilterText = 2131820560;
        public static final int MyActionBar = 2131820749;
        public static final int Overflow = 2131820752;
        public static final int Separator = 2131820814;
        public static final int Separator_Horizontal = 2131820815;
        public static final int Separator_Vertical = 2131820816;
        public static final int Separator_Vertical_Inverted = 2131820817;
        public static final int Separator_Vertical_Orange = 2131820818;
        public static final int Splash = 2131820821;
        public static final int Theme_Transparent = 2131820909;

        private style() {
        }
    }

    public static final class styleable {
        public static final int RoundButton_background = 0;
        public static final int RoundButton_checked = 1;
        public static final int RoundButton_text = 2;
        public static final int RoundButton_textColor = 3;
        public static final int RoundButton_textSize = 4;
        public static final int[] RoundButton = new int[]{R.attr.background, R.attr.checked, R.attr.text, R.attr.textColor, R.attr.textSize};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int shortcuts = 2131951618;

        private xml() {
        }
    }
}
