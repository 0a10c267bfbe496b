/*
 * Keeps a shuffled list of games for a one-click random-play entry, fetched page by page from the
 * game list API, with fallback games filling the gaps. createTagGameObservable runs requestPage on
 * an IO thread. The response advances a page counter saved in preferences, refills gameList,
 * preloads its first game on a thread pool and emits gameList itself on the main thread. A short
 * page, an empty page or a failure resets the counter to 0, and short or empty pages bring in
 * fallbackList. showRandomGames later drops games whose package was already exposed and records up
 * to six for statistics.
 */
package app.game2;

import android.text.TextUtils;

import app.net.response.ResponseError;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.enums.RequestSceneEnum;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.RalneLiaEnum;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import buoy.AbstractFloatTag;
import buoy.FloatTagManager;

import logging.Logger2;

import net.ralrero.UrlParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneClickGameManager extends AbstractFloatTag {
	public static final String TAG;
	/**
	 * Runs preloads. A SynchronousQueue holds no waiting tasks, so once five threads are busy a
	 * new task is rejected by the default policy with RejectedExecutionException.
	 */
	private final ThreadPoolExecutor executor;
	/**
	 * Next page to request; it is loaded from and saved to preferences under
	 * one_click_game_page_no, so it survives restarts.
	 */
	public int pageNo = 0; // 当前页面信息
	/**
	 * Current games in shuffled order; this same instance is emitted to subscribers and is changed
	 * by later loads.
	 */
	public List<GameDto> gameList;
	/**
	 * Backup games, merged into short pages and used alone when a page is empty.
	 */
	public List<GameDto> fallbackList;
	public interface OnLoadCallback {
		void onLoaded();
	}

	static {
		TraceWeaver.i(105069);
		TAG = OneClickGameManager.class.getSimpleName();
		TraceWeaver.o(105069);
	}

	public OneClickGameManager() {
		TraceWeaver.i(104991);
		executor = new ThreadPoolExecutor(3, 5, 30L, TimeUnit.SECONDS,
				new SynchronousQueue<Runnable>());
		gameList = new ArrayList<>();
		fallbackList = new ArrayList<>();

		pageNo = (Integer) PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).getValue("one_click_game_page_no", 0);
		TraceWeaver.o(104991);
	}

	/** 生成 0 到 n-1 的随机序列 */
	private static int[] shuffleIndices(int n) {
		TraceWeaver.i(105058);
		// a holds 1..n-1 followed by 0, which is a rotation of 0..n-1, so the output is still a
		// permutation of every index. Example n=3: a=[1,2,0], and each step takes a uniformly
		// random remaining value, giving one of six orders. n=0 gives an empty array.
		int[] a = new int[n];
		int index = 0;
		for (int i = 0; i < n - 1; i++) {
			a[i] = i + 1;
		}
		if (n > 0) {
			a[n - 1] = 0;
		}

		int[] res = new int[n];
		List<Integer> array = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			array.add(a[i]);
		}
		while (array.size() > 0) {
			int rd = (int) (Math.random() * array.size());
			res[index++] = array.get(rd);
			array.remove(rd);
		}
		TraceWeaver.o(105058);
		return res;
	}

	private void handleLoaded(OnLoadCallback callback, List list)
			throws Exception {
		// An empty list swaps in the fallback games and restarts paging at 0 before the callback
		// runs; the callback may be null.
		if (list.size() > 0) {
			Logger2.info(TAG, "请求到数据大小为 " + list.size());
		} else {
			Logger2.info(TAG, "没有数据 pageNo 设置为1");
			addFallbackGames();
			resetPage();
		}
		if (callback != null) {
			callback.onLoaded();
		}

	}

	public Observable<List<GameDto>> createTagGameObservable(int pageNo, GameDto game, int type,
			String contentKey) {
		TraceWeaver.i(105049);
		// ext=1 is requested only for a non-null game with a non-empty srcKey.
		boolean isSrcKey = game != null && !TextUtils.isEmpty(game.getSrcKey());
		Logger2.debug(TAG, "fetchTagGameList type = " + type + " content = " + contentKey + " isSrcKey = " + isSrcKey + " pageNo = " + pageNo);
		// The request runs again for each subscriber, on an IO thread, and results are delivered
		// on the main thread.
		Observable<List<GameDto>> observable = Observable
				.<List<GameDto>>create(emitter -> requestPage(type, contentKey, pageNo, isSrcKey, emitter))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
		TraceWeaver.o(105049);
		return observable;
	}
	public void fetchTagGameList(int pageNo, GameDto game, int type, String contentKey, OnLoadCallback callback) {
		TraceWeaver.i(105037);
		boolean isSrcKey = game != null && !TextUtils.isEmpty(game.getSrcKey());
		Logger2.debug(TAG, "fetchTagGameList type = " + type + " content = " + contentKey + " isSrcKey = " + isSrcKey + " pageNo = " + pageNo);
		// Only onNext is handled; this observeOn repeats the main-thread switch already applied by
		// createTagGameObservable.
		createTagGameObservable(pageNo, game, type, contentKey)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(list -> handleLoaded(callback, list));
		TraceWeaver.o(105037);

	}

	public void fetchCurrentPage(GameDto game, int type, String contentKey,
								 OnLoadCallback callback) {
		TraceWeaver.i(105032);
		// Uses the stored pageNo, which each response with page data advances and short, empty or
		// failed responses reset.
		fetchTagGameList(pageNo, game, type, contentKey, callback);
		TraceWeaver.o(105032);
	}

    /**
     * Page size 6 must stay in step with the "< 6 means last page" check below. ext=1 is sent only
     * when the game has a srcKey. Exceptions thrown while building or sending are printed, and
     * then the current gameList is emitted.
     */
    private void requestPage(int type, String contentKey, int pageNo, boolean isSrcKey, ObservableEmitter emitter) throws Exception {
		try {
			UrlParams.Builder b = new UrlParams.Builder();
			b.putInt("type", type);
			b.putString("contentKey", contentKey);
			b.putInt("pageNo", pageNo);
			b.putInt("size", 6);
			b.putInt("sceneId", RequestSceneEnum.RANDOM_PLAY.getSceneId());
			if (isSrcKey)
				b.putInt("ext", 1);

			NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.listGameUrl(), b.build(),
					Response.class, new ResponseCallback<Response>() {
						{
							TraceWeaver.i(104902);
							TraceWeaver.o(104902);
						}

						@Override
						public void onSuccess(Response response) {
							TraceWeaver.i(104905);
							PageDto p = (PageDto) response.getData();
							Logger2.debug(TAG, "onSuccess pageNo 设置为1");
							if (p != null) {
								// Advances from the requested page, not from the field; a short
								// page below sets it back to 0.
								setPageNo(pageNo + 1);
								List<BaseCardDto> cards = p.getCardDtos();
								if (cards != null && cards.size() > 0) {

									List<GameDto> gl = new ArrayList<>();
									for (BaseCardDto b : cards) {
										if (b instanceof GameCardDto) {
											GameCardDto gc = (GameCardDto) b;
											// Each game card contributes only its first game and
											// must hold at least one; other card types are
											// skipped.
											GameDto g = gc.getGames().get(0);
											gl.add(g);
										}
									}

									List<GameDto> showList = new ArrayList<>(gl);
									for (int i = 0; i < showList.size(); i++) {
										Logger2.debug(TAG, "刷新页面请求到随机玩游戏列表为 " + i + " " + showList.get(i).getName());
									}

                                    // Fewer than 6 games marks the last page. Example: 4 games
                                    // plus 5 fallback games sharing one package give 8 games to
                                    // shuffle, and paging restarts at 0. A page with no game cards
                                    // ends up as fallback games only.
                                    if (gl.size() < 6) {
										Logger2.debug(TAG, "网络请求到的随机玩游戏数量小于 6 说明已经到了最后一页，下次请求第0页");
										Logger2.debug(TAG, "网络请求到的随机玩游戏数量 " + gl.size());
										for (int i = 0; i < gl.size(); i++) {
											Logger2.debug(TAG, "网络请求到的随机玩游戏列表 " + i + " " + gl.get(i).getName());
										}
                                        resetPage();
										showList = mergeDistinct(showList, fallbackList);
                                        for (int i = 0; i < fallbackList.size(); i++) {
                                            Logger2.debug(TAG, "兜底随机玩游戏列表 " + i + " " + fallbackList.get(i).getName());
                                        }
                                    }

									// gameList is replaced by a shuffle of showList, not appended
									// to.
									gameList.clear();

                                    int[] order = shuffleIndices(showList.size());
									for (int i : order) {
										gameList.add(showList.get(i));
									}
								} else {
									// No cards: the counter resets and gameList becomes shuffled
									// fallback games, or stays as it was if there are none.
									Logger2.debug(TAG, "网络没有请求到卡片游戏数据，走兜底");
									resetPage();
									addFallbackGames();
								}
							} else {
								// Same fallback path when the response carries no page data.
								Logger2.debug(TAG, "网络没有请求到page页面数据，走兜底");
								resetPage();
								addFallbackGames();
							}


							// 预加载第一个的游戏
                            GameDto g = gameList.isEmpty() ? null : gameList.get(0);
							if (g != null) {
                            	Logger2.debug(TAG, "预加载 游戏 " + g.getName());
								executor.execute(() -> preloadGame(g));
                            }

							// gameList is emitted itself, not a copy.
							emitter.onNext(gameList);
							emitter.onComplete();

							for (int i = 0; i < gameList.size(); i++) {
								Logger2.debug(TAG, "去重后网络请求到的随机玩游戏列表 " + i + " " + gameList.get(i).getName());
							}
							TraceWeaver.o(104905);
						}

						private void preloadGame(GameDto g) {
							AppBusinessProxy.INSTANCE.launchPackage(g.getUrl(), g.getPkgName());
						}

						@Override
						public void onFailure(ResponseError error) {
							TraceWeaver.i(104910);
							Logger2.info(TAG, "标签游戏列表请求数据失败:" + error);
							// A failure resets paging and re-emits the previous gameList
							// unchanged.
							resetPage();

							emitter.onNext(gameList);
							emitter.onComplete();
							TraceWeaver.o(104910);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
			emitter.onNext(gameList);
			emitter.onComplete();
		}
    }

	public void addFallbackGames() {
		TraceWeaver.i(105056);
		// With no fallback games, gameList is left as it is.
		if (fallbackList != null && fallbackList.size() > 0) {
			gameList.clear();
			int[] orderFallback = shuffleIndices(fallbackList.size());
			for (int i: orderFallback) {
				Logger2.debug(TAG, "添加兜底游戏 ，addTradGameDtoList i= " + i + " " + fallbackList.get(i).getName());
				gameList.add(fallbackList.get(i));
			}
		}
		TraceWeaver.o(105056);
	}

    public GameDto showRandomGames() {
		TraceWeaver.i(105028);
		// 去重
		List<GameDto> gList = removeExposedGames();

		// Returns null when every game was exposed or none is loaded. Otherwise it returns the
		// first remaining game and writes up to six games as JSON for statistics.
		if (gList != null && gList.size() != 0) {
			GameDto g = gList.get(0);

			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < gList.size() && i < 6; i++) {
				GameDto gameDto = gList.get(i);
				Logger2.debug(TAG, "本次随机显示的游戏为 " + i + " " + gameDto.getName());
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("game_pkg", gameDto.getPkgName());
					jsonObject.put("game_name", gameDto.getName());
					jsonObject.put("game_icon", gameDto.getIconUrl());
					jsonArray.put(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("game_list_title", "");
				jsonObject.put("game_list", jsonArray);
				jsonObject.put("game_list_type", RalneLiaEnum.ONE_CLICK_GAME.getType());
				RalneLiaStatData.setKeyXgameListInfo(jsonObject.toString());
				// Runs only after the list info is stored; a JSON failure skips both steps.
				FloatTagManager.INSTANCE.setEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TraceWeaver.o(105028);
			return g;
		}
		TraceWeaver.o(105028);
		return null;
    }

    public List<GameDto> removeExposedGames() {
		TraceWeaver.i(105022);
		List<String> cachedList = FloatTagManager.INSTANCE.getCachedItems();
		// Iterates over a copy so that removing from gameList does not disturb the loop; remove
		// takes out the first equal element. Example: gameList [A,B,C] with B's package cached
		// leaves [A,C].
		List<GameDto> removeList = new ArrayList<>(gameList);
		for (String g : cachedList) {
			for (GameDto gameDto : removeList) {
				if (gameDto.getPkgName().equals(g)) {
					Logger2.info(TAG, "该曝光的游戏 " + g + " 被移除");
					gameList.remove(gameDto);
				}
			}
		}
		// Clearing and re-adding leaves gameList with the same contents; the caller gets a
		// separate copy.
		List<GameDto> distinctList = new ArrayList<>(gameList);
		gameList.clear();
		gameList.addAll(distinctList);
		for (int i = 0; i < gameList.size(); i++) {
			Logger2.debug(TAG, "去重后随机玩游戏列表 " + i + " " + gameList.get(i).getName());
		}
		TraceWeaver.o(105022);
		return distinctList;
    }

	public List<GameDto> mergeDistinct(List<GameDto> newList,
			List<GameDto> fallbackList) {
		TraceWeaver.i(105054);
		List<GameDto> mergeList = new ArrayList<>();
		Set<String> pkgSet = new HashSet<>();
		for (GameDto gameDto : newList) {
			// The first occurrence of each package wins, new games before fallback ones, in order;
			// duplicates within newList are dropped too.
			if (!pkgSet.contains(gameDto.getPkgName())) {
				mergeList.add(gameDto);
				pkgSet.add(gameDto.getPkgName());
			}
		}
		for (GameDto gameDto : fallbackList) {
			if (!pkgSet.contains(gameDto.getPkgName())) {
				mergeList.add(gameDto);
				pkgSet.add(gameDto.getPkgName());
			}
		}
		TraceWeaver.o(105054);
		return mergeList;
	}

	public void resetPage() {
		TraceWeaver.i(105053);
		Logger2.debug(TAG, "resetPage");
		setPageNo(0);
		TraceWeaver.o(105053);
	}

	public void setPageNo(int pageNo) {
		TraceWeaver.i(104997);
		this.pageNo = pageNo;
		// Each change is written to preferences at once, so the constructor reads back the last
		// value.
		PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).saveValue("one_click_game_page_no", pageNo);
		TraceWeaver.o(104997);
	}

	public void setFallbackList(List<GameDto> fallbackList) {
		TraceWeaver.i(105018);
		this.fallbackList = fallbackList;
		// fallbackList must not be null, since its size is read straight away.
		for (int i = 0; i < fallbackList.size(); i++) {
			Logger2.debug(TAG, "兜底随机玩游戏列表 " + i + " " + fallbackList.get(i).getName());
		}
		TraceWeaver.o(105018);
	}
}
