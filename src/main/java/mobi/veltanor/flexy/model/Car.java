/*
 * An ActiveAndroid table row for one car: name, plate, ethanol and gas consumption, tank size, a
 * default-car flag and a last-edit date, each mapped to a column named by the constants.
 * getFuelRelation and getFormattedFuelRelation divide ethanol consumption by gas consumption, one
 * as a raw number and the other as a US-format percentage.
 */
package mobi.veltanor.flexy.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

@Table(name = "car")
public class Car extends Model {
    public static final String DEFAULT_CAR = "default_car";
    /**
     * Argument key under which NewCarDialogFragment passes the id of the car to edit.
     */
    public static final String EXTRA_CAR_ID = "mobi.veltanor.flexy.model.extra_car_id";

    public static final String NAME = "name";
    public static final String ETA_CONSUMPTION = "ethanol_consumption";
    public static final String GAS_CONSUMPTION = "gas_consumption";
    public static final String CAR_PLATE = "license_plate";
    public static final String TANK_SIZE = "tank_size";

    public static final String LAST_EDIT = "last_edit";

    @Column(name = DEFAULT_CAR)
    private boolean mDefaultCar;

    @Column(name = NAME)
    private String mName = null;

    /**
     * These defaults apply to new Car(); the five-argument constructor overrides them, while
     * mDefaultCar stays false in both.
     */
    @Column(name = ETA_CONSUMPTION)
    private double mEthanolConsumption = 8.4;

    @Column(name = GAS_CONSUMPTION)
    private double mGasConsumption = 12.0;

    @Column(name = CAR_PLATE)
    private String mLicensePlate = null;

    @Column(name = TANK_SIZE)
    private double mTankSize = 50;

    /**
     * Set when the object is built; no other setter updates it, so it changes only through
     * setLastEdit.
     */
    @Column(name = LAST_EDIT)
    private Date mLastEdit = new Date();

    public Car() {
        super();
    }

    public Car(String name, double ethanolConsumption, double gasConsumption,
               String licensePlate, double tankSize) {
        super();
        mName = name;
        mEthanolConsumption = ethanolConsumption;
        mGasConsumption = gasConsumption;
        mLicensePlate = licensePlate;
        mTankSize = tankSize;
    }


    /**
     * 8.4 / 12.0 is about 0.7. A gas consumption of 0 gives Infinity, or NaN when both are 0,
     * since these are doubles.
     */
    public double getFuelRelation() {
        return mEthanolConsumption/mGasConsumption;
    }

    public String getFormattedFuelRelation() {
        // The percent format shows no decimal places, so 8.4 / 12.0 prints "70%", and Locale.US
        // keeps that form in any device language.
        NumberFormat numberFormat = NumberFormat.getPercentInstance(Locale.US);
        return numberFormat.format(mEthanolConsumption/mGasConsumption);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public double getEthanolConsumption() {
        return mEthanolConsumption;
    }

    public void setEthanolConsumption(double ethanolConsumption) {
        this.mEthanolConsumption = ethanolConsumption;
    }

    public double getGasConsumption() {
        return mGasConsumption;
    }

    public void setGasConsumption(double gasConsumption) {
        this.mGasConsumption = gasConsumption;
    }

    public String getCarPlate() {
        return mLicensePlate;
    }

    public void setCarPlate(String carPlate) {
        this.mLicensePlate = carPlate;
    }

    public double getTankSize() {
        return mTankSize;
    }

    public void setTankSize(double tankSize) {
        this.mTankSize = tankSize;
    }


    public boolean isDefaultCar() {
        return mDefaultCar;
    }

    public void setDefaultCar(boolean defaultCar) {
        this.mDefaultCar = defaultCar;
    }

    public Date getLastEdit() {
        return mLastEdit;
    }

    public void setLastEdit(Date lastEdit) {
        this.mLastEdit = lastEdit;
    }

}
