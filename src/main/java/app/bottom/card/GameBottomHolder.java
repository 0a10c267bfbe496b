/*
 * Bottom bar for a game card. Depending on the game's resource type, it shows either a download
 * and install progress button or a play or removed button. inflate2 stores the stat strings used
 * later for reporting and sizes the button text. bind reads the GameDto from an ItemBottom. For
 * resource type 4, bind registers this holder with DownloadListenerRegistry and as
 * GamesDownloadManager's single progress listener, then refreshes the button; onDetach undoes
 * both. A click goes either to the manager's download handling or to the mini-program launcher.
 * The install callbacks become GameStatReporter events.
 */
package app.bottom.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;

import app.install.DownloadInfoListener;
import app.install.DownloadListenerRegistry;
import app.install.GamesDownloadManager;
import app.install.InstallListener;

import launcher.MiniProgramLauncher;

import toast.ToastHelper;

public class GameBottomHolder extends BaseBottomHolder implements InstallListener, DownloadInfoListener {

    /**
     * Same view as the base class's button, fetched again so this class can set its state and
     * text.
     */
    private COUIInstallLoadProgress progressView;
    private GameDto gameDto;
    private ItemBottom itemBottom;
    private String pkgName;
    /**
     * Context from inflate2, used for the network check and the toasts on click.
     */
    private Context context7;

    private String statSource;
    private String traceId;
    private String preModuleId;
    private String prePageId;
    private String odsId;
    private String preCardId;

    public GameBottomHolder() {
        TraceWeaver.i(120923);
        TraceWeaver.o(120923);
    }

