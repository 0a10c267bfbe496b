package com.heytap.nearx.tangramconfig.impl;

import static org.junit.Assert.assertEquals;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.bean.CoreEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.annotation.Annotation;
import java.util.Collections;

import cloud.torranor.CacheExposeEntity;
import cloud.torranor.CloudConfigEntity;

@RunWith(RobolectricTestRunner.class)
public class EntityConverterImplTest {

    private TangramConfigCtrl ctrl() {
        return new TangramConfigCtrl.Builder().productId("converter").build(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedRowBecomesTheEntityWhoseFieldIndexNamesItsColumn() {
        CoreEntity row = new CoreEntity();
        row.setData1("0");
        row.setData2("1");

        CacheExposeEntity entity = new EntityConverterImpl<CacheExposeEntity>(CacheExposeEntity.class,
                new Annotation[0], ctrl()).convert(row);

        assertEquals(Integer.valueOf(0), entity.getValue());
    }

    @Test
    public void anEmptyStoredValueReadsAsUnset() {
        CoreEntity row = new CoreEntity();
        row.setData1("");

        CacheExposeEntity entity = new EntityConverterImpl<CacheExposeEntity>(CacheExposeEntity.class,
                new Annotation[0], ctrl()).convert(row);

        assertEquals(Integer.valueOf(-1), entity.getValue());
    }

    @Test
    public void queryOnAFieldNameIsAskedOfItsColumnAndUnknownFieldsAreDropped() {
        EntityConverterImpl<CloudConfigEntity> converter = new EntityConverterImpl<>(CloudConfigEntity.class,
                new Annotation[0], ctrl());

        assertEquals(Collections.singletonMap("data1", "on"),
                converter.convertQuery(java.util.Map.of("value", "on", "other", "x")));
    }
}
