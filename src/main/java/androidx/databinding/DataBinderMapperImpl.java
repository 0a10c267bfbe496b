package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil looks up (the data binding compiler's output, written
 * here as no compiler generates it). It merges the app's module mappers, each with the mappers it
 * collects. The app's root mapper, com.nearme.play.DataBinderMapperImpl, is still pending (its own
 * binding classes don't compile yet), so this adds the module mappers that root mapper pulls in;
 * once it compiles, adding it alone takes their place.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.nearme.play.card.impl.DataBinderMapperImpl());
    addMapper(new com.nearme.play.comp.common.DataBinderMapperImpl());
    addMapper(new com.nearme.play.framework.DataBinderMapperImpl());
    addMapper(new com.oplus.play.feature.settings.DataBinderMapperImpl());
    addMapper(new com.oplus.play.feature.web.DataBinderMapperImpl());
    addMapper(new com.oplus.play.module.im.DataBinderMapperImpl());
    addMapper(new com.oplus.play.module.welfare.DataBinderMapperImpl());
    addMapper(new com.support.card.DataBinderMapperImpl());
  }
}
