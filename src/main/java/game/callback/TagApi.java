package game.callback;

import reactive.RxObservable;

import java.util.List;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagPair;

public interface TagApi {
    /**
     * rt is a boxed Long, so callers may pass null.
     */
    RxObservable<UserTagPair> fetchTags(Long rt, List<UserTag> tagCategoryList);
    RxObservable<List<UserTagCategory>> fetchAllTags();
}
