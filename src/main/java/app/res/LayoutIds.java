/*
 * Maps the names the code uses to layout ids from the common module's R class. Each field copies
 * exactly one R.layout id and computes nothing else. To retarget a name, change only its
 * right-hand side; every reader of that field then inflates the new layout.
 */
package app.res;

/**
 * Layout resources under the names the code reads. Every field is the R layout of the same
 * resource; a name that cannot be a file name (camelCase, or a leftover such as K0) points at the
 * snake_case file, and chipItem and chip_item share one file.
 */
public final class LayoutIds {
    /**
     * Every camelCase field except chartScreen resolves to the snake_case file spelled with the
     * same words. For example, actionRow resolves to action_row and tripleTextItem to
     * triple_text_item. Every snake_case or single-word field resolves to the file of exactly its
     * name.
     */
    public static final int actionRow = com.solderex.common.R.layout.action_row;
    public static final int activity_splash_details = com.solderex.common.R.layout.activity_splash_details;
    public static final int activityMain = com.solderex.common.R.layout.activity_main;
    public static final int app_bar = com.solderex.common.R.layout.app_bar;
    public static final int app_bar_coordinator = com.solderex.common.R.layout.app_bar_coordinator;
    public static final int barChartFilter = com.solderex.common.R.layout.bar_chart_filter;
    public static final int button_frame = com.solderex.common.R.layout.button_frame;
    public static final int card_item = com.solderex.common.R.layout.card_item;
    public static final int card_item_2 = com.solderex.common.R.layout.card_item_2;
    public static final int chart_card = com.solderex.common.R.layout.chart_card;
    public static final int chart_list = com.solderex.common.R.layout.chart_list;
    public static final int chart_screen = com.solderex.common.R.layout.chart_screen;
    public static final int chartDetail = com.solderex.common.R.layout.chart_detail;
    public static final int chartLayout = com.solderex.common.R.layout.chart_layout;
    /**
     * chartScreen resolves to chart_screen_2, not chart_screen. The chart_screen field above
     * resolves to chart_screen, so these two similar names inflate different layouts.
     */
    public static final int chartScreen = com.solderex.common.R.layout.chart_screen_2;
    public static final int chip = com.solderex.common.R.layout.chip;
    public static final int chip_item = com.solderex.common.R.layout.chip_item;
    public static final int chipItem = com.solderex.common.R.layout.chip_item;
    public static final int collapsingAdLayout = com.solderex.common.R.layout.collapsing_ad_layout;
    public static final int collapsingList = com.solderex.common.R.layout.collapsing_list;
    public static final int contentList = com.solderex.common.R.layout.content_list;
    public static final int controls = com.solderex.common.R.layout.controls;
    public static final int coordinatorListLayout = com.solderex.common.R.layout.coordinator_list_layout;
    public static final int detail = com.solderex.common.R.layout.detail;
    public static final int detail_h = com.solderex.common.R.layout.detail_h;
    public static final int detail_screen = com.solderex.common.R.layout.detail_screen;
    public static final int detailContent = com.solderex.common.R.layout.detail_content;
    public static final int detailItem = com.solderex.common.R.layout.detail_item;
    /**
     * details and detail are separate layouts, and so are detailsText and detailText. Each pair
     * differs by one letter, so pick the field by the file it must inflate.
     */
    public static final int details = com.solderex.common.R.layout.details;
    public static final int detailsText = com.solderex.common.R.layout.details_text;
    public static final int detailText = com.solderex.common.R.layout.detail_text;
    public static final int emptyFrame = com.solderex.common.R.layout.empty_frame;
    public static final int emptyList = com.solderex.common.R.layout.empty_list;
    public static final int expandable = com.solderex.common.R.layout.expandable;
    public static final int fab_recycler = com.solderex.common.R.layout.fab_recycler;
    public static final int form = com.solderex.common.R.layout.form;
    public static final int fragmentList = com.solderex.common.R.layout.fragment_list;
    public static final int frame_root = com.solderex.common.R.layout.frame_root;
    public static final int frame_text = com.solderex.common.R.layout.frame_text;
    public static final int frameButton = com.solderex.common.R.layout.frame_button;
    public static final int frameItem = com.solderex.common.R.layout.frame_item;
    /**
     * h1 resolves to frame_container, a file whose name shares nothing with the field's name.
     */
    public static final int h1 = com.solderex.common.R.layout.frame_container;
    public static final int home = com.solderex.common.R.layout.home;
    public static final int iconText = com.solderex.common.R.layout.icon_text;
    public static final int image = com.solderex.common.R.layout.image;
    public static final int itemAction = com.solderex.common.R.layout.item_action;
    public static final int itemDetail = com.solderex.common.R.layout.item_detail;
    public static final int itemHeader = com.solderex.common.R.layout.item_header;
    public static final int itemRow = com.solderex.common.R.layout.item_row;
    public static final int itemStats = com.solderex.common.R.layout.item_stats;
    /**
     * K0, L0 and l0 are three distinct fields. Java names are case-sensitive, so L0 resolves to
     * linear_text_pair and l0 to text_pair, two different layouts.
     */
    public static final int K0 = com.solderex.common.R.layout.four_text_linear;
    public static final int L0 = com.solderex.common.R.layout.linear_text_pair;
    public static final int l0 = com.solderex.common.R.layout.text_pair;
    /**
     * linear_item_2 and linearItem resolve to different files. The _2 suffix is part of the file
     * name, as with card_item_2 and tab_pager_2.
     */
    public static final int linear_item_2 = com.solderex.common.R.layout.linear_item_2;
    public static final int linearItem = com.solderex.common.R.layout.linear_item;
    public static final int listItem = com.solderex.common.R.layout.list_item;
    public static final int listScreen = com.solderex.common.R.layout.list_screen;
    public static final int listWithAppBar = com.solderex.common.R.layout.list_with_app_bar;
    /**
     * M, M0 and m0 are likewise three fields for three layouts: relative_scroll, frame_text_stack
     * and space. A change of case in one of these names moves a caller to another layout.
     */
    public static final int M = com.solderex.common.R.layout.relative_scroll;
    public static final int M0 = com.solderex.common.R.layout.frame_text_stack;
    public static final int m0 = com.solderex.common.R.layout.space;
    public static final int main = com.solderex.common.R.layout.main;
    public static final int mainCoordinator = com.solderex.common.R.layout.main_coordinator;
    public static final int mainScreen = com.solderex.common.R.layout.main_screen;
    public static final int mainTabs = com.solderex.common.R.layout.main_tabs;
    public static final int markerLabel = com.solderex.common.R.layout.marker_label;
    public static final int media_item = com.solderex.common.R.layout.media_item;
    /**
     * N resolves to web_view_refresh. As with p and q below, nothing in the name hints at the
     * file.
     */
    public static final int N = com.solderex.common.R.layout.web_view_refresh;
    public static final int nativeAdContainer = com.solderex.common.R.layout.native_ad_container;
    public static final int p = com.solderex.common.R.layout.coordinator_app_bar;
    public static final int pairItem = com.solderex.common.R.layout.pair_item;
    public static final int pairLabel = com.solderex.common.R.layout.pair_label;
    public static final int pie_chart = com.solderex.common.R.layout.pie_chart;
    public static final int progressListLayout = com.solderex.common.R.layout.progress_list_layout;
    public static final int q = com.solderex.common.R.layout.coordinator_recycler;
    /**
     * recycler_refresh, refresh_list and refreshableList look alike but resolve to three separate
     * layout files.
     */
    public static final int recycler_refresh = com.solderex.common.R.layout.recycler_refresh;
    public static final int recyclerAd = com.solderex.common.R.layout.recycler_ad;
    public static final int recyclerFrame = com.solderex.common.R.layout.recycler_frame;
    public static final int refresh_list = com.solderex.common.R.layout.refresh_list;
    public static final int refreshableList = com.solderex.common.R.layout.refreshable_list;
    public static final int scatterChart = com.solderex.common.R.layout.scatter_chart;
    public static final int searchForm = com.solderex.common.R.layout.search_form;
    public static final int settingsItem = com.solderex.common.R.layout.settings_item;
    public static final int singleFrame = com.solderex.common.R.layout.single_frame;
    public static final int stats = com.solderex.common.R.layout.stats;
    public static final int stocksWidget = com.solderex.common.R.layout.stocks_widget;
    public static final int tab_pager = com.solderex.common.R.layout.tab_pager;
    public static final int tab_pager_2 = com.solderex.common.R.layout.tab_pager_2;
    public static final int text_image_button = com.solderex.common.R.layout.text_image_button;
    public static final int text_view = com.solderex.common.R.layout.text_view;
    public static final int three_text = com.solderex.common.R.layout.three_text;
    public static final int toolbar_screen = com.solderex.common.R.layout.toolbar_screen;
    public static final int tripleTextItem = com.solderex.common.R.layout.triple_text_item;
    public static final int web_page = com.solderex.common.R.layout.web_page;
    public static final int webViewLayout = com.solderex.common.R.layout.web_view_layout;

    /**
     * The private constructor keeps the class from being instantiated, since it serves only its
     * static fields.
     */
    private LayoutIds() {
    }
}
