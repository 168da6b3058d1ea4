package androidx.databinding;

/**
 * DataBindingUtil creates this mapper by name; it hands every lookup to the app's own mapper, which
 * brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so code outside androidx.databinding can not create a second mapper.
     */
    DataBinderMapperImpl() {
        addMapper(new com.selrevik.video.tv.DataBinderMapperImpl());
    }
}
