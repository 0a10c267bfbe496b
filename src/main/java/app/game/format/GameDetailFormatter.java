/*
 * Turns a game-detail response into an ItemBottomHolder for the detail page. formatGameDetail
 * walks the response's component list and hands each component, with the response's resource type,
 * to formatComponent. formatComponent copies the component's props into a matching bean, and
 * formatGameDetail keeps the non-null beans in response order. It then sets the expanded flag on
 * the first intro bean and attaches the first ItemBottom component as the holder's bottom.
 * formatAmount and formatAmountWithResource are separate helpers that render an integer amount in
 * hundredths as a whole or decimal number, the second inside a string resource pattern. Every
 * method is static and no state is kept between calls.
 */
package app.game.format;

import android.content.Context;

import com.heytap.game.instant.platform.proto.response.KebiConfigVoucherInfo;
import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoCompProps;
import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoComponent;
import com.heytap.instant.game.web.proto.snippet.component.info.AppInfoCompProps;
import com.heytap.instant.game.web.proto.snippet.component.info.AppInfoComponent;
import com.heytap.instant.game.web.proto.snippet.component.info.InformationCompProps;
import com.heytap.instant.game.web.proto.snippet.component.info.InformationComponent;
import com.heytap.instant.game.web.proto.snippet.component.info.PermissionContent;
import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherCompProps;
import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherComponent;
import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleMedia;
import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleMediaSlidingComponent;
import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleSlidingCompProps;
import com.heytap.instant.game.web.proto.snippet.component.text.GameIntroComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompProps;
import com.nearme.play.module.components.bean.ConventionalPermissionDto;
import com.nearme.play.module.components.bean.SensitivePermissionDto;
import com.dalreren.perftest.trace.TraceWeaver;

import app.detail.AppInfoBean;
import app.detail.GameInfoBean;
import app.detail.GameIntroBean;
import app.detail.InfoBean;
import app.detail.InfoItem;
import app.detail.ItemBottomHolder;
import app.detail.MediaItem;
import app.detail.MediaSlidingBean;
import app.detail.VoucherBean;
import app.detail.VoucherInfo;
import logging.Logger2;
import snippet.ComponentBase;

import java.util.ArrayList;
import java.util.List;

public class GameDetailFormatter {
    /**
     * Never returns null: a null response or null component list yields a holder with an empty
     * item list, and setBottom is not called.
     */
    public static ItemBottomHolder formatGameDetail(GameDetailRsp<? extends Component> rsp) {
        // Trace enter and exit markers share the id 120307; the method has a single exit, so each
        // i call is matched by one o call.
        TraceWeaver.i(120307);
        ItemBottomHolder bottomHolder = new ItemBottomHolder();
        List<ComponentBase> bases = new ArrayList();
        if (!(rsp == null || rsp.getComponentList() == null)) {
            for (Component comp : rsp.getComponentList()) {
                // Null entries and components of types formatComponent does not handle come back
                // null and are left out of the items.
                ComponentBase base = formatComponent(comp, rsp.getResourceType());
                if (base != null) {
                    bases.add(base);
                }
            }
            if (bases.size() > 0) {
                // The intro is expanded only when no voucher, information or app-info section follows
                boolean hasInfo = false;
                // The scan covers the whole list, so a voucher, information or app-info bean
                // placed before the intro counts too.
                for (ComponentBase base : bases) {
                    if ((base instanceof VoucherBean) || (base instanceof InfoBean) || (base instanceof AppInfoBean)) {
                        hasInfo = true;
                        break;
                    }
                }
                // Only the first intro bean is touched; any later intro bean is left unchanged.
                for (int i = 0; i < bases.size(); i++) {
                    if (bases.get(i) instanceof GameIntroBean) {
                        GameIntroBean gameIntroBean = (GameIntroBean) bases.get(i);
                        gameIntroBean.setExpanded(!hasInfo);
                        // This writes back the same reference, so the list keeps the same
                        // contents; setExpanded has already changed the bean in place.
                        bases.set(i, gameIntroBean);
                        break;
                    }
                }
            }
            // The bottom is taken from the raw components, not from the beans, and only the first
            // ItemBottom counts; it is looked for even when no bean was produced.
            for (Component component : rsp.getComponentList()) {
                if (!(component == null || !(component instanceof ItemBottom))) {
                    bottomHolder.setBottom((ItemBottom) component);
                    break;
                }
            }
        }
        // Set outside the null check so the holder always carries a list, possibly empty.
        bottomHolder.setItems(bases);
        TraceWeaver.o(120307);
        return bottomHolder;
    }

