// The app's merged data-binding mapper, as the data-binding compiler generates it for the app:
// it chains the module mappers (com.pelronor.*.DataBinderMapperImpl).
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's mapper: the mapper of com.pelronor.inquirydoctor and, recursively, the mappers it
 * depends on, each once, asked in that order.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Mappers in the order they were added, the app module first and then its dependencies
     * depth-first; each lookup below asks them in this order and takes the first answer found.
     */
    private final List<DataBinderMapper> mMappers = new ArrayList<>();
    /**
     * Classes already added, so a mapper reached through several dependency chains is kept once
     * and a cycle of dependencies ends the recursion.
     */
    private final Set<Class<? extends DataBinderMapper>> mAdded = new HashSet<>();

    DataBinderMapperImpl() {
        addMapper(new com.pelronor.inquirydoctor.DataBinderMapperImpl());
    }

    /**
     * Depth-first: a mapper is appended before its dependencies. Example: app A depends on B and
     * C, and B on C; the order becomes A, B, C, and C's second visit stops at the class check.
     */
    private void addMapper(DataBinderMapper mapper) {
        // Set.add returns false for a class already present, which stops duplicates and endless
        // recursion alike.
        if (!mAdded.add(mapper.getClass())) {
            return;
        }
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The first mapper that knows the layout returns its binding; null means no module knows
        // this layout id.
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Same search for layouts bound from several root views.
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int layoutId = mapper.getLayoutId(tag);
            // Here 0 counts as "tag unknown", so a mapper answering 0 passes the tag on; 0 comes
            // back when no mapper knows it.
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String name = mapper.convertBrIdToString(id);
            // null marks an id the mapper does not know, so the next mapper is asked.
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
