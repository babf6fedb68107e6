/*
 * Holds a fixed table of named int identifiers for drawables, one public static final field per
 * name, with no methods and no state that changes at run time. Callers read a field by name and
 * pass the number on to whatever code loads the drawable; nothing here resolves, checks or looks
 * up an identifier. Names are kept in alphabetical order and the values rise with them, each
 * strictly larger than the one before, so every value in the table is distinct. Because each field
 * is a constant variable initialized from a literal, Java copies its value into every class that
 * reads it at compile time.
 */
package app.drawable;

/**
 * Drawable resource IDs.
 */
public final class DrawableResources {

    /**
     * First entry of an unbroken run: values climb by exactly one per field from 2131165199 here
     * to 2131165261 at abc_spinner_textfield_background_material, which is 2131165261 - 2131165199
     * + 1 = 63 values for the 63 fields in that stretch. A field inserted inside this run would
     * have to take a value that keeps the ascending order, and none is free between two neighbours
     * here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165199;

    /**
     * Being constant variables, these fields may appear as case labels in a switch, and since all
     * values in the table differ, no two labels taken from it collide. Changing a value here
     * leaves the old number in any already-compiled class that read it until that class is
     * compiled again.
     */
    public static final int abc_action_bar_item_background_material = 2131165200;

    public static final int abc_btn_borderless_material = 2131165201;

    public static final int abc_btn_check_material = 2131165202;

    public static final int abc_btn_check_material_anim = 2131165203;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131165204;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165205;

    public static final int abc_btn_colored_material = 2131165206;

    public static final int abc_btn_default_mtrl_shape = 2131165207;

    public static final int abc_btn_radio_material = 2131165208;

    public static final int abc_btn_radio_material_anim = 2131165209;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165210;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165211;

    /**
     * The digits at the end of these two names are part of the name only: the values 2131165212
     * and 2131165213 follow the same plus-one step as their neighbours and have no relation to the
     * 00001 and 00012 in the names.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165212;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165213;

    public static final int abc_cab_background_internal_bg = 2131165214;

    public static final int abc_cab_background_top_material = 2131165215;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165216;

    public static final int abc_control_background_material = 2131165217;

    public static final int abc_dialog_material_background = 2131165218;

    public static final int abc_edit_text_material = 2131165219;

    public static final int abc_ic_ab_back_material = 2131165220;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165221;

    public static final int abc_ic_clear_material = 2131165222;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165223;

    public static final int abc_ic_go_search_api_material = 2131165224;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165225;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165226;

    public static final int abc_ic_menu_overflow_material = 2131165227;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165228;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165229;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165230;

    public static final int abc_ic_search_api_material = 2131165231;

    public static final int abc_ic_voice_search_api_material = 2131165232;

    public static final int abc_item_background_holo_dark = 2131165233;

    public static final int abc_item_background_holo_light = 2131165234;

    public static final int abc_list_divider_material = 2131165235;

    public static final int abc_list_divider_mtrl_alpha = 2131165236;

    public static final int abc_list_focused_holo = 2131165237;

    public static final int abc_list_longpressed_holo = 2131165238;

    public static final int abc_list_pressed_holo_dark = 2131165239;

    public static final int abc_list_pressed_holo_light = 2131165240;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165241;

    public static final int abc_list_selector_background_transition_holo_light = 2131165242;

    public static final int abc_list_selector_disabled_holo_dark = 2131165243;

    public static final int abc_list_selector_disabled_holo_light = 2131165244;

    public static final int abc_list_selector_holo_dark = 2131165245;

    public static final int abc_list_selector_holo_light = 2131165246;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165247;

    public static final int abc_popup_background_mtrl_mult = 2131165248;

    public static final int abc_ratingbar_indicator_material = 2131165249;

    public static final int abc_ratingbar_material = 2131165250;

    public static final int abc_ratingbar_small_material = 2131165251;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165252;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165253;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165254;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165255;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165256;

    public static final int abc_seekbar_thumb_material = 2131165257;

    public static final int abc_seekbar_tick_mark_material = 2131165258;

    public static final int abc_seekbar_track_material = 2131165259;

    public static final int abc_spinner_mtrl_am_alpha = 2131165260;

    public static final int abc_spinner_textfield_background_material = 2131165261;

    /**
     * Values jump from 2131165261 to 2131165264 here, so 2131165262 and 2131165263 belong to no
     * name in this table. A value in such a gap matches no field, so a switch built from these
     * constants reaches its default branch for it.
     */
    public static final int abc_switch_thumb_material = 2131165264;

