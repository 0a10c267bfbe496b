package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil looks up (the data binding compiler's output, written
 * here as no compiler generates it). It holds the app's root mapper, com.nearme.play.DataBinderMapperImpl,
 * which collects the module mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.nearme.play.DataBinderMapperImpl());
  }
}
