/*
 * Stands in for the app's backend server (a game's server, not rebuilt here), beside Endpoints: the signed-in user's
 * ad-free vouchers (the data file's "adfree" records), used with their Use (voucher/user/consume) and the ad-free time
 * they leave (voucher/vip/query/user/voucher/summary), the welcome-back pop-up that grants one and uses it when a game
 * of it is tapped ("reflow" records: scene 7, activity/welfare/grantAndUse), and the games' kebi vouchers to claim ("gamevoucher" records: a
 * game detail's voucher card, its list of those not claimed, user/apk/voucher/not-claimed/query, and the claim,
 * user/apk/voucher/get) and a discount-zone voucher by its id ("discount" records), answered with the app's own DTO
 * classes; a voucher used or claimed is kept for the run.
 */
package server;

import com.heytap.game.instant.platform.proto.activity.welfare.WelfareRewardPopupReq;
import com.heytap.game.instant.platform.proto.request.GrandVoucherReq;
import com.heytap.game.instant.platform.proto.request.QueryUserNotClaimedVoucherPageReq;
import com.heytap.game.instant.platform.proto.request.QueryVoucherSummaryReq;
import com.heytap.game.instant.platform.proto.response.KebiConfigVoucherInfo;
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.game.instant.platform.proto.response.UserGameVoucherListRsp;
import com.heytap.game.instant.platform.proto.response.UserNotClaimedVoucherRsp;
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;
import com.heytap.game.instant.platform.proto.response.VoucherSummaryRsp;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PageWelfareDto;
import com.heytap.instant.game.web.proto.card.WelfareVouConfigDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.discount.DiscountRewardRsp;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherCompProps;
import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherComponent;
import com.heytap.instant.game.web.proto.voucher.req.ConsumeVoucherRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.AppServer.Encoding;
import server.AppServer.Request;
import server.ServerData.Game;

final class VoucherEndpoints {

    private final AppServer server;
    private final ServerData data;
    /** The signed-in check. */
    private final Endpoints endpoints;

    VoucherEndpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
        this.endpoints = new Endpoints(server);
    }

    void register() {
        // an ad-free voucher's Use: true when it could be used (its ad-free time then runs), else false
        server.route("/voucher/user/consume", Encoding.PROTOBUF, this::consume);
        // the ad-free time left and the counts of the usable vouchers (the ad-free page's tip)
        server.route("/voucher/vip/query/user/voucher/summary", Encoding.PROTOBUF, this::summary);
        // a welfare granted and its ad-free voucher used at once (the welcome-back pop-up's game): the voucher's id
        server.route("/activity/welfare/grantAndUse", Encoding.PROTOBUF, this::grantAndUse);
        // a game's vouchers the account has not claimed (the list the detail's voucher card opens) and a claim: true,
        // or the code 5600 when it is claimed already or none is left
        server.route("/user/apk/voucher/not-claimed/query", Encoding.PROTOBUF, this::notClaimed);
        server.route("/user/apk/voucher/get", Encoding.PROTOBUF_BARE, this::claim);
        // the discount-zone voucher of an id (a web page's voucher dialog): valid, or in the history once used or expired
        server.route("/jits-game-hall/discountZone/reward/queryRewardInfoByVouId", Encoding.PROTOBUF, this::discountVoucher);
    }

    /**
     * An adfree record as the app reads it: status 1 usable, 2 used (in the file or in this run), 3 expired, 0 a
     * welfare's not granted (not the account's); its ad-free time in ms; expiring soon when usable and ending within a
     * week.
     */
    static VoucherInfoPbRsp adFreeVoucher(ServerData data, String[] v, long now) {
        long end = now + TimeUnit.DAYS.toMillis(Integer.parseInt(v[3]));
        boolean used = v[4].equals("1") || data.adFreeUsedAt.containsKey(v[0]);
        boolean owned = !v[4].equals("2") || data.adFreeGranted.contains(v[0]);
        VoucherInfoPbRsp info = new VoucherInfoPbRsp();
        info.setVoucherId(Long.parseLong(v[0]));
        info.setConfigId(Long.parseLong(v[0]));
        info.setVoucherName(v[1]);
        info.setTotalEffectTime(TimeUnit.MINUTES.toMillis(Long.parseLong(v[2])));
        info.setVoucherStatus(!owned ? 0 : used ? 2 : end < now ? 3 : 1);
        info.setValidStartTime(new Date(now - TimeUnit.DAYS.toMillis(1)));
        info.setValidEndTime(new Date(end));
        info.setExpiringSoon(owned && !used && end >= now && end - now <= TimeUnit.DAYS.toMillis(7));
        return info;
    }

    /** The ad-free time (ms) left: the vouchers used in this run run one after another, each from its use on. */
    static long adFreeTimeLeft(ServerData data, long now) {
        List<Map.Entry<String, Long>> used = new ArrayList<>(data.adFreeUsedAt.entrySet());
        used.sort(Map.Entry.comparingByValue());
        long until = 0;
        for (Map.Entry<String, Long> use : used) {
            for (String[] v : data.adFreeVouchers) {
                if (v[0].equals(use.getKey())) {
                    until = Math.max(until, use.getValue()) + TimeUnit.MINUTES.toMillis(Long.parseLong(v[2]));
                }
            }
        }
        return Math.max(until - now, 0);
    }

    /** Uses the signed-in user's usable ad-free voucher of the request: true, or false if it has no such voucher. */
    private Object consume(Request request) {
        if (endpoints.signedIn(request, ConsumeVoucherRequest.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        String id = String.valueOf(request.body(ConsumeVoucherRequest.class).getVoucherId());
        long now = System.currentTimeMillis();
        for (String[] v : data.adFreeVouchers) {
            if (v[0].equals(id) && adFreeVoucher(data, v, now).getVoucherStatus() == 1) {
                return data.adFreeUsedAt.putIfAbsent(id, now) == null;
            }
        }
        return false;
    }

    /**
     * Grants the signed-in user the welfare's ad-free voucher (an adfree record of state 2, its id the welfare's) and uses
     * it: its id; a welfare granted before answers its voucher again, unused again.
     */
    private Object grantAndUse(Request request) {
        if (endpoints.signedIn(request, WelfareRewardPopupReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        String id = String.valueOf(request.body(WelfareRewardPopupReq.class).getWelfareId());
        for (String[] v : data.adFreeVouchers) {
            if (v[0].equals(id) && v[4].equals("2")) {
                if (data.adFreeGranted.add(id)) {
                    data.adFreeUsedAt.put(id, System.currentTimeMillis());
                }
                return Long.parseLong(id);
            }
        }
        throw new IllegalArgumentException("no welfare " + id);
    }

    /**
     * The welcome-back pop-up (scene 7) of the data file's first reflow record: a module of one page, the card of the
     * category's games with the welfare (its ad-free voucher: name, time) the pop-up offers; none once it is granted.
     */
    List<ModuleItemRsp> reflowModules() {
        for (String[] r : data.reflows) {
            for (String[] v : data.adFreeVouchers) {
                if (v[0].equals(r[0]) && v[4].equals("2") && !data.adFreeGranted.contains(v[0])) {
                    WelfareVouConfigDto voucher = new WelfareVouConfigDto();
                    voucher.setId(Long.parseLong(v[0]));
                    voucher.setVouName(v[1]);
                    voucher.setVouType(1);
                    voucher.setFaceValue(TimeUnit.MINUTES.toMillis(Long.parseLong(v[2])));
                    voucher.setValidEndTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(Integer.parseInt(v[3])));
                    PageWelfareDto welfare = new PageWelfareDto();
                    welfare.setWelfareId(Long.parseLong(v[0]));
                    welfare.setWelfareVouConfigDto(voucher);
                    PageDto<BaseCardDto> cards = endpoints.cards(Long.parseLong(r[1]), 0, 10);
                    cards.setPageWelfareDto(welfare);
                    ModulePageRsp page = new ModulePageRsp();
                    page.setPageId(Integer.parseInt(r[1]));
                    page.setName("Welcome back");
                    page.setBaseCardDto(cards);
                    ModuleItemRsp module = new ModuleItemRsp();
                    module.setId(7);
                    module.setModuleName("Welcome back");
                    module.setModulePageRsps(Collections.singletonList(page));
                    return Collections.singletonList(module);
                }
            }
        }
        return Collections.emptyList();
    }

    /** The signed-in user's ad-free time left, its usable vouchers and those of them expiring within a week. */
    private Object summary(Request request) {
        if (endpoints.signedIn(request, QueryVoucherSummaryReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        long now = System.currentTimeMillis();
        long usable = 0;
        int expiring = 0;
        for (String[] v : data.adFreeVouchers) {
            VoucherInfoPbRsp info = adFreeVoucher(data, v, now);
            usable += info.getVoucherStatus() == 1 ? 1 : 0;
            expiring += info.isExpiringSoon() ? 1 : 0;
        }
        long left = adFreeTimeLeft(data, now);
        VoucherSummaryRsp rsp = new VoucherSummaryRsp();
        rsp.setLeftTime(left);
        rsp.setLeftTimes(0L);
        rsp.setUnusedNum(usable);
        rsp.setUsingNum(left > 0 ? 1L : 0L);
        rsp.setSystemTime(now);
        rsp.setSoonExpireAdVoucherNum(expiring);
        rsp.setNewAdVoucherNum(0);
        return rsp;
    }

    /**
     * A game's voucher to claim as the app reads it: kebi (type 1) of its value for every game, lasting its days once
     * claimed; its stock the record's count left, one of it granted if the account claimed it (button: 1 claimed,
     * 2 to claim, 3 all claimed).
     */
    private static KebiConfigVoucherInfo gameVoucher(ServerData data, String[] v, long now) {
        boolean claimed = data.gameVouchersClaimed.contains(v[0]);
        int left = Integer.parseInt(v[5]);
        KebiConfigVoucherInfo info = new KebiConfigVoucherInfo();
        info.setConfigId(Long.parseLong(v[0]));
        info.setName(v[2]);
        info.setType(1);
        info.setBalance(Integer.parseInt(v[3]));
        info.setCount(Integer.parseInt(v[3]));
        info.setStatus(0);
        info.setScopeType(0);
        info.setCurrency("kebi");
        info.setEffectiveTime(now);
        info.setExpireTime(now + TimeUnit.DAYS.toMillis(Integer.parseInt(v[4])));
        info.setMaxStorage(left);
        info.setGrantNum(claimed ? 1 : 0);
        info.setReceived(claimed);
        info.setButtonShowStatus(claimed ? 1 : left > 0 ? 2 : 3);
        return info;
    }

    /** The game's vouchers to claim as its detail page's voucher card (its award the game's id); null if it has none. */
    static VoucherComponent gameVoucherCard(ServerData data, Game game) {
        long now = System.currentTimeMillis();
        List<KebiConfigVoucherInfo> infos = new ArrayList<>();
        for (String[] v : data.gameVouchers) {
            if (Long.parseLong(v[1]) == game.id) {
                infos.add(gameVoucher(data, v, now));
            }
        }
        if (infos.isEmpty()) {
            return null;
        }
        VoucherCompProps props = new VoucherCompProps();
        try {
            Endpoints.set(props, "title", "Vouchers");
            Endpoints.set(props, "awardId", game.id);
            Endpoints.set(props, "voucherInfos", infos);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        VoucherComponent card = new VoucherComponent();
        card.setProps(props);
        return card;
    }

    /**
     * The signed-in user's vouchers claimed for a game (its game page's Claimed tab): its usable kebi vouchers, each for
     * every game (those claimed in this run among them).
     */
    static UserGameVoucherListRsp claimedFor(ServerData data, GameDto game) throws ReflectiveOperationException {
        long now = System.currentTimeMillis();
        List<KebiVoucherInfo> vouchers = new ArrayList<>();
        for (String[] v : data.vouchers) {
            if (Integer.parseInt(v[3]) >= 0) {
                vouchers.add(Endpoints.kebiVoucher(v, now));
            }
        }
        UserGameVoucherListRsp rsp = new UserGameVoucherListRsp();
        rsp.setGameDto(game);
        rsp.setVouchers(vouchers);
        return rsp;
    }

    /** The vouchers of the game (appId) the signed-in user has not claimed. */
    private Object notClaimed(Request request) {
        if (endpoints.signedIn(request, QueryUserNotClaimedVoucherPageReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        Long appId = request.body(QueryUserNotClaimedVoucherPageReq.class).getAppId();
        long now = System.currentTimeMillis();
        List<KebiConfigVoucherInfo> vouchers = new ArrayList<>();
        for (String[] v : data.gameVouchers) {
            if (appId != null && Long.parseLong(v[1]) == appId && !data.gameVouchersClaimed.contains(v[0])) {
                vouchers.add(gameVoucher(data, v, now));
            }
        }
        UserNotClaimedVoucherRsp rsp = new UserNotClaimedVoucherRsp();
        rsp.setVouchers(vouchers);
        return rsp;
    }

    /**
     * Claims the game voucher (config id) for the signed-in user: it joins the account's kebi vouchers for the run
     * (the vouchers page lists it); claimed before or none left: the code 5600.
     */
    private Object claim(Request request) {
        if (endpoints.signedIn(request, GrandVoucherReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        String id = String.valueOf(request.body(GrandVoucherReq.class).getConfigId());
        for (String[] v : data.gameVouchers) {
            if (v[0].equals(id)) {
                if (Integer.parseInt(v[5]) <= 0 || !data.gameVouchersClaimed.add(id)) {
                    return Response.fail("5600", "claimed already or none left");
                }
                data.vouchers.add(new String[]{v[0], v[2], v[3], v[4]});
                return Response.success(true);
            }
        }
        throw new IllegalArgumentException("no voucher " + id);
    }

    /** The signed-in user's discount-zone voucher of the id (vouId), valid or, used or expired, in the history. */
    private Object discountVoucher(Request request) throws ReflectiveOperationException {
        if (endpoints.signedIn(request, null) == null) {
            throw new IllegalStateException("not signed in");
        }
        long now = System.currentTimeMillis();
        List<KebiVoucherInfo> valid = new ArrayList<>();
        List<KebiVoucherInfo> history = new ArrayList<>();
        for (String[] v : data.discountVouchers) {
            if (v[0].equals(request.param("vouId", ""))) {
                KebiVoucherInfo info = UserGameEndpoints.discountVoucher(v, now);
                (info.getHasUsed() || info.getStatus() == 1 ? history : valid).add(info);
            }
        }
        DiscountRewardRsp rsp = new DiscountRewardRsp();
        rsp.setValidVouchers(valid);
        rsp.setHistoryVouchers(history);
        rsp.setSystemTime(now);
        return rsp;
    }
}