    @Override
    public void inflate2(Context context, ViewGroup parent, String statSource,
                         String traceId, String preModuleId, String prePageId, String odsId, String preCardId) {
        TraceWeaver.i(120937);
        // Super must run first, because it inflates the views that rootView refers to below.
        super.inflate2(context, parent, statSource, traceId, preModuleId, prePageId, odsId, preCardId);
        this.context7 = context;
        this.statSource = statSource;
        this.traceId = traceId;
        this.preModuleId = preModuleId;
        this.prePageId = prePageId;
        this.odsId = odsId;
        this.preCardId = preCardId;
        progressView = rootView.findViewById(R.id.tv_bottom_button);
        // 14 dp converted to pixels with the app's resources; invalidate redraws with the new
        // size.
        progressView.setTextSize(ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 14.0F));
        progressView.invalidate();
        TraceWeaver.o(120937);
    }

    @Override
    protected void bind(Bottom data) {
        TraceWeaver.i(120948);
        // Any other Bottom type is ignored, and the earlier fields and button text stay as they
        // were.
        if (data instanceof ItemBottom) {
            itemBottom = (ItemBottom) data;
            if (itemBottom.getProps() == null || itemBottom.getProps().getGameDto() == null) {
                TraceWeaver.o(120948);
                return;
            }
            gameDto = itemBottom.getProps().getGameDto();
            // A null resource type takes the else branch; otherwise the boxed value is unboxed and
            // compared with 4.
            if (gameDto != null && gameDto.getResourceType() != null && gameDto.getResourceType() == 4) {
                pkgName = gameDto.getPkgName();
                // These registrations make onDownloadInfoReceived fire for this holder.
                // BottomScrollController calls onDetach to undo them before it replaces a holder.
                DownloadListenerRegistry.INSTANCE.register(this);
                GamesDownloadManager.getInstance().setProgressListener(this);
                GamesDownloadManager.getInstance().refreshProgress(progressView, gameDto.getPkgName());
            } else {
                // Boolean.TRUE.equals treats a null online state as offline, which shows the
                // removed text.
                if (Boolean.TRUE.equals(itemBottom.getProps().getGameOnlineState())) {
                    progressView.setTextId(R.string.game_play_direct);
                } else {
                    progressView.setTextId(R.string.recommend_bottom_game_remove);
                }
            }
        }
        TraceWeaver.o(120948);
    }

    @Override
    protected int getLayoutId() {
        TraceWeaver.i(120930);
        TraceWeaver.o(120930);
        return R.layout.view_game_bottom_bar2;
    }

    @Override
    protected void onDefaultState() {
        TraceWeaver.i(120963);
        TraceWeaver.o(120963);
    }

    @Override
    protected void onActiveState() {
        TraceWeaver.i(120960);
        TraceWeaver.o(120960);
    }

    @Override
    protected void onDetach() {
        TraceWeaver.i(120966);
        DownloadListenerRegistry.INSTANCE.unregister(this);
        // This clears the manager's single listener only if no other holder has registered since
        // this one.
        if (GamesDownloadManager.getInstance().getProgressListener() == this) {
            GamesDownloadManager.getInstance().setProgressListener(null);
        }
        TraceWeaver.o(120966);
    }

    @Override
    protected void onButtonClick() {
        TraceWeaver.i(120968);
        // Does nothing before a bind that found a GameDto.
        if (itemBottom == null || gameDto == null || itemBottom.getProps() == null) {
            TraceWeaver.o(120968);
            return;
        }
        // gameDto1 goes only to the download manager; gameInfo goes to the manager or to the
        // launcher.
        com.nearme.play.model.data.GameDto gameDto1 = CardGameConverter.toGameDto(gameDto);
        GameInfo gameInfo = CardGameConverter.toGameDto(gameDto).getGameInfo();
        if (itemBottom.getProps().getGameDto().getResourceType() != null && itemBottom.getProps().getGameDto().getResourceType() == 4) {
            // Cached download info by package name; a null entry still reaches onDownloadClick
            // below.
            GameDownloadInfo downloadInfo = GamesDownloadManager.getInstance().getDownloadCache().get(gameDto.getPkgName());
            // Blocks the click only when offline and the cached entry has type 2 and installed
            // status. Every other case, offline or not, goes on to onDownloadClick.
            if (!NetworkStateManager.isNetworkAvailable(context7) && downloadInfo != null
                    && downloadInfo.getType() == 2
                    && downloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                // 无网络时仅提示，不处理点击
                ToastHelper.getInstance(context7).show(context7.getString(R.string.game_install_not_network_tips), Toast.LENGTH_SHORT);
                TraceWeaver.o(120968);
                return;
            }
            GamesDownloadManager.getInstance().onDownloadClick(context7, progressView, downloadInfo, gameInfo, gameDto1);
        } else {
            // Sets the button state to 0 before either launching or warning.
            progressView.setState(0);
            if (Boolean.TRUE.equals(itemBottom.getProps().getGameOnlineState())) {
                // Global stat values are set before the launch call.
                RalneLiaStatData.setModuleIdValue("2028");
                RalneLiaStatData.setPageIdValue("5304");
                RalneLiaStatData.setCardCodeValue("0");
                RalneLiaStatData.setOdsIdValue(odsId);
                MiniProgramLauncher.launch(gameInfo);
                // Reported after the launch, using the dto from the bound props.
                GameStatReporter.reportOdsClick(odsId, traceId, preModuleId, prePageId, itemBottom.getProps().getGameDto());
            } else {
                // A false or null online state only shows this toast.
                Toast.makeText(getContext(), R.string.recommend_game_remove, Toast.LENGTH_LONG).show();
            }
        }
        TraceWeaver.o(120968);
    }

    @Override
    public void onDownloadInfoReceived(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(120980);
        // Drops updates for other packages. When bind never set pkgName, equals(null) is false, so
        // every update is dropped.
        if (gameDownloadInfo == null || gameDownloadInfo.getPackageName() == null || !gameDownloadInfo.getPackageName().equals(pkgName)) {
            TraceWeaver.o(120980);
            return;
        }
        // Redraws the progress button from the received info.
        GamesDownloadManager.getInstance().setProgressState(progressView, gameDownloadInfo, false, false);
        TraceWeaver.o(120980);
    }

    @Override
    public void onInstallError(String exceptionKey, int errCode, String statInstallWay) {
        TraceWeaver.i(120999);
        // Passes exceptionKey and errCode into reportCardClick's cardCode and position parameters,
        // and statInstallWay as its preExpIdSeq.
        GameStatReporter.reportCardClick(gameDto, traceId, preModuleId, prePageId, exceptionKey, errCode, prePageId, statInstallWay, preCardId);
        TraceWeaver.o(120999);
    }

    @Override
    public void onInstallFinish(int installedType, String prePageId, String preExpIdSeq) {
        TraceWeaver.i(120987);
        // Types 0, 1 and 3 send start, finished and continue events; any other value sends
        // nothing. The parameter prePageId hides the field, so the field is read as
        // this.prePageId.
        switch (installedType) {
            case 0:
                GameStatReporter.reportStartClick(gameDto, traceId, prePageId, preExpIdSeq, preModuleId, this.prePageId, preCardId);
                break;
            case 1:
                GameStatReporter.reportInstallFinished(gameDto, traceId, prePageId, preExpIdSeq, preModuleId, this.prePageId, preCardId);
                break;
            case 3:
                GameStatReporter.reportContinueClick(gameDto, traceId, prePageId, preExpIdSeq, preModuleId, this.prePageId, preCardId);
                break;
            default:
                break;
        }
        TraceWeaver.o(120987);
    }

    @Override
    public void onInstallStart(String contentDesc, String relaContType, String relaContDesc) {
        TraceWeaver.i(120992);
        // Sent as the suspend (paused) event.
        GameStatReporter.reportPauseClick(gameDto, traceId, prePageId, contentDesc, relaContType, relaContDesc, preModuleId, prePageId, preCardId);
        TraceWeaver.o(120992);
    }
}
