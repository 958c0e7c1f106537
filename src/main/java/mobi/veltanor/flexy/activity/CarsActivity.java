/*
 * Lists the stored cars and lets the user add, edit or delete them through a dialog. onCreate
 * loads every Car row, binds the views and registers itself as the adapter's click listener. A tap
 * on a row opens NewCarDialogFragment with that car's id, and the new car button opens it empty.
 * When the dialog reports a save, the whole table is reloaded into the adapter. Both a save and a
 * confirmed delete set RESULT_OK, so the calling screen can tell the list changed.
 */
package mobi.veltanor.flexy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.util.List;

import mobi.veltanor.flexy.R;
import mobi.veltanor.flexy.adapter.CarsAdapter;
import mobi.veltanor.flexy.analytics.AnalyticsManager;
import mobi.veltanor.flexy.fragment.NewCarDialogFragment;
import mobi.veltanor.flexy.model.Car;

public class CarsActivity extends AppCompatActivity implements CarsAdapter.OnItemClickListener, NewCarDialogFragment.NewCarDialogListener {
    public static final String EXTRA_NEW_CAR = "mobi.veltanor.flexy.CarsActivity.activity.EXTRA_NEW_CAR";
    public static final int NEW_CAR_REQUEST_CODE = 1;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.empty)
    View mEmptyView;
    private CarsAdapter mCarsAdapter;
    private List<Car> mCarsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cars);


        // Must run after setContentView, because binding looks the views up in that layout.
        ButterKnife.bind(this);

        mCarsList = new Select().from(Car.class).execute();
        // The empty view shows until the first car is added.
        if (mCarsList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // The adapter keeps this same list object until refreshData swaps in a new one.
        mCarsAdapter = new CarsAdapter(mCarsList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCarsAdapter);
        // Must be set before any long press, since the adapter's long press handler calls this
        // listener without a null check.
        mCarsAdapter.setOnItemClickListener(this);

        // getBooleanExtra defaults to false, so only an explicit true opens the add dialog at
        // launch. addNewCar also logs the fab_button analytics event.
        if (getIntent().getExtras() != null && getIntent().getBooleanExtra(EXTRA_NEW_CAR, false)) {
            addNewCar(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is not queried again here; notifyDataSetChanged only redraws from the list the
        // adapter already holds.
        if (requestCode == NEW_CAR_REQUEST_CODE && resultCode == RESULT_OK) {
            mCarsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The view argument is never read, which lets onCreate call this with null.
     */
    @OnClick(R.id.new_car)
    public void addNewCar(View view) {
        newCar(null);
        AnalyticsManager.getInstance().addCar("fab_button");
    }


    @Override
    public void onItemClick(final Car car) {
        newCar(car);
    }

    @Override
    public void onLongItemClick(final Car car) {
        // If we have more then one car.
        if (mCarsAdapter.getItemCount() > 1) {
            // Deleting is offered only while more than one car exists, so the last car can't be
            // removed from this screen; with one car a long press does nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Apagar esse carro?");

            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("Apagar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes the database row first, then removes the car from the adapter's list
                    // so its row animates out.
                    car.delete();
                    mCarsAdapter.removeCar(car);
                    setResult(RESULT_OK);
                }
            });
            builder.show();
        }
    }

    /**
     * A non-null car opens the dialog by its database id for editing; null opens it for a new car.
     */
    private void newCar(Car car) {
        NewCarDialogFragment dialog;

        if (car != null) {
            dialog = NewCarDialogFragment.newInstance(car.getId());
        } else {
            dialog = NewCarDialogFragment.newInstance();
        }

        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onDialogPositiveClick(Car car) {
        // Queries the whole table again instead of adding one car, so edits and additions both
        // show. The list is made visible because the empty view may have been showing.
        mCarsList = new Select().from(Car.class).execute();
        mCarsAdapter.refreshData(mCarsList);
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        setResult(RESULT_OK);
    }

    /**
     * Cancel leaves the list and the activity result as they are.
     */
    @Override
    public void onDialogNegativeClick() {
    }
}
