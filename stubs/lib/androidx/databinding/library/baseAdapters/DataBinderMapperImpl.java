// Stand-in for the databinding adapters' generated mapper (androidx.databinding:databinding-adapters, not
// served), which the app's mappers list as a dependency; it maps no layouts. Not the library's code.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {

    public DataBinderMapperImpl() {
    }
}