    public static final int abc_switch_track_mtrl_alpha = 2131165265;

    public static final int abc_tab_indicator_material = 2131165266;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165267;

    public static final int abc_text_cursor_material = 2131165268;

    /**
     * Second gap: abc_text_cursor_material ends at 2131165268 and this entry starts at 2131165272,
     * skipping the three values 2131165269 to 2131165271; the stretch that follows is again
     * consecutive.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165272;

    public static final int abc_textfield_default_mtrl_alpha = 2131165273;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165274;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165275;

    public static final int abc_textfield_search_material = 2131165276;

    /**
     * Ends the abc_ names at 2131165277, so every abc_ value in the table lies between 2131165199
     * and 2131165277, though not every number in that range has an abc_ name.
     */
    public static final int abc_vector_test = 2131165277;

    /**
     * From 2131165277 to 2131165292 the fourteen values 2131165278 through 2131165291 are unnamed.
     * The eight btn_ fields then run one apart from 2131165292 to 2131165299, a name ending in
     * _mtrl alternating with one ending in _animation purely because of alphabetical sorting.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165292;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165293;

    public static final int btn_checkbox_unchecked_mtrl = 2131165294;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165295;

    public static final int btn_radio_off_mtrl = 2131165296;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165297;

    public static final int btn_radio_on_mtrl = 2131165298;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131165299;

    /**
     * The ccp_ fields take 2131165302 to 2131165304, two past the last btn_ value at 2131165299,
     * so 2131165300 and 2131165301 have no name here.
     */
    public static final int ccp_down_arrow = 2131165302;

    public static final int ccp_ic_arrow_drop_down = 2131165303;

    public static final int ccp_selectable_bg = 2131165304;

    /**
     * Largest break in the table: after ccp_selectable_bg at 2131165304 the next value is
     * 2131165342, leaving 2131165342 - 2131165304 - 1 = 37 numbers unnamed. The two fastscroll__
     * entries carry a double underscore in their names, so they must be referenced exactly as
     * written.
     */
    public static final int fastscroll__default_bubble = 2131165342;

    public static final int fastscroll__default_handle = 2131165343;

    /**
     * Start of the flag_ run, unbroken from 2131165346 here to 2131165592 at flag_zimbabwe:
     * 2131165592 - 2131165346 + 1 = 247 fields, each one above the last. Because values follow the
     * alphabetical order of names, any field's value can be checked by its position in the run,
     * e.g. flag_albania is third and holds 2131165346 + 2 = 2131165348.
     */
    public static final int flag_afghanistan = 2131165346;

    public static final int flag_aland = 2131165347;

    public static final int flag_albania = 2131165348;

    public static final int flag_algeria = 2131165349;

    public static final int flag_american_samoa = 2131165350;

    public static final int flag_andorra = 2131165351;

    public static final int flag_angola = 2131165352;

    public static final int flag_anguilla = 2131165353;

    public static final int flag_antarctica = 2131165354;

    public static final int flag_antigua_and_barbuda = 2131165355;

    public static final int flag_argentina = 2131165356;

    public static final int flag_armenia = 2131165357;

    public static final int flag_aruba = 2131165358;

    public static final int flag_australia = 2131165359;

    public static final int flag_austria = 2131165360;

    public static final int flag_azerbaijan = 2131165361;

    public static final int flag_bahamas = 2131165362;

    public static final int flag_bahrain = 2131165363;

    public static final int flag_bangladesh = 2131165364;

    public static final int flag_barbados = 2131165365;

    public static final int flag_belarus = 2131165366;

    public static final int flag_belgium = 2131165367;

    public static final int flag_belize = 2131165368;

    public static final int flag_benin = 2131165369;

    public static final int flag_bermuda = 2131165370;

    public static final int flag_bhutan = 2131165371;

    public static final int flag_bolivia = 2131165372;

    public static final int flag_bosnia = 2131165373;

    public static final int flag_botswana = 2131165374;

    public static final int flag_brazil = 2131165375;

    public static final int flag_british_indian_ocean_territory = 2131165376;

    public static final int flag_british_virgin_islands = 2131165377;

    public static final int flag_brunei = 2131165378;

    public static final int flag_bulgaria = 2131165379;

    public static final int flag_burkina_faso = 2131165380;

    public static final int flag_burundi = 2131165381;

    public static final int flag_cambodia = 2131165382;

    public static final int flag_cameroon = 2131165383;

