/*
 * Dialog for creating or editing a car. onCreate loads the car whose id came in the arguments.
 * onViewCreated binds the fields, fills them from that car or starts a new Car, and queues loading
 * of the name suggestions. Saving validates the fields, stores the car locally and then in
 * Firebase, dismisses, and reports to the host activity, which onAttach requires to implement
 * NewCarDialogListener.
 */
package mobi.veltanor.flexy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.util.ArrayList;

import mobi.veltanor.flexy.R;
import mobi.veltanor.flexy.db.RemoteDbManager;
import mobi.veltanor.flexy.model.Car;
import mobi.veltanor.flexy.util.Utils;

public class NewCarDialogFragment extends DialogFragment {
    private Car mCar;
    /**
     * -1 means no car to load; onCreate overwrites it with the argument value.
     */
    private long mCarId = -1L;
    /**
     * Car names read from the raw cars resource; filled only once the posted runnable runs.
     */
    private ArrayList<String> fipeCars;

    private AutoCompleteTextView edit_carName;
    private EditText edit_etaCons;
    private EditText edit_gasCons;
    private EditText edit_carPlate;
    private EditText edit_tankSize;
    private View btnSaveCar;
    private View btnCancel;

    private NewCarDialogListener mListener;

    public interface NewCarDialogListener {
        void onDialogPositiveClick(Car car);
        void onDialogNegativeClick();
    }

    public static NewCarDialogFragment newInstance(long carId){
        NewCarDialogFragment fragment = new NewCarDialogFragment();
        Bundle args = new Bundle();
        args.putLong(Car.EXTRA_CAR_ID, carId);
        fragment.setArguments(args);
        return fragment;
    }

    public static  NewCarDialogFragment newInstance(){
        NewCarDialogFragment fragment = new NewCarDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCarId = getArguments().getLong(Car.EXTRA_CAR_ID);
            if (mCarId != -1L) {
                // The loaded object becomes the one edited and saved back, so an edit updates that
                // row rather than adding one.
                mCar = Car.load(Car.class, mCarId);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_car, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edit_carName = (AutoCompleteTextView) view.findViewById(R.id.edit_carName);
        edit_etaCons = (EditText) view.findViewById(R.id.edit_etaCons);
        edit_gasCons = (EditText) view.findViewById(R.id.edit_gasCons);
        edit_carPlate = (EditText) view.findViewById(R.id.edit_plate);
        edit_tankSize = (EditText) view.findViewById(R.id.edit_tankSize);

        btnSaveCar = view.findViewById(R.id.btn_save);
        btnCancel = view.findViewById(R.id.btn_cancel);

        btnSaveCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCar();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        // A Handler built here uses the main thread's looper, so the file is still read on the UI
        // thread, just after onViewCreated returns instead of during it.
        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                fipeCars = Utils.readFipeCars(
                        getResources().openRawResource(R.raw.cars));
                ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(
                        getActivity(),
                        android.R.layout.simple_dropdown_item_1line,
                        fipeCars);
                edit_carName.setAdapter(stringArrayAdapter);
            }
        });


        // Every stored decimal with a dot in every locale, e.g. "8.4", so checkValue's
        // Double.parseDouble reads the same value back.
        if (mCar != null) {
            edit_carName.setText(mCar.getName());
            edit_etaCons.setText(String.valueOf(mCar.getEthanolConsumption()));
            edit_gasCons.setText(String.valueOf(mCar.getGasConsumption()));
            edit_carPlate.setText(mCar.getCarPlate());
            edit_tankSize.setText(String.valueOf(mCar.getTankSize()));
        } else {
            // The new Car keeps its field defaults, such as tank size 50, until saveCar sets
            // values.
            mCar = new Car();
        }

    }

    /**
     * Fields are checked in order: name, ethanol, gas. The first one that fails gets the error and
     * focus and stops the save, and later fields are not parsed.
     */
    private void saveCar() {
        if (edit_carName.getText().toString().equalsIgnoreCase("") ||
                edit_carName.getText() == null) {
            edit_carName.setError(getString(R.string.please_name_your_car));
            edit_carName.requestFocus();

        } else {
            // Values are set on mCar as each one passes, so a later failure leaves mCar changed in
            // memory but unsaved.
            mCar.setName(edit_carName.getText().toString());

            //Ethanol Consumption
            double ethValue = checkValue(edit_etaCons);

            // Any result below zero stops here, both the -1 from a failed parse and a typed
            // negative number.
            if (ethValue >= 0) {
                mCar.setEthanolConsumption(ethValue);

                double gasValue = checkValue(edit_gasCons);

                if (gasValue >= 0) {
                    mCar.setGasConsumption(gasValue);
                    double tankSize = checkValue(edit_tankSize);
                    // A bad tank size shows its error but does not stop the save; the car keeps
                    // its previous tank size, 50 on a new car.
                    if (tankSize >= 0){
                        mCar.setTankSize(tankSize);
                    }
                    mCar.setCarPlate(edit_carPlate.getText().toString());

                    // The local save comes first so mCar has its id before the Firebase key is
                    // built from it.
                    mCar.save();

                    RemoteDbManager.saveCar(getContext(), mCar);

                    dismiss();
                    mListener.onDialogPositiveClick(mCar);
                }
            }
        }

    }

    /**
     * Returns the parsed number, or -1 after marking the field when the text doesn't parse. An
     * empty field counts as a failure because parseDouble rejects it.
     */
    private double checkValue(EditText editText) {
        double value = -1;
        try {
            value = Double.parseDouble(editText.getText().toString());
        } catch (NumberFormatException e) {
            editText.setError(getString(R.string.invalid_value));
            editText.requestFocus();
        }
        return value;
    }

    private void cancel() {
        dismiss();
        mListener.onDialogNegativeClick();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Stored so that saveCar and cancel can report back; the cast makes attaching to an
            // activity without the interface fail at once.
            mListener = (NewCarDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NewCarDialogListener");
        }
    }
}
