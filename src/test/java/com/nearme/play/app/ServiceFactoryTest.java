package com.nearme.play.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.core.util.ThreadUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.data.video.VideoInfoRepository;
import app.instance.RequiredServiceHolder;
import app.message.store.MessageInfo;
import app.message.store.MessageRepository;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {
    private AppDatabase database;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (database != null) {
            database.close();
        }
    }

    @Test
    public void theStoresItHandsOutWorkOverTheOneDatabase() throws Exception {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        RequiredServiceHolder.setFactory(new ServiceFactory(database));

        MessageRepository messages = RequiredServiceHolder.getInstance(MessageRepository.class);
        MessageInfo message = new MessageInfo();
        message.setUniqueId("u-1");
        message.setOwnId("me");
        message.setFriendId("friend");
        message.setType("text");
        message.setMsgData("hi");
        message.setTime(new Date(5000L));
        messages.saveMessageInfo(message);
        // the save runs on the single worker; wait until it has had its turn
        CountDownLatch saved = new CountDownLatch(1);
        ThreadUtils.executeSingle(saved::countDown);
        saved.await(5, TimeUnit.SECONDS);
        List<MessageInfo> read = Executors.newSingleThreadExecutor()
                .submit(() -> messages.getMessageInfos("me", "friend")).get();
        assertEquals(1, read.size());
        assertEquals("hi", read.get(0).getMsgData());
        // a message without a sender is stored with an empty one
        assertEquals("", read.get(0).getSenderId());

        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        VideoInfoRepository videos = RequiredServiceHolder.getInstance(VideoInfoRepository.class);
        QgVideoInfo video = new QgVideoInfo();
        video.setVideoId("v-1");
        videos.saveInBackground(video);
        assertEquals("v-1", videos.observeVideoInfo("v-1").blockingFirst().getVideoId());

        // a type the database doesn't back is not made here
        assertNull(new ServiceFactory(database).create(String.class));
    }
}
