/*
 * Holds int constants used as Android string resource IDs. The dialog builders in
 * GrandpaTableBaseStarter pass the rate_dialog_ and new_dialog_ values to setTitle, setMessage and
 * the button setters, and RateOkListener passes market_url to getString. The values are fixed
 * literals rather than references to the generated resource class. They therefore resolve
 * correctly only while each one equals the ID that the packaged resources assign to that name. A
 * value with no matching resource makes the lookup throw Resources.NotFoundException, and one that
 * matches a different entry shows that entry's text.
 */
package net.midalor.grandpatable.androidbase;

public final class StringResources {

	/**
	 * Each name is one resource key, and its value must stay identical to the packaged ID for that
	 * key for lookups to work.
	 */
	public static final int abc_action_bar_home_description = 2131361793;
	public static final int abc_action_bar_up_description = 2131361794;
	public static final int abc_action_menu_overflow_description = 2131361795;
	public static final int abc_action_mode_done = 2131361792;
	public static final int abc_activity_chooser_view_see_all = 2131361802;
	public static final int abc_activitychooserview_choose_application = 2131361801;
	public static final int abc_searchview_description_clear = 2131361798;
	public static final int abc_searchview_description_query = 2131361797;
	public static final int abc_searchview_description_search = 2131361796;
	public static final int abc_searchview_description_submit = 2131361799;
	public static final int abc_searchview_description_voice = 2131361800;
	public static final int abc_shareactionprovider_share_with = 2131361804;
	public static final int abc_shareactionprovider_share_with_application = 2131361803;
	public static final int app_id = 2131361842;
	public static final int app_name = 2131361841;
	public static final int auth_client_needs_enabling_title = 2131361806;
	public static final int auth_client_needs_installation_title = 2131361807;
	public static final int auth_client_needs_update_title = 2131361808;
	public static final int auth_client_play_services_err_notification_msg = 2131361809;
	public static final int auth_client_requested_by_msg = 2131361810;
	public static final int auth_client_using_bad_version_title = 2131361805;
	public static final int common_google_play_services_enable_button = 2131361822;
	public static final int common_google_play_services_enable_text = 2131361821;
	public static final int common_google_play_services_enable_title = 2131361820;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131361815;
	public static final int common_google_play_services_install_button = 2131361819;
	public static final int common_google_play_services_install_text_phone = 2131361817;
	public static final int common_google_play_services_install_text_tablet = 2131361818;
	public static final int common_google_play_services_install_title = 2131361816;
	public static final int common_google_play_services_invalid_account_text = 2131361828;
	public static final int common_google_play_services_invalid_account_title = 2131361827;
	public static final int common_google_play_services_needs_enabling_title = 2131361814;
	public static final int common_google_play_services_network_error_text = 2131361826;
	public static final int common_google_play_services_network_error_title = 2131361825;
	public static final int common_google_play_services_notification_needs_installation_title = 2131361812;
	public static final int common_google_play_services_notification_needs_update_title = 2131361813;
	public static final int common_google_play_services_notification_ticker = 2131361811;
	public static final int common_google_play_services_unknown_issue = 2131361829;
	public static final int common_google_play_services_unsupported_date_text = 2131361832;
	public static final int common_google_play_services_unsupported_text = 2131361831;
	public static final int common_google_play_services_unsupported_title = 2131361830;
	public static final int common_google_play_services_update_button = 2131361833;
	public static final int common_google_play_services_update_text = 2131361824;
	public static final int common_google_play_services_update_title = 2131361823;
	public static final int common_signin_button_text = 2131361834;
	public static final int common_signin_button_text_long = 2131361835;
	public static final int connection = 2131361854;
	public static final int gamehelper_app_misconfigured = 2131361838;
	public static final int gamehelper_license_failed = 2131361839;
	public static final int gamehelper_sign_in_failed = 2131361837;
	public static final int gamehelper_unknown_error = 2131361840;
	public static final int leaderboard_overall = 2131361855;
	public static final int loading_from_cloud = 2131361850;
	/**
	 * These four constants supply the rate dialog's title, body and buttons. The no and ok buttons
	 * get RateNoListener and RateOkListener respectively.
	 */
	public static final int rate_dialog_title = 2131361843;
	public static final int rate_dialog_body = 2131361844;
	public static final int rate_dialog_button_no = 2131361845;
	public static final int rate_dialog_button_ok = 2131361846;
	/**
	 * These three constants build the new-version dialog, which has only a positive button.
	 */
	public static final int new_dialog_title = 2131361847;
	public static final int new_dialog_body = 2131361848;
	public static final int new_dialog_button_ok = 2131361849;
	public static final int sign_in_failed = 2131361851;
	public static final int signed_in = 2131361852;
	public static final int signed_out = 2131361853;
	public static final int wallet_buy_button_place_holder = 2131361836;
	/**
	 * RateOkListener reads this value with getString and parses it as the URI for ACTION_VIEW.
	 */
	public static final int market_url = 2131361856;
}
