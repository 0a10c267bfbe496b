/*
 * Collects int id constants: most are fixed literals, and the grouped fields are aliases of R.id
 * entries. R is used unqualified and is not imported, so it resolves to the R class of this
 * package. A literal keeps its number when the resource table is rebuilt, while each alias follows
 * whatever R.id holds for its name. A few aliases use a field name unlike their R.id name, so
 * search layouts by the name on the right-hand side.
 */
package app.resid2;

public final class ResourceIds {

  /**
   * The literal values rise strictly in declaration order from resourceIdA to resourceIdSmallI2,
   * across the alias blocks too, and no two repeat; putting a new literal at its numeric place
   * keeps a duplicate easy to spot.
   */
  public static final int resourceIdA = 2131296351;

  public static final int resourceIdB = 2131296352;

  public static final int resourceIdC = 2131296353;

  public static final int resourceIdD = 2131296354;

  public static final int resourceIdE = 2131296357;

  public static final int resourceIdF = 2131296359;

  public static final int resourceIdG = 2131296361;

  public static final int resourceIdH = 2131296362;

  public static final int resourceIdI = 2131296363;

  public static final int resourceIdJ = 2131296364;

  public static final int resourceIdK = 2131296409;

  public static final int resourceIdL = 2131296415;

  public static final int resourceIdM = 2131296418;

  public static final int resourceIdN = 2131296421;

  public static final int resourceIdO = 2131296454;

  public static final int resourceIdP = 2131296455;

  public static final int resourceIdQ = 2131296489;

  public static final int resourceIdR = 2131296490;

  public static final int resourceIdS = 2131296506;

  public static final int resourceIdT = 2131296550;

  public static final int resourceIdU = 2131296587;

  public static final int resourceIdV = 2131296593;

  public static final int resourceIdW = 2131296599;

  public static final int resourceIdX = 2131296774;

  public static final int resourceIdY = 2131296799;

  public static final int resourceIdZ = 2131296818;

  /**
   * After Z the names continue with a Small prefix, running A to Z and then A0 to Z0, while the
   * values keep rising.
   */
  public static final int resourceIdSmallA = 2131296819;

  public static final int resourceIdSmallB = 2131296823;

  public static final int resourceIdSmallC = 2131296825;

  public static final int resourceIdSmallD = 2131296838;

  public static final int resourceIdSmallE = 2131296840;

  public static final int resourceIdSmallF = 2131296851;

  public static final int resourceIdSmallG = 2131296854;

  public static final int resourceIdSmallH = 2131296894;

  public static final int resourceIdSmallI = 2131296896;

  public static final int resourceIdSmallJ = 2131296972;

  public static final int resourceIdSmallK = 2131296996;

  public static final int resourceIdSmallL = 2131297020;

  public static final int resourceIdSmallM = 2131297027;

  public static final int resourceIdSmallN = 2131297028;

  public static final int resourceIdSmallO = 2131297032;

  public static final int resourceIdSmallP = 2131297033;

  public static final int resourceIdSmallQ = 2131297097;

  public static final int resourceIdSmallR = 2131297127;

  public static final int resourceIdSmallS = 2131297221;

  public static final int resourceIdSmallT = 2131297274;

  public static final int resourceIdSmallU = 2131297295;

  public static final int resourceIdSmallV = 2131297319;

  public static final int resourceIdSmallW = 2131297354;

  public static final int resourceIdSmallX = 2131297369;

  public static final int resourceIdSmallY = 2131297386;

  public static final int resourceIdSmallZ = 2131297387;

  /**
   * The 0 suffix starts a second alphabet: SmallA0 to SmallZ0, then plain A0 to Z0. The plain
   * series is split by the alias blocks, with A0 to S0 before them and T0 to Z0 after.
   */
  public static final int resourceIdSmallA0 = 2131297388;

  public static final int resourceIdSmallB0 = 2131297483;

  public static final int resourceIdSmallC0 = 2131297586;

  public static final int resourceIdSmallD0 = 2131297597;

  public static final int resourceIdSmallE0 = 2131297598;

  public static final int resourceIdSmallF0 = 2131297644;

  public static final int resourceIdSmallG0 = 2131297645;

  public static final int resourceIdSmallH0 = 2131297647;

  public static final int resourceIdSmallI0 = 2131297652;

