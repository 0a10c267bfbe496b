package id;

/**
 * String ids of the list footers (loading, timeout, end-of-list tip), the offline toast and the
 * collected personal information list.
 */
public final class StringResIds {
    public static final int loading = R.string.loading_more;
    public static final int loadTimeOut = R.string.load_timeout;
    public static final int load_timeout = R.string.load_timeout;
    public static final int footerTip = R.string.load_more_tip;
    public static final int load_more_tip = R.string.load_more_tip;
    public static final int networkUnavailable = R.string.network_unavailable;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int coin_value_approx = R.string.coin_value_approx;
    public static final int sign_in_dialog_title = R.string.sign_in_dialog_title;
    public static final int sign_in_dialog_content = R.string.sign_in_dialog_content;
    public static final int sign_in_dialog_receive = R.string.sign_in_dialog_receive;
    public static final int game_coin_expire_tip = R.string.game_coin_expire_tip;
    public static final int game_coin_next_month_expire_tip = R.string.game_coin_next_month_expire_tip;
    public static final int basic_mode_unavailable = R.string.basic_mode_unavailable;

    // Texts of the collected personal information list (CollectInfoType): group, item, purpose, scene.
    public static final int groupTitlePersonal = R.string.collect_info_group_personal;
    public static final int groupTitleIdentity = R.string.collect_info_group_identity;
    public static final int groupTitleUsage = R.string.collect_info_group_usage;
    public static final int groupTitleDevice = R.string.collect_info_group_device;
    public static final int descRealName = R.string.collect_info_desc_real_name;
    public static final int descUsername = R.string.collect_info_desc_username;
    public static final int descGender = R.string.collect_info_desc_gender;
    public static final int descAvatar = R.string.collect_info_desc_avatar;
    public static final int descSignature = R.string.collect_info_desc_signature;
    public static final int descBirthday = R.string.collect_info_desc_birthday;
    public static final int descPhone = R.string.collect_info_desc_phone;
    public static final int descEmail = R.string.collect_info_desc_email;
    public static final int descHeytapAccount = R.string.collect_info_desc_heytap_account;
    public static final int descIdCard = R.string.collect_info_desc_id_card;
    public static final int descOrderRecord = R.string.collect_info_desc_order_record;
    public static final int descLocation = R.string.collect_info_desc_location_info;
    public static final int descAppUseRecord = R.string.collect_info_desc_app_use_record;
    public static final int descSearchRecord = R.string.collect_info_desc_search_record;
    public static final int descGoodsAddress = R.string.collect_info_desc_goods_address;
    public static final int descGoodsZfb = R.string.collect_info_desc_goods_zfb;
    public static final int descIpAddress = R.string.collect_info_desc_ip_address;
    public static final int descMessage = R.string.collect_info_desc_message;
    public static final int descFeedback = R.string.collect_info_desc_feedback_content;
    public static final int descInstalledAppList = R.string.collect_info_desc_have_install_app_list;
    public static final int descAndroidName = R.string.collect_info_desc_device_android_name;
    public static final int descAndroidVersion = R.string.collect_info_desc_device_android_version;
    public static final int descPhoneBrand = R.string.collect_info_desc_device_phone_brand;
    public static final int descDeviceType = R.string.collect_info_desc_device_type;
    public static final int descOsVersion = R.string.collect_info_desc_device_os_version;
    public static final int descOaid = R.string.collect_info_desc_device_oaid;
    public static final int descVaid = R.string.collect_info_desc_device_vaid;
    public static final int purposeIdentity = R.string.collect_info_purpose_identity;
    public static final int purposeProfile = R.string.collect_info_purpose_profile;
    public static final int purposeAvatar = R.string.collect_info_purpose_avatar;
    public static final int purposeContact = R.string.collect_info_purpose_contact;
    public static final int purposeAccount = R.string.collect_info_purpose_heytap_account;
    public static final int purposeOrderRecord = R.string.collect_info_purpose_order_record;
    public static final int purposeLocation = R.string.collect_info_purpose_location_info;
    public static final int purposeAppUseRecord = R.string.collect_info_purpose_app_use_record;
    public static final int purposeSearchRecord = R.string.collect_info_purpose_search_record;
    public static final int purposeGoods = R.string.collect_info_purpose_goods_address;
    public static final int purposeIpAddress = R.string.collect_info_purpose_ip_address;
    public static final int purposeMessage = R.string.collect_info_purpose_message;
    public static final int purposeFeedback = R.string.collect_info_purpose_feedback_content;
    public static final int purposeInstalledAppList = R.string.collect_info_purpose_have_install_app_list;
    public static final int purposeDeviceInfo = R.string.collect_info_purpose_device_info;
    public static final int purposeDeviceId = R.string.collect_info_purpose_device_ids;
    public static final int sceneIdentity = R.string.collect_info_scene_identity;
    public static final int sceneProfile = R.string.collect_info_scene_profile;
    public static final int sceneAccount = R.string.collect_info_scene_account;
    public static final int sceneContact = R.string.collect_info_scene_contact;
    public static final int sceneOrderRecord = R.string.collect_info_scene_order_record;
    public static final int sceneLocation = R.string.collect_info_scene_location_info;
    public static final int sceneAppUseRecord = R.string.collect_info_scene_app_use_record;
    public static final int sceneSearchRecord = R.string.collect_info_scene_search_record;
    public static final int sceneGoodsAddress = R.string.collect_info_scene_goods_address;
    public static final int sceneGoodsZfb = R.string.collect_info_scene_goods_zfb;
    public static final int sceneIpAddress = R.string.collect_info_scene_ip_address;
    public static final int sceneMessage = R.string.collect_info_scene_message;
    public static final int sceneFeedback = R.string.collect_info_scene_feedback_content;
    public static final int sceneInstalledAppList = R.string.collect_info_scene_have_install_app_list;
    public static final int sceneDeviceInfo = R.string.collect_info_scene_device_info;
    public static final int sceneDeviceId = R.string.collect_info_scene_device_ids;
    public static final int genderMale = R.string.collect_info_gender_male;
    public static final int genderFemale = R.string.collect_info_gender_female;
}
