package androidx.databinding;

/**
 * The app's mapper: it merges the mappers of the packages that hold bound layouts, with their dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.mitanix.component_access.DataBinderMapperImpl());
    addMapper(new com.mitanix.feature_about.DataBinderMapperImpl());
    addMapper(new com.mitanix.feature_access.DataBinderMapperImpl());
    addMapper(new com.mitanix.feature_auth.DataBinderMapperImpl());
  }
}
