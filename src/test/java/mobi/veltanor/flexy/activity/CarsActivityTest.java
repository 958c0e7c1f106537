/*
 * Robolectric tests of the car list screen and of its add/edit dialog. Each test resets the
 * singletons and the log, starts CarsActivity, then works the NewCarDialogFragment's views by id.
 * It checks the stored Car rows, the list adapter, the activity result and the log lines that
 * stand for remote writes. The Application's default car is stored before any test code runs, so
 * counts start at 1.
 */
package mobi.veltanor.flexy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import mobi.veltanor.flexy.AppState;
import mobi.veltanor.flexy.R;
import mobi.veltanor.flexy.fragment.NewCarDialogFragment;
import mobi.veltanor.flexy.model.Car;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarsActivityTest {
    /**
     * Replaced on every start, so the helpers always read the newest activity.
     */
    private CarsActivity activity;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Clears the log so the log checks see only this test's lines.
        ShadowLog.clear();
    }

    /**
     * A null intent is allowed and starts the screen plainly. The idle afterwards lets posted
     * work, such as binding the list rows, finish.
     */
    private void start(Intent intent) {
        activity = Robolectric.buildActivity(CarsActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static List<Car> stored() {
        return new Select().from(Car.class).execute();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerview);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows on
     * screen can be read, and only after idle().
     */
    private TextView row(int position, int id) {
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void startAndPressNewCar() {
        start(null);
        activity.findViewById(R.id.new_car).performClick();
        idle();
    }

    /** The open add/edit dialog, or null. */
    private Dialog dialog() {
        // Every fragment is cast to NewCarDialogFragment, so any other kind of fragment in the
        // manager would throw a ClassCastException here.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Dialog dialog = ((NewCarDialogFragment) fragment).getDialog();
            // A dismissed dialog yields null, which the tests use to check that a save or cancel
            // closed it.
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Needs an open dialog, or dialog() returns null and this throws. setText fills the field
     * without any key events.
     */
    private void type(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    /**
     * The idle lets the dismissal and list refresh posted by the click happen before the test
     * checks them.
     */
    private void click(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void listShowsEachCarOrTheEmptyView() {
        start(null);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Carro comum", row(0, R.id.car_name).getText().toString());
        assertEquals("ABC 0123", row(0, R.id.car_plate).getText().toString());
        // The ratio is 10 / 14.3, which is 0.699, shown rounded as 70%.
        assertEquals("Etanol/gasolina: 70%", row(0, R.id.text_etanol_ef).getText().toString());
        // The tank value prints as a double, so 50 appears as "50.0".
        assertEquals("Tanque: 50.0 litros", row(0, R.id.text_tank).getText().toString());

        // The Application does not start again within a test, so no default car is added back and
        // the next start finds an empty store.
        stored().get(0).delete();
        start(null);
        assertEquals(TextView.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(TextView.GONE, list().getVisibility());

        activity.findViewById(R.id.new_car).performClick();
        idle();
        // No plate and no tank size are entered, yet the save goes through: the visibility checks
        // below show that the list came back.
        type(R.id.edit_carName, "Onix");
        type(R.id.edit_etaCons, "9.5");
        type(R.id.edit_gasCons, "13.2");
        click(R.id.btn_save);
        assertEquals(TextView.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(TextView.VISIBLE, list().getVisibility());
    }

    @Test
    public void addSavesTheCarLocallyAndRemotely() {
        // A fixed ANDROID_ID makes the remote key predictable: cars/device1!CAR!<row id>.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device1");
        startAndPressNewCar();
        AutoCompleteTextView name = dialog().findViewById(R.id.edit_carName);
        assertTrue(name.getAdapter().getCount() > 0);
        // This ties the test to the order of the bundled name list; editing that list can move
        // "Onix" away from position 8.
        assertEquals("Onix", name.getAdapter().getItem(8));

        type(R.id.edit_carName, "Onix");
        type(R.id.edit_etaCons, "9.5");
        type(R.id.edit_gasCons, "13.2");
        type(R.id.edit_plate, "XYZ 9876");
        type(R.id.edit_tankSize, "44");
        click(R.id.btn_save);

        // A valid save closes the dialog.
        assertNull(dialog());
        List<Car> cars = stored();
        assertEquals(2, cars.size());
        // The new car follows the default car in the store.
        Car car = cars.get(1);
        assertEquals("Onix", car.getName());
        assertEquals(9.5, car.getEthanolConsumption(), 0);
        assertEquals(13.2, car.getGasConsumption(), 0);
        assertEquals(44, car.getTankSize(), 0);
        assertEquals(2, list().getAdapter().getItemCount());
        // RESULT_OK tells the calling screen that the cars changed.
        assertEquals(CarsActivity.RESULT_OK, shadowOf(activity).getResultCode());
        boolean written = false;
        // Remote writes are seen as log lines tagged FirebaseDatabase. The space after the id in
        // the prefix keeps id 2 from matching a line for id 20.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseDatabase")) {
            written |= item.msg.startsWith("setValue cars/device1!CAR!" + car.getId() + " ")
                    && item.msg.contains("name=Onix");
        }
        assertTrue(written);

        // A fresh activity reads the store again, which shows that the car outlives the screen.
        start(null);
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void dialogChecksNameAndNumbers() {
        startAndPressNewCar();
        click(R.id.btn_save);
        assertEquals("Dê um nome ao carro",
                ((TextView) dialog().findViewById(R.id.edit_carName)).getError().toString());

        type(R.id.edit_carName, "Onix");
        type(R.id.edit_etaCons, "muito");
        click(R.id.btn_save);
        assertEquals("Valor inválido",
                ((TextView) dialog().findViewById(R.id.edit_etaCons)).getError().toString());
        type(R.id.edit_etaCons, "9.5");
        click(R.id.btn_save);
        assertEquals("Valor inválido",
                ((TextView) dialog().findViewById(R.id.edit_gasCons)).getError().toString());
        // None of the rejected saves stored a row.
        assertEquals(1, stored().size());

        // A tank size that is no number keeps the old one, and the car is saved.
        type(R.id.edit_gasCons, "13.2");
        type(R.id.edit_tankSize, "cheio");
        click(R.id.btn_save);
        assertNull(dialog());
        // Index 1 is the car just saved, after the default car.
        assertEquals(50, stored().get(1).getTankSize(), 0);
    }

    @Test
    public void tappingARowEditsThatCar() {
        start(null);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Carro comum", ((TextView) dialog().findViewById(R.id.edit_carName)).getText().toString());
        // The stored doubles come back as Double text, so 10 shows as "10.0".
        assertEquals("10.0", ((TextView) dialog().findViewById(R.id.edit_etaCons)).getText().toString());
        assertEquals("14.3", ((TextView) dialog().findViewById(R.id.edit_gasCons)).getText().toString());
        assertEquals("ABC 0123", ((TextView) dialog().findViewById(R.id.edit_plate)).getText().toString());
        assertEquals("50.0", ((TextView) dialog().findViewById(R.id.edit_tankSize)).getText().toString());

        type(R.id.edit_carName, "Gol");
        click(R.id.btn_save);
        // Editing updates the same row instead of adding one.
        assertEquals(1, stored().size());
        assertEquals("Gol", stored().get(0).getName());
        assertEquals("Gol", row(0, R.id.car_name).getText().toString());
    }

    @Test
    public void longPressDeletesOnlyWhenAnotherCarStays() {
        start(null);
        // With only one car, a long press opens no delete question, so a car always remains.
        list().findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        assertNull(ShadowAlertDialog.getLatestDialog());

        new Car("Onix", 9.5, 13.2, "XYZ 9876", 44).save();
        start(null);
        // A finger held past the long-press time, then lifted: only the delete question opens.
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. Two idle
        // seconds pass the long-press timeout, so the long press fires; the lift that follows must
        // not also count as a tap, which would open the edit dialog.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertNull(dialog());
        ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button deleted row 0, the default car, which leaves only Onix.
        idle();
        assertEquals(1, stored().size());
        assertEquals("Onix", stored().get(0).getName());
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void cancelChangesNothing() {
        startAndPressNewCar();
        type(R.id.edit_carName, "Onix");
        click(R.id.btn_cancel);
        assertNull(dialog());
        assertEquals(1, stored().size());
        // Cancel must not report RESULT_OK, so the calling screen does not reload.
        assertFalse(shadowOf(activity).getResultCode() == CarsActivity.RESULT_OK);
    }

    @Test
    public void addCarFromMainScreenOpensTheDialog() {
        // EXTRA_NEW_CAR set to true makes the screen open the add dialog as soon as it starts.
        start(new Intent(RuntimeEnvironment.getApplication(), CarsActivity.class)
                .putExtra(CarsActivity.EXTRA_NEW_CAR, true));
        assertTrue(dialog() != null);
    }
}
