package com.solrotix.gtv;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static int recommendation_enabled = 2131034122;

    public static int recommendation_legacy_notifications_supported = 2131034123;

    public static int recommendation_program_descriptions_auth_types = 2131034124;

    public static int recommendation_upcoming_supported = 2131034125;

    public static int recommendation_watch_next_supported = 2131034126;
  }

  public static final class drawable {
    private drawable() {}

    public static int icon_512x512 = 2131231314;
  }

  public static final class string {
    private string() {}

    public static int adengine_platform = 2131886108;

    public static int adobe_mobile_experience_app_id = 2131886109;

    public static int advertising_dev_sect = 2131886110;

    public static int advertising_id_type = 2131886111;

    public static int advertising_msid = 2131886112;

    public static int advertising_prod_sect = 2131886113;

    public static int amazon_partner_id = 2131886117;

    public static int config_url_prod = 2131886287;

    public static int error_mvpd_login_button = 2131886342;

    public static int error_mvpd_login_message_default = 2131886343;

    public static int error_mvpd_login_message_initialize = 2131886344;

    public static int error_mvpd_login_message_with_context = 2131886345;

    public static int error_mvpd_login_title = 2131886346;

    public static int fan_api_source_label = 2131886424;

    public static int new_relic_application_token = 2131886651;

    public static int one_id_device_type = 2131886668;

    public static int oneid_login_message = 2131886669;

    public static int package_service_platform = 2131886672;

    public static int page_tracking_platform = 2131886675;

    public static int paywall_sku_key = 2131886682;

    public static int subscription_platform = 2131886754;
  }

  public static final class style {
    private style() {}

    public static int Theme_Espnandroidtv = 2131952492;
  }
}
