// Generated-code stand-in: the layout-to-binding mapper the data binding compiler would emit for b2, b4, b5 and b7.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.databinding.ChannelItemBindingImpl;
import com.zalvovel.news.databinding.LinearItemBindingImpl;
import com.zalvovel.news.databinding.RecyclerBindingImpl;
import com.zalvovel.news.databinding.TextPairBindingImpl;

import java.util.HashMap;

/**
 * Turns a layout resource id, or the tag on a layout's root view, into the binding class for that
 * layout. Both static tables are filled once when the class loads and are only read after that.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers for the four layouts start at 1, because SparseIntArray.get returns 0 for a
     * missing key, so 0 can mean the layout is not handled here.
     */
    private static final int LAYOUT_B2 = 1;
    private static final int LAYOUT_B4 = 2;
    private static final int LAYOUT_B5 = 3;
    private static final int LAYOUT_B7 = 4;

    /**
     * Maps each layout's resource id to its local number above; the capacity of 4 matches the four
     * entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
    /**
     * Maps the tag each layout's root view carries to that layout's resource id, and is read only
     * by getLayoutId.
     */
    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.b2, LAYOUT_B2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.b4, LAYOUT_B4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.b5, LAYOUT_B5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.b7, LAYOUT_B7);
        LAYOUT_ID_BY_TAG.put("layout/b2_0", R.layout.b2);
        LAYOUT_ID_BY_TAG.put("layout/b4_0", R.layout.b4);
        LAYOUT_ID_BY_TAG.put("layout/b5_0", R.layout.b5);
        LAYOUT_ID_BY_TAG.put("layout/b7_0", R.layout.b7);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from the table gives 0, which skips the tag check and the switch and falls
        // through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root's tag must name the same layout: a null tag throws here, and any other tag
            // throws in the matching case. For example, R.layout.b4 maps to 2, so the tag must
            // equal "layout/b4_0" to get a LinearItemBindingImpl.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_B2: {
                    if ("layout/b2_0".equals(tag)) {
                        return new ChannelItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for b2 is invalid. Received: " + tag);
                }
                case LAYOUT_B4: {
                    if ("layout/b4_0".equals(tag)) {
                        return new LinearItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for b4 is invalid. Received: " + tag);
                }
                case LAYOUT_B5: {
                    if ("layout/b5_0".equals(tag)) {
                        return new TextPairBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for b5 is invalid. Received: " + tag);
                }
                case LAYOUT_B7: {
                    if ("layout/b7_0".equals(tag)) {
                        return new RecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for b7 is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids that INTERNAL_LAYOUT_ID_LOOKUP does not hold.
        return null;
    }

    /**
     * None of the binding layouts has a merge root, so there is no multi-view binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LAYOUT_ID_BY_TAG.get(tag);
        // The value is unboxed only after the null check, so a tag missing from the map returns 0
        // and does not throw.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * No layout declares variables, so the only BR id is _all (0).
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
