package mobi.veltanor.flexy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mobi.veltanor.flexy.model.Car;

public class CarsDBOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "flexyDB";
	private static final int DATABASE_VERSION = 1;

    /**
     * Q U E R Y 	V A R I A B L E S 	F O R 	C A R S 	T A B L E
     */
	public static final String CARS_TABLE = "cars_tb";
    public static final String ID = "_id";
    public static final String CAR = "car";
    public static final String ETA_CONSUMPTION = "eta_consumption";
    public static final String GAS_CONSUMPTION = "gas_consumption";
	public static final String CAR_PLATE = "car_plate";
    public static final String TANK_SIZE = "tank_size";



    /**
     * Q U E R Y 	T O 	c r e a t e 	T A B L E 	C A R S
	 */
	private static final String CARS_TABLE_CREATE = "CREATE TABLE cars_tb (_id integer primary key autoincrement, car TEXT, eta_consumption REAL, gas_consumption REAL, car_plate TEXT, tank_size REAL);";

    /**
     * Q U E R Y 	T O 	I N S E R T 	D E F A U L T 	C A R 	G E N E R A L
     */
	private static final String INSERT_GENERAL_CAR = "insert into " + CARS_TABLE + " (" + ID + ", " + CAR + ", "
			+ ETA_CONSUMPTION + ", " + GAS_CONSUMPTION + ", " + CAR_PLATE + ", " + TANK_SIZE + ") values (" + 0 + ", 'Carro comum', 10, 14.3, 'ABC 0123', 50)";



    private static CarsDBOpenHelper sInstance;


    /**
     * Returns the one shared helper. It is created on the first call from the application context,
     * so it never holds an Activity.
     */
    public static CarsDBOpenHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new CarsDBOpenHelper(context.getApplicationContext());
        }
        return sInstance;
    }
	   

    private CarsDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CARS_TABLE_CREATE);
		// The seed row with _id 0 is inserted only when the database file is first created, so a
		// default car always exists from the start.
		db.execSQL(INSERT_GENERAL_CAR);


	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only the 1 to 2 step copies rows. While DATABASE_VERSION stays 1, this branch never
        // runs.
        if (oldVersion == 1 && newVersion == 2) {

            String[] projection = {ID, CAR, ETA_CONSUMPTION, GAS_CONSUMPTION, CAR_PLATE, TANK_SIZE};

            Cursor cursor = db.query(true, CARS_TABLE, projection, null, null, null, null, ID + " desc", null);

            // The cursor indexes follow the projection order (1 = CAR through 5 = TANK_SIZE), so
            // reorder both together. Rows come newest _id first.
            while(cursor.moveToNext()) {
                Car car = new Car();
                car.setName(cursor.getString(1));
                car.setEthanolConsumption(cursor.getFloat(2));
                car.setGasConsumption(cursor.getFloat(3));
                car.setCarPlate(cursor.getString(4));
                car.setTankSize(cursor.getFloat(5));
                car.save();
            }
        }
    }
}
