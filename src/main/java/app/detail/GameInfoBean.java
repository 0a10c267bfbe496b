/*
 * Carries a game's display data as a mutable bean built on ComponentBase. The constructor passes
 * the GameInfoComponent up and sets nothing else, so callers fill each field through its setter
 * and read it back through the matching getter. Each accessor wraps its body in a TraceWeaver.i /
 * TraceWeaver.o pair that shares one integer. Getters read the field into a local first, so the
 * closing call comes before the return.
 */
package app.detail;

import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoComponent;
import com.dalreren.perftest.trace.TraceWeaver;

import snippet.ComponentBase;

import java.util.List;

/**
 * GameInfo.
 */

public class GameInfoBean extends ComponentBase {

  private String categoryName;
  /**
   * ageLevel, gameId, rating and playerCount are boxed, so they stay null until set, and unboxing
   * a null one into an int or long throws NullPointerException.
   */
  private Integer ageLevel;
  private String gameName;
  private String shortDesc;
  private String summary;
  private String iconUrl;
  private Long gameId;
  private Integer rating;
  private Integer playerCount;
  private List<GameTagDto> tags;
  /**
   * featured, versionCode and downloadCount are primitives that default to false and 0, so an
   * unset value cannot be told apart from a real false or zero.
   */
  private boolean featured;
  private long versionCode;
  private long downloadCount;
  private String developer;

  public GameInfoBean(
      GameInfoComponent data) {
    // Only the superclass receives the component, and every field of this class keeps its default
    // after construction.
    super(data);
    TraceWeaver.i(120480);
    TraceWeaver.o(120480);
  }

  public String getSummary() {
    TraceWeaver.i(120427);
    String result = summary;
    TraceWeaver.o(120427);
    return result;
  }

  public void setSummary(String summary) {
    TraceWeaver.i(120438);
    this.summary = summary;
    TraceWeaver.o(120438);
  }

  public void setDeveloper(String developer) {
    TraceWeaver.i(120458);
    this.developer = developer;
    TraceWeaver.o(120458);
  }

  public List<GameTagDto> getTags() {
    TraceWeaver.i(120466);
    List<GameTagDto> result = tags;
    TraceWeaver.o(120466);
    return result;
  }

  public void setTags(List<GameTagDto> tags) {
    TraceWeaver.i(120472);
    // Stores the given list reference rather than a copy, so edits made later to the caller's list
    // are seen through getTags.
    this.tags = tags;
    TraceWeaver.o(120472);
  }

  public String getIconUrl() {
    TraceWeaver.i(120500);
    String result = iconUrl;
    TraceWeaver.o(120500);
    return result;
  }

  public void setIconUrl(String iconUrl) {
    TraceWeaver.i(120506);
    this.iconUrl = iconUrl;
    TraceWeaver.o(120506);
  }

  public String getGameName() {
    TraceWeaver.i(120489);
    String result = gameName;
    TraceWeaver.o(120489);
    return result;
  }

  public void setGameName(String gameName) {
    TraceWeaver.i(120494);
    this.gameName = gameName;
    TraceWeaver.o(120494);
  }

  public Long getGameId() {
    TraceWeaver.i(120510);
    // Returns the boxed Long as stored, which may be null, so callers that unbox it must check
    // first.
    Long result = gameId;
    TraceWeaver.o(120510);
    return result;
  }

  public void setGameId(Long gameId) {
    TraceWeaver.i(120514);
    this.gameId = gameId;
    TraceWeaver.o(120514);
  }

  public void setRating(Integer rating) {
    TraceWeaver.i(120521);
    this.rating = rating;
    TraceWeaver.o(120521);
  }

  public Integer getPlayerCount() {
    TraceWeaver.i(120525);
    Integer result = playerCount;
    TraceWeaver.o(120525);
    return result;
  }

  public void setPlayerCount(Integer playerCount) {
    TraceWeaver.i(120532);
    this.playerCount = playerCount;
    TraceWeaver.o(120532);
  }

  public boolean isFeatured() {
    TraceWeaver.i(120536);
    boolean result = featured;
    TraceWeaver.o(120536);
    return result;
  }

  public void setFeatured(boolean featured) {
    TraceWeaver.i(120543);
    this.featured = featured;
    TraceWeaver.o(120543);
  }

  public long getVersionCode() {
    TraceWeaver.i(120550);
    long result = versionCode;
    TraceWeaver.o(120550);
    return result;
  }

  public void setVersionCode(long versionCode) {
    TraceWeaver.i(120557);
    this.versionCode = versionCode;
    TraceWeaver.o(120557);
  }

  public void setCategoryName(String categoryName) {
    TraceWeaver.i(120570);
    this.categoryName = categoryName;
    TraceWeaver.o(120570);
  }

  public Integer getAgeLevel() {
    TraceWeaver.i(120575);
    Integer result = ageLevel;
    TraceWeaver.o(120575);
    return result;
  }

  public void setAgeLevel(Integer ageLevel) {
    TraceWeaver.i(120579);
    this.ageLevel = ageLevel;
    TraceWeaver.o(120579);
  }

  public long getDownloadCount() {
    TraceWeaver.i(120583);
    long result = downloadCount;
    TraceWeaver.o(120583);
    return result;
  }

  /**
   * A long count holds values above Integer.MAX_VALUE, for example 3000000000, without wrapping to
   * a negative number.
   */
  public void setDownloadCount(long downloadCount) {
    TraceWeaver.i(120586);
    this.downloadCount = downloadCount;
    TraceWeaver.o(120586);
  }

  public String getShortDesc() {
    TraceWeaver.i(120589);
    String result = shortDesc;
    TraceWeaver.o(120589);
    return result;
  }

  public void setShortDesc(String shortDesc) {
    TraceWeaver.i(120592);
    this.shortDesc = shortDesc;
    TraceWeaver.o(120592);
  }
}
