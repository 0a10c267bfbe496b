/*
 * Turns a server snippet proto into a SnippetItem holding one view-model per recognized component,
 * and offers helpers that apply sizes and margins to Android views. convertSnippet walks the
 * body's components and hands each to convertComponent, which copies the type-specific props and
 * then the common styles (background, gravity, margin, padding, corner radii) through parseColor,
 * parseGravity, convertInsets and convertCornerRadius. Those helpers fall back to defaults on
 * empty or unparsable input. Pixel conversion needs the application context stored by init, so
 * init should run before any conversion; without it, converted insets and dp-converted radii come
 * out as zeros.
 */
package instant.snippet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.instant.game.web.proto.snippet.Body;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.heytap.instant.game.web.proto.snippet.component.CompStyles;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussCompProps;
import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussComponent;
import com.heytap.instant.game.web.proto.snippet.component.divide.DividerComponent;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageCompProps;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;
import com.heytap.instant.game.web.proto.snippet.component.logo.LogoCompProps;
import com.heytap.instant.game.web.proto.snippet.component.logo.LogoComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompProps;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompStyles;
import com.heytap.instant.game.web.proto.snippet.component.text.TextComponent;
import com.heytap.instant.game.web.proto.snippet.component.title.TitleCompProps;
import com.heytap.instant.game.web.proto.snippet.component.title.TitleComponent;
import com.dalreren.perftest.trace.TraceWeaver;

import snippet.ComponentBase;
import snippet.DiscussComment;
import snippet.DiscussData;
import snippet.DividerData;
import snippet.ImageData;
import snippet.LogoData;
import snippet.SnippetItem;
import snippet.TextData;
import snippet.TitleData;

import java.util.ArrayList;
import java.util.List;

import dialog.ColorParser;
import logging.LogUtil;
import com.oplus.play.core.util.ScreenUtils;

/**
 * Converter for snippet to DTO format
 */
public class SnippetConverter {
  /**
   * Created by init; no read of it appears in this class.
   */
  private static SupportedComponents componentRegistry;
  /**
   * Null until init runs; dpToPx then returns 0 and resolveTextSize returns its default.
   */
  private static Context appContext;
  /**
   * These default arrays are returned by reference from convertInsets and convertCornerRadius, so
   * a caller that writes into a returned default changes it for every later conversion.
   */
  public static final int[] defaultPadding;
  public static final int[] defaultMargin;
  public static final float[] defaultCorners;

  static {
    TraceWeaver.i(119361);
    defaultPadding = new int[]{0, 0, 0, 0};
    defaultMargin = new int[]{0, 0, 0, 0};
    defaultCorners = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
    TraceWeaver.o(119361);
  }

  public static void init(Context context) {
    TraceWeaver.i(119248);
    // Keeps the application context rather than the one passed in, so holding it statically does
    // not tie the converter to a short-lived component.
    appContext = context.getApplicationContext();
    componentRegistry = new SupportedComponents();
    TraceWeaver.o(119248);
  }

  /**
   * A null snippet, a null body or a null component list all yield an item with an empty component
   * list; the snippet itself is stored as given, even when null.
   */
  public static SnippetItem convertSnippet(Snippet snippet) {
    TraceWeaver.i(119252);
    SnippetItem snippetItem = new SnippetItem();
    List<ComponentBase> snippetComponents = new ArrayList<>();
    if (snippet != null) {
      Body body = snippet.getBody();
      if (body != null && body.getComponents() != null) {
        // Unchecked cast of the body's component list; each element is converted independently and
        // nulls from convertComponent are dropped.
        for (Component component : (List<Component>) body.getComponents()) {
          ComponentBase converted = convertComponent(component);
          if (converted != null) {
            snippetComponents.add(converted);
            // Index is set to the count plus one after each added component, so three converted
            // components leave an index of 4; if none convert, setIndex is never called.
            snippetItem.setIndex(snippetComponents.size() + 1);
          }
        }
      }
    }
    snippetItem.setSnippet(snippet);
    snippetItem.setComponents(snippetComponents);
    TraceWeaver.o(119252);
    return snippetItem;
  }