    /**
     * Builds the bean for one component by testing it against each handled type in turn. The tests
     * are separate ifs, not else-ifs, so a component matching several types would end with the
     * last match in base. Returns null for a null or unhandled component; resourceType is only
     * passed through into the game-info and intro beans.
     */
    private static ComponentBase formatComponent(Component component, Integer resourceType) {
        TraceWeaver.i(120316);
        ComponentBase base = null;
        if (component != null) {
            // Logs the runtime class of every non-null component, handled or not, which shows
            // which types a response carried.
            Logger2.log("GameCompDataFormatter", "formatComponent formatGameDetailComponent " + component.getClass().getName());
            if (component instanceof GameInfoComponent) {
                GameInfoComponent gameInfoComponent = (GameInfoComponent) component;
                // The bean is built from the component itself, and fields are copied from props
                // only when props exist; with null props the bean holds only what its constructor
                // sets.
                GameInfoBean gameInfoBean = new GameInfoBean(gameInfoComponent);
                GameInfoCompProps props = gameInfoComponent.getProps();
                if (props != null) {
                    gameInfoBean.setGameName(props.getName());
                    gameInfoBean.setIconUrl(props.getIconUrl());
                    gameInfoBean.setGameId(props.getOnlineCount());
                    gameInfoBean.setRating(props.getPlayType());
                    gameInfoBean.setFeatured(props.hasWelfare());
                    gameInfoBean.setVersionCode(props.getvId());
                    gameInfoBean.setCategoryName(props.getPkgName());
                    gameInfoBean.setAgeLevel(props.getDownloadSize());
                    gameInfoBean.setDownloadCount(props.getSize());
                    gameInfoBean.setShortDesc(props.getSummary());
                    gameInfoBean.setPlayerCount(resourceType);
                    // Tags are set only for a non-empty list, so a null or empty tag list leaves
                    // the bean's tags as they were.
                    if (!(props.getGameTags() == null || props.getGameTags().size() <= 0)) {
                        gameInfoBean.setTags(props.getGameTags());
                    }
                    gameInfoBean.setSummary(props.getDynamicIcon());
                    gameInfoBean.setDeveloper(props.getExpItemId());
                }
                base = gameInfoBean;
            }
            if (component instanceof GameIntroComponent) {
                GameIntroComponent gameIntroComponent = (GameIntroComponent) component;
                GameIntroBean gameIntroBean = new GameIntroBean(gameIntroComponent);
                TextCompProps introProps = gameIntroComponent.getProps();
                // Unlike the other branches, missing props are replaced by an empty TextCompProps
                // so the setters below still run, receiving whatever that empty object returns.
                if (introProps == null) {
                    introProps = new TextCompProps();
                }
                gameIntroBean.setTitle(introProps.getText());
                gameIntroBean.setContent(introProps.getGameVersion());
                gameIntroBean.setCount(resourceType);
                gameIntroBean.setDuration(introProps.getGameOnlineTime());
                base = gameIntroBean;
            }
            if (component instanceof VisibleMediaSlidingComponent) {
                VisibleMediaSlidingComponent productItemSlidingComponent = (VisibleMediaSlidingComponent) component;
                // The bean goes into base before props are checked, so a media component with null
                // or empty media still yields a bean, just without items, total or title.
                MediaSlidingBean mediaSlidingBean = new MediaSlidingBean(productItemSlidingComponent);
                base = mediaSlidingBean;
                VisibleSlidingCompProps mediaProps = productItemSlidingComponent.getProps();
                if (!(mediaProps == null || mediaProps.getVisibleMedias() == null || mediaProps.getVisibleMedias().size() <= 0)) {
                    List<MediaItem> mediaItems = new ArrayList();
                    // Each media entry maps to one MediaItem in the same order; entries are
                    // dereferenced without a null check, so the list is expected to hold no nulls.
                    for (int i = 0; i < mediaProps.getVisibleMedias().size(); i++) {
                        VisibleMedia productMedia = mediaProps.getVisibleMedias().get(i);
                        // Logs each entry's direction, type, URL and cover URL before copying
                        // them.
                        Logger2.log("GameCompDataFormatter", "visibleMedia: " + productMedia.getDirection() + " " + productMedia.getType() + " " + productMedia.getUrl() + " " + productMedia.getCoverUrl());
                        MediaItem productMediaItem = new MediaItem();
                        productMediaItem.setDirection(productMedia.getDirection());
                        productMediaItem.setType(productMedia.getType());
                        productMediaItem.setUrl(productMedia.getUrl());
                        productMediaItem.setCoverUrl(productMedia.getCoverUrl());
                        productMediaItem.setIndex(productMedia.getCoverUrlDirection());
                        mediaItems.add(productMediaItem);
                    }
                    mediaSlidingBean.setMediaItems(mediaItems);
                    // Total and title are set only inside the non-empty branch, unlike the voucher
                    // and information branches, where the title is set whenever props exist.
                    mediaSlidingBean.setTotal(mediaProps.getDirection());
                    mediaSlidingBean.setTitle(mediaProps.getGameName());
                }
            }
            if (component instanceof VoucherComponent) {
                VoucherComponent voucherComponent = (VoucherComponent) component;
                VoucherBean voucherBean = new VoucherBean(voucherComponent);
                // As with media, a voucher bean is produced even when props are null.
                base = voucherBean;
                VoucherCompProps voucherProps = voucherComponent.getProps();
                if (voucherProps != null) {
                    // Each voucher becomes one VoucherInfo, in order; with a null or empty list
                    // setVouchers is not called, but the title and total count below still are.
                    if (!(voucherProps.getVoucherInfos() == null || voucherProps.getVoucherInfos().size() <= 0)) {
                        List<VoucherInfo> voucherInfos = new ArrayList();
                        for (int i = 0; i < voucherProps.getVoucherInfos().size(); i++) {
                            KebiConfigVoucherInfo configVoucherInfo = voucherProps.getVoucherInfos().get(i);
                            VoucherInfo voucherInfo = new VoucherInfo();
                            voucherInfo.setName(configVoucherInfo.getName());
                            voucherInfo.setType(configVoucherInfo.getType());
                            voucherInfo.setMinConsumption(configVoucherInfo.getMinConsumption());
                            voucherInfo.setCount(configVoucherInfo.getCount());
                            voucherInfo.setStatus(configVoucherInfo.getStatus());
                            voucherInfo.setExpireTime(configVoucherInfo.getExpireTime());
                            voucherInfo.setDesc(configVoucherInfo.getDesc());
                            voucherInfo.setVouDiscount(configVoucherInfo.getVouDiscount());
                            voucherInfo.setCurrency(configVoucherInfo.getCurrency());
                            voucherInfo.setMaxCounteract(configVoucherInfo.getMaxCounteract());
                            voucherInfo.setUsable(configVoucherInfo.isReceived());
                            voucherInfo.setMinLevel(configVoucherInfo.getGrantNum());
                            voucherInfo.setMaxLevel(configVoucherInfo.getMaxStorage());
                            voucherInfo.setBalance(configVoucherInfo.getBalance());
                            voucherInfo.setConfigId(configVoucherInfo.getConfigId());
                            voucherInfo.setScope(configVoucherInfo.getScope());
                            voucherInfo.setScopeType(configVoucherInfo.getScopeType());
                            voucherInfo.setRank(configVoucherInfo.getButtonShowStatus());
                            voucherInfos.add(voucherInfo);
                        }
                        voucherBean.setVouchers(voucherInfos);
                    }
                    voucherBean.setTitle(voucherProps.getTitle());
                    voucherBean.setTotalCount(voucherProps.getAwardId());
                }
            }
            if (component instanceof InformationComponent) {
                InformationComponent informationComponent = (InformationComponent) component;
                InfoBean infoBean = new InfoBean(informationComponent);
                base = infoBean;
                InformationCompProps props = informationComponent.getProps();
                if (props != null) {
                    // Same shape as the voucher branch: items only for a non-empty list, while
                    // title and total are set whenever props exist.
                    if (!(props.getInformationList() == null || props.getInformationList().size() <= 0)) {
                        List<InfoItem> infoItems = new ArrayList();
                        for (int i = 0; i < props.getInformationList().size(); i++) {
                            GameInformationDto informationDto = props.getInformationList().get(i);
                            InfoItem infoItem = new InfoItem();
                            infoItem.setId(informationDto.getAppId());
                            infoItem.setStatus(informationDto.getSnippetId());
                            infoItem.setName(informationDto.getTitle());
                            infoItem.setContent(informationDto.getShowPic());
                            infoItem.setUrl(informationDto.getContentUrl());
                            infoItem.setStartTime(informationDto.getCreateTime());
                            infoItem.setSort(informationDto.getType());
                            infoItem.setEndTime(informationDto.getInfoId());
                            infoItem.setCreateTime(informationDto.getUpdateTime());
                            infoItems.add(infoItem);
                        }
                        infoBean.setInfoItems(infoItems);
                    }
                    infoBean.setTitle(props.getTitle());
                    infoBean.setTotal(props.getType());
                }
            }
            if (component instanceof AppInfoComponent) {
                AppInfoComponent appInfoComponent = (AppInfoComponent) component;
                AppInfoBean appInfoBean = new AppInfoBean(appInfoComponent);
                base = appInfoBean;
                AppInfoCompProps props = appInfoComponent.getProps();
                if (props != null) {
                    // Conventional and sensitive permission lists are built independently and each
                    // is set only when its source is non-empty, so either can be present without
                    // the other.
                    if (!(props.getConventionalPermission() == null || props.getConventionalPermission().size() <= 0)) {
                        List<ConventionalPermissionDto> conventionalPermissionDtos = new ArrayList();
                        for (int i = 0; i < props.getConventionalPermission().size(); i++) {
                            PermissionContent permissionContent = props.getConventionalPermission().get(i);
                            ConventionalPermissionDto conventionalPermissionDto = new ConventionalPermissionDto();
                            conventionalPermissionDto.setDesc(permissionContent.getDesc());
                            conventionalPermissionDto.setName(permissionContent.getName());
                            conventionalPermissionDto.setSummary(permissionContent.getSummary());
                            conventionalPermissionDtos.add(conventionalPermissionDto);
                        }
                        appInfoBean.setConventionalPermissions(conventionalPermissionDtos);
                    }
                    if (!(props.getSensitivePermission() == null || props.getSensitivePermission().size() <= 0)) {
                        List<SensitivePermissionDto> sensitivePermissionDtos = new ArrayList();
                        for (int i = 0; i < props.getSensitivePermission().size(); i++) {
                            // Both permission kinds copy the same three fields, desc, name and
                            // summary, from a PermissionContent.
                            PermissionContent permissionContent2 = props.getSensitivePermission().get(i);
                            SensitivePermissionDto sensitivePermissionDto = new SensitivePermissionDto();
                            sensitivePermissionDto.setDesc(permissionContent2.getDesc());
                            sensitivePermissionDto.setName(permissionContent2.getName());
                            sensitivePermissionDto.setSummary(permissionContent2.getSummary());
                            sensitivePermissionDtos.add(sensitivePermissionDto);
                        }
                        appInfoBean.setSensitivePermissions(sensitivePermissionDtos);
                    }
                    // These five fields are copied whenever props exist, whether or not any
                    // permission list was present.
                    appInfoBean.setPackageName(props.getPrivacyJump());
                    appInfoBean.setVersion(props.getDeveloper());
                    appInfoBean.setFileSize(props.getAppId());
                    appInfoBean.setDeveloper(props.getPkgName());
                    appInfoBean.setDescription(props.getVersionId());
                }
            }
        }
        // Every path through the type checks reaches this o call before the single return.
        TraceWeaver.o(120316);
        return base;
    }

