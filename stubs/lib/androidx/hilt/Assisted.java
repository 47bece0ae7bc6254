// Stand-in for androidx.hilt's Assisted annotation (androidx.hilt:hilt-common, not served): marks the
// SavedStateHandle parameter of a ViewModelInject constructor; no processor reads it here. Not the
// library's code.
package androidx.hilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.CLASS)
public @interface Assisted {
}
