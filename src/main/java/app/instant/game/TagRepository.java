/*
 * Sends tag requests over the ServiceHost channel and maps the proto responses to app tag types.
 * register stores the channel, so it must run before fetchTags or fetchAllTags, which both hand
 * that channel to SocketRequestUtils. fetchTags builds an add request from a user id and the ids
 * of the given tags, then maps the reply to a UserTagPair. fetchAllTags sends an empty define
 * request and maps the reply to tag categories. In fetchTags the map comes after observeOn, so
 * parseAddResponse also runs on the main thread.
 */
package app.instant.game;

import com.heytap.game.instant.platform.proto.request.IMTagAddReq;
import com.heytap.game.instant.platform.proto.request.IMTagDefineReq;
import com.heytap.game.instant.platform.proto.response.IMTagAddRsp;
import com.heytap.game.instant.platform.proto.response.IMTagDefineRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;
import app.navigation.GameProtoMapper;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagPair;

import game.callback.TagApi;

import logging.Logger2;

/**
 * 标签接口实现
 */
public class TagRepository implements TagApi, ComponentRegistrar {

    private ServiceHost channel;

    /**
     * Maps the add reply field by field: the result flag sets enabled, the tag info list becomes
     * followed tags, and the getfTagInfos list becomes recommended tags.
     */
    private static UserTagPair parseAddResponse(IMTagAddRsp response) throws Exception{
        Logger2.log("app_update_user", "添加标签rsp: " + response);
        UserTagPair tagPair = new UserTagPair();
        tagPair.setEnabled(response.getResult());
        tagPair.setFollowedTags(GameProtoMapper.toUserTags(response.getTagInfoList()));
        tagPair.setRecommendedTags(GameProtoMapper.toUserTags(response.getfTagInfos()));
        return tagPair;
    }

    @Override
    public void register(ServiceHost channel) {
        TraceWeaver.i(113615);
        // The channel stays null until this runs, and neither fetch method checks it.
        this.channel = channel;
        TraceWeaver.o(113615);
    }

    @Override
    public Observable<UserTagPair> fetchTags(Long userId, List<UserTag> tags) {
        TraceWeaver.i(113625);
        IMTagAddReq request = new IMTagAddReq();
        request.setfOid(userId);
        // Ids keep the order of the given tags, and duplicates are kept. An empty tags list sends
        // an empty id list, and a null list throws at the loop.
        List<Integer> tagIdList = new ArrayList<>();
        for (UserTag tag : tags) {
            tagIdList.add(tag.getTagId());
            Logger2.log("app_update_user", "添加标签: " + userId + " - " + tag);
        }
        request.setTagId(tagIdList);

        // The request is sent on the IO scheduler and the parsed pair is delivered on the
        // scheduler from AndroidSchedulers, so subscribers may touch views.
        Observable<UserTagPair> observable = SocketRequestUtils.request(channel, 10126, request, 11121, IMTagAddRsp.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(TagRepository::parseAddResponse);
        TraceWeaver.o(113625);
        return observable;
    }

    @Override
    public Observable<List<UserTagCategory>> fetchAllTags() {
        TraceWeaver.i(113636);
        // Unlike fetchTags, no schedulers are set here, so threading depends on the returned
        // observable and on the subscriber.
        Observable<List<UserTagCategory>> observable = SocketRequestUtils.request(channel, 10125, new IMTagDefineReq(), 11120, IMTagDefineRsp.class)
                .map(GameProtoMapper::toTagGroups);
        TraceWeaver.o(113636);
        return observable;
    }

    /**
     * Only trace markers run here; the instance is usable only after register supplies the
     * channel.
     */
    public TagRepository() {
        TraceWeaver.i(113613);
        TraceWeaver.o(113613);
    }
}
