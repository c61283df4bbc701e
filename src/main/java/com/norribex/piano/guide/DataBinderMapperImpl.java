/*
 * Maps a layout id and a tagged view to a data binding object, and lists the mapper
 * implementations this one depends on. getDataBinder looks the layout id up in layoutIds to get a
 * local constant, checks the view's tag, builds a FragmentListRecordBinding from the views found
 * by mapBindings, and requests its first rebind. getLayoutId goes the other way, from a tag string
 * through LayoutNames.names.
 */
package com.norribex.piano.guide;

import layouts.LayoutNames;

import record.FragmentListRecordBinding;

import binder.ContentBinding;
import binder.DataBinderMapper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Value stored in layoutIds; it must be positive because getDataBinder treats 0, the
   * SparseIntArray default for an unknown key, as no match.
   */
  private static final int LAYOUT_FRAGMENTLISTRECORD = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(2131558478, LAYOUT_FRAGMENTLISTRECORD);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity matches the two dependencies added below, in the order the caller receives them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.veltavo.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ContentBinding getDataBinder(int layoutId, View view) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unmapped layoutId yields 0 here and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLISTRECORD: {
          if ("layout/fragment_list_record_0".equals(tag)) {
            // bindings[0] root layout, [1] list, [2] animation, [3] message text
            Object[] bindings = ContentBinding.mapBindings(view, 4, FragmentListRecordBinding.viewsWithIds);
            FragmentListRecordBinding binding = new FragmentListRecordBinding(view,
                (LottieAnimationView) bindings[2], (RecyclerView) bindings[1], (TextView) bindings[3]);
            // dirtyFlags is set to -1, all bits, while the tag is cleared and the binding is
            // stored on the view, then set to 1 under the binding's lock before requestRebind is
            // called.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            view.setTag(2131362083, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.requestRebind();
            return binding;
          }
          // Any other tag for this layout is rejected, with the received tag in the message.
          throw new IllegalArgumentException("The tag for fragment_list_record is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag absent from LayoutNames.names.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutNames.names.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
