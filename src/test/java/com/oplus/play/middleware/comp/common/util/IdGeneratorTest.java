package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.card3.SceneSession;

@RunWith(RobolectricTestRunner.class)
public class IdGeneratorTest {

    @Test
    public void requestIdsAreNewEachCallWhileSessionIdsStay() {
        String first = IdGenerator.generate();
        assertTrue(first.matches("[0-9a-f]{32}"));
        assertNotEquals(first, IdGenerator.generate());
        assertEquals(IdGenerator.sessionId(), IdGenerator.sessionId());
    }

    @Test
    public void sceneSessionIdFollowsTheSceneThatWasStarted() {
        SceneSession.getInstance().generateSessionId();
        String scene = IdGenerator.getSceneSessionId();
        assertTrue(scene.matches("[0-9a-f]{32}"));
        SceneSession.getInstance().generateSessionId();
        assertNotEquals(scene, IdGenerator.getSceneSessionId());
    }
}
