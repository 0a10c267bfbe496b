package com.oplus.play.middleware.comp.common.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameItemTest {

    private static GameItem throughParcel(GameItem item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GameItem read = GameItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void gameTravelsThroughAParcel() {
        GameInfo info = new GameInfo();
        info.setPkgName("com.example.game");
        GameDto dto = new GameDto();
        dto.setGameInfo(info);

        GameItem read = throughParcel(new GameItem(dto));

        assertEquals("com.example.game", read.getDto().getGameInfo().getPkgName());
    }

    @Test
    public void itemWithoutGameReadsBackWithoutOne() {
        assertNull(throughParcel(new GameItem(null)).getDto());
    }
}
