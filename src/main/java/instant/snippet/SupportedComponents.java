/*
 * Holds the canonical class names of the text, image and divider component types in a private list
 * filled once by the constructor; SnippetConverter.init builds a new instance on each call.
 */
package instant.snippet;

import com.heytap.instant.game.web.proto.snippet.component.divide.DividerComponent;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.TextComponent;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;

/**
 * Registry of supported component types
 */
public class SupportedComponents {
  private final ArrayList<String> componentTypes;

  public SupportedComponents() {
    TraceWeaver.i(119227);
    this.componentTypes = new ArrayList<String>();
    // Names are added in text, image, divider order, and the final field is never reassigned after
    // construction.
    componentTypes.add(TextComponent.class.getCanonicalName());
    componentTypes.add(ImageComponent.class.getCanonicalName());
    componentTypes.add(DividerComponent.class.getCanonicalName());
    TraceWeaver.o(119227);
  }
}