  public static final int resourceIdSmallJ0 = 2131297659;

  public static final int resourceIdSmallK0 = 2131297725;

  public static final int resourceIdSmallL0 = 2131297726;

  public static final int resourceIdSmallM0 = 2131297771;

  public static final int resourceIdSmallN0 = 2131297787;

  public static final int resourceIdSmallO0 = 2131297789;

  public static final int resourceIdSmallP0 = 2131297790;

  public static final int resourceIdSmallQ0 = 2131297791;

  public static final int resourceIdSmallR0 = 2131297792;

  public static final int resourceIdSmallS0 = 2131297793;

  public static final int resourceIdSmallT0 = 2131297794;

  public static final int resourceIdSmallU0 = 2131297795;

  public static final int resourceIdSmallV0 = 2131297798;

  public static final int resourceIdSmallW0 = 2131297802;

  public static final int resourceIdSmallX0 = 2131297803;

  public static final int resourceIdSmallY0 = 2131297804;

  public static final int resourceIdSmallZ0 = 2131297879;

  /**
   * resourceIdA0 is a separate field from resourceIdSmallA0 and holds a different value:
   * 2131297880 against 2131297388.
   */
  public static final int resourceIdA0 = 2131297880;

  public static final int resourceIdB0 = 2131298016;

  public static final int resourceIdC0 = 2131298020;

  public static final int resourceIdD0 = 2131298021;

  public static final int resourceIdE0 = 2131298022;

  public static final int resourceIdF0 = 2131298023;

  public static final int resourceIdG0 = 2131298024;

  public static final int resourceIdH0 = 2131298025;

  public static final int resourceIdI0 = 2131298026;

  public static final int resourceIdJ0 = 2131298027;

  public static final int resourceIdK0 = 2131298029;

  public static final int resourceIdL0 = 2131298030;

  public static final int resourceIdM0 = 2131298032;

  public static final int resourceIdN0 = 2131298037;

  public static final int resourceIdO0 = 2131298038;

  public static final int resourceIdP0 = 2131298112;

  public static final int resourceIdQ0 = 2131298245;

  public static final int resourceIdR0 = 2131298311;

  /**
   * This is the last literal before the aliases; resourceIdT0 after them resumes at a higher
   * value.
   */
  public static final int resourceIdS0 = 2131298352;

