/*
 * Routes data binding lookups by layout id, tag or BR id to the app's mapper. Only the single-view
 * binder lookup falls back to that mapper's dependencies, and it does so only when the app mapper
 * returns null.
 */
package androidx.databinding;

import android.view.View;

/**
 * The app-level mapper the data binding build generates: it hands each lookup to this app's own
 * mapper, and from there to the mappers that one depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private final DataBinderMapper appMapper = new com.solmemex.magnifying.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        ViewDataBinding binding = appMapper.getDataBinder(component, view, layoutId);
        // Dependencies are asked in the order collectDependencies returns them, and the first
        // non-null binding wins. Later mappers are not asked, but the loop still runs to the end
        // of the list.
        for (DataBinderMapper mapper : appMapper.collectDependencies()) {
            if (binding == null) {
                binding = mapper.getDataBinder(component, view, layoutId);
            }
        }
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return appMapper.getDataBinder(component, views, layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return appMapper.getLayoutId(tag);
    }

    @Override
    public String convertBrIdToString(int id) {
        return appMapper.convertBrIdToString(id);
    }
}
