package zendesk.ui.compose.android;

public final class R {

    public static final class color {
        public static int action_color = 2131034149;
        public static int block_input_color = 2131034159;
        public static int colorOnActionBackground = 2131034186;
        public static int colorOnBackground = 2131034187;
        public static int default_color = 2131034217;
        public static int zma_color_action = 2131034972;
        public static int zma_color_background = 2131034975;
        public static int zma_color_notify = 2131034991;
        public static int zma_color_on_action = 2131034994;
        public static int zma_color_on_background = 2131034996;
        public static int zma_color_on_primary = 2131035001;
        public static int zma_color_primary = 2131035002;
        public static int zuia_color_black = 2131035008;
        public static int zuia_color_black_65p = 2131035013;
        public static int zuia_color_gray = 2131035018;
        public static int zuia_color_on_danger_light = 2131035024;
        public static int zuia_color_outbound_sending = 2131035025;
        public static int zuia_color_outbound_sent = 2131035026;
        public static int zuia_color_red = 2131035027;
        public static int zuia_color_red_65p = 2131035028;
        public static int zuia_color_transparent = 2131035031;
        public static int zuia_color_white_medium = 2131035034;

        private color() {
        }
    }

    public static final class dimen {
        public static int zma_conversations_list_divider_height = 2131100474;
        public static int zma_conversations_list_divider_padding = 2131100475;
        public static int zuic_ai_disclaimer_border_alpha = 2131100580;
        public static int zuic_ai_disclaimer_border_vertical_height = 2131100581;
        public static int zuic_ai_disclaimer_label_alpha = 2131100582;
        public static int zuic_ai_disclaimer_message_horizontal_padding = 2131100583;
        public static int zuic_ai_disclaimer_message_vertical_padding = 2131100584;
        public static int zuic_avatar_medium = 2131100585;
        public static int zuic_avatar_rounded_corner_size = 2131100586;
        public static int zuic_avatar_small = 2131100587;
        public static int zuic_bubble_radius = 2131100588;
        public static int zuic_bubble_radius_small = 2131100589;
        public static int zuic_bubble_view_minimum_width = 2131100590;
        public static int zuic_conversation_list_cell_avatar_image_size = 2131100591;
        public static int zuic_conversation_list_cell_between_participant_message_padding = 2131100592;
        public static int zuic_conversation_list_cell_height = 2131100593;
        public static int zuic_conversation_list_cell_horizontal_padding = 2131100594;
        public static int zuic_conversation_list_cell_timestamp_alpha = 2131100595;
        public static int zuic_conversation_list_cell_unread_messages_corner_radius = 2131100596;
        public static int zuic_conversation_list_cell_unread_messages_horizontal_padding = 2131100597;
        public static int zuic_conversation_list_cell_vertical_padding = 2131100598;
        public static int zuic_horizontal_spacing_xxsmall = 2131100599;
        public static int zuic_load_more_height = 2131100600;
        public static int zuic_load_more_icon_size = 2131100601;
        public static int zuic_load_more_indicator_size = 2131100602;
        public static int zuic_message_composer_attach_button_size = 2131100603;
        public static int zuic_message_composer_border_width = 2131100604;
        public static int zuic_message_composer_icon_size = 2131100605;
        public static int zuic_message_composer_layout_height = 2131100606;
        public static int zuic_message_composer_layout_padding_horizontal = 2131100607;
        public static int zuic_message_composer_layout_padding_start_with_attachment = 2131100608;
        public static int zuic_message_composer_layout_padding_vertical = 2131100609;
        public static int zuic_message_composer_letter_spacing = 2131100610;
        public static int zuic_message_composer_radius = 2131100611;
        public static int zuic_message_composer_send_button_size = 2131100612;
        public static int zuic_message_composer_text_field_size = 2131100613;
        public static int zuic_message_composer_text_padding_end = 2131100614;
        public static int zuic_message_composer_text_padding_start = 2131100615;
        public static int zuic_message_composer_text_padding_vertical = 2131100616;
        public static int zuic_message_composer_view_size = 2131100617;
        public static int zuic_message_composer_view_size_padding_vertical = 2131100618;
        public static int zuic_message_receipt_icon_start_padding = 2131100619;
        public static int zuic_message_toolbar_height = 2131100620;
        public static int zuic_quick_reply_options_border_focused = 2131100621;
        public static int zuic_quick_reply_options_border_unfocused = 2131100622;
        public static int zuic_quick_reply_options_minimum_height = 2131100623;
        public static int zuic_quick_reply_options_minimum_width = 2131100624;
        public static int zuic_quick_reply_options_radius = 2131100625;
        public static int zuic_spacing_extra_large = 2131100626;
        public static int zuic_spacing_large = 2131100627;
        public static int zuic_spacing_medium = 2131100628;
        public static int zuic_spacing_small = 2131100629;
        public static int zuic_spacing_x_small = 2131100630;
        public static int zuic_spacing_xx_small = 2131100631;
        public static int zuic_spacing_xxx_small = 2131100632;
        public static int zuic_tapped_quick_reply_alpha = 2131100633;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int zuic_ic_ai_sparkles = 2131165596;
        public static int zuic_ic_attach = 2131165597;
        public static int zuic_ic_send = 2131165598;
        public static int zuic_message_status_inbound = 2131165599;
        public static int zuic_message_status_outbound_failed = 2131165600;
        public static int zuic_message_status_outbound_sending = 2131165601;
        public static int zuic_message_status_outbound_sent = 2131165602;
        public static int zuic_tap_to_refresh = 2131165603;
        public static int zuic_tap_to_refresh_icon = 2131165604;
        public static int zuic_view_default_avatar = 2131165605;