  // The ke-coin and ad-free voucher screens, the voucher detail page and their list rows.
  public static final int tabLayout = R.id.tabLayout;
  public static final int viewPager = R.id.viewPager;
  /**
   * In this block each field has the same name as its R.id entry, so deleting or renaming an id in
   * the layouts stops this file from compiling instead of leaving a stale number.
   */
  public static final int bottomLayout = R.id.bottomLayout;
  public static final int errorViewAnchor = R.id.errorViewAnchor;
  /**
   * listFooter, footer_loading and footerLoadingView further down are three different R.id fields.
   */
  public static final int listFooter = R.id.listFooter;
  public static final int ticketDesc = R.id.ticketDesc;
  public static final int ticketHistory = R.id.ticketHistory;
  /**
   * ticketList, ticketListView and ticket_list differ only in case, suffix or separator; each
   * names its own id, so a slip between them still compiles.
   */
  public static final int ticketList = R.id.ticketList;
  public static final int footer_loading = R.id.footer_loading;
  public static final int loadErrorAnchor = R.id.loadErrorAnchor;
  public static final int ticketListView = R.id.ticketListView;
  public static final int voucherTip = R.id.voucherTip;
  /**
   * empty_view and emptyView below are distinct R.id fields, as are load_error_view and
   * loadErrorAnchor above.
   */
  public static final int empty_view = R.id.empty_view;
  public static final int ke_coin_entrance = R.id.ke_coin_entrance;
  public static final int ke_coin_intro_button = R.id.ke_coin_intro_button;
  public static final int load_error_view = R.id.load_error_view;
  public static final int ticket_history_button = R.id.ticket_history_button;
  public static final int ticket_list = R.id.ticket_list;
  // The mall voucher rows (ticket.TicketAdapter).
  public static final int ticketRoot = R.id.ticketRoot;
  public static final int ticketBackground = R.id.ticketBackground;
  public static final int ticketLabel = R.id.ticketLabel;
  public static final int ticketTitle = R.id.ticketTitle;
  public static final int ticketContent = R.id.ticketContent;
  public static final int ticketDate = R.id.ticketDate;
  public static final int ticketBottom = R.id.ticketBottom;
  public static final int ticketStatusIcon = R.id.ticketStatusIcon;
  /**
   * emptyView and listView are generic names, and Android allows one id in many layouts, so the id
   * alone does not tell which layout's view a lookup finds.
   */
  public static final int emptyView = R.id.emptyView;
  public static final int listView = R.id.listView;
  public static final int headerText = R.id.headerText;
  public static final int expireTipClose = R.id.expireTipClose;
  public static final int expireTipIcon = R.id.expireTipIcon;
  public static final int expireTipText = R.id.expireTipText;
  public static final int footerLoadingView = R.id.footerLoadingView;
  /**
   * Most voucher-prefixed fields through voucherTitleText end in their view kind; they are
   * separate from the ad-free dialog's voucherTitle and voucherUseButton declared later.
   */
  public static final int voucherActionText = R.id.voucherActionText;
  public static final int voucherAmountText = R.id.voucherAmountText;
  public static final int voucherButton = R.id.voucherButton;
  public static final int voucherContentLayout = R.id.voucherContentLayout;
  public static final int voucherDescText = R.id.voucherDescText;
  public static final int voucherExpireText = R.id.voucherExpireText;
  public static final int voucherGuideline = R.id.voucherGuideline;
  public static final int voucherIconView = R.id.voucherIconView;
  public static final int voucherInfoLayout = R.id.voucherInfoLayout;
  public static final int voucherLabelText = R.id.voucherLabelText;
  public static final int voucherPriceLayout = R.id.voucherPriceLayout;
  public static final int voucherStatusText = R.id.voucherStatusText;
  public static final int voucherTagView = R.id.voucherTagView;
  public static final int voucherTimeText = R.id.voucherTimeText;
  public static final int voucherTitleText = R.id.voucherTitleText;
  /**
   * From here the names switch to snake case and still match their R.id names one for one.
   */
  public static final int tv_ticket_title = R.id.tv_ticket_title;
  public static final int tv_expiration = R.id.tv_expiration;
  public static final int tv_coin_value = R.id.tv_coin_value;
  public static final int tv_condition = R.id.tv_condition;
  public static final int coin_game_title = R.id.coin_game_title;
  public static final int ry_detail_item_list = R.id.ry_detail_item_list;
  // the welfare task list (CreditsTaskActivity, IntegralTaskListFragment, GoldAssignmentAdapter, TurnCardActivity)
  public static final int taskTitle = R.id.taskTitle;
  public static final int cardBack = R.id.cardBack;
  public static final int taskIcon = R.id.taskIcon;
  public static final int taskButton = R.id.taskButton;
  public static final int expAward = R.id.expAward;
  /**
   * itemTitle and itemSubtitle differ from item_title and item_desc further down.
   */
  public static final int itemTitle = R.id.itemTitle;
  public static final int coinAward = R.id.coinAward;
  public static final int progressBar = R.id.progressBar;
  public static final int itemSubtitle = R.id.itemSubtitle;
  public static final int integralEntry = R.id.integralEntry;
  public static final int fragmentContainer = R.id.fragmentContainer;
  public static final int cardFront = R.id.cardFront;
  public static final int bannerImage = R.id.bannerImage;
  public static final int v_status_page_view = R.id.v_status_page_view;
  public static final int v_anchor = R.id.v_anchor;
  public static final int taskItem = R.id.taskItem;
  public static final int taskContainer = R.id.taskContainer;
  /**
   * taskAwardDesc, coinAward, expAward and cardAward are four separate ids.
   */
  public static final int taskAwardDesc = R.id.taskAwardDesc;
  public static final int rightBanner = R.id.rightBanner;
  /**
   * progressText, progressStart and progressNodes are separate from progressBar above, and each
   * must exist in R.id for this file to compile.
   */
  public static final int progressText = R.id.progressText;
  public static final int progressStart = R.id.progressStart;
  public static final int progressNodes = R.id.progressNodes;
  public static final int pointsText = R.id.pointsText;
  public static final int nodeText = R.id.nodeText;
  public static final int nodeIcon = R.id.nodeIcon;
  public static final int leftBanner = R.id.leftBanner;
  public static final int leadTitle = R.id.leadTitle;
  /**
   * leadPageTwo is declared before leadPageOne; declaration order has no effect on their values,
   * which R.id supplies.
   */
  public static final int leadPageTwo = R.id.leadPageTwo;
  public static final int leadPageOne = R.id.leadPageOne;
  public static final int leadKnownButton = R.id.leadKnownButton;
  public static final int integralText = R.id.integralText;
  /**
   * The id_ prefix is part of both the field name and the R.id name; integralText and
   * integralEntry are other ids.
   */
  public static final int id_tv_integral_count = R.id.id_tv_integral_count;
  public static final int id_rv_main_content = R.id.id_rv_main_content;
  public static final int flipCard = R.id.flipCard;
  public static final int coinMarketImage = R.id.coinMarketImage;
  public static final int closeArea = R.id.closeArea;
  public static final int cardTitle = R.id.cardTitle;
  public static final int cardImage = R.id.cardImage;
  public static final int cardIcon = R.id.cardIcon;
  public static final int cardAward = R.id.cardAward;
  public static final int actionButton = R.id.actionButton;
  public static final int appBarLayout = R.id.appBarLayout;
  public static final int game_icon_ly = R.id.game_icon_ly;
  public static final int game_name = R.id.game_name;
  public static final int single_game_title = R.id.single_game_title;
  public static final int rl_item_root = R.id.rl_item_root;
  public static final int game_desc = R.id.game_desc;
  public static final int btn_play = R.id.btn_play;
  // The rolling tip over the ad-free voucher list (top_tip_view).
  public static final int tv_text1 = R.id.tv_text1;
  public static final int tv_text2 = R.id.tv_text2;
  public static final int text_container1 = R.id.text_container1;
  public static final int text_container2 = R.id.text_container2;
  /**
   * icon1 and icon2 read R.id.iv_icon1 and R.id.iv_icon2, dropping the iv_ prefix, so search
   * layouts by the R.id name.
   */
  public static final int icon1 = R.id.iv_icon1;
  public static final int icon2 = R.id.iv_icon2;
  /**
   * exit_button reads R.id.iv_exit, a name unlike the field's.
   */
  public static final int exit_button = R.id.iv_exit;
  /**
   * tag_item reads R.id.tag_entry, while tag_index keeps its own name.
   */
  public static final int tag_item = R.id.tag_entry;
  public static final int tag_index = R.id.tag_index;

