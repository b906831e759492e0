// Stand-in for the view binding interface (android.viewbinding, not served by the registry) that
// the data binding library's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
