package instant.snippet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.heytap.instant.game.web.proto.snippet.Body;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussCompProps;
import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussComponent;
import com.heytap.instant.game.web.proto.snippet.component.discuss.UserDiscuss;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageCompProps;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import snippet.DiscussComment;
import snippet.DiscussData;
import snippet.ImageData;
import snippet.SnippetItem;

@RunWith(RobolectricTestRunner.class)
public class SnippetConverterTest {

    @Test
    public void aSnippetBecomesTheViewDataOfTheComponentsItKnows() {
        SnippetConverter.init(RuntimeEnvironment.getApplication());
        ImageCompProps props = new ImageCompProps();
        props.setImageUrl("https://example.invalid/banner.png");
        props.setImageWidth(120);
        props.setImageHeight(60);
        ImageComponent image = new ImageComponent();
        image.setProps(props);
        Body<Component> body = new Body<>();
        body.setComponents(Arrays.asList(new Component(), image));
        Snippet snippet = new Snippet();
        snippet.setBody(body);

        SnippetItem item = SnippetConverter.convertSnippet(snippet);

        // The component of no known type is dropped.
        assertEquals(1, item.getComponents().size());
        ImageData data = (ImageData) item.getComponents().get(0);
        assertEquals("https://example.invalid/banner.png", data.getUrl());
        assertEquals(120, data.getWidth());
        assertEquals(60, data.getHeight());
        assertSame(snippet, item.getSnippet());
    }

    @Test
    public void insetsNeedFourValuesAndNeverGoNegative() {
        SnippetConverter.init(RuntimeEnvironment.getApplication());
        int[] fallback = {1, 1, 1, 1};
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        int eight = Math.round(8 * density);
        assertArrayEquals(new int[]{eight, 0, eight, 0},
                SnippetConverter.convertInsets(new int[]{8, -2, 8, 0}, fallback));
        assertSame(fallback, SnippetConverter.convertInsets(new int[]{8, 8}, fallback));
    }

    @Test
    public void aDiscussionShowsItsFirstPostsTextWithItsAvatar() {
        SnippetConverter.init(RuntimeEnvironment.getApplication());
        UserDiscuss post = new UserDiscuss();
        // the posts come from the server's reply; the classes have no setters
        ReflectionHelpers.setField(post, "avatar", "https://example.invalid/face.png");
        ReflectionHelpers.setField(post, "discussContent", "Great game");
        DiscussCompProps props = new DiscussCompProps();
        ReflectionHelpers.setField(props, "userDiscusses", Arrays.asList(post));
        DiscussComponent discuss = new DiscussComponent();
        discuss.setProps(props);

        DiscussComment comment = ((DiscussData) SnippetConverter.convertComponent(discuss)).getComments().get(0);
        assertEquals("Great game", comment.getContent());
        assertEquals("https://example.invalid/face.png", comment.getAvatarUrl());
    }
}
