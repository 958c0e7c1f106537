/*
 * Robolectric tests of the main price comparison. Keys are found by their view tag on the keypad.
 * The first three digits fill the ethanol field and the next three fill gasoline, each read in
 * cents, so "359500" means 3,59 and 5,00. The worked numbers show that the result uses the car's
 * ethanol consumption over its gasoline consumption, 10 / 14.3 for the default car. Each test
 * resets the singletons and the log, then starts MainActivity through a kept controller. It checks
 * texts, visibility, the spinner and analytics log lines.
 */
package mobi.veltanor.flexy.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import mobi.veltanor.flexy.AppState;
import mobi.veltanor.flexy.R;
import mobi.veltanor.flexy.model.Car;
import mobi.veltanor.flexy.util.Utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that the recreation test can destroy and rebuild the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ShadowLog.clear();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Every character must match the tag of a key view; one with no match gives null and throws.
     * The idle after each key lets that key's work finish before the next one.
     */
    private void press(String keys) {
        for (char key : keys.toCharArray()) {
            activity.findViewById(R.id.keyboard).findViewWithTag(String.valueOf(key)).performClick();
            idle();
        }
    }

    /**
     * Only ACTION_DOWN is sent, with no lift, because the screen reacts as soon as a field is
     * touched.
     */
    private void touch(int id) {
        activity.findViewById(id).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private Spinner spinner() {
        return activity.findViewById(R.id.car_selector);
    }

    /**
     * Matches a line by its start alone, among all the lines of the tag.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startReadiesStoreAndShowsKeypadWithDefaultCar() {
        start();
        List<Car> cars = new Select().from(Car.class).execute();
        assertEquals(1, cars.size());
        assertTrue(cars.get(0).isDefaultCar());
        assertEquals("0,00", text(R.id.editEtanol));
        assertEquals("0,00", text(R.id.editGasolina));
        // Robolectric's default locale is en-US, so the currency symbol is "$".
        assertEquals("$", text(R.id.currency_label_eta));
        assertEquals("$", text(R.id.currency_label_gas));
        assertEquals(Utils.getStatusBarHeight(activity),
                activity.findViewById(R.id.statusbar_bg).getLayoutParams().height);
        assertEquals(View.VISIBLE, visibility(R.id.keyboard));
        // Position 1, because position 0 of the spinner is the add-car entry.
        assertEquals(1, spinner().getSelectedItemPosition());
        // 10 / 14.3 is 0.699, shown as 70%.
        assertEquals("Carro comum (70%)", ((TextView) spinner().getSelectedView()).getText().toString());
        assertEquals("Digite o preço do etanol", text(R.id.mainText));
    }

    @Test
    public void keypadEntersThreeDigitsThenMovesToGas() {
        start();
        press("3");
        assertEquals("0,03", text(R.id.editEtanol));
        press("5");
        assertEquals("0,35", text(R.id.editEtanol));
        press("9");
        assertEquals("3,59", text(R.id.editEtanol));
        // 3.59 / (10 / 14.3) = 5.13
        assertEquals("A gasolina compensa abaixo de $5.13", text(R.id.mainText));
        // After three digits the keys go to gasoline, and the ethanol price is kept.
        press("5");
        assertEquals("0,05", text(R.id.editGasolina));
        assertEquals("3,59", text(R.id.editEtanol));
    }

    @Test
    public void touchingAFieldShowsBreakEvenOfTheOther() {
        start();
        press("359500");
        // Touching ethanol clears it and shows the ethanol price below which ethanol wins, given
        // gasoline at 5,00.
        touch(R.id.editEtanol);
        // 5.00 * (10 / 14.3) = 3.50
        assertEquals("O etanol compensa abaixo de $3.50", text(R.id.mainText));
        assertEquals("0,00", text(R.id.editEtanol));
        assertEquals(View.VISIBLE, visibility(R.id.mainText));
        // The touch is also logged as an analytics event.
        assertTrue(logged("FirebaseAnalytics", "logEvent add_to_wishlist"));
    }

    @Test
    public void compareSaysWhichFuelWinsAndWhatItSaves() {
        start();
        // Ethanol 3,00 against gasoline 5,00 with the default car.
        press("300500");
        assertEquals(View.VISIBLE, visibility(R.id.results_layout));
        assertEquals("Use Etanol e economize", text(R.id.main_result_text));
        // 5.00 * 0.6993 - 3.00 = 0.50 a liter, 25.00 a 50 liter tank
        assertEquals("$0.50 por litro", text(R.id.economy_liter));
        // 5.00 × 0.6993 is 3.4965, less 3.00 gives 0.4965, shown as 0.50. Over the default car's
        // 50 litre tank this is 25.00.
        assertEquals("$25.00 por tanque de 50.0 litros", text(R.id.economy_tank));
        assertEquals(activity.getColor(R.color.green),
                ((TextView) activity.findViewById(R.id.main_result_text)).getCurrentTextColor());
        assertTrue(logged("FirebaseAnalytics", "logEvent add_to_cart"));
        // The purchase event carries the currency of the default locale, USD.
        assertTrue(logged("FirebaseAnalytics", "logEvent ecommerce_purchase {currency=USD,"));
        assertTrue(logged("Answers", "logPurchase"));
        assertTrue(logged("FirebaseDatabase", "setValue calculations/"));
    }

    @Test
    public void gasWinsAndASavingThatRoundsToZeroIsEqual() {
        start();
        // 3.4965 less 4.00 is -0.5035, so gasoline wins, and the saving is shown without its sign.
        press("400500");
        assertEquals("Use Gasolina e economize", text(R.id.main_result_text));
        assertEquals("$0.50 por litro", text(R.id.economy_liter));
        assertEquals(activity.getColor(R.color.red),
                ((TextView) activity.findViewById(R.id.main_result_text)).getCurrentTextColor());

        // The View argument is null, so this relies on clearFields not using it.
        activity.clearFields(null);
        // 5.00 * 0.6993 - 3.50 = -0.0035, which rounds to no saving
        press("350500");
        assertEquals("Tanto faz: os preços se equivalem", text(R.id.main_result_text));
        // INVISIBLE keeps the views' space in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, visibility(R.id.economy_liter));
        assertEquals(View.INVISIBLE, visibility(R.id.economy_tank));
    }

    @Test
    public void clearKeyFabAndBackRestartEntry() {
        start();
        press("300500");
        // The clear key resets both prices and the prompt, and hides the result.
        activity.findViewById(R.id.clear).performClick();
        idle();
        assertEquals("0,00", text(R.id.editEtanol));
        assertEquals("0,00", text(R.id.editGasolina));
        assertEquals("Digite o preço do etanol", text(R.id.mainText));
        assertEquals(View.GONE, visibility(R.id.results_layout));

        press("300500");
        // After the floating button, gasoline is reset and the next key goes to ethanol again.
        activity.findViewById(R.id.keyboard_button).performClick();
        idle();
        assertEquals("0,00", text(R.id.editGasolina));
        press("3");
        assertEquals("0,03", text(R.id.editEtanol));

        // The two zeros complete ethanol as 3,00 and "500" fills gasoline.
        press("00500");
        // The first back press restarts entry and shows the keypad again instead of leaving; only
        // the second one finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals("0,00", text(R.id.editEtanol));
        assertEquals(View.VISIBLE, visibility(R.id.keyboard));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingACarRedoesComparisonAndIsRemembered() {
        // This car's ratio is 5 / 10, so 0.5.
        new Car("Onix", 5, 10, "XYZ 9876", 40).save();
        start();
        press("300500");
        assertEquals("Use Etanol e economize", text(R.id.main_result_text));

        // Position 2 is the new car: 0 is the add entry, 1 the default car.
        spinner().setSelection(2);
        idle();
        // 5.00 * 0.5 - 3.00 = -0.50: gasoline now wins
        assertEquals("Use Gasolina e economize", text(R.id.main_result_text));
        // 0.50 a litre over its 40 litre tank is 20.00.
        assertEquals("$20.00 por tanque de 40.0 litros", text(R.id.economy_tank));

        // A new activity starts on the car chosen before, so the choice is stored outside the
        // activity.
        start();
        assertEquals(2, spinner().getSelectedItemPosition());
    }

    @Test
    public void firstSpinnerRowOpensAddCar() {
        start();
        spinner().setSelection(0);
        idle();
        // Choosing the add entry moves the spinner back to the car it showed, so the add entry
        // never stays selected.
        assertEquals(1, spinner().getSelectedItemPosition());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(CarsActivity.EXTRA_NEW_CAR, false));
        assertTrue(logged("FirebaseAnalytics", "logEvent add_new_car"));
    }

    @Test
    public void menuOpensCarsAndOkReloadsSpinner() {
        start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
        // CarsActivity is started for a result, which is how the OK below gets back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CarsActivity.class.getName(), started.intent.getComponent().getClassName());

        // The car is stored before the result arrives, so the reload finds it: the add entry plus
        // two cars make three rows.
        new Car("Onix", 7, 10, "XYZ 9876", 40).save();
        shadowOf(activity).receiveResult(started.intent, MainActivity.RESULT_OK, null);
        assertEquals(3, spinner().getAdapter().getCount());
    }

    @Test
    public void recreationKeepsFieldMessageAndDigits() {
        start();
        // Ethanol gets 3,59 and gasoline starts at 0,05.
        press("3595");
        String message = text(R.id.mainText);

        // recreate() destroys the activity and builds a new one from its saved state.
        activity = controller.recreate().get();
        idle();
        assertEquals(message, text(R.id.mainText));
        assertEquals(View.VISIBLE, visibility(R.id.mainText));
        assertEquals(View.GONE, visibility(R.id.results_layout));
        assertEquals("0,05", text(R.id.editGasolina));
        // The two digits left for gasoline complete the entry and compare.
        press("00");
        assertEquals("5,00", text(R.id.editGasolina));
        assertEquals(View.VISIBLE, visibility(R.id.results_layout));
    }
}