  /**
   * The literals resume above resourceIdS0's value and keep rising to the end of the class.
   */
  public static final int resourceIdT0 = 2131298390;

  public static final int resourceIdU0 = 2131298394;

  public static final int resourceIdV0 = 2131298418;

  public static final int resourceIdW0 = 2131298421;

  public static final int resourceIdX0 = 2131298442;

  public static final int resourceIdY0 = 2131298443;

  public static final int resourceIdZ0 = 2131298464;

  public static final int resourceIdA1 = 2131298465;

  public static final int resourceIdB1 = 2131298532;

  public static final int resourceIdC1 = 2131298533;

  public static final int resourceIdD1 = 2131298541;

  public static final int resourceIdE1 = 2131298542;

  public static final int resourceIdF1 = 2131298543;

  public static final int resourceIdG1 = 2131298544;

  public static final int resourceIdH1 = 2131298545;

  public static final int resourceIdI1 = 2131298546;

  public static final int resourceIdJ1 = 2131298547;

  public static final int resourceIdK1 = 2131298548;

  public static final int resourceIdL1 = 2131298552;

  public static final int resourceIdM1 = 2131298601;

  public static final int resourceIdN1 = 2131298658;

  public static final int resourceIdO1 = 2131298659;

  public static final int resourceIdP1 = 2131298679;

  public static final int resourceIdQ1 = 2131298694;

  public static final int resourceIdR1 = 2131298708;

  public static final int resourceIdS1 = 2131298711;

  public static final int resourceIdT1 = 2131298712;

  public static final int resourceIdU1 = 2131298713;

  public static final int resourceIdV1 = 2131298714;

  public static final int resourceIdW1 = 2131298720;

  public static final int resourceIdX1 = 2131298721;

  public static final int resourceIdY1 = 2131298724;

