/*
 * Stands in for the app's backend server (a game's server, not rebuilt here): the data it answers from,
 * read from one small file (stubs/server/data.txt, its format described at its top).
 */
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The categories, games, the local account and its friends of the data file. */
public final class ServerData {

    public static final class Category {
        public final int id;
        public final String name;

        Category(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class Game {
        public final long id;
        public final String pkgName;
        public final int categoryId;
        public final double score;
        public final List<String> tags;
        public final String name;
        public final String description;

        Game(long id, String pkgName, int categoryId, double score, List<String> tags, String name, String description) {
            this.id = id;
            this.pkgName = pkgName;
            this.categoryId = categoryId;
            this.score = score;
            this.tags = tags;
            this.name = name;
            this.description = description;
        }

        /** Whether the keyword is in the game's name, description or tags (any case). */
        public boolean matches(String keyword) {
            String k = keyword.toLowerCase(Locale.ROOT);
            return name.toLowerCase(Locale.ROOT).contains(k) || description.toLowerCase(Locale.ROOT).contains(k)
                    || tags.contains(k);
        }
    }

    public static final class User {
        public final long id;
        public final String name;
        public final String token;
        /** The account's coins (task rewards add to them for the run). */
        public long coins;
        /** The account's member level (its card on the welfare page). */
        public int memberLevel;
        /** The profile fields the account saved in the run (the edit profile page's), by the key the app sends. */
        public final Map<String, String> profile = new LinkedHashMap<>();
        /** Whether the account's sign-in was dropped (it left the game centre): its token is refused until it signs in again. */
        public volatile boolean dropped;

        User(long id, String name, String token, long coins) {
            this.id = id;
            this.name = name;
            this.token = token;
            this.coins = coins;
        }
    }

    public final List<Category> categories = new ArrayList<>();
    public final List<Game> games = new ArrayList<>();
    public final List<User> friends = new ArrayList<>();
    /** The account's recently played games, the latest first (My games' deletions take from them for the run). */
    public final List<Game> played = new CopyOnWriteArrayList<>();
    public User account;
    /** The account's kebi vouchers: id, name, balance, days until it expires (a game voucher claimed joins them for the run). */
    public final List<String[]> vouchers = new CopyOnWriteArrayList<>();
    /** The account's mall vouchers: id, title, content, status (1 unused, 2 used, 3 expired), days to its end. */
    public final List<String[]> mallVouchers = new ArrayList<>();
    /** The impression tags users gave each other: from user id, to user id, tag type, text (the lobby adds those given in a run). */
    public final List<String[]> impressions = new CopyOnWriteArrayList<>();
    /** The groups of the impression tags a user can give a friend: tag type, name, tags' texts (comma-separated). */
    public final List<String[]> tagGroups = new ArrayList<>();
    /** The chat messages users sent each other, unread: from user id, to user id, minutes ago, text. */
    public final List<String[]> messages = new ArrayList<>();
    /** The http dns service's domains: domain, unit set, ttl (seconds), weight. */
    public final List<String[]> dnsDomains = new ArrayList<>();
    /** How long (seconds) the http dns service's list of its own hosts lasts. */
    public int dnsServerTtl = 3600;
    /** The account's coin changes, the latest first: days ago, coins (+ earned, - spent), reason. */
    public final List<String[]> goldChanges = new ArrayList<>();
    /** The users' records in the games they played: user id, game id, best score, plays, wins, hours since the last play. */
    public final List<String[]> scores = new ArrayList<>();
    /** The credits page's task cards: type (1 daily, 2 card draw, 3 challenge, 4 chain), title. */
    public final List<String[]> taskCards = new ArrayList<>();
    /** The account's credits tasks: id, card type, title, coins, progress done, progress to do, link. */
    public final List<String[]> tasks = new ArrayList<>();
    /** The videos: id, game id, title, labels (comma-separated), compilation id (0: none), plays, likes. */
    public final List<String[]> videos = new ArrayList<>();
    /** The main screen's tabs: module id, name, module type, then its pages (id,page type,name[,sub page type[,action param]]). */
    public final List<String[]> tabs = new ArrayList<>();
    /** The firefly periods: period, game id, award. */
    public final List<String[]> fireflies = new ArrayList<>();
    /** The users recommended to play with: user id, name, sex (M, F), city, played game ids (comma-separated). */
    public final List<String[]> players = new ArrayList<>();
    /** The account's favourite games, the latest first (added and removed for the run). */
    public final List<Game> favorites = new CopyOnWriteArrayList<>();
    /** The account's battle records: game id, wins, losses, players met (user id:name, comma-separated). */
    public final List<String[]> gameRecords = new ArrayList<>();
    /** The account's discount-zone vouchers: id, name, value in cents, minimum spend in cents, days until it expires, used (1). */
    public final List<String[]> discountVouchers = new ArrayList<>();
    /**
     * The account's ad-free vouchers and those welfares grant: id, name, minutes of ad-free play, days until it expires,
     * state (0 the account's, 1 used, 2 a welfare's, its id the welfare's: the account's once granted).
     */
    public final List<String[]> adFreeVouchers = new CopyOnWriteArrayList<>();
    /** When each ad-free voucher used in this run was used (voucher id to time in ms). */
    public final Map<String, Long> adFreeUsedAt = new java.util.concurrent.ConcurrentHashMap<>();
    /** The welfares' ad-free vouchers granted to the account in this run (their ids). */
    public final java.util.Set<String> adFreeGranted = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The welcome-back pop-up after a sign-in: the welfare (an ad-free voucher) it offers and the category of its games. */
    public final List<String[]> reflows = new ArrayList<>();
    /** The games' kebi vouchers to claim: config id, game id, name, value in cents, days it lasts once claimed, how many are left. */
    public final List<String[]> gameVouchers = new ArrayList<>();
    /** The config ids of the game vouchers the account claimed in this run. */
    public final java.util.Set<String> gameVouchersClaimed = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The pop-ups the server's strategy shows: business type, seconds after the home shows, items. */
    public final List<String[]> popups = new ArrayList<>();
    /** The account's message-box items: module, id, minutes ago, title, text. */
    public final List<String[]> boxMessages = new ArrayList<>();
    /** The account's on-site messages, the latest first: id, title, text, link. */
    public final List<String[]> onSiteMessages = new ArrayList<>();
    /** The category whose games the home page's random-play entry offers (null: no entry). */
    public Integer randomPlayCategory;
    /** The rich-text pages (a daily pick's snippet): id, game id, title, text. */
    public final List<String[]> snippets = new ArrayList<>();
    /** The games' news: id, game id, kind (1 notice, 2 activity), days ago, title, snippet id. */
    public final List<String[]> news = new ArrayList<>();
    /** The account's age, when it passed the real-name check (null: not passed). */
    public Integer realNameAge;
    /** A game's feedback pop-up: the least seconds played, title, hint of its text box, options (comma-separated); or null. */
    public String[] feedback;
    /** The client config's keys and their values, in the file's order. */
    public final Map<String, String> clientConfig = new LinkedHashMap<>();
    /** The account's delivery addresses, the latest first: days ago, real name, phone number, address. */
    public final List<String[]> addresses = new ArrayList<>();
    /** The account's payment accounts for deliveries, the latest first: days ago, real name, account. */
    public final List<String[]> paymentAccounts = new ArrayList<>();
    /**
     * The red-packet activities: id, event types (comma-separated), packages of their games (comma-separated), days since
     * it started, days until it ends.
     */
    public final List<String[]> redPackets = new ArrayList<>();
    /** The videos the account liked in this run (their ids). */
    public final java.util.Set<String> likedVideos = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static ServerData read(File file) throws IOException {
        ServerData data = new ServerData();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "category":
                    data.categories.add(new Category(Integer.parseInt(f[1]), f[2]));
                    break;
                case "game":
                    data.games.add(new Game(Long.parseLong(f[1]), f[2], Integer.parseInt(f[3]), Double.parseDouble(f[4]),
                            Arrays.asList(f[5].split(",")), f[6], f[7]));
                    break;
                case "account":
                    data.account = new User(Long.parseLong(f[1]), f[2], f[3], Long.parseLong(f[4]));
                    data.account.memberLevel = Integer.parseInt(f[5]);
                    break;
                case "friend":
                    data.friends.add(new User(Long.parseLong(f[1]), f[2], "", 0));
                    break;
                case "played":
                    data.played.add(data.game(Long.parseLong(f[1])));
                    break;
                case "voucher":
                    data.vouchers.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                case "mallvoucher":
                    data.mallVouchers.add(Arrays.copyOfRange(f, 1, 6));
                    break;
                case "impression":
                    data.impressions.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                case "taggroup":
                    data.tagGroups.add(Arrays.copyOfRange(f, 1, 4));
                    break;
                case "message":
                    data.messages.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                case "dns":
                    data.dnsDomains.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                case "dnsserver":
                    data.dnsServerTtl = Integer.parseInt(f[1]);
                    break;
                case "gold":
                    data.goldChanges.add(Arrays.copyOfRange(f, 1, 4));
                    break;
                case "score":
                    data.scores.add(Arrays.copyOfRange(f, 1, 7));
                    break;
                case "taskcard":
                    data.taskCards.add(Arrays.copyOfRange(f, 1, 3));
                    break;
                case "task":
                    data.tasks.add(Arrays.copyOfRange(f, 1, 8));
                    break;
                case "video":
                    data.videos.add(Arrays.copyOfRange(f, 1, 8));
                    break;
                case "tab":
                    data.tabs.add(Arrays.copyOfRange(f, 1, f.length));
                    break;
                case "firefly":
                    data.fireflies.add(Arrays.copyOfRange(f, 1, 4));
                    break;
                case "player":
                    data.players.add(Arrays.copyOfRange(f, 1, 6));
                    break;
                case "favorite":
                    data.favorites.add(data.game(Long.parseLong(f[1])));
                    break;
                case "gamerecord":
                    data.gameRecords.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                case "discount":
                    data.discountVouchers.add(Arrays.copyOfRange(f, 1, 7));
                    break;
                case "adfree":
                    data.adFreeVouchers.add(Arrays.copyOfRange(f, 1, 6));
                    break;
                case "gamevoucher":
                    data.gameVouchers.add(Arrays.copyOfRange(f, 1, 7));
                    break;
                case "reflow":
                    data.reflows.add(Arrays.copyOfRange(f, 1, 3));
                    break;
                case "popup":
                    data.popups.add(Arrays.copyOfRange(f, 1, 4));
                    break;
                case "boxmsg":
                    data.boxMessages.add(Arrays.copyOfRange(f, 1, 6));
                    break;
                case "onsite":
                    data.onSiteMessages.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                case "randomplay":
                    data.randomPlayCategory = Integer.parseInt(f[1]);
                    break;
                case "snippet":
                    data.snippets.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                case "info":
                    data.news.add(Arrays.copyOfRange(f, 1, 7));
                    break;
                case "realname":
                    data.realNameAge = Integer.parseInt(f[1]);
                    break;
                case "feedback":
                    data.feedback = Arrays.copyOfRange(f, 1, 5);
                    break;
                case "config":
                    data.clientConfig.put(f[1], f[2]);
                    break;
                case "address":
                    data.addresses.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                case "payaccount":
                    data.paymentAccounts.add(Arrays.copyOfRange(f, 1, 4));
                    break;
                case "redpacket":
                    data.redPackets.add(Arrays.copyOfRange(f, 1, 6));
                    break;
                default:
                    throw new IOException("unknown record in " + file + ": " + line);
            }
        }
        return data;
    }

