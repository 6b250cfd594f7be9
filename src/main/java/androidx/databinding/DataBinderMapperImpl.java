package androidx.databinding;

/**
 * Hand-written stand-in for the class the data binding annotation processor normally generates.
 * {@link DataBindingUtil} instantiates {@code androidx.databinding.DataBinderMapperImpl} in its static
 * initializer; it must be a {@link MergedDataBinderMapper} that registers the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Without this registration, the app's layout ids reach no mapper and data binding finds no
     * binding for them.
     */
    DataBinderMapperImpl() {
        addMapper(new com.fenteren.hbms.DataBinderMapperImpl());
    }
}
