/*
 * Holds display options for a web page in public fields that WebParamsParser overwrites from JSON
 * and the URL. The constructor sets the defaults kept when a value is absent.
 */
package webview;

import com.dalreren.perftest.trace.TraceWeaver;

public class WebContentParams {
    public boolean actionbarInverse;
    public int bottomType;
    public boolean compKeyboard;
    public int loadingStyle;
    public boolean portraitEnable;
    public boolean showActionbarEnabled;
    public int statusBarStyle;
    public int titleTextColor;
    public boolean fullscreen;
    public float actionbarAlpha;
    public boolean actionbarTransulcentEnabled;
    public boolean useH5Title;

    public WebContentParams() {
        TraceWeaver.i(88222);
        this.actionbarTransulcentEnabled = false;
        this.showActionbarEnabled = true;
        // -1 is also the parser's absent marker for alpha, so a page that sends no alpha keeps -1
        // here.
        this.actionbarAlpha = -1.0f;
        // 2 is also the value the parser writes back when loadingStyle is absent.
        this.loadingStyle = 2;
        this.useH5Title = false;
        this.bottomType = -1;
        this.actionbarInverse = true;
        this.portraitEnable = true;
        this.fullscreen = false;
        this.compKeyboard = false;
        this.titleTextColor = -1;
        this.statusBarStyle = -1;
        TraceWeaver.o(88222);
    }

    @Override
    public String toString() {
        TraceWeaver.i(88226);
        // The text prints nine of the twelve fields; fullscreen, titleTextColor and statusBarStyle
        // are not included.
        String result = "WebContentUiParams{actionbarTransulcentEnabled=" + this.actionbarTransulcentEnabled + ", showActionbarEnabled=" + this.showActionbarEnabled + ", actionbarAlpha=" + this.actionbarAlpha + ", loadingStyle=" + this.loadingStyle + ", useH5Title=" + this.useH5Title + ", bottomType=" + this.bottomType + ", actionbarInverse=" + this.actionbarInverse + ", portraitEnable=" + this.portraitEnable + ", compKeyboard=" + this.compKeyboard + '}';
        TraceWeaver.o(88226);
        return result;
    }
}
