/*
 * Holds logo data: it wraps a LogoComponent through ComponentBase and adds a single visibility
 * flag.
 */
package snippet;

import com.heytap.instant.game.web.proto.snippet.component.logo.LogoComponent;
import com.dalreren.perftest.trace.TraceWeaver;

public class LogoData extends ComponentBase{

    /**
     * A Boolean object, so it is null until setVisible runs. Unboxing a null getVisible result
     * into a boolean throws NullPointerException.
     */
    private Boolean visible;

    public LogoData(LogoComponent logoComponent) {
        super(logoComponent);
        TraceWeaver.i(118834);
        TraceWeaver.o(118834);
    }

    public void setVisible(Boolean visible) {
        TraceWeaver.i(118841);
        this.visible = visible;
        TraceWeaver.o(118841);
    }

    public Boolean getVisible() {
        TraceWeaver.i(118837);
        Boolean bool = this.visible;
        TraceWeaver.o(118837);
        return bool;
    }
}