    public Game game(long id) {
        for (Game game : games) {
            if (game.id == id) {
                return game;
            }
        }
        return null;
    }

    public Game gameByPkg(String pkgName) {
        for (Game game : games) {
            if (game.pkgName.equals(pkgName)) {
                return game;
            }
        }
        return null;
    }

    public Category category(long id) {
        for (Category category : categories) {
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    public List<Game> gamesOf(int categoryId) {
        List<Game> list = new ArrayList<>();
        for (Game game : games) {
            if (game.categoryId == categoryId) {
                list.add(game);
            }
        }
        return list;
    }

    /** The games' tags, each once, in the order they first appear; a tag's id is its place from 1. */
    public List<String> tags() {
        List<String> tags = new ArrayList<>();
        for (Game game : games) {
            for (String tag : game.tags) {
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /** The impression tags' texts, each once: the tag groups' first, then the impression records'; a tag's id is its place from 1. */
    public List<String> tagTexts() {
        List<String> texts = new ArrayList<>();
        for (String[] group : tagGroups) {
            for (String text : group[2].split(",")) {
                if (!texts.contains(text)) {
                    texts.add(text);
                }
            }
        }
        for (String[] i : impressions) {
            if (!texts.contains(i[3])) {
                texts.add(i[3]);
            }
        }
        return texts;
    }

    /** The type of the impression tag with the text: its group's, else an impression record's; null if none has it. */
    public String tagType(String text) {
        for (String[] group : tagGroups) {
            if (Arrays.asList(group[2].split(",")).contains(text)) {
                return group[0];
            }
        }
        for (String[] i : impressions) {
            if (i[3].equals(text)) {
                return i[2];
            }
        }
        return null;
    }

    /** The games, best score first (the charts). */
    public List<Game> byScore() {
        List<Game> list = new ArrayList<>(games);
        list.sort((a, b) -> Double.compare(b.score, a.score));
        return list;
    }

    /** The part of list on page pageNo (from 0) of size entries. */
    public static <T> List<T> page(List<T> list, int pageNo, int size) {
        int from = Math.min(Math.max(pageNo, 0) * Math.max(size, 1), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + Math.max(size, 1), list.size())));
    }
}