  /**
   * Each instanceof check is a separate if, so the last matching block decides the target; any
   * source matching none of them yields null before common styles are read.
   */
  public static ComponentBase convertComponent(Component source) {
    TraceWeaver.i(119264);
    ComponentBase target = null;
    boolean isDivider = false;
    if (source != null) {
      LogUtil.debug("TAG", "formatComponent component " + source.getClass().getName());
      if (source instanceof TextComponent) {
        TextComponent textComp = (TextComponent) source;
        TextData textData = new TextData(textComp);
        target = textData;
        TextCompProps textProps = textComp.getProps();
        if (textProps == null) {
          // Missing props or styles are replaced by empty instances so the setters below still run
          // with those objects' default values instead of failing on null.
          textProps = new TextCompProps();
        }
        textData.setText(textProps.getText());
        TextCompStyles textStyles = textComp.getStyles();
        if (textStyles == null) {
          textStyles = new TextCompStyles();
        }
        textData.setBold(textStyles.isBold());
        // Text color is fixed to black here; the styles object is not consulted for it.
        textData.setColor(Color.BLACK);
        textData.setAlignment(parseTextAlignment(textStyles.getTextAlignment()));
        // A text size of zero or less, or no context from init, gives 14; otherwise the size
        // passes through unconverted.
        textData.setFontSize(resolveTextSize(textStyles.getTextSize(), 14));
        textData.setMaxWidth(parseColor(textStyles.getBorderColor(), Color.TRANSPARENT));
        textData.setMaxLines(textStyles.getBorderSize());
        textData.setLetterSpacing(textStyles.getLetterSpacing());
        textData.setLineSpacing(textStyles.getLineSpacing());
      }
      if (source instanceof ImageComponent) {
        ImageComponent imageComp = (ImageComponent) source;
        ImageData imageData = new ImageData(imageComp);
        target = imageData;
        ImageCompProps imageProps = imageComp.getProps();
        if (imageProps == null) {
          imageProps = new ImageCompProps();
        }
        imageData.setHeight(imageProps.getImageHeight());
        imageData.setWidth(imageProps.getImageWidth());
        imageData.setUrl(imageProps.getImageUrl());
      }
      if (source instanceof DividerComponent) {
        DividerComponent dividerComp = (DividerComponent) source;
        DividerData dividerData = new DividerData(dividerComp);
        target = dividerData;
        if (dividerComp.getProps() != null) {
          dividerData.setMargin(dividerComp.getProps().getHeight());
          dividerData.setHeight(dividerComp.getProps().getWidth());
          dividerData.setType(parseColor(dividerComp.getProps().getColor(), Color.TRANSPARENT));
        }
        // Marks dividers so the common background-color step below does not overwrite the type
        // value set from the divider's own color.
        isDivider = true;
      }
      if (source instanceof LogoComponent) {
        LogoComponent logoComp = (LogoComponent) source;
        LogoData logoData = new LogoData(logoComp);
        target = logoData;
        LogoCompProps logoProps = logoComp.getProps();
        if (logoProps != null) {
          logoData.setVisible(logoProps.getShow());
        }
      }
      if (source instanceof TitleComponent) {
        TitleComponent titleComp = (TitleComponent) source;
        TitleData titleData = new TitleData(titleComp);
        target = titleData;
        TitleCompProps titleProps = titleComp.getProps();
        if (titleProps != null) {
          titleData.setSubtitle(titleProps.getDescribe());
          titleData.setLevel(titleProps.getNumber());
          titleData.setTitle(titleProps.getTitle());
        }
      }
      if (source instanceof DiscussComponent) {
        DiscussComponent discussComp = (DiscussComponent) source;
        DiscussData discussData = new DiscussData(discussComp);
        target = discussData;
        DiscussCompProps discussProps = discussComp.getProps();
        if (discussProps != null) {
          discussData.setTitle(discussProps.getDiscussTitle());
          discussData.setSubtitle(discussProps.getJumpDetail());
          discussData.setCount(discussProps.getJumpType());
          discussData.setMoreText(discussProps.getJumpUrl());
          // Only the first user discuss entry is copied, so the resulting list holds at most one
          // comment; an empty or null list leaves comments unset.
          if (discussProps.getUserDiscusses() != null && discussProps.getUserDiscusses().size() > 0) {
            List<DiscussComment> comments = new ArrayList<>();
            DiscussComment comment = new snippet.DiscussComment();
            comment.setContent(discussProps.getUserDiscusses().get(0).getDiscussContent());
            comment.setAvatarUrl(discussProps.getUserDiscusses().get(0).getAvatar());
            comment.setTime(discussProps.getUserDiscusses().get(0).getDiscussTime());
            comment.setAuthor(discussProps.getUserDiscusses().get(0).getNickName());
            comments.add(comment);
            discussData.setComments(comments);
          }
        }
      }
      if (target == null) {
        TraceWeaver.o(119264);
        return null;
      }
      // Components without styles get an empty CompStyles, so every common field below falls to
      // its helper's default.
      CompStyles compStyles = (CompStyles) source.getStyles();
      if (compStyles == null) {
        compStyles = new CompStyles();
      }
      if (!isDivider) {
        target.setType(parseColor(compStyles.getBgColor(), Color.TRANSPARENT));
      }
      target.setLabel(compStyles.getBgUrl());
      target.setStyle(parseGravity(compStyles.getGravity()));
      // Margin and padding must each have at least four entries to be converted to pixels;
      // otherwise the shared zero defaults are used.
      target.setCounts(convertInsets(compStyles.getMargin(), defaultMargin));
      target.setOffsets(convertInsets(compStyles.getPadding(), defaultPadding));
      int[] connerArr = compStyles.getConnerRadius();
      // Heights receive the radii as given (fixed is true) and widths the dp-converted values, so
      // radii {4, 4, 0, 0} give heights {4, 4, 0, 0} and widths {dpToPx(4), dpToPx(4), 0, 0}.
      target.setHeights(convertCornerRadius(connerArr, defaultCorners, true));
      target.setWidths(convertCornerRadius(compStyles.getConnerRadius(), defaultCorners, false));
    }
    TraceWeaver.o(119264);
    return target;
  }