    public static final int flag_canada = 2131165384;

    public static final int flag_cape_verde = 2131165385;

    public static final int flag_cayman_islands = 2131165386;

    public static final int flag_central_african_republic = 2131165387;

    public static final int flag_chad = 2131165388;

    public static final int flag_chile = 2131165389;

    public static final int flag_china = 2131165390;

    public static final int flag_christmas_island = 2131165391;

    public static final int flag_cocos = 2131165392;

    public static final int flag_colombia = 2131165393;

    public static final int flag_comoros = 2131165394;

    public static final int flag_cook_islands = 2131165395;

    public static final int flag_costa_rica = 2131165396;

    public static final int flag_cote_divoire = 2131165397;

    public static final int flag_croatia = 2131165398;

    public static final int flag_cuba = 2131165399;

    public static final int flag_curacao = 2131165400;

    public static final int flag_cyprus = 2131165401;

    public static final int flag_czech_republic = 2131165402;

    public static final int flag_democratic_republic_of_the_congo = 2131165403;

    public static final int flag_denmark = 2131165404;

    public static final int flag_djibouti = 2131165405;

    public static final int flag_dominica = 2131165406;

    public static final int flag_dominican_republic = 2131165407;

    public static final int flag_ecuador = 2131165408;

    public static final int flag_egypt = 2131165409;

    public static final int flag_el_salvador = 2131165410;

    public static final int flag_equatorial_guinea = 2131165411;

    public static final int flag_eritrea = 2131165412;

    public static final int flag_estonia = 2131165413;

    public static final int flag_ethiopia = 2131165414;

    public static final int flag_falkland_islands = 2131165415;

    public static final int flag_faroe_islands = 2131165416;

    public static final int flag_fiji = 2131165417;

    public static final int flag_finland = 2131165418;

    public static final int flag_france = 2131165419;

    public static final int flag_french_polynesia = 2131165420;

    public static final int flag_gabon = 2131165421;

    public static final int flag_gambia = 2131165422;

    public static final int flag_georgia = 2131165423;

    public static final int flag_germany = 2131165424;

    public static final int flag_ghana = 2131165425;

    public static final int flag_gibraltar = 2131165426;

    public static final int flag_greece = 2131165427;

    public static final int flag_greenland = 2131165428;

    public static final int flag_grenada = 2131165429;

    public static final int flag_guadeloupe = 2131165430;

    public static final int flag_guam = 2131165431;

    public static final int flag_guatemala = 2131165432;

    public static final int flag_guernsey = 2131165433;

    public static final int flag_guinea = 2131165434;

    public static final int flag_guinea_bissau = 2131165435;

    public static final int flag_guyana = 2131165436;

    public static final int flag_guyane = 2131165437;

    public static final int flag_haiti = 2131165438;

    public static final int flag_honduras = 2131165439;

    public static final int flag_hong_kong = 2131165440;

    public static final int flag_hungary = 2131165441;

    public static final int flag_iceland = 2131165442;

    public static final int flag_india = 2131165443;

    public static final int flag_indonesia = 2131165444;

    public static final int flag_iran = 2131165445;

    public static final int flag_iraq = 2131165446;

    /**
     * flag_iraq_new sorts right after flag_iraq because the shorter name is a prefix of the
     * longer, so the two hold the neighbouring values 2131165446 and 2131165447; both stay in the
     * table side by side and a caller picks one by name.
     */
    public static final int flag_iraq_new = 2131165447;

    public static final int flag_ireland = 2131165448;

    public static final int flag_isleof_man = 2131165449;

    public static final int flag_israel = 2131165450;

    public static final int flag_italy = 2131165451;

    public static final int flag_jamaica = 2131165452;

    public static final int flag_japan = 2131165453;

    public static final int flag_jersey = 2131165454;

    public static final int flag_jordan = 2131165455;

    public static final int flag_kazakhstan = 2131165456;

    public static final int flag_kenya = 2131165457;

    public static final int flag_kiribati = 2131165458;

    public static final int flag_kosovo = 2131165459;

    public static final int flag_kuwait = 2131165460;

    public static final int flag_kyrgyzstan = 2131165461;

    public static final int flag_laos = 2131165462;

    public static final int flag_latvia = 2131165463;

    public static final int flag_lebanon = 2131165464;

    public static final int flag_lesotho = 2131165465;

    public static final int flag_liberia = 2131165466;

    public static final int flag_libya = 2131165467;

    public static final int flag_liechtenstein = 2131165468;

