package span;

import android.content.Context;
import android.view.View;

/**
 * A link inside a text (drawn as ClickableTextSpan draws it) that runs its click action when tapped.
 */
public class ClickableLinkSpan extends ClickableTextSpan {

    private Runnable clickAction;

    public ClickableLinkSpan(Context context) {
        super(context);
    }

    public void setOnClickAction(Runnable clickAction) {
        this.clickAction = clickAction;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        if (clickAction != null) {
            clickAction.run();
        }
    }
}
