/*
 * Wraps a caller-supplied Bundle and writes fragment arguments into it through chained setters,
 * each storing one value under a fixed string key and returning this. The wrapper keeps no copy:
 * every setter changes the passed Bundle, and getBundle returns that same instance. Earlier writes
 * by the caller stay, and a repeated key is overwritten by the last call. The getters read keys
 * back with the same literal strings the setters use, so a key renamed on one side must be renamed
 * on the other.
 */
package app.cardlist;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

public class CardListArgs {
    private final Bundle bundle;

    public CardListArgs(Bundle bundle) {
        this.bundle = bundle;
    }

    public CardListArgs setTabTag(String tabTag) {
        bundle.putString("key_tab_tag", tabTag);
        return this;
    }

    public CardListArgs setTabType(int type) {
        bundle.putInt("tab_type", type);
        return this;
    }

    public CardListArgs setCardListFootMargin(boolean bool) {
        bundle.putBoolean("key.cardlist.foot.margin", bool);
        return this;
    }

    public CardListArgs setAppBarTopMargin(int i) {
        bundle.putInt("app_bar_top_margin", i);
        return this;
    }

    public CardListArgs setNeedSetCardListBg(boolean t) {
        bundle.putBoolean("key.need.set_cardlist.bg", t);
        return this;
    }

    public CardListArgs setRefreshTime(Long l) {
        // A null Long is stored as 0, so the key is always present after this call and a reader
        // cannot tell an unset time from zero.
        bundle.putLong("refreshTime", l == null ? 0 : l);
        return this;
    }

    public CardListArgs setExperimentId(String s) {
        bundle.putString("experiment_id", s);
        return this;
    }

    public CardListArgs setFromRank(boolean b) {
        bundle.putBoolean("fromRank", b);
        return this;
    }

    /**
     * Always stores the fixed value 1 under "from_type"; no setter here writes any other value to
     * that key.
     */
    public CardListArgs setFromTypeToOne() {
        bundle.putInt("from_type", 1);
        return this;
    }

    public CardListArgs setUrlFromQuery(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String tempUrl = uri.getQueryParameter("url");
            bundle.putString("url", tempUrl);
        }
        return this;
    }

    public CardListArgs setOnPageSelectLoad(boolean load) {
        bundle.putBoolean("BaseCardListFragment.load.onPageSelect.boolean", load);
        return this;
    }


    public CardListArgs setModuleId(String s) {
        bundle.putString("module_id", s);
        return this;
    }

    public CardListArgs setModuleType(int moduleType) {
        bundle.putInt("module_type", moduleType);
        return this;
    }

    public CardListArgs setPageId(String pageId) {
        bundle.putString("page_id", pageId);
        return this;
    }

    public CardListArgs setPageKey(String pageKey) {
        bundle.putString("pageKey", pageKey);
        return this;
    }

    public CardListArgs setCardListPagePosition(int i) {
        bundle.putInt("key.cardList.of.pageposition", i);
        return this;
    }

    public CardListArgs setRankId(Long rankId) {
        // The Long is unboxed for putLong, so a null rankId throws NullPointerException, unlike
        // setRefreshTime, which maps null to 0.
        bundle.putLong("key_rank_id", rankId);
        return this;
    }

    public CardListArgs setTabContainerTopMargin(int i) {
        bundle.putInt("tab_contianer_top_margin", i);
        return this;
    }

    public CardListArgs setTabLayersData(Serializable tabLayersData) {
        bundle.putSerializable("key_layers_data_of_tab", tabLayersData);
        return this;
    }

    public CardListArgs setTabCurrentPage(int page) {
        bundle.putInt("key_tab_current_page", page);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getExperimentId() {
        return bundle.getString("experiment_id", null);
    }

    public String getModuleId() {
        // Returns "" both when the key is absent and when setModuleId stored null, because
        // Bundle.getString falls back to the default in both cases.
        return bundle.getString("module_id", "");
    }

    public int getModuleType() {
        // Returns 0 when setModuleType was never called.
        return bundle.getInt("module_type");
    }

    public int getTabContainerTopMargin() {
        // The key string must stay spelled exactly as in setTabContainerTopMargin; 0 comes back
        // when it was never set.
        return bundle.getInt("tab_contianer_top_margin");
    }

    public Serializable getTabLayersData() {
        return bundle.getSerializable("key_layers_data_of_tab");
    }

    public int getTabCurrentPage(int position) {
        // The argument is only the fallback, returned when setTabCurrentPage was never called; for
        // example, getTabCurrentPage(2) on a fresh Bundle gives 2.
        return bundle.getInt("key_tab_current_page", position);
    }

    public int getTabType() {
        return bundle.getInt("tab_type");
    }


}
