/*
 * Connects CarsActivity's views at runtime. bind finds the recycler view and the empty view by id
 * and stores them in the activity's fields. It also wires the new car button so a click calls
 * addNewCar. unbind clears both fields.
 */
package mobi.veltanor.flexy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mobi.veltanor.flexy.R;

public class CarsActivity$$ViewBinder<T extends CarsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.new_car, "method 'addNewCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addNewCar(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared here; the click listener stays set on its view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
