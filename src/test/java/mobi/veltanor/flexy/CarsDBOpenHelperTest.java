/*
 * Checks the legacy cars_tb store and its move into the ActiveAndroid Car table. A fresh legacy
 * store must hold one seed row. After a second row is added by raw SQL, a direct onUpgrade from
 * version 1 to 2 must copy both rows into Car, with each column in its matching field.
 */
package mobi.veltanor.flexy;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mobi.veltanor.flexy.model.Car;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CarsDBOpenHelperTest {

    @Before
    public void setUp() throws Exception {
        // Without this, getInstance could return a helper built on an earlier test's Application.
        AppState.reset();
    }

    @Test
    public void legacyStoreHasTheSeedRowAndUpgradeCopiesItsRows() {
        // Opening the database for the first time creates it, so the single row counted below is
        // the helper's seed row.
        SQLiteDatabase db = CarsDBOpenHelper.getInstance(RuntimeEnvironment.getApplication())
                .getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT car, tank_size FROM cars_tb", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Carro comum", cursor.getString(0));
        }
        // A second legacy row, with values unlike the seed's, shows that the upgrade copies every
        // row and maps each column.
        db.execSQL("INSERT INTO cars_tb (car, eta_consumption, gas_consumption, car_plate, tank_size)"
                + " VALUES ('Onix', 9.5, 13.5, 'XYZ 9876', 44)");

        // onUpgrade is called directly on the open database, so no version change on disk is
        // needed.
        CarsDBOpenHelper.getInstance(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 2);

        List<Car> cars = new Select().from(Car.class).execute();
        // The Application's default car, then the copies, newest legacy row first.
        assertEquals(3, cars.size());
        assertEquals("Onix", cars.get(1).getName());
        // A delta of 0 demands exact doubles; copied values must not be rounded.
        assertEquals(9.5, cars.get(1).getEthanolConsumption(), 0);
        assertEquals(13.5, cars.get(1).getGasConsumption(), 0);
        assertEquals("XYZ 9876", cars.get(1).getCarPlate());
        assertEquals(44, cars.get(1).getTankSize(), 0);
        assertEquals("Carro comum", cars.get(2).getName());
    }
}