  public static final int resourceIdZ1 = 2131298726;

  /**
   * SmallA1 to SmallZ1, then SmallA2 to SmallI2, close the literal series; resourceIdSmallI2 holds
   * the largest literal.
   */
  public static final int resourceIdSmallA1 = 2131298767;

  public static final int resourceIdSmallB1 = 2131298781;

  public static final int resourceIdSmallC1 = 2131298792;

  public static final int resourceIdSmallD1 = 2131298802;

  public static final int resourceIdSmallE1 = 2131298852;

  public static final int resourceIdSmallF1 = 2131298857;

  public static final int resourceIdSmallG1 = 2131298858;

  public static final int resourceIdSmallH1 = 2131298863;

  public static final int resourceIdSmallI1 = 2131298865;

  public static final int resourceIdSmallJ1 = 2131298883;

  public static final int resourceIdSmallK1 = 2131298904;

  public static final int resourceIdSmallL1 = 2131298905;

  public static final int resourceIdSmallM1 = 2131298927;

  public static final int resourceIdSmallN1 = 2131298960;

  public static final int resourceIdSmallO1 = 2131298961;

  public static final int resourceIdSmallP1 = 2131298962;

  public static final int resourceIdSmallQ1 = 2131299081;

  public static final int resourceIdSmallR1 = 2131299120;

  public static final int resourceIdSmallS1 = 2131299121;

  public static final int resourceIdSmallT1 = 2131299136;

  public static final int resourceIdSmallU1 = 2131299140;

  public static final int resourceIdSmallV1 = 2131299141;

  public static final int resourceIdSmallW1 = 2131299142;

  public static final int resourceIdSmallX1 = 2131299143;

  public static final int resourceIdSmallY1 = 2131299144;

  public static final int resourceIdSmallZ1 = 2131299145;

  public static final int resourceIdSmallA2 = 2131299146;

  public static final int resourceIdSmallB2 = 2131299147;

  public static final int resourceIdSmallC2 = 2131299148;

  public static final int resourceIdSmallD2 = 2131299149;

  public static final int resourceIdSmallE2 = 2131299151;

  public static final int resourceIdSmallF2 = 2131299152;

  public static final int resourceIdSmallG2 = 2131299156;

  public static final int resourceIdSmallH2 = 2131299181;

  public static final int resourceIdSmallI2 = 2131299207;

  // the ad-free voucher reminder dialog, its voucher rows and its masked scroll view
  public static final int dialogTitle = R.id.ad_free_dialog_title;
  /**
   * From dialogTitle through voucherUseButton, each field drops the ad_free_ prefix of its R.id
   * name, so dialogTitle is R.id.ad_free_dialog_title.
   */
  public static final int dialogDesc = R.id.ad_free_dialog_desc;
  public static final int voucherContainer = R.id.ad_free_voucher_container;
  public static final int useButton = R.id.ad_free_use_button;
  public static final int closeButton = R.id.ad_free_close_button;
  /**
   * voucherTitle is R.id.ad_free_voucher_title, not voucherTitleText from the earlier voucher
   * block; the two groups share only their short names.
   */
  public static final int voucherTitle = R.id.ad_free_voucher_title;
  public static final int voucherValidTime = R.id.ad_free_voucher_valid_time;
  public static final int voucherNum = R.id.ad_free_voucher_num;
  public static final int voucherUnit = R.id.ad_free_voucher_unit;
  public static final int voucherSubtitle = R.id.ad_free_voucher_subtitle;
  /**
   * voucherUseButton, useButton and the earlier voucherButton are three different ids.
   */
  public static final int voucherUseButton = R.id.ad_free_voucher_use_button;
  /**
   * The mask fields keep the mask_ names except for two: maskRootLayout reads
   * R.id.mask_constraint_layout and maskNestedScrollView reads R.id.mask_scroll_view.
   */
  public static final int maskRootLayout = R.id.mask_constraint_layout;
  public static final int maskTop = R.id.mask_top;
  public static final int maskNestedScrollView = R.id.mask_scroll_view;
  public static final int maskBottom = R.id.mask_bottom;
  public static final int maskContentLayout = R.id.mask_content_layout;

