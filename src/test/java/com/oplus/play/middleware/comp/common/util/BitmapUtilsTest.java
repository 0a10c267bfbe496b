package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void anOssImageUrlAsksForThePictureCutToTheGivenSize() {
        assertEquals("https://img.test/a/b.png?x-oss-process=image/resize,m_fill,w_200,h_100,limit_0"
                        + "/crop,w_200,h_100,limit_0/quality,Q_100",
                BitmapUtils.resizeOssImageUrl("https://img.test/a/b.png?x-oss-process=image/resize,w_50", 200, 100));
        // a url without the oss parameter is left as it is
        assertEquals("https://img.test/a/b.png?w=50", BitmapUtils.resizeOssImageUrl("https://img.test/a/b.png?w=50", 200, 100));
    }
}