        private drawable() {
        }
    }

    public static final class integer {
        public static int zuia_navigation_toolbar_maximum_line = 2131296334;
        public static int zuic_conversation_list_cell_date_max_lines = 2131296337;
        public static int zuic_conversation_list_cell_last_message_max_lines = 2131296338;
        public static int zuic_conversation_list_cell_participants_max_lines = 2131296339;
        public static int zuic_conversation_list_cell_unread_messages_max_count = 2131296340;
        public static int zuic_conversation_list_cell_unread_messages_min_count = 2131296341;
        public static int zuic_message_composer_max_line_count_landscape = 2131296342;
        public static int zuic_message_composer_max_line_count_portrait = 2131296343;
        public static int zuic_retry_error_text_maximum_line = 2131296344;

        private integer() {
        }
    }

    public static final class string {
        public static int zuia_accessibility_loading_label = 2131821304;
        public static int zuia_accessibility_message_dismiss = 2131821305;
        public static int zuia_back_button_accessibility_label = 2131821308;
        public static int zuia_connection_banner_label_connected = 2131821310;
        public static int zuia_connection_banner_label_disconnected = 2131821311;
        public static int zuia_connection_banner_label_reconnecting = 2131821312;
        public static int zuia_connection_banner_label_state_reconnected = 2131821313;
        public static int zuia_connection_refresh_button_accessibility_label = 2131821314;
        public static int zuia_conversation_header_logo = 2131821315;
        public static int zuia_conversation_list_item_content_accessibility_label = 2131821316;
        public static int zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label = 2131821317;
        public static int zuia_conversation_list_item_one_unread_message_accessibility_label = 2131821318;
        public static int zuia_conversation_list_item_unread_indicator_maximum = 2131821319;
        public static int zuia_conversation_list_item_unread_messages_accessibility_label = 2131821320;
        public static int zuia_dialog_camera = 2131821331;
        public static int zuia_dialog_gallery = 2131821332;
        public static int zuia_dialog_take_a_photo = 2131821333;
        public static int zuia_dialog_upload_a_file = 2131821334;
        public static int zuia_form_dropdown_menu_accessibility_label = 2131821336;
        public static int zuia_form_field_counter_label = 2131821337;
        public static int zuia_form_field_invalid_email_error = 2131821338;
        public static int zuia_form_field_max_character_error = 2131821339;
        public static int zuia_form_field_min_character_error = 2131821340;
        public static int zuia_form_field_required_accessibility_label = 2131821341;
        public static int zuia_form_field_required_label = 2131821342;
        public static int zuia_form_next_button = 2131821343;
        public static int zuia_form_send_button = 2131821344;
        public static int zuia_form_submission_error = 2131821345;
        public static int zuia_generated_by_ai = 2131821346;
        public static int zuia_guide_article_view_article_failed_to_load_label = 2131821347;
        public static int zuia_guide_article_view_attachment_carousel_accessibility_action = 2131821348;
        public static int zuia_guide_article_view_attachment_carousel_accessibility_label = 2131821349;
        public static int zuia_guide_article_view_attachment_carousel_accessibility_value = 2131821350;
        public static int zuia_guide_article_view_back_button_content_description = 2131821351;
        public static int zuia_guide_article_view_close_button_content_description = 2131821352;
        public static int zuia_guide_article_view_share_button_content_description = 2131821353;
        public static int zuia_guide_article_view_tap_to_retry_label = 2131821354;
        public static int zuia_guide_feedback_banner_option_no = 2131821355;
        public static int zuia_guide_feedback_banner_option_yes = 2131821356;
        public static int zuia_guide_feedback_banner_question = 2131821357;
        public static int zuia_hint_type_message = 2131821358;
        public static int zuia_image_thumbnail_accessibility_action_label = 2131821359;
        public static int zuia_image_thumbnail_accessibility_label = 2131821360;
        public static int zuia_label_add_attachments = 2131821361;
        public static int zuia_label_send_message = 2131821362;
        public static int zuia_load_more_messages_failed_to_load = 2131821363;
        public static int zuia_load_more_view_retry_button_accessibility_label = 2131821364;
        public static int zuia_multiconvo_conversation_list_screen_item_default_title_accessibility_label = 2131821365;
        public static int zuia_multiconvo_conversation_screen_header_default_title_accessibility_label = 2131821366;
        public static int zuia_new_content_change_accessibility_label = 2131821367;
        public static int zuia_new_messages_banner_close_button_accessibility_label = 2131821369;
        public static int zuia_new_messages_banner_new_messages_accessibility_label = 2131821370;
        public static int zuia_no_matches_found_label = 2131821373;
        public static int zuia_option_not_supported = 2131821374;
        public static int zuia_postback_error_banner_accessibility_label = 2131821375;
        public static int zuia_quick_reply_button_accessibility_label = 2131821377;
        public static int zuia_send_button_accessibility_label = 2131821379;
        public static int zuia_static_wait_time_banner_join_about_days = 2131821381;
        public static int zuia_static_wait_time_banner_join_about_hours = 2131821382;
        public static int zuia_static_wait_time_banner_join_about_minute = 2131821383;
        public static int zuia_static_wait_time_banner_join_about_minutes = 2131821384;
        public static int zuia_static_wait_time_banner_join_days = 2131821385;
        public static int zuia_static_wait_time_banner_join_hours = 2131821386;
        public static int zuia_static_wait_time_banner_join_minutes = 2131821387;
        public static int zuia_static_wait_time_banner_join_within_days = 2131821388;
        public static int zuia_static_wait_time_banner_join_within_hours = 2131821389;
        public static int zuia_static_wait_time_banner_join_within_minute = 2131821390;
        public static int zuia_static_wait_time_banner_join_within_minutes = 2131821391;
        public static int zuia_static_wait_time_banner_will_be_shortly = 2131821392;
        public static int zuia_static_wait_time_banner_you_are_up_next = 2131821393;

        private string() {
        }
    }

    private R() {
    }
}
