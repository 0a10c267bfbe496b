/*
 * Tag queries returned as Observables: one fetches a tag pair for rt and a list of tags, the other
 * fetches all categories.
 */
package game.callback;

import io.reactivex.Observable;
import java.util.List;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagPair;

public interface TagApi {
    Observable<UserTagPair> fetchTags(Long rt, List<UserTag> tagCategoryList);
    Observable<List<UserTagCategory>> fetchAllTags();
}