  /**
   * From here to the end of the class, every field shares its R.id name except welfareList.
   */
  public static final int guide_tips_title = R.id.guide_tips_title;
  public static final int guide_tips_description = R.id.guide_tips_description;
  public static final int pager_item_im = R.id.pager_item_im;
  public static final int welfareImage = R.id.welfareImage;
  public static final int welfareTitle = R.id.welfareTitle;
  public static final int welfareIcon = R.id.welfareIcon;
  public static final int welfareView = R.id.welfareView;
  public static final int welfareContainer = R.id.welfareContainer;
  public static final int welfareEmptyView = R.id.welfareEmptyView;
  /**
   * The header-prefixed fields here are separate from headerText and headerView elsewhere in the
   * class.
   */
  public static final int headerContentLayout = R.id.headerContentLayout;
  public static final int headerBannerImage = R.id.headerBannerImage;
  public static final int headerSubtitleText = R.id.headerSubtitleText;
  public static final int headerIconImage = R.id.headerIconImage;
  public static final int headerDividerView = R.id.headerDividerView;
  public static final int headerActionButton = R.id.headerActionButton;
  public static final int headerTitleText = R.id.headerTitleText;
  public static final int headerNumberText = R.id.headerNumberText;
  public static final int headerDescriptionText = R.id.headerDescriptionText;
  public static final int headerSwitchTextSwitcher = R.id.headerSwitchTextSwitcher;
  /** The welfare tab's card list is the cards fragment's switch view. */
  public static final int welfareList = R.id.switchView;
  /**
   * noticeConfirm and noticeClose are separate from useButton and closeButton in the ad-free
   * group.
   */
  public static final int noticeTitle = R.id.noticeTitle;
  public static final int noticeContent = R.id.noticeContent;
  public static final int noticeConfirm = R.id.noticeConfirm;
  public static final int noticeClose = R.id.noticeClose;
  public static final int reward_container = R.id.reward_container;
  /**
   * status_text, reward_title and remind_switch use snake case while the welfare fields above use
   * camel case; each still matches its R.id name.
   */
  public static final int status_text = R.id.status_text;
  public static final int reward_title = R.id.reward_title;
  public static final int remind_switch = R.id.remind_switch;
  public static final int back_image = R.id.back_image;
  public static final int item_bg = R.id.item_bg;
  public static final int item_light_bg = R.id.item_light_bg;
  public static final int item_title = R.id.item_title;
  public static final int item_desc = R.id.item_desc;
  public static final int item_icon = R.id.item_icon;
  public static final int item_lottie = R.id.item_lottie;
  public static final int headerView = R.id.headerView;
  /**
   * recyclerView here, and listView, ticketListView and ry_detail_item_list earlier, are all
   * different ids.
   */
  public static final int recyclerView = R.id.recyclerView;
  public static final int titleText = R.id.titleText;
  public static final int contentLayout = R.id.contentLayout;
  /**
   * guideline and voucherGuideline are separate ids.
   */
  public static final int guideline = R.id.guideline;
  public static final int leftPanel = R.id.leftPanel;
  public static final int rightPanel = R.id.rightPanel;
  public static final int valueText = R.id.valueText;
  /**
   * expireText, voucherExpireText, expireTipText and tv_expiration are four different ids.
   */
  public static final int expireText = R.id.expireText;
  public static final int titleLabelText = R.id.titleLabelText;
  public static final int descText = R.id.descText;
  /**
   * tagLabelText and tagView are ids unrelated to tag_item and tag_index.
   */
  public static final int tagLabelText = R.id.tagLabelText;
  public static final int actionText = R.id.actionText;
  public static final int conditionText = R.id.conditionText;
  public static final int tagView = R.id.tagView;
  public static final int headerLayout = R.id.headerLayout;
  public static final int detailLayout = R.id.detailLayout;
  /**
   * detailTitleText and detailSubtitleText are separate from headerTitleText and
   * headerSubtitleText.
   */
  public static final int detailTitleText = R.id.detailTitleText;
  public static final int detailSubtitleText = R.id.detailSubtitleText;
  public static final int upperInfoText = R.id.upperInfoText;
  public static final int middleInfoText = R.id.middleInfoText;
  public static final int lowerInfoText = R.id.lowerInfoText;
  /**
   * This is the last field; iconImage is separate from headerIconImage and voucherIconView.
   */
  public static final int iconImage = R.id.iconImage;
}
