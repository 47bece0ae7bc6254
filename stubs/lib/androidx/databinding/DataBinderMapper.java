// Stand-in for the databinding runtime's DataBinderMapper (androidx.databinding:databinding-runtime, not
// served): the base of the generated mappers, which here only name the mappers they depend on. Not the
// library's code.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