    /**
     * Renders an amount given in hundredths: a multiple of 100 prints as a whole number, anything
     * else as a double divided by 100. For example 500 gives "5", 250 gives "2.5", 120 gives "1.2"
     * (no fixed two decimals) and 1 gives "0.01". Double.toString switches to exponent form at
     * 10^7, so 1000000001 gives "1.000000001E7".
     */
    public static String formatAmount(int value) {
        TraceWeaver.i(120304);
        String result;
        // Zero would also pass the next test; both paths give "0".
        if (value == 0) {
            result = String.valueOf(0);
            TraceWeaver.o(120304);
            return result;
        } else if (value % 100 == 0) {
            result = String.valueOf(value / 100);
            TraceWeaver.o(120304);
            return result;
        } else {
            result = String.valueOf(((double) value) / 100.0d);
            TraceWeaver.o(120304);
            return result;
        }
    }

    /**
     * Same split as formatAmount, but the number is placed into the pattern loaded from resource
     * rId, so the argument type depends on value: 500 passes Integer 5, while 250 passes Double
     * 2.5. The pattern must accept both; %s prints "5" or "2.5", whereas %d or %.2f would throw
     * IllegalFormatConversionException on one of the branches. String.format uses the default
     * locale, so decimal separators follow it.
     */
    public static String formatAmountWithResource(Context context, int rId, int value) {
        TraceWeaver.i(120300);
        String result;
        if (value == 0) {
            result = String.format(context.getString(rId), new Object[]{Integer.valueOf(0)});
            TraceWeaver.o(120300);
            return result;
        } else if (value % 100 == 0) {
            result = String.format(context.getString(rId), new Object[]{Integer.valueOf(value / 100)});
            TraceWeaver.o(120300);
            return result;
        } else {
            result = String.format(context.getString(rId), new Object[]{Double.valueOf(((double) value) / 100.0d)});
            TraceWeaver.o(120300);
            return result;
        }
    }
}