    public static final int flag_lithuania = 2131165469;

    public static final int flag_luxembourg = 2131165470;

    public static final int flag_macao = 2131165471;

    public static final int flag_macedonia = 2131165472;

    public static final int flag_madagascar = 2131165473;

    public static final int flag_malawi = 2131165474;

    public static final int flag_malaysia = 2131165475;

    public static final int flag_maldives = 2131165476;

    public static final int flag_mali = 2131165477;

    public static final int flag_malta = 2131165478;

    public static final int flag_marshall_islands = 2131165479;

    public static final int flag_martinique = 2131165480;

    public static final int flag_mauritania = 2131165481;

    public static final int flag_mauritius = 2131165482;

    public static final int flag_mexico = 2131165483;

    public static final int flag_micronesia = 2131165484;

    public static final int flag_moldova = 2131165485;

    public static final int flag_monaco = 2131165486;

    public static final int flag_mongolia = 2131165487;

    public static final int flag_montserrat = 2131165488;

    public static final int flag_morocco = 2131165489;

    public static final int flag_mozambique = 2131165490;

    public static final int flag_myanmar = 2131165491;

    public static final int flag_namibia = 2131165492;

    public static final int flag_nauru = 2131165493;

    public static final int flag_nepal = 2131165494;

    public static final int flag_netherlands = 2131165495;

    public static final int flag_netherlands_antilles = 2131165496;

    public static final int flag_new_caledonia = 2131165497;

    public static final int flag_new_zealand = 2131165498;

    public static final int flag_nicaragua = 2131165499;

    public static final int flag_niger = 2131165500;

    public static final int flag_nigeria = 2131165501;

    public static final int flag_niue = 2131165502;

    public static final int flag_norfolk_island = 2131165503;

    public static final int flag_north_korea = 2131165504;

    public static final int flag_northern_mariana_islands = 2131165505;

    public static final int flag_norway = 2131165506;

    /**
     * flag_of_montenegro sits under o, between flag_norway and flag_oman, because ordering goes by
     * the whole field name; its value 2131165507 follows from that position alone.
     */
    public static final int flag_of_montenegro = 2131165507;

    public static final int flag_oman = 2131165508;

    public static final int flag_pakistan = 2131165509;

    public static final int flag_palau = 2131165510;

    public static final int flag_palestine = 2131165511;

    public static final int flag_panama = 2131165512;

    public static final int flag_papua_new_guinea = 2131165513;

    public static final int flag_paraguay = 2131165514;

    public static final int flag_peru = 2131165515;

    public static final int flag_philippines = 2131165516;

    public static final int flag_pitcairn_islands = 2131165517;

    public static final int flag_poland = 2131165518;

    public static final int flag_portugal = 2131165519;

    public static final int flag_puerto_rico = 2131165520;

    public static final int flag_qatar = 2131165521;

    public static final int flag_republic_of_the_congo = 2131165522;

    public static final int flag_romania = 2131165523;

    public static final int flag_russian_federation = 2131165524;

    public static final int flag_rwanda = 2131165525;

    public static final int flag_saint_barthelemy = 2131165526;

    public static final int flag_saint_helena = 2131165527;

    public static final int flag_saint_kitts_and_nevis = 2131165528;

    public static final int flag_saint_lucia = 2131165529;

    public static final int flag_saint_martin = 2131165530;

    public static final int flag_saint_pierre = 2131165531;

    public static final int flag_saint_vicent_and_the_grenadines = 2131165532;

    public static final int flag_samoa = 2131165533;

    public static final int flag_san_marino = 2131165534;

    public static final int flag_sao_tome_and_principe = 2131165535;

    public static final int flag_saudi_arabia = 2131165536;

    public static final int flag_senegal = 2131165537;

    public static final int flag_serbia = 2131165538;

    public static final int flag_serbia_and_montenegro = 2131165539;

    public static final int flag_seychelles = 2131165540;

    public static final int flag_sierra_leone = 2131165541;

    public static final int flag_singapore = 2131165542;

    public static final int flag_sint_maarten = 2131165543;

    public static final int flag_slovakia = 2131165544;

    public static final int flag_slovenia = 2131165545;

    public static final int flag_soloman_islands = 2131165546;

    public static final int flag_somalia = 2131165547;

    public static final int flag_south_africa = 2131165548;

    public static final int flag_south_georgia = 2131165549;

    public static final int flag_south_korea = 2131165550;

    public static final int flag_south_sudan = 2131165551;