  /**
   * Null or empty text returns the default at once; text that ColorParser rejects has its
   * exception printed and also returns the default.
   */
  public static int parseColor(String colorText, int defaultColor) {
    TraceWeaver.i(119307);
    if (!TextUtils.isEmpty(colorText)) {
      try {
        int i = ColorParser.parseColor(colorText);
        TraceWeaver.o(119307);
        return i;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    TraceWeaver.o(119307);
    return defaultColor;
  }

  /**
   * The result always has four slots; a shorter source leaves trailing zeros, while a source with
   * more than four entries would index past the end; a null source returns the shared default
   * array.
   */
  public static float[] convertCornerRadius(int[] source, float[] defaultValue, boolean fixed) {
    TraceWeaver.i(119315);
    if (source != null) {
      float[] target = new float[4];
      for (int i = 0; i < source.length; i++) {
        if (fixed) {
          target[i] = source[i];
        } else {
          target[i] = dpToPx(source[i]);
        }
      }
      TraceWeaver.o(119315);
      return target;
    }
    TraceWeaver.o(119315);
    return defaultValue;
  }

  /**
   * Matching is exact and case-sensitive: only "left" and "right" are recognized, and anything
   * else, including null, centers.
   */
  public static int parseGravity(String gravityText) {
    TraceWeaver.i(119337);
    if (!TextUtils.isEmpty(gravityText)) {
      if ("left".equals(gravityText)) {
        TraceWeaver.o(119337);
        return Gravity.LEFT;
      } else if ("right".equals(gravityText)) {
        TraceWeaver.o(119337);
        return Gravity.RIGHT;
      }
    }
    TraceWeaver.o(119337);
    return Gravity.CENTER;
  }

  /**
   * Only the first four entries are read, in the order given, which applyMarginLayout uses as
   * left, top, right, bottom.
   */
  public static int[] convertInsets(int[] source, int[] defaultValue) {
    TraceWeaver.i(119313);
    if (source == null || source.length < 4) {
      TraceWeaver.o(119313);
      return defaultValue;
    }
    int[] target = new int[4];
    for (int i = 0; i < 4; i++) {
      target[i] = dpToPx(source[i]);
    }
    TraceWeaver.o(119313);
    return target;
  }

  /**
   * Recognizes only "center" and "viewEnd"; any other value, null or empty falls back to
   * view-start alignment.
   */
  public static int parseTextAlignment(String alignmentText) {
    TraceWeaver.i(119329);
    if (!TextUtils.isEmpty(alignmentText)) {
      if ("center".equals(alignmentText)) {
        TraceWeaver.o(119329);
        return View.TEXT_ALIGNMENT_CENTER;
      } else if ("viewEnd".equals(alignmentText)) {
        TraceWeaver.o(119329);
        return View.TEXT_ALIGNMENT_VIEW_END;
      }
    }
    TraceWeaver.o(119329);
    return View.TEXT_ALIGNMENT_VIEW_START;
  }

  /**
   * Zero or negative dp, or a missing context, gives 0, so negative insets or radii are clamped to
   * zero rather than converted.
   */
  private static int dpToPx(int dp) {
    TraceWeaver.i(119343);
    Context c = appContext;
    if (c == null || dp <= 0) {
      TraceWeaver.o(119343);
      return 0;
    }
    int d = ScreenUtils.dpToPx(c, dp);
    TraceWeaver.o(119343);
    return d;
  }

  /**
   * Returns the source size unchanged when it is positive and init has run; for example a size of
   * 0 returns the default of 14 passed by convertComponent.
   */
  public static int resolveTextSize(int sourceSize, int defaultSize) {
    TraceWeaver.i(119320);
    if (appContext == null || sourceSize <= 0) {
      TraceWeaver.o(119320);
      return defaultSize;
    }
    TraceWeaver.o(119320);
    return  sourceSize;
  }

  /**
   * The view's current layout params must be absent or a MarginLayoutParams for the cast to
   * succeed, and margin must hold at least four entries in left, top, right, bottom order.
   */
  public static void applyMarginLayout(View view, int[] margin, int width, int height) {
    TraceWeaver.i(119354);
    if (view != null) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      if (params == null) {
        // The fallback sizes are replaced right away by width and height, so only the params
        // object itself matters here.
        params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      params.width = width;
      params.height = height;
      params.leftMargin = margin[0];
      params.topMargin = margin[1];
      params.rightMargin = margin[2];
      params.bottomMargin = margin[3];
      view.setLayoutParams(params);
    }
    TraceWeaver.o(119354);
  }

  /**
   * Same steps as applyMarginLayout, differing only in the trace id it records.
   */
  public static void applyMarginLayoutAlt(View view, int[] margin, int width, int height) {
    TraceWeaver.i(119347);
    if (view != null) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      if (params == null) {
        params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      params.width = width;
      params.height = height;
      params.leftMargin = margin[0];
      params.topMargin = margin[1];
      params.rightMargin = margin[2];
      params.bottomMargin = margin[3];
      view.setLayoutParams(params);
    }
    TraceWeaver.o(119347);
  }

  /**
   * Sets only width and height, so any layout params type works and existing margins are kept.
   */
  public static void applySizeLayout(View view, int width, int height) {
    TraceWeaver.i(119358);
    if (view != null) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      layoutParams.width = width;
      layoutParams.height = height;
      view.setLayoutParams(layoutParams);
    }
    TraceWeaver.o(119358);
  }
}
