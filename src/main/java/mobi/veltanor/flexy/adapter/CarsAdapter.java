package mobi.veltanor.flexy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.veltanor.flexy.R;
import mobi.veltanor.flexy.model.Car;

/**
 * Keeps the given list by reference. Outside changes to it appear only after a notify call.
 */
public class CarsAdapter extends RecyclerView.Adapter<CarsAdapter.ItemViewHolder> {

    private List<Car> mCarList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        public void onItemClick(Car car);

        public void onLongItemClick(Car car);
    }

    public CarsAdapter(List<Car> carList, Context context) {
        mCarList = carList;
        mContext = context;
    }


    /**
     * Swaps in a new list and redraws every row.
     */
    public void refreshData(List<Car> carList) {
        mCarList = carList;
        notifyDataSetChanged();
    }

    public void removeCar(Car car) {
        // The car must be in the list. A missing car gives -1, and remove(-1) throws.
        int pos = mCarList.indexOf(car);
        notifyItemRemoved(pos);
        mCarList.remove(pos);
    }

    @Override
    public CarsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.car_row, parent, false);

        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        Car car = mCarList.get(position);

        holder.carName.setText(car.getName());
        holder.carPlate.setText(car.getCarPlate());
        holder.fuelRel.setText(mContext.getString(R.string.ethanol_efficience, car.getFormattedFuelRelation()));
        holder.tankSize.setText(mContext.getString(R.string.tank_liters, car.getTankSize()));
        // The tag links the row view to its car. Both click handlers read it back.
        holder.itemView.setTag(car);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mCarList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**************************************
        View Holder for cars based list.
     ***************************************/
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView carName;
        public TextView fuelRel;
        public TextView carPlate;
        public TextView tankSize;

        public ItemViewHolder(View v) {
            super(v);
            carName = (TextView) v.findViewById(R.id.car_name);
            carPlate = (TextView) v.findViewById(R.id.car_plate);
            fuelRel = (TextView) v.findViewById(R.id.text_etanol_ef);
            tankSize = (TextView) v.findViewById(R.id.text_tank);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set and the row has been bound.
            if (mOnItemClickListener != null && v.getTag() != null) {
                mOnItemClickListener.onItemClick((Car) v.getTag());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // There is no null check here, so setOnItemClickListener must run before a long press.
            // Returning true consumes the event, so lifting the finger does not also click.
            mOnItemClickListener.onLongItemClick((Car) v.getTag());
            return true;
        }
    }
}
