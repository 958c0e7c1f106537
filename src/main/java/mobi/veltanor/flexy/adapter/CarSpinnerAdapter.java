/*
 * Feeds a spinner with a fixed first row for choosing another car, followed by one row per car.
 * Every adapter position is one ahead of the car list: position 0 maps to no car (id -1, item
 * null), and position n maps to carList index n-1. getView and getDropDownView tag each row view
 * with its view type. A recycled view of the other type is then inflated fresh instead of reused.
 */
package mobi.veltanor.flexy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.veltanor.flexy.R;
import mobi.veltanor.flexy.model.Car;

public class CarSpinnerAdapter extends ArrayAdapter<Car> implements SpinnerAdapter {

    private LayoutInflater mInflater;
    private List<Car> carList;
    public static final int VIEW_TYPE_NEW_CAR = 1;
    public static final int VIEW_TYPE_ITEM = 2;


    public CarSpinnerAdapter(Context context, int resource, List<Car> cars) {
        super(context, resource, cars);

        mInflater = LayoutInflater.from(context);
        // carList is the same list handed to ArrayAdapter, so updateCarsList changes that shared
        // list in place.
        carList = cars;

    }

    /**
     * Replaces the contents without calling notifyDataSetChanged; callers must do that for the
     * spinner to redraw.
     */
    public void updateCarsList(List<Car> cars) {
        carList.clear();
        carList.addAll(cars);
    }

    @Override
    public long getItemId(int pos) {
        if (pos > 0) {
            return carList.get(pos - 1).getId();
        } else {
            return -1;
        }
    }

    @Override
    public Car getItem(int pos) {
        if (pos > 0) {
            return carList.get(pos - 1);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_NEW_CAR;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getCount() {
        // The extra one counts the first row. Example: three cars give a count of 4, with
        // positions 1 to 3 mapping to indices 0 to 2.
        return carList.size() + 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int rowType = getItemViewType(position);


        // The tag holds the row type set below. The two layouts have different children, so a view
        // tagged with the other type can't be refilled and is replaced.
        if (view == null || ((Integer) view.getTag()) != rowType) {
            if (rowType == VIEW_TYPE_NEW_CAR) {
                view = mInflater.inflate(R.layout.spinner_other_car_row, parent, false);
            } else {
                view = mInflater.inflate(R.layout.spinner_car_row, parent, false);
            }

        }

        view.setTag(rowType);

        if (rowType == VIEW_TYPE_ITEM) {
            TextView carName = (TextView) view.findViewById(R.id.car_name);
            // The closed spinner shows the name and fuel relation in one string; the dropdown
            // splits them into two text views.
            carName.setText(getContext().getString(R.string.car_and_efficience, getItem(position).getName(), getItem(position).getFormattedFuelRelation()));
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        int rowType = getItemViewType(position);

        if (view == null || ((Integer) view.getTag()) != rowType) {
            if (rowType == VIEW_TYPE_NEW_CAR) {
                view = mInflater.inflate(R.layout.spinner_other_car_row, parent, false);
            } else {
                // This dropdown layout also holds a fuel_relation text view, which is filled
                // separately below.
                view = mInflater.inflate(R.layout.spinner_car_row_dropdown, parent, false);
            }

        }

        view.setTag(rowType);

        if (rowType == VIEW_TYPE_ITEM) {
            TextView carName = (TextView) view.findViewById(R.id.car_name);
            TextView fuelRel = (TextView) view.findViewById(R.id.fuel_relation);

            carName.setText(getItem(position).getName());
            fuelRel.setText(getContext().getString(R.string.aproximate_value, getItem(position).getFormattedFuelRelation()));
        }

        return view;
    }

}