    public static final int flag_soviet_union = 2131165552;

    public static final int flag_spain = 2131165553;

    public static final int flag_sri_lanka = 2131165554;

    public static final int flag_sudan = 2131165555;

    public static final int flag_suriname = 2131165556;

    public static final int flag_swaziland = 2131165557;

    public static final int flag_sweden = 2131165558;

    public static final int flag_switzerland = 2131165559;

    public static final int flag_syria = 2131165560;

    public static final int flag_taiwan = 2131165561;

    public static final int flag_tajikistan = 2131165562;

    public static final int flag_tanzania = 2131165563;

    public static final int flag_thailand = 2131165564;

    public static final int flag_tibet = 2131165565;

    public static final int flag_timor_leste = 2131165566;

    public static final int flag_togo = 2131165567;

    public static final int flag_tokelau = 2131165568;

    public static final int flag_tonga = 2131165569;

    /**
     * The sort places flag_transparent between flag_tonga and flag_trinidad_and_tobago, so sharing
     * the flag_ prefix is the only thing that puts a field in this run; its value 2131165570 is
     * assigned by position like every other entry here.
     */
    public static final int flag_transparent = 2131165570;

    public static final int flag_trinidad_and_tobago = 2131165571;

    public static final int flag_tunisia = 2131165572;

    public static final int flag_turkey = 2131165573;

    public static final int flag_turkmenistan = 2131165574;

    public static final int flag_turks_and_caicos_islands = 2131165575;

    public static final int flag_tuvalu = 2131165576;

    public static final int flag_uae = 2131165577;

    public static final int flag_uganda = 2131165578;

    public static final int flag_ukraine = 2131165579;

    public static final int flag_united_kingdom = 2131165580;

    public static final int flag_united_states_of_america = 2131165581;

    public static final int flag_uruguay = 2131165582;

    public static final int flag_us_virgin_islands = 2131165583;

    public static final int flag_uzbekistan = 2131165584;

    public static final int flag_vanuatu = 2131165585;

    public static final int flag_vatican_city = 2131165586;

    public static final int flag_venezuela = 2131165587;

    public static final int flag_vietnam = 2131165588;

    public static final int flag_wallis_and_futuna = 2131165589;

    public static final int flag_yemen = 2131165590;

    public static final int flag_zambia = 2131165591;

    /**
     * Last flag_ value, 2131165592; the next field jumps to 2131165607, so the fourteen numbers
     * 2131165593 through 2131165606 are unnamed here.
     */
    public static final int flag_zimbabwe = 2131165592;

    /**
     * The two ic_ entries are not adjacent in value: 2131165607 and 2131165612 leave 2131165608 to
     * 2131165611 free even though their names sort next to each other, so neighbouring names
     * cannot be assumed to hold neighbouring values.
     */
    public static final int ic_backspace_black_24dp = 2131165607;

    public static final int ic_clear_black_24dp = 2131165612;

    /**
     * The notification_ and notify_ fields form one consecutive run of twelve values, 2131165678
     * through 2131165689, with notify_panel_notification_icon_bg last because "notify" sorts after
     * "notification". The run starts 66 above ic_clear_black_24dp at 2131165612.
     */
    public static final int notification_action_background = 2131165678;

    public static final int notification_bg = 2131165679;

    public static final int notification_bg_low = 2131165680;

    public static final int notification_bg_low_normal = 2131165681;

    public static final int notification_bg_low_pressed = 2131165682;

    public static final int notification_bg_normal = 2131165683;

    public static final int notification_bg_normal_pressed = 2131165684;

    public static final int notification_icon_background = 2131165685;

    public static final int notification_template_icon_bg = 2131165686;

    public static final int notification_template_icon_low_bg = 2131165687;

    public static final int notification_tile_bg = 2131165688;

    public static final int notify_panel_notification_icon_bg = 2131165689;

    /**
     * The two tooltip_ fields close the table at 2131165719 and 2131165720, after a gap of 29
     * unnamed numbers, 2131165690 through 2131165718, following notify_panel_notification_icon_bg.
     */
    public static final int tooltip_frame_dark = 2131165719;

    /**
     * Highest value in the table, 2131165720, still 2147483647 - 2131165720 = 16317927 below
     * Integer.MAX_VALUE, so every entry fits in an int as a positive literal. The whole table
     * spans 2131165720 - 2131165199 = 521 from its first value to its last, with the gaps noted
     * above inside that span.
     */
    public static final int tooltip_frame_light = 2131165720;
}
