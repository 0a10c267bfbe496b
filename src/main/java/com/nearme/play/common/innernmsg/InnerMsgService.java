/*
 * Routes server system messages (proto id 101) by their message type. registerSystemMsgHandler
 * initialises SystemMsgHandler, then registers a SysMsgDTO handler that calls handleSystemMsg.
 * Types 10000 and 20000 go to SystemMsgHandler and then to the common business object. Types 10050
 * and 20002 are game invites: they notify the invite listener, try to show a toast, and report an
 * exposure event when the toast is shown. Every other type is only logged.
 */
package com.nearme.play.common.innernmsg;

import logging.LogUtil;

import android.app.Activity;

import notify.InviteNotifier;

import com.google.gson.Gson;
import com.heytap.game.instant.platform.proto.common.InviteGameToastInfoDto;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.nearme.play.app.App;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatPageInfoProvider;
import com.dalreren.perftest.trace.TraceWeaver;

import game.SystemMsgHandler;

import java.util.HashMap;

import proto.ProtoMsgRegistry;

import invite.InviteToastFactory;
import invite.InviteToastHandler;

import lifecycle.ActivityStack;

import pagestat.StatPageInfo;

import business.CommonBusiness;

public class InnerMsgService {

    public InnerMsgService() {
        TraceWeaver.i(107184);
        TraceWeaver.o(107184);
    }

    public static void registerSystemMsgHandler() {
        TraceWeaver.i(107191);
        SystemMsgHandler.init();
        // SystemMsgHandler.init is called before the registration, so it is set up before this
        // handler is registered.
        ProtoMsgRegistry.register(101, SysMsgDTO.class, sysMsgDto -> handleSystemMsg(sysMsgDto));
        TraceWeaver.o(107191);
    }

    private static void handleSystemMsg(SysMsgDTO sysMsgDto) {
        LogUtil.debug("WSProtoProxy", new Gson().toJson(sysMsgDto.getSystemMsgContent()));
        if (sysMsgDto.getSystemMsgType() == 10000 || sysMsgDto.getSystemMsgType() == 20000) {
            SystemMsgHandler.handle(sysMsgDto);
            App.getInstance().getCommonBusiness().onSystemMsg(sysMsgDto);
        } else if (sysMsgDto.getSystemMsgType() == 10050 || sysMsgDto.getSystemMsgType() == 20002) {
            InviteNotifier.getInstance().onInvite();

            InviteToastHandler sysMsgChecker = InviteToastFactory.create(0, false);
            // The cast assumes invite-type messages carry an InviteGameToastInfoDto; any other
            // content type throws ClassCastException here.
            InviteGameToastInfoDto inviteGameToastInfoDto = (InviteGameToastInfoDto) sysMsgDto.getSystemMsgContent();
            // Stats are reported only when the toast is actually shown. If the toast shows but the
            // invite has no game info, the method stops before reporting.
            if (sysMsgChecker.show(inviteGameToastInfoDto)) {
                if (inviteGameToastInfoDto.getGameInfoDtoP() == null) {
                    return;
                }
                HashMap<String, String> extraMap = new HashMap<>();
                extraMap.put("app_id", String.valueOf(inviteGameToastInfoDto.getGameInfoDtoP().getAppId()));
                extraMap.put("match_uid", inviteGameToastInfoDto.getUid());

                // mod_id and page_id are added only when the top activity supplies non-null stat
                // page info; otherwise both events go out without them.
                Activity activity = ActivityStack.getTopActivity();
                if (activity instanceof StatPageInfoProvider) {
                    StatPageInfo pageInfo = ((StatPageInfoProvider) activity).onCreateStatPageInfo();
                    if (pageInfo != null) {
                        extraMap.put("mod_id", pageInfo.modId);
                        extraMap.put("page_id", pageInfo.pageId);
                    }
                }
                CommonBusiness dpStatReporter = App.getInstance().getCommonBusiness();
                // Reports two exposure events sharing extraMap. The first describes the popup
                // content; the second adds version id, package name and popup type "3".
                dpStatReporter.reportExpose(StatContext.getInstance()
                                .createEvent(StatConstant.StatEvent.OVERSEA_RES_EXPOSE, StatContext.getDefaultType(true)).addAllParams(extraMap)
                                .add("cont_type", "popup")
                                .add("cont_desc", "game_invite"),
                        StatContext.getInstance()
                                .createEvent(StatConstant.StatEvent.OVERSEA_RES_EXPOSE, StatContext.getDefaultType(true)).addAllParams(extraMap)
                                .add("app_version_id", String.valueOf(inviteGameToastInfoDto.getGameInfoDtoP().getvId()))
                                .add("pkg_name", inviteGameToastInfoDto.getGameInfoDtoP().getGameID())
                                .add("popup_type", "3")
                                .add("popup_desc", "game_invite")
                );
            }
        } else {
            LogUtil.debug("WSProtoProxy", " type = " + sysMsgDto.getSystemMsgType());
        }

    }

}
