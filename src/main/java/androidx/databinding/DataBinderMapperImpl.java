package androidx.databinding;

/**
 * The mapper DataBindingUtil creates, in the form the data-binding compiler generates: it merges the
 * app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixlevio.DataBinderMapperImpl());
  }
}
