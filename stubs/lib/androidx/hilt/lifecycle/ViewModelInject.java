// Stand-in for androidx.hilt's ViewModelInject annotation (androidx.hilt:hilt-lifecycle-viewmodel, not
// served): marks a ViewModel's injected constructor; no processor reads it here. Not the library's code.
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
