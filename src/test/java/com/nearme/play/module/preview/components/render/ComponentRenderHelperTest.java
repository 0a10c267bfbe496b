package com.nearme.play.module.preview.components.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussComponent;
import com.heytap.instant.game.web.proto.snippet.component.divide.DividerComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.TextComponent;
import com.heytap.instant.game.web.proto.snippet.component.title.TitleComponent;
import com.nearme.play.card.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.stat2.ExposureReporterTest;
import snippet.DiscussComment;
import snippet.DiscussData;
import snippet.DividerData;
import snippet.TextData;
import snippet.TitleData;

/** The preview page's list shows each snippet component with the look the server gave it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class ComponentRenderHelperTest {

    @Test
    public void textTitleAndDividerRowsShowTheirComponents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentRenderHelper helper = new ComponentRenderHelper(activity, 1080);
        ViewGroup parent = new FrameLayout(activity);

        TextData text = new TextData(new TextComponent());
        text.setText("Today's pick");
        text.setColor(Color.RED);
        text.setFontSize(14);
        TextView textRow = (TextView) helper.getView(text, 0, null, parent);
        assertEquals("Today's pick", textRow.getText().toString());
        assertEquals(Color.RED, textRow.getCurrentTextColor());

        TitleData title = new TitleData(new TitleComponent());
        title.setTitle("Puzzle week");
        View titleRow = helper.getView(title, 1, null, parent);
        TextView titleText = (TextView) ((ViewGroup) titleRow).getChildAt(0);
        assertEquals("Puzzle week", titleText.getText().toString());
        // no subtitle: its line is left out
        assertEquals(View.GONE, ((ViewGroup) titleRow).getChildAt(1).getVisibility());

        DividerData divider = new DividerData(new DividerComponent());
        divider.setType(Color.BLUE);
        divider.setMargin(3);
        divider.setOffsets(new int[]{1, 2, 3, 4});
        divider.setCounts(new int[]{5, 6, 7, 8});
        View dividerRow = helper.getView(divider, 2, null, parent);
        View line = dividerRow.findViewById(R.id.v_divider);
        assertEquals(Color.BLUE, ((ColorDrawable) line.getBackground()).getColor());
        assertEquals(3, line.getLayoutParams().height);
        assertEquals(5, ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);

        // each kind keeps its own view type, so the list never hands one kind's row to another
        assertNotEquals(helper.getItemViewType(text), helper.getItemViewType(title));
        assertNotEquals(helper.getItemViewType(title), helper.getItemViewType(divider));
        assertEquals(View.GONE, helper.getView(null, 3, null, parent).getVisibility());
    }

    @Test
    public void discussionCardShowsTitleAndFirstComment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscussData discuss = new DiscussData(new DiscussComponent());
        discuss.setTitle("Players talk");
        discuss.setSubtitle("From the forum");
        DiscussComment comment = new DiscussComment();
        comment.setAuthor("Lin");
        comment.setContent("Great levels");
        discuss.setComments(Collections.singletonList(comment));
        View card = new ComponentRenderHelper(activity, 1080).getView(discuss, 0, null, new FrameLayout(activity));
        assertEquals("Players talk", ((TextView) card.findViewById(R.id.discuss_title)).getText().toString());
        assertEquals("From the forum", ((TextView) card.findViewById(R.id.content_from)).getText().toString());
        assertEquals("Lin", ((TextView) card.findViewById(R.id.user_nickname)).getText().toString());
        assertEquals("Great levels", ((TextView) card.findViewById(R.id.content)).getText().toString());
    }
}
