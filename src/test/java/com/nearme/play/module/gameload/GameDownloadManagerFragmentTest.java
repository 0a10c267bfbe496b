package com.nearme.play.module.gameload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;

import app.account.LoginHelperTest;
import app.cache.InstanceFactory;
import app.gamedownload.ApkGameInstallRecordDao;
import app.gamedownload.ApkGameInstallRecordRepository;
import app.gamedownload.GameLoadInfoDao;
import app.gamedownload.GamesDownloadRepository;
import app.install.GamesDownloadManager;
import app.instance.RequiredServiceHolder;
import voucher.model.LabelCount;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class GameDownloadManagerFragmentTest {

    @SuppressWarnings("unchecked")
    private static <T> T emptyDao(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        // the download and install-record stores, as the app registers them
        RequiredServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                if (key == GamesDownloadRepository.class) {
                    return (T) new GamesDownloadRepository(emptyDao(GameLoadInfoDao.class));
                }
                if (key == ApkGameInstallRecordRepository.class) {
                    return (T) new ApkGameInstallRecordRepository(emptyDao(ApkGameInstallRecordDao.class));
                }
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        GamesDownloadManager manager = GamesDownloadManager.getInstance();
        manager.getDownloadingInfos().clear();
        manager.getInstallQueue().clear();
        AppBusinessProxy.setDataStore(null);
    }

    private static GameDownloadInfo download(String pkg, DownloadStatus status) {
        GameDownloadInfo info = new GameDownloadInfo();
        info.setPackageName(pkg);
        info.setStatus(status.index());
        info.setPercent(40f);
        return info;
    }

    private static RecyclerView show(GameDownloadManagerFragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.list_view);
    }

    /**
     * The download page lists running downloads under their header, then the installed games: two
     * of them, with a row that offers the rest.
     */
    @Test
    public void downloadsComeFirstAndOnlyTwoInstalledGamesShow() {
        GamesDownloadManager manager = GamesDownloadManager.getInstance();
        manager.getDownloadingInfos().put("com.game.loading", download("com.game.loading", DownloadStatus.STARTED));
        for (String pkg : new String[]{"com.game.a", "com.game.b", "com.game.c"}) {
            manager.getInstallQueue().put(pkg, download(pkg, DownloadStatus.INSTALLED));
        }

        GameDownloadManagerFragment fragment = new GameDownloadManagerFragment();
        RecyclerView list = show(fragment);

        GameDownloadManagerAdapter adapter = (GameDownloadManagerAdapter) list.getAdapter();
        // download header, the download, install header, two installed games, "show 1 more"
        assertEquals(6, adapter.getItemCount());
        assertEquals(1, adapter.indexOfPackage("com.game.loading"));
        assertEquals(2, adapter.findInstallHeaderPosition());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rl_empty_view).getVisibility());
    }

    /**
     * An installed game that leaves the list is replaced by the one queued game not shown yet,
     * though two places are free.
     */
    @Test
    public void aGameLeavingTheInstalledListMakesRoomForTheOneNotShown() {
        GamesDownloadManager manager = GamesDownloadManager.getInstance();
        manager.getInstallQueue().put("com.game.a", download("com.game.a", DownloadStatus.INSTALLED));
        GameDownloadManagerFragment fragment = new GameDownloadManagerFragment();
        RecyclerView list = show(fragment);
        GameDownloadManagerAdapter adapter = (GameDownloadManagerAdapter) list.getAdapter();
        assertEquals(1, adapter.indexOfPackage("com.game.a"));

        manager.getInstallQueue().remove("com.game.a");
        manager.getInstallQueue().put("com.game.c", download("com.game.c", DownloadStatus.INSTALLED));
        fragment.onGameDownloadManagerEvent(new LabelCount("com.game.a", 3));

        assertEquals(-1, adapter.indexOfPackage("com.game.a"));
        assertTrue(adapter.indexOfPackage("com.game.c") != -1);
        assertEquals(2, adapter.getItemCount());
    }

    /** With nothing downloading and nothing installed the page shows its empty hint. */
    @Test
    public void noDownloadsShowTheEmptyHint() {
        GameDownloadManagerFragment fragment = new GameDownloadManagerFragment();
        RecyclerView list = show(fragment);

        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(fragment.getView().findViewById(R.id.rl_empty_view).getVisibility() == View.VISIBLE);
    }
}
