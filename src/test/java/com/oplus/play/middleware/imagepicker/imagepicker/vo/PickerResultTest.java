package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PickerResultTest {

    private static ImageItem image(String path) {
        return new ImageItem("a.jpg", path, 10, 1, 1, "image/jpeg", 0);
    }

    @Test
    public void selectionMatchesRescannedImageAndKeepsTheLimit() {
        PickerResult result = new PickerResult(PickerOption.multipleMode(1));
        assertTrue(result.addSelected(image("content://media/1")));
        assertTrue(result.isSelected(image("content://media/1")));
        assertFalse(result.addSelected(image("content://media/2")));

        result.removeSelected(image("content://media/1"));
        assertFalse(result.isSelected(image("content://media/1")));
    }
}
