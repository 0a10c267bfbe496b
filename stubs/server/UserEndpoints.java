/*
 * Stands in for the app's backend server (a game's server, not rebuilt here), beside Endpoints: the signed-in user's
 * requests of the user page and the credits page, computed from the data file (ServerData) and the request with the
 * app's own DTO classes: a user's profile (the account, one of its friends or a player), and the account's credits tasks
 * (the data file's "taskcard" and "task" records) with the rewards of the done ones, which it keeps for the run; the
 * account's profile fields saved (the edit profile page), kept for the run, the account dropped from the game centre,
 * and the account's delivery addresses and payment account (the collected personal information's pages).
 */
package server;

import com.heytap.game.instant.platform.proto.request.QueryUserFriendInfoReq;
import com.heytap.game.instant.platform.proto.request.UpdateUserInfoReq;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.instant.game.web.proto.user.AdressInfoDto;
import com.heytap.instant.game.web.proto.user.AdressInfoReq;
import com.heytap.instant.game.web.proto.user.AdressInfoResp;
import com.heytap.instant.game.web.proto.user.AliPayInfoReq;
import com.heytap.instant.game.web.proto.user.AliPayInfoResp;
import com.heytap.instant.game.web.proto.user.DropAccountReq;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskQueryReq;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardType;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskViewDTO;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import server.AppServer.Encoding;
import server.AppServer.Request;

final class UserEndpoints {

    /** The profile fields the app saves (UpdateUserInfoReq's keys), each a field of the same name of the user DTOs. */
    private static final List<String> PROFILE_FIELDS = Arrays.asList("nickName", "avatar", "sex", "birthday", "location", "sign");
    /** The days of the collected information's time ranges (the request's type): seven days, a month, three months, a year. */
    private static final int[] RANGE_DAYS = {7, 30, 90, 365};

    private final AppServer server;
    private final ServerData data;
    /** The ids of the tasks whose reward the account received in this run. */
    private final Set<String> received = new HashSet<>();

    UserEndpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        // a user's profile (the user page of the account, a friend or a player; a chat's user found in no list)
        server.route("/instant-game-platform/info/query", Encoding.PROTOBUF, this::userInfo);
        // a field of the account's profile saved (the edit profile page: sex, birthday, location, signature, name, picture)
        server.route("/user/apk/personal/info/update", Encoding.PROTOBUF, this::updateProfile);
        // the account dropped from the game centre (Settings, Account and security, Sign out of the game centre)
        server.route("/user/apk/drop/account/drop-account", Encoding.PROTOBUF, this::dropAccount);
        // the account's delivery addresses and payment account collected within a time range (Settings, Personal
        // information collected, Delivery address and Payment account for delivery)
        server.route("/aegis/info/getAddressInfo", Encoding.PROTOBUF, this::addresses);
        server.route("/aegis/info/getAliPayInfo", Encoding.PROTOBUF, this::paymentAccount);
        // the credits page's task cards
        server.route("/user-task/v1/task/query/task-card", Encoding.PROTOBUF, this::taskCards);
        // a done task's reward (the credits page's Receive)
        server.route("/user-task/v1/task/reward", Encoding.PROTOBUF, this::taskReward);
    }

    /** Whether the token is the signed-in account's (the data file's account, its sign-in not dropped). */
    private boolean signedIn(String token) {
        return data.account != null && !data.account.dropped && data.account.token.equals(token);
    }

    /** The profile of the user friendUid asked by the signed-in account: the account itself, one of its friends or a player. */
    private Object userInfo(Request request) throws ReflectiveOperationException {
        QueryUserFriendInfoReq req = request.body(QueryUserFriendInfoReq.class);
        if (!signedIn(req.getToken())) {
            throw new IllegalStateException("not signed in");
        }
        List<ServerData.User> users = new ArrayList<>(data.friends);
        users.add(data.account);
        for (String[] player : data.players) {
            users.add(new ServerData.User(Long.parseLong(player[0]), player[1], "", 0));
        }
        for (ServerData.User user : users) {
            if (String.valueOf(user.id).equals(req.getFriendUid())) {
                QueryUserFriendInfoRsp rsp = new QueryUserFriendInfoRsp();
                Endpoints.set(rsp, "uid", String.valueOf(user.id));
                Endpoints.set(rsp, "oid", user.id);
                Endpoints.set(rsp, "nickName", user.name);
                // no picture: an empty avatar url, which the app shows as its default icon
                Endpoints.set(rsp, "avatar", "");
                if (user == data.account) {
                    profile(user, rsp);
                }
                return rsp;
            }
        }
        throw new IllegalArgumentException("no user " + req.getFriendUid());
    }

    /**
     * A field of the signed-in account's profile saved (updateKey one of PROFILE_FIELDS, a birthday in epoch
     * milliseconds), kept for the run: answered true, saved.
     */
    private Object updateProfile(Request request) {
        UpdateUserInfoReq req = request.body(UpdateUserInfoReq.class);
        if (!signedIn(req.getToken())) {
            throw new IllegalStateException("not signed in");
        }
        if (!PROFILE_FIELDS.contains(req.getUpdateKey())) {
            throw new IllegalArgumentException("no profile field " + req.getUpdateKey());
        }
        if (req.getUpdateKey().equals("birthday")) {
            Long.parseLong(req.getUpdateValue());
        }
        synchronized (data.account.profile) {
            data.account.profile.put(req.getUpdateKey(), req.getUpdateValue());
        }
        return Boolean.TRUE;
    }

    /**
     * Sets the profile fields the account saved on a user DTO of the account (its sign-in's, its profile), with the age of
     * its birthday (in calendar years, as the app counts it).
     */
    static void profile(ServerData.User account, Object user) throws ReflectiveOperationException {
        synchronized (account.profile) {
            for (Map.Entry<String, String> field : account.profile.entrySet()) {
                Endpoints.set(user, field.getKey(), field.getValue());
            }
            String birthday = account.profile.get("birthday");
            if (birthday != null) {
                LocalDate born = Instant.ofEpochMilli(Long.parseLong(birthday)).atZone(ZoneId.systemDefault()).toLocalDate();
                Endpoints.set(user, "age", LocalDate.now().getYear() - born.getYear());
            }
        }
    }

    /**
     * The signed-in account dropped from the game centre: its sign-in is dropped, its token refused here until it signs in
     * again (answered true, done).
     */
    private Object dropAccount(Request request) {
        DropAccountReq req = request.body(DropAccountReq.class);
        if (!signedIn(req.getToken())) {
            throw new IllegalStateException("not signed in");
        }
        data.account.dropped = true;
        return Boolean.TRUE;
    }

    /** Whether a record of days ago lies within the time range of the request's type (0 seven days ... 3 a year). */
    private static boolean inRange(String daysAgo, int type) {
        return Integer.parseInt(daysAgo) <= RANGE_DAYS[Math.max(0, Math.min(type, RANGE_DAYS.length - 1))];
    }

    /** The signed-in account's delivery addresses (the address records) given within the time range, the latest first. */
    private Object addresses(Request request) {
        AdressInfoReq req = request.body(AdressInfoReq.class);
        if (!signedIn(req.getToken())) {
            throw new IllegalStateException("not signed in");
        }
        List<AdressInfoDto> addresses = new ArrayList<>();
        for (String[] a : data.addresses) {
            if (inRange(a[0], req.getType())) {
                AdressInfoDto address = new AdressInfoDto();
                address.setUserId(String.valueOf(data.account.id));
                address.setRealName(a[1]);
                address.setPhoneNumber(a[2]);
                address.setAddress(a[3]);
                address.setCreateTime(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Long.parseLong(a[0]))));
                addresses.add(address);
            }
        }
        AdressInfoResp rsp = new AdressInfoResp();
        rsp.setAddresses(addresses);
        rsp.setCount(addresses.size());
        return rsp;
    }

    /** The signed-in account's latest payment account (the payaccount records) given within the time range; none: empty. */
    private Object paymentAccount(Request request) {
        AliPayInfoReq req = request.body(AliPayInfoReq.class);
        if (!signedIn(req.getToken())) {
            throw new IllegalStateException("not signed in");
        }
        AliPayInfoResp rsp = new AliPayInfoResp();
        rsp.setUserId(String.valueOf(data.account.id));
        for (String[] a : data.paymentAccounts) {
            if (inRange(a[0], req.getType())) {
                rsp.setUserRealName(a[1]);
                rsp.setRedPacketAccount(a[2]);
                break;
            }
        }
        return rsp;
    }

    /**
     * The signed-in account's task cards (the taskcard records, in order), each with its tasks (the task records of its
     * type): a task whose progress is done can have its reward taken (status 2) or has had it (3), else it is to do (1).
     */
    private Object taskCards(Request request) throws ReflectiveOperationException {
        // the request has no getter for its token: read as the server reads its field
        Field token = UserTaskQueryReq.class.getDeclaredField("token");
        token.setAccessible(true);
        if (!signedIn((String) token.get(request.body(UserTaskQueryReq.class)))) {
            throw new IllegalStateException("not signed in");
        }
        List<TaskCardDTO> cards = new ArrayList<>();
        for (String[] c : data.taskCards) {
            List<TaskItemDTO> items = new ArrayList<>();
            for (String[] t : data.tasks) {
                if (t[1].equals(c[0])) {
                    items.add(taskItem(t, items.size()));
                }
            }
            TaskViewDTO view = new TaskViewDTO();
            view.setTaskList(items);
            TaskCardDTO card = new TaskCardDTO();
            card.setType(TaskCardType.getEnum(Integer.parseInt(c[0])));
            card.setTitle(c[1]);
            card.setIcon("");
            card.setTaskViewList(Collections.singletonList(view));
            cards.add(card);
        }
        return cards;
    }

    /**
     * The reward of the signed-in account's task taskId, once its progress is done: the task's coins, added to the
     * account's coins and, as the latest, to its coin changes (gold records), and the task received (status 3).
     */
    private Object taskReward(Request request) throws ReflectiveOperationException {
        TaskRewardReq req = request.body(TaskRewardReq.class);
        if (!signedIn(req.getToken())) {
            throw new IllegalStateException("not signed in");
        }
        for (String[] t : data.tasks) {
            if (!t[0].equals(String.valueOf(req.getTaskId()))) {
                continue;
            }
            synchronized (data) {
                if (Integer.parseInt(t[4]) < Integer.parseInt(t[5]) || !received.add(t[0])) {
                    throw new IllegalStateException("no reward due for task " + t[0]);
                }
                data.account.coins += Integer.parseInt(t[3]);
                data.goldChanges.add(0, new String[]{"0", t[3], t[2]});
            }
            TaskRewardDto reward = new TaskRewardDto();
            Endpoints.set(reward, "taskId", Long.parseLong(t[0]));
            // the currency the credits page names its awards in
            Endpoints.set(reward, "name", "轻游币");
            Endpoints.set(reward, "count", Integer.parseInt(t[3]));
            Endpoints.set(reward, "userTaskDto", taskItem(t, 0).getUserTaskDto());
            return reward;
        }
        throw new IllegalArgumentException("no task " + req.getTaskId());
    }

    /** A task record (id, card type, title, coins, progress done, to do, link) as the card's item at order. */
    private TaskItemDTO taskItem(String[] t, int order) throws ReflectiveOperationException {
        int done = Integer.parseInt(t[4]);
        int total = Integer.parseInt(t[5]);
        UserTaskDto task = new UserTaskDto();
        Endpoints.set(task, "taskId", Long.parseLong(t[0]));
        Endpoints.set(task, "title", t[2]);
        Endpoints.set(task, "jump", t[6]);
        Endpoints.set(task, "icon", "");
        Endpoints.set(task, "amount", Integer.parseInt(t[3]));
        task.setStatus(done < total ? 1 : received.contains(t[0]) ? 3 : 2);
        TaskItemDTO item = new TaskItemDTO();
        item.setUserTaskDto(task);
        item.setOrder(order);
        item.setAwardAmount(t[3]);
        item.setProgress(done + "/" + total);
        item.setCurrentProgress(done);
        item.setTotalProgress(total);
        return item;
    }
}
